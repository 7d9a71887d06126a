/*
 * Shows one company's dashboard. onCreate wires the drawer rows and dashboard tiles to onClick and
 * runs preference counters that decide when to prompt for a rating, load ads or offer the upgrade.
 * onResume recomputes the income, expense and balance totals. The upgrade dialog builds
 * billingClient and connects it; purchasesUpdatedListener then hands results to handlePurchase,
 * handleAcknowledgment and handleBillingResponse, which set the shared pro flag. Export stores a
 * format and file name and asks the user for a destination document. onActivityResult then starts
 * ExcelExportTask or PdfExportTask, which reload the transaction lists, write a file in app
 * storage and copy it to the chosen URI.
 */
package com.ixlevik.businessmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;


import c.a.a.a.d_2;
import c.a.a.a.g_2;
import c.a.a.a.h_2;
import c.a.a.a.p;
import c.a.a.a.q;
import c.a.a.a.r;
import c.a.a.a.s;
import c.a.a.a.t;
import c.a.a.a.u;
import c.a.a.a.w;
import c.a.a.a.y;
import app.util.AppUtils;
import app.database.ExcelRowWriter;
import app.core.MainBillingResponseListener;
import app.core.MainPurchaseFlowListener;
import app.core.MainVisibilityCallback;
import app.core.MainLoadCallback;
import app.core.RequiredFieldWatcher;
import app.core.SupportEmailClickListener;
import app.core.MainDismissClickListener;
import app.model.ExpenseEntry;
import app.model.Payment;
import app.model.Amount;
import app.database.DbHelper;
import app.database.ReportPdfWriter;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * One onClick serves every drawer row and dashboard tile because onCreate registers this activity
 * as their listener, so a new tile needs both a registration there and a case in onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate and used by onResume, loadTransactions and both export tasks, so none of
     * them may run before onCreate.
     */
    public DbHelper dbHelper;
    /**
     * Read from the COMPANY_ID extra. It stays null when the launching intent has no extras, and
     * it is passed unchanged to every query and to each child activity that takes a company.
     */
    public String companyId;
    public NavigationView navigationView;
    /**
     * upgradeLayout and upgradeView are assigned in onCreate so that hideUpgradeViews can hide
     * them later from purchase callbacks; calling hideUpgradeViews before that assignment would
     * throw a NullPointerException.
     */
    public LinearLayout upgradeLayout;
    public View upgradeView;
    /**
     * loadTransactions replaces these lists on every export rather than appending to them, in
     * descending key order as described there; the export tasks read them from their background
     * thread.
     */
    public ArrayList<ExpenseEntry> expenseList = new ArrayList<>();
    public ArrayList<ExpenseEntry> incomeList = new ArrayList<>();

    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Reset to false each time the export dialog opens and set by its checkbox. Only PdfExportTask
     * reads it, so the Excel export ignores it.
     */
    public boolean includeImages = false;

    /**
     * Stays null until the upgrade button is pressed, and each press replaces it with a new d_2.
     * handleAcknowledgment and querySkuDetails cast whatever is stored here to d_2.
     */
    public c.a.a.a.c_2 billingClient;
    /**
     * exportFileName and exportAsPdf are kept as fields because they are chosen in the export
     * dialog but only used after the document picker returns, in onActivityResult and the export
     * tasks.
     */
    public String exportFileName = "";
    public boolean exportAsPdf = false;

    /**
     * Branches on result.a. A value of 0 with a non-null list passes each purchase to
     * handlePurchase, 1 shows the cancelled message and 7 defers to handleBillingResponse. Any
     * other value, including 0 with a null list, shows the parse-failure message.
     */
    public c.a.a.a.i_2 purchasesUpdatedListener = new c.a.a.a.i_2() {
        @Override
        public void a(g_2 result, List<h_2> purchases) {
            if (result.a == 0 && purchases != null) {
                for (h_2 purchase : purchases) {
                    handlePurchase(MainActivity.this, purchase);
                }
            } else if (result.a == 1) {
                AppUtils.showMessageDialog(MainActivity.this, getString(R.string.strPurchaseCancelled));
            } else if (result.a == 7) {
                handleBillingResponse(MainActivity.this, result.a);
            } else {
                AppUtils.showMessageDialog(MainActivity.this, getString(R.string.strFailedToParsePurchaseData));
            }
        }
    };

    /**
     * The purchaseState read from purchase.c defaults to 1 when absent. Only 4 maps to 2 and is
     * ignored; every other value stores the pro flag, hides the upgrade rows and then goes on to
     * acknowledgment. The flag is written before acknowledging, so a failed acknowledgment does
     * not withdraw the upgrade on this device.
     */
    public static void handlePurchase(MainActivity activity, h_2 purchase) {
        int state = purchase.c.optInt("purchaseState", 1);
        int purchaseState = state == 4 ? 2 : 1;
        if (purchaseState == 1) {
            AppUtils.putStringPref(activity, "pref_pro_app_purchased", "true");
            activity.hideUpgradeViews();
            handleAcknowledgment(activity, purchase);
        }
    }

    private static void handleAcknowledgment(MainActivity activity, h_2 purchase) {
        // A missing acknowledged key defaults to true, so only an explicit false leads to the
        // acknowledgment request; purchases that are already acknowledged leave the method here.
        boolean isAcknowledged = purchase.c.optBoolean("acknowledged", true);
        if (!isAcknowledged) {
            JSONObject json = purchase.c;
            // The token is taken from the token key and falls back to purchaseToken. When both
            // keys are absent the value is an empty string, which the isEmpty branch below turns
            // into p.i.
            String tokenKey = json.optString("token", json.optString("purchaseToken"));

            if (tokenKey == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            c.a.a.a.a_2 params = new c.a.a.a.a_2();
            params.a = tokenKey;

            // Uses the client and listener stored on the activity. billingClient must already have
            // been set by showUpgradeDialog; otherwise clientImpl.a() is called on null and
            // throws.
            c.a.a.a.c_2 client = activity.billingClient;
            c.a.a.a.b_2 listener = activity.acknowledgeListener;

            d_2 clientImpl = (d_2) client;
            Future future;
            g_2 result;
            // Each guard picks a ready-made p result and falls through to listener.a. Only the
            // last branch schedules u, with a 30000L argument and t as the extra task. It returns
            // early when e gives back a non-null future and otherwise reports clientImpl.d().
            if (!clientImpl.a()) {
                result = p.l;
            } else if (TextUtils.isEmpty(params.a)) {
                c.g.b.a.e.e.a_2.g("BillingClient", "Please provide a valid purchase token.");
                result = p.i;
            } else if (!clientImpl.l) {
                result = p.b;
            } else {
                future = (Future) clientImpl.e(new u(clientImpl, params, listener), 30000L, new t(listener), clientImpl.b());
                if (future != null) {
                    return;
                }
                result = clientImpl.d();
            }

            // Reached only when no future was scheduled, so acknowledgeListener receives the
            // result here.
            listener.a(result);
        }
    }

    /**
     * Ignores the result it receives and always logs the same acknowledgement line, so a failed
     * acknowledgment shows up only as that log entry.
     */
    public c.a.a.a.b_2 acknowledgeListener = new c.a.a.a.b_2() {
        @Override
        public void a(g_2 result) {
            Log.d("IN_APP", "Purchase acknowledged!");
        }
    };

    /**
     * Codes -3 to -1 and 3 to 5 show the parse-failure message. Code 7 stores the pro flag,
     * reports a restore and hides the upgrade rows. Every other code, 0 included, is ignored
     * without feedback.
     */
    public static void handleBillingResponse(MainActivity activity, int responseCode) {
        switch (responseCode) {
            case -3:
            case -2:
            case -1:
            case 3:
            case 4:
            case 5:
                AppUtils.showMessageDialog(activity, activity.getString(R.string.strFailedToParsePurchaseData));
                break;
            case 7:
                AppUtils.putStringPref(activity, "pref_pro_app_purchased", "true");
                AppUtils.showMessageDialog(activity, activity.getString(R.string.strPurchaseRestored));
                activity.hideUpgradeViews();
                break;
        }
    }

    /**
     * Builds a one-element list holding the single product id, copies it into a second list and
     * wraps each id in q. An empty id throws IllegalArgumentException before anything is
     * scheduled. Failures found by the guards, or a null future, end in listener.a(result, null),
     * so MainPurchaseFlowListener must accept a null list.
     */
    public static void querySkuDetails(MainActivity activity) {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("gsw_business_manager_pro_upgrade");
        ArrayList<String> skus = new ArrayList<>(skuList);
        c.a.a.a.c_2 client = activity.billingClient;
        MainPurchaseFlowListener listener = new MainPurchaseFlowListener(activity);
        d_2 clientImpl = (d_2) client;
        g_2 result;
        if (!clientImpl.a()) {
            result = p.l;
        } else if (TextUtils.isEmpty("inapp")) {
            c.g.b.a.e.e.a_2.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = p.f;
        } else {
            ArrayList<q> skuRequests = new ArrayList<>();
            for (String sku : skus) {
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuRequests.add(new q(sku));
            }
            // Follows the same scheduling pattern as handleAcknowledgment: w carries the type, the
            // q list and the listener, and y gets the listener. A non-null future ends the method
            // without calling the listener here.
            if ((Future) clientImpl.e(new w(clientImpl, "inapp", skuRequests, listener), 30000L, new y(listener), clientImpl.b()) != null) {
                return;
            }
            result = clientImpl.d();
        }
        listener.a(result, null);
    }

    /**
     * Order matters here. The saved locale is applied before setContentView, the drawer toggle is
     * created only after the toolbar is installed, and the final hideUpgradeViews call depends on
     * upgradeLayout and upgradeView having been looked up earlier in this method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Install the toolbar as the support action bar
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Register the drawer toggle and sync its indicator with the drawer state
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        this.navigationView = findViewById(R.id.nav_view);
        this.dbHelper = new DbHelper(this);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            this.companyId = extra.getString("COMPANY_ID");
        }

        // All drawer labels share one semi-dark color, while each icon gets its own tint below.
        int textColor = ContextCompat.getColor(this, R.color.textColorSemiDark);

        ImageView imageViewSelectCompany = this.navigationView.findViewById(R.id.imageViewSelectCompany),
                imageViewCurrency = this.navigationView.findViewById(R.id.imageViewCurrency),
                imageViewLanguage = this.navigationView.findViewById(R.id.imageViewLanguage),
                imageViewIncome = this.navigationView.findViewById(R.id.imageViewIncomeCategory),
                imageViewExpense = this.navigationView.findViewById(R.id.imageViewExpenseCategory),
                imageViewCompanyInfo = this.navigationView.findViewById(R.id.imageViewEditCompanyInfo),
                imageViewUpgrade = this.navigationView.findViewById(R.id.imageViewUpgradeToPro),
                imageViewExport = this.navigationView.findViewById(R.id.imageViewExport),
                imageViewSettings = this.navigationView.findViewById(R.id.imageViewSettings),
                imageViewBackup = this.navigationView.findViewById(R.id.imageViewBackupAndRestore),
                imageViewEmail = this.navigationView.findViewById(R.id.imageViewEmailUs),
                imageViewShare = this.navigationView.findViewById(R.id.imageViewShare),
                imageViewRate = this.navigationView.findViewById(R.id.imageViewRate);

        imageViewSelectCompany.setColorFilter(ContextCompat.getColor(this, R.color.colorSelectCompany));
        imageViewCurrency.setColorFilter(ContextCompat.getColor(this, R.color.colorCurrency));
        imageViewLanguage.setColorFilter(ContextCompat.getColor(this, R.color.colorLanguage));
        imageViewIncome.setColorFilter(ContextCompat.getColor(this, R.color.colorIncome));
        imageViewExpense.setColorFilter(ContextCompat.getColor(this, R.color.colorExpense));
        imageViewCompanyInfo.setColorFilter(ContextCompat.getColor(this, R.color.colorEditCompanyInfo));
        imageViewUpgrade.setColorFilter(ContextCompat.getColor(this, R.color.colorUpgradeToPro));
        imageViewExport.setColorFilter(ContextCompat.getColor(this, R.color.colorExport));
        imageViewSettings.setColorFilter(ContextCompat.getColor(this, R.color.colorSettings));
        imageViewBackup.setColorFilter(ContextCompat.getColor(this, R.color.colorBackupRestore));
        imageViewEmail.setColorFilter(ContextCompat.getColor(this, R.color.colorEmailUs));
        imageViewShare.setColorFilter(ContextCompat.getColor(this, R.color.colorShareApp));
        imageViewRate.setColorFilter(ContextCompat.getColor(this, R.color.colorRateApp));

        TextView textViewSelectCompany = this.navigationView.findViewById(R.id.textViewSelectCompany),
                textViewCurrency = this.navigationView.findViewById(R.id.textViewCurrency),
                textViewLanguage = this.navigationView.findViewById(R.id.textViewLanguage),
                textViewIncome = this.navigationView.findViewById(R.id.textViewIncomeCategory),
                textViewExpense = this.navigationView.findViewById(R.id.textViewExpenseCategory),
                textViewCompanyInfo = this.navigationView.findViewById(R.id.textViewEditCompanyInfo),
                textViewUpgrade = this.navigationView.findViewById(R.id.textVieUpgradeToPro),
                textViewExport = this.navigationView.findViewById(R.id.textVieExport),
                textViewSettings = this.navigationView.findViewById(R.id.textVieSettings),
                textViewBackupRestore = this.navigationView.findViewById(R.id.textVieBackupAndRestore),
                textViewEmailUs = this.navigationView.findViewById(R.id.textViewEmailUs),
                textViewShareApp = this.navigationView.findViewById(R.id.textVieShareApp),
                textViewRateApp = this.navigationView.findViewById(R.id.textVieRateApp),
                textViewMoreApps = this.navigationView.findViewById(R.id.textVieMoreApps);

        textViewSelectCompany.setTextColor(textColor);
        textViewCurrency.setTextColor(textColor);
        textViewLanguage.setTextColor(textColor);
        textViewIncome.setTextColor(textColor);
        textViewExpense.setTextColor(textColor);
        textViewCompanyInfo.setTextColor(textColor);
        textViewUpgrade.setTextColor(textColor);
        textViewExport.setTextColor(textColor);
        textViewSettings.setTextColor(textColor);
        textViewBackupRestore.setTextColor(textColor);
        textViewEmailUs.setTextColor(textColor);
        textViewShareApp.setTextColor(textColor);
        textViewRateApp.setTextColor(textColor);
        textViewMoreApps.setTextColor(textColor);

        // There are fourteen drawer rows, including More apps, which has no icon or tint. The row
        // containers, not their icons or labels, carry the ids that onClick switches on.
        LinearLayout laySelectCompany = this.navigationView.findViewById(R.id.laySelectCompany),
                layCurrency = this.navigationView.findViewById(R.id.layCurrency),
                layLanguage = this.navigationView.findViewById(R.id.layLanguage),
                layIncome = this.navigationView.findViewById(R.id.layIncomeCategory),
                layExpense = this.navigationView.findViewById(R.id.layExpenseCategory),
                layCompanyInfo = this.navigationView.findViewById(R.id.layEditCompanyInfo),
                layUpgrade = this.navigationView.findViewById(R.id.layUpgradeToPro),
                layExport = this.navigationView.findViewById(R.id.layExport),
                laySettings = this.navigationView.findViewById(R.id.laySettings),
                layBackupRestore = this.navigationView.findViewById(R.id.layBackupAndRestore),
                layEmailUs = this.navigationView.findViewById(R.id.layEmailUs),
                layShareApp = this.navigationView.findViewById(R.id.layShareApp),
                layRateApp = this.navigationView.findViewById(R.id.layRateApp),
                layMoreApps = this.navigationView.findViewById(R.id.layMoreApps);

        // Kept as fields so hideUpgradeViews can later hide both the upgrade row and the separate
        // viewUpgradeToPro view.
        upgradeLayout = layUpgrade;
        upgradeView = this.navigationView.findViewById(R.id.viewUpgradeToPro);

        laySelectCompany.setOnClickListener(this);
        layCurrency.setOnClickListener(this);
        layLanguage.setOnClickListener(this);
        layIncome.setOnClickListener(this);
        layExpense.setOnClickListener(this);
        layCompanyInfo.setOnClickListener(this);
        layUpgrade.setOnClickListener(this);
        layExport.setOnClickListener(this);
        laySettings.setOnClickListener(this);
        layBackupRestore.setOnClickListener(this);
        layEmailUs.setOnClickListener(this);
        layShareApp.setOnClickListener(this);
        layRateApp.setOnClickListener(this);
        layMoreApps.setOnClickListener(this);

        // The eight dashboard tiles share onClick with the drawer rows but take only the cases
        // that skip onBackPressed, since no drawer is open when they are tapped.
        FrameLayout laySchedule = findViewById(R.id.laySchedule),
                layGraphs = findViewById(R.id.layGraphs),
                laySendInvoice = findViewById(R.id.laySendInvoice),
                layExcelSheet = findViewById(R.id.layExcelSheet),
                layIncomeList = findViewById(R.id.layIncome),
                layExpenseList = findViewById(R.id.layExpense),
                layClientList = findViewById(R.id.layClientList),
                layProviderList = findViewById(R.id.layProviderList);

        laySchedule.setOnClickListener(this);
        layGraphs.setOnClickListener(this);
        laySendInvoice.setOnClickListener(this);
        layExcelSheet.setOnClickListener(this);
        layIncomeList.setOnClickListener(this);
        layExpenseList.setOnClickListener(this);
        layClientList.setOnClickListener(this);
        layProviderList.setOnClickListener(this);

        // Mode 0 is MODE_PRIVATE, so this is the same sharedpreferences file that is read
        // elsewhere with MODE_PRIVATE.
        SharedPreferences prefs = getSharedPreferences("sharedpreferences", 0);

        // rate_app_count rises by one per onCreate until it reads 9. On the next onCreate, with
        // rate_app still LATER, it resets to 0 and the rating dialog opens; from a fresh install
        // that is the tenth onCreate, and then every tenth after it. Once rate_app becomes NEVER
        // or RATED the count stays at 9 and the dialog never opens from here.
        String rateApp = prefs.getString("rate_app", "LATER");
        int rateAppCount = getSharedPreferences("sharedpreferences", MODE_PRIVATE).getInt("rate_app_count", 0);
        if (rateAppCount < 9) {
            AppUtils.putIntPref(this, "rate_app_count", rateAppCount + 1);
        } else if (rateApp.equals("LATER")) {
            AppUtils.putIntPref(this, "rate_app_count", 0);
            showRateAppDialog();
        }

        // Ads and the upgrade prompt are considered only when the device is online and
        // pref_pro_app_purchased is empty; any stored value, not just true, skips this whole
        // block.
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").equals("")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();

            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);

            adView.setAdListener(new MainVisibilityCallback(this));

            // The interstitial counter cycles through 0, 1, 2 and 3. The first three qualifying
            // launches only increment it; the fourth resets it and requests an interstitial, which
            // is handed to MainLoadCallback. The increment re-reads the preference, which holds
            // the same value as adCounter.
            int adCounter = prefs.getInt("pref_ads_main_activity", 0);
            if (adCounter >= 3) {
                AppUtils.putIntPref(this, "pref_ads_main_activity", 0);
                AdRequest.Builder advertisementBuilder = new AdRequest.Builder();
                AdRequest adRequestInterstitial = advertisementBuilder.build();
                InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequestInterstitial, new MainLoadCallback(this));
            } else {
                AppUtils.putIntPref(this, "pref_ads_main_activity", prefs.getInt("pref_ads_main_activity", 0) + 1);
            }

            // Uses the same scheme with a threshold of 39, so the upgrade dialog appears on every
            // fortieth online launch while the pro flag is unset.
            int count = prefs.getInt("pref_upgrade_to_pro_dialog", 0);
            if (count >= 39) {
                AppUtils.putIntPref(this, "pref_upgrade_to_pro_dialog", 0);
                showUpgradeDialog();
            } else {
                AppUtils.putIntPref(this, "pref_upgrade_to_pro_dialog", prefs.getInt("pref_upgrade_to_pro_dialog", 0) + 1);
            }

        }
        // Checked outside the online block so that a pro user loses the upgrade rows even when
        // offline.
        if (prefs.getString("pref_pro_app_purchased", "").equals("true")) {
            hideUpgradeViews();
        }
    }

    /**
     * Runs after onCreate and again after returning from any child activity, so the totals reflect
     * changes made there. Each amount is a string column parsed with Double.parseDouble; a
     * non-numeric or null value throws and stops the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        TextView textViewCompanyName = this.navigationView.findViewById(R.id.textViewCompanyName);
        // Set here rather than in onCreate so that a name changed while this activity was in the
        // background is shown on return.
        textViewCompanyName.setText(this.dbHelper.getCompanyName(companyId));

        double totalIncome = 0;
        double totalExpense = 0;
        double totalSum;

        TextView textViewIncomeAmount = findViewById(R.id.textViewIncomeAmount);
        TextView textViewExpenseAmount = findViewById(R.id.textViewExpenseAmount);
        TextView textViewBalanceAmount = findViewById(R.id.textViewBalanceAmount);

        // A null cursor is skipped and counts as zero, and a non-null cursor is closed whether or
        // not it had rows.
        Cursor cursorIncome = dbHelper.getIncomesByCompany(companyId);
        if (cursorIncome != null && cursorIncome.moveToFirst()) {
            do {
                String amount = cursorIncome.getString(cursorIncome.getColumnIndex("Income_Amount"));
                totalIncome += Double.parseDouble(amount);
            } while (cursorIncome.moveToNext());
        }
        if (cursorIncome != null) {
            cursorIncome.close();
        }

        Cursor cursorExpense = dbHelper.getExpensesByCompany(companyId);
        if (cursorExpense != null && cursorExpense.moveToFirst()) {
            do {
                String amount = cursorExpense.getString(cursorExpense.getColumnIndex("Expense_Amount"));
                totalExpense += Double.parseDouble(amount);
            } while (cursorExpense.moveToNext());
        }
        if (cursorExpense != null) {
            cursorExpense.close();
        }

        SharedPreferences sharedPrefs = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
        // The symbol defaults to $ when none was chosen and is prefixed to the two-decimal total.
        textViewIncomeAmount.setText(sharedPrefs.getString("pref_currency_symbol", "$") + AppUtils.formatTwoDecimals(totalIncome));
        textViewExpenseAmount.setText(sharedPrefs.getString("pref_currency_symbol", "$") + AppUtils.formatTwoDecimals(totalExpense));

        totalSum = totalIncome - totalExpense;

        // A negative balance puts the minus sign before the symbol. For example, income 100 and
        // expense 250.5 give -150.5, shown as -$150.50 when the symbol is $ and formatTwoDecimals
        // yields two places.
        if (totalSum < 0) {
            textViewBalanceAmount.setText("-" + sharedPrefs.getString("pref_currency_symbol", "$") + AppUtils.formatTwoDecimals(Math.abs(totalSum)));
        } else {
            textViewBalanceAmount.setText(sharedPrefs.getString("pref_currency_symbol", "$") + AppUtils.formatTwoDecimals(totalSum));
        }
    }

    /**
     * The rating dialog is reached from the launch counter in onCreate and from the Rate row. The
     * laterView link, bound to textViewNever, stores NEVER and so stops the counter prompt for
     * good. Closing the dialog any other way leaves rate_app at LATER, so the prompt returns after
     * ten more launches.
     */
    public final void showRateAppDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        final TextView titleView = dialog.findViewById(R.id.textViewTitle),
                laterView = dialog.findViewById(R.id.textViewNever),
                descriptionView = dialog.findViewById(R.id.textViewDescription);

        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar1);

        final Button button = dialog.findViewById(R.id.btnRate);

        button.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        laterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.putStringPref(MainActivity.this, "rate_app", "NEVER");
                dialog.dismiss();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Updates the texts as the rating changes. Three stars or fewer, including an
                // untouched bar at 0, show the first title and description; anything higher shows
                // the second pair.
                if (rating <= 3.0f) {
                    titleView.setText(getString(R.string.strRateDialogTitle1));
                    descriptionView.setText(getString(R.string.strRateDialogDescription1));
                } else {
                    titleView.setText(getString(R.string.strRateDialogTitle2));
                    descriptionView.setText(getString(R.string.strRateDialogDescription2));
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so that the feedback dialog or the store page does not open on
                // top of it. A rating of 3 or less leaves rate_app at LATER and opens the feedback
                // dialog. A higher rating stores RATED and opens the playstore_url resource with a
                // VIEW intent, which throws ActivityNotFoundException if no app can handle it.
                dialog.dismiss();
                float ratingValue = ratingBar.getRating();
                if (ratingValue <= 3) {
                    showFeedbackDialog(MainActivity.this);
                } else {
                    AppUtils.putStringPref(MainActivity.this, "rate_app", "RATED");
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.playstore_url))));
                }
            }
        });

        dialog.show();
    }

    /**
     * Uses GONE rather than INVISIBLE so the drawer also drops the space taken by the upgrade row
     * and its separate view.
     */
    public final void hideUpgradeViews() {
        upgradeLayout.setVisibility(View.GONE);
        upgradeView.setVisibility(View.GONE);
    }

    /**
     * Feature 1 is FEATURE_NO_TITLE, and the layout of -1 by -2 is MATCH_PARENT by WRAP_CONTENT,
     * matching showRateAppDialog. The decor background is made transparent so only the layout's
     * own background is drawn.
     */
    public final void showUpgradeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_upgrade_to_pro);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        }

        ((TextView) dialog.findViewById(R.id.buttonUpgrade)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap only shows a message and leaves this dialog open. An online tap
                // always builds a new d_2, replacing whatever billingClient held before.
                if (AppUtils.isNetworkConnected(MainActivity.this)) {
                    MainActivity activity = MainActivity.this;
                    c.a.a.a.i_2 listener = activity.purchasesUpdatedListener;

                    if (listener == null) {
                        throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                    }

                    d_2 client = new d_2(null, true, activity, listener);
                    // Stored before connecting so that handleAcknowledgment and querySkuDetails,
                    // which read billingClient, use this client.
                    activity.billingClient = client;

                    // Every outcome below, whether success, failure or an early exit, is reported
                    // through this listener's a method.
                    MainBillingResponseListener stateListener = new MainBillingResponseListener(activity);

                    // When client.a() returns false, the branch depends on the field client.a: 1
                    // reports p.d, 3 reports p.l, and any other value starts a connection attempt.
                    // When client.a() returns true, p.k is reported at once.
                    if (!client.a()) {
                        if (client.a == 1) {
                            ((c.g.b.a.e.e.a_2) null).g("BillingClient", "Client is already in the process of connecting to billing service.");
                            stateListener.a(p.d);
                        } else if (client.a == 3) {
                            ((c.g.b.a.e.e.a_2) null).g("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                            stateListener.a(p.l);
                        } else {
                            // client.a is set to 1 before anything else, so another attempt on
                            // this same client during the connection would take the p.d branch.
                            // Every failure path below sets it back to 0.
                            client.a = 1;
                            s connection = client.d;
                            r receiverManager = connection.b;
                            Context context = connection.a;
                            // receiverManager.b guards the registration, so the PURCHASES_UPDATED
                            // receiver is registered at most once per receiverManager.
                            if (!receiverManager.b) {
                                context.registerReceiver(receiverManager.c_4.b, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
                                receiverManager.b = true;
                            }

                            ((c.g.b.a.e.e.a_2) null).f("BillingClient", "Starting in-app billing setup.");
                            // client.g is built before binding because bindService below takes it
                            // as the connection, and it carries stateListener.
                            client.g = new c.a.a.a.o(client, stateListener);

                            // The bind intent is limited to one package. Only the first resolved
                            // service is tried, and it is used only when its package equals that
                            // name and it has a class name.
                            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                            intent.setPackage("com.android.vending");
                            List<ResolveInfo> resolveInfos = client.e.getPackageManager().queryIntentServices(intent, 0);
                            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                                ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
                                if (serviceInfo != null) {
                                    String packageName = serviceInfo.packageName;
                                    String className = serviceInfo.name;

                                    String message;
                                    if (!"com.android.vending".equals(packageName) || className == null) {
                                        message = "The device doesn't have valid Play Store.";
                                    } else {
                                        ComponentName component = new ComponentName(packageName, className);
                                        Intent intentCopy = new Intent(intent);
                                        intentCopy.setComponent(component);
                                        intentCopy.putExtra("playBillingLibraryVersion", client.b);
                                        // Flag 1 is BIND_AUTO_CREATE. A successful bind dismisses
                                        // the dialog and returns, leaving client.a at 1. A refused
                                        // bind logs the blocked message and falls through to the
                                        // shared failure exit.
                                        if (client.e.bindService(intentCopy, client.g, 1)) {
                                            ((c.g.b.a.e.e.a_2) null).f("BillingClient", "Service was bonded successfully.");
                                            dialog.dismiss();
                                            return;
                                        }
                                        message = "Connection to Billing service is blocked.";

                                    }
                                    ((c.g.b.a.e.e.a_2) null).g("BillingClient", message);
                                }
                            }
                            // This is the shared failure exit for no resolved service, no service
                            // info, the wrong package or a refused bind. client.a returns to 0 so
                            // a later attempt can start over, and stateListener gets p.c.
                            client.a = 0;
                            ((c.g.b.a.e.e.a_2) null).f("BillingClient", "Billing service unavailable on device.");
                            stateListener.a(p.c);
                        }
                    } else {
                        ((c.g.b.a.e.e.a_2) null).f("BillingClient", "Service connection is valid. No need to re-initialize.");
                        stateListener.a(p.k);
                    }
                    // Reached on every online path except a successful bind, which dismissed the
                    // dialog and returned earlier.
                    dialog.dismiss();
                } else {
                    AppUtils.showMessageDialog(MainActivity.this, getString(R.string.InterconnOffline));
                }
            }
        });

        dialog.show();
    }

    /**
     * A task starts only on RESULT_OK for request code 12, the export picker, with a non-null data
     * URI. exportAsPdf, chosen before the picker opened, decides which task runs. A cancelled
     * picker or a missing URI does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 12 && data != null) {
                Uri uri = data.getData();

                if (uri != null) {
                    if (exportAsPdf) {
                        new PdfExportTask().execute(uri);
                        return;
                    } else {
                        new ExcelExportTask().execute(uri);
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Drawer rows call onBackPressed first so the open drawer closes before the next screen or
     * dialog shows. Cases that break fall through to the single startActivity at the end. Cases
     * that return start or show something themselves, and unknown ids return without doing
     * anything.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();

        // The Rate row is handled before the switch and reopens the rating dialog whatever
        // rate_app holds, so a user who chose NEVER can still rate from the drawer.
        if (id != R.id.layRateApp) {
            switch (id) {
                case R.id.layBackupAndRestore:
                    onBackPressed();
                    intent = new Intent(this, BackupAndRestoreActivity.class);
                    break;

                case R.id.layClientList:
                    intent = new Intent(this, ClientListActivity.class);
                    intent.putExtra("COMPANY_ID", companyId);
                    break;

                case R.id.layCurrency:
                    onBackPressed();
                    intent = new Intent(this, CurrencyActivity.class);
                    break;

                case R.id.layEditCompanyInfo:
                    intent = new Intent(this, CompanyEditActivity.class);
                    intent.putExtra("COMPANY_ID", companyId);
                    break;

                case R.id.layEmailUs:
                    onBackPressed();
                    // Builds a mailto SENDTO intent for the support_email_id resource with a
                    // subject made of the app name and the package name, and wraps it in a
                    // chooser.
                    Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", getString(R.string.support_email_id), null));
                    emailIntent.putExtra("android.intent.extra.SUBJECT", new StringBuilder().append("Mail to ").append(getString(R.string.app_name)).append(" (").append(getPackageName()).append(")").toString());
                    emailIntent.putExtra("android.intent.extra.TEXT", "");
                    intent = Intent.createChooser(emailIntent, "Send email...");
                    break;

                case R.id.layExcelSheet:
                    intent = new Intent(this, SpreadsheetActivityYearly.class);
                    intent.putExtra("COMPANY_ID", companyId);
                    break;

                case R.id.layExpense:
                    intent = new Intent(this, ExpenseListActivity.class);
                    intent.putExtra("COMPANY_ID", companyId);
                    break;

                case R.id.layExpenseCategory:
                    onBackPressed();
                    intent = new Intent(this, CategoryExpenseListActivity.class)
                            .putExtra("COMPANY_ID", companyId);
                    break;

                case R.id.layExport:
                    onBackPressed();
                    // includeImages starts at false on every export so an earlier choice does not
                    // carry over; only the checkbox in this dialog changes it.
                    includeImages = false;

                    View customView = View.inflate(this, R.layout.checkbox, null);
                    CheckBox myCheckBox = customView.findViewById(R.id.checkbox);

                    myCheckBox.setText(getString(R.string.strIncludeTransactionImagesInPDF));
                    myCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                            includeImages = isChecked;
                        }
                    });

                    final String[] options = new String[]{getString(R.string.strExportToExcel), getString(R.string.strExportToPDF)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);


                    builder.setView(customView);
                    builder.setTitle(getString(R.string.strPickExportOptions));
                    builder.setItems(options,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Option 0 is Excel and option 1 is PDF, so exportAsPdf is
                                    // true for any index other than 0. The file name is the app
                                    // name with spaces turned into underscores, an underscore, a
                                    // 17-digit ddMMyyyyHHmmssSSS stamp in the default time zone,
                                    // and .xls or .pdf. An app name with one space gives
                                    // Word_Word_ followed by the digits. The picker receives it
                                    // only as a suggested title, while the local file in app
                                    // storage keeps this exact name.
                                    exportAsPdf = which != 0;

                                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                                    intent.addCategory("android.intent.category.OPENABLE");
                                    intent.setType(exportAsPdf ? "application/pdf" : "application/excel");

                                    String currentDateTime = new SimpleDateFormat("ddMMyyyyHHmmssSSS", Locale.ENGLISH).format(new Date());
                                    String name = getString(R.string.app_name);

                                    exportFileName = new StringBuilder().append(name.replace(" ", "_")).append("_").append(currentDateTime).append(exportAsPdf ? ".pdf" : ".xls").toString();
                                    intent.putExtra("android.intent.extra.TITLE", exportFileName);
                                    startActivityForResult(intent, 12);
                                }
                            });

                    builder.show();
                    // Returns because the work continues in the list click handler and in
                    // onActivityResult, not in the startActivity at the end of onClick.
                    return;

                case R.id.layGraphs:
                    intent = new Intent(this, ChartsActivity.class);
                    intent.putExtra("COMPANY_ID", companyId);
                    break;

                case R.id.layIncome:
                    intent = new Intent(this, IncomeListActivity.class);
                    intent.putExtra("COMPANY_ID", companyId);
                    break;

                case R.id.layIncomeCategory:
                    onBackPressed();
                    intent = new Intent(this, CategoryIncomeListActivity.class)
                            .putExtra("COMPANY_ID", companyId);
                    break;

                case R.id.layLanguage:
                    onBackPressed();
                    intent = new Intent(this, LanguageActivity.class);
                    break;

                case R.id.layMoreApps:
                    // Tries the market search scheme for dev_pub_account first. When no app
                    // handles that scheme, it falls back to the web developer page; both branches
                    // start the activity themselves and return.
                    onBackPressed();
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("market://search?q=pub:").append(getString(R.string.dev_pub_account)).toString())));
                        return;
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/developer?id=").append(getString(R.string.dev_pub_account)).toString())));
                        return;
                    }
                case R.id.layProviderList:
                    intent = new Intent(this, ProviderListActivity.class);
                    intent.putExtra("COMPANY_ID", companyId);
                    break;

                case R.id.layUpgradeToPro:
                    // Closes the drawer and shows the same upgrade dialog that the launch counter
                    // uses. Connectivity is not checked here, because the dialog's button checks
                    // it.
                    onBackPressed();
                    showUpgradeDialog();
                    return;
                case R.id.laySchedule:
                    intent = new Intent(this, SchedulerActivity.class);
                    intent.putExtra("COMPANY_ID", companyId);
                    break;
                case R.id.laySelectCompany:
                    // Closes the drawer and finishes this activity, going back to whatever screen
                    // launched it.
                    onBackPressed();
                    finish();
                    return;
                case R.id.laySendInvoice:
                    intent = new Intent(this, InvoiceActivity.class);
                    intent.putExtra("COMPANY_ID", companyId);
                    break;
                case R.id.laySettings:
                    onBackPressed();
                    startActivity(new Intent(this, SettingsActivity.class));
                    return;
                case R.id.layShareApp:
                    onBackPressed();
                    // The shared text is the app name, a fixed tagline and a store link built from
                    // this package name, sent as plain text through a chooser.
                    String shareText = new StringBuilder().append(getString(R.string.app_name)).append(", Easily manage your business Income and Expense!\nDownload URL: https://play.google.com/store/apps/details?id=").append(getPackageName()).toString();
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                    intent = Intent.createChooser(shareIntent, "Share Via");
                    break;
                default:
                    return;
            }

        } else {
            onBackPressed();
            showRateAppDialog();
            return;
        }
        startActivity(intent);
    }

    /**
     * Closes the drawer if it is open; otherwise it hands control to the dispatcher for normal
     * back handling. Drawer rows in onClick call this while the drawer is open, so for them it
     * only closes the drawer; with the drawer closed it acts as a real back press.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Runs on the UI thread from each export task's onPreExecute, so its database reads finish
     * before doInBackground reads the lists. Both lists are emptied first, then refilled from
     * TreeMaps keyed by a type letter, the date string and the row id.
     */
    public static void loadTransactions(MainActivity activity) {
        activity.expenseList = new ArrayList<ExpenseEntry>();
        activity.incomeList = new ArrayList<ExpenseEntry>();

        TreeMap<String, ExpenseEntry> expenseMap = new TreeMap<String, ExpenseEntry>(Collections.<String>reverseOrder());
        TreeMap<String, ExpenseEntry> incomeMap = new TreeMap<String, ExpenseEntry>(Collections.<String>reverseOrder());

        Cursor cursor = activity.dbHelper.getIncomesByCompany(activity.companyId);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String sortDate = cursor.getString(cursor.getColumnIndex("Income_Date"));
                String columnId = cursor.getString(cursor.getColumnIndex("Income_Column_ID"));
                String categoryId = cursor.getString(cursor.getColumnIndex("Income_Category_ID"));
                String clientId = cursor.getString(cursor.getColumnIndex("Income_Client_ID"));
                String amount = cursor.getString(cursor.getColumnIndex("Income_Amount"));
                String date = cursor.getString(cursor.getColumnIndex("Income_Date"));
                String paymentType = cursor.getString(cursor.getColumnIndex("Income_Payment_Type"));
                String details = cursor.getString(cursor.getColumnIndex("Income_Details"));
                String imagePath = cursor.getString(cursor.getColumnIndex("Income_Image_Path"));

                // If the category lookup returns several rows, the last one wins; no row gives an
                // empty name and icon.
                Cursor categoryCursor = activity.dbHelper.getIncomeCategoryById(categoryId);
                String categoryName;
                String iconName;
                if (categoryCursor != null && categoryCursor.moveToFirst()) {
                    do {
                        categoryName = categoryCursor.getString(categoryCursor.getColumnIndex("Income_Category_Name"));
                        iconName = categoryCursor.getString(categoryCursor.getColumnIndex("Income_Category_Icon_Name"));
                    } while (categoryCursor.moveToNext());
                } else {
                    categoryName = "";
                    iconName = "";
                }
                if (categoryCursor != null) {
                    categoryCursor.close();
                }

                // The same ExpenseEntry slots hold the client here and the provider for expenses,
                // with each entry tagged INCOME or EXPENSE.
                String clientName = activity.dbHelper.getClientName(clientId);

                ExpenseEntry expenseEntry = new ExpenseEntry(columnId, categoryId, categoryName, iconName, clientId, clientName, amount, date, paymentType, details, "INCOME", imagePath);
                incomeMap.put(new StringBuilder().append("I").append(sortDate.concat(columnId)).toString(), expenseEntry);
            } while (cursor.moveToNext());
            cursor.close();
        }

        cursor = activity.dbHelper.getExpensesByCompany(activity.companyId);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String sortDate = cursor.getString(cursor.getColumnIndex("Expense_Date"));
                String columnId = cursor.getString(cursor.getColumnIndex("Expense_Column_ID"));
                String categoryId = cursor.getString(cursor.getColumnIndex("Expense_Category_ID"));
                String providerId = cursor.getString(cursor.getColumnIndex("Expense_Provider_ID"));
                String amount = cursor.getString(cursor.getColumnIndex("Expense_Amount"));
                String date = cursor.getString(cursor.getColumnIndex("Expense_Date"));
                String paymentType = cursor.getString(cursor.getColumnIndex("Expense_Payment_Type"));
                String details = cursor.getString(cursor.getColumnIndex("Expense_Details"));
                String imagePath = cursor.getString(cursor.getColumnIndex("Expense_Image_Path"));

                Cursor categoryCursor = activity.dbHelper.getExpenseCategoryById(categoryId);
                String categoryName;
                String iconName;
                if (categoryCursor != null && categoryCursor.moveToFirst()) {
                    do {
                        categoryName = categoryCursor.getString(categoryCursor.getColumnIndex("Expense_Category_Name"));
                        iconName = categoryCursor.getString(categoryCursor.getColumnIndex("Expense_Category_Icon_Name"));
                    } while (categoryCursor.moveToNext());
                } else {
                    categoryName = "";
                    iconName = "";
                }
                if (categoryCursor != null) {
                    categoryCursor.close();
                }

                String providerName = activity.dbHelper.getProviderName(providerId);

                ExpenseEntry expenseEntry = new ExpenseEntry(columnId, categoryId, categoryName, iconName, providerId, providerName, amount, date, paymentType, details, "EXPENSE", imagePath);
                expenseMap.put(new StringBuilder().append("Z").append(sortDate.concat(columnId)).toString(), expenseEntry);
            } while (cursor.moveToNext());
            cursor.close();
        }

        // New lists are built from the map values, so the fields never share storage with the
        // maps.
        activity.expenseList = new ArrayList<ExpenseEntry>(expenseMap.values());
        activity.incomeList = new ArrayList<ExpenseEntry>(incomeMap.values());
    }

    /**
     * Shown after a rating of three or fewer. Both actions use the primary color.
     * RequiredFieldWatcher receives the submit view and that color, SupportEmailClickListener
     * receives the text field and the dialog, and MainDismissClickListener receives the dialog.
     */
    public static void showFeedbackDialog(MainActivity mainActivity) {
        final Dialog dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback_suggestions);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView txtSubmit = dialog.findViewById(R.id.textViewSubmit);
        TextView txtNotNow = dialog.findViewById(R.id.textViewNotNow);
        EditText editTextFeedback = dialog.findViewById(R.id.editTextFeedback);

        int primaryColor = ContextCompat.getColor(mainActivity, R.color.colorPrimary);
        txtSubmit.setTextColor(primaryColor);
        txtNotNow.setTextColor(primaryColor);
        editTextFeedback
                .addTextChangedListener(new RequiredFieldWatcher(mainActivity, txtSubmit, primaryColor));
        txtSubmit.setOnClickListener(new SupportEmailClickListener(mainActivity, editTextFeedback, dialog));
        txtNotNow.setOnClickListener(new MainDismissClickListener(mainActivity, dialog));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * onPreExecute shows a non-cancelable progress dialog and reloads the lists on the UI thread.
     * doInBackground writes an xls file into app storage and copies it to the picked URI.
     * onPostExecute dismisses the progress dialog and offers the local file. As an inner class,
     * the task reads the activity's lists, dbHelper and exportFileName directly.
     */
    public class ExcelExportTask extends AsyncTask<Uri, Void, String> {
        /**
         * Stays null when there were no transactions. Otherwise it is set after the write attempt,
         * even when writing or copying failed, and onPostExecute uses it to decide whether to
         * offer the file.
         */
        public File outputFile;
        public ProgressDialog progressDialog;

        private ExcelExportTask() {
            outputFile = null;
        }

        @Override
        public String doInBackground(Uri... params) {
            Uri uri = params[0];
            // With both lists empty nothing is written and outputFile stays null, so onPostExecute
            // shows the no-record message instead.
            if (expenseList.size() > 0 || incomeList.size() > 0) {
                Amount categoryTotal;
                HashMap<String, Amount> expenseCategoryMap = new HashMap<>();
                HashMap<String, Amount> incomeCategoryMap = new HashMap<>();

                // Totals are keyed by category name, so two categories with the same name merge.
                // For example, expenses of 10.5 and 4.5 in one category give count 2 and total
                // 15.0. A non-numeric amount throws NumberFormatException here, and nothing in
                // this method catches it.
                for (ExpenseEntry entry : expenseList) {
                    if (expenseCategoryMap.containsKey(entry.categoryName)) {
                        double totalAmount = Double.parseDouble(entry.amount) + expenseCategoryMap.get(entry.categoryName).total;
                        categoryTotal = expenseCategoryMap.get(entry.categoryName);
                        categoryTotal.total = totalAmount;
                        categoryTotal.count++;
                        expenseCategoryMap.put(entry.categoryName, categoryTotal);
                    } else {
                        expenseCategoryMap.put(entry.categoryName, new Amount(1, Double.parseDouble(entry.amount), "EXPENSE"));
                    }
                }
                for (ExpenseEntry entry : incomeList) {
                    if (incomeCategoryMap.containsKey(entry.categoryName)) {
                        double totalAmount = Double.parseDouble(entry.amount) + incomeCategoryMap.get(entry.categoryName).total;
                        categoryTotal = incomeCategoryMap.get(entry.categoryName);
                        categoryTotal.total = totalAmount;
                        categoryTotal.count++;
                        incomeCategoryMap.put(entry.categoryName, categoryTotal);
                    } else {
                        incomeCategoryMap.put(entry.categoryName, new Amount(1, Double.parseDouble(entry.amount), "INCOME"));
                    }
                }

                String companyName = dbHelper.getCompanyName(companyId);
                String currencyPrefix = AppUtils.getStringPref(MainActivity.this, "pref_currency_symbol", "$");
                // These local copies shadow the fields for the rest of the method.
                ArrayList<ExpenseEntry> expenseList = MainActivity.this.expenseList;
                ArrayList<ExpenseEntry> incomeList = MainActivity.this.incomeList;
                String exportFileName = MainActivity.this.exportFileName;

                // The file goes into the first external files directory under the chosen export
                // name. FileOutputStream replaces any earlier file with that name.
                File file = new File(ContextCompat.getExternalFilesDirs(MainActivity.this, null)[0].getPath() + "/" + exportFileName);

                WorkbookSettings workbookSettings = new WorkbookSettings();

                String selectedLanguageCode = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                        .getString("pref_selected_language_code", "en");
                // The selected language code, defaulting to en, becomes the locale's language,
                // with EN as the country.
                Locale locale = new Locale(selectedLanguageCode, "EN");

                workbookSettings.setLocale(locale);

                try {
                    WritableWorkbook workbook = Workbook.createWorkbook(new FileOutputStream(file), workbookSettings);

                    // The sheet name and the title cell at column 0, row 0 are both the company
                    // name followed by the strExpenseRecord text.
                    WritableSheet sheet = workbook.createSheet(companyName.concat(" " + getString(R.string.strExpenseRecord)), 0);

                    try {
                        Label label = new Label(0, 0, companyName.concat(" " + getString(R.string.strExpenseRecord)));

                        sheet.addCell(label);
                        String strCategory = getString(R.string.strCategory);
                        String strDescription = getString(R.string.strDescription);
                        String strClientProvider = getString(R.string.strClientProvider);
                        String strPayType = getString(R.string.strPayType);
                        String strTransactionType = getString(R.string.strTransactionType);
                        String strDate2 = getString(R.string.strDate2);
                        String strAmount = getString(R.string.strAmount);
                        String strIncomeTransactions = getString(R.string.strIncomeTransactions);

                        // Header labels drop colons from the shared strings. jxl Label takes the
                        // column first and then the row, so the headers sit in row 3, columns 0 to
                        // 6, and the income section label sits in row 5.
                        Label categoryHeader = new Label(0, 3, strCategory.replace(":", ""));
                        Label descriptionHeader = new Label(1, 3, strDescription.replace(":", ""));
                        Label clientProviderHeader = new Label(2, 3, strClientProvider.replace(":", ""));
                        Label payTypeHeader = new Label(3, 3, strPayType.replace(":", ""));
                        Label transactionTypeHeader = new Label(4, 3, strTransactionType.replace(":", ""));
                        Label dateHeader = new Label(5, 3, strDate2.replace(":", ""));
                        Label amountHeader = new Label(6, 3, strAmount.replace(":", ""));
                        Label incomeTransactionsLabel = new Label(0, 5, strIncomeTransactions);

                        sheet.addCell(categoryHeader);
                        sheet.addCell(descriptionHeader);
                        sheet.addCell(clientProviderHeader);
                        sheet.addCell(payTypeHeader);
                        sheet.addCell(transactionTypeHeader);
                        sheet.addCell(dateHeader);
                        sheet.addCell(amountHeader);
                        sheet.addCell(incomeTransactionsLabel);

                        // Sections follow one another with a blank row between them. With two
                        // incomes, these take rows 6 and 7, the category-wise income label goes to
                        // row 9 and the categories start at 10. With one income category, the
                        // expense label lands on row 12 and expenses start at 13. HashMap key
                        // order is unspecified, so category rows may appear in any order.
                        int row = 6;
                        for (int index = 0; index < incomeList.size(); index++) {
                            ExcelRowWriter.addTransactionRow(MainActivity.this, sheet, row, incomeList.get(index), currencyPrefix);
                            row++;
                        }
                        int incomeCategoryLabelRow = row + 1;
                        String strCategoryWiseIncome = getString(R.string.strCategoryWiseIncome);
                        Label categoryWiseIncomeLabel = new Label(0, incomeCategoryLabelRow, strCategoryWiseIncome);

                        sheet.addCell(categoryWiseIncomeLabel);
                        int incomeCategoryRow = incomeCategoryLabelRow + 1;
                        for (String incomeKey : incomeCategoryMap.keySet()) {
                            ExcelRowWriter.addCategoryRow(MainActivity.this, sheet, incomeCategoryRow, incomeKey, incomeCategoryMap.get(incomeKey), currencyPrefix);
                            incomeCategoryRow++;
                        }
                        int expenseLabelRow = incomeCategoryRow + 1;
                        Label expenseTransactionsLabel = new Label(0, expenseLabelRow, getString(R.string.strExpenseTransactions));
                        sheet.addCell(expenseTransactionsLabel);
                        int expenseRow = expenseLabelRow + 1;
                        for (int index = 0; index < expenseList.size(); index++) {
                            ExcelRowWriter.addTransactionRow(MainActivity.this, sheet, expenseRow, expenseList.get(index), currencyPrefix);
                            expenseRow++;
                        }
                        int expenseCategoryLabelRow = expenseRow + 1;
                        Label categoryWiseExpenseLabel = new Label(0, expenseCategoryLabelRow, getString(R.string.strCategoryWiseExpense));
                        sheet.addCell(categoryWiseExpenseLabel);
                        int expenseCategoryRow = expenseCategoryLabelRow + 1;
                        for (String expenseKey : expenseCategoryMap.keySet()) {
                            ExcelRowWriter.addCategoryRow(MainActivity.this, sheet, expenseCategoryRow, expenseKey, expenseCategoryMap.get(expenseKey), currencyPrefix);
                            expenseCategoryRow++;
                        }
                    } catch (WriteException writeException) {
                        writeException.printStackTrace();
                    }

                    workbook.write();
                    try {
                        workbook.close();
                    } catch (WriteException closeException) {
                        closeException.printStackTrace();
                    }
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }

                // Copies the finished local file into the picked document, opened in write mode.
                // The whole file is read into one array sized by file.length(), looping on partial
                // reads until every byte is placed, and then written in one call.
                // try-with-resources closes the descriptor afterwards.
                try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "w")) {
                    if (pfd != null) {
                        FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                        int fileSize = (int) file.length();
                        byte[] fileBuffer = new byte[fileSize];
                        byte[] tempBuffer = new byte[fileSize];
                        try (FileInputStream fileInputStream = new FileInputStream(file)) {
                            int bytesRead = fileInputStream.read(fileBuffer, 0, fileSize);
                            if (bytesRead < fileSize) {
                                int remainingBytes = fileSize - bytesRead;
                                while (remainingBytes > 0) {
                                    int offset = fileSize - remainingBytes;
                                    int currentBytesRead = fileInputStream.read(tempBuffer, 0, remainingBytes);
                                    System.arraycopy(tempBuffer, 0, fileBuffer, offset, currentBytesRead);
                                    remainingBytes -= currentBytesRead;
                                }
                            }
                        } catch (IOException readException) {
                            readException.printStackTrace();
                        }

                        fileOutputStream.write(fileBuffer);
                        fileOutputStream.close();
                    }
                } catch (Exception copyException) {
                    copyException.printStackTrace();
                }

                // Set even if the copy above failed, so the user is still offered the local file.
                outputFile = file;
            }

            return "";
        }

        /**
         * Runs on the UI thread. The progress dialog is dismissed first, then the method shows
         * either the no-record message or the file actions. The file actions get false here and
         * true from PdfExportTask.
         */
        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (expenseList.size() == 0 && incomeList.size() == 0) {
                AppUtils.showMessageDialog(MainActivity.this, getString(R.string.strNoRecordFound));
            }

            if (outputFile != null) {
                AppUtils.showFileActions(MainActivity.this, outputFile, false);
            }
        }

        @Override
        public void onPreExecute() {
            // The progress dialog is not cancelable, so the user cannot dismiss it while the lists
            // load and the file is written. loadTransactions runs here on the UI thread, after the
            // dialog is shown.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            MainActivity.loadTransactions(MainActivity.this);
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Has the same lifecycle as ExcelExportTask. Before writing, it sets ReportPdfWriter's static
     * fields, and it adds transaction images when includeImages was checked.
     */
    public class PdfExportTask extends AsyncTask<Uri, Void, String> {
        public File outputFile;
        public ProgressDialog progressDialog;

        private PdfExportTask() {
            outputFile = null;
        }

        @Override
        public String doInBackground(Uri... params) {
            Uri uri = params[0];
            if (expenseList.size() > 0 || incomeList.size() > 0) {
                HashMap<String, Payment> expenseCategoryMap = new HashMap<>();
                HashMap<String, Payment> incomeCategoryMap = new HashMap<>();

                // Unlike the Excel export, totals are keyed by category id, so categories with the
                // same name stay apart. Each Payment keeps the name and icon of the first entry
                // seen for its id and adds the later ones into count and total. For example,
                // amounts 3 and 7 give count 2 and total 10.0.
                for (ExpenseEntry entry : expenseList) {
                    if (expenseCategoryMap.containsKey(entry.categoryId)) {
                        double totalAmount = Double.parseDouble(entry.amount) + expenseCategoryMap.get(entry.categoryId).total;
                        Payment payment = expenseCategoryMap.get(entry.categoryId);
                        payment.total = totalAmount;
                        payment.count++;
                        expenseCategoryMap.put(entry.categoryId, payment);
                    } else {
                        expenseCategoryMap.put(entry.categoryId, new Payment(1, Double.parseDouble(entry.amount), "EXPENSE", entry.categoryName, entry.iconName));
                    }
                }

                for (ExpenseEntry entry : incomeList) {
                    if (incomeCategoryMap.containsKey(entry.categoryId)) {
                        double totalAmount = Double.parseDouble(entry.amount) + incomeCategoryMap.get(entry.categoryId).total;
                        Payment payment = incomeCategoryMap.get(entry.categoryId);
                        payment.total = totalAmount;
                        payment.count++;
                        incomeCategoryMap.put(entry.categoryId, payment);
                    } else {
                        incomeCategoryMap.put(entry.categoryId, new Payment(1, Double.parseDouble(entry.amount), "INCOME", entry.categoryName, entry.iconName));
                    }
                }

                String companyName = dbHelper.getCompanyName(companyId);
                ArrayList<ExpenseEntry> expenseList = MainActivity.this.expenseList;
                ArrayList<ExpenseEntry> incomeList = MainActivity.this.incomeList;
                // includeImages and the file name are read once here, so a later change to the
                // fields does not affect this export.
                boolean includeImages = MainActivity.this.includeImages;
                String fileName = MainActivity.this.exportFileName;

                String selectedLanguageCode = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                        .getString("pref_selected_language_code", "en");
                // The language code hi selects devanagari.otf; every other code, en included, uses
                // SimplifiedChineseFonts2.ttf for title and body text. Page numbers always use the
                // roboto_regular.ttf file set as fontPath below.
                String fontFile = selectedLanguageCode.equals("hi")
                        ? "assets/fonts/devanagari.otf"
                        : "assets/fonts/SimplifiedChineseFonts2.ttf";

                // ReportPdfWriter holds its settings in static fields, so these assignments must
                // come before every ReportPdfWriter call below. pageNumber restarts at 1 for each
                // export.
                ReportPdfWriter.fontPath = "assets/fonts/roboto_regular.ttf";
                ReportPdfWriter.pageNumber = 1;

                int primaryColor = ContextCompat.getColor(MainActivity.this, R.color.colorPrimary);
                // The saved app color, or the primary color when none is saved, is masked to its
                // low 24 bits and written as #RRGGBB. A stored 0xFF3F51B5 becomes #3F51B5, and
                // parseColor then restores full opacity for the accent color.
                String appColor = String.format("#%06X", Integer.valueOf(MainActivity.this.getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                        .getInt("pref_selected_app_color", primaryColor) & 0xffffff));

                // The true flag keeps the alpha from parseColor, which is fully opaque for every
                // six-digit value used here.
                ReportPdfWriter.accentColor = new java.awt.Color(Color.parseColor(appColor), true);
                ReportPdfWriter.titleColor = new java.awt.Color(Color.parseColor("#FFFFFF"), true);
                ReportPdfWriter.expenseColor = new java.awt.Color(Color.parseColor("#E46565"), true);
                ReportPdfWriter.incomeColor = new java.awt.Color(Color.parseColor("#6CAD6F"), true);

                ReportPdfWriter.currencyPrefix = MainActivity.this.getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                        .getString("pref_currency_symbol", "$");

                // Create document fonts
                ReportPdfWriter.titleFont = FontFactory.getFont(fontFile, "Identity-H", true, 14);
                // Body text and page numbers share size 10, and titles use 14. All three fonts use
                // Identity-H encoding and are embedded.
                float fontSize = 10;
                ReportPdfWriter.regularFont = FontFactory.getFont(fontFile, "Identity-H", true, fontSize);
                ReportPdfWriter.pageNumberFont = FontFactory.getFont(ReportPdfWriter.fontPath, "Identity-H", true, fontSize);

                ReportPdfWriter.regularFont.setColor(new java.awt.Color(Color.parseColor("#484E55"), true));
                ReportPdfWriter.pageNumberFont.setColor(new java.awt.Color(Color.parseColor("#A2A2A2"), true));

                // Uses A4 with no left, right or top margin and 30 points at the bottom, keeping
                // that strip free of body content for the footer event.
                Document document = new Document(PageSize.A4, 0.0f, 0.0f, 0.0f, 30.0f);

                // Calculate financial totals
                double totalExpense = 0.0;
                // Totals are summed from the string amounts, as in onResume. netAmount decides
                // whether the balance carries a leading minus.
                for (ExpenseEntry entry : expenseList)
                    totalExpense += Double.parseDouble(entry.amount);

                double totalIncome = 0.0;
                for (ExpenseEntry entry : incomeList)
                    totalIncome = Double.parseDouble(entry.amount) + totalIncome;

                double netAmount = totalIncome - totalExpense;

                // Create document file
                File documentFile = new File(MainActivity.this.getExternalFilesDirs(null)[0].getPath() + "/" + fileName);

                try {
                    // Add the footer event
                    ReportPdfWriter.writer = PdfWriter.getInstance(document, new FileOutputStream(documentFile));
                    // The footer event is registered before document.open, so it is in place for
                    // every page that is written.
                    ReportPdfWriter.writer.setPageEvent(new ReportPdfWriter.PageFooterEvent(document));
                    document.open();

                    ReportPdfWriter.addCoverPage(document, companyName, MainActivity.this);

                    String totalIncomeFormatted;
                    String totalExpenseFormatted;
                    String totalBalance;

                    // Only the balance differs between the two branches; the income and expense
                    // strings are identical. A negative net puts the minus before the symbol, as
                    // in onResume.
                    if (netAmount < 0.0) {
                        totalIncomeFormatted = new StringBuilder().append(ReportPdfWriter.currencyPrefix).append(AppUtils.formatTwoDecimals(totalIncome))
                                .toString();
                        totalExpenseFormatted = new StringBuilder().append(ReportPdfWriter.currencyPrefix).append(AppUtils.formatTwoDecimals(totalExpense))
                                .toString();
                        totalBalance = new StringBuilder().append("-").append(ReportPdfWriter.currencyPrefix).append("").append(AppUtils.formatTwoDecimals(Math.abs(netAmount)))
                                .toString();
                    } else {
                        totalIncomeFormatted = new StringBuilder().append(ReportPdfWriter.currencyPrefix).append(AppUtils.formatTwoDecimals(totalIncome))
                                .toString();
                        totalExpenseFormatted = new StringBuilder().append(ReportPdfWriter.currencyPrefix).append(AppUtils.formatTwoDecimals(totalExpense))
                                .toString();
                        totalBalance = new StringBuilder().append(ReportPdfWriter.currencyPrefix).append("").append(AppUtils.formatTwoDecimals(netAmount))
                                .toString();
                    }

                    // Add Total income and expense table
                    ReportPdfWriter.addTotalsSection(document, totalIncomeFormatted, totalExpenseFormatted, totalBalance, MainActivity.this);

                    // Add total income table
                    document.add(new Paragraph(" "));
                    // The income block is a heading with the income total in the income color, the
                    // transaction table, a separator, a spacer and the per-category summary. The
                    // expense block below repeats the pattern with expense values.
                    ReportPdfWriter.addSummaryPair(document, MainActivity.this.getString(R.string.strIncomeTransactions),
                            ReportPdfWriter.currencyPrefix + AppUtils.formatTwoDecimals(totalIncome),
                            ReportPdfWriter.incomeColor);
                    ReportPdfWriter.addTransactionTable(MainActivity.this, document, incomeList);

                    // Add income category wise list
                    ReportPdfWriter.addSeparatorLine(document, 1.0f);
                    document.add(new Paragraph(" "));
                    ReportPdfWriter.addTransactionSummary(document, MainActivity.this, incomeCategoryMap, ReportPdfWriter.incomeColor);
                    ReportPdfWriter.addSeparatorLine(document, 1.0f);
                    document.add(new Paragraph(" "));
                    ReportPdfWriter.addSummaryPair(document, MainActivity.this.getString(R.string.strExpenseTransactions),
                            ReportPdfWriter.currencyPrefix + AppUtils.formatTwoDecimals(totalExpense),
                            ReportPdfWriter.expenseColor);
                    ReportPdfWriter.addTransactionTable(MainActivity.this, document, expenseList);

                    // Add expense category wise list
                    ReportPdfWriter.addSeparatorLine(document, 1.0f);
                    document.add(new Paragraph(" "));
                    ReportPdfWriter.addTransactionSummary(document, MainActivity.this, expenseCategoryMap, ReportPdfWriter.expenseColor);
                    ReportPdfWriter.addSeparatorLine(document, 1.0f);

                    // Include transaction images in attachment pages
                    if (includeImages) {
                        // Attachments come last, after both summaries, and only when the checkbox
                        // was ticked.
                        ReportPdfWriter.addAttachments(MainActivity.this, incomeList, expenseList, document);
                    }
                } catch (DocumentException documentException) {
                    // Document and IO failures are only logged; the finally block still closes the
                    // document, and the copy below still runs.
                    Log.e("PDFCreator", new StringBuilder()
                            .append("DocumentException:")
                            .append(documentException)
                            .toString());
                } catch (IOException ioException) {
                    Log.e("PDFCreator", new StringBuilder()
                            .append("ioException:")
                            .append(ioException)
                            .toString());
                } finally {
                    // Closing finishes the PDF file, so when writing succeeded the copy below
                    // reads a complete document.
                    document.close();
                }

                // Performs the same whole-file copy as ExcelExportTask, from the local PDF into
                // the picked document.
                try (ParcelFileDescriptor pfd = MainActivity.this.getContentResolver().openFileDescriptor(uri, "w")) {
                    if (pfd != null) {
                        FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());

                        int fileSize = (int) documentFile.length();
                        byte[] fileBuffer = new byte[fileSize];
                        byte[] tempBuffer = new byte[fileSize];

                        try (FileInputStream fileInputStream = new FileInputStream(documentFile)) {
                            int bytesRead = fileInputStream.read(fileBuffer, 0, fileSize);
                            if (bytesRead < fileSize) {
                                int remainingBytes = fileSize - bytesRead;
                                while (remainingBytes > 0) {
                                    int offset = fileSize - remainingBytes;
                                    int currentRead = fileInputStream.read(tempBuffer, 0, remainingBytes);
                                    System.arraycopy(tempBuffer, 0, fileBuffer, offset, currentRead);
                                    remainingBytes -= currentRead;
                                }
                            }
                        } catch (IOException readException) {
                            readException.printStackTrace();
                        }

                        fileOutputStream.write(fileBuffer);
                        fileOutputStream.close();
                    }
                } catch (Exception copyException) {
                    copyException.printStackTrace();
                }

                // Set whatever happened above, so onPostExecute offers the local PDF, passing the
                // true flag.
                outputFile = documentFile;
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (expenseList.size() == 0 && incomeList.size() == 0) {
                AppUtils.showMessageDialog(MainActivity.this, getString(R.string.strNoRecordFound));
            }

            if (outputFile != null) {
                AppUtils.showFileActions(MainActivity.this, outputFile, true);
            }
        }

        @Override
        public void onPreExecute() {
            // Sets up the same non-cancelable wait dialog as the Excel task, then runs
            // loadTransactions on the UI thread before doInBackground starts.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            loadTransactions(MainActivity.this);
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }
}
