/*
 * Checks that home counts visited continents, countries and cities, and the share of all cities,
 * from the flags stored through Trips.mark. A first pass reads the counts at creation. A second
 * pass marks one more city between pause and resume, so only a fresh read on resume can show it.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Home shows visited continents of 7, countries and cities of all, and the share of cities
 * traveled, read again on every resume.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCountsTest {

    private static String text(Main_Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsVisitedCountsAndRereadsThemOnResume() {
        // Per Trips, ids 1, 20 and 21 are Tokyo, Paris and Nice. That gives two continents (Asia,
        // Europe), two countries (Japan, France) and three cities.
        Trips.mark(1, "1", null, null);
        Trips.mark(20, "1", null, null);
        Trips.mark(21, "1", null, null);

        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
        Main_Activity home = controller.get();
        assertEquals("2/7", text(home, R.id.txt_continents));
        assertEquals("2/33", text(home, R.id.txt_countries));
        assertEquals("3/55", text(home, R.id.txt_cities));
        // The share is cities over 55 as a float percentage: 3 / 55 * 100 = 5.4545455.
        assertEquals("5.4545455%", text(home, R.id.txt_of_traveled));

        controller.pause();
        // New York adds a third continent and country and a fourth city. It is marked while home
        // is paused, so the values below prove the counts are read again on resume.
        Trips.mark(32, "1", null, null);
        controller.resume();
        assertEquals("3/7", text(home, R.id.txt_continents));
        assertEquals("3/33", text(home, R.id.txt_countries));
        assertEquals("4/55", text(home, R.id.txt_cities));
        // 4 / 55 * 100 = 7.272727 as a float.
        assertEquals("7.272727%", text(home, R.id.txt_of_traveled));
    }
}
