/*
 * Routes a tap in the company edit screen's choice dialog: index 0 calls
 * CompanyEditActivity.pickImageFromGallery, and every other index calls captureImage, both with
 * the stored activity.
 */
package app.core;

import android.content.DialogInterface;

import com.ixlevik.businessmanager.CompanyEditActivity;

public class CompanyEditDialogListener implements DialogInterface.OnClickListener {

    public final CompanyEditActivity companyEditActivity;

    public CompanyEditDialogListener(final CompanyEditActivity companyEditActivity) {
        this.companyEditActivity = companyEditActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (which == 0) CompanyEditActivity.pickImageFromGallery(companyEditActivity);
        else CompanyEditActivity.captureImage(companyEditActivity);
    }
}
