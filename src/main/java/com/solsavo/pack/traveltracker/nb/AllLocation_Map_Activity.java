package com.solsavo.pack.traveltracker.nb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Shows every visited city as a marker on a map, with visited counts for continents, countries and
 * cities, and can hand a map snapshot to the share screen. Banner and interstitial ads load only
 * when the saved ad and consent flags allow it.
 */
public class AllLocation_Map_Activity extends AppCompatActivity
        implements
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMapClickListener {
    /**
     * Request code sent with the Play services resolution intent in onConnectionFailed.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    RelativeLayout rel_main, rel_share_map, rel_ad_layout;
    TextView txt_continents, txt_countries, txt_cities, txt_of_traveled;

    GoogleMap mGoogleMap;
    com.google.android.gms.maps.SupportMapFragment mapFragment;

    boolean Map_Loaded;
    ArrayList<AllCitiesData> array_cities = new ArrayList<>();

    Marker marker;
    SQLiteDataFunctionQueries sqlite_data_queries;

    //-----------------  Google API -----------------------
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Provides the entry point to the Fused Location Provider API.
     */
    FusedLocationProviderClient mFusedLocationClient;
    //-----------------  Google API -----------------------

    public static Activity activity;
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest, interstitial_adRequest;

    //-----------------------------------------------------------

    /**
     * onCreate method is the first execution method when activity is called.
     * After onCreate, onStart and then onResume are executed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_location_address);

        // An empty VM policy replaces any earlier one, so no VM-level StrictMode checks run for
        // this process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Map_Loaded = false;

        txt_continents = findViewById(R.id.txt_continents);
        txt_countries = findViewById(R.id.txt_countries);
        txt_cities = findViewById(R.id.txt_cities);
        txt_of_traveled = findViewById(R.id.txt_of_traveled);

        rel_main = findViewById(R.id.rel_main);
        rel_share_map = findViewById(R.id.rel_share_map);

        // Set Mapfragment to the ID
        mapFragment = (com.google.android.gms.maps.SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.mylocation_map);
        mapFragment.getMapAsync(this);

        //-------------------------------------------------------------------------------

        // Create Fused Location Provider Client the entry point to the Fused Location Provider API
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());

        // Built here but connected only in onResume and disconnected in onPause, so onConnected,
        // and with it SetUpMap, runs again on every resume.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        // Create Interval for Location System
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)        // The desired interval for location updates. Inexact (10000)
                .setFastestInterval(1000);    // The fastest rate for active location updates. Updates will never be more frequent than this value.(1000)

        //-----------------------------------------------------

        rel_share_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snapShot();
            }
        });
    }

    public void snapShot() {
        GoogleMap.SnapshotReadyCallback snapshotReadyCallback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                try {
                    // Every snapshot writes to the same file, map.png, in the public Pictures
                    // directory, overwriting the last one.
                    File directoryFile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                            "map"  + ".png");
                    FileOutputStream out = new FileOutputStream(directoryFile);
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                    snapshot.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.close();

                    // The bitmap goes to the share screen through a static field, not through the
                    // Intent.
                    AppHelper.map_img = snapshot;
                    startActivity(new Intent(AllLocation_Map_Activity.this, AllLocation_Map_Share_Activity.class));
                    // Passing 0 for both animations turns off the transition.
                    overridePendingTransition(0, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mGoogleMap.snapshot(snapshotReadyCallback);
    }

    private void getCityDetail() {
        sqlite_data_queries = new SQLiteDataFunctionQueries(AllLocation_Map_Activity.this);
        sqlite_data_queries.openToRead();
        // The cleared list is then replaced by the list the query returns.
        array_cities.clear();
        array_cities = sqlite_data_queries.getAllVisitedCitiesList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mGoogleMap = googleMap;
            // A client that connected before the map arrived could draw nothing, so draw now.
            if (mGoogleApiClient.isConnected())
                SetUpMap();
            // This code is use to enabled your current location
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.setOnMapClickListener(this);

            mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    Map_Loaded = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------- Location App -----------------

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);

        SetUpMap();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Google Play services can resolve some errors it detects.
        // If the error has a resolution, try sending an Intent to
        // start a Google Play services activity that can resolve error.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
                // Thrown if Google Play services canceled the original
                // PendingIntent
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            // If no resolution is available, log the error code.
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A coordinate that fails to parse throws and ends the loop. Markers added before it stay, and
     * zoom controls are not enabled.
     */
    private void SetUpMap() {
        try {
            if (array_cities.size() != 0) {
                for (int i = 0; i < array_cities.size(); i++) {
                    AllCitiesData all_city = array_cities.get(i);

                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(Double.valueOf(all_city.City_Lat), Double.valueOf(all_city.City_Long)));
                    options.title(all_city.City_Name);

                    // Adding Marker to Google Map; the marker field is kept for the tapped pointer.
                    mGoogleMap.addMarker(options);
                }
            }

            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        MarkerOptions options = new MarkerOptions();
        options.position(point);
        // Remove pointer if already shown; the city markers stay.
        if (marker != null) {
            marker.remove();
        }

        // Adding Marker to Google Map
        marker = mGoogleMap.addMarker(options);
    }

    //------------------------------------------------------------
    // Set Visited Cities Count
    private void getTotalVisitedCities() {
        int visited_cities = sqlite_data_queries.getVisitedCityCount();
        int total_cities = sqlite_data_queries.getTotalCityList();
        // The cast makes this a float division, so 12 visited of 48 total gives 25.0 instead of 0.
        float percentage = (((float) visited_cities / total_cities) * 100);
        txt_of_traveled.setText(String.valueOf(percentage) + "% of World traveled");
        txt_cities.setText(String.valueOf(visited_cities) + "/" + String.valueOf(total_cities));
    }

    // Set Visited Country Count
    private void getTotalVisitedCountry() {
        int visited_country = sqlite_data_queries.getVisitedCountryCount();
        int total_country = sqlite_data_queries.getTotalCountryList();
        txt_countries.setText(String.valueOf(visited_country) + "/" + String.valueOf(total_country));
    }

    // Set Visited Continents Count
    private void getTotalVisitedContinents() {
        int visited_continents = sqlite_data_queries.getVisitedContinentsCount();
        // The continent total is a fixed 7, not read from the database.
        txt_continents.setText(String.valueOf(visited_continents) + "/7");
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Get All Visiteds Cities List from Database
            getCityDetail();
            // Get Total Visiteds Continents Count
            getTotalVisitedContinents();
            // Get Total Visiteds Countrys Count
            getTotalVisitedCountry();
            // Set Visited Cities Count
            getTotalVisitedCities();

            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            }

            // Set before AdMobConsent, which passes this static reference to the consent process.
            activity = this;

            //--------------------------------------------------------

            AdMobConsent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show EEA Consent Process
    private void AdMobConsent() {
        // Ads load only when ads are not removed, the device is online, and the user is either
        // outside the EEA or has already set consent. An EEA user without consent goes through the
        // consent process instead. Every other path hides the ad layout.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        // user already given consent so no need to show consent popup
                        AdsProcess();
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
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
        // Ads load only when this flag is true. Otherwise the ad layout is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAd();
        } else {
            HideViews();
        }
    }

    // Hide all Ads
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" value of "1" asks AdMob for non-personalized ads. These extras are
            // attached only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();

                interstitial_adRequest = new AdRequest.Builder().build();
            }


            // A new banner view is created each time LoadAd runs and replaces the one in ad_layout.
            AdView admob_Banner = new AdView(this);
            admob_Banner.setAdSize(getAdSize());
            admob_Banner.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
            admob_Banner.loadAd(banner_adRequest);
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(admob_Banner);

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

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

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // This converts pixels to dp for the adaptive banner. For example, 1080 px at density 2.75
        // gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * When no interstitial exists or none has loaded, this falls back to BackScreen, so back
     * always ends in finish().
     */
    private void ShowInterstitialAd() {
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
     * Finishes this screen without a closing animation.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }
}
