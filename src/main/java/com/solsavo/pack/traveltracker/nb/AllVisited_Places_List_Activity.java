/*
 * Shows three collapsible lists (visited continents, countries and cities) read from the local
 * SQLite queries class, each with a count in its header or a placeholder when the query returns
 * nothing. onCreate binds the views, wires the header toggles and fills all three lists once.
 * onResume runs the ad path, which uses stored FastSave flags for ad removal, connectivity, EEA
 * status, consent and store builds to either load a banner and an interstitial or hide the ad
 * area. The back press and the table button both go through ShowInterstitialAd. The shared
 * OnBackClick field tells BackScreen whether to finish or to open the table screen, either at once
 * or after the interstitial closes.
 */
package com.solsavo.pack.traveltracker.nb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solsavo.pack.traveltracker.nb.adapter.Visited_City_ListAdapter;
import com.solsavo.pack.traveltracker.nb.adapter.Visited_Continents_ListAdapter;
import com.solsavo.pack.traveltracker.nb.adapter.Visited_Country_ListAdapter;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;

import java.util.ArrayList;

public class AllVisited_Places_List_Activity extends AppCompatActivity {

    /**
     * Assigned in onResume and handed to the consent process as its second argument, so it refers
     * to the most recently resumed instance of this screen.
     */
    public static Activity activity;
    RelativeLayout rel_header_continents, rel_header_country, rel_header_city, rel_no_event_continents, rel_no_event_Country, rel_no_event_city, rel_table;
    RelativeLayout rel_visited_continents, rel_visited_country, rel_visited_city;
    public static RecyclerView mContinents_RecyclerView, mCountry_RecyclerView, mcity_RecyclerView;
    TextView txt_continents, txt_country, txt_city;
    ImageView continent_arr_img, country_arr_img, city_arr_img;
    ArrayList<AllCitiesData> array_continents = new ArrayList<>();
    ArrayList<AllCitiesData> array_country = new ArrayList<>();
    ArrayList<AllCitiesData> array_city = new ArrayList<>();
    Visited_Continents_ListAdapter visited_Continents_ListAdapter;
    Visited_Country_ListAdapter visited_Country_ListAdapter;
    Visited_City_ListAdapter visited_City_ListAdapter;
    SQLiteDataFunctionQueries sqlite_data_queries;

    /**
     * Expanded state of each section; false matches the GONE visibility each section gets in
     * onCreate, so the first header tap expands it.
     */
    boolean ShowContinents = false, ShowCountry = false, ShowCity = false;

