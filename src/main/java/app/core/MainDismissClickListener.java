/*
 * Click handler that closes the dialog it is given, stored as newFileDialog, when its view in
 * MainActivity is clicked.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.businessmanager.MainActivity;

public class MainDismissClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog newFileDialog;

    public MainDismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.newFileDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog and nothing else; no file is created here.
        newFileDialog.dismiss();
    }
}
