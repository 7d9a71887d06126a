/*
 * Validates the add-category dialog, then inserts an income category through the activity's
 * dbHelper. The activity holds the shared state: selectedIcon (set by the icon picker listener),
 * dbHelper, companyId and loadCategories. The listener only keeps references to the activity, the
 * name field and the dialog, and reads their values at click time rather than at construction.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlevik.businessmanager.CategoryIncomeListActivity;
import com.ixlevik.businessmanager.R;

/**
 * Save button of the add-category dialog. It either inserts, refreshes and closes, or shows a
 * toast and leaves the dialog open.
 */
public class CategoryIncomeAddClickListener implements View.OnClickListener {

    public final CategoryIncomeListActivity categoryActivity;
    public final EditText nameEditText;
    public final Dialog dialog;

    @Override
    public void onClick(final View v) {

        String message;

        // Checks run in this order and only the first failing one is shown; a name of spaces
        // passes the empty check.
        if (nameEditText.getText().toString().equals("")) {
            message = categoryActivity.getString(R.string.toastCatName);
        } else if (categoryActivity.selectedIcon.equals("")) {
            message = categoryActivity.getString(R.string.toast_cat_icon);
        } else if (categoryActivity.dbHelper.hasIncomeCategory(nameEditText.getText().toString(), categoryActivity.companyId)) {
            message = categoryActivity.getString(R.string.toast_cat_exists);
        } else {

            // Insert comes before the reload so the refreshed list includes the new category.
            categoryActivity.dbHelper.addIncomeCategory(nameEditText.getText().toString(), categoryActivity.selectedIcon, categoryActivity.companyId);
            categoryActivity.loadCategories();
            dialog.dismiss();

            return;

        }

        // Only the three failing branches reach this line, because the success branch returns
        // first, so a successful save shows no toast.
        Toast.makeText(categoryActivity, message, Toast.LENGTH_LONG).show();
    }

    public CategoryIncomeAddClickListener(final CategoryIncomeListActivity categoryActivity, final EditText nameEditText, final Dialog dialog) {
        this.categoryActivity = categoryActivity;
        this.nameEditText = nameEditText;
        this.dialog = dialog;
    }
}
