/*
 * Tests the map of visited cities and its sharing. Each test opens the map from home and renders
 * the map fragment's view into a bitmap. pixel projects a city's stored longitude and latitude
 * onto that bitmap to check for the marker colour. Sharing writes Pictures/map.png and starts the
 * share screen, which shows the same bitmap through the static AppHelper.map_img. The share screen
 * then sends the file as a content URI from the app's FileProvider. The last two tests cover taps
 * with location granted and the banner count after leaving and coming back.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * "visited on map" on home shows a marker at every visited city with the visited counts,
 * and share snapshots the map into Pictures/map.png for the share screen, which sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    // The colour the map stand-in draws its markers in.
    private static final int MARKER = Color.rgb(219, 68, 55);

    /**
     * Idles after setup so work the map posts while being set up has run before the view is drawn.
     */
    private static AllLocation_Map_Activity openFromHome() {
        AllLocation_Map_Activity map = Trips.openFromHome(R.id.rel_visited_on_map, AllLocation_Map_Activity.class).get();
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    /**
     * The view of the fragment placed in mylocation_map.
     */
    private static View mapView(AllLocation_Map_Activity map) {
        return map.getSupportFragmentManager().findFragmentById(R.id.mylocation_map).getView();
    }

    /** The pixel where the map stand-in puts a city: longitude and latitude mapped linearly. */
    private static int pixel(Bitmap bitmap, AllCitiesData city) {
        // For Paris (longitude 2.3522, latitude 48.8566), x = 182.3522 / 360 ≈ 0.5065 of the width
        // and y = 41.1434 / 180 ≈ 0.2286 of the height. The int casts then truncate both.
        double x = (Double.parseDouble(city.City_Long) + 180) / 360 * bitmap.getWidth();
        double y = (90 - Double.parseDouble(city.City_Lat)) / 180 * bitmap.getHeight();
        return bitmap.getPixel((int) x, (int) y);
    }

    @Test
    public void showsAMarkerAtEveryVisitedCityWithTheVisitedCounts() {
        // Tokyo and New York are marked been, and Paris is been through its visit. Los Angeles
        // only has want set, so it must get no marker.
        AllCitiesData tokyo = Trips.mark(1, "1", null, null);
        Trips.visit(20, "Mon 01 Jan 2024", "Fri 05 Jan 2024");
        AllCitiesData paris = Trips.db().getPerticularCityDetail("20").get(0);
        AllCitiesData newYork = Trips.mark(32, "1", null, null);
        AllCitiesData losAngeles = Trips.mark(33, null, "1", null);

        AllLocation_Map_Activity map = openFromHome();
        Bitmap drawn = drawn(mapView(map));
        assertEquals(MARKER, pixel(drawn, tokyo));
        assertEquals(MARKER, pixel(drawn, paris));
        assertEquals(MARKER, pixel(drawn, newYork));
        assertTrue(pixel(drawn, losAngeles) != MARKER);

        // The three been cities lie on three continents and in three countries, and 3 / 55 * 100 =
        // 5.4545455. Unlike home, the map screen adds the "of World traveled" suffix to the share.
        assertEquals("3/7", ((TextView) map.findViewById(R.id.txt_continents)).getText().toString());
        assertEquals("3/33", ((TextView) map.findViewById(R.id.txt_countries)).getText().toString());
        assertEquals("3/55", ((TextView) map.findViewById(R.id.txt_cities)).getText().toString());
        assertEquals("5.4545455% of World traveled",
                ((TextView) map.findViewById(R.id.txt_of_traveled)).getText().toString());
    }

    @Test
    public void shareSavesTheDrawnMapAndTheShareScreenSendsIt() throws Exception {
        // Has to run before the share screen builds its content URI, so the provider resolves
        // roots against this test's storage folder.
        Trips.forgetFileProviderRoots();
        AllCitiesData paris = Trips.mark(20, "1", null, null);
        // As on a device, Pictures sits in the external storage root (which the app's FileProvider
        // shares) and exists; Robolectric puts public directories elsewhere by default.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Creates the folder because the share step writes map.png straight into it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();

        AllLocation_Map_Activity map = openFromHome();
        // The click saves the snapshot and starts the share screen. Idling lets any posted part of
        // that finish before the file is read.
        map.findViewById(R.id.rel_share_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        byte[] png = Files.readAllBytes(new File(pictures, "map.png").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        View view = mapView(map);
        // The snapshot has the map view's exact size, so pixel positions in it match the on-screen
        // map.
        assertEquals(view.getWidth(), saved.getWidth());
        assertEquals(view.getHeight(), saved.getHeight());
        assertEquals(MARKER, pixel(saved, paris));
        // The file and AppHelper.map_img hold the same image, and that static field is how the
        // share screen gets it.
        assertTrue(saved.sameAs(AppHelper.map_img));

        Intent started = shadowOf(map).getNextStartedActivity();
        assertEquals(AllLocation_Map_Share_Activity.class.getName(), started.getComponent().getClassName());
        AllLocation_Map_Share_Activity share =
                Robolectric.buildActivity(AllLocation_Map_Share_Activity.class, started).setup().get();
        ImageView shown = share.findViewById(R.id.map_img);
        // assertSame requires the shown bitmap to be the static one itself, not one decoded again
        // from the file.
        assertSame(AppHelper.map_img, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        // Sharing wraps an ACTION_SEND for a PNG in a chooser. The read grant lets the chosen app
        // open the content URI.
        share.findViewById(R.id.rel_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The app's FileProvider shares the external storage root as "external".
        assertEquals(Uri.parse("content://com.solsavo.pack.traveltracker.nb/external/Pictures/map.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Renders the view at its laid-out size into an ARGB_8888 bitmap. createBitmap throws if the
     * view has zero width or height.
     */
    private static Bitmap drawn(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    /** Taps the map view and returns it drawn afterwards. */
    private static Bitmap tap(View view, float x, float y) {
        // A DOWN and an UP at the same point with no movement make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return drawn(view);
    }

    @Test
    public void withLocationAllowedATapMovesThePointerAndKeepsTheCities() {
        // The pointer is only tested with location granted, so the permission is granted before
        // the map opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AllCitiesData paris = Trips.mark(20, "1", null, null);
        AllLocation_Map_Activity map = openFromHome();
        View view = mapView(map);

        // Only the latest tap keeps the pointer: after tapping (10,10) and then (30,30), the first
        // spot loses the marker colour while Paris keeps its marker.
        tap(view, 10, 10);
        Bitmap drawn = tap(view, 30, 30);
        assertEquals(MARKER, pixel(drawn, paris));
        assertEquals(MARKER, drawn.getPixel(30, 30));
        assertTrue(drawn.getPixel(10, 10) != MARKER);
    }

    @Test
    public void aStoreInstallShowsOneBannerAfterComingBack() {
        // Leaving and resuming must not add a second banner to ad_layout.
        assertEquals(1, Trips.bannersAfterComingBack(AllLocation_Map_Activity.class));
    }
}
