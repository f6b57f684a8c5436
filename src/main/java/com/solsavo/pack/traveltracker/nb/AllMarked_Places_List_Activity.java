/*
 * Lists the cities the user flagged in one of three buckets, and manages banner and interstitial
 * ads around leaving the screen. Each tab click and each resume calls getCity, which opens the
 * database, loads the matching list and switches between the list and an empty-state layout. On
 * every resume AdMobConsent decides whether ads load, and it asks an EEA user for consent first. A
 * back press and the interstitial's close both end in the static BackScreen. BackScreen relies on
 * the static mContext and OnBackClick set earlier to decide whether to finish or to open the city
 * screen.
 */
package com.solsavo.pack.traveltracker.nb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solsavo.pack.traveltracker.nb.adapter.Marked_All_ListAdapter;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;

import java.util.ArrayList;

/**
 * Bucket list: the cities marked "want to go", "been" or "favourite", one list at a time chosen by
 * its tab, with the total days of each. Ads follow the same flags as City_List_Activity.
 */
public class AllMarked_Places_List_Activity extends AppCompatActivity {

    /**
     * These tab ids are passed to getCity and kept in selected_tab. The click listener maps any
     * view other than the been and favourite labels to TAB_WANT.
     */
    public static final int TAB_WANT = 0, TAB_BEEN = 1, TAB_FAV = 2;

    RecyclerView mRecyclerView;
    RelativeLayout rel_no_event, rel_ad_layout;
    TextView txt_want, txt_been, txt_fav;
    /**
     * Static reference set on each resume and passed to the consent dialog as the activity it
     * shows on.
     */
    public static Activity activity;
    ArrayList<AllCitiesData> array_cities = new ArrayList<>();
    Marked_All_ListAdapter marked_All_ListAdapter;
    /**
     * Kept across resumes, so the list reloaded in onResume stays on the tab last chosen. onCreate
     * never calls getCity, so the first load, on want, happens in onResume.
     */
    int selected_tab = TAB_WANT;

    /**
     * Static flag that BackScreen reads to tell a back press from a city tap. Here only
     * onBackPressed sets it.
     */
    public static boolean OnBackClick = false;

    SQLiteDataFunctionQueries sqlite_data_queries;

    AdRequest banner_adRequest, interstitial_adRequest;

    /**
     * Static so that the static ShowInterstitialAd can reach the last interstitial loaded. It
     * stays null until LoadAd runs.
     */
    static InterstitialAd admob_interstitial;

