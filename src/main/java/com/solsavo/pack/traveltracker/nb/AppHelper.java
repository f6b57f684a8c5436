/*
 * Holds static values any class can read or change, plus two day-count helpers. Both helpers parse
 * dates with android.icu's SimpleDateFormat, which needs API 24. getCountOfDays counts whole days
 * from the later of a start date and today up to an end date. Daybetween returns truncated whole
 * days between two dates in a pattern the caller gives.
 */
package com.solsavo.pack.traveltracker.nb;

import android.graphics.Bitmap;
import android.icu.text.SimpleDateFormat;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppHelper {

    public static String STATES_DB_NAME = "all_worlds_new.db";
    public static int Selected_City_ID;
    public static String Selected_Country_Name;
    public static int map_zoom_value=13;

    static Bitmap map_img;

    /**
     * Returns a string such as "5 Days". For example, with today on 10 Mar, a start of 5 Mar and
     * an end of 15 Mar, counting begins at today and gives 5; a start of 12 Mar gives 3; an end
     * already past gives a negative count.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String getCountOfDays(String createdDateString, String expireDateString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM yyyy" , Locale.getDefault());
        Date createdConvertedDate = null, expireCovertedDate = null, todayWithZeroTime = null;
        try {
            createdConvertedDate = dateFormat.parse(createdDateString);
            expireCovertedDate = dateFormat.parse(expireDateString);

            Date today = new Date();
            // Formatting today and parsing it back drops the time of day, so today compares with
            // the start date as a whole day.
            todayWithZeroTime = dateFormat.parse(dateFormat.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int cYear = 0, cMonth = 0, cDay = 0;

        // Count from the later of the start date and today
        if (createdConvertedDate.after(todayWithZeroTime)) {
            Calendar cCal = Calendar.getInstance();
            cCal.setTime(createdConvertedDate);
            cYear = cCal.get(Calendar.YEAR);
            cMonth = cCal.get(Calendar.MONTH);
            cDay = cCal.get(Calendar.DAY_OF_MONTH);

        } else {
            Calendar cCal = Calendar.getInstance();
            cCal.setTime(todayWithZeroTime);
            cYear = cCal.get(Calendar.YEAR);
            cMonth = cCal.get(Calendar.MONTH);
            cDay = cCal.get(Calendar.DAY_OF_MONTH);

        }

        Calendar eCal = Calendar.getInstance();
        eCal.setTime(expireCovertedDate);

        int eYear = eCal.get(Calendar.YEAR);
        int eMonth = eCal.get(Calendar.MONTH);
        int eDay = eCal.get(Calendar.DAY_OF_MONTH);

        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        // clear zeroes the hour-to-millisecond fields left from getInstance, so both calendars sit
        // at midnight and their difference is in whole days.
        date1.clear();
        date1.set(cYear, cMonth, cDay);
        date2.clear();
        date2.set(eYear, eMonth, eDay);

        long diff = date2.getTimeInMillis() - date1.getTimeInMillis();

        // Rounded, so a span a daylight-saving change makes an hour short loses no day.
        return Math.round((float) diff / (24 * 60 * 60 * 1000)) + " Days";

    }

    /**
     * Divides with integer division, so 36 hours gives 1. With the pattern "dd/MM/yyyy", the dates
     * 01/03/2024 and 04/03/2024 give 3; English month names are expected when the pattern includes
     * them.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static long Daybetween(String fDate, String eDate , String dFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dFormat, Locale.ENGLISH);
        Date date1 = null,date2 = null;
        long diff = 0;
        try {
            date1 = sdf.parse(fDate);
            date2 = sdf.parse(eDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        diff = date2.getTime() - date1.getTime();
        return diff / (1000 * 60 * 60 * 24);
    }

}
