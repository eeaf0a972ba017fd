/*
 * Date, number and version helpers for display; dates use the yyyy-MM-dd HH:mm pattern in the
 * default locale.
 */
package com.zaltetia.lengku.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NetUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Now plus the given number of days, as yyyy-MM-dd HH:mm.
     */
    public static String getOldDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return ConverToString(calendar.getTime());
    }

    public static String ConverToString(Date date) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * Epoch milliseconds of the time in the given pattern; 0 when it does not parse.
     */
    public static long getStringToDate(String time, String pattern) {
        try {
            // Text that does not match the pattern, such as a date without its time part against
            // yyyy-MM-dd HH:mm, returns 0.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A reading with one decimal; "--" when there is none.
     */
    public static String formatTmp(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        // Text that is not a number makes parseDouble throw NumberFormatException.
        return doubleToString(Double.parseDouble(value));
    }

    public static String doubleToString(double value) {
        // Rounds half-even to one decimal, so 3.25 gives 3.2 and 3.75 gives 3.8, and uses the
        // default locale's decimal separator.
        return new DecimalFormat("0.0").format(value);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package cannot be found.
            return "";
        }
    }
}
