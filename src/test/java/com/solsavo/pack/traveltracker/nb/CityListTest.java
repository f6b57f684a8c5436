/*
 * Robolectric tests for the city picker. They cover the full seeded list, case-insensitive search,
 * opening a tapped city, the empty state with its search toast, and the banner count after a
 * return. Checks made after a search go through the static City_List_Activity.mRecyclerView.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * "+" on home lists every city, the search keeps the names that hold the text in any case,
 * and a tapped city opens the city screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    private static City_List_Activity openFromHome() {
        return Trips.openFromHome(R.id.rel_add, City_List_Activity.class).get();
    }

    @Test
    public void listsEverySeededCityFiltersAsTypedAndOpensTheTappedCity() {
        City_List_Activity list = openFromHome();
        RecyclerView cities = list.findViewById(R.id.continents_recyclerView);
        // 55 is the size of the seeded city table, the same total that DatabaseQueriesTest checks.
        assertEquals(55, cities.getAdapter().getItemCount());
        assertEquals("Tokyo", Trips.texts(cities, R.id.city_name).get(0));
        assertEquals("Japan/Asia", Trips.texts(cities, R.id.country_name).get(0));

        SearchView search = list.findViewById(R.id.search_view);
        // The mixed-case "nEW" still matches, and the results keep table order, with New Delhi
        // before New York.
        search.setQuery("nEW", false);
        ArrayList<String> found = Trips.texts(City_List_Activity.mRecyclerView, R.id.city_name);
        assertEquals("[New Delhi, New York]", found.toString());

        // Row 1 of the filtered list is New York, whose id is 32.
        Trips.rows(City_List_Activity.mRecyclerView).get(1).findViewById(R.id.main_rel_country).performClick();
        assertEquals(32, AppHelper.Selected_City_ID);
        assertEquals(LocationAddressActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // An empty text matches every city again.
        search.setQuery("", false);
        assertEquals(55, City_List_Activity.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyCityTableShowsTheEmptyStateAndSearchSaysSo() {
        Trips.db();
        // Empties the city table in the same database file that the activity opens, after
        // Trips.db() has run, so the screen starts with no rows.
        RuntimeEnvironment.getApplication().openOrCreateDatabase(AppHelper.STATES_DB_NAME, 0, null)
                .execSQL("DELETE FROM CityList");

        City_List_Activity list = Robolectric.buildActivity(City_List_Activity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rel_no_event).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.continents_recyclerView).getVisibility());

        ((SearchView) list.findViewById(R.id.search_view)).setQuery("par", false);
        assertEquals("No data for Search..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoreInstallShowsOneBannerAfterComingBack() {
        // With ads enabled, a return to the screen must leave exactly one banner in the ad layout
        // rather than one per resume.
        assertEquals(1, Trips.bannersAfterComingBack(City_List_Activity.class));
    }
}
