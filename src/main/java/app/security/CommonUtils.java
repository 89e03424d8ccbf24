package app.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

import jp.co.brimeren.kodansha.morning.weekly.R;

/**
 * Common tool
 */
public class CommonUtils {

    /**
     * read the version name of application
     *
     * @return version name
     */
    public static String getAppVersionName() {
        return "2.4.38";
    }

    /**
     * read the version code of application
     *
     * @return version code
     */
    public static int getAppVersionCode() {
        return 131;
    }

    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, and false is returned.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * parse Date instance from a date string
     *
     * @param strDateTime date string
     * @param format         date format string. If format string is not specified, default format "yyyy-MM-dd HH:mm" will be used.
     * @return Date instance
     */
    public static Date parseDate(String strDateTime, String format) throws ParseException {
        // Null or empty input throws IllegalArgumentException, not ParseException.
        if (TextUtils.isEmpty(strDateTime)) {
            throw new IllegalArgumentException();
        }

        if (TextUtils.isEmpty(format)) {
            format = DISPLAY_DATE_TIME_FORMAT;
        }

        // Locale.US keeps parsing independent of the device locale. A new instance per call avoids
        // sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        // Text after the part matched by the pattern is ignored; only an unparsable start throws.
        return dateFormat.parse(strDateTime);
    }


    /**
     * get formatted date string
     *
     * @param date      Date instance
     * @param formatStr date format string. If format string is not specified, default format "yyyy-MM-dd HH:mm" will be used.
     * @return formatted date string
     */
    public static String formatDateTime(Date date, String formatStr) {
        if (TextUtils.isEmpty(formatStr)) {
            formatStr = DISPLAY_DATE_TIME_FORMAT;
        }

        DateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.US);
        return dateFormat.format(date);
    }

    /**
     * get formatted date string
     *
     * @param date      Date instance
     * @param formatStr date format string. If format string is not specified, default format "yyyyMMddHHmmssSS" will be used.
     * @return formatted date string
     */
    public static String formatDateCompact(Date date, String formatStr) {
        if (TextUtils.isEmpty(formatStr)) {
            // With the default pattern, SS is milliseconds padded to at least two digits, so 5 ms
            // gives "05" and 123 ms gives "123".
            formatStr = COMPACT_DATE_FORMAT;
        }

        DateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.US);
        return dateFormat.format(date);
    }

    /**
     * open browser for specified url
     *
     * @param c Any Context
     */
    public static void openUrl(Context c, String url) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK lets a non-Activity context start the browser.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        try {
            c.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            // No app can handle the URL, so a toast is shown instead of crashing.
            Toast.makeText(c, R.string.error_open_url, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * return is landscape display or not
     *
     * @return boolean
     */
    public static boolean isLandscape(Context c) {
        return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * parse date string with default date format "yyyy-MM-dd HH:mm"
     *
     * @param date date string
     * @return Date instance
     */
    public static Date parseDefaultDate(String date) {
        try {
            // Empty input still throws IllegalArgumentException here; only ParseException is
            // turned into null.
            return parseDate(date, DISPLAY_DATE_TIME_FORMAT);

        } catch (ParseException e) {
            Timber.e(e, "Date parse failed: %s", date);
            return null;
        }
    }

    /**
     * show an alert dialog with 2 buttons.
     *
     * @param c Context
     * @param title dialog title
     * @param message dialog message
     * @param positiveText positive button label
     * @param listener positive button click listener
     * @param negativeText negative button label
     */
    public static void showAlertDialog(final Context c, String title, String message,
                                       String positiveText, DialogInterface.OnClickListener listener, String negativeText) {

        // Only an Activity that is not finishing shows the dialog; otherwise nothing is shown.
        if (!isActivityAlive(c)) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(c)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, CommonUtils::dismissDialog)
                .create();
        // Back presses and outside taps don't close the dialog; only a button does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static boolean isActivityAlive(Context c) {
        if (!(c instanceof Activity)) {
            return false;
        }
        return !((Activity) c).isFinishing();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * show a confirmation dialog with 2 buttons (Yes, No)
     */
    public static void showConfirmDialog(Context c, String title, String msg, DialogInterface.OnClickListener yesListener) {
        showAlertDialog(c, title, msg, c.getString(jp.co.brimeren.appinfo.R.string.yes), yesListener,
                c.getString(jp.co.brimeren.appinfo.R.string.no));
    }

    /**
     * format a string
     */
    public static String formatString(String format, Object... args) {
        // Locale.US keeps digits and separators fixed, e.g. %.1f of 1.5 gives "1.5" on every
        // device.
        return String.format(Locale.US, format, args);
    }

    /**
     * Returns true if bit 0x2 is not set in the given flags.
     */
    public static boolean hasNoFlag(int flag) {
        // Example: 5 (binary 101) returns true; 6 (binary 110) returns false.
        return (flag & 2) == 0;
    }

    private static final String DISPLAY_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String COMPACT_DATE_FORMAT = "yyyyMMddHHmmssSS";
}
