/*
 * Save button of the add-expense-category dialog. It checks the typed name and the icon held in
 * the activity's shared selectedIcon field, then inserts a category for the activity's companyId
 * through dbHelper. Checks run in a fixed order (empty name, no icon chosen, name already used by
 * that company), and the first one that matches shows a long toast and leaves the dialog open.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlevik.businessmanager.CategoryExpenseListActivity;
import com.ixlevik.businessmanager.R;

public class CategoryExpenseAddClickListener implements View.OnClickListener {
    public final CategoryExpenseListActivity activity;
    public final EditText nameInput;
    public final Dialog dialog;

    public CategoryExpenseAddClickListener(CategoryExpenseListActivity activity, EditText nameInput, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Only an exactly empty string is rejected, so a name of spaces passes this check.
        if (nameInput.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getString(R.string.toastCatName), Toast.LENGTH_LONG).show();
        } else if (activity.selectedIcon.equals("")) {
            Toast.makeText(activity, activity.getString(R.string.toast_cat_icon), Toast.LENGTH_LONG).show();
        } else if (activity.dbHelper.hasExpenseCategory(nameInput.getText().toString(), activity.companyId)) {
            Toast.makeText(activity, activity.getString(R.string.toast_cat_exists), Toast.LENGTH_LONG).show();
        } else {
            // The list is reloaded before dismiss, so the new category appears by the time the
            // dialog closes.
            activity.dbHelper.addExpenseCategory(nameInput.getText().toString(), activity.selectedIcon, activity.companyId);
            activity.loadCategories();
            dialog.dismiss();
        }
    }
}
