/*
 * Exercises BackupAndRestoreActivity against the real database. Backing up writes a zip of the
 * SQLite file into files/backups. Restoring replaces the live data and opens the company list.
 * Deleting removes the file and its row. With no active network, each of these actions shows only
 * the offline message. Every action is followed by TestData.idle before the checks run. Helpers
 * lay out the list to reach its row views, read the message of the latest dialog, and list company
 * names straight from DbHelper.
 */
package com.ixlevik.businessmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.businessmanager.TestData.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Back up the database, restore it, delete a backup; offline, only the message. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * Id of the one company each test starts with, set fresh in setUp.
     */
    private String companyId;

    @Before
    public void setUp() {
        // The language is fixed before any strings are read, because a row title is checked
        // against English text below.
        TestData.chooseLanguage("en");
        companyId = TestData.addCompany("Acme");
        // The tasks' background work runs at once; their results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static File store() {
        // Tests count this directory's entries to see which backups were written or deleted,
        // independent of what the list shows.
        return new File(TestData.app().getFilesDir(), "backups");
    }

    private static BackupAndRestoreActivity open() {
        return Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
    }

    private static void backUpNow(BackupAndRestoreActivity activity) {
        activity.findViewById(R.id.buttonBackupNow).performClick();
        idle();
    }

    /** The list's row as the screen lays it out. */
    private static View row(BackupAndRestoreActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listViewBackups);
        // A ListView creates no child views until it is measured and laid out. The forced 480×800
        // pass is what makes getChildAt return a row instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private static String lastMessage() {
        // android.R.id.message is the text view AlertDialog uses for its message, read here from
        // whichever dialog opened last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String companyNames() {
        Cursor cursor = new DbHelper(TestData.app()).getCompanies();
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(cursor.getString(cursor.getColumnIndex("Company_Name"))).append(';');
        }
        cursor.close();
        return names.toString();
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) TestData.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network so that the screen's connectivity check finds none.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void backsUpTheDatabaseFromTheDrawer() throws Exception {
        Intent dashboard = new Intent(TestData.app(), MainActivity.class).putExtra("COMPANY_ID", companyId);
        // The screen is reached from a real dashboard's drawer, rather than started directly, so
        // the drawer row's target is checked too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        main.findViewById(R.id.layBackupAndRestore).performClick();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BackupAndRestoreActivity.class.getName(), started.getComponent().getClassName());
        BackupAndRestoreActivity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class, started).setup().get();
        // With no backups stored yet, the list starts empty.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listViewBackups)).getAdapter().getCount());

        backUpNow(activity);
        assertEquals(activity.getString(R.string.strBackupDone), ShadowToast.getTextOfLatestToast());
        File[] stored = store().listFiles();
        assertEquals(1, stored.length);
        // The name is a prefix, the date split by underscores, a six-digit time, and then .zip.
        assertTrue(stored[0].getName().matches("BusinessManager_backup_\\d{4}_\\d{2}_\\d{2}_\\d{6}\\.zip"));
        // The first entry must carry the database file's name and exactly its bytes.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(stored[0]))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("business_manager.sqlite", entry.getName());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            zip.transferTo(bytes);
            assertArrayEquals(Files.readAllBytes(activity.getDatabasePath("business_manager.sqlite").toPath()), bytes.toByteArray());
        }
        String title = ((TextView) row(activity, 0).findViewById(R.id.textView1)).getText().toString();
        // The row title is the app name followed by the backup's date and time, with the time
        // including seconds.
        assertTrue(title, title.matches("Business Manager: \\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void restoreBringsTheDataBackAndOpensTheCompanyList() {
        BackupAndRestoreActivity activity = open();
        backUpNow(activity);
        DbHelper db = new DbHelper(TestData.app());
        // Replacing every company with a different one makes the restore's effect visible in
        // companyNames.
        db.getWritableDatabase().delete("Company_Table", null, null);
        TestData.addCompany("Later");
        assertEquals("Later;", companyNames());

        row(activity, 0).findViewById(R.id.buttonRestore).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation must name the replacement before anything is touched.
        assertEquals(activity.getString(R.string.ReplaceExpenseRecoed), lastMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(activity.getString(R.string.Backuprestoredsuccess), ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyListActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP makes the company list replace the screens above it, so no screen holding
        // pre-restore data stays underneath.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("Acme;", companyNames());
        // The backup stays stored.
        assertEquals(1, store().listFiles().length);
    }

    @Test
    public void restoreOfACorruptBackupSaysItFailedAndKeepsTheData() throws Exception {
        BackupAndRestoreActivity activity = open();
        backUpNow(activity);
        File stored = store().listFiles()[0];
        byte[] bytes = Files.readAllBytes(stored.toPath());
        // Truncating the archive to half its length leaves it incomplete. The restore must report
        // failure, start nothing and leave the live companies as they were.
        Files.write(stored.toPath(), Arrays.copyOf(bytes, bytes.length / 2));

        row(activity, 0).findViewById(R.id.buttonRestore).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(activity.getString(R.string.Backuprestorationfailed), lastMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Acme;", companyNames());
    }

    @Test
    public void deleteRemovesTheBackupFromTheList() {
        BackupAndRestoreActivity activity = open();
        backUpNow(activity);
        ListView list = activity.findViewById(R.id.listViewBackups);
        assertEquals(1, list.getAdapter().getCount());

        row(activity, 0).findViewById(R.id.imageViewDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.DeleteExpenseRecoed), lastMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The delete result appears as a dialog message, not a toast.
        assertEquals(activity.getString(R.string.Backupdeletesuccess), lastMessage());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, store().listFiles().length);
        // A newly opened screen, reading the directory afresh, also lists nothing.
        assertEquals(0, open().<ListView>findViewById(R.id.listViewBackups).getAdapter().getCount());
    }

    @Test
    public void offlineShowsTheMessageAndTouchesNoBackup() {
        BackupAndRestoreActivity activity = open();
        // One backup is made while online, so there is a row to tap once offline.
        backUpNow(activity);
        goOffline();
        String offline = activity.getString(R.string.InterconnOffline);

        backUpNow(activity);
        assertEquals(offline, lastMessage());
        assertEquals(1, store().listFiles().length);
        row(activity, 0).findViewById(R.id.buttonRestore).performClick();
        assertEquals(offline, lastMessage());
        row(activity, 0).findViewById(R.id.imageViewDelete).performClick();
        assertEquals(offline, lastMessage());
        // Idling after the taps shows that nothing was queued for later: the file count and the
        // started activity stay unchanged.
        idle();
        assertEquals(1, store().listFiles().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
