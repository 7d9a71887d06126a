/*
 * Lets the user change or delete one stored expense row. onCreate reads the row whose id arrives
 * in the TRANSACTION_ID extra into an ExpenseRecord, fills the form from it, and copies its
 * category, provider, payment type and receipt into fields. Taps on the form open a date picker,
 * the category or provider screens, an image source chooser or a payment type dialog. Their
 * results come back through onDateSet, onActivityResult or the helper listeners and update those
 * fields and the visible text. Save checks the amount and category, then writes the fields back
 * with an update keyed on the record id. Save and the menu's delete both refresh widgets and
 * finish the screen.
 */
package com.ixlevik.businessmanager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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

import app.core.ExpenseEditChoiceListener;
import app.core.ExpenseEditPayTypePicker;
import app.core.ExpenseEditShowAction;
import app.database.DbHelper;
import app.model.ExpenseRecord;

import app.util.AppUtils;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ExpenseEditActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public TextView dateView, categoryView, providerView, payTypeView;
    public EditText amountEdit, detailsEdit;
    public ImageView receiptView, removeView;
    /**
     * The receipt image that save stores as text in Expense_Image_Path; null means no receipt and
     * saves an empty string. It is set from the loaded record, from the saved gallery copy or from
     * the camera copy, and cleared by the remove button.
     */
    public Uri receiptUri;
    /**
     * The file the camera writes to; it becomes receiptUri only when a photo is taken.
     */
    public Uri cameraUri;
    /**
     * Category id, provider id and payment type code as picked on this screen; onCreate overwrites
     * all three from the loaded record, and save writes them back as they stand.
     */
    public String categoryId, providerId, payType = "0";
    /**
     * Read from the COMPANY_ID extra and passed in the same extra to the category and provider
     * select screens.
     */
    public String companyId;
    public AdView adView;
    public DbHelper dbHelper;
    /**
     * Labels shown by the payment type dialog, rebuilt each time that dialog opens.
     */
    public ArrayList<String> payTypes = new ArrayList<>();

    /**
     * The record loaded in onCreate; its id keys both the update in save and the delete in the
     * menu.
     */
    public ExpenseRecord expense;


    /**
     * Opens a chooser for any image content; the pick comes back to onActivityResult under request
     * code 100, where it is scaled and saved again.
     */
    public static void launchPicker(ExpenseEditActivity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.strSelPicture)), 100);

    }

    /**
     * Asks a camera app to write the photo into a new file made by AppUtils.createImageFile. The
     * camera app gets a FileProvider content URI whose authority is the package name plus
     * ".provider", while this activity keeps the plain file URI for reading the result.
     */
    public static void launchCamera(ExpenseEditActivity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // cameraUri is set before the camera starts, because case 101 of onActivityResult reads
        // it back when the camera returns.
        File photoFile = AppUtils.createImageFile(activity);
        activity.cameraUri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile));
        activity.startActivityForResult(intent, 101);
    }

    /** The camera may outlive this screen; the one made again reads its file from here. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back before anything else uses cameraUri.
        outState.putParcelable("cameraUri", cameraUri);
    }

    /**
     * Routes results by the request codes this class starts with: 100 gallery, 101 camera, 111
     * category screen, 222 provider screen. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // This local shadows the field. The field below gets the result of saveBitmapAsUri, not
                    // the picked URI.
                    Uri receiptUri = data.getData();
                    try {
                        // The picked image is decoded in full, scaled by AppUtils.scaleBitmap with
                        // the argument 500, and saved again through saveBitmapAsUri, so the
                        // receipt field ends up pointing at the saved copy rather than the picked
                        // content.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), receiptUri);
                        Log.d("ERROR", "ERROR Creating Bitmap");
                        bitmap = AppUtils.scaleBitmap(bitmap, 500);
                        this.receiptUri = AppUtils.saveBitmapAsUri(this, bitmap);
                        Picasso.get().load(this.receiptUri).into(receiptView, null);
                        // The remove button is shown once a receipt is set from the gallery.
                        removeView.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 101:
                // Relies on the value launchCamera stored in cameraUri before starting the
                // camera; a cancelled camera leaves the receipt as it was.
                if (resultCode == RESULT_OK) {
                    this.receiptUri = AppUtils.saveUriAsJpegFile(this, cameraUri);
                    Picasso.get().load(receiptUri).into(receiptView, null);
                }
                break;
            // On success the category screen returns CAT_NAME and CAT_ID extras; only the id is
            // kept for saving, while the name is just shown.
            case 111:
                if (resultCode == RESULT_OK) {
                    String catName = data.getStringExtra("CAT_NAME");
                    categoryId = data.getStringExtra("CAT_ID");
                    categoryView.setText(catName);
                }
                if (resultCode == RESULT_CANCELED) {
                    Log.d("RESULT", "CANCELLED");
                }
                break;
            // On success the provider screen returns CLIENT_NAME and CLIENT_ID extras; the id is
            // kept for saving and the name is shown.
            case 222:
                if (resultCode == RESULT_OK) {
                    String providerName = data.getStringExtra("CLIENT_NAME");
                    providerId = data.getStringExtra("CLIENT_ID");
                    providerView.setText(providerName);
                }
                if (resultCode == RESULT_CANCELED) {
                    Log.d("RESULT", "CANCELLED");
                }
                break;
        }
    }

    /**
     * One handler for every clickable view on the form, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewDate:
                // The picker opens at the date now shown, split into year, month and day by
                // AppUtils; the user's choice arrives in onDateSet.
                new DatePickerDialog(this, this, AppUtils.parseYear(dateView.getText().toString()),
                        AppUtils.getMonthOfDate(dateView.getText().toString()),
                        AppUtils.getDayOfDate(dateView.getText().toString())).show();
                break;
            case R.id.textViewCategory:
                //Show category select
                Intent categorySelectIntent = new Intent(this, CategorySelectActivityExpense.class);
                categorySelectIntent.putExtra("COMPANY_ID", companyId);
                startActivityForResult(categorySelectIntent, 111);
                break;
            case R.id.textViewClient:
                //Show provider select
                Intent providerSelectIntent = new Intent(this, ProviderSelectActivityExpense.class);
                providerSelectIntent.putExtra("COMPANY_ID", companyId);
                startActivityForResult(providerSelectIntent, 222);
                break;
            case R.id.imageViewReceipt:
                String[] items = new String[]{getString(R.string.gallery), getString(R.string.camera)};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.pick_image_using));
                // ExpenseEditChoiceListener is handed this activity and gets the index of the
                // tapped item, 0 for gallery and 1 for camera, in the order of items above.
                builder.setItems(items, new ExpenseEditChoiceListener(this));
                builder.show();
                break;
            case R.id.imageViewRemove:
                // Clearing receiptUri makes save store an empty image path; the placeholder camera
                // icon returns and the remove button hides.
                if (receiptUri != null) {
                    receiptUri = null;
                    receiptView.setImageResource(R.drawable.ic_camera);
                    removeView.setVisibility(View.GONE);
                }
                break;
            case R.id.buttonSave:
                String amount = amountEdit.getText().toString();
                // The shown date is turned back into ISO form for storage, the reverse of the
                // fromIsoDate call onCreate uses to display it.
                String date = AppUtils.toIsoDate(dateView.getText().toString());
                String details = detailsEdit.getText().toString();
                String photoPath = (receiptUri != null ? receiptUri.toString() : "");
                int errorMsgResId = 0;
                double amountValue;
                // Text that is not a number counts as 0, so it fails the same test as a zero or
                // negative amount: "12.5" passes, while "abc" and "-3" both show the amount toast.
                try {
                    amountValue = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    amountValue = 0;
                }
                // Checks run in order and stop at the first failure, so at most one toast shows
                // and nothing is written when a check fails.
                if (amountValue <= 0) {
                    errorMsgResId = R.string.toastAmountShouldBeGraterThenZero;
                } else if (categoryId.equals("")) {
                    errorMsgResId = R.string.strPleaseSelectCategory;
                } else {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("Expense_Category_ID", categoryId);
                    values.put("Expense_Provider_ID", providerId);
                    // The amount is stored as the typed text, not as the parsed double.
                    values.put("Expense_Amount", amount);
                    values.put("Expense_Date", date);
                    values.put("Expense_Payment_Type", payType);
                    values.put("Expense_Details", details);
                    values.put("Expense_Image_Path", photoPath);
                    // Only the row whose id matches the loaded record changes; widgets are then
                    // refreshed and the screen closes.
                    db.update("Expense_Table", values, "Expense_Column_ID = ? ", new String[]{expense.id});
                    AppUtils.updateWidgets(this);
                    finish();
                }

                if (errorMsgResId != 0) {
                    Toast.makeText(ExpenseEditActivity.this, getString(errorMsgResId), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textViewPayType:
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_select_paytype);
                ListView list = dialog.findViewById(R.id.listView1);

                // The list is rebuilt on each opening in a fixed order: cash, cheque, bank
                // transfer, credit card, debit card.
                payTypes = new ArrayList<>();
                payTypes.add(getString(R.string.strCash));
                payTypes.add(getString(R.string.strCheque));
                payTypes.add(getString(R.string.strBankTransfer));
                payTypes.add(getString(R.string.strCreditCard));
                payTypes.add(getString(R.string.strDebitCard));

                PayTypeAdapter adapterPay = new PayTypeAdapter(this, payTypes);
                list.setAdapter(adapterPay);

                // ExpenseEditPayTypePicker is handed this activity and the dialog, and receives
                // clicks on the rows built from the list above.
                list.setOnItemClickListener(new ExpenseEditPayTypePicker(this, dialog));
                dialog.show();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cameraUri is restored first, so a camera result that arrives after the activity was
        // recreated still finds the file launchCamera made.
        if (savedInstanceState != null) cameraUri = savedInstanceState.getParcelable("cameraUri");
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_income_add);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strEditExpense));

        dbHelper = new DbHelper(this);

        //Get bundle extras to prepare arguments for the Expense Edit screen
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            companyId = extras.getString("COMPANY_ID");
            //Fill activity variables
            String id = extras.getString("TRANSACTION_ID");

            // If several rows match, each pass builds a new ExpenseRecord and the last one is kept
            // in expense.
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                    "select * from Expense_Table WHERE Expense_Column_ID = ? ORDER BY Expense_Date DESC",
                    new String[]{String.valueOf(id)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String expenseCategoryId, expenseProviderId, amount, date, payType, details, photoPath;

                        expenseCategoryId = cursor.getString(cursor.getColumnIndex("Expense_Category_ID"));
                        expenseProviderId = cursor.getString(cursor.getColumnIndex("Expense_Provider_ID"));
                        amount = cursor.getString(cursor.getColumnIndex("Expense_Amount"));
                        date = cursor.getString(cursor.getColumnIndex("Expense_Date"));
                        payType = cursor.getString(cursor.getColumnIndex("Expense_Payment_Type"));
                        details = cursor.getString(cursor.getColumnIndex("Expense_Details"));
                        photoPath = cursor.getString(cursor.getColumnIndex("Expense_Image_Path"));
                        String iconName, catName;
                        // Category name and icon come from a second lookup; with no cursor or no
                        // row both are empty strings, and with several rows the last row's values
                        // are kept.
                        Cursor catCursor = dbHelper.getExpenseCategoryById(expenseCategoryId);
                        if (catCursor != null) {
                            if (catCursor.moveToFirst()) {
                                do {
                                    catName = catCursor.getString(catCursor.getColumnIndex("Expense_Category_Name"));
                                    iconName = catCursor.getString(
                                            catCursor.getColumnIndex("Expense_Category_Icon_Name"));
                                } while (catCursor.moveToNext());
                            } else {
                                catName = "";
                                iconName = "";
                            }
                            catCursor.close();
                        } else {
                            catName = "";
                            iconName = "";
                        }
                        String providerName = dbHelper.getProviderName(expenseProviderId);
                        expense = new ExpenseRecord(id, expenseCategoryId, catName, iconName,
                                expenseProviderId, providerName, amount, date, payType, details, photoPath);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }


        amountEdit = findViewById(R.id.editTextAmount);
        dateView = findViewById(R.id.textViewDate);
        dateView.setOnClickListener(this);
        categoryView = findViewById(R.id.textViewCategory);
        categoryView.setOnClickListener(this);
        providerView = findViewById(R.id.textViewClient);
        providerView.setOnClickListener(this);
        payTypeView = findViewById(R.id.textViewPayType);
        payTypeView.setOnClickListener(this);
        detailsEdit = findViewById(R.id.editTextDetails);
        receiptView = findViewById(R.id.imageViewReceipt);
        receiptView.setOnClickListener(this);
        removeView = findViewById(R.id.imageViewRemove);
        removeView.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite));
        removeView.setOnClickListener(this);

        Button saveButton = findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(this);

        TextView providerTagView = findViewById(R.id.textViewClientTag);
        providerTagView.setText(getString(R.string.strProvider));
        providerView.setText(getString(R.string.strNoProviderSelected));
        //Set initial data on UI
        String today = AppUtils.dateAfterDays(0);
        dateView.setText(today);
        //Fill details from the expense object
        amountEdit.setText(expense.amount);
        dateView.setText(AppUtils.fromIsoDate(expense.date));
        categoryView.setText(expense.categoryName);
        categoryId = expense.categoryId;
        // An empty provider name keeps the "no provider selected" text; providerId is copied
        // either way.
        if (!expense.clientName.equals("")) providerView.setText(expense.clientName);
        providerId = expense.clientId;
        // The stored payment type must be an integer string, since it is parsed to pick its
        // display name; the unparsed string stays in payType for saving.
        payTypeView.setText(AppUtils.getPaymentMethodName(this, Integer.parseInt(expense.paymentType)));
        payType = expense.paymentType;
        detailsEdit.setText(expense.details);
        // An empty stored path means no receipt: the placeholder image stays and the remove button
        // stays hidden.
        if (!expense.imagePath.equals("")) {
            receiptUri = Uri.parse(expense.imagePath);
            Picasso.get().load(receiptUri).into(receiptView, null);
            removeView.setVisibility(View.VISIBLE);
        }

        TextView amountSym = findViewById(R.id.textViewCurrencySymbol);
        SharedPreferences preferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
        // Falls back to "$" when no currency symbol has been saved in preferences.
        String currencySym = preferences.getString("pref_currency_symbol", "$");
        amountSym.setText(currencySym);

        //Add the adView here
        boolean connected = AppUtils.isNetworkConnected(this);
        // The banner ad loads only with a network connection and an empty pref_pro_app_purchased
        // value; ExpenseEditShowAction is set as its ad listener.
        if (connected) {
            String prefProAppPurchased = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                    .getString("pref_pro_app_purchased", "");
            if (prefProAppPurchased.equals("")) {
                AdRequest.Builder builder = new AdRequest.Builder();
                final AdRequest adRequest = builder.build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new ExpenseEditShowAction(this));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_delete:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage(getString(R.string.dialogDeleteTrans));
                // The row is deleted only from the positive button; the negative button just
                // closes the dialog.
                alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dbHelper.getWritableDatabase().delete("Expense_Table", "Expense_Column_ID = ? ",
                                new String[]{expense.id});
                        AppUtils.updateWidgets(ExpenseEditActivity.this);
                        finish();
                    }
                });
                alertDialog.setNegativeButton(android.R.string.no, null);
                alertDialog.show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String newDate = AppUtils.formatDate(dayOfMonth, month, year);
        //Change view
        dateView.setText(newDate);
    }

    /**
     * List adapter over the payment type labels, one label per row. getItemId is 0 for every row,
     * so only the position tells rows apart.
     */
    public class PayTypeAdapter extends BaseAdapter {

        public ArrayList<String> payTypes;
        public Context context;
        public LayoutInflater inflater;

        public PayTypeAdapter(Context context, ArrayList<String> payTypes) {
            this.payTypes = payTypes;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return payTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return payTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dialog_select_paytype_list_items, parent, false);

                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.label = convertView.findViewById(R.id.textViewName);
            holder.label.setText(payTypes.get(position));
            return convertView;
        }

        public class ViewHolder {
            public TextView label;
        }
    }
}
