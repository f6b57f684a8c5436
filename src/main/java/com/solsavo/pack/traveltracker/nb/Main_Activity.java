/*
 * Shows the user's travel progress as visited-versus-total counts for continents, countries and
 * cities, plus a circular percentage, and links to the other screens. The counts are re-read from
 * the SQLite helper in every onResume, so changes made on other screens appear on return. On the
 * same resume, AdMobConsent uses flags stored in FastSave to choose between loading a native ad,
 * starting the consent flow, or hiding the ad area. When ads are not removed, a successful
 * Firebase instance-id lookup saves the token and schedules two daily alarms. Back presses use the
 * same flags to choose between the library exit screen and a dialog.
 */
package com.solsavo.pack.traveltracker.nb;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.brkckr.circularprogressbar.CircularProgressBar;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;
import com.solsavo.pack.traveltracker.nb.firebase.EveningReceiver;
import com.solsavo.pack.traveltracker.nb.firebase.MorningReceiver;

import java.util.ArrayList;
import java.util.Calendar;

import rb.exit.nativelibrary.MyExitView;

/**
 * Opens the database helper once in onCreate and keeps it for the lifetime of the activity; the
 * three count methods depend on it.
 */
public class Main_Activity extends AppCompatActivity
{
    TextView txt_of_traveled, txt_cities, txt_continents, txt_countries;
    CircularProgressBar circularProgressBar;
    RelativeLayout r_visited_detail, r_s_detail, rel_visited_on_map;
    RelativeLayout rel_add;
    ImageView setting_img;
    RelativeLayout rel_native_ad;
    ArrayList<AllCitiesData> array_country = new ArrayList<>();
    SQLiteDataFunctionQueries sqlite_data_queries;
    String[] array_string_cities;
    AdRequest native_ad_request;
    /**
     * Holds this activity so that the consent and exit-dialog helpers receive it as an Activity
     * argument.
     */
    Activity home_activity = null;
    /**
     * The most recently shown native ad, kept so that onPause and onDestroy can release it; it
     * stays null until an ad has loaded.
     */
    UnifiedNativeAd unified_native_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        home_activity = this;

        // Initialize Exit View
        MyExitView.init(this);

