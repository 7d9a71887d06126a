/*
 * Income-side counterpart of ExpenseCategoryIconPickListener. The tapped position selects a name
 * from iconNames. That name becomes selectedIconName and decides the icon view's drawable and
 * background colour.
 */
package app.core;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.ixlevik.businessmanager.CategorySelectActivityIncome;
import com.ixlevik.businessmanager.R;

/**
 * Applies the icon picked from the dialog list to the activity's category icon view, then closes
 * the dialog.
 */
public class IncomeCategoryIconPickListener implements AdapterView.OnItemClickListener {
    public final CategorySelectActivityIncome activity;
    public final Dialog dialog;

    public IncomeCategoryIconPickListener(CategorySelectActivityIncome activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored first because the next lines look up by it; position must be a valid index into
        // iconNames.
        activity.selectedIconName = activity.iconNames.get(position);
        // The tint is the same white for every icon; only the drawable and the background change
        // with the pick.
        activity.categoryIconView.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite));
        // drawable and background colour are looked up by the icon name
        activity.categoryIconView.setImageResource(AppUtils.getDrawableId(activity, activity.selectedIconName));
        // Color.parseColor throws IllegalArgumentException if getCategoryColor does not return a colour string.
        activity.categoryIconView.setBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(activity.selectedIconName)));
        // Only reached if every lookup above succeeds. A parseColor failure leaves the dialog
        // open, with selectedIconName already set to the new pick.
        dialog.dismiss();
    }
}
