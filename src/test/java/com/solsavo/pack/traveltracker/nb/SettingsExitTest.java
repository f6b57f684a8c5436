/*
 * Tests settings, ads and leaving home. Store installs come from Trips.installFromStore, and
 * billing answers come from the static StoreBilling paid flag, which the @After method resets. EEA
 * detection is driven through TelephonyManager: the network country decides first, then the SIM
 * country, then the default locale. Dialog buttons are pressed through press, which idles the main
 * looper so their listeners run before the asserts.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import billing.StoreBilling;

/**
 * Settings from the gear, the ads and the EEA consent, and leaving home through
 * the exit dialog or the exit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsExitTest {

    /**
     * The paid answer is static, so a paid state set in one test would otherwise leak into the
     * next.
     */
    @After
    public void storeAnswersUnpaidAgain() {
        StoreBilling.setPaid(false);
    }

    /** Restarts the Application on a device whose network reports the given country. */
    private static void startIn(String country) {
        // Sets the network country before running onCreate again, so the Application's start sees
        // that country.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso(country);
        app.onCreate();
    }

    /**
     * Idles first so dialogs shown from posted work count. Gives null if no dialog has been shown.
     */
    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A dialog button's listener runs from the main looper, as on a device. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOnAnInstallFromNoStoreAsksWhetherToExitAndYesFinishes() {
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // Without a store install the ad area is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());

        // No leaves home open, and only Yes finishes it.
        home.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aStoreInstallAsksForAdsAndBackOpensTheExitScreen() {
        Trips.installFromStore();
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The native ad is asked for and gets no fill, so its frame stays empty.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.native_ad_layout)).getChildCount());

        // A store install answers back with a dialog titled "Exit" instead of the plain question.
        home.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals("Exit", shadowOf(exit).getTitle().toString());
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void onlyAUserInTheEeaWithoutConsentIsAskedOnResumeAndTheAnswerIsStored() {
        // The US is outside the EEA, so no dialog appears. assertNull depends on no dialog having
        // been shown earlier in this test.
        startIn("us");
        Robolectric.buildActivity(Main_Activity.class).setup();
        assertNull(latestDialog());

        // Germany is in the EEA and no answer is stored yet, so the consent dialog opens.
        startIn("de");
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();

        AlertDialog consent = latestDialog();
        assertEquals("Ads consent", shadowOf(consent).getTitle().toString());
        // The negative answer stores both that consent was given an answer and that ads are to be
        // non-personalized.
        press(consent, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));

        // Once the answer is stored, a resume asks no more.
        controller.pause().resume();
        // The latest dialog is still the same object, so resuming showed no new one.
        assertEquals(consent, latestDialog());
    }

    @Test
    public void withoutANetworkCountryTheSimAndThenTheLocaleDecideTheEea() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // With an empty network country the SIM country decides, and "no" is Norway, an EEA
        // member.
        shadowOf(telephony).setNetworkCountryIso("");
        shadowOf(telephony).setSimCountryIso("no");
        assertTrue(eu_consent_Class.isEEAUser(app));

        // With both countries empty the default locale decides: Germany counts, the US does not.
        shadowOf(telephony).setSimCountryIso("");
        Locale.setDefault(Locale.GERMANY);
        assertTrue(eu_consent_Class.isEEAUser(app));
        Locale.setDefault(Locale.US);
        assertFalse(eu_consent_Class.isEEAUser(app));
    }

    @Test
    public void theGearOpensSettingsWhereRemoveAdsTakesEffectOnlyWhenPaid() {
        // A store install, so settings has ads to remove.
        Trips.installFromStore();
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
        Main_Activity home = controller.get();
        SettingsActivity settings = Trips.open(home, R.id.setting_img, SettingsActivity.class).get();

        // While the store reports unpaid, remove ads only shows a toast and stores nothing.
        settings.findViewById(R.id.rel_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));

        // Once paid, the flag is stored, and home's next resume hides the ad area.
        StoreBilling.setPaid(true);
        settings.findViewById(R.id.rel_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());

        // The consent row in settings opens the same consent dialog.
        settings.findViewById(R.id.rel_ads_consent).performClick();
        assertEquals("Ads consent", shadowOf(latestDialog()).getTitle().toString());
    }
}
