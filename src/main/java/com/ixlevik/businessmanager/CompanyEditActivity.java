/*
 * Loads one company row by the id passed in the COMPANY_ID extra, fills the edit form from it, and
 * writes the edited fields back to Company_Table by that same id. Tapping the image opens a
 * gallery-or-camera chooser handled by CompanyEditDialogListener. captureImage and
 * pickImageFromGallery launch the camera or the picker for a result, and onActivityResult turns
 * what comes back into a stored image whose URI becomes imageUri. imageUri and cameraUri are the
 * state these steps share, and both are saved and restored when the activity is recreated. An ad
 * banner is requested only when a network is present and no pro purchase is recorded.
 */
package com.ixlevik.businessmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.google.android.gms.ads.AdRequest;

import app.core.CompanyEditDialogListener;
import app.core.CompanyEditVisibilityCallback;
import app.database.DbHelper;
import app.util.AppUtils;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class CompanyEditActivity extends AppCompatActivity implements View.OnClickListener {

    public DbHelper myDB;
    public ImageView companyImageView;
    public EditText editTextCompanyName;
    public EditText editTextAddress;
    public EditText editTextNumber;
    public EditText editTextNumberSecondary;
    public EditText editTextSite;
    public EditText editTextEmailID;
    public EditText editTextOwnerName;
    /**
     * URI of the picture to be saved with the company; while null, Company_Image_Path is written
     * as an empty string.
     */
    public Uri imageUri;
    /** The file the camera writes into; it becomes imageUri only once a photo comes back. */
    public Uri cameraUri;
    /**
     * Row key read from the COMPANY_ID extra; it is used both to load the row and as the WHERE
     * argument of the update, and stays null when the intent carries no extras.
     */
    public String companyId;
    /**
     * Assigned only when an ad is requested, so it stays null otherwise.
     */
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_company_add_new);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getString(R.string.strEditCompanyInfo));

        myDB = new DbHelper(this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            companyId = extras.getString("COMPANY_ID");
        }

        companyImageView = findViewById(R.id.imageViewCompanyImage);
        companyImageView.setOnClickListener(this);

        editTextCompanyName = findViewById(R.id.editTextCompanyName);
        editTextAddress = findViewById(R.id.editTextAddress);
        editTextNumber = findViewById(R.id.editTextNumber);
        editTextNumberSecondary = findViewById(R.id.editTextNumberSecondary);
        editTextSite = findViewById(R.id.editTextSite);
        editTextEmailID = findViewById(R.id.editTextEmailID);
        editTextOwnerName = findViewById(R.id.editTextOwnerName);

        Button btnSaveCompany = findViewById(R.id.buttonSaveCompany);
        btnSaveCompany.setOnClickListener(this);

        // The query is keyed by companyId; the loop writes every returned row into the same
        // fields, so if more than one row came back the last one would win.
        Cursor res = myDB.getCompanyRowsById(companyId);

        if (res != null && res.moveToFirst()) {

            do {
                String companyName = res.getString(res.getColumnIndex("Company_Name"));
                String companyAddress = res.getString(res.getColumnIndex("Company_Address"));
                String companyPhone = res.getString(res.getColumnIndex("Company_Phone_Number"));
                String companyPhoneSec = res.getString(res.getColumnIndex("Company_Phone_Number_Secondary"));
                String companySite = res.getString(res.getColumnIndex("Company_Site"));
                String companyEmail = res.getString(res.getColumnIndex("Company_Email_ID"));
                String companyOwnerName = res.getString(res.getColumnIndex("Company_Owner_Name"));
                String imagePath = res.getString(res.getColumnIndex("Company_Image_Path"));

                editTextCompanyName.setText(companyName);
                editTextAddress.setText(companyAddress);
                editTextNumber.setText(companyPhone);
                editTextNumberSecondary.setText(companyPhoneSec);
                editTextSite.setText(companySite);
                editTextEmailID.setText(companyEmail);
                editTextOwnerName.setText(companyOwnerName);

                // An empty path leaves imageUri null and the image view as the layout defines it.
                if (!imagePath.equals("")) {

                    imageUri = Uri.parse(imagePath);
                    Picasso.get().load(imageUri).into(companyImageView, null);

                }

            } while (res.moveToNext());
        }
        if (res != null) res.close();
        // After a recreation, an image picked before it and the camera's file are kept.
        if (savedInstanceState != null) {
            // onSaveInstanceState always writes both keys, so a null here means no image was set,
            // and it replaces whatever path the database row gave.
            imageUri = savedInstanceState.getParcelable("imageUri");
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            if (imageUri != null) Picasso.get().load(imageUri).into(companyImageView, null);
        }

        if (AppUtils.isNetworkConnected(this)) {

            SharedPreferences spSharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            // Ads load only with a network connection and while pref_pro_app_purchased is missing
            // or empty; any non-empty value counts as purchased.
            if (spSharedPreferences.getString("pref_pro_app_purchased", "").equals("")) {

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new CompanyEditVisibilityCallback(this));

            }

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imageViewCompanyImage:

                // The order of these items fixes the index the dialog listener receives: 0 is the
                // gallery entry, 1 the camera entry.
                String pictureDialogItems[] = {getString(R.string.gallery), getString(R.string.camera)};

                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.pick_image_using))
                        .setItems(pictureDialogItems, new CompanyEditDialogListener(this));

                builder.show();

                break;

            case R.id.buttonSaveCompany:

                String companyName = editTextCompanyName.getText().toString();
                String companyAddress = editTextAddress.getText().toString();
                String companyPhone = editTextNumber.getText().toString();
                String companyPhoneSec = editTextNumberSecondary.getText().toString();
                String companySite = editTextSite.getText().toString();
                String companyEmailID = editTextEmailID.getText().toString();
                String companyOwnerName = editTextOwnerName.getText().toString();
                // An empty string stands for no image, matching the empty-path check onCreate
                // applies when it reads the row back.
                String imageString = "";

                if (imageUri != null) {
                    imageString = imageUri.toString();
                }

                // Only name, address and primary phone are required, checked in that order; the
                // first empty one shows its toast and nothing is saved. Values are not trimmed, so
                // a field of spaces passes.
                if (companyName.equals("")) {
                    Toast.makeText(CompanyEditActivity.this, getString(R.string.toastPleaseAddCompanyName), Toast.LENGTH_SHORT).show();
                } else if (companyAddress.equals("")) {
                    Toast.makeText(CompanyEditActivity.this, getString(R.string.toastPleaseAddCompanyAddress), Toast.LENGTH_SHORT).show();
                } else if (companyPhone.equals("")) {
                    Toast.makeText(CompanyEditActivity.this, getString(R.string.toastPleaseAddCompanyPhoneNumber), Toast.LENGTH_SHORT).show();
                } else {

                    SQLiteDatabase db = myDB.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("Company_Name", companyName);
                    contentValues.put("Company_Address", companyAddress);
                    contentValues.put("Company_Phone_Number", companyPhone);
                    contentValues.put("Company_Phone_Number_Secondary", companyPhoneSec);
                    contentValues.put("Company_Email_ID", companyEmailID);
                    contentValues.put("Company_Site", companySite);
                    contentValues.put("Company_Owner_Name", companyOwnerName);
                    contentValues.put("Company_Image_Path", imageString);
                    // All eight columns are rewritten from the form for the row whose
                    // Company_Column_ID equals companyId, and then the screen closes.
                    db.update("Company_Table", contentValues, "Company_Column_ID = ? ", new String[]{companyId});

                    finish();
                }

                break;
        }

    }

    /**
     * Static and handed the activity explicitly, so it can be called from outside an instance
     * method; it stores cameraUri on that activity before the camera starts.
     */
    public static void captureImage(CompanyEditActivity companyEditActivity) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = AppUtils.createImageFile(companyEditActivity);

        // The plain file URI is stored before launch because the camera branch of onActivityResult
        // reads the photo back from cameraUri.
        companyEditActivity.cameraUri = Uri.fromFile(photoFile);

        // The camera app receives a FileProvider content URI rather than the file URI; the
        // authority, the package name plus .provider, has to match a provider declared for this
        // app.
        Uri photoURI = FileProvider.getUriForFile(companyEditActivity, companyEditActivity.getPackageName() + ".provider", photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // Request code 101 routes the result to the camera branch of onActivityResult.
        companyEditActivity.startActivityForResult(takePictureIntent, 101);

    }

    public static void pickImageFromGallery(CompanyEditActivity companyEditActivity) {

        Intent intent = new Intent();

        intent.setType("image/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Any image type is requested through a chooser; request code 100 routes the result to the
        // gallery branch.
        companyEditActivity.startActivityForResult(Intent.createChooser(intent, companyEditActivity.getString(R.string.selPicture)), 100);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick normally comes back with null data, which the check below skips.
        if (requestCode == 100) {

            // Check for the parameters
            if (data != null) {

                Uri path = data.getData();

                Bitmap bmp = null;
                try {

                    // The picked image is decoded, passed to AppUtils.scaleBitmap with 500, and
                    // written out again by saveBitmapAsUri, so imageUri holds the URI that method
                    // returns rather than the picker's own URI.
                    bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), path);
                    Log.d("ERROR", "ERROR Creating Bitmap");

                    bmp = AppUtils.scaleBitmap(bmp, 500);

                    imageUri = AppUtils.saveBitmapAsUri(CompanyEditActivity.this, bmp);
                    Picasso.get().load(imageUri).into(companyImageView, null);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {

            // Camera result: relies on cameraUri holding the file URI set in captureImage; the
            // converted JPEG's URI replaces imageUri. A cancelled camera keeps the current image.
            imageUri = AppUtils.saveUriAsJpegFile(this, cameraUri);

            Picasso.get().load(imageUri).into(companyImageView, null);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both URIs are kept because the activity may be destroyed while the camera or picker is
        // in front; without cameraUri the 101 branch would have no file to read.
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case android.R.id.home:
                // Up navigation closes without saving; edits reach the database only through the
                // save button.
                finish();
                return true;

        }

        return super.onOptionsItemSelected(menuItem);

    }

}
