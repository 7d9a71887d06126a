/*
 * Creates a company record. On save, seven text fields and an optional picture are validated and
 * inserted as a new Company_Table row. Tapping the image view opens a gallery-or-camera dialog,
 * and the picker or camera is started with request code 100 or 101. onActivityResult turns the
 * returned picture into imageUri, shows it with Picasso, and the save stores it as a string in
 * Company_Image_Path. imageUri and cameraUri are written in onSaveInstanceState and read back in
 * onCreate, so the picture survives recreation while the other app is in front.
 */
package com.ixlevik.businessmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.ads.AdRequest;


import app.util.AppUtils;
import com.squareup.picasso.Picasso;

import app.core.CompanyAddDialogListener;
import app.core.CompanyAddNewShowAction;
import app.database.DbHelper;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class CompanyAddNewActivity extends AppCompatActivity implements View.OnClickListener {

    public AdView adView;
    public DbHelper dbHelper;
    /**
     * Stored copy of the chosen picture: scaled for gallery picks, converted to JPEG for camera
     * shots. It is null until one is chosen, and saving then stores an empty path.
     */
    public Uri imageUri;
    /** The file the camera writes into; it becomes imageUri only once a photo comes back. */
    public Uri cameraUri;

    public EditText companyNameField, addressField, phoneField, secondaryPhoneField,
            siteField, emailField, ownerNameField;

    /**
     * Also the tap target that opens the gallery/camera choice.
     */
    public ImageView companyImageView;

    public static void openGallery(CompanyAddNewActivity activity) {

        Intent intent;
        intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 100: image picked from the gallery
        activity.startActivityForResult(Intent.createChooser(intent,
                activity.getString(R.string.selPicture)), 100);
    }

    /**
     * The camera writes into the file and returns no image data, so cameraUri is set before launch
     * and read back in onActivityResult. The URI handed to the camera uses authority packageName +
     * ".provider", which has to match a provider declared for this app.
     */
    public static void openCamera(CompanyAddNewActivity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = AppUtils.createImageFile(activity);
        activity.cameraUri = Uri.fromFile(photoFile);
        Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // Request code 101: photo taken with the camera
        activity.startActivityForResult(takePictureIntent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Unlike the camera branch, this one tests data rather than resultCode.
            if (data != null) {
                Uri pickedUri = data.getData();
                try {
                    // The picked image is decoded, scaled with a limit of 500 and saved again; the
                    // saved copy, not the picked URI, becomes imageUri. An IOException leaves
                    // imageUri as it was and only prints the stack trace.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            pickedUri);
                    Log.d("ERROR","ERROR Creating Bitmap");
                    imageUri = AppUtils.saveBitmapAsUri(this, AppUtils.scaleBitmap(bitmap,
                                    500));
                    // Picasso loads asynchronously into the view, with no callback.
                    Picasso.get().load(imageUri).into(companyImageView, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // This branch does not read data. It relies on cameraUri set in openCamera; a
            // cancelled camera leaves any earlier image in place.
            imageUri = AppUtils.saveUriAsJpegFile(this, cameraUri);
            Picasso.get().load(imageUri).into(companyImageView, null);
        }
    }

    /** Both URIs outlive a recreation while the camera or the gallery is in front. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uri is Parcelable, so both values can go straight into the bundle; either may be null.
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonSaveCompany) {
            String companyName = companyNameField.getText().toString(),
                    address = addressField.getText().toString(),
                    phone = phoneField.getText().toString(),
                    secondaryPhone = secondaryPhoneField.getText().toString(),
                    site = siteField.getText().toString(),
                    emailID = emailField.getText().toString(),
                    ownerName = ownerNameField.getText().toString();
            // An empty string is stored when no picture was chosen.
            String imagePath = imageUri != null ? imageUri.toString() : "";
            int msg = 0;
            // Checks run in the order name, address, phone, and the first empty field decides the
            // message; with name and phone both empty, the name toast shows. Secondary phone,
            // site, email and owner may be empty.
            if (companyName.equals(""))
                msg = R.string.toastPleaseAddCompanyName;
            else if (address.equals(""))
                msg = R.string.toastPleaseAddCompanyAddress;
            else if (phone.equals(""))
                msg = R.string.toastPleaseAddCompanyPhoneNumber;
            else {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("Company_Name", companyName);
                cv.put("Company_Address", address);
                cv.put("Company_Phone_Number", phone);
                cv.put("Company_Phone_Number_Secondary", secondaryPhone);
                cv.put("Company_Email_ID", emailID);
                cv.put("Company_Site", site);
                cv.put("Company_Owner_Name", ownerName);
                cv.put("Company_Image_Path", imagePath);
                // The insert result is not checked; the screen closes either way.
                db.insert("Company_Table", null, cv);
                finish();
                return;
            }
            Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.imageViewCompanyImage) {
            // Index 0 is gallery and index 1 is camera; the dialog passes the tapped index to the
            // listener, so this order must match what CompanyAddDialogListener expects.
            final String[] items = {getString(R.string.gallery), getString(R.string.camera)};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.pick_image_using));
            builder.setItems(items, new CompanyAddDialogListener(this));
            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_company_add_new);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.strAddNewCompany));
        dbHelper = new DbHelper(this);
        companyImageView = findViewById(R.id.imageViewCompanyImage);
        companyImageView.setOnClickListener(this);
        // cameraUri is restored even though it is not shown, so a camera result that arrives after
        // recreation can still find its file. Only imageUri is drawn.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            if (imageUri != null) Picasso.get().load(imageUri).into(companyImageView, null);
        }

        companyNameField = findViewById(R.id.editTextCompanyName);
        addressField = findViewById(R.id.editTextAddress);
        phoneField = findViewById(R.id.editTextNumber);
        secondaryPhoneField = findViewById(R.id.editTextNumberSecondary);
        siteField = findViewById(R.id.editTextSite);
        emailField = findViewById(R.id.editTextEmailID);
        ownerNameField = findViewById(R.id.editTextOwnerName);
        Button saveCompanyButton = findViewById(R.id.buttonSaveCompany);
        saveCompanyButton.setOnClickListener(this);

        // Same rule as the other screens: ads load only when online and while the purchase
        // preference is empty.
        if (AppUtils.isNetworkConnected(this)) {
            SharedPreferences sharedPref = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            if (sharedPref.getString("pref_pro_app_purchased", "").equals("")) {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = adRequestBuilder.build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new CompanyAddNewShowAction(this));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes without inserting; a picture already saved by onActivityResult stays
        // where it was written.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
