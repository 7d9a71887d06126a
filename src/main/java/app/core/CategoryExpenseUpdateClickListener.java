/*
 * Save button of the edit dialog for one existing Category. It runs the same checks as the add
 * handler. It then writes the typed name and the activity's selectedIcon straight into the
 * Expense_Category_Table row whose id equals category.id, reloads the list and closes the dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.Category;

import com.ixlevik.businessmanager.CategoryExpenseListActivity;
import com.ixlevik.businessmanager.R;

public class CategoryExpenseUpdateClickListener implements View.OnClickListener {
    public final EditText nameInput;
    public final Category category;
    public final CategoryExpenseListActivity activity;
    public final Dialog dialog;

    public CategoryExpenseUpdateClickListener(CategoryExpenseListActivity activity, EditText nameInput, Category category, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.category = category;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (nameInput.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getString(R.string.toastCatName), Toast.LENGTH_LONG).show();
        } else if (activity.selectedIcon.equals("")) {
            Toast.makeText(activity, activity.getString(R.string.toast_cat_icon), Toast.LENGTH_LONG).show();
        } else if (!category.name.equals(nameInput.getText().toString())
                && activity.dbHelper.hasExpenseCategory(nameInput.getText().toString(), activity.companyId)) {
            Toast.makeText(activity, activity.getString(R.string.toast_cat_exists), Toast.LENGTH_LONG).show();
        } else {
            ContentValues values = new ContentValues();
            // Only name and icon are written, so every other column of the row keeps its value.
            values.put("Expense_Category_Name", nameInput.getText().toString());
            values.put("Expense_Category_Icon_Name", activity.selectedIcon);
            // The count that update returns is not checked: if no row has category.id, nothing
            // changes, yet the list reloads and the dialog closes just as on success.
            activity.dbHelper.getWritableDatabase().update("Expense_Category_Table", values,
                    "Expense_Category_Column_ID = ? ", new String[]{category.id});
            activity.loadCategories();
            dialog.dismiss();
        }
    }
}
