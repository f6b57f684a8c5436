/*
 * Tests the city screen. The screen takes its city from the static AppHelper.Selected_City_ID,
 * which open sets before building the activity. Visits are rows inside lin_time, and each row has
 * a start and an end date field. pick drives a date field through its AlertDialog's DatePicker and
 * confirms it. The update button writes the three flags and every row to the database and then
 * finishes the screen. Later tests reopen the screen on stored visits to check that it reloads
 * them, updates them in place and counts whole days.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.classes.AllTravelTimeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * The city screen shows the city on the map with its flags, takes visits as start and end
 * dates with a running total of days, and saves flags and visits, updating stored visits in place.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationAddressTest {

    /**
     * The id must be in place before setup, because the screen reads the selected city while it is
     * created.
     */
    private static ActivityController<LocationAddressActivity> open(int city_id) {
        AppHelper.Selected_City_ID = city_id;
        ActivityController<LocationAddressActivity> controller =
                Robolectric.buildActivity(LocationAddressActivity.class).setup();
        // Runs work the screen posted during setup before any view or marker is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * One child of lin_time per visit row. An index past the last row gives null.
     */
    private static View row(LocationAddressActivity city, int index) {
        return ((LinearLayout) city.findViewById(R.id.lin_time)).getChildAt(index);
    }

    /**
     * Depth-first search of a view tree for the first DatePicker. Returns null when the tree holds
     * none.
     */
    private static DatePicker picker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The start (R.id.r_s_date) or end (R.id.r_e_date) date text of a row: the app renumbers the texts' ids. */
    private static TextView date(View row, int box) {
        // The field id names a container, and its first child is the date text.
        return (TextView) ((ViewGroup) row.findViewById(box)).getChildAt(0);
    }

    /** Taps a date field, picks the date in the picker that opens (month zero-based), and returns the picker. */
    private static DatePicker pick(View row, int field, int year, int month, int day) {
        // The order matters: the tap opens the dialog, the latest dialog is the one just shown,
        // and the picker must be set before the positive button is pressed.
        date(row, field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = picker(dialog.getWindow().getDecorView());
        picker.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's effects reach the row texts and the day total before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static boolean checked(LocationAddressActivity city, int id) {
        return ((CheckBox) city.findViewById(id)).isChecked();
    }

    @Test
    public void showsTheCityTakesDatedVisitsAndSavesThem() {
        // Paris starts with want and fav set and been unset, so the checkbox asserts below show
        // that all three flags are read separately.
        Trips.mark(20, null, "1", "1");
        LocationAddressActivity city = open(20).get();
        assertEquals("Paris", Trips.text(city.getWindow().getDecorView(), R.id.txt_city_name));
        assertEquals("France/Europe", Trips.text(city.getWindow().getDecorView(), R.id.txt_country_detail));
        assertEquals("Paris", city.marker.getTitle());
        assertEquals(48.8566, city.marker.getPosition().latitude, 1e-9);
        assertEquals(2.3522, city.marker.getPosition().longitude, 1e-9);
        assertFalse(checked(city, R.id.ch_been));
        assertTrue(checked(city, R.id.ch_want));
        assertTrue(checked(city, R.id.ch_fav));

        // An end date needs a start date first.
        date(row(city, 0), R.id.r_e_date).performClick();
        assertEquals("Select Start Date First", ShadowToast.getTextOfLatestToast());

        // The first visit runs from 1 to 4 Jan 2024, so the total is 4 - 1 = 3 days. Picking the
        // dates also ticks the been flag.
        pick(row(city, 0), R.id.r_s_date, 2024, 0, 1);
        pick(row(city, 0), R.id.r_e_date, 2024, 0, 4);
        assertEquals("Mon 01 Jan 2024", date(row(city, 0), R.id.r_s_date).getText().toString());
        assertEquals("Thu 04 Jan 2024", date(row(city, 0), R.id.r_e_date).getText().toString());
        assertTrue(checked(city, R.id.ch_been));
        assertEquals("Total Days : 3", Trips.text(city.getWindow().getDecorView(), R.id.total_days));

        // Adding a time appends an empty second row. The visit from 10 to 12 Feb adds 2 days, so
        // the total becomes 3 + 2 = 5.
        city.findViewById(R.id.rel_add_time).performClick();
        assertEquals(2, ((LinearLayout) city.findViewById(R.id.lin_time)).getChildCount());
        pick(row(city, 1), R.id.r_s_date, 2024, 1, 10);
        pick(row(city, 1), R.id.r_e_date, 2024, 1, 12);
        assertEquals("Total Days : 5", Trips.text(city.getWindow().getDecorView(), R.id.total_days));

        // Saving stores been, which the dates set, together with the want and fav flags loaded at
        // opening, so the flags read 1/1/1. It also inserts both visits, shows a toast and
        // finishes the screen.
        city.findViewById(R.id.r_update_record).performClick();
        assertEquals("Record Updated", ShadowToast.getTextOfLatestToast());
        assertTrue(city.isFinishing());
        AllCitiesData stored = Trips.db().getPerticularCityDetail("20").get(0);
        assertEquals("1/1/1", stored.City_Been + "/" + stored.City_Want + "/" + stored.City_Fav);
        ArrayList<AllTravelTimeData> visits = Trips.db().getPerticularCityTimeDetail(20);
        assertEquals(2, visits.size());
        // Visits are stored in row order, with the same "EEE dd MMM yyyy" text the fields show.
        assertEquals("Sat 10 Feb 2024", visits.get(1).City_Start_Time);
        assertEquals("Mon 12 Feb 2024", visits.get(1).City_End_Time);

        // Reopened, the city shows its stored visits and their total.
        LocationAddressActivity again = open(20).get();
        // The stored visits come back as two rows in their saved order, and the total is
        // recomputed from them as 5.
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.lin_time)).getChildCount());
        assertEquals("Mon 01 Jan 2024", date(row(again, 0), R.id.r_s_date).getText().toString());
        assertEquals("Mon 12 Feb 2024", date(row(again, 1), R.id.r_e_date).getText().toString());
        assertEquals("Total Days : 5", Trips.text(again.getWindow().getDecorView(), R.id.total_days));
    }

    @Test
    public void theEndPickerStartsAtTheStartDateAndAChangedVisitIsUpdatedInPlace() {
        // One stored visit, from 1 to 4 Jan 2024.
        Trips.visit(20, "Mon 01 Jan 2024", "Thu 04 Jan 2024");
        LocationAddressActivity city = open(20).get();

        // The end picker's minimum is the start date at local midnight. Moving the end to 6 Jan
        // gives 6 - 1 = 5 days.
        DatePicker end = pick(row(city, 0), R.id.r_e_date, 2024, 0, 6);
        assertEquals(new GregorianCalendar(2024, 0, 1).getTimeInMillis(), end.getMinDate());
        assertEquals("Total Days : 5", Trips.text(city.getWindow().getDecorView(), R.id.total_days));

        // Saving a row that came from the database replaces that visit rather than adding one, so
        // one visit remains and it has the new end date.
        city.findViewById(R.id.r_update_record).performClick();
        ArrayList<AllTravelTimeData> visits = Trips.db().getPerticularCityTimeDetail(20);
        assertEquals(1, visits.size());
        assertEquals("Mon 01 Jan 2024", visits.get(0).City_Start_Time);
        assertEquals("Sat 06 Jan 2024", visits.get(0).City_End_Time);
    }

    @Test
    public void comingBackToTheCityScreenKeepsItsVisitsOnce() {
        // Pausing and resuming must not append the stored visits a second time. One row and 3 days
        // remain, and saving still leaves one stored visit.
        Trips.visit(20, "Mon 01 Jan 2024", "Thu 04 Jan 2024");
        ActivityController<LocationAddressActivity> controller = open(20);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        LocationAddressActivity city = controller.get();
        assertEquals(1, ((LinearLayout) city.findViewById(R.id.lin_time)).getChildCount());
        assertEquals("Total Days : 3", Trips.text(city.getWindow().getDecorView(), R.id.total_days));

        city.findViewById(R.id.r_update_record).performClick();
        assertEquals(1, Trips.db().getPerticularCityTimeDetail(20).size());
    }

    @Test
    public void aVisitAcrossTheClockChangeCountsWholeDaysAndOneSavedUnderAnotherLanguageNone() throws Throwable {
        // In Berlin, 30 Mar to 1 Apr 2024 spans the spring clock change, so only 47 hours pass,
        // yet the visit must still count as 2 whole days. The visit written with German day and
        // month names adds nothing, so the total stays 2.
        Trips.visit(20, "Sat 30 Mar 2024", "Mon 01 Apr 2024");
        Trips.visit(20, "Mo. 08 Jan. 2024", "Mi. 10 Jan. 2024");
        // inBerlin switches both the java.util and the ICU default zones, because either may be
        // used for parsing, and puts them back afterwards.
        Trips.inBerlin(() -> {
            LocationAddressActivity city = open(20).get();
            assertEquals("Total Days : 2", Trips.text(city.getWindow().getDecorView(), R.id.total_days));
        });
    }
}
