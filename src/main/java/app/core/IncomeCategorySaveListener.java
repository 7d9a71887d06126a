/*
 * Saves a new income category typed into a dialog. On click it checks the name and the icon picked
 * in CategorySelectActivityIncome, then asks categoryDatabase whether that name already exists for
 * the activity's companyId. Only then does it add the category, reload the activity's categories
 * and close the dialog. Any failed check shows a long toast and returns with the dialog still
 * open.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlevik.businessmanager.CategorySelectActivityIncome;
import com.ixlevik.businessmanager.R;

public class IncomeCategorySaveListener implements View.OnClickListener {
    public final CategorySelectActivityIncome activity;
    public final EditText nameInput;
    public final Dialog dialog;

    public IncomeCategorySaveListener(CategorySelectActivityIncome activity, EditText nameInput, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String message = "";
        // Only a completely empty name fails here; a name of spaces passes because the text is
        // compared as typed.
        if (nameInput.getText().toString().equals("")) {
            message = activity.getString(R.string.toastCatNameCanNotBeBlank);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            return;
        }

        // An empty selectedIconName means no icon has been chosen; it must be non-null, because
        // equals is called on it.
        if (this.activity.selectedIconName.equals("")) {
            message = activity.getString(R.string.toast_cat_icon);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            return;
        }

        boolean catExists = activity.categoryDatabase.hasIncomeCategory(nameInput.getText().toString(), activity.companyId);
        if (catExists) {
            message = activity.getString(R.string.toast_cat_exists);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            return;
        }

        activity.categoryDatabase.addIncomeCategory(nameInput.getText().toString(), activity.selectedIconName, activity.companyId);
        // The reload follows the insert so the new category is listed once the dialog is
        // dismissed.
        activity.loadCategories();
        this.dialog.dismiss();
    }
}
