/*
 * Robolectric tests that drive the bucket list from the home screen with data seeded through
 * Trips. They check which cities and day totals each tab shows, the tab highlight, the empty
 * state, and the handoff to the city screen. openFromHome reaches the list by a click on the home
 * row. tab clicks a tab label, then reads the names and day totals from the visible rows.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The bucket list from home shows the cities marked want, been and favourite, one tab at a
 * time with their total days, opens a tapped city, and reads the flags again on return.
 */
@RunWith(RobolectricTestRunner.class)
public class BucketListTest {

    private static ActivityController<AllMarked_Places_List_Activity> openFromHome() {
        return Trips.openFromHome(R.id.r_s_detail, AllMarked_Places_List_Activity.class);
    }

    /**
     * Returns the names and the days as two list strings joined by a space. For example, one been
     * city with three days gives "[Paris] [3]".
     */
    private static String tab(AllMarked_Places_List_Activity list, int id) {
        list.findViewById(id).performClick();
        RecyclerView cities = list.findViewById(R.id.marked_recyclerView);
        return Trips.texts(cities, R.id.city_name) + " " + Trips.texts(cities, R.id.total_days_txt);
    }

    @Test
    public void eachTabListsItsCitiesWithTheirDaysAndATappedCityOpens() {
        // Judging by the lists checked below, Tokyo (1) and New York (32) are marked want. Paris
        // (20) becomes been through a dated visit alone, and Nice (21) is marked favourite.
        Trips.mark(1, null, "1", null);
        Trips.mark(32, null, "1", null);
        Trips.visit(20, "Mon 01 Jan 2024", "Thu 04 Jan 2024");
        Trips.mark(21, null, null, "1");

        AllMarked_Places_List_Activity list = openFromHome().get();
        View want = list.findViewById(R.id.txt_want);
        assertEquals(list.getColor(R.color.colorAccent), ((ColorDrawable) want.getBackground()).getColor());
        assertNull(list.findViewById(R.id.txt_been).getBackground());
        assertNull(list.findViewById(R.id.txt_fav).getBackground());
        RecyclerView cities = list.findViewById(R.id.marked_recyclerView);
        // Want is the first tab and loads on resume. Cities that are marked but never visited show
        // 0 days.
        assertEquals("[Tokyo, New York] [0, 0]",
                Trips.texts(cities, R.id.city_name) + " " + Trips.texts(cities, R.id.total_days_txt));

        // 1 Jan to 4 Jan counts as 3 days, the difference between the dates rather than an
        // inclusive count.
        assertEquals("[Paris] [3]", tab(list, R.id.txt_been));
        assertNull(want.getBackground());
        assertEquals("[Nice] [0]", tab(list, R.id.txt_fav));
        assertEquals(View.GONE, list.findViewById(R.id.rel_no_event).getVisibility());

        // After the fav tab, row 0 is Nice, so the tap stores its id 21 and starts the city
        // screen.
        Trips.rows(cities).get(0).findViewById(R.id.main_rel_country).performClick();
        assertEquals(21, AppHelper.Selected_City_ID);
        assertEquals(LocationAddressActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyTabSaysSoAndACityMarkedWantShowsOnReturn() {
        ActivityController<AllMarked_Places_List_Activity> controller = openFromHome();
        AllMarked_Places_List_Activity list = controller.get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rel_no_event).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.marked_recyclerView).getVisibility());

        // Pausing and then resuming the same controller runs onResume again. onResume re-reads the
        // want list that the city screen has just saved Paris into.
        controller.pause();
        AppHelper.Selected_City_ID = 20;
        LocationAddressActivity city = Robolectric.buildActivity(LocationAddressActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        city.findViewById(R.id.ch_want).performClick();
        city.findViewById(R.id.r_update_record).performClick();
        controller.resume();

        assertEquals(View.GONE, list.findViewById(R.id.rel_no_event).getVisibility());
        assertEquals("[Paris]", Trips.texts((RecyclerView) list.findViewById(R.id.marked_recyclerView), R.id.city_name).toString());
    }

    @Test
    public void aCitysDaysCountEveryDatedVisitEvenAfterAnUndatedOne() {
        // A visit saved from the city screen with a row added but left undated.
        Trips.visit(20, "Mon 01 Jan 2024", "Thu 04 Jan 2024");
        AppHelper.Selected_City_ID = 20;
        LocationAddressActivity city = Robolectric.buildActivity(LocationAddressActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Adds a visit row and saves it without picking dates. The city screen total stays 3, and
        // the list must still count the earlier dated visit.
        city.findViewById(R.id.rel_add_time).performClick();
        city.findViewById(R.id.r_update_record).performClick();
        assertEquals("Total Days : 3", Trips.text(city.getWindow().getDecorView(), R.id.total_days));

        AllMarked_Places_List_Activity list = openFromHome().get();
        assertEquals("[Paris] [3]", tab(list, R.id.txt_been));
    }

    @Test
    public void aVisitSavedUnderAnotherLanguageAddsNoDaysToTheOthers() {
        Trips.visit(20, "Mon 01 Jan 2024", "Thu 04 Jan 2024");
        // Dates written in another locale's format add nothing, so Paris still totals 3 days.
        Trips.visit(20, "Mo. 08 Jan. 2024", "Mi. 10 Jan. 2024");
        assertEquals("[Paris] [3]", tab(openFromHome().get(), R.id.txt_been));
    }
}
