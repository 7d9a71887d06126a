/*
 * Validates the edit-category dialog, then writes the new name and the activity's selectedIcon
 * straight into Income_Category_Table through the writable database. The add path uses a dbHelper
 * method instead. The row being edited is categoryItem, captured at construction; the new values
 * are read from the EditText and the activity when the button is clicked.
 */
package app.core;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.Category;

import com.ixlevik.businessmanager.CategoryIncomeListActivity;
import com.ixlevik.businessmanager.R;

/**
 * Save button of the edit-category dialog. It either updates the row, refreshes and closes, or
 * shows a toast and leaves the dialog open.
 */
public class CategoryIncomeUpdateClickListener implements View.OnClickListener {

    public final CategoryIncomeListActivity categoryActivity;
    public final EditText nameEditText;
    public final Category categoryItem;
    public final Dialog dialog;

    @Override
    public void onClick(final View v) {

        String message;

        if (nameEditText.getText().toString().equals("")) {
            message = categoryActivity.getString(R.string.toastCatName);
        } else if (categoryActivity.selectedIcon.equals("")) {
            message = categoryActivity.getString(R.string.toast_cat_icon);
        } else if (!categoryItem.name.equals(nameEditText.getText().toString()) && categoryActivity.dbHelper.hasIncomeCategory(nameEditText.getText().toString(), categoryActivity.companyId)) {
            message = categoryActivity.getString(R.string.toast_cat_exists);
        } else {

            // If no row has that id, update changes nothing and the dialog still closes.
            final ContentValues values = new ContentValues();
            values.put("Income_Category_Name", nameEditText.getText().toString());
            values.put("Income_Category_Icon_Name", categoryActivity.selectedIcon);
            // The row is matched where Income_Category_Column_ID equals categoryItem.id, and the
            // list is reloaded after the update so it shows the new values.
            categoryActivity.dbHelper.getWritableDatabase().update("Income_Category_Table", values, "Income_Category_Column_ID = ? ", new String[]{categoryItem.id});
            categoryActivity.loadCategories();
            dialog.dismiss();

            return;

        }

        Toast.makeText(categoryActivity, message, Toast.LENGTH_LONG).show();
    }

    public CategoryIncomeUpdateClickListener(final CategoryIncomeListActivity categoryActivity, final EditText nameEditText, final Category categoryItem, final Dialog dialog) {
        this.categoryActivity = categoryActivity;
        this.nameEditText = nameEditText;
        this.categoryItem = categoryItem;
        this.dialog = dialog;
    }
}
