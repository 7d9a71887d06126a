/*
 * Collects one new income entry for a company and inserts it as a row of Income_Table. The entry
 * holds an amount, a date, a category, an optional client, a payment type, details and an optional
 * receipt picture. Taps on the form go through onClick, which opens dialogs or launches picker
 * screens. Their answers come back to onActivityResult by request code (100 gallery, 101 camera,
 * 111 category, 222 client), and the date picker answers through onDateSet. The static pickImage
 * and captureImage take the activity as a parameter and share cameraUri and receiptUri with the
 * result handler. Save checks the amount and then the category, inserts the row, refreshes widgets
 * and closes the screen.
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

import app.core.IncomeAddChoiceListener;
import app.core.IncomeAddShowAction;
import app.core.IncomeAddPayTypePicker;
import app.database.DbHelper;

import app.util.AppUtils;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class IncomeAddActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	public EditText amountInput;
	public TextView dateView, categoryView, clientView, payTypeView;
	public EditText detailsInput;
	public ImageView receiptImageView,removeImageView;
	public DbHelper dbHelper;
	/**
	 * Starts empty so the save check can tell that no category was chosen; only a successful
	 * category result (request 111) sets it.
	 */
	public String categoryId = "";
	/**
	 * clientId stays null until a client result arrives, and save writes it as it stands, so an
	 * income saved without a client stores a null Income_Client_ID.
	 */
	public String categoryName,clientName,clientId;
	/**
	 * Current receipt picture; null means none, which save turns into an empty Income_Image_Path.
	 */
	public Uri receiptUri;
	/**
	 * The file the camera writes to; it becomes receiptUri only when a photo is taken.
	 */
	public Uri cameraUri;
	/**
	 * Taken from the COMPANY_ID extra; it is passed on to the category and client pickers and
	 * stored in the new row. It stays null when the intent has no extras.
	 */
	public String companyId;
	public AdView adView;
	/**
	 * Written as Income_Payment_Type; save stores "0" if nothing has replaced it.
	 */
	public String paymentType = "0";
	/**
	 * Rebuilt with five names each time the pay type dialog opens, so its order always matches the
	 * rows the dialog shows.
	 */
	public ArrayList<String> payTypes=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first, so a camera result delivered to a recreated activity still finds the
        // file that captureImage chose.
        if (savedInstanceState != null) cameraUri = savedInstanceState.getParcelable("cameraUri");

		// Called before setContentView, so the layout is inflated only after the saved locale has
		// been applied.
		AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_income_add);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strAddIncome));

        dbHelper = new DbHelper(this);
        Bundle extras = getIntent().getExtras();
		if (extras != null)
			companyId = extras.getString("COMPANY_ID");

		amountInput = findViewById(R.id.editTextAmount);
		dateView = findViewById(R.id.textViewDate);
        dateView.setOnClickListener(this);
        categoryView = findViewById(R.id.textViewCategory);
        categoryView.setOnClickListener(this);
		clientView = findViewById(R.id.textViewClient);
		clientView.setText(getString(R.string.strNoClientSelected));
		clientView.setOnClickListener(this);
		payTypeView = findViewById(R.id.textViewPayType);
		payTypeView.setOnClickListener(this);
        detailsInput = findViewById(R.id.editTextDetails);
        receiptImageView = findViewById(R.id.imageViewReceipt);
        receiptImageView.setOnClickListener(this);
		removeImageView = findViewById(R.id.imageViewRemove);
		removeImageView.setColorFilter(ContextCompat.getColor(IncomeAddActivity.this, R.color.colorWhite));
		removeImageView.setOnClickListener(this);
        findViewById(R.id.buttonSave).setOnClickListener(this);

        // The date starts with AppUtils.dateAfterDays(0), in the display form that the date picker
        // later reads back and that toIsoDate converts on save.
        dateView.setText(AppUtils.dateAfterDays(0));

        TextView currencySymbolView = findViewById(R.id.textViewCurrencySymbol);
		SharedPreferences prefs = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
		String currencySymbol = prefs.getString("pref_currency_symbol", "$");
		currencySymbolView.setText(currencySymbol);


		// Ads load only while connected and while the pro flag is an empty string; otherwise
		// adView stays null.
		if (AppUtils.isNetworkConnected(IncomeAddActivity.this)) {
			SharedPreferences sharedpreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
			//Perform these actions only when Pro Version is not Purchased by the USer
			if (sharedpreferences.getString("pref_pro_app_purchased", "").equals("")) {

				AdRequest adRequest = new AdRequest.Builder().build();
				adView = findViewById(R.id.adView);
				adView.loadAd(adRequest);
				adView.setAdListener(new IncomeAddShowAction(this));
			}
		}
		
	}

	/**
	 * Lets the user choose any image app; the pick returns to onActivityResult under code 100.
	 */
	public static void pickImage(IncomeAddActivity activity) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.strSelPicture)), 100);
	}

	/**
	 * The result comes back under request code 101, which reads the cameraUri set here.
	 */
	public static void captureImage(IncomeAddActivity activity) {
		// create Intent to take a picture and return control to the calling application
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = AppUtils.createImageFile(activity);
		// cameraUri keeps a plain file URI for reading the photo back later, while the camera app
		// is handed a FileProvider content URI for the same file.
		activity.cameraUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file)); // set the image file name
		// start the image capture Intent
		activity.startActivityForResult(intent, 101);
	}

	/** The camera may outlive this screen; the one made again reads its file from here. */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
		super.onActivityResult(requestCode, resultCode, returnIntent);
		// Each code matches one launch: 100 pickImage, 101 captureImage, 111 the category picker
		// and 222 the client picker.
		switch (requestCode) {
			case 100:
				//image pick from gallery
				if (returnIntent != null) {
					Uri pickedUri = returnIntent.getData();
					try {
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(IncomeAddActivity.this.getContentResolver(), pickedUri);
						Log.d("ERROR", "ERROR Creating Bitmap");
						// The picked bitmap is scaled with 500 as the limit and saved through
						// saveBitmapAsUri, and receiptUri points to that result rather than to
						// pickedUri.
						receiptUri = AppUtils.saveBitmapAsUri(IncomeAddActivity.this, AppUtils.scaleBitmap(bitmap, 500));
						Picasso.get().load(receiptUri).into(receiptImageView, null);
						removeImageView.setVisibility(View.VISIBLE);
					} catch (IOException e) {
						e.printStackTrace();
					}


				}
				break;
			case 101:
				// Relies on the cameraUri set in captureImage just before the camera was
				// launched; a cancelled camera leaves the receipt as it was.
				if (resultCode == RESULT_OK) {
					receiptUri = AppUtils.saveUriAsJpegFile(IncomeAddActivity.this, cameraUri);
					Picasso.get().load(receiptUri).into(receiptImageView, null);
				}
				break;
			case 111:
				//category
				if (resultCode == RESULT_OK) {
					// Both extras come from the category picker; only categoryId takes part in the
					// save check, and the name is just displayed.
					categoryName = returnIntent.getStringExtra("CAT_NAME");
					categoryId = returnIntent.getStringExtra("CAT_ID");
					categoryView.setText(categoryName);
				}
				if (resultCode == RESULT_CANCELED) {
					Log.d("RESULT", "CANCELLED");
				}
				break;
			case 222:
				//client
				if (resultCode == RESULT_OK) {
					// Same pattern for the client: the id is what save stores, and the name is
					// only shown.
					clientName = returnIntent.getStringExtra("CLIENT_NAME");
					clientId = returnIntent.getStringExtra("CLIENT_ID");
					clientView.setText(clientName);
				}
				if (resultCode == RESULT_CANCELED) {
					Log.d("RESULT", "CANCELLED");
				}
				break;
		}
	}

    @Override
    public void onClick(View v) {
    	Intent intent;
		// One listener serves every clickable view, and the view id chooses the action.
		switch (v.getId()) {
			case R.id.textViewCategory:
                //Launch Category Load Activity
                intent = new Intent(IncomeAddActivity.this, CategorySelectActivityIncome.class);
                intent.putExtra("COMPANY_ID", companyId);
                startActivityForResult(intent, 111);

                break;
			case R.id.textViewClient:
				//Launch Client Select Activity
				 intent = new Intent(IncomeAddActivity.this, ClientSelectActivityIncome.class);
				intent.putExtra("COMPANY_ID", companyId);
				startActivityForResult(intent, 222);

				break;
			case R.id.textViewPayType:

				final Dialog paytypeDialog = new Dialog(this);
				paytypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				paytypeDialog.setContentView(R.layout.dialog_select_paytype);
				ListView paytypeListView = paytypeDialog.findViewById(R.id.listView1);
				// Five options are added in fixed order, so a row's position in the list always
				// maps to the same payment method name.
				payTypes=new ArrayList<>();
				payTypes.add(getString(R.string.strCash));
				payTypes.add(getString(R.string.strCheque));
				payTypes.add(getString(R.string.strBankTransfer));
				payTypes.add(getString(R.string.strCreditCard));
				payTypes.add(getString(R.string.strDebitCard));
				paytypeListView.setAdapter(new IncomeAddPayTypeAdapter(this, payTypes));

				//Set Item Selection Listener
				paytypeListView.setOnItemClickListener(new IncomeAddPayTypePicker(this,paytypeDialog));

				paytypeDialog.show();

				break;
			case R.id.imageViewRemove:
				// Clearing sets receiptUri to null, so save writes an empty image path; the camera
				// icon comes back as the placeholder.
				if (receiptUri != null) {
					receiptUri = null;
					receiptImageView.setImageResource(R.drawable.ic_camera);
					removeImageView.setVisibility(View.GONE);
				}
				break;
            case R.id.imageViewReceipt:

                // Item 0 is gallery and item 1 is camera; the list dialog passes that index to
                // IncomeAddChoiceListener.
                String[] listItems={getString(R.string.gallery),getString(R.string.camera)};
                AlertDialog.Builder builderPickMode = new AlertDialog.Builder(this);
                builderPickMode.setTitle(getString(R.string.pick_image_using));
                builderPickMode.setItems(listItems,new IncomeAddChoiceListener(this));
                builderPickMode.show();


                break;
            case R.id.textViewDate:

                // The picker opens on the date shown now, which AppUtils splits into year, month
                // and day; onDateSet writes the choice back.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, AppUtils.parseYear(dateView.getText().toString()), AppUtils.getMonthOfDate(dateView.getText().toString()), AppUtils.getDayOfDate(dateView.getText().toString()));
                datePickerDialog.show();
                break;
			case R.id.buttonSave:


				String amount=amountInput.getText().toString();

				// The displayed date is converted with toIsoDate before it is stored.
				String date= AppUtils.toIsoDate(dateView.getText().toString());
				String details=detailsInput.getText().toString();
				String imagePath=(receiptUri!=null)?receiptUri.toString():"";

				// an empty or malformed amount counts as zero
				double amountValue;
				try {
					amountValue = Double.parseDouble(amount);
				} catch (NumberFormatException e) {
					amountValue = 0;
				}
				// For example "0", "-5", "" or "abc" all end up here, while "12.5" goes on to the
				// category check.
				if(amountValue<=0){
					Toast.makeText(this, getString(R.string.toastAmountShouldBeGraterThenZero), Toast.LENGTH_SHORT).show();
				}
				else if(!categoryId.equals("")) {

                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("Income_Category_ID", categoryId);
                    values.put("Income_Client_ID", clientId);
                    // The raw text is stored, not amountValue, so "12.50" is kept exactly as it
                    // was typed.
                    values.put("Income_Amount", amount);
                    values.put("Income_Date", date);
                    values.put("Income_Payment_Type", paymentType);
                    values.put("Income_Details", details);
                    values.put("Income_Image_Path", imagePath);
                    values.put("Income_Company_ID", companyId);
                    db.insert("Income_Table", null, values);
					//Re-Populate the Widgets
					AppUtils.updateWidgets(this);
					finish();

				}
				else{
					Toast.makeText(this, getString(R.string.strPleaseSelectCategory), Toast.LENGTH_SHORT).show();
				}


				break;

            default:
                break;
        }


    }

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DatePicker reports month zero-based, and it is passed to formatDate unchanged.
		String dateSelected=AppUtils.formatDate(dayOfMonth, month, year);
		dateView.setText(dateSelected);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow closes the screen without saving.
		switch (item.getItemId()) {
			//arrow back icon
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the pay type names as rows of the dialog list. getItemId returns 0 for every row, so
	 * ids cannot tell rows apart and only the position does.
	 */
	public class IncomeAddPayTypeAdapter extends BaseAdapter {
		public Context context;
		public ArrayList<String> items;
		public LayoutInflater inflater;




		public IncomeAddPayTypeAdapter(Context context, ArrayList<String> items) {
			this.items = items;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {

			return items.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		//create or reuse a row for each pay type
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			IncomeAddViewHolder holder;

			if(v==null){
				v = inflater.inflate(R.layout.dialog_select_paytype_list_items, parent, false);
				holder = new IncomeAddViewHolder();
				v.setTag(holder);
			}
			else{
				holder = (IncomeAddViewHolder) v.getTag();
			}


			// The label lookup runs on every call, reused rows included, so the holder always
			// refers to this row's TextView.
			holder.nameView = v.findViewById(R.id.textViewName);
			holder.nameView.setText(items.get(position));
			return v;
		}


		public class IncomeAddViewHolder {

			public TextView nameView;

		}
	}
}
