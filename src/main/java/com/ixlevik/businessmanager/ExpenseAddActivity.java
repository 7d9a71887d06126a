/*
 * Collects a new expense for one company and inserts it as a row of Expense_Table. onCreate reads
 * COMPANY_ID from the launching intent, hooks the tappable views to onClick, and fills in today's
 * date, the saved currency symbol and, when online without a stored purchase, a banner ad. The
 * category, provider, gallery and camera pickers are started with request codes 111, 222, 100 and
 * 101. onActivityResult writes their answers into the shared fields categoryId, providerId and
 * imageUri, which the save branch of onClick reads later. The pay type choice runs through a
 * dialog list built on PayTypeAdapter, whose clicks go to ExpenseAddPayTypePicker.
 */
package com.ixlevik.businessmanager;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.google.android.gms.ads.AdRequest;

import app.core.ExpenseAddChoiceListener;
import app.core.ExpenseAddPayTypePicker;
import app.core.ExpenseAddShowAction;
import app.database.DbHelper;
import app.util.AppUtils;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ExpenseAddActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    public EditText amountInput, detailsInput;
    public TextView dateText, providerText, payTypeText;
    public TextView categoryText;
    /**
     * categoryId starts empty so the save check can tell that no category was picked; payType
     * stays "0" unless something changes it, and that is the value saved then.
     */
    public String companyId, categoryId = "", providerId, payType = "0";
    public String categoryName, providerName;
    public ImageView receiptImage, removeImage;
    /**
     * The receipt to store. Null means no receipt, and the save step then writes an empty string
     * for Expense_Image_Path.
     */
    public Uri imageUri;
    /**
     * The file the camera writes to; it becomes imageUri only when a photo is taken.
     */
    public Uri cameraUri;
    public DbHelper dbHelper;
    public AdView adView;
    /**
     * Rebuilt with five labels each time the pay type dialog opens; the order added there is the
     * order the rows appear in.
     */
    public ArrayList<String> payTypes = new ArrayList<>();


    /*___________________ Click_Listener____________________*/
    @Override
    public void onClick(View v) {
        String strAmount, strDate, strDetails, strProvider, strPaymentType, strCategoryID, imageUriString;

        switch (v.getId()) {
            case R.id.textViewDate:
                // The dialog opens on the date currently shown, split into year, month and day by
                // AppUtils; the picked date comes back through onDateSet.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, this,
                        AppUtils.parseYear(dateText.getText().toString()),
                        AppUtils.getMonthOfDate(dateText.getText().toString()),
                        AppUtils.getDayOfDate(dateText.getText().toString()));
                datePickerDialog.show();
                break;
            case R.id.textViewCategory:
                Intent categoryIntent = new Intent(ExpenseAddActivity.this, CategorySelectActivityExpense.class);
                categoryIntent.putExtra("COMPANY_ID", companyId);
                // Request code 111 routes the answer to the category branch of onActivityResult.
                startActivityForResult(categoryIntent, 111);
                break;
            case R.id.textViewClient:
                Intent providerIntent = new Intent(ExpenseAddActivity.this, ProviderSelectActivityExpense.class);
                providerIntent.putExtra("COMPANY_ID", companyId);
                // Request code 222 routes the answer to the provider branch of onActivityResult.
                startActivityForResult(providerIntent, 222);
                break;
            case R.id.imageViewReceipt:
                String[] items = {getString(R.string.gallery), getString(R.string.camera)};
                AlertDialog.Builder builder = new AlertDialog.Builder(ExpenseAddActivity.this);
                builder.setTitle(getString(R.string.pick_image_using));
                // setItems hands the listener the index of the tapped entry, so gallery is 0 and
                // camera is 1 in this array's order.
                builder.setItems(items, new ExpenseAddChoiceListener(ExpenseAddActivity.this));
                builder.show();
                break;
            case R.id.imageViewRemove:
                // Acts only when an image is set. Clearing imageUri makes the save step store an
                // empty image path, and the camera icon plus the hidden remove button restore the
                // empty look.
                if (imageUri != null) {
                    imageUri = null;
                    receiptImage.setImageResource(R.drawable.ic_camera);
                    removeImage.setVisibility(View.GONE);
                }
                break;
            case R.id.textViewPayType:
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_select_paytype);
                ListView listView = dialog.findViewById(R.id.listView1);
                // A fresh list on each opening keeps the five labels from piling up when the row
                // is tapped again.
                payTypes = new ArrayList<>();
                payTypes.add(getString(R.string.strCash));
                payTypes.add(getString(R.string.strCheque));
                payTypes.add(getString(R.string.strBankTransfer));
                payTypes.add(getString(R.string.strCreditCard));
                payTypes.add(getString(R.string.strDebitCard));
                listView.setAdapter(new PayTypeAdapter(this, payTypes));
                // The picker gets the dialog as well as the activity, so the click handler can
                // reach both.
                listView.setOnItemClickListener(new ExpenseAddPayTypePicker(this, dialog));
                dialog.show();
                break;
            case R.id.buttonSave:
                strCategoryID = categoryId;
                strAmount = amountInput.getText().toString();
                strDate = dateText.getText().toString();
                // The shown date is turned into ISO form here, so the display format is not what
                // reaches the database.
                strDate = AppUtils.toIsoDate(strDate);
                strDetails = detailsInput.getText().toString();
                strProvider = providerId;
                strPaymentType = payType;
                imageUriString = imageUri != null ? imageUri.toString() : "";

                double amountValue;
                try {
                    // Empty or non-numeric text becomes 0 and then fails the check below; for
                    // example "abc" gives 0 and a toast, while "12.5" passes.
                    amountValue = Double.parseDouble(strAmount);
                } catch (NumberFormatException e) {
                    amountValue = 0;
                }
                // Amount is checked before category, so only the first problem is reported, and
                // nothing is written until both pass.
                if (amountValue <= 0) {
                    Toast.makeText(this, getString(R.string.toastAmountShouldBeGraterThenZero), Toast.LENGTH_SHORT).show();
                } else if (strCategoryID.equals("")) {
                    Toast.makeText(this, getString(R.string.strPleaseSelectCategory), Toast.LENGTH_SHORT).show();
                } else {

                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("Expense_Category_ID", strCategoryID);
                    // providerId stays null unless a provider was picked, and ContentValues keeps
                    // that null for the insert.
                    values.put("Expense_Provider_ID", strProvider);
                    // The amount is put as the typed text, not the parsed double, so "12.50" goes
                    // in as entered.
                    values.put("Expense_Amount", strAmount);
                    values.put("Expense_Date", strDate);
                    values.put("Expense_Payment_Type", strPaymentType);
                    values.put("Expense_Details", strDetails);
                    values.put("Expense_Image_Path", imageUriString);
                    values.put("Expense_Company_ID", companyId);
                    writableDatabase.insert("Expense_Table", null, values);
                    // Widgets are refreshed after the insert so they can reflect the new expense,
                    // then the screen closes.
                    AppUtils.updateWidgets(this);
                    finish();
                }
                break;
        }
    }

    /*____________ Runs_When_DatePicker__________*/
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The save step later turns this same text into ISO form, so formatDate and toIsoDate must
        // agree on the display format.
        String strDate = AppUtils.formatDate(dayOfMonth, month, year);
        dateText.setText(strDate);
    }

    /*__________ Runs_When_Menu_Button_Press_From_Toolbar_________________*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just closes the screen; nothing typed is saved.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*_________ Handles_Results_Of_Category_Provider_And_Image_Pickers________*/
    /** The camera may outlive this screen; the one made again reads its file from here. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code belongs to one picker: 111 category, 222 provider, 100 gallery, 101
        // camera.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                // Both the id and the name are read; categoryId is what the save check and the
                // insert use, while the name is only shown.
                categoryName = data.getStringExtra("CAT_NAME");
                categoryId = data.getStringExtra("CAT_ID");
                categoryText.setText(categoryName);
            }
            if (resultCode == RESULT_CANCELED) {
                Log.d("RESULT", "CANCELLED");
            }
        } else if (requestCode == 222) {
            if (resultCode == RESULT_OK) {
                providerName = data.getStringExtra("CLIENT_NAME");
                // The providerId set here is what the save step puts in Expense_Provider_ID.
                providerId = data.getStringExtra("CLIENT_ID");
                providerText.setText(providerName);
            } else if (resultCode == RESULT_CANCELED) {
                Log.d("RESULT", "CANCELLED");
            }

        } else if (requestCode == 100) {
            if (data != null) {
                // The picked image is decoded, shrunk by AppUtils.scaleBitmap with a limit of 500,
                // and stored again, so imageUri becomes the Uri returned by saveBitmapAsUri rather
                // than the picked item.
                Uri selectedImage = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), selectedImage);
                    Log.d("ERROR", "ERROR Creating Bitmap");
                    bitmap = AppUtils.scaleBitmap(bitmap, 500);
                    imageUri = AppUtils.saveBitmapAsUri(this, bitmap);

                    Picasso.get().load(imageUri).into(receiptImage, null);
                    // The remove button appears only once an image is loaded, matching the remove
                    // branch in onClick, which hides it again.
                    removeImage.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    // A failed decode or save only prints the trace; imageUri and the preview keep
                    // their earlier values, since the assignment comes after both calls.
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // A cancelled camera leaves the receipt as it was.
            imageUri = AppUtils.saveUriAsJpegFile(this, cameraUri);
            Picasso.get().load(imageUri).into(receiptImage, null);
        }
    }

    /*___________ Called_On_Create___________________*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs first, before any layout work, so a camera result reaching a recreated screen
        // still finds the file it was written to.
        if (savedInstanceState != null) cameraUri = savedInstanceState.getParcelable("cameraUri");
        // Called before setContentView, so any locale change is in place when the layout and the
        // strings below are loaded.
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_income_add);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strAddExpense));

        dbHelper = new DbHelper(this);

        // Without a COMPANY_ID extra companyId stays null, and that null is passed to both pickers
        // and into Expense_Company_ID.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            companyId = extras.getString("COMPANY_ID");
        }


        amountInput = findViewById(R.id.editTextAmount);

        dateText = findViewById(R.id.textViewDate);
        dateText.setOnClickListener(this);

        categoryText = findViewById(R.id.textViewCategory);
        // Registering_The_Button
        Button saveExpense = findViewById(R.id.buttonSave);

        TextView providerTag = findViewById(R.id.textViewClientTag);
        providerTag.setText(getString(R.string.strProvider));
        providerText = findViewById(R.id.textViewClient);
        // The client row is relabelled for providers; this placeholder stays until the provider
        // branch of onActivityResult replaces it.
        providerText.setText(getString(R.string.strNoProviderSelected));

        payTypeText = findViewById(R.id.textViewPayType);
        payTypeText.setOnClickListener(this);

        detailsInput = findViewById(R.id.editTextDetails);

        receiptImage = findViewById(R.id.imageViewReceipt);
        receiptImage.setOnClickListener(this);
        removeImage = findViewById(R.id.imageViewRemove);
        removeImage.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite));
        removeImage.setOnClickListener(this);



        categoryText.setOnClickListener(this);
        providerText.setOnClickListener(this);
        saveExpense.setOnClickListener(this);


        String currencySymbol;
        // An offset of 0 days gives today, the default expense date.
        dateText.setText(AppUtils.dateAfterDays(0));

        SharedPreferences sharedpreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        TextView currencySymbolText = findViewById(R.id.textViewCurrencySymbol);
        // Falls back to "$" when no currency symbol has been saved.
        currencySymbol = sharedpreferences.getString("pref_currency_symbol", "$");
        currencySymbolText.setText(currencySymbol);

        // The banner is requested only when online and the purchase preference is still empty;
        // otherwise adView stays null.
        if (AppUtils.isNetworkConnected(this)) {
            String appPurchased = sharedpreferences.getString("pref_pro_app_purchased", "");
            if (appPurchased.equals("")) {

                // Load_Admob_Banner
                AdRequest adRequest = new AdRequest.Builder().build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new ExpenseAddShowAction(this));
            }
        }


    }

    public static void pickImageFromGallery(ExpenseAddActivity expenseAddActivity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        expenseAddActivity.startActivityForResult(Intent.createChooser(intent, expenseAddActivity.getString(R.string.strSelPicture)), 100);
    }

    public static void captureImageFromCamera(ExpenseAddActivity expenseAddActivity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = AppUtils.createImageFile(expenseAddActivity);
        // The camera branch (request 101) in onActivityResult reads cameraUri back from this field,
        // so it must be set before the camera starts. It holds the plain file Uri for local use,
        // while the camera app gets the content Uri below.
        expenseAddActivity.cameraUri = Uri.fromFile(file);
        // The camera app gets a content Uri from FileProvider under the authority packageName +
        // ".provider"; getUriForFile throws if no provider with that authority is declared.
        Uri outputFileUri = FileProvider.getUriForFile(expenseAddActivity, expenseAddActivity.getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        expenseAddActivity.startActivityForResult(intent, 101);
    }


    /**
     * Feeds the pay type labels to the dialog's ListView, one row per string, drawn from
     * dialog_select_paytype_list_items.
     */
    public class PayTypeAdapter extends BaseAdapter {
        public ArrayList<String> items;
        public Context context;
        public LayoutInflater inflater;

        public PayTypeAdapter(Context context, ArrayList<String> items) {
            this.items = items;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows can be told apart only by position.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; a recycled row brings its
            // ViewHolder back through its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dialog_select_paytype_list_items, parent, false);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The TextView is looked up on every call, so new and reused rows are both bound the
            // same way before the label is set.
            viewHolder.nameView = convertView.findViewById(R.id.textViewName);
            viewHolder.nameView.setText(items.get(position));
            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
        }
    }
}