    static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_marked_places_list);

        // BackScreen is static and casts this field, so it must hold this activity before any ad
        // callback or back press reaches it.
        mContext = AllMarked_Places_List_Activity.this;

        mRecyclerView = findViewById(R.id.marked_recyclerView);
        rel_no_event = findViewById(R.id.rel_no_event);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        txt_want = findViewById(R.id.txt_want);
        txt_been = findViewById(R.id.txt_been);
        txt_fav = findViewById(R.id.txt_fav);

        View.OnClickListener tab_click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is picked by identity comparison. txt_been gives TAB_BEEN and txt_fav
                // gives TAB_FAV; anything else, including txt_want, gives TAB_WANT.
                getCity(v == txt_been ? TAB_BEEN : v == txt_fav ? TAB_FAV : TAB_WANT);
            }
        };
        txt_want.setOnClickListener(tab_click);
        txt_been.setOnClickListener(tab_click);
        txt_fav.setOnClickListener(tab_click);
    }

    /**
     * Shows the cities of one tab. The adapter's list is static, so a new adapter replaces the
     * list of the one before.
     */
    private void getCity(int tab) {
        selected_tab = tab;
        // A background resource of 0 clears the background, so only the selected tab is
        // highlighted. The tests read this back as a ColorDrawable or as null.
        txt_want.setBackgroundResource(tab == TAB_WANT ? R.color.colorAccent : 0);
        txt_been.setBackgroundResource(tab == TAB_BEEN ? R.color.colorAccent : 0);
        txt_fav.setBackgroundResource(tab == TAB_FAV ? R.color.colorAccent : 0);

        // A new query object is created and opened for reading on every call, so each tab switch
        // reads current data.
        sqlite_data_queries = new SQLiteDataFunctionQueries(AllMarked_Places_List_Activity.this);
        sqlite_data_queries.openToRead();

        if (tab == TAB_WANT) {
            array_cities = sqlite_data_queries.getWantCityList();
        } else if (tab == TAB_BEEN) {
            array_cities = sqlite_data_queries.getBeenCityList();
        } else {
            array_cities = sqlite_data_queries.getFavCityList();
        }

        // An empty result hides the list and shows rel_no_event. The previous adapter stays
        // attached, only hidden.
        if (array_cities.size() != 0) {
            rel_no_event.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            marked_All_ListAdapter = new Marked_All_ListAdapter(AllMarked_Places_List_Activity.this, array_cities);
            mRecyclerView.setAdapter(marked_All_ListAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            rel_no_event.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the list again on every resume, so a city marked on the city screen shows on return.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();

            // The list loads before any ad work. An exception from either step is caught and
            // logged, which skips the remaining steps without closing the screen.
            getCity(selected_tab);
            activity = AllMarked_Places_List_Activity.this;
            AdMobConsent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ads load only when REMOVE_ADS is unset and the device is online. A non-EEA user then goes
     * straight to AdsProcess. An EEA user does so only once ADS_CONSENT_SET is saved; otherwise
     * the consent dialog is shown and nothing loads on this resume. When offline or after the
     * purchase, the ad layout is hidden.
     */
    private void AdMobConsent() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.isOnline(AllMarked_Places_List_Activity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        eu_consent_Class.DoConsentProcess(AllMarked_Places_List_Activity.this, activity);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {
        // Ads are requested only when GOOGLE_PLAY_STORE_USERS_ONLY is true. Otherwise the ad space
        // is hidden, just as for a paid user.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {

        try {
            Bundle extras = new Bundle();
            // npa=1 is the AdMob extra that asks for non-personalised ads. It is attached only
            // when the user declined personalisation.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            AdView mAdView = new AdView(AllMarked_Places_List_Activity.this);
            mAdView.setAdSize(getAdSize());

            mAdView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
            mAdView.loadAd(banner_adRequest);
            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            // Clearing first keeps only one banner in the layout when a later resume loads another.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(mAdView);

            // Each resume creates a new interstitial that replaces the static one, so
            // ShowInterstitialAd always works with the latest load.
            admob_interstitial = new InterstitialAd(AllMarked_Places_List_Activity.this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);

            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                // Closing the interstitial finishes the navigation that waited for it.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private com.google.android.gms.ads.AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to density-independent pixels for the adaptive banner,
        // truncating the result. For example, 1080 px at density 2.75 gives 392.7, which becomes
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                AllMarked_Places_List_Activity.this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // Set before either path, so that BackScreen, whether reached directly or after the
        // interstitial closes, finishes instead of opening a city.
        OnBackClick = true;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * Falls through to BackScreen whenever no interstitial has loaded, so navigation never waits
     * on an ad.
     */
    public static void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * After back this finishes with no transition; after a tap on a city it opens
     * LocationAddressActivity for AppHelper.Selected_City_ID.
     */
    public static void BackScreen() {
        // mContext must still hold this activity, or the cast throws ClassCastException.
        // overridePendingTransition(0, 0) after finish removes the exit animation.
        if (OnBackClick) {
            ((AllMarked_Places_List_Activity) mContext).finish();
            ((AllMarked_Places_List_Activity) mContext).overridePendingTransition(0, 0);
        } else {
            mContext.startActivity(new Intent(mContext, LocationAddressActivity.class));
        }
    }
}
