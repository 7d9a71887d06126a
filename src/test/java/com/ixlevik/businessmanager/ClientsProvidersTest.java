/*
 * Robolectric tests for one company's client and provider screens: the lists with a total for each
 * person, the add and edit forms with their required-field toasts, and the pickers opened from the
 * income and expense screens. Rows go straight into the database through insert and TestData, and
 * screens start with the company id in the intent. follow and next check which screen a tap
 * started before building it from that intent. fillAndSave types into a form and returns its
 * toast, while stored reads the table back, so each save is checked both on screen and in the
 * database.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Clients and providers: their lists, add and edit forms, and the client / provider pickers. */
@RunWith(RobolectricTestRunner.class)
public class ClientsProvidersTest {

    /**
     * Set fresh before every test; start, insert and the expected stored rows all use it.
     */
    private String company;

    @Before
    public void setUp() {
        company = TestData.addCompany("Acme");
    }

    private <T extends Activity> T start(Class<T> screen) {
        // Every screen started through this overload carries the company in the COMPANY_ID extra.
        return start(screen, new Intent(TestData.app(), screen).putExtra("COMPANY_ID", company));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, so its views are filled by the
        // time this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view and starts the screen it opens with the intent it sent, checking which screen that is. */
    private static <T extends Activity> T follow(Activity from, int viewId, Class<T> screen) {
        // If the tap starts nothing, next gets a null intent and throws NullPointerException.
        from.findViewById(viewId).performClick();
        return start(screen, next(from, screen));
    }

    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares the started component's class name, so a tap that opens another screen fails
        // here and not later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** "who" is inserted as a client or a provider ("Client" / "Provider") of the company. */
    private String insert(String who, String name, String phone, String address, String email) {
        // Column names come from the prefix: "Client" fills Client_Table's Client_Name,
        // Client_Phone_Number and so on. Every row gets tax id "T-1" and an empty secondary phone
        // and note.
        return TestData.insert(who + "_Table", who + "_Name", name, who + "_Phone_Number", phone,
                who + "_Phone_Number_Secondary", "", who + "_Address", address, who + "_Email_ID", email,
                who + "_Tax_ID_Number", "T-1", who + "_Note", "", who + "_Company_ID", company);
    }

    /** The texts of a row's TextViews, in the order of ids, joined by "|". */
    private static String row(ListView list, int position, int... ids) {
        // A null convertView makes the adapter inflate a new row view for the position.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The separator goes only before the second and later texts, so ids a and b give
            // "a|b".
            texts.append(texts.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private static String listRow(Activity list, int position) {
        // Both the client list and the provider list use this list id and these row ids, with the
        // person's total last.
        return row(list.findViewById(R.id.listViewCompanyList), position, R.id.textViewClientName,
                R.id.textViewNumber, R.id.textViewAddress, R.id.textViewEmailID, R.id.textViewAmount);
    }

    /** name|phone|address|email|tax id|company of every row of the table, newest first. */
    private static String stored(String who) {
        // Ordering by Column_Id descending puts the newest row first; the loop below joins the six
        // selected columns.
        Cursor c = new DbHelper(TestData.app()).getReadableDatabase().rawQuery("select " + who + "_Name, "
                + who + "_Phone_Number, " + who + "_Address, " + who + "_Email_ID, " + who + "_Tax_ID_Number, "
                + who + "_Company_ID from " + who + "_Table ORDER BY " + who + "_Column_Id DESC", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(rows.length() == 0 ? "" : ", ");
            for (int i = 0; i < 6; i++) {
                // A SQL NULL comes back as null, and StringBuilder appends it as "null", so an
                // empty string and a missing value read differently.
                rows.append(i == 0 ? "" : "|").append(c.getString(i));
            }
        }
        c.close();
        return rows.toString();
    }

    /** Types into the form's fields (id, text, ...) and taps its save button; returns the toast shown, if any. */
    private static String fillAndSave(Activity form, int saveId, Object... idsAndTexts) {
        // Clearing toasts first makes a save that shows no toast return null, instead of an older
        // toast.
        ShadowToast.reset();
        // Arguments come in id, text pairs. Fields not named keep what they held, and later calls
        // rely on this: for example, "Ann" stays in place for the call that saves.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        form.findViewById(saveId).performClick();
        // Lets posted work and the toast run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clientListShowsEachClientWithItsIncomeTotal() {
        // Ann's income is 120.5 + 79.5 = 200.00; the 9 expense under her id as provider is not
        // expected in a client total.
        String ann = insert("Client", "Ann", "555-0101", "2 Elm St", "ann@example.com");
        insert("Client", "Bob", "555-0102", "3 Oak St", "bob@example.com");
        TestData.insert("Income_Table", "Income_Client_ID", ann, "Income_Amount", "120.5", "Income_Company_ID", company);
        TestData.insert("Income_Table", "Income_Client_ID", ann, "Income_Amount", "79.5", "Income_Company_ID", company);
        TestData.insert("Expense_Table", "Expense_Provider_ID", ann, "Expense_Amount", "9", "Expense_Company_ID", company);
        // Eve belongs to another company, so the list count of 2 shows she is left out.
        TestData.insert("Client_Table", "Client_Name", "Eve", "Client_Company_ID", TestData.addCompany("Other"));
        // Set before the screen starts, so every amount is expected with €.
        TestData.prefs().edit().putString("pref_currency_symbol", "€").commit();

        ClientListActivity list = start(ClientListActivity.class);

        assertEquals(list.getString(R.string.clientList), list.getTitle().toString());
        assertEquals(2, ((ListView) list.findViewById(R.id.listViewCompanyList)).getAdapter().getCount());
        // Bob, inserted after Ann, is expected at row 0.
        assertEquals("Bob|555-0102|3 Oak St|bob@example.com|€0.00", listRow(list, 0));
        assertEquals("Ann|555-0101|2 Elm St|ann@example.com|€200.00", listRow(list, 1));
        assertEquals(View.GONE, list.findViewById(R.id.textViewNoTransactionsFound).getVisibility());
    }

    @Test
    public void addClientFromTheListNeedsNameAndPhone() {
        // The controller is kept so the list can be paused and resumed once the new client exists.
        ActivityController<ClientListActivity> controller = Robolectric.buildActivity(ClientListActivity.class,
                new Intent(TestData.app(), ClientListActivity.class).putExtra("COMPANY_ID", company)).setup();
        ClientListActivity list = controller.get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.textViewNoTransactionsFound).getVisibility());
        ClientAddNewActivity add = follow(list, R.id.fabAddCompany, ClientAddNewActivity.class);

        // With only the number filled, the save gives the name toast. In the next call the name is
        // filled and the number cleared, which gives the number toast.
        assertEquals(add.getString(R.string.toastName), fillAndSave(add, R.id.buttonSaveClient, R.id.editTextNumber, "555-0101"));
        assertEquals(add.getString(R.string.toastNumber), fillAndSave(add, R.id.buttonSaveClient,
                R.id.editTextClientName, "Ann", R.id.editTextNumber, ""));
        // Neither refused save may leave a row behind.
        assertEquals("", stored("Client"));
        // The name "Ann" is still in its field from the call before; a null toast means the save
        // showed none.
        assertEquals(null, fillAndSave(add, R.id.buttonSaveClient, R.id.editTextNumber, "555-0101",
                R.id.editTextAddress, "2 Elm St", R.id.editTextEmailID, "ann@example.com", R.id.editTextTaxIDNumb, "T-9"));

        // A successful save finishes the form.
        assertTrue(add.isFinishing());
        assertEquals("Ann|555-0101|2 Elm St|ann@example.com|T-9|" + company, stored("Client"));
        // The row checked next shows the new client, so the list is expected to reload when it
        // resumes; a new client starts at $0.00.
        controller.pause().resume();
        assertEquals("Ann|555-0101|2 Elm St|ann@example.com|$0.00", listRow(list, 0));
    }

    @Test
    public void editClientFromItsRow() {
        insert("Client", "Ann", "555-0101", "2 Elm St", "ann@example.com");
        insert("Client", "Bob", "555-0102", "3 Oak St", "bob@example.com");
        ClientListActivity list = start(ClientListActivity.class);
        ((ListView) list.findViewById(R.id.listViewCompanyList)).performItemClick(null, 1, 0);
        ClientEditActivity edit = start(ClientEditActivity.class, next(list, ClientEditActivity.class));

        assertEquals(edit.getString(R.string.updateClientDetails), edit.getTitle().toString());
        assertEquals("Ann", text(edit, R.id.editTextClientName));
        assertEquals("2 Elm St", text(edit, R.id.editTextAddress));
        assertEquals("ann@example.com", text(edit, R.id.editTextEmailID));
        assertEquals("T-1", text(edit, R.id.editTextTaxIDNumb));
        // Clearing the number is refused with the number toast.
        assertEquals(edit.getString(R.string.toastNumber), fillAndSave(edit, R.id.buttonSaveClient, R.id.editTextNumber, ""));
        assertEquals(null, fillAndSave(edit, R.id.buttonSaveClient, R.id.editTextNumber, "555-0199",
                R.id.editTextAddress, "9 Pine St"));

        assertTrue(edit.isFinishing());
        // Ann keeps her place after Bob, along with her email and tax id; only phone and address
        // change, so the edit updates her row and adds none.
        assertEquals("Bob|555-0102|3 Oak St|bob@example.com|T-1|" + company
                + ", Ann|555-0199|9 Pine St|ann@example.com|T-1|" + company, stored("Client"));
    }

    @Test
    public void providerListShowsEachProviderWithItsExpenseTotal() {
        String dan = insert("Provider", "Dan", "555-0201", "4 Birch St", "dan@example.com");
        insert("Provider", "Fay", "555-0202", "5 Ash St", "fay@example.com");
        // Dan's expenses add up to 10.25 + 5 = 15.25; the income of 7 under his id is not expected
        // in a provider total.
        TestData.insert("Expense_Table", "Expense_Provider_ID", dan, "Expense_Amount", "10.25", "Expense_Company_ID", company);
        TestData.insert("Expense_Table", "Expense_Provider_ID", dan, "Expense_Amount", "5", "Expense_Company_ID", company);
        TestData.insert("Income_Table", "Income_Client_ID", dan, "Income_Amount", "7", "Income_Company_ID", company);

        ProviderListActivity list = start(ProviderListActivity.class);

        assertEquals(list.getString(R.string.strProviderList), list.getTitle().toString());
        assertEquals(2, ((ListView) list.findViewById(R.id.listViewCompanyList)).getAdapter().getCount());
        assertEquals("Fay|555-0202|5 Ash St|fay@example.com|$0.00", listRow(list, 0));
        assertEquals("Dan|555-0201|4 Birch St|dan@example.com|$15.25", listRow(list, 1));
    }

    @Test
    public void addProviderFromTheListNeedsNameAndPhone() {
        ProviderListActivity list = start(ProviderListActivity.class);
        ProviderAddNewActivity add = follow(list, R.id.fabAddCompany, ProviderAddNewActivity.class);

        // An untouched form is refused with the name toast.
        assertEquals(add.getString(R.string.toastName), fillAndSave(add, R.id.buttonSaveProvider));
        assertEquals(add.getString(R.string.toastNumber), fillAndSave(add, R.id.buttonSaveProvider,
                R.id.editTextProviderName, "Dan"));
        assertEquals("", stored("Provider"));
        assertEquals(null, fillAndSave(add, R.id.buttonSaveProvider, R.id.editTextNumber, "555-0201",
                R.id.editTextAddress, "4 Birch St", R.id.editTextEmailID, "dan@example.com"));

        assertTrue(add.isFinishing());
        // No tax id was typed, so the stored value is an empty string between the email and the
        // company.
        assertEquals("Dan|555-0201|4 Birch St|dan@example.com||" + company, stored("Provider"));
    }

    @Test
    public void editProviderFromItsRow() {
        insert("Provider", "Dan", "555-0201", "4 Birch St", "dan@example.com");
        ProviderListActivity list = start(ProviderListActivity.class);
        ((ListView) list.findViewById(R.id.listViewCompanyList)).performItemClick(null, 0, 0);
        ProviderEditActivity edit = start(ProviderEditActivity.class, next(list, ProviderEditActivity.class));

        assertEquals("Dan", text(edit, R.id.editTextProviderName));
        assertEquals("555-0201", text(edit, R.id.editTextNumber));
        assertEquals("4 Birch St", text(edit, R.id.editTextAddress));
        // Clearing the name is refused with the name toast.
        assertEquals(edit.getString(R.string.toastName), fillAndSave(edit, R.id.buttonSaveProvider, R.id.editTextProviderName, ""));
        assertEquals(null, fillAndSave(edit, R.id.buttonSaveProvider, R.id.editTextProviderName, "Dan & Co",
                R.id.editTextEmailID, "shop@example.com"));

        assertTrue(edit.isFinishing());
        // Only name and email change; phone, address and tax id "T-1" stay as inserted.
        assertEquals("Dan & Co|555-0201|4 Birch St|shop@example.com|T-1|" + company, stored("Provider"));
    }

    /**
     * Opens the picker from the transaction screen's view, where the one row shows existing (name|address),
     * adds "Gus" with the picker's button, searches for him and taps him.
     */
    private void pickNewOne(Activity transaction, Class<? extends Activity> picker, String existing,
                            Class<? extends Activity> addScreen, int nameId, int saveId) {
        // Both the income and the expense screen open their picker from this same view id and are
        // expected to show the chosen name in it.
        transaction.findViewById(R.id.textViewClient).performClick();
        // The picker is started for a result; the request intent is needed again below to deliver
        // that result.
        ShadowActivity.IntentForResult request = shadowOf(transaction).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(picker, request.intent).setup();
        Activity pick = controller.get();
        ListView listView = pick.findViewById(R.id.listView1);
        assertEquals(1, listView.getAdapter().getCount());
        // existing is the one row inserted before the transaction screen started.
        assertEquals(existing, row(listView, 0, R.id.textViewName, R.id.textViewAddress));

        Activity add = follow(pick, R.id.addNewCategory, addScreen);
        fillAndSave(add, saveId, nameId, "Gus", R.id.editTextNumber, "555-0301", R.id.editTextAddress, "6 Fir St");
        // After the pause and resume, the list is expected to show Gus at row 0, ahead of the
        // existing person.
        controller.pause().resume();
        assertEquals("Gus|6 Fir St", row(listView, 0, R.id.textViewName, R.id.textViewAddress));
        ((EditText) pick.findViewById(R.id.editTextSearch)).setText("gU");
        assertEquals(1, listView.getAdapter().getCount());

        // Tapping the only filtered row is expected to finish the picker with a result.
        listView.performItemClick(null, 0, 0);
        assertTrue(pick.isFinishing());
        // Hands the picker's result code and intent to the transaction screen, as the framework
        // would on return.
        shadowOf(transaction).receiveResult(request.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("Gus", text(transaction, R.id.textViewClient));
    }

    @Test
    public void pickOrAddAClientOrProviderWhileEnteringATransaction() {
        insert("Client", "Ann", "555-0101", "2 Elm St", "ann@example.com");
        insert("Provider", "Dan", "555-0201", "4 Birch St", "dan@example.com");

        IncomeAddActivity income = start(IncomeAddActivity.class);
        pickNewOne(income, ClientSelectActivityIncome.class, "Ann|2 Elm St",
                ClientAddNewActivity.class, R.id.editTextClientName, R.id.buttonSaveClient);
        // clientId is expected to hold Gus's new id, so the pick stores the id and not just the
        // shown name.
        assertEquals("Gus", new DbHelper(TestData.app()).getClientName(income.clientId));

        ExpenseAddActivity expense = start(ExpenseAddActivity.class);
        // Same flow for expenses: Dan already exists, and Gus is added through the provider form.
        pickNewOne(expense, ProviderSelectActivityExpense.class, "Dan|4 Birch St",
                ProviderAddNewActivity.class, R.id.editTextProviderName, R.id.buttonSaveProvider);
        assertEquals("Gus", new DbHelper(TestData.app()).getProviderName(expense.providerId));
    }
}
