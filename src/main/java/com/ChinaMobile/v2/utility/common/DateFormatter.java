package com.ChinaMobile.v2.utility.common;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * English date parts for the bill and usage pages: the other languages build their own text from
 * the numbers.
 */
public class DateFormatter {

    /**
     * Day of the month as an English ordinal, e.g. "05" gives "5th", "22" gives "22nd".
     *
     * @param day the day number, as it comes from a "yyyy-MM-dd" date
     */
    public static String formatDay(String day) {
        int d = Integer.parseInt(day.trim());
        String suffix = "th";
        if (d % 100 < 11 || d % 100 > 13) {
            switch (d % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
            }
        }
        return d + suffix;
    }

    /**
     * English month name, e.g. "05" gives "May".
     *
     * @param month the month number 1-12, as it comes from a "yyyy-MM" date
     */
    public static String formatMonth(String month) {
        int m = Integer.parseInt(month.trim());
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[m - 1];
    }

}
