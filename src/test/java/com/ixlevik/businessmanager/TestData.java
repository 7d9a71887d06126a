/*
 * Helpers the tests share for setting up state and driving screens. Preferences and rows are
 * written through the same preference file and DbHelper the app reads, so screens started
 * afterwards see them as their own. click and idle drain the main looper, so the work a tap posts
 * has run before the test checks its results.
 */
package com.ixlevik.businessmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.database.DbHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Rows and preferences that the tests start from, written where the app itself keeps them, and
 * the taps and typing the tests do on the screens.
 */
public final class TestData {

    private TestData() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        // Mode 0 is private mode; the file name must be the app's own, or settings written here
        // would not reach its screens.
        return app().getSharedPreferences("sharedpreferences", 0);
    }

    /** The language chosen on first run, so that NavigationActivity goes on past LanguageActivity. */
    public static void chooseLanguage(String code) {
        prefs().edit().putString("pref_selected_language_code", code).commit();
    }

    /** Inserts a row given as column, value pairs and returns its id as the app's extras carry it. */
    public static String insert(String table, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Arguments alternate column and value; an odd count throws at the last pair. Every value
        // goes in as a string, and any conversion is left to SQLite.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        // The new row id comes back as a decimal string, the form the app's extras carry; a failed
        // insert returns -1, which would come back as "-1".
        return String.valueOf(new DbHelper(app()).getWritableDatabase().insert(table, null, values));
    }

    /** A company as CompanyAddNewActivity saves one, with no logo. */
    public static String addCompany(String name) {
        return insert("Company_Table", "Company_Name", name, "Company_Address", "1 Main St",
                "Company_Phone_Number", "555-0100", "Company_Phone_Number_Secondary", "",
                "Company_Site", "", "Company_Email_ID", "info@example.com", "Company_Owner_Name", "",
                "Company_Image_Path", "");
    }

    /**
     * FileProvider caches its roots in a static map, which outlives the temporary folders of the
     * test that filled it, so each test starts it afresh.
     */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            // The field is private, so access is forced; if it cannot be reached the test fails
            // with an AssertionError rather than going on with stale roots.
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main looper has queued, as the app's clicks and posts would run. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /**
     * Unlike click, this does not drain the looper afterwards.
     */
    public static void type(Activity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    /** The texts a user sees under view: every shown TextView that holds one, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so texts inside hidden containers
        // are skipped; empty TextViews are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        // Each child is visited after its parent, giving a depth-first list in layout order; for a
        // view that is not a ViewGroup the loop does nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
