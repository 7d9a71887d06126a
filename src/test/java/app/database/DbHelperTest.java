package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void categoryNamesAreUniquePerCompanyOnly() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        db.addIncomeCategory("Sales", "icn_category_bank", "1");

        assertTrue(db.hasIncomeCategory("Sales", "1"));
        assertFalse(db.hasIncomeCategory("Sales", "2"));
        assertFalse(db.hasIncomeCategory("sales", "1"));
        assertFalse(db.hasExpenseCategory("Sales", "1"));
    }

    @Test
    public void namesOfMissingRowsAreEmpty() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        ContentValues company = new ContentValues();
        company.put("Company_Name", "Acme");
        long id = db.getWritableDatabase().insert("Company_Table", null, company);

        assertEquals("Acme", db.getCompanyName(String.valueOf(id)));
        assertEquals("", db.getCompanyName(String.valueOf(id + 1)));
        assertEquals("", db.getClientName(null));
    }
}
