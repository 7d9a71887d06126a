/*
 * Checks DbHelper inside a Robolectric application. Category lookups match on exact name, kind and
 * company. Opening a file stamped version 1 brings the reminder table to the current layout,
 * whether or not that table existed. Name lookups for absent rows give an empty string. The
 * upgrade test writes the file under the name these tests expect DbHelper to open.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void categoryNamesAreUniquePerCompanyOnly() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // One income category, owned by company "1".
        db.addIncomeCategory("Sales", "icn_category_bank", "1");

        assertTrue(db.hasIncomeCategory("Sales", "1"));
        // The match is bound to the company, the letter case and the table: another company, lower
        // case, or the expense table all report absent.
        assertFalse(db.hasIncomeCategory("Sales", "2"));
        assertFalse(db.hasIncomeCategory("sales", "1"));
        assertFalse(db.hasExpenseCategory("Sales", "1"));
    }

    @Test
    public void versionOneFilesOpenWithTheReminderRepeatColumn() {
        Context app = RuntimeEnvironment.getApplication();
        // A version 1 file without reminders, then one whose reminder table lacks the column.
        for (boolean withReminders : new boolean[]{false, true}) {
            // Removes the file left by the previous pass, so each pass starts from exactly the
            // layout written below.
            app.deleteDatabase("business_manager.sqlite");
            SQLiteDatabase old = app.openOrCreateDatabase("business_manager.sqlite", 0, null);
            if (withReminders) {
                old.execSQL("CREATE TABLE Scheduler_Table(Scheduler_Column_ID INTEGER PRIMARY KEY AUTOINCREMENT, Scheduler_Text VARCHAR)");
                old.execSQL("INSERT INTO Scheduler_Table(Scheduler_Text) VALUES ('Call')");
            }
            // Stamping version 1 makes DbHelper run its upgrade on the next open instead of
            // treating the file as new.
            old.setVersion(1);
            old.close();

            // The select fails if Scheduler_Repeat is missing, so the query itself proves the
            // upgrade added it. Without reminders the table must now exist and be empty; with one,
            // the old row survives with a repeat of 0.
            try (Cursor c = new DbHelper(app).getReadableDatabase().rawQuery("SELECT Scheduler_Repeat FROM Scheduler_Table", null)) {
                assertEquals(withReminders ? 1 : 0, c.getCount());
                assertTrue(!c.moveToFirst() || c.getInt(0) == 0);
            }
        }
    }

    @Test
    public void namesOfMissingRowsAreEmpty() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        ContentValues company = new ContentValues();
        company.put("Company_Name", "Acme");
        // Inserted directly with only a name, bypassing DbHelper's own add methods.
        long id = db.getWritableDatabase().insert("Company_Table", null, company);

        assertEquals("Acme", db.getCompanyName(String.valueOf(id)));
        // id + 1 has no row, and a null client id also yields the empty string rather than null or
        // an exception.
        assertEquals("", db.getCompanyName(String.valueOf(id + 1)));
        assertEquals("", db.getClientName(null));
    }
}
