package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.classes.AllTravelTimeData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

/**
 * Marks seeded cities and stores visits through the app's own queries. Seeded ids used by the
 * tests: 1 Tokyo (Japan, Asia), 20 Paris and 21 Nice (France, Europe), 32 New York.
 */
final class Trips {

    static SQLiteDataFunctionQueries db() {
        return new SQLiteDataFunctionQueries(RuntimeEnvironment.getApplication()).openToWrite();
    }

    /** Sets the three flags of a city, each "1" or null, as the city screen saves them. */
    static AllCitiesData mark(int city_id, String been, String want, String fav) {
        SQLiteDataFunctionQueries db = db();
        AllCitiesData city = db.getPerticularCityDetail(String.valueOf(city_id)).get(0);
        city.City_Been = been;
        city.City_Want = want;
        city.City_Fav = fav;
        db.updateCitiesData(city);
        return city;
    }

    /** Marks a city been and stores one visit, dates as "EEE dd MMM yyyy". */
    static void visit(int city_id, String start, String end) {
        AllCitiesData city = mark(city_id, "1", null, null);
        AllTravelTimeData time = new AllTravelTimeData();
        time.City_Id = city_id;
        time.City_Start_Time = start;
        time.City_End_Time = end;
        time.Country_Name = city.CountryName;
        time.Continents = city.Continents;
        db().InsertTravelTimeData(time);
    }

    /** Taps a view of one screen and opens the screen it starts, which must be the given one. */
    static <T extends Activity> ActivityController<T> open(Activity from, int view_id, Class<T> screen) {
        from.findViewById(view_id).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** Opens home as the launcher does, then the screen one of its views starts. */
    static <T extends Activity> ActivityController<T> openFromHome(int view_id, Class<T> screen) {
        return open(Robolectric.buildActivity(Main_Activity.class).setup().get(), view_id, screen);
    }

    /** Lays a list out tall enough for all its rows, as scrolling would show them, and returns them. */
    static ArrayList<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of one view of each row. */
    static ArrayList<String> texts(RecyclerView list, int id) {
        ArrayList<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    /**
     * FileProvider keeps its roots in a static cache that outlives a test, while each test gets a
     * new external storage folder; a device process starts with the cache empty.
     */
    static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Restarts the Application as a store install, so its installer check saves the store flag. */
    static void installFromStore() {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
    }

    /** Opens a screen of a store install, leaves and resumes it, and counts the banners it shows. */
    static int bannersAfterComingBack(Class<? extends Activity> screen) {
        installFromStore();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        controller.pause().resume();
        return ((ViewGroup) controller.get().findViewById(R.id.ad_layout)).getChildCount();
    }

    /** Runs a step on a device set to Berlin time, whose clocks go forward an hour on 31 Mar 2024. */
    static void inBerlin(ThrowingRunnable step) throws Throwable {
        TimeZone zone = TimeZone.getDefault();
        android.icu.util.TimeZone icuZone = android.icu.util.TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone("Europe/Berlin"));
        try {
            step.run();
        } finally {
            TimeZone.setDefault(zone);
            android.icu.util.TimeZone.setDefault(icuZone);
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
