/*
 * Applies a pick from the icon dialog to the category screen. It stores the name in the activity's
 * selectedIcon, which the add and update save buttons later check and write. It then redraws
 * iconView with a white tint, the icon's drawable and its category colour, and closes the dialog.
 */
package app.core;

import app.util.AppUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.ixlevik.businessmanager.CategoryIncomeListActivity;
import com.ixlevik.businessmanager.R;

public class CategoryIncomeIconItemClickListener implements AdapterView.OnItemClickListener {
    public final CategoryIncomeListActivity activity;
    public final Dialog dialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes iconNames, so the dialog's list must keep the same order as iconNames.
        activity.selectedIcon = activity.iconNames.get(position);
        activity.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite));
        activity.iconView.setImageResource(AppUtils.getDrawableId(activity, activity.selectedIcon));
        // Color.parseColor throws IllegalArgumentException if the string returned by
        // getCategoryColor is not a valid color.
        activity.iconView.setBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(activity.selectedIcon)));
        // Reached only if every step above succeeds, so an exception from get or parseColor leaves
        // the dialog open with selectedIcon already changed.
        dialog.dismiss();
    }

    public CategoryIncomeIconItemClickListener(CategoryIncomeListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
