/*
 * Binds a list of Category objects to rows of a name beside a white icon on a coloured circle.
 * getView inflates the row layout only when no recycled view is given, then finds the three views
 * and fills them from the category at that position. The list is held by reference, so the
 * caller's changes appear once the adapter is told the data changed.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.model.Category;
import app.util.AppUtils;


import com.ixlevik.businessmanager.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Shows categories as a white-tinted icon on a coloured circle. Both the icon and the colour are
 * looked up from the item's iconName field.
 */
public class CategoryListAdapter extends BaseAdapter
{
    private final Context context;
    private final LayoutInflater inflater;
    private ArrayList<Category> categories;

    class CategoryViewHolder{
        CircleImageView circleIcon;
        TextView nameView;
        ImageView icon;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Category itself; every row id is 0.
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public CategoryListAdapter(Context context, ArrayList<Category> categories)
    {
        this.categories = categories;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        CategoryViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.activity_category_income_list_items, parent, false);
            holder = new CategoryViewHolder();
            view.setTag(holder);
        }
        else{
            holder = (CategoryViewHolder) view.getTag();
        }

        // Looked up on every call, so the holder keeps views only within one call.
        holder.icon = view.findViewById(R.id.imageViewCatIcon);
        // The white filter overrides the drawable's own colours, leaving the circle behind it to
        // carry the category colour.
        holder.icon.setColorFilter(ContextCompat.getColor(context,R.color.colorWhite));
        holder.icon.setImageResource(AppUtils.getDrawableId(context,categories.get(position).iconName));
        holder.circleIcon = view.findViewById(R.id.imageViewCircle);
        // Color.parseColor throws IllegalArgumentException if getCategoryColor returns text it
        // cannot parse.
        holder.circleIcon.setCircleBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(categories.get(position).iconName)));
        holder.nameView = view.findViewById(R.id.textViewCatName);
        holder.nameView.setText(categories.get(position).name);
        return view;
    }


}