    // Ads
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest, interstitial_adRequest;
    RelativeLayout rel_ad_layout;
    /**
     * Route selector read by BackScreen: 0 finishes this screen (back press), 1 opens the table
     * screen (table button). It is stored in a field because BackScreen may run later, from the
     * interstitial's onAdClosed.
     */
    int OnBackClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visited_places_list);

        // Continents
        rel_header_continents = (RelativeLayout) findViewById(R.id.rel_header_continents);
        rel_visited_continents = (RelativeLayout) findViewById(R.id.rel_visited_continents);
        // Sections start collapsed; the header click listeners below reveal them.
        rel_visited_continents.setVisibility(View.GONE);
        mContinents_RecyclerView = (RecyclerView) findViewById(R.id.continents_recyclerView);
        rel_no_event_continents = (RelativeLayout) findViewById(R.id.rel_no_event_continents);
        txt_continents = (TextView) findViewById(R.id.txt_continents);
        mContinents_RecyclerView.setHasFixedSize(true);
        mContinents_RecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Country
        rel_header_country = (RelativeLayout) findViewById(R.id.rel_header_country);
        rel_visited_country = (RelativeLayout) findViewById(R.id.rel_visited_country);
        rel_visited_country.setVisibility(View.GONE);
        mCountry_RecyclerView = (RecyclerView) findViewById(R.id.country_recyclerView);
        rel_no_event_Country = (RelativeLayout) findViewById(R.id.rel_no_event_country);
        mCountry_RecyclerView.setHasFixedSize(true);
        mCountry_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        txt_country = (TextView) findViewById(R.id.txt_country);

        // City
        rel_header_city = (RelativeLayout) findViewById(R.id.rel_header_city);
        rel_visited_city = (RelativeLayout) findViewById(R.id.rel_visited_city);
        rel_visited_city.setVisibility(View.GONE);
        mcity_RecyclerView = (RecyclerView) findViewById(R.id.city_recyclerView);
        rel_no_event_city = (RelativeLayout) findViewById(R.id.rel_no_event_city);
        mcity_RecyclerView.setHasFixedSize(true);
        mcity_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        txt_city = (TextView) findViewById(R.id.txt_city);

        // Up Down Arrow Image
        continent_arr_img = (ImageView) findViewById(R.id.continent_arr_img);
        country_arr_img = (ImageView) findViewById(R.id.country_arr_img);
        city_arr_img = (ImageView) findViewById(R.id.city_arr_img);

        // Opens the table screen
        rel_table = (RelativeLayout) findViewById(R.id.rel_table);
        rel_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the ad check so that BackScreen, whether called directly or after the
                // ad closes, opens the table screen instead of finishing.
                OnBackClick = 1;
                if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) != true) {
                    ShowInterstitialAd();
                } else {
                    BackScreen();
                }
            }
        });


        // Each tap flips the flag and swaps the arrow and visibility together. Tapping twice from
        // the start shows up_img with the list VISIBLE, then down_img with the list GONE again.
        rel_header_continents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShowContinents) {
                    ShowContinents = false;
                    continent_arr_img.setBackgroundResource(R.drawable.down_img);
                    rel_visited_continents.setVisibility(View.GONE);
                } else {
                    ShowContinents = true;
                    continent_arr_img.setBackgroundResource(R.drawable.up_img);
                    rel_visited_continents.setVisibility(View.VISIBLE);
                }
            }
        });
        rel_header_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShowCountry) {
                    ShowCountry = false;
                    country_arr_img.setBackgroundResource(R.drawable.down_img);
                    rel_visited_country.setVisibility(View.GONE);
                } else {
                    ShowCountry = true;
                    country_arr_img.setBackgroundResource(R.drawable.up_img);
                    rel_visited_country.setVisibility(View.VISIBLE);
                }
            }
        });
        rel_header_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShowCity) {
                    ShowCity = false;
                    city_arr_img.setBackgroundResource(R.drawable.down_img);
                    rel_visited_city.setVisibility(View.GONE);
                } else {
                    ShowCity = true;
                    city_arr_img.setBackgroundResource(R.drawable.up_img);
                    rel_visited_city.setVisibility(View.VISIBLE);
                }
            }
        });
        // Lists are loaded only here, so rows visited while this screen stays in the back stack
        // appear only after it is recreated.
        getContinents();
        getCountry();
        getCity();
    }

    private void getContinents() {
        // Each loader builds its own query object in read mode and overwrites the shared field, so
        // the field ends up holding the one from getCity.
        sqlite_data_queries = new SQLiteDataFunctionQueries(this);
        sqlite_data_queries.openToRead();

        // The clear acts on the previous list; the next line replaces the reference with the list
        // the query returns, and that new list is what the adapter receives.
        array_continents.clear();
        array_continents = sqlite_data_queries.getVisitedContinentsList();

        // With three stored continents the header reads "Continents (3)" and the list shows. With
        // none, the list hides, the placeholder shows, and the header keeps its layout text
        // without a count.
        if (array_continents.size() != 0) {
            rel_no_event_continents.setVisibility(View.GONE);
            mContinents_RecyclerView.setVisibility(View.VISIBLE);
            txt_continents.setText("Continents" + " (" + array_continents.size() + ")");
            visited_Continents_ListAdapter = new Visited_Continents_ListAdapter(this, array_continents);
            mContinents_RecyclerView.setAdapter(visited_Continents_ListAdapter);
        } else {
            mContinents_RecyclerView.setVisibility(View.GONE);
            rel_no_event_continents.setVisibility(View.VISIBLE);
        }
    }

    private void getCountry() {
        sqlite_data_queries = new SQLiteDataFunctionQueries(this);
        sqlite_data_queries.openToRead();

        array_country.clear();
        array_country = sqlite_data_queries.getVisitedCountryList();

        // Same pattern as getContinents: a non-empty result sets "Country (n)" and a new adapter,
        // while an empty one swaps the list for the placeholder.
        if (array_country.size() != 0) {
            rel_no_event_Country.setVisibility(View.GONE);
            mCountry_RecyclerView.setVisibility(View.VISIBLE);
            txt_country.setText("Country" + " (" + array_country.size() + ")");
            visited_Country_ListAdapter = new Visited_Country_ListAdapter(this, array_country);
            mCountry_RecyclerView.setAdapter(visited_Country_ListAdapter);
        } else {
            mCountry_RecyclerView.setVisibility(View.GONE);
            rel_no_event_Country.setVisibility(View.VISIBLE);
        }
    }

    private void getCity() {
        sqlite_data_queries = new SQLiteDataFunctionQueries(this);
        sqlite_data_queries.openToRead();

        array_city.clear();
        array_city = sqlite_data_queries.getVisitedCityList();

        // With five cities the header becomes "Cities (5)"; an empty result shows
        // rel_no_event_city instead.
        if (array_city.size() != 0) {
            rel_no_event_city.setVisibility(View.GONE);
            mcity_RecyclerView.setVisibility(View.VISIBLE);
            txt_city.setText("Cities" + " (" + array_city.size() + ")");

            visited_City_ListAdapter = new Visited_City_ListAdapter(this, array_city);
            mcity_RecyclerView.setAdapter(visited_City_ListAdapter);
        } else {
            mcity_RecyclerView.setVisibility(View.GONE);
            rel_no_event_city.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Any exception here is caught and printed, so ad setup problems do not stop the screen
        // from resuming.
        try {
            super.onResume();
            // Must be set before AdMobConsent, because the consent branch passes this static
            // reference along.
            activity = AllVisited_Places_List_Activity.this;
            AdMobConsent();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void AdMobConsent() {
        // Ads load only when ads are not removed, the device is online, and either the user is
        // outside the EEA or consent is already recorded. Offline or ad-free cases hide the ad
        // area, and an EEA user without recorded consent goes to the consent process with nothing
        // loaded or hidden here.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) != true) {

            // Check internet available or not
            if (eu_consent_Class.isOnline(AllVisited_Places_List_Activity.this)) {

                // Check Eu user or not
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    // Check for consent set or not
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        // Consent not set yet, so run the consent process
                        eu_consent_Class.DoConsentProcess(AllVisited_Places_List_Activity.this, AllVisited_Places_List_Activity.activity);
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
        // Even after consent, ads load only when this flag is true; otherwise the ad area is
        // hidden and admob_interstitial is left unset.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        // Only the banner container is hidden; the interstitial field is untouched, so navigation
        // falls back to BackScreen while it is null.
        rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {
        try {
            Bundle extras1 = new Bundle();
            // The "npa" = "1" extra is attached to both requests only when the non-personalized
            // flag is set; the else branch builds plain requests.
            extras1.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {

                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras1)
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras1)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }


            // A new banner is created on every resume, sized to the current screen width by
            // getAdSize.
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(getAdSize());
            mAdView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);

            // Load Banner Ad
            mAdView.loadAd(banner_adRequest);

            rel_ad_layout = (RelativeLayout) this.findViewById(R.id.ad_layout);
            // Clearing first keeps only one banner in the layout when a later resume loads another.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(mAdView);

            // Replaced on every resume, so ShowInterstitialAd always checks the latest instance;
            // isLoaded stays false until this load completes.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            // Load Interstitial Ad
            admob_interstitial.loadAd(interstitial_adRequest);

            // The empty onAdLoaded and onAdFailedToLoad add nothing. A failed load just leaves
            // isLoaded false, and ShowInterstitialAd then navigates without the ad.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Navigation resumes when the ad is dismissed, using whatever OnBackClick was
                    // set before show().
                    BackScreen();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts the pixel width to density-independent units for the adaptive size. For
        // example, 1080 px at density 2.625 gives 411 after the int cast drops the fraction.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // Zero routes BackScreen to finish(). The ad, when shown, delays that until onAdClosed.
        OnBackClick = 0;
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) != true) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
        // Null when LoadAd never ran (offline, non-store build, consent still pending) or threw
        // before creating it. Null or not yet loaded both navigate straight away, so the user is
        // never stuck waiting for an ad.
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

    private void BackScreen() {
        // Only 0 and 1 are ever assigned. Opening the table screen does not finish this one, so
        // returning from the table comes back here.
        if (OnBackClick != 0) {
            if (OnBackClick == 1) {
                startActivity(new Intent(AllVisited_Places_List_Activity.this, AllVisited_Places_Table_Activity.class));
            }
        } else {
            finish();
            // Cancels the exit animation so the screen closes without a transition.
            overridePendingTransition(0, 0);
        }
    }
}
