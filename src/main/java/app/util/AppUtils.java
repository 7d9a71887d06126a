/*
 * Gathers static helpers for the app: images turned into JPEG files or PDF images, the saved
 * language and other values in the private "sharedpreferences" file, exact alarms, dialogs, date
 * and time text in fixed English patterns, argument and state checks, a 32-bit Murmur-style hash
 * and word splitting. The class keeps no fields, so each call depends only on its arguments, the
 * Context's services and that preference file. Date helpers get a new SimpleDateFormat from the
 * factory methods on every call, so no formatter is shared between threads. Image saving goes from
 * createImageFile to getExternalDirPath and then compresses into the returned File. Most
 * precondition checks build their messages through formatTemplate, and badPositionIndex feeds the
 * position checks.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;


import app.database.DismissClickListener;
import app.database.EmailReportListener;
import app.database.NoOpClickListener;
import app.database.OpenFileClickListener;

import com.ixlevik.businessmanager.R;
import com.ixlevik.businessmanager.utils.AlertReceiver;
import com.ixlevik.businessmanager.widget.MyWidgetProvider;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;

public class AppUtils {

    /**
     * Returns null when loading fails with the PDF library's image error or IOException. quality
     * is the JPEG quality from 0 to 100.
     */
    public static Image uriToResizedJpeg(Context context, Uri uri, int quality, int maxWidth, int maxHeight) {
        Image image;
        try {
            // Decodes the full bitmap through the content resolver, re-encodes it to JPEG in
            // memory at the given quality and passes the bytes to the PDF library's Image.
            // scaleToFit then sets the displayed size to fit within maxWidth by maxHeight while
            // keeping the aspect ratio; the JPEG pixels themselves are not resampled.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            image = Image.getInstance(stream.toByteArray());
            image.setAlignment(Image.MIDDLE);
            image.scaleToFit(maxWidth, maxHeight);
            return image;
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Runs the same decode, JPEG and Image steps as uriToResizedJpeg but without scaleToFit, so
     * the image keeps its natural size in the PDF. A BadElementException or IOException is printed
     * and turns into a null return.
     */
    public static Image uriToJpeg(Context context, Uri uri, int quality) {
        Image image;
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            image = Image.getInstance(stream.toByteArray());
            image.setAlignment(Image.MIDDLE);
            return image;
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads the language code, falling back to "en" when none is stored. The code is used as
     * stored here, while applySavedLocale lowercases it first.
     */
    public static Locale getSelectedLocale(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        return new Locale(sharedPreferences.getString("pref_selected_language_code", "en"));
    }

    public static void applySavedLocale(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // Changes the locale in the Resources configuration object and pushes it back with
        // updateConfiguration, so later string lookups through this Context's resources use the
        // saved language. The code is lowercased first, e.g. "FR" becomes "fr".
        conf.locale = new Locale(sharedPreferences.getString("pref_selected_language_code", "en").toLowerCase());
        res.updateConfiguration(conf, dm);
    }

    /**
     * Sets a one-shot exact RTC alarm that broadcasts to AlertReceiver. schedulerId fills three
     * roles: the extra the receiver gets, the intent action and the PendingIntent request code. It
     * must therefore parse as an int, or Integer.parseInt throws NumberFormatException. Because
     * the id sets both the action and the request code, different ids get separate alarms.
     * Scheduling the same id again matches the same PendingIntent, so the newer alarm replaces the
     * older one.
     */
    public static void scheduleAlarm(Context context, String date, String time, final String schedulerId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent intentAlarm = new Intent(context, AlertReceiver.class);
            intentAlarm.putExtra("SCHEDULER_ID", schedulerId);
            intentAlarm.setAction(schedulerId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(schedulerId), intentAlarm, 0);

            Date scheduledDate = new Date();
            try {
                // Joining the two parts with "-" matches the pattern yyyy-MM-dd-HHmm. So date must
                // be in the isoDateFormat form and time in the four-digit form that compactTime
                // produces.
                String newDate = date + "-" + time;
                scheduledDate = new SimpleDateFormat("yyyy-MM-dd-HHmm", Locale.ENGLISH).parse(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing fails, scheduledDate stays at the moment it was created. Once its seconds
            // are cleared below, that moment is not later than now, so the check further down sets
            // no alarm instead of firing one at once.
            if (scheduledDate == null) {
                scheduledDate = new Date();
            }

            Calendar calendarNow = Calendar.getInstance();
            Calendar calendarScheduled = Calendar.getInstance();
            calendarScheduled.setTimeInMillis(scheduledDate.getTime());
            // Zeroing seconds and milliseconds makes the alarm fire at the start of the chosen
            // minute.
            calendarScheduled.set(Calendar.SECOND, 0);
            calendarScheduled.set(Calendar.MILLISECOND, 0);

            // Past times, and the current minute once truncated, are dropped silently; the caller
            // gets no signal that nothing was scheduled.
            if (calendarScheduled.getTimeInMillis() > calendarNow.getTimeInMillis()) {
                alarmManager.setExact(AlarmManager.RTC, calendarScheduled.getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * Creates the dialog from the builder straight away and then sets its title, message and
     * buttons on the dialog itself. Each of the three listener objects receives the dialog:
     * neutral Cancel, positive Open (told whether the file is a PDF) and negative Email. Like any
     * dialog, it must be shown on the main thread with a Context that can host windows.
     */
    public static void showFileActions(Context context, File file, boolean isPdf) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        dialog.setTitle(context.getString(R.string.strChooseAction));
        String dialogMessage = context.getString(R.string.strSuccessfullyCreatedFile);
        dialog.setMessage(dialogMessage);
        DialogInterface.OnClickListener cancelListener = new DismissClickListener(dialog);
        DialogInterface.OnClickListener openListener = new OpenFileClickListener(isPdf, file, context, dialog);
        DialogInterface.OnClickListener emailListener = new EmailReportListener(context, file, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.strCancel), cancelListener);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.strOpen), openListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.strEmail2), emailListener);
        dialog.show();
    }

    /**
     * Computes the 32-bit MurmurHash3 of the string's UTF-8 bytes with seed 0. Whole 4-byte blocks
     * are mixed into h1, the 1 to 3 leftover bytes are mixed by the fallthrough switch, and then
     * the byte length and a final avalanche are applied. Equal strings always give the same value,
     * which may be negative.
     */
    public static int murmurHash32(String data) {
        final int c1 = 0xcc9e2d51, c2 = 0x1b873593;
        int seed = 0, h1 = seed, k1 = 0;
        byte[] byteArray;
        try {
            byteArray = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            byteArray = data.getBytes();
        }
        final int len = byteArray.length;
        final int roundedEnd = len & 0xfffffffc;  // round down to 4 byte block
        // roundedEnd is len with its low two bits cleared. For example, 11 bytes gives 8, so the
        // loop reads blocks at 0 and 4 and leaves 3 bytes for the tail. The top byte of each block
        // needs no 0xff mask, because shifting it left by 24 pushes out its sign-extended bits.
        for (int i = 0; i < roundedEnd; i += 4) {
            // little endian load order
            k1 = (byteArray[i] & 0xff) | ((byteArray[i + 1] & 0xff) << 8) | ((byteArray[i + 2] & 0xff) << 16) | (byteArray[i + 3] << 24);
            k1 *= c1;
            k1 = (k1 << 15) | (k1 >>> 17);  // ROTL32(k1,15);
            k1 *= c2;
            h1 ^= k1;
            h1 = (h1 << 13) | (h1 >>> 19);  // ROTL32(h1,13);
            h1 = h1 * 5 + 0xe6546b64;
        }

        // k1 still holds the last block, so it is reset. The switch on len & 3 then gathers the
        // leftover bytes, highest first, through deliberate fallthrough: with 3 leftovers they
        // fill bits 16-23, 8-15 and 0-7. The tail is mixed into h1 without the rotate and
        // multiply-add that full blocks get. When there are no leftovers, no case matches and k1
        // stays unused.
        k1 = 0;
        switch (len & 0x03) {
            case 3:
                k1 = (byteArray[roundedEnd + 2] & 0xff) << 16;
                // fallthrough
            case 2:
                k1 |= (byteArray[roundedEnd + 1] & 0xff) << 8;
                // fallthrough
            case 1:
                k1 |= (byteArray[roundedEnd] & 0xff);
                k1 *= c1;
                k1 = (k1 << 15) | (k1 >>> 17);  // ROTL32(k1,15);
                k1 *= c2;
                h1 ^= k1;
        }

        // The length folded in is the encoded byte count, not the char count, so "é" contributes
        // 2.
        h1 ^= len;

        // finalization
        h1 ^= h1 >>> 16;
        // These xor-shift and multiply steps spread every input bit over the whole word. All
        // products wrap modulo 2^32, as Java int overflow does.
        h1 *= 0x85ebca6b;
        h1 ^= h1 >>> 13;
        h1 *= 0xc2b2ae35;
        h1 ^= h1 >>> 16;

        return h1;
    }

    /**
     * Applies only the per-block scramble of murmurHash32 (multiply, rotate left by 15, multiply)
     * to a single int, with no seed, length or finalization. hashObject uses it to scatter
     * hashCode values. An input of 0 maps to 0.
     */
    public static int murmurMix(int hash) {
        // mix function for the murmur hash 32 x86
        hash *= 0xcc9e2d51;
        hash = Integer.rotateLeft(hash, 15);
        hash *= 0x1b873593;
        return hash;
    }

    /**
     * Shows the message with a single OK button. Its listener does nothing itself; the dialog
     * closes because AlertDialog buttons dismiss it after their listener runs. builder.show()
     * creates and shows the dialog in one call, so this must run on the main thread.
     */
    public static void showMessageDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new NoOpClickListener());
        builder.show();
    }

    /**
     * Compares the main Looper with the caller's Looper. A worker thread without a Looper gets
     * null from myLooper and so counts as off the main thread, which throws IllegalStateException
     * carrying errorMsg.
     */
    public static void ensureMainThread(@RecentlyNonNull String errorMsg) {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (!onMainThread) {
            throw new IllegalStateException(errorMsg);
        }
    }

    /**
     * Reverse of ensureMainThread: this one throws IllegalStateException with errorMsg only when
     * the caller is on the main thread.
     */
    public static void ensureNotMainThread(@RecentlyNonNull String errorMsg) {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            throw new IllegalStateException(errorMsg);
        }
    }

    /**
     * Copies in to out in chunks of bufferSize bytes until read returns -1, and returns the total
     * number of bytes copied. When closeOutputAfterWrite is true, both streams are closed on
     * success and on failure, and errors from close are ignored. When it is false, neither stream
     * is closed. bufferSize must be positive: 0 makes read return 0 every time, so the loop never
     * ends, and a negative size throws NegativeArraySizeException.
     */
    @Deprecated
    public static long copyStream(@RecentlyNonNull InputStream in, @RecentlyNonNull OutputStream out,
                                  boolean closeOutputAfterWrite, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long bytesCopied = 0L;
        try {
            int bytesRead;
            while ((bytesRead = in.read(buffer, 0, bufferSize)) != -1) {
                bytesCopied += bytesRead;
                out.write(buffer, 0, bytesRead);
            }
        } catch (Throwable t) {
            if (closeOutputAfterWrite) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
            throw t;
        }
        if (closeOutputAfterWrite) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return bytesCopied;
    }

    /**
     * Parses "HH:mm" text with timeFormat and returns the hour of day, e.g. "14:05" gives 14. The
     * Calendar and the parser both use the default time zone, so the hour read back matches the
     * text. On a ParseException the Calendar still holds the current time, so the current hour is
     * returned.
     */
    public static int parseHour(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(AppUtils.timeFormat().parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Looks up a drawable by its resource name in the app's own package. getIdentifier returns 0
     * when no drawable has that name, and 0 is not a valid resource id.
     */
    public static int getDrawableId(Context context, String name) {
        Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(name, "drawable",
                context.getPackageName());
        return resourceId;
    }

    /**
     * Returns reference unchanged, or throws IllegalStateException rather than
     * NullPointerException. errorMessage is cast to String before use, so it must be a String or
     * null.
     */
    @EnsuresNonNull("#1")
    @Pure
    public static <T> T requireNonNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new IllegalStateException((String) errorMessage);
        }
        return reference;
    }

    /**
     * Accepts any range where 0 <= start <= end <= size. The message names the first problem it
     * finds: start outside 0..size, then end outside 0..size, otherwise the order. For example,
     * start 5, end 3 and size 10 give "end index (3) must not be less than start index (5)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(
                    start < 0 || start > size
                            ? badPositionIndex(start, size, "start index")
                            : (end < 0 || end > size
                            ? badPositionIndex(end, size, "end index")
                            : formatTemplate(
                            "end index (%s) must not be less than start index (%s)", end, start)));
        }
    }

    /**
     * Builds only the message and assumes the index has already failed. A negative index is
     * reported first, a negative size throws IllegalArgumentException, and any other index is
     * reported as too large. For example, (12, 10, "end index") gives "end index (12) must not be
     * greater than size (10)", and a null desc prints as "null".
     */
    public static String badPositionIndex(int index, int size, @NullableDecl String desc) {
        if (index < 0) {
            return formatTemplate("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else { // index > size
            return formatTemplate("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Returns the absolute path of the first entry from ContextCompat.getExternalFilesDirs, which
     * is the app-specific directory on primary external storage. Entries can be null while that
     * storage is unavailable, and then getAbsolutePath throws NullPointerException.
     */
    public static String getExternalDirPath(Context context) {
        File[] rootDirs = ContextCompat.getExternalFilesDirs(context, null);
        File rootDir = rootDirs[0];
        String parentPath = rootDir.getAbsolutePath();
        return parentPath;
    }

    /**
     * Maps a stored payment method code to its localized label: 1 cheque, 2 bank transfer, 3
     * credit card, 4 debit card. Every other value, including 0 and negatives, gives cash.
     */
    public static String getPaymentMethodName(Context context, int paymentMethod) {
        int stringId;
        switch (paymentMethod) {
            case 1:
                stringId = R.string.strCheque;
                break;
            case 2:
                stringId = R.string.strBankTransfer;
                break;
            case 3:
                stringId = R.string.strCreditCard;
                break;
            case 4:
                stringId = R.string.strDebitCard;
                break;
            default:
                stringId = R.string.strCash;
                break;
        }
        return context.getString(stringId);
    }

    /**
     * These four accessors use the same private "sharedpreferences" file that getSelectedLocale
     * and applySavedLocale read. A value written under "pref_selected_language_code" therefore
     * changes the locale those methods return.
     */
    public static String getStringPref(Context context, String prefName, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(prefName, defaultValue);
    }

    public static int getIntPref(Context context, String prefName, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(prefName, defaultValue);
    }

    /**
     * apply() updates the in-memory map at once, so later reads in this process see the value, and
     * it writes to disk in the background.
     */
    public static void putStringPref(Context context, String prefName, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(prefName, value);
        editor.apply();
    }

    /**
     * Stores the value as an int. Reading the same key with getStringPref throws
     * ClassCastException, because SharedPreferences does not convert between types.
     */
    public static void putIntPref(Context context, String prefName, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(prefName, value);
        editor.apply();
    }

    public static Uri saveBitmapAsUri(Context context, Bitmap bitmap) {
        File imgFile = createImageFile(context);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            Log.d("TAG", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("TAG", "Error accessing file: " + e.getMessage());
        }
        Uri imageUri = Uri.fromFile(imgFile);
        return imageUri;
    }

    /**
     * Asks AppWidgetManager for every placed instance of MyWidgetProvider. If there is at least
     * one, it calls onUpdate directly on a new provider object instead of sending a broadcast, so
     * the update runs synchronously on the calling thread.
     */
    public static void updateWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
        if (appWidgetIds.length > 0) {
            new MyWidgetProvider().onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    /**
     * Scales the image so that its longer side equals maxSize and the other side keeps the aspect
     * ratio, truncated toward zero. Only landscape images fix the width; square and portrait
     * images fix the height. For example, with maxSize 500, 2000x1000 becomes 500x250 and
     * 1000x3000 becomes 166x500. Smaller images are enlarged. A very thin image can produce a side
     * of 0, which createScaledBitmap rejects with IllegalArgumentException.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        Bitmap scaledBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }

        scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

        return scaledBitmap;
    }


    /**
     * Each of these factories returns a new SimpleDateFormat, because that class is not
     * thread-safe. Locale.ENGLISH keeps digits and month abbreviations fixed whatever the device
     * language, so stored text parses the same on every device.
     */
    public static SimpleDateFormat timeFormat() {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    }

    public static SimpleDateFormat compactTimeFormat() {
        return new SimpleDateFormat("HHmm", Locale.ENGLISH);
    }

    /**
     * Starts from the current moment, overrides only the hour and minute, and formats the result
     * as "HH:mm", e.g. (9, 5) gives "09:05". Calendar is lenient, so out-of-range values roll
     * over: (9, 75) gives "10:15".
     */
    public static String formatTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        return timeFormat().format(calendar.getTime());
    }

    public static SimpleDateFormat displayDateFormat() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    }

    public static SimpleDateFormat isoDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    /**
     * Rounds half-up to two decimals and always uses a dot whatever the device locale, e.g.
     * 3.14159 gives "3.14" and 2.5 gives "2.50".
     */
    public static String formatTwoDecimals(double amount) {
        return String.format(Locale.ENGLISH, "%.02f", amount);
    }

    /**
     * Parses "dd MMM yyyy" text and returns its year. On a ParseException the current year is
     * returned.
     */
    public static int parseYear(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(AppUtils.displayDateFormat().parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar.get(Calendar.YEAR);
    }

    /**
     * True only when there is an active network and it reports itself connected; with no active
     * network, getActiveNetworkInfo returns null and the result is false. This does not test
     * whether any remote host can actually be reached.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Moves the caller's Calendar forward in place, one calendarField unit at a time, until it is
     * no longer before now, then returns its time. A calendar already in the future comes back
     * unchanged. For example, a DAY_OF_MONTH calendar set to 09:00 three days ago, checked at
     * 10:00, moves four times and ends at 09:00 tomorrow.
     */
    public static long nextOccurrence(int calendarField, Calendar calendar) {
        while (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            calendar.add(calendarField, 1);
        }

        return calendar.getTimeInMillis();
    }

    /**
     * Same in-place loop with a chosen step, e.g. step 7 on DAY_OF_MONTH moves a week at a time.
     * step must be positive: zero or a negative step never reaches the present, so the loop never
     * ends.
     */
    public static long advanceUntilFutureBy(int calendarField, int step, Calendar calendar) {
        while (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            calendar.add(calendarField, step);
        }

        return calendar.getTimeInMillis();
    }

    /**
     * Formats today plus the given number of days as "dd MMM yyyy". Negative days go back in time,
     * and Calendar.add handles month and year boundaries.
     */
    public static String dateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return displayDateFormat().format(calendar.getTime());
    }

    @Pure
    public static void logWarning(String logTag, String message, Throwable throwable) {
        // Logs the message at warning level with the trace text from appendStackTrace; a null
        // throwable logs just the message.
        Log.w(logTag, appendStackTrace(message, throwable));
    }

    @Pure
    public static void logError(String logTag, String message, Throwable throwable) {
        Log.e(logTag, appendStackTrace(message, throwable));
    }

    /**
     * Builds the name "MEDIA_" plus a ddMMyyyy_HHmmss_SSS timestamp plus ".jpg" in the external
     * files directory, and creates the directory first if it is missing. The File is only a path;
     * nothing is written until a caller opens it. Two calls in the same millisecond get the same
     * name.
     */
    public static File createImageFile(Context context) {
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss_SSS", Locale.ENGLISH).format(new Date());
        String imageFileName = "MEDIA_" + timeStamp + ".jpg";

        File folder = new File(AppUtils.getExternalDirPath(context));
        if (!folder.exists()) {
            boolean created = new File(AppUtils.getExternalDirPath(context)).mkdirs();
            Log.d("DIR", String.valueOf(created));
        }

        File imageFile = new File(AppUtils.getExternalDirPath(context) + File.separator + imageFileName);
        return imageFile;
    }

    public static Uri saveUriAsJpegFile(Context context, Uri imageUri) {
        InputStream imageStream = null;
        try {
            imageStream = context.getContentResolver().openInputStream(
                    imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap originalImage = BitmapFactory.decodeStream(imageStream);
        try {
            // The input stream is closed as soon as decoding has finished, because the bitmap no
            // longer needs it.
            if (imageStream != null) imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap scaledImage = scaleBitmap(originalImage, 500);

        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(new File(imageUri.getPath()));
            scaledImage.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            Log.d("TAG", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("TAG", "Error accessing file: " + e.getMessage());
        }

        return Uri.fromFile(new File(imageUri.getPath()));
    }

    @Pure
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    @Pure
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    @Pure
    public static void checkState(boolean expression, @NullableDecl Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException((String) errorMessage);
        }
    }

    @Pure
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    /**
     * Builds a descriptive message before throwing, e.g. index 10 with size 10 gives "index (10)
     * must be less than size (10)". A negative size with a non-negative index throws
     * IllegalArgumentException instead.
     */
    public static int checkElementIndex( int index, int size, @NullableDecl String desc) {
        if (index < 0 || index >= size) {
            String message;
            if (index < 0) {
                message = formatTemplate("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            } else { // index >= size
                message = formatTemplate("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
        return index;
    }

    /**
     * Compares two Bundles deeply. Two nulls are equal and a single null is not. Sizes must match
     * and every key of b1 must be in b2. Nested Bundles are compared recursively, and arrays
     * element by element through reflection, which boxes primitives. So an int[] and an Integer[]
     * holding the same numbers count as equal. Arrays inside arrays are compared with equals, and
     * all other values use equals.
     */
    public static boolean bundlesEqual(Bundle b1, Bundle b2) {
        if (b1 == null || b2 == null) {
            return b1 == null && b2 == null;
        }
        if (b1.size() != b2.size()) {
            return false;
        }
        for (String key : b1.keySet()) {
            if (!b2.containsKey(key)) {
                return false;
            }
            Object o1 = b1.get(key);
            Object o2 = b2.get(key);
            // A key mapped to null matches only a key mapped to null; containsKey above has
            // already told a null value apart from a missing key.
            if (o1 == null || o2 == null) {
                if (o1 != o2) {
                    return false;
                }
            } else if (o1 instanceof Bundle) {
                if (!(o2 instanceof Bundle) || !bundlesEqual((Bundle) o1, (Bundle) o2)) {
                    return false;
                }
            } else if (o1.getClass().isArray()) {
                int len1 = Array.getLength(o1);
                if (o2.getClass().isArray() && len1 == Array.getLength(o2)) {
                    for (int i = 0; i < len1; i++) {
                        if (!objectsEqual(Array.get(o1, i), Array.get(o2, i))) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } else if (!o1.equals(o2)) {
                return false;
            }
        }
        return true;
    }

    public static boolean objectsEqual(@CheckForNull Object a, @CheckForNull Object b) {
        // Null-safe equals: two nulls, or the same reference, are equal; otherwise a.equals(b)
        // decides.
        return (a == b) || (a != null && a.equals(b));
    }

    @EnsuresNonNull("#1")
    @RecentlyNonNull
    public static String requireNonEmptyWithMessage(final String s,@RecentlyNonNull final Object message) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return s;
    }

    @EnsuresNonNull("#1")
    @RecentlyNonNull
    public static String requireNonEmpty(final String s) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }

    @EnsuresNonNull("#1")
    @Pure
    public static <T> T requireNonNullState(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    @EnsuresNonNull("#1")
    public static <T> T requireNonNullWithObject(@RecentlyNonNull final T ref, @RecentlyNonNull final Object message) {
        if (ref == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return ref;
    }

    public static void requireArgument(final boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    public static void requireState(final boolean b) {
        if (!b) {
            throw new IllegalStateException();
        }
    }

    @EnsuresNonNull("#1")
    public static <T> T checkNotNullReference(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * errorMessage is cast to String, so a null message gives an exception without one.
     * checkArgumentWithObject instead uses String.valueOf, which gives the text "null".
     */
    public static void checkArgumentWithMessage(boolean expression, @NullableDecl Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException((String) errorMessage);
        }
    }

    public static void checkArgumentWithObject(boolean expression, @RecentlyNonNull Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkStateWithMessage(boolean expression, @NullableDecl Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException((String) errorMessage);
        }
    }

    public static void checkStateWithValue(boolean expression, @RecentlyNonNull Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    @NonNullDecl
    public static <T> T checkNotNullMessage(@NonNullDecl T reference, @NullableDecl Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException((String) errorMessage);
        }
        return reference;
    }

    /**
     * Empties the collection behind the iterator, calling next before each remove as
     * Iterator.remove requires. An iterator that does not support remove throws
     * UnsupportedOperationException on the first element. An iterator with no elements returns at
     * once.
     */
    public static void removeAll(Iterator<?> iterator) {
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    @Pure
    public static String appendStackTrace(String message, Throwable throwable) {
        String stackTrace = null;
        if (throwable != null) {
            // The whole cause chain is searched, so an UnknownHostException wrapped inside other
            // exceptions is still found.
            for (Throwable current = throwable; current != null; current = current.getCause()) {
                if (current instanceof UnknownHostException) {
                    stackTrace = "UnknownHostException (no network)";
                    break;
                }
            }
            if (stackTrace == null) {
                // Log.getStackTraceString returns an empty string when the chain contains an
                // UnknownHostException, so the loop above supplies a readable note for that case.
                // Tabs become four spaces so that the added indentation lines up.
                stackTrace = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
            }
        }

        if (!TextUtils.isEmpty(stackTrace)) {
            return message + "\n  " + stackTrace.replace("\n", "\n  ") + '\n';
        }
        return message;
    }

    public static int hashObject(@NullableDecl Object object) {
        // A null object hashes to 0, since murmurMix(0) is 0. Other objects have their hashCode
        // scrambled so that close hash codes end up far apart.
        int hash = (object == null) ? 0 : object.hashCode();
        return murmurMix(hash);
    }

    /**
     * Splits text into words one code point at a time. Letters, digits and combining marks extend
     * the current word, apostrophes do too when ignoreApostrophes is true, and any other character
     * ends it. Letters in the listed CJK, Hangul, Hiragana and Katakana blocks and the two
     * halfwidth ranges each become a word of their own. For example, "it's 日本" gives ["it's", "日",
     * "本"] when true and ["it", "s", "日", "本"] when false. Null input returns null; text with no
     * word characters returns an empty array.
     */
    public static String[] splitIntoWords(String str, boolean ignoreApostrophes) {
        if (str == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        char[] buffer = str.toCharArray();
        int valueStartPos = 0;
        boolean continuation = false;
        Character.UnicodeBlock unicodeBlock = null;
        for (int i = 0, n = str.length(); i < n; ) {
            // codePointAt and charCount read a surrogate pair, such as a character from CJK
            // Extension B, as one character and step over it as a unit.
            int c = Character.codePointAt(buffer, i);
            final int charCount = Character.charCount(c);

            if (Character.isLetter(c)) {
                unicodeBlock = Character.UnicodeBlock.of(c);
                if (unicodeBlock == Character.UnicodeBlock.BOPOMOFO
                        || unicodeBlock == Character.UnicodeBlock.BOPOMOFO_EXTENDED
                        || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY
                        || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                        || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                        || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                        || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                        || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                        || unicodeBlock == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                        || unicodeBlock == Character.UnicodeBlock.HANGUL_JAMO
                        || unicodeBlock == Character.UnicodeBlock.HANGUL_SYLLABLES
                        || unicodeBlock == Character.UnicodeBlock.HIRAGANA
                        || unicodeBlock == Character.UnicodeBlock.KATAKANA
                        || unicodeBlock == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                        || ((c >= 0xFF66) && (c <= 0xFF9D))
                        || ((c >= 0xFFA1) && (c <= 0xFFDC))) {
                    // Any word in progress is flushed first, so Latin text directly followed by an
                    // ideograph splits, e.g. "ab日" gives ["ab", "日"].
                    if (continuation) {
                        list.add(new String(buffer, valueStartPos, i - valueStartPos));
                    }
                    list.add(new String(buffer, i, charCount));
                    continuation = false;
                } else if (!continuation) {
                    // Any other letter opens a word if none is open. Letters inside an open word
                    // need no action, because the word is later cut from buffer by its start and
                    // end positions.
                    valueStartPos = i;
                    continuation = true;
                }
            } else if (Character.isLetterOrDigit(c)
                    || Character.getType(c) == Character.NON_SPACING_MARK
                    || Character.getType(c) == Character.COMBINING_SPACING_MARK) {
                if (true != continuation) {
                    valueStartPos = i;
                    continuation = true;
                }
            } else if ((true == ignoreApostrophes)
                    && (c == '\'')) {
                // Apostrophes count as word characters when requested
                if (true != continuation) {
                    valueStartPos = i;
                    continuation = true;
                }
            } else if (continuation) {
                list.add(new String(buffer, valueStartPos, i - valueStartPos));
                continuation = false;
            }

            i += charCount;
        }

        // Add the trailing word
        if (continuation) {
            // A word that runs to the end of the string has no character after it to close it, so
            // it is added here with the string's length as its end.
            list.add(new String(buffer, valueStartPos, str.length() - valueStartPos));
        }

        String[] words = new String[list.size()];
        return list.toArray(words);
    }
    /**
     * Converts "dd MMM yyyy" text to "yyyy-MM-dd", turning the English month abbreviation into its
     * two-digit number; fromIsoDate does the reverse.
     */
    public static String toIsoDate(String date) {
        Date actual = null;
        try {
            actual = AppUtils.displayDateFormat().parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String isoDate = isoDateFormat().format(actual);
        return isoDate;
    }

    public static String fromIsoDate(String date) {
        Date actual = null;
        try {
            actual = isoDateFormat().parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String isoDate = AppUtils.displayDateFormat().format(actual);
        return isoDate;
    }

    /**
     * Turns "HH:mm" into "HHmm", e.g. "09:30" becomes "0930", which is the time form scheduleAlarm
     * expects.
     */
    public static String compactTime(String time) {
        Date date = null;
        try {
            date = AppUtils.timeFormat().parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String compactTime = compactTimeFormat().format(date);
        return compactTime;
    }

    @NonNullDecl
    public static <T> T checkNotNullWithFormat(@NonNullDecl T reference, @NullableDecl String errorMessageTemplate, @NullableDecl Object errorMessageArg){
        if (reference == null) {
            throw new NullPointerException(formatTemplate(errorMessageTemplate, errorMessageArg));
        }
        return reference;
    }

    /**
     * Position indexes run from 0 to size inclusive and mark points between elements. For example,
     * index 10 passes for size 10, while checkElementIndex rejects it.
     */
    public static int checkPositionIndex(int index, int size, @NullableDecl String desc) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
        return index;
    }

    /**
     * A lenient formatter that understands only %s. Each argument is first converted with
     * toString: null becomes "null", and a toString that throws becomes a placeholder naming the
     * class and exception while the exception is logged. The converted strings overwrite the
     * caller's args array. Arguments fill %s markers from left to right, and any other % sequence
     * is copied as it is. Extra arguments are appended in square brackets, and unused markers stay
     * as "%s". For example, ("a %s b %s", 1) gives "a 1 b %s" and ("x %s", 1, 2) gives "x 1 [2]".
     */
    public static String formatTemplate(@CheckForNull String template, @CheckForNull Object... args) {
        // convert every argument to a string first, tolerating failing toString() calls
        for (int argIndex = 0; argIndex < args.length; argIndex++) {
            Object arg = args[argIndex];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    // Default toString() behavior - see Object.toString()
                    String objectToString =
                            arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                    "Exception during lenientFormat for " + objectToString, e);
                    arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            args[argIndex] = arg;
        }

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Like parseHour, but returns the minute; on a ParseException the current minute is returned.
     */
    public static int parseMinute(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(AppUtils.timeFormat().parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar.get(Calendar.MINUTE);
    }

    /**
     * month is zero-based as in Calendar, so 0 is January, and the current time of day is kept but
     * not printed. Calendar is lenient, so day 31 with month 3 (April) rolls over to 1 May of that
     * year.
     */
    public static String formatDate(int dayOfMonth, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        return displayDateFormat().format(calendar.getTime());
    }

    /**
     * Returns the day of month from "dd MMM yyyy" text, or today's day if parsing fails.
     */
    public static int getDayOfDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(AppUtils.displayDateFormat().parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the zero-based month, so "Jan" gives 0; if parsing fails, the current month is
     * returned.
     */
    public static int getMonthOfDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(AppUtils.displayDateFormat().parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar.get(Calendar.MONTH);
    }

    /**
     * Maps a category icon name to a fixed "#RRGGBB" color string. Names must match exactly, and
     * any unknown name gives an empty string. A null category throws NullPointerException, because
     * a switch on a String calls hashCode on it.
     */
    public static String getCategoryColor(String category) {
        String color;
        switch (category) {
            case "icn_category_call_center":
                color = "#5E35B1";
                break;
            case "icn_category_bed":
                color = "#FF1744";
                break;
            case "icn_category_book":
                color = "#BA68C8";
                break;
            case "icn_category_cake2":
                color = "#7E57C2";
                break;
            case "icn_category_cake1":
                color = "#E040FB";
                break;
            case "icn_category_dress":
                color = "#1E88E5";
                break;
            case "icn_category_cloths":
                color = "#304FFE";
                break;
            case "icn_category_pets":
                color = "#69F0AE";
                break;
            case "icn_category_car":
                color = "#29B6F6";
                break;
            case "icn_category_tshirt":
                color = "#00E676";
                break;
            case "icn_category_flight":
                color = "#0097A7";
                break;
            case "icn_category_bus":
                color = "#8E24AA";
                break;
            case "icn_category_train":
                color = "#E65100";
                break;
            case "icn_category_boat":
                color = "#D81B60";
                break;
            case "icn_category_scooter":
                color = "#BF360C";
                break;
            case "icn_category_bicycle":
                color = "#FF4081";
                break;
            case "icn_category_sandle":
                color = "#DD2C00";
                break;
            case "icn_category_shoes":
                color = "#E64A19";
                break;
            case "icn_category_fuel":
                color = "#00BFA5";
                break;
            case "icn_category_mechanic":
                color = "#558B2F";
                break;
            case "icn_category_mechanic_tools":
                color = "#33691E";
                break;
            case "icn_category_plumber":
                color = "#546E7A";
                break;
            case "icn_category_transport":
                color = "#FFC107";
                break;
            case "icn_category_taxi":
                color = "#F57F17";
                break;
            case "icn_category_health":
                color = "#00C853";
                break;
            case "icn_category_hotel":
                color = "#1B5E20";
                break;
            case "icn_category_fun":
                color = "#009688";
                break;
            case "icn_category_dumbell":
                color = "#448AFF";
                break;
            case "icn_category_drinks":
                color = "#FF9800";
                break;
            case "icn_category_beer":
                color = "#C51162";
                break;
            case "icn_category_restaurent":
                color = "#795548";
                break;
            case "icn_category_restaurent2":
                color = "#A1887F";
                break;
            case "icn_category_food":
                color = "#006064";
                break;
            case "icn_category_pizza":
                color = "#FF6E40";
                break;
            case "icn_category_personal":
                color = "#C0CA33";
                break;
            case "icn_category_cricket":
                color = "#F06292";
                break;
            case "icn_category_football":
                color = "#00E5FF";
                break;
            case "icn_category_rugby":
                color = "#757575";
                break;
            case "icn_category_baseball":
                color = "#EF5350";
                break;
            case "icn_category_basketball":
                color = "#C62828";
                break;
            case "icn_category_education":
                color = "#01579B";
                break;
            case "icn_category_glass":
                color = "#00796B";
                break;
            case "icn_category_school":
                color = "#FF3D00";
                break;
            case "icn_category_tip":
                color = "#0D47A1";
                break;
            case "icn_category_telephone":
                color = "#FFD600";
                break;
            case "icn_category_headphone":
                color = "#00695C";
                break;
            case "icn_category_tickets":
                color = "#FBC02D";
                break;
            case "icn_category_gift":
                color = "#4DB6AC";
                break;
            case "icn_category_merchandise":
                color = "#827717";
                break;
            case "icn_category_road":
                color = "#424242";
                break;
            case "icn_category_factory":
                color = "#00B0FF";
                break;
            case "icn_category_home":
                color = "#43A047";
                break;
            case "icn_category_question":
                color = "#FDD835";
                break;
            case "icn_category_label":
                color = "#64DD17";
                break;
            case "icn_category_bank":
                color = "#3BFFEB";
                break;
            case "icn_category_computer":
                color = "#EB3BFF";
                break;
            case "icn_category_laptop":
                color = "#B1FF3B";
                break;
            default:
                color = "";
                break;
        }
        return color;
    }
}
