/*
 * Applies an icon picked from the expense category screen's icon dialog. It records the name in
 * selectedIconName and tints categoryIconView white. It then sets the drawable and background
 * colour looked up from that name, and dismisses the dialog.
 */
package app.core;

import app.util.AppUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.ixlevik.businessmanager.CategorySelectActivityExpense;
import com.ixlevik.businessmanager.R;

public class ExpenseCategoryIconPickListener implements AdapterView.OnItemClickListener {
    public final CategorySelectActivityExpense activity;
    /**
     * The dialog showing the icon list, closed after each successful pick.
     */
    public final Dialog dialog;

    public ExpenseCategoryIconPickListener(CategorySelectActivityExpense activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes iconNames, so the dialog's list must keep iconNames' order.
        activity.selectedIconName = activity.iconNames.get(position);
        activity.categoryIconView.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite));
        // selectedIconName is set first because both calls on categoryIconView here read it.
        activity.categoryIconView.setImageResource(AppUtils.getDrawableId(activity, activity.selectedIconName));
        // parseColor throws IllegalArgumentException if getCategoryColor returns an invalid color string.
        activity.categoryIconView.setBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(activity.selectedIconName)));
        // Reached only if every step above succeeds. An exception from get or parseColor leaves
        // the dialog open, with selectedIconName already changed.
        dialog.dismiss();
    }
}
