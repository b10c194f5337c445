/*
 * Formats the current date in the device's default time zone as yyyy-MM-dd.
 */
package com.obs.answer.ola.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** Today's date, yyyy-MM-dd. */
    public static String getNow() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
