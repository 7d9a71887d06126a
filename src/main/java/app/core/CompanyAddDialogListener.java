/*
 * Routes a tap in the company-add screen's choice dialog: item 0 calls
 * CompanyAddNewActivity.openGallery, and any other index, not only 1, calls openCamera, both with
 * the stored activity.
 */
package app.core;

import android.content.DialogInterface;

import com.ixlevik.businessmanager.CompanyAddNewActivity;

public class CompanyAddDialogListener implements DialogInterface.OnClickListener {

    public final CompanyAddNewActivity companyAddActivity;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        if(which == 0) CompanyAddNewActivity.openGallery(companyAddActivity);
        else CompanyAddNewActivity.openCamera(companyAddActivity);

    }

    public CompanyAddDialogListener(final CompanyAddNewActivity companyAddActivity) {
        this.companyAddActivity = companyAddActivity;
    }
}