        // The token fetch and the alarm scheduling below only happen while the REMOVE_ADS flag is
        // false. With that flag set, no morning or evening alarm is registered from this screen.
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
        {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>()
                    {
                        // This runs only on success, so a failed instance-id lookup neither stores
                        // a token nor schedules the reminders. Passing the activity to
                        // addOnSuccessListener scopes the listener to it.
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult)
                        {
                            {
                                String newToken = instanceIdResult.getToken();
                                FastSave.getInstance().saveString("fire_base_token", newToken);
                                // Both alarms are scheduled again on each successful lookup.
                                // Because each uses FLAG_UPDATE_CURRENT, the existing
                                // PendingIntent is reused, so repeated calls replace the alarm
                                // rather than adding another.
                                MorningTask();
                                EveningTask();
                            }
                        }
                    });
        }

        // The helper must be opened here, before onResume runs, because onResume immediately
        // queries it for the counts.
        sqlite_data_queries = new SQLiteDataFunctionQueries(Main_Activity.this);

        sqlite_data_queries.openToRead();
        sqlite_data_queries.openToWrite();

        // Initialize Views
        txt_continents = (TextView) findViewById(R.id.txt_continents);
        txt_countries = (TextView) findViewById(R.id.txt_countries);
        txt_cities = (TextView) findViewById(R.id.txt_cities);
        txt_of_traveled = (TextView) findViewById(R.id.txt_of_traveled);

        r_visited_detail = (RelativeLayout) findViewById(R.id.r_visited_detail);
        r_s_detail = (RelativeLayout) findViewById(R.id.r_s_detail);
        rel_visited_on_map = (RelativeLayout) findViewById(R.id.rel_visited_on_map);
        rel_add = (RelativeLayout) findViewById(R.id.rel_add);
        setting_img = (ImageView) findViewById(R.id.setting_img);
        circularProgressBar = (CircularProgressBar) findViewById(R.id.circularProgressBar);

        // Every tile below only starts another activity. This screen stays on the back stack and
        // refreshes its counts in onResume when the user returns.
        setting_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Open Settings
                startActivity(new Intent(Main_Activity.this, SettingsActivity.class));
            }
        });

        r_visited_detail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                //Open  Visited Data List
                startActivity(new Intent(Main_Activity.this, AllVisited_Places_List_Activity.class));
            }
        });

        r_s_detail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                //Open Bucket list
                startActivity(new Intent(Main_Activity.this, AllMarked_Places_List_Activity.class));
            }
        });

        rel_visited_on_map.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Open  All Location Map
                startActivity(new Intent(Main_Activity.this, AllLocation_Map_Activity.class));
            }
        });

        rel_add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Open All Cities List
                startActivity(new Intent(Main_Activity.this, City_List_Activity.class));
            }
        });
    }


    // Show Details
    private void getTotalVisitedCities() {
        // Set Progress

        int visited_city_count = sqlite_data_queries.getVisitedCityCount();
        // The visited count is read before the total. Both are plain ints from the helper and feed
        // the label and the progress bar below.
        int total_city_count = sqlite_data_queries.getTotalCityList();

        float f_visited_cities = visited_city_count;
        float f_total_cities = total_city_count;
        // The division is done in floats so it is not truncated. For example, 3 visited of 8 gives
        // 37.5, shown as "37.5%". If the total is 0, float division yields NaN for 0/0 and
        // Infinity otherwise, rather than throwing.
        float final_percentage = (f_visited_cities/f_total_cities)*100;

        // String.valueOf on a float prints its full decimal form, so 1 of 3 shows as "33.333336%"
        // with no rounding.
        txt_of_traveled.setText(String.valueOf(final_percentage) + "%");
        txt_cities.setText(String.valueOf(visited_city_count) + "/" + String.valueOf(total_city_count));

        circularProgressBar.setProgressValue(final_percentage);
    }

    /**
     * Shows visited countries against the total number of countries the helper reports, for
     * example "5/195".
     */
    private void getTotalVisitedCountry() {
        int visited_country_count = sqlite_data_queries.getVisitedCountryCount();
        int total_country_count = sqlite_data_queries.getTotalCountryList();

        txt_countries.setText(String.valueOf(visited_country_count) + "/" + String.valueOf(total_country_count));
    }

    private void getTotalVisitedContinents() {
        int visited_continent_count = sqlite_data_queries.getVisitedContinentsCount();

        // The denominator is fixed at 7 in the code rather than read from the database, so only
        // the visited continent count changes.
        txt_continents.setText(String.valueOf(visited_continent_count) + "/7");
    }

    /**
     * The counts are refreshed on every resume, not only in onCreate, so additions made in the
     * list or map screens are reflected when the user comes back. The ad decision is also re-run
     * here each time.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        getTotalVisitedContinents();
        getTotalVisitedCountry();
        getTotalVisitedCities();

        AdMobConsent();
    }

    /**
     * Decides the ad area's state each time the screen resumes. If ads are removed or the device
     * is offline, the area is hidden. An EEA user whose consent is not yet set is sent to the
     * consent process instead. In all other cases the GOOGLE_PLAY_STORE_USERS_ONLY flag alone
     * decides between loading an ad and hiding the area.
     */
    private void AdMobConsent()
    {
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
        {
            if (eu_consent_Class.isOnline(this))
            {
                if(FastSave.getInstance().getBoolean("EEA_USER", false))
                {
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false))
                    {
                        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                        {
                            LoadAd();
                        }

                        else
                        {
                            Hide_Only_Ad_Layout();
                        }
                    }

                    else
                    {
                        // No ad is loaded or hidden on this path, so the ad layout keeps whatever
                        // visibility it already had until a later resume, after consent has been
                        // stored.
                        eu_consent_Class.DoConsentProcess(this, home_activity);
                    }
                }
                else
                {
                    if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                    {
                        LoadAd();
                    }

                    else
                    {
                        Hide_Only_Ad_Layout();
                    }
                }
            }
            else
            {
                Hide_Ad_Layout();
            }
        }
        else
        {
            Hide_Ad_Layout();
        }
    }

    /**
     * Looks the layout up again on each call instead of in onCreate, so rel_native_ad is only
     * assigned once one of these ad methods has run.
     */
    private void Hide_Ad_Layout()
    {
        rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    private void Hide_Only_Ad_Layout()
    {
        rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    /**
     * Makes the ad container visible before the request is sent, so the space is shown even while
     * the ad is still loading or if it fails. Any exception from the lookup or the loader setup is
     * printed and swallowed, so the screen keeps working without an ad.
     */
    private void LoadAd()
    {
        try
        {
            rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);

            // Load Unified Native Ad
            LoadUnifiedNativeAd();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Loading Unified AdMob Native Ads !
    private void LoadUnifiedNativeAd()
    {
        // The ad unit id comes from the consent helper class, so the same id is shared with the
        // exit screen in onBackPressed.
        AdLoader.Builder builder = new AdLoader.Builder(this, eu_consent_Helper.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
        {
            // OnUnifiedNativeAdLoadedListener implementation.
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
            {
                // Each successful load inflates a fresh ad view. removeAllViews then clears the
                // previous one, so repeated loads on later resumes never stack several ads in the
                // container.
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);

                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A load failure is only logged, and the container stays visible but empty.
        AdLoader adLoader = builder.withAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        // Setting "npa" to "1" is the AdMob network extra that asks for non-personalized ads. This
        // bundle is only attached when SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");

        if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
        {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        else
        {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }

    /**
     * Binds each asset view of the inflated layout to the ad and fills in the text, icon and
     * rating. This must happen before setNativeAd at the end, which registers the populated view
     * with the SDK.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView)
    {
        // Storing the ad here is what lets onPause and onDestroy release it later.
        unified_native_ad = unifiedNativeAd;

        VideoController vc = unifiedNativeAd.getVideoController();

        // Receive video lifecycle events for this ad.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks()
        {
            @Override
            public void onVideoEnd()
            {
                super.onVideoEnd();
            }
        });

        TextView headlineView, bodyView, callToActionView, storeView, priceView;
        RatingBar starRatingView;
        ImageView iconView;
        TextView advertiserView;

        View ad_app_icon = adView.findViewById(R.id.ad_app_icon);
        View ad_headline = adView.findViewById(R.id.ad_headline);
        View ad_body = adView.findViewById(R.id.ad_body);
        View ad_stars = adView.findViewById(R.id.ad_stars);
        View ad_price = adView.findViewById(R.id.ad_price);
        View ad_store = adView.findViewById(R.id.ad_store);
        View ad_advertiser = adView.findViewById(R.id.ad_advertiser);
        View ad_call_to_action = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(ad_app_icon);
        adView.setHeadlineView(ad_headline);
        adView.setBodyView(ad_body);
        adView.setStarRatingView(ad_stars);
        adView.setPriceView(ad_price);
        adView.setStoreView(ad_store);
        adView.setAdvertiserView(ad_advertiser);
        adView.setCallToActionView(ad_call_to_action);

        // Set other ad assets.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Headline, body and call to action are set without null checks. The casts assume the
        // layout uses a TextView, a TextView and a Button for these ids.
        headlineView = (TextView) ad_headline;
        headlineView.setText(unifiedNativeAd.getHeadline());

        bodyView = (TextView) ad_body;
        bodyView.setText(unifiedNativeAd.getBody());

        callToActionView = (Button) ad_call_to_action;
        callToActionView.setText(unifiedNativeAd.getCallToAction());

        iconView = (ImageView) ad_app_icon;
        // An ad without an icon hides the icon view entirely with GONE, so the layout collapses
        // around it. The missing price, store, rating and advertiser below instead use INVISIBLE,
        // which keeps their space.
        if (unifiedNativeAd.getIcon() == null)
        {
            iconView.setVisibility(View.GONE);
        }
        else
            {
            iconView.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        priceView = (TextView) ad_price;
        if (unifiedNativeAd.getPrice() == null)
        {
            priceView.setVisibility(View.INVISIBLE);
        }
        else
            {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(unifiedNativeAd.getPrice());
        }

        storeView = (TextView) ad_store;
        if (unifiedNativeAd.getStore() == null)
        {
            storeView.setVisibility(View.INVISIBLE);
        }
        else
            {
            storeView.setVisibility(View.VISIBLE);
            storeView.setText(unifiedNativeAd.getStore());
        }

        starRatingView = (RatingBar) ad_stars;
        if (unifiedNativeAd.getStarRating() == null)
        {
            starRatingView.setVisibility(View.INVISIBLE);
        }
        else
            {
            starRatingView.setRating(unifiedNativeAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }

        advertiserView = (TextView) ad_advertiser;
        if (unifiedNativeAd.getAdvertiser() == null)
        {
            advertiserView.setVisibility(View.INVISIBLE);
        }
        else
            {
            advertiserView.setText(unifiedNativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }

        // These final calls override the per-asset visibility set above. Body, rating and
        // advertiser always end up VISIBLE, even when the ad had no value for them, while store
        // and price always end up GONE.
        bodyView.setVisibility(View.VISIBLE);
        starRatingView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);

        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);

        // Tells the Google Mobile Ads SDK that the native ad view is populated with this native ad.
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Chooses the exit path. The library exit screen opens only when ads are not removed, the
     * device is online and GOOGLE_PLAY_STORE_USERS_ONLY is true. In every other case the consent
     * helper's exit dialog is shown. super.onBackPressed is never called, so leaving the screen
     * depends on those two paths.
     */
    @Override
    public void onBackPressed()
    {
        boolean remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        if(!remove_ads)
        {
            if(eu_consent_Class.isOnline(this))
            {
                if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                {
                        // remove_ads is always false at this point. The stored EEA, consent and
                        // non-personalized flags are passed along so the exit screen can build its
                        // own ad request the same way LoadUnifiedNativeAd does.
                        MyExitView.OpenExitScreen(remove_ads,
                                FastSave.getInstance().getBoolean("EEA_USER", false),
                                FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false),
                                FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false),
                                eu_consent_Helper.ad_mob_native_ad_id);
                }

                else
                {
                    eu_consent_Class.ExitDialog(Main_Activity.this, home_activity);
                }
            }
            else
            {
                eu_consent_Class.ExitDialog(Main_Activity.this, home_activity);
            }
        }
        else
        {
            eu_consent_Class.ExitDialog(Main_Activity.this, home_activity);
        }
    }

    /**
     * Schedules a daily wake-up broadcast to MorningReceiver at 10:00 local time. For example,
     * when called at 14:30 the 10:00 target for today has passed, so the first alarm is moved to
     * 10:00 tomorrow and then repeats every INTERVAL_DAY.
     */
    public void MorningTask()
    {
        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.set(Calendar.HOUR_OF_DAY, 10);
        alarmStartTime.set(Calendar.MINUTE, 0);
        alarmStartTime.set(Calendar.SECOND, 0);
        alarmStartTime.set(Calendar.MILLISECOND, 0);

        // Without moving the time to the next day, a past start time would make the repeating
        // alarm fire right away.
        if (Calendar.getInstance().after(alarmStartTime))
        {
            alarmStartTime.add(Calendar.DATE, 1);
        }

        Intent intent1 = new Intent(Main_Activity.this, MorningReceiver.class);

        // The evening alarm uses the same request code 10000. The two PendingIntents stay distinct
        // because their intents target different receiver classes.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Main_Activity.this,
                10000, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP uses wall-clock time and wakes the device. setRepeating with INTERVAL_DAY
        // keeps the alarm recurring until it is cancelled.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Same scheduling as MorningTask, but at 18:00 and targeting EveningReceiver. Called at 19:00,
     * for example, it first fires at 18:00 the next day.
     */
    public void EveningTask()
    {
        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.set(Calendar.HOUR_OF_DAY, 18);
        alarmStartTime.set(Calendar.MINUTE, 0);
        alarmStartTime.set(Calendar.SECOND, 0);
        alarmStartTime.set(Calendar.MILLISECOND, 0);

        if (Calendar.getInstance().after(alarmStartTime))
        {
            alarmStartTime.add(Calendar.DATE, 1);
        }

        Intent intent1 = new Intent(Main_Activity.this, EveningReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(Main_Activity.this,
                10000, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        manager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Releases the last loaded native ad if one was shown.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (unified_native_ad != null)
        {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    /**
     * The ad is released on every pause, not only on destroy. The following onResume runs
     * AdMobConsent again, which can load a new ad into the container.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        if (unified_native_ad != null)
        {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }
}
