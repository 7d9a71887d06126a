/*
 * Robolectric tests for the income screens, plus the static helpers that ExpenseTest reuses for
 * both areas. A test opens a screen with open or follow and fills fields with TestData.type and
 * click. It answers pickers and dialogs by tapping list rows. It then checks toasts, the row left
 * in the database, and whether the home-screen widget got a new view. Screens started by other
 * screens never run on their own: the started intent is read from the shadow, then built into the
 * next screen or answered with receiveResult.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.businessmanager.TestData.idle;
import static com.ixlevik.businessmanager.TestData.click;
import static com.ixlevik.businessmanager.TestData.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.database.DbHelper;
import app.util.AppUtils;

import com.ixlevik.businessmanager.widget.MyWidgetProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    String company;

    @Before
    public void setUp() {
        TestData.forgetFileProviderRoots();
        TestData.chooseLanguage("en");
        company = TestData.addCompany("Acme");
        // The one category the test inserts. Pickers find it at row 0; rows inserted directly use
        // category id "1", which the edit test expects to show as Sales.
        TestData.insert("Income_Category_Table", "Income_Category_Name", "Sales",
                "Income_Category_Icon_Name", "icn_category_bank", "Income_Category_Company_ID", company);
    }

    // Shared by ExpenseTest: the screens, the pickers and the widget the two areas have alike.

    static <T extends Activity> ActivityController<T> open(Class<T> screen, String company, String... extras) {
        // Every screen is told its company through COMPANY_ID. The remaining arguments are read as
        // key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException on the last key.
        Intent intent = new Intent(TestData.app(), screen).putExtra("COMPANY_ID", company);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** Follows the intent a click starts to the screen it names, and opens it. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> follow(Activity from, int viewId, Class<? extends Activity> expected) throws Exception {
        click(from, viewId);
        Intent next = shadowOf(from).getNextStartedActivity();
        // The click only records the intent in the shadow. Asserting the class name makes a wrong
        // target fail here with both names, rather than later.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity((Class<Activity>) Class.forName(expected.getName()), next).setup();
    }

    /** Opens the picker that a click starts for a result, taps its row and hands its answer back. */
    static void pick(Activity host, int viewId, int row) throws Exception {
        click(host, viewId);
        // The host asked for a result, so the intent comes from getNextStartedActivityForResult,
        // and the picker class is taken from that intent's component.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Activity picker = Robolectric.buildActivity((Class<Activity>) Class.forName(
                asked.intent.getComponent().getClassName()), asked.intent).setup().get();
        tapRow(picker.findViewById(R.id.listView1), row);
        // Tapping the row sets the picker's result. That result is delivered to the host with the
        // original intent, so the host can match it to its request.
        shadowOf(host).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static void tapRow(ListView list, int row) {
        // populateItems lays the adapter's rows out as children. The click then uses a view the
        // adapter builds fresh for that position, with id 0, and idle runs what the click posted.
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        idle();
    }

    static String row(String table, String column, String where, String id) {
        // Table, column and key names go into the SQL text as given; only the id is bound. The
        // first matching row's first column is returned, or null when none match, which is how
        // tests prove a refusal or a delete.
        try (Cursor c = new DbHelper(TestData.app()).getReadableDatabase().rawQuery(
                "select " + column + " from " + table + " where " + where + " = ?", new String[]{id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A widget placed on the home screen; each refresh of its provider gives it a new view. */
    static int placeWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(TestData.app()));
        // With views always recreated, every update the provider pushes replaces the widget's View
        // object. assertNotSame against the earlier view then tells whether an update happened.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        return widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout_new);
    }

    static View widgetView(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(TestData.app())).getViewFor(widgetId);
    }

    static final String THIS_MONTH = isoDate(Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH));
    /**
     * Digits are not pattern letters, so "15" is printed as it stands. This gives the edit
     * screen's form of THIS_MONTH: the 15th, the English month abbreviation and the year.
     */
    static final String THIS_MONTH_SHOWN = new java.text.SimpleDateFormat("15 MMM yyyy", java.util.Locale.ENGLISH)
            .format(Calendar.getInstance().getTime());

    static String isoDate(int year, int month) {
        // Calendar months count from 0, hence month + 1. isoDate(y, 0) gives y-01-15, and the 15th
        // keeps every row inside its month whatever day the test runs.
        return String.format("%d-%02d-15", year, month + 1);
    }

    @Test
    public void addIncomeFromTheList() throws Exception {
        int widget = placeWidget();
        View widgetBefore = widgetView(widget);
        ActivityController<MainActivity> main = open(MainActivity.class, company);
        ActivityController<Activity> list = follow(main.get(), R.id.layIncome, IncomeListActivity.class);
        Activity add = follow(list.get(), R.id.fabAddCompany, IncomeAddActivity.class).get();

        // Empty, zero and non-numeric amounts each get the amount toast. The amount is checked
        // before the category, so none is picked yet.
        String[] bad = {"", "0", "abc"};
        for (String amount : bad) {
            type(add, R.id.editTextAmount, amount);
            click(add, R.id.buttonSave);
            assertEquals(add.getString(R.string.toastAmountShouldBeGraterThenZero), ShadowToast.getTextOfLatestToast());
        }
        type(add, R.id.editTextAmount, "12.50");
        click(add, R.id.buttonSave);
        assertEquals(add.getString(R.string.strPleaseSelectCategory), ShadowToast.getTextOfLatestToast());
        assertEquals(null, row("Income_Table", "Income_Amount", "Income_Company_ID", company));

        pick(add, R.id.textViewCategory, 0);
        assertEquals("Sales", text(add, R.id.textViewCategory));
        click(add, R.id.buttonSave);

        assertTrue(add.isFinishing());
        // The amount is read back exactly as typed, "12.50", while the list and dashboard show it
        // with two decimals and, on the dashboard, the currency sign.
        assertEquals("12.50", row("Income_Table", "Income_Amount", "Income_Company_ID", company));
        assertEquals(AppUtils.toIsoDate(AppUtils.dateAfterDays(0)),
                row("Income_Table", "Income_Date", "Income_Company_ID", company));
        assertNotSame(widgetBefore, widgetView(widget));

        // The list and dashboard under the add screen must show the new income after a pause and
        // resume.
        list.pause().resume();
        assertShows(list.get(), "12.50");
        main.pause().resume();
        assertEquals("$12.50", text(main.get(), R.id.textViewIncomeAmount));
    }

    @Test
    public void browseIncomesByMonthAndYear() {
        Calendar now = Calendar.getInstance();
        // before is the previous month, found by adding 11 modulo 12: month index 4 gives 3.
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH), before = (month + 11) % 12;
        String category = "1";
        for (String[] income : new String[][]{{"10", isoDate(year, month)}, {"20", isoDate(year, before)},
                {"30", isoDate(year - 1, month)}}) {
            TestData.insert("Income_Table", "Income_Category_ID", category, "Income_Amount", income[0],
                    "Income_Date", income[1], "Income_Payment_Type", "0", "Income_Details", "",
                    "Income_Image_Path", "", "Income_Company_ID", company);
        }
        Activity list = open(IncomeListActivity.class, company).get();

        // Paging trace: the current month shows 10.00. Previous month shows 20.00. Previous year
        // moves to that month a year back, which is empty, and the year label drops to year - 1.
        // Next month reaches the current month of year - 1 and shows 30.00. Next year returns to
        // the start.
        assertShows(list, "10.00");
        click(list, R.id.imageViewPreviousMonth);
        assertShows(list, "20.00");
        click(list, R.id.imageViewPreviousYear);
        assertEquals(String.valueOf(year - 1), text(list, R.id.textViewYearText));
        assertShows(list);
        click(list, R.id.imageViewNextMonth);
        assertShows(list, "30.00");
        click(list, R.id.imageViewNextYear);
        assertShows(list, "10.00");
    }

    /** The amounts of the rows a transaction list shows, and its "no transactions" label. */
    static void assertShows(Activity list, String... amounts) {
        ListView rows = list.findViewById(R.id.listViewCompanyList);
        shadowOf(rows).populateItems();
        // The adapter count must equal the number of amounts, so no arguments means an empty list.
        // Amounts are compared in row order against each laid-out row's textViewAmount. The
        // no-transactions label must be visible only when the list is empty.
        assertEquals(amounts.length, rows.getAdapter().getCount());
        for (int i = 0; i < amounts.length; i++) {
            assertEquals(amounts[i], ((TextView) rows.getChildAt(i).findViewById(R.id.textViewAmount)).getText().toString());
        }
        assertEquals(amounts.length == 0 ? View.VISIBLE : View.GONE,
                list.findViewById(R.id.textViewNoTransactionsFound).getVisibility());
    }

    /** An income of this month, which the list shows first. */
    String addIncome(String amount) {
        return TestData.insert("Income_Table", "Income_Category_ID", "1", "Income_Amount", amount,
                "Income_Date", THIS_MONTH, "Income_Payment_Type", "0", "Income_Details", "Invoice 7",
                "Income_Image_Path", "", "Income_Company_ID", company);
    }

    @Test
    public void editAnIncomeFromItsRow() throws Exception {
        String id = addIncome("40");
        int widget = placeWidget();
        View widgetBefore = widgetView(widget);
        Activity list = open(IncomeListActivity.class, company).get();
        // Row 0 is the one income inserted. The started intent must carry its id as
        // TRANSACTION_ID, and is built into the edit screen directly.
        tapRow(list.findViewById(R.id.listViewCompanyList), 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("TRANSACTION_ID"));
        Activity edit = Robolectric.buildActivity(IncomeEditActivity.class, next).setup().get();

        assertEquals("40", text(edit, R.id.editTextAmount));
        assertEquals(THIS_MONTH_SHOWN, text(edit, R.id.textViewDate));
        assertEquals("Sales", text(edit, R.id.textViewCategory));
        assertEquals("Invoice 7", text(edit, R.id.editTextDetails));

        type(edit, R.id.editTextAmount, "");
        click(edit, R.id.buttonSave);
        assertEquals(edit.getString(R.string.toastAmountShouldBeGraterThenZero), ShadowToast.getTextOfLatestToast());

        type(edit, R.id.editTextAmount, "45.5");
        // The payment type opens a dialog whose list is tapped at row 2. The label must then read
        // bank transfer, and the saved type is "2", while the untouched date stays THIS_MONTH.
        click(edit, R.id.textViewPayType);
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.listView1), 2);
        assertEquals(edit.getString(R.string.strBankTransfer), text(edit, R.id.textViewPayType));
        click(edit, R.id.buttonSave);

        assertTrue(edit.isFinishing());
        assertEquals("45.5", row("Income_Table", "Income_Amount", "Income_Column_ID", id));
        assertEquals("2", row("Income_Table", "Income_Payment_Type", "Income_Column_ID", id));
        assertEquals(THIS_MONTH, row("Income_Table", "Income_Date", "Income_Column_ID", id));
        assertNotSame(widgetBefore, widgetView(widget));
    }

    @Test
    public void deleteAnIncomeOnlyWhenConfirmed() {
        String id = addIncome("40");
        int widget = placeWidget();
        View widgetBefore = widgetView(widget);
        Activity edit = open(IncomeEditActivity.class, company, "TRANSACTION_ID", id).get();

        // Cancelling must leave the row. Only the positive button deletes it, finishes the screen
        // and refreshes the widget.
        answerDelete(edit, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("40", row("Income_Table", "Income_Amount", "Income_Column_ID", id));
        answerDelete(edit, DialogInterface.BUTTON_POSITIVE);

        assertEquals(null, row("Income_Table", "Income_Amount", "Income_Column_ID", id));
        assertTrue(edit.isFinishing());
        assertNotSame(widgetBefore, widgetView(widget));
    }

    static void answerDelete(Activity edit, int button) {
        // The delete action comes from the options menu. Its confirmation is the latest dialog,
        // which is checked by its message before the given button is pressed.
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.dialogDeleteTrans), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void attachAndRemoveAReceipt() throws Exception {
        Activity add = open(IncomeAddActivity.class, company).get();
        pick(add, R.id.textViewCategory, 0);
        type(add, R.id.editTextAmount, "9");

        File stored = attachReceipt(add, "receiptUri");
        assertTrue(stored.length() > 0);
        click(add, R.id.buttonSave);
        // The camera photo left by attachReceipt is the receipt, stored as its file Uri.
        assertEquals(Uri.fromFile(stored).toString(), row("Income_Table", "Income_Image_Path", "Income_Company_ID", company));

        Activity incomeEdit = open(IncomeEditActivity.class, company, "TRANSACTION_ID",
                row("Income_Table", "Income_Column_ID", "Income_Company_ID", company)).get();
        // Opening the camera on the edit screen and cancelling it must keep the saved receipt, so
        // the path after saving is unchanged.
        cancelCamera(incomeEdit);
        click(incomeEdit, R.id.buttonSave);
        assertEquals(Uri.fromFile(stored).toString(), row("Income_Table", "Income_Image_Path", "Income_Company_ID", company));

        // An expense without a provider or details is enough for its edit screen. That screen
        // names its receipt field receiptUri, unlike the expense add screen's imageUri.
        String expense = TestData.insert("Expense_Table", "Expense_Category_ID", "1", "Expense_Amount", "5",
                "Expense_Date", THIS_MONTH, "Expense_Payment_Type", "0", "Expense_Image_Path", "", "Expense_Company_ID", company);
        Activity edit = open(ExpenseEditActivity.class, company, "TRANSACTION_ID", expense).get();
        stored = attachReceipt(edit, "receiptUri");
        click(edit, R.id.buttonSave);
        assertEquals(Uri.fromFile(stored).toString(), row("Expense_Table", "Expense_Image_Path", "Expense_Column_ID", expense));
    }

    @Test
    public void aPhotoTakenWhileTheFormIsMadeAgainStillBecomesTheReceipt() throws Exception {
        ActivityController<IncomeAddActivity> controller = open(IncomeAddActivity.class, company);
        // PicassoProvider is registered by hand under the authority it has on a device, as in
        // attachReceipt.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                controller.get().getPackageName() + ".com.squareup.picasso");
        chooseReceiptSource(controller.get(), 1);
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's last segment names a file in the external files folder, so the test
        // writes the photo there as a camera would.
        File photo = new File(controller.get().getExternalFilesDir(null), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg());
        }

        // recreate destroys the form and builds a new instance before the camera answers. The
        // result goes to the new instance, which must still take the photo file as receiptUri.
        IncomeAddActivity add = controller.recreate().get();
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), add.receiptUri);
    }

    /**
     * Picks a photo from the gallery (request 100) and removes it, then takes one with the camera
     * (request 101) and cancels a second camera, on an add or edit screen whose receipt field has
     * the given name; returns the file the camera's photo was saved to.
     */
    static File attachReceipt(Activity screen, String uriField) throws Exception {
        // Picasso's provider, which the manifest declares and a device creates at start.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                screen.getPackageName() + ".com.squareup.picasso");
        Uri gallery = Uri.parse("content://media/external/images/media/7");
        shadowOf(TestData.app().getContentResolver()).registerInputStream(gallery,
                new java.io.ByteArrayInputStream(jpeg()));

        chooseReceiptSource(screen, 0);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        // The gallery request is wrapped in a chooser; the actual ACTION_GET_CONTENT intent is its
        // EXTRA_INTENT.
        Intent galleryAsk = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, galleryAsk.getAction());
        // The chooser intent is answered with the gallery Uri as data, as a gallery app would.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(gallery));
        idle();
        // getField finds only public fields, so the receipt field must be public under the given
        // name. The picked Uri must point at an existing local file, so the screen must have
        // written the image out rather than keep the content Uri.
        Uri picked = (Uri) screen.getClass().getField(uriField).get(screen);
        assertTrue(new File(picked.getPath()).exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageViewRemove).getVisibility());

        // Removing sets the field back to null and hides the remove button.
        click(screen, R.id.imageViewRemove);
        assertEquals(null, screen.getClass().getField(uriField).get(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.imageViewRemove).getVisibility());

        chooseReceiptSource(screen, 1);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(101, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes through the app's own FileProvider authority: the package name plus
        // ".provider".
        assertEquals(screen.getPackageName() + ".provider", output.getAuthority());
        // The camera writes where the uri points: file_paths.xml maps it to the external files folder.
        File photo = new File(screen.getExternalFilesDir(null), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg());
        }
        // A camera result carries no data intent; the screen must take the photo from the output
        // file it asked for.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // A cancelled second camera run must not drop the photo just attached; callers check that
        // this file is what gets saved.
        cancelCamera(screen);
        return photo;
    }

    static void cancelCamera(Activity screen) {
        chooseReceiptSource(screen, 1);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
    }

    static void chooseReceiptSource(Activity screen, int item) {
        // The receipt image opens a list dialog. Item 0 starts the gallery chooser (request 100)
        // and item 1 the camera (request 101).
        click(screen, R.id.imageViewReceipt);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tapRow(dialog.getListView(), item);
    }

    static byte[] jpeg() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank 800x600 bitmap compressed at quality 90. Any valid, non-empty JPEG serves both
        // as gallery content and as the camera's photo.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }
}
