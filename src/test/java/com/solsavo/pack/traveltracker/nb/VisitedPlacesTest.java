/*
 * Seeds saved visits through Trips.visit, opens the visited list from the home screen, and checks
 * the list's counts, section toggles, rows and taps through the view ids of
 * AllVisited_Places_List_Activity. Each test saves its visits before it opens the screen. The
 * asserted rows show that city 1 is Tokyo, 20 is Paris and 21 is Nice. A visit's days are the gap
 * between its two dates, so Mon 08 to Wed 10 Jan gives 2.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The visited box on home lists the visited continents, countries and cities with their
 * total days in sections that open and close, opens the table, and a tapped city opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitedPlacesTest {

    /**
     * Taps the home screen's r_visited_detail box through Trips and returns the
     * AllVisited_Places_List_Activity that the tap started.
     */
    private static AllVisited_Places_List_Activity openFromHome() {
        return Trips.openFromHome(R.id.r_visited_detail, AllVisited_Places_List_Activity.class).get();
    }

    /**
     * Reads the TextView with this id as a plain string, so that headers compare as text such as
     * "Cities (3)".
     */
    private static String text(AllVisited_Places_List_Activity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /** The resource the arrow's background was loaded from. */
    private static int arrow(AllVisited_Places_List_Activity list, int id) {
        return shadowOf(list.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Joins the section's city names and day totals, with each list printed in brackets: Asia with
     * 2 days and Europe with 4 give "[Asia, Europe] [2, 4]".
     */
    private static String rows(AllVisited_Places_List_Activity list, int id) {
        RecyclerView section = list.findViewById(id);
        return Trips.texts(section, R.id.city_name) + " " + Trips.texts(section, R.id.total_days_txt);
    }

    @Test
    public void listsVisitedPlacesWithTheirDaysTogglesSectionsAndOpensTableAndCity() {
        // Tokyo's 8 to 10 Jan counts 2 days, Paris's 1 to 4 Jan counts 3, and Nice's 5 to 6 Jan
        // counts 1.
        Trips.visit(1, "Mon 08 Jan 2024", "Wed 10 Jan 2024");
        Trips.visit(20, "Mon 01 Jan 2024", "Thu 04 Jan 2024");
        Trips.visit(21, "Fri 05 Jan 2024", "Sat 06 Jan 2024");

        AllVisited_Places_List_Activity list = openFromHome();
        // Headers count distinct places, not visits: Tokyo, Paris and Nice give two continents,
        // two countries and three cities.
        assertEquals("Continents (2)", text(list, R.id.txt_continents));
        assertEquals("Country (2)", text(list, R.id.txt_country));
        assertEquals("Cities (3)", text(list, R.id.txt_city));

        // Sections start closed; a header opens its section with an up arrow and closes it again.
        View continents = list.findViewById(R.id.rel_visited_continents);
        assertEquals(View.GONE, continents.getVisibility());
        list.findViewById(R.id.rel_header_continents).performClick();
        assertEquals(View.VISIBLE, continents.getVisibility());
        assertEquals(R.drawable.up_img, arrow(list, R.id.continent_arr_img));
        list.findViewById(R.id.rel_header_continents).performClick();
        assertEquals(View.GONE, continents.getVisibility());
        assertEquals(R.drawable.down_img, arrow(list, R.id.continent_arr_img));
        // This third tap reopens the continents section, so all three sections are open for the
        // rows checked below.
        list.findViewById(R.id.rel_header_continents).performClick();
        list.findViewById(R.id.rel_header_country).performClick();
        list.findViewById(R.id.rel_header_city).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rel_visited_country).getVisibility());
        assertEquals(R.drawable.up_img, arrow(list, R.id.country_arr_img));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rel_visited_city).getVisibility());
        assertEquals(R.drawable.up_img, arrow(list, R.id.city_arr_img));

        // Continent and country totals add up their cities: France is Paris 3 plus Nice 1, giving
        // 4, and Europe is the same. Continents and countries come out alphabetically here, but
        // the cities do not.
        assertEquals("[Asia, Europe] [2, 4]", rows(list, R.id.continents_recyclerView));
        assertEquals("[France, Japan] [4, 2]", rows(list, R.id.country_recyclerView));
        assertEquals("[Tokyo, Paris, Nice] [2, 3, 1]", rows(list, R.id.city_recyclerView));

        // Row 1 is Paris, so tapping it stores city id 20 in AppHelper.Selected_City_ID and starts
        // the city screen.
        Trips.rows(list.findViewById(R.id.city_recyclerView)).get(1)
                .findViewById(R.id.main_rel_country).performClick();
        assertEquals(20, AppHelper.Selected_City_ID);
        assertEquals(LocationAddressActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // getNextStartedActivity already took the city screen's intent above, so the next call
        // reads the intent the table button starts.
        list.findViewById(R.id.rel_table).performClick();
        assertEquals(AllVisited_Places_Table_Activity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void undatedAndForeignVisitsAddNoDaysAndOneAcrossTheClockChangeItsWholeDays() throws Throwable {
        // The city screen saves a row whose dates were never picked as its labels.
        Trips.visit(20, "Mon 01 Jan 2024", "Thu 04 Jan 2024");
        // Neither the never-picked labels nor the German-style dates below add any days.
        Trips.visit(21, "Visited From", "Visited To");
        Trips.visit(21, "Mo. 08 Jan. 2024", "Mi. 10 Jan. 2024");
        // Paris's stay from 30 Mar to 1 Apr spans Berlin's switch to summer time on 31 Mar, which
        // leaves only 47 hours. It must still count 2 whole days, giving Paris 3 + 2 = 5.
        Trips.visit(20, "Sat 30 Mar 2024", "Mon 01 Apr 2024");

        // The screen is opened inside Trips.inBerlin, and the clock-change visit above depends on
        // that.
        Trips.inBerlin(() -> {
            AllVisited_Places_List_Activity list = openFromHome();
            assertEquals("[Europe] [5]", rows(list, R.id.continents_recyclerView));
            assertEquals("[France] [5]", rows(list, R.id.country_recyclerView));
            // Nice still gets a row, showing 0 days, even though none of its visits added
            // anything.
            assertEquals("[Paris, Nice] [5, 0]", rows(list, R.id.city_recyclerView));
        });
    }

    @Test
    public void nothingVisitedShowsTheThreeEmptyStates() {
        // With no saved visit, each of the three sections shows its empty-state view and hides its
        // list.
        AllVisited_Places_List_Activity list = openFromHome();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rel_no_event_continents).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rel_no_event_country).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rel_no_event_city).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.continents_recyclerView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.country_recyclerView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.city_recyclerView).getVisibility());
    }

    @Test
    public void aStoreInstallShowsOneBannerAfterComingBack() {
        // The count comes from Trips.bannersAfterComingBack for this activity class, and exactly
        // one banner is expected.
        assertEquals(1, Trips.bannersAfterComingBack(AllVisited_Places_List_Activity.class));
    }
}
