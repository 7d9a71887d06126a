/*
 * Pins AppUtils' conversions between the shown and stored date forms, the picker fields, the
 * two-decimal amount text, and the category colour table. Some tests change the process-wide
 * default locale, so the value captured at construction is put back after every test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.ixlevik.businessmanager.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the income, expense and reminder screens rest on for dates, times, amounts and colours. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Captured before any test runs, because each test gets a fresh instance.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void datesConvertBetweenTheShownAndTheStoredFormInAnyLocale() {
        // The month names of this locale differ from English, so passing proves the conversions
        // fix their own locale instead of using the default.
        Locale.setDefault(new Locale("ar", "EG"));

        assertEquals("2024-03-05", AppUtils.toIsoDate("05 Mar 2024"));
        assertEquals("31 Dec 2023", AppUtils.fromIsoDate("2023-12-31"));
        assertEquals("29 Feb 2024", AppUtils.fromIsoDate(AppUtils.toIsoDate("29 Feb 2024")));
        // The date picker's month is zero-based.
        assertEquals("05 Mar 2024", AppUtils.formatDate(5, 2, 2024));
        assertEquals("01 Jan 2025", AppUtils.formatDate(1, 0, 2025));
        // dateAfterDays(1) must equal tomorrow in the shown form, built from the zero-based month
        // that formatDate takes.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(AppUtils.formatDate(tomorrow.get(Calendar.DAY_OF_MONTH), tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.YEAR)), AppUtils.dateAfterDays(1));
    }

    @Test
    public void thePickersAreSeededFromTheShownDateAndTime() {
        assertEquals(2024, AppUtils.parseYear("05 Mar 2024"));
        assertEquals(2, AppUtils.getMonthOfDate("05 Mar 2024"));
        assertEquals(5, AppUtils.getDayOfDate("05 Mar 2024"));
        assertEquals(11, AppUtils.getMonthOfDate("31 Dec 2023"));
        assertEquals(21, AppUtils.parseHour("21:07"));
        assertEquals(7, AppUtils.parseMinute("21:07"));
        assertEquals("09:05", AppUtils.formatTime(9, 5));
        // compactTime drops the colon and keeps the leading zero, giving four digits.
        assertEquals("0930", AppUtils.compactTime("09:30"));

        // Text that does not parse gives the field of the current time.
        Calendar now = Calendar.getInstance();
        // Text in the stored form is not in the shown form, so it fails to parse. Both it and
        // empty text fall back to the current year and month.
        assertEquals(now.get(Calendar.YEAR), AppUtils.parseYear("2024-03-05"));
        assertEquals(now.get(Calendar.MONTH), AppUtils.getMonthOfDate(""));
    }

    @Test
    public void amountsShowTwoDecimalsWithAPoint() {
        // The German default uses a comma as the decimal separator and a point for grouping, so
        // these results show that the formatter fixes its own symbols.
        Locale.setDefault(Locale.GERMANY);

        // 3.456 rounds up to two places, whole and one-decimal values are padded with zeros, and
        // 1234.5 gets no grouping separator.
        assertEquals("3.46", AppUtils.formatTwoDecimals(3.456));
        assertEquals("2.00", AppUtils.formatTwoDecimals(2));
        assertEquals("1234.50", AppUtils.formatTwoDecimals(1234.5));
    }

    @Test
    public void everyCategoryIconHasAColourAndAnUnknownNameNone() throws Exception {
        int icons = 0;
        // Every generated drawable id is scanned by reflection, so a category icon added without a
        // colour fails here.
        for (Field field : R.drawable.class.getFields()) {
            if (field.getName().startsWith("icn_category_")) {
                icons++;
                String colour = AppUtils.getCategoryColor(field.getName());
                // The colour must be # followed by six uppercase hex digits, and Color.parseColor
                // must also accept it, since it throws on text it cannot read.
                assertTrue(field.getName(), colour.matches("#[0-9A-F]{6}"));
                Color.parseColor(colour);
            }
        }
        // The count fails the test if icons are removed or renamed out of the prefix.
        assertEquals(57, icons);
        assertEquals("#3BFFEB", AppUtils.getCategoryColor("icn_category_bank"));
        // An unknown name gives the empty string, not null, whether or not it has the prefix.
        assertEquals("", AppUtils.getCategoryColor("icn_category_unknown"));
        assertEquals("", AppUtils.getCategoryColor("Bank"));
    }
}
