package com.solsavo.pack.traveltracker.nb;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Application entry point. It initialises the ad SDKs and FastSave, records the installer check
 * and whether the user is in the EEA, and fills the eu_consent_Helper ids from the native library.
 */
public class FireBaseInitializeApp extends MultiDexApplication {

    private static FireBaseInitializeApp fire_base_app;

    static {
        // Runs when the class loads, so the native methods are bound before onCreate calls them.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        fire_base_app = this;

        MobileAds.initialize(FireBaseInitializeApp.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Must come before the first FastSave.getInstance() call below.
        FastSave.init(getApplicationContext());

        //Initialize FaceBook Audience Network
        AudienceNetworkAds.initialize(getApplicationContext());
        AudienceNetworkAds.isInAdsProcess(getApplicationContext());
        boolean play_store_installed = verifyInstallerId(getApplicationContext());
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",play_store_installed);
        FastSave.getInstance().saveBoolean("EEA_USER", eu_consent_Class.isEEAUser(getApplicationContext()));

        //Admob Ids
        String[] admob_ids_array = StringAdmobCode().split("::");
        eu_consent_Helper.admob_pub_id = admob_ids_array[0];
        eu_consent_Helper.admob_app_id = admob_ids_array[1];
        eu_consent_Helper.admob_banner_ad_unit = admob_ids_array[2];
        eu_consent_Helper.admob_interstial_ad_id = admob_ids_array[3];
        eu_consent_Helper.ad_mob_native_ad_id = admob_ids_array[4];
        eu_consent_Helper.MERCHANT_ID = admob_ids_array[5];
        eu_consent_Helper.Inapp_PublicKey = admob_ids_array[6];

        eu_consent_Helper.firebase_key = admob_ids_array[7];

        //FaceBook Ids
        String[] fb_ids_array = StringFBCode().split("::");
        eu_consent_Helper.fb_native_banner_id = fb_ids_array[0];
        eu_consent_Helper.fb_native_id = fb_ids_array[1];
        eu_consent_Helper.fb_rectangle_id = fb_ids_array[2];
        eu_consent_Helper.fb_interstitial_id = fb_ids_array[3];
    }

    /**
     * A null installer, as with a sideloaded install, returns false.
     */
    public static boolean verifyInstallerId(Context context) {
        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate runs so classes in them can be loaded.
        MultiDex.install(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized FireBaseInitializeApp getInstance() {
        return fire_base_app;
    }

    //Get Admob AD Codes
    /*
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String StringAdmobCode();


    //Get Facebook AD Codes
    /*
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String StringFBCode();

}
