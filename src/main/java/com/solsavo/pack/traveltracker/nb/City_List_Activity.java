/*
 * Shows the cities read from the local SQLite database in a RecyclerView, narrows them by name as
 * the user types in the SearchView, and places a banner and an interstitial ad according to
 * FastSave flags. onCreate wires the views and search listener; each onResume reloads the list,
 * which creates the adapter that searching needs, then runs the consent and ad steps. The static
 * fields mContext, admob_interstitial and OnBackClick are shared by the static ShowInterstitialAd
 * and BackScreen. A back press goes through the interstitial first when ads are enabled, and
 * BackScreen then closes the screen.
 */
package com.solsavo.pack.traveltracker.nb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solsavo.pack.traveltracker.nb.adapter.CityListAdapter;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;

import java.util.ArrayList;
import java.util.List;

public class City_List_Activity extends AppCompatActivity {

    SearchView searchView;

    CityListAdapter cityListAdapter;

    public static RecyclerView mRecyclerView;
    RelativeLayout rel_no_event,rel_ad_layout;
    public static Activity activity;
    /**
     * Full result of the last database read. It is replaced, not refilled, on each resume, and
     * search always filters this list rather than the previous filtered one.
     */
    ArrayList<AllCitiesData> array_cities = new ArrayList<>();
    ArrayList<AllCitiesData> filter_cityList = new ArrayList<>();

    /**
     * Static and only ever set to true here, so once a back press has happened, BackScreen
     * finishes the screen instead of opening LocationAddressActivity.
     */
    public static boolean OnBackClick = false;

    SQLiteDataFunctionQueries sqlite_data_queries;

    AdRequest banner_adRequest,interstitial_adRequest;

    static InterstitialAd admob_interstitial;

    /**
     * Set in onCreate to the newest instance; BackScreen casts it back to City_List_Activity, so
     * it must hold this activity type.
     */
    static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);

        mContext = City_List_Activity.this;

        mRecyclerView = findViewById(R.id.continents_recyclerView);
        rel_no_event = findViewById(R.id.rel_no_event);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                Log.e("search123",query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                Log.e("search456",query);
                if(query != null){
                    getSearchCity(query);
                }
                return false;
            }
        });
    }

    private void getSearchCity(String query) {

        try{
            // An empty list means either no cities are stored or getCity has not yet built an
            // adapter, so setFilter is only reached once cityListAdapter exists.
            if(array_cities.size() > 0){

                filter_cityList = filter(array_cities,query);
                cityListAdapter.setFilter(filter_cityList);

            }else{
                Toast.makeText(City_List_Activity.this,"No data for Search..",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring match on City_Name, in the original order; for example "par"
     * keeps "Paris" and "Comparo". An empty query keeps every city, because contains("") is true,
     * so clearing the search box restores the full list.
     */
    private ArrayList<AllCitiesData> filter(List<AllCitiesData> cityList, String newText) {


        newText = newText.toLowerCase();
        //new array list that will hold the filtered data
        ArrayList<AllCitiesData> filteredCities = new ArrayList<>();


        //looping through existing elements
        for (AllCitiesData s : cityList) {
            //if the existing elements contains the search input
            if (s.City_Name.toLowerCase().contains(newText)) {
                //adding the element to filtered list
                filteredCities.add(s);
            }
        }

        return filteredCities;
    }


    /**
     * Opens the database for reading and swaps in a fresh list and adapter, then shows either the
     * RecyclerView or the empty-state layout, never both.
     */
    private void getCity() {

        sqlite_data_queries = new SQLiteDataFunctionQueries(City_List_Activity.this);
        sqlite_data_queries.openToRead();

        array_cities.clear();
        array_cities = sqlite_data_queries.getAllCitiesList();

        if(array_cities.size() != 0){
            rel_no_event.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            cityListAdapter = new CityListAdapter(City_List_Activity.this,array_cities);
            mRecyclerView.setAdapter(cityListAdapter);
        }else{
            mRecyclerView.setVisibility(View.GONE);
            rel_no_event.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reloads the cities on every resume so the list reflects database changes; activity is
     * assigned before AdMobConsent because the consent process receives it. Any exception here is
     * printed, and the screen still resumes.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();

            getCity();
            activity = City_List_Activity.this;
            AdMobConsent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }










    /**
     * Decides whether ads appear. The ad layout is hidden when ads are removed or the device is
     * offline. An EEA user whose consent is not yet recorded goes to the consent process. Every
     * other user goes on to AdsProcess.
     */
    private void AdMobConsent() {

        if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false)) {
            if (eu_consent_Class.isOnline(City_List_Activity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        eu_consent_Class.DoConsentProcess(City_List_Activity.this,activity);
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



    /**
     * GOOGLE_PLAY_STORE_USERS_ONLY is stored at startup from verifyInstallerId in
     * FireBaseInitializeApp, so ads load only for installs from the accepted installers.
     */
    private void AdsProcess() {

        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)){
            LoadAd();
        }else{
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {

        try{
            Bundle extras = new Bundle();
            // The AdMob "npa" extra set to "1" asks for non-personalised ads. It is attached to
            // both requests only when SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");
            if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }else{
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            AdView mAdView = new AdView(City_List_Activity.this);
            mAdView.setAdSize(getAdSize());

            mAdView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
            mAdView.loadAd(banner_adRequest);
            rel_ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
            // Clearing first keeps only one banner in the layout when a later resume loads another.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(mAdView); //Add the ad view to your activity layout

            //call admob interstitial ad
            admob_interstitial = new InterstitialAd(City_List_Activity.this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);

            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                // Closing the interstitial resumes the navigation that the back press started,
                // because ShowInterstitialAd does not call BackScreen when it shows the ad.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds an anchored adaptive banner as wide as the display in density-independent pixels, for
     * the current orientation.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp and truncates. For example, 1080 px at density 2.75 gives 392.7,
        // which becomes 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                City_List_Activity.this, adWidth);
    }

    /**
     * super.onBackPressed is not called; the screen closes only through BackScreen, either
     * directly or after the interstitial is dismissed.
     */
    @Override
    public void onBackPressed() {
        OnBackClick = true;
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false)) {
            ShowInterstitialAd();
        }else {
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only if one has finished loading. If no ad was created, as when ads
     * are hidden, or it is still loading or failed, it navigates at once so the back press is
     * never lost.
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
     * Static so the ad listener and ShowInterstitialAd can reach it; it acts on whatever activity
     * mContext currently points to.
     */
    public static void BackScreen() {
        if (OnBackClick) {

            ((City_List_Activity) mContext).finish();
            ((City_List_Activity) mContext).overridePendingTransition(0, 0);

        }else{
            // Reached only when no back press has happened in this process, for example if the
            // interstitial is shown from elsewhere and then closed.
            mContext.startActivity(new Intent(mContext, LocationAddressActivity.class));
        }
    }





}
