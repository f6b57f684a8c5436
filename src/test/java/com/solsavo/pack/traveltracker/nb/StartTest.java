/*
 * Checks the app as the test host starts it. Robolectric creates FireBaseInitializeApp from the
 * manifest, and it exposes itself through a static getInstance. The ad unit ids are filled in when
 * it starts. The manifest's launcher intent opens home, which shows zero counts on the seeded
 * database.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host creates the Application from the manifest, and the launcher intent opens home,
 * with the counts of the seeded database.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void hostStartsTheAppAndTheLauncherOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FireBaseInitializeApp);
        // The same object is returned by the static accessor, so code using getInstance sees the
        // running Application.
        assertSame(app, FireBaseInitializeApp.getInstance());
        // These static ids hold their values before any screen opens, so the Application's start
        // fills them.
        assertEquals("placeholder-banner-id", eu_consent_Helper.admob_banner_ad_unit);
        assertEquals("placeholder-interstitial-id", eu_consent_Helper.fb_interstitial_id);

        // Resolves from the manifest's launcher entry, as a device launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Main_Activity.class.getName(), launch.getComponent().getClassName());

        Main_Activity home = Robolectric.buildActivity(Main_Activity.class, launch).setup().get();
        assertEquals("0/7", ((TextView) home.findViewById(R.id.txt_continents)).getText().toString());
        assertEquals("0/33", ((TextView) home.findViewById(R.id.txt_countries)).getText().toString());
        assertEquals("0/55", ((TextView) home.findViewById(R.id.txt_cities)).getText().toString());
        // With nothing visited, 0 / 55 * 100 prints as the float 0.0.
        assertEquals("0.0%", ((TextView) home.findViewById(R.id.txt_of_traveled)).getText().toString());
    }
}
