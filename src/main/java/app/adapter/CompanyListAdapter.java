/*
 * Binds an ArrayList of Company objects to list rows for an Android AdapterView. getView inflates
 * a row only when no recycled view is passed in, and keeps a CompanyViewHolder in the view's tag.
 * It then fills the name, the phone numbers, the address, the email and a round image from the
 * Company at that position. The list and the inflater come from the constructor and are read on
 * every call.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Company;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.ixlevik.businessmanager.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CompanyListAdapter extends BaseAdapter {

    public ArrayList<Company> companies;


    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CompanyViewHolder holder;
        if (view == null) {
             view = inflater.inflate(R.layout.activity_company_list_list_items, parent, false);
            holder = new CompanyViewHolder();
            view.setTag(holder);
        } else {
            holder = (CompanyViewHolder) view.getTag();
        }

        // The child views are looked up again on every call, for new and recycled rows alike, so
        // the holder always points at this row's views.
        holder.imageView = view.findViewById(R.id.imageViewCompanyImage);
        holder.nameView = view.findViewById(R.id.textViewCompanyName);
        holder.numberView = view.findViewById(R.id.textViewNumber);
        holder.addressView = view.findViewById(R.id.textViewAddress);
        holder.emailView = view.findViewById(R.id.textViewEmailID);

        holder.nameView.setText(companies.get(position).name);

        // The number slot shows the phone, with secondaryPhone appended after ", " only when it
        // is not empty. For example, "555-0101" and "555-0102" give "555-0101, 555-0102".
        // secondaryPhone must not be null.
        String numberText = companies.get(position).phone;

        if (!companies.get(position).secondaryPhone.equals("")) {
            numberText = numberText + ", " + companies.get(position).secondaryPhone;
        }

        holder.numberView.setText(numberText);
        holder.addressView.setText(companies.get(position).address);
        holder.emailView.setText(companies.get(position).email);

        // A non-empty imagePath is parsed as a Uri and loaded by Picasso, which shows the launcher
        // icon until the image arrives; the null argument means no load callback. An empty path
        // shows the launcher icon directly.
        if (!companies.get(position).imagePath.equals("")) {
            RequestCreator request = Picasso.get()
                    .load(Uri.parse(companies.get(position).imagePath));
            request.placeholder(R.mipmap.ic_launcher);
            request.into(holder.imageView, null);
        } else {
            holder.imageView.setImageResource(R.mipmap.ic_launcher);
        }

        return view;
    }

    /**
     * The caller's list is kept itself, not copied, so later edits to it appear after the list
     * view is told the data changed.
     */
    public CompanyListAdapter(Context context, ArrayList<Company> companies) {

        this.companies = companies;
        inflater = LayoutInflater.from(context);
    }

    public class CompanyViewHolder {
        public CircleImageView imageView;
        public TextView nameView;
        public TextView numberView;
        public TextView addressView;
        public TextView emailView;
    }

}
