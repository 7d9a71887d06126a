/*
 * Robolectric tests that drive the company screens the way a user would: the company list, the
 * dashboard a row opens, the add and edit forms, and the long-press delete. Static helpers build
 * activities, tap list and drawer rows, pick an image source in a form's dialog, write small JPEG
 * files, and read one column of a company row back through DbHelper. DashboardTest reuses
 * openDashboard. Each test seeds rows through TestData, walks the UI, then checks either the text
 * on screen or what DbHelper reads back. The @Before method runs ahead of every test.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.businessmanager.TestData.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.database.DbHelper;
import app.model.Company;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    /** Picasso takes its context from its provider, which a device creates as the app starts. */
    @Before
    public void startPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestData.forgetFileProviderRoots();
    }

    static CompanyListActivity companyList() {
        // setup() takes the activity through create, start and resume, so its views, including the
        // list, are ready for the caller.
        return Robolectric.buildActivity(CompanyListActivity.class).setup().get();
    }

    /** Taps the list row of companyId and returns the intent the tap started. */
    static Intent tapRow(CompanyListActivity list, String companyId) {
        // Rows are matched by company id rather than by position, so the helper does not depend on
        // the order in which the adapter lists companies.
        ListView rows = list.findViewById(R.id.listViewCompanyList);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((Company) rows.getAdapter().getItem(i)).id.equals(companyId)) {
                // performItemClick needs a view, so getView builds one for that position and the
                // activity's item listener runs as it would on a real tap.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                // The tap is expected to start an activity, and this takes that intent off the
                // shadow's queue of started activities.
                return shadowOf(list).getNextStartedActivity();
            }
        }
        // Fails the test when no row of the adapter carries the id.
        throw new AssertionError("no row for company " + companyId);
    }

    /** The dashboard of companyId, opened from its row of the company list as the app does. */
    static MainActivity openDashboard(String companyId) {
        // The dashboard is built with the exact intent the list tap started, so it reads whatever
        // extras the list puts there rather than extras the test invents.
        return Robolectric.buildActivity(MainActivity.class, tapRow(companyList(), companyId)).setup().get();
    }

    /** Opens the drawer (at once, without its slide) and taps the row rowId in it. */
    static void tapDrawerRow(MainActivity main, int rowId) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The click runs the row's listener, and idling the main looper then runs whatever that
        // listener posted before the caller checks the outcome.
        main.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view under that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks item `which` (0 gallery, 1 camera) in the image source dialog of a company form. */
    static IntentForResult pickImageSource(Activity form, int which) {
        // Clicking the logo shows a chooser dialog, which is taken as the latest dialog.
        form.findViewById(R.id.imageViewCompanyImage).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is enough here, because performItemClick still calls the dialog's item
        // listener with position `which`.
        picker.getListView().performItemClick(null, which, which);
        // Returns the intent started for a result, so the test can later feed an answer back with
        // receiveResult.
        return shadowOf(form).getNextStartedActivityForResult();
    }

    static File writeJpeg(File file) throws IOException {
        // mkdirs creates the parent folders, such as the folder behind a camera output path, which
        // may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap compressed at quality 90 yields a real JPEG file that can be
            // decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static String companyColumn(String companyId, String column) {
        // A fresh DbHelper on the app context, and the cursor closes when the try block ends.
        try (Cursor c = new DbHelper(TestData.app()).getCompanyRowsById(companyId)) {
            // Returns the column of the first matching row, or null when no row has that id, which
            // the delete test relies on.
            return c.moveToFirst() ? c.getString(c.getColumnIndex(column)) : null;
        }
    }

    @Test
    public void companyRowOpensItsDashboardWithTotalsInTheChosenCurrency() {
        String acme = TestData.addCompany("Acme");
        String other = TestData.addCompany("Other");
        TestData.insert("Income_Table", "Income_Amount", "120.5", "Income_Company_ID", acme, "Income_Date", "2024-01-02");
        TestData.insert("Income_Table", "Income_Amount", "30", "Income_Company_ID", acme, "Income_Date", "2024-01-03");
        TestData.insert("Expense_Table", "Expense_Amount", "200", "Expense_Company_ID", acme, "Expense_Date", "2024-01-04");
        // A larger income for the other company, which must not leak into the first company's
        // totals.
        TestData.insert("Income_Table", "Income_Amount", "999", "Income_Company_ID", other, "Income_Date", "2024-01-02");
        // commit() writes synchronously, so the dashboard reads the symbol when it is built.
        TestData.prefs().edit().putString("pref_currency_symbol", "€").commit();

        MainActivity main = openDashboard(acme);

        assertEquals("Acme", text(main.navigationView, R.id.textViewCompanyName));
        // Income is 120.5 + 30 = 150.5, shown with two decimals.
        assertEquals("€150.50", text(main.getWindow().getDecorView(), R.id.textViewIncomeAmount));
        assertEquals("€200.00", text(main.getWindow().getDecorView(), R.id.textViewExpenseAmount));
        // The balance is 150.5 - 200 = -49.5, and the minus sign goes ahead of the currency
        // symbol.
        assertEquals("-€49.50", text(main.getWindow().getDecorView(), R.id.textViewBalanceAmount));
    }

    @Test
    public void selectCompanyInTheDrawerGoesBackToTheListToOpenAnother() {
        String acme = TestData.addCompany("Acme");
        String other = TestData.addCompany("Other");
        CompanyListActivity list = companyList();
        // Both dashboards are started from the same list instance, as when the user comes back to
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapRow(list, acme)).setup().get();

        tapDrawerRow(main, R.id.laySelectCompany);

        // The drawer row finishes the dashboard, and the list underneath is then reused to open
        // the other company.
        assertTrue(main.isFinishing());
        MainActivity next = Robolectric.buildActivity(MainActivity.class, tapRow(list, other)).setup().get();
        assertEquals("Other", text(next.navigationView, R.id.textViewCompanyName));
    }

    @Test
    public void addCompanyAsksForNameAddressAndPhoneAndKeepsTheGalleryLogo() throws IOException {
        CompanyListActivity list = companyList();
        list.findViewById(R.id.fabAddCompany).performClick();
        CompanyAddNewActivity form = Robolectric.buildActivity(CompanyAddNewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View save = form.findViewById(R.id.buttonSaveCompany);

        // Each press of save checks one required field, in the order name, address, phone, and
        // shows the toast for the first one that is empty.
        save.performClick();
        assertEquals(form.getString(R.string.toastPleaseAddCompanyName), ShadowToast.getTextOfLatestToast());
        type(form, R.id.editTextCompanyName, "Acme");
        save.performClick();
        assertEquals(form.getString(R.string.toastPleaseAddCompanyAddress), ShadowToast.getTextOfLatestToast());
        type(form, R.id.editTextAddress, "1 Main St");
        save.performClick();
        assertEquals(form.getString(R.string.toastPleaseAddCompanyPhoneNumber), ShadowToast.getTextOfLatestToast());
        // Failed checks keep the form open.
        assertFalse(form.isFinishing());

        // Item 0 is the gallery, which starts a chooser for a result with request code 100.
        IntentForResult gallery = pickImageSource(form, 0);
        assertEquals(100, gallery.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        File picked = writeJpeg(new File(form.getCacheDir(), "picked.jpg"));
        // The gallery answer comes back as a file Uri of the picked image.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        type(form, R.id.editTextNumber, "555-0100");
        save.performClick();

        // With all three fields filled, the save succeeds and the form finishes.
        assertTrue(form.isFinishing());
        try (Cursor c = new DbHelper(form).getCompanies()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Acme", c.getString(c.getColumnIndex("Company_Name")));
            assertEquals("555-0100", c.getString(c.getColumnIndex("Company_Phone_Number")));
            // The stored image path is a Uri string, and its file must exist and differ from the
            // picked file, so the company keeps its own copy of the logo.
            File logo = new File(Uri.parse(c.getString(c.getColumnIndex("Company_Image_Path"))).getPath());
            assertTrue(logo.isFile() && !logo.equals(picked));
        }
    }

    @Test
    public void cameraPhotoBecomesTheCompanyLogoEvenIfTheFormIsMadeAgainMeanwhile() throws IOException {
        ActivityController<CompanyAddNewActivity> controller = Robolectric.buildActivity(CompanyAddNewActivity.class).setup();
        CompanyAddNewActivity form = controller.get();
        IntentForResult cancelled = pickImageSource(form, 1);
        // A cancelled camera result leaves imageUri null, because no logo was ever chosen.
        shadowOf(form).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertNull(form.imageUri);

        IntentForResult camera = pickImageSource(form, 1);
        // Item 1 is the camera: request code 101, the capture action, and an output Uri with the
        // content scheme.
        assertEquals(101, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The photo is written at the file path that form.cameraUri names, where the camera is
        // asked to save it.
        File photo = writeJpeg(new File(form.cameraUri.getPath()));
        // recreate() destroys the activity and builds a new one, so the result below reaches a new
        // instance, which must still know cameraUri.
        form = controller.recreate().get();
        // RESULT_OK with no data, so the photo can only be found through the output location the
        // form chose.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        type(form, R.id.editTextCompanyName, "Acme");
        type(form, R.id.editTextAddress, "1 Main St");
        type(form, R.id.editTextNumber, "555-0100");
        form.findViewById(R.id.buttonSaveCompany).performClick();

        try (Cursor c = new DbHelper(form).getCompanies()) {
            c.moveToFirst();
            // The stored path is the file Uri of the photo itself, not the content Uri that was
            // handed to the camera.
            assertEquals(Uri.fromFile(photo).toString(), c.getString(c.getColumnIndex("Company_Image_Path")));
        }
    }

    @Test
    public void editCompanyInfoFromTheDrawerSavesTheChangedFields() {
        String acme = TestData.addCompany("Acme");
        MainActivity main = openDashboard(acme);

        tapDrawerRow(main, R.id.layEditCompanyInfo);
        Intent edit = shadowOf(main).getNextStartedActivity();
        // The drawer row passes the company id under the COMPANY_ID extra.
        assertEquals(acme, edit.getStringExtra("COMPANY_ID"));
        CompanyEditActivity form = Robolectric.buildActivity(CompanyEditActivity.class, edit).setup().get();
        // The form is prefilled from the stored row, which already holds the address that
        // addCompany gave it.
        assertEquals("1 Main St", text(form.getWindow().getDecorView(), R.id.editTextAddress));
        type(form, R.id.editTextCompanyName, "Acme Ltd");
        type(form, R.id.editTextSite, "acme.example");
        form.findViewById(R.id.buttonSaveCompany).performClick();

        assertTrue(form.isFinishing());
        // Changed fields are saved, and the phone number that was not touched keeps its stored
        // value.
        assertEquals("Acme Ltd", companyColumn(acme, "Company_Name"));
        assertEquals("acme.example", companyColumn(acme, "Company_Site"));
        assertEquals("555-0100", companyColumn(acme, "Company_Phone_Number"));
    }

    @Test
    public void editedLogoStaysOnACancelledCameraAndBecomesThePhotoTakenAcrossARecreation() throws IOException {
        String acme = TestData.addCompany("Acme");
        // Gives the company a real logo file, written straight into Company_Table, so the form
        // opens with an existing image.
        String logo = Uri.fromFile(writeJpeg(new File(TestData.app().getCacheDir(), "logo.jpg"))).toString();
        ContentValues values = new ContentValues();
        values.put("Company_Image_Path", logo);
        new DbHelper(TestData.app()).getWritableDatabase().update("Company_Table", values, "Company_Column_ID = ?", new String[]{acme});
        ActivityController<CompanyEditActivity> controller = Robolectric.buildActivity(CompanyEditActivity.class,
                new Intent(TestData.app(), CompanyEditActivity.class).putExtra("COMPANY_ID", acme)).setup();
        CompanyEditActivity form = controller.get();

        IntentForResult cancelled = pickImageSource(form, 1);
        shadowOf(form).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        // A cancelled camera keeps the existing logo rather than clearing it.
        assertEquals(logo, form.imageUri.toString());

        IntentForResult camera = pickImageSource(form, 1);
        File photo = writeJpeg(new File(form.cameraUri.getPath()));
        // As in the add form, the photo taken before the recreation must become the logo on save.
        form = controller.recreate().get();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        form.findViewById(R.id.buttonSaveCompany).performClick();
        assertEquals(Uri.fromFile(photo).toString(), companyColumn(acme, "Company_Image_Path"));
    }

    @Test
    public void longPressDeletesTheCompanyWithAllItsRowsOnceConfirmed() {
        String acme = TestData.addCompany("Acme");
        String other = TestData.addCompany("Other");
        // Seeds one row per dependent table for each company; after the delete, only the other
        // company's row may remain in each table.
        String[][] rows = {{"Income_Category_Table", "Income_Category_Company_ID"},
                {"Expense_Category_Table", "Expense_Category_Company_ID"}, {"Client_Table", "Client_Company_ID"},
                {"Provider_Table", "Provider_Company_ID"}, {"Income_Table", "Income_Company_ID"},
                {"Expense_Table", "Expense_Company_ID"}, {"Scheduler_Table", "Scheduler_Company_ID"}};
        for (String[] row : rows) {
            TestData.insert(row[0], row[1], acme);
            TestData.insert(row[0], row[1], other);
        }
        CompanyListActivity list = companyList();
        ListView listView = list.findViewById(R.id.listViewCompanyList);
        // Finds the list position of the company to delete, since the order of the two companies
        // is not assumed.
        int position = ((Company) listView.getAdapter().getItem(0)).id.equals(acme) ? 0 : 1;

        // Calls the long-click listener directly with a null view, so the position alone selects
        // the company.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, position, position);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button confirms, and the idle that follows runs any work the
        // button posted.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.database.sqlite.SQLiteDatabase db = new DbHelper(list).getReadableDatabase();
        assertEquals(null, companyColumn(acme, "Company_Name"));
        assertEquals("Other", companyColumn(other, "Company_Name"));
        for (String[] row : rows) {
            // The table and column names come from the array above.
            try (Cursor c = db.rawQuery("select " + row[1] + " from " + row[0], null)) {
                // The table name serves as the assertion message, naming the table whose rows came
                // out wrong.
                assertEquals(row[0], 1, c.getCount());
                c.moveToFirst();
                assertEquals(other, c.getString(0));
            }
        }
    }
}
