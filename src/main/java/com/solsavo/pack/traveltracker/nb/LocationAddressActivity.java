/*
 * Shows one stored city, chosen by AppHelper.Selected_City_ID, on a map with its name, country,
 * continent, three status checkboxes and a list of visit rows, and lets the user edit and save
 * them. Each row holds a start date and an end date. Each onResume reconnects the location client
 * and calls getCityDetail, which reads the city from SQLiteDataFunctionQueries, rebuilds the visit
 * rows through Add_Time_View and refreshes the day total. A tap on a date field opens a spinner
 * dialog whose result comes back in onDateSet, with selected_text_pos and start_date_selected
 * carrying the tapped row and field from the click to that callback. SaveRecord writes the
 * checkboxes to the city row and each visit row to the travel-time table, pairing rows by
 * position, while SetUpMap draws the city marker once both the map and the location client are
 * ready, whichever comes last.
 */
package com.solsavo.pack.traveltracker.nb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentSender;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.classes.AllTravelTimeData;
import com.solsavo.pack.traveltracker.nb.classes.ContactRuntimeData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The activity is its own callback for the map, the location client connection, map taps and the
 * date dialog, so all of these act directly on the fields below.
 */
public class LocationAddressActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMapClickListener, DatePickerDialog.OnDateSetListener {

    SupportMapFragment mapFragment;
    GoogleMap mGoogleMap;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Connected in onResume and disconnected in onPause; its onConnected callback is one of the
     * two places that draw the city marker.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Request code sent with the resolution intent in onConnectionFailed.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    LinearLayout lin_time;
    TextView txt_city_name, txt_country_detail, latitude_set_txt, longitude_set_txt, total_days;
    SQLiteDataFunctionQueries sqlite_data_queries;
    /**
     * Copy of the city row loaded by getCityDetail; SaveRecord writes these back unchanged apart
     * from the three flags, and SetUpMap parses the two coordinate strings as doubles.
     */
    public String g_City_Name, g_City_Lat, g_City_Long, g_CountryName,
            g_CountryTimeZone, g_City_Been, g_City_Want,
            g_City_Fav, g_City_Start_Time, g_City_End_Time, g_Continents;

    /**
     * Row id of the loaded city, used as the key for its travel-time rows when loading, totalling
     * and saving.
     */
    public int g_row_ID;
    ArrayList<AllCitiesData> array_cities = new ArrayList<>();
    ArrayList<AllTravelTimeData> array_cities_Time = new ArrayList<>();
    /**
     * Stored travel-time rows re-read at save time; entry i is paired with on-screen row i.
     */
    ArrayList<AllTravelTimeData> array_cities_Time_Check = new ArrayList<>();
    RelativeLayout rel_add_time;
    RelativeLayout r_update_record, r_s_date, r_e_date;
    CheckBox ch_been, ch_want, ch_fav;
    List<String> mStrings_View = new ArrayList<String>();
    TextView selected_text, s_date_txt, e_date_txt;
    /**
     * selected_text_pos is the index into array_contact_runtime of the row whose date field was
     * last tapped. add_runtime_contact_count grows by one per row built and is never reset, so the
     * ids given to date fields stay distinct across reloads, starting at 1.
     */
    int selected_text_pos, add_runtime_contact_count = 0;
    /**
     * True when a start field was tapped, false for an end field; onDateSet reads it to decide
     * which field gets the picked date.
     */
    boolean start_date_selected;
    ContactRuntimeData contact_runtime_data;
    /**
     * One entry per on-screen visit row, in display order; SetTotalDays, SaveRecord and onDateSet
     * read the dates from these views rather than from the database.
     */
    ArrayList<ContactRuntimeData> array_contact_runtime = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_address);

        //Google Map
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mylocation_map);
        // The map arrives later through onMapReady; until then mGoogleMap is null.
        mapFragment.getMapAsync(this);

        //Buttons & Links
        lin_time = (LinearLayout) findViewById(R.id.lin_time);
        rel_add_time = (RelativeLayout) findViewById(R.id.rel_add_time);
        txt_city_name = (TextView) findViewById(R.id.txt_city_name);
        txt_country_detail = (TextView) findViewById(R.id.txt_country_detail);
        latitude_set_txt = (TextView) findViewById(R.id.latitude_set_txt);
        longitude_set_txt = (TextView) findViewById(R.id.longitude_set_txt);
        total_days = (TextView) findViewById(R.id.total_days);

        // Appends one empty visit row below the existing ones without touching the database.
        rel_add_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add_Time_View(false);
            }
        });

        //CheckBox
        ch_been = (CheckBox) findViewById(R.id.ch_been);
        ch_want = (CheckBox) findViewById(R.id.ch_want);
        ch_fav = (CheckBox) findViewById(R.id.ch_fav);

        // Save & Update Record
        r_update_record = (RelativeLayout) findViewById(R.id.r_update_record);

        // Nothing typed or checked on this screen is stored until this tap.
        r_update_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveRecord();
            }
        });


        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());

        // Built here but connected only in onResume, so the city marker can first appear only
        // after the activity resumes.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(1000);
    }

    /**
     * Builds visit rows into lin_time. With from_load_start it replaces all rows with one per
     * stored travel-time row for g_row_ID, or with a single blank row if there are none; otherwise
     * it appends one blank row. Each row inflates date_time_view, wires its two date fields to
     * open the picker, and registers a ContactRuntimeData entry whose view_count equals the id
     * given to both fields.
     */
    private void Add_Time_View(boolean from_load_start) {
        if (from_load_start) {
            // Every resume loads the stored rows again, so the rows shown until then go first.
            lin_time.removeAllViews();
            array_contact_runtime.clear();
            // Relies on g_row_ID already being set, which is why getCityDetail assigns it before
            // calling here.
            sqlite_data_queries = new SQLiteDataFunctionQueries(LocationAddressActivity.this);
            sqlite_data_queries.openToRead();
            array_cities_Time.clear();
            array_cities_Time = sqlite_data_queries.getPerticularCityTimeDetail(g_row_ID);
            if (array_cities_Time.size() > 0) {
                for (int i = 0; i < array_cities_Time.size(); i++) {
                    mStrings_View.add("New");
                    AllTravelTimeData all_city_time = array_cities_Time.get(i);

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent; the row is attached by lin_time.addView further
                    // down.
                    View addView = inflater.inflate(R.layout.date_time_view, null);

                    r_s_date = (RelativeLayout) addView.findViewById(R.id.r_s_date);
                    r_e_date = (RelativeLayout) addView.findViewById(R.id.r_e_date);
                    s_date_txt = (TextView) addView.findViewById(R.id.s_date_txt);
                    e_date_txt = (TextView) addView.findViewById(R.id.e_date_txt);

                    // Stored text is shown exactly as saved, in the same EEE dd MMM yyyy form the
                    // picker writes.
                    s_date_txt.setText(all_city_time.City_Start_Time);
                    e_date_txt.setText(all_city_time.City_End_Time);

                    // The start picker opens on today's date with no lower bound. The handler
                    // finds the row whose view_count equals the tapped view's id and records its
                    // index before showing the dialog.
                    s_date_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            start_date_selected = true;
                            int selected_id = v.getId();
                            if (array_contact_runtime.size() > 0) {
                                for (int i = 0; i < array_contact_runtime.size(); i++) {
                                    if (array_contact_runtime.get(i).view_count == selected_id) {
                                        selected_text_pos = i;
                                        selected_text = (TextView) v;
                                        int Day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                                        int Month = Calendar.getInstance().get(Calendar.MONTH);
                                        int Year = Calendar.getInstance().get(Calendar.YEAR);
                                        showDate(Year, Month, Day, R.style.DatePickerSpinner, false);
                                    }
                                }
                            }
                        }
                    });
                    // The end picker refuses to open while the row's start field still contains
                    // Visited, because there is no start date to bound it. Otherwise it parses the
                    // start text and passes that date as both the default and the minimum, so an
                    // end date can't be picked before the start.
                    e_date_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        public void onClick(View v) {
                            start_date_selected = false;
                            int selected_id = v.getId();
                            if (array_contact_runtime.size() > 0) {
                                for (int i = 0; i < array_contact_runtime.size(); i++) {
                                    if (array_contact_runtime.get(i).view_count == selected_id) {
                                        selected_text_pos = i;
                                        selected_text = (TextView) v;
                                        TextView s_date_txt = array_contact_runtime.get(selected_text_pos).s_date_txt;
                                        if (s_date_txt.getText().toString().contains("Visited")) {
                                            Toast.makeText(LocationAddressActivity.this, "Select Start Date First", Toast.LENGTH_SHORT).show();
                                        } else {
                                            try {
                                                String date_text = s_date_txt.getText().toString();
                                                // android.icu SimpleDateFormat needs API 24, hence
                                                // the RequiresApi mark on this handler; it parses
                                                // with the default locale.
                                                SimpleDateFormat format1 = new SimpleDateFormat("EEE dd MMM yyyy");
                                                Date start_date = format1.parse(date_text);

                                                Calendar cal = Calendar.getInstance();
                                                cal.setTime(start_date);
                                                int Day = cal.get(Calendar.DAY_OF_MONTH);
                                                int Month = cal.get(Calendar.MONTH);
                                                int Year = cal.get(Calendar.YEAR);

                                                showDate(Year, Month, Day, R.style.DatePickerSpinner, true);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });

                    lin_time.addView(addView);
                    // The counter is raised before use, so the first row ever built gets id 1.
                    add_runtime_contact_count++;
                    // Both date fields of a row share its id, which the click handlers use to find the row
                    s_date_txt.setId(add_runtime_contact_count);
                    e_date_txt.setId(add_runtime_contact_count);
                    contact_runtime_data = new ContactRuntimeData();
                    contact_runtime_data.view_count = add_runtime_contact_count;
                    contact_runtime_data.r_s_date = r_s_date;
                    contact_runtime_data.r_e_date = r_e_date;
                    contact_runtime_data.s_date_txt = s_date_txt;
                    contact_runtime_data.e_date_txt = e_date_txt;
                    // Entries are added in the order the rows appear, so index i here is row i on
                    // screen and in SaveRecord's pairing.
                    array_contact_runtime.add(contact_runtime_data);
                }
            } else {
                // No stored visits: a single blank row is shown so there is always one row to fill
                // in.
                mStrings_View.add("New");
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = inflater.inflate(R.layout.date_time_view, null);

                r_s_date = (RelativeLayout) addView.findViewById(R.id.r_s_date);
                r_e_date = (RelativeLayout) addView.findViewById(R.id.r_e_date);
                s_date_txt = (TextView) addView.findViewById(R.id.s_date_txt);
                e_date_txt = (TextView) addView.findViewById(R.id.e_date_txt);

                // Same start and end handlers as for stored rows, looked up the same way through
                // the shared id.
                s_date_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start_date_selected = true;
                        int selected_id = v.getId();
                        if (array_contact_runtime.size() > 0) {
                            for (int i = 0; i < array_contact_runtime.size(); i++) {
                                if (array_contact_runtime.get(i).view_count == selected_id) {
                                    selected_text_pos = i;
                                    selected_text = (TextView) v;
                                    int Day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                                    int Month = Calendar.getInstance().get(Calendar.MONTH);
                                    int Year = Calendar.getInstance().get(Calendar.YEAR);
                                    showDate(Year, Month, Day, R.style.DatePickerSpinner, false);
                                }
                            }
                        }
                    }
                });
                e_date_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    public void onClick(View v) {
                        start_date_selected = false;
                        int selected_id = v.getId();
                        if (array_contact_runtime.size() > 0) {
                            for (int i = 0; i < array_contact_runtime.size(); i++) {
                                if (array_contact_runtime.get(i).view_count == selected_id) {
                                    selected_text_pos = i;
                                    selected_text = (TextView) v;
                                    TextView s_date_txt = array_contact_runtime.get(selected_text_pos).s_date_txt;
                                    if (s_date_txt.getText().toString().contains("Visited")) {
                                        Toast.makeText(LocationAddressActivity.this, "Select Start Date First", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {
                                            String date_text = s_date_txt.getText().toString();
                                            SimpleDateFormat format1 = new SimpleDateFormat("EEE dd MMM yyyy");
                                            Date start_date = format1.parse(date_text);

                                            Calendar cal = Calendar.getInstance();
                                            cal.setTime(start_date);
                                            int Day = cal.get(Calendar.DAY_OF_MONTH);
                                            int Month = cal.get(Calendar.MONTH);
                                            int Year = cal.get(Calendar.YEAR);

                                            showDate(Year, Month, Day, R.style.DatePickerSpinner, true);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }
                    }
                });

                lin_time.addView(addView);
                add_runtime_contact_count++;
                s_date_txt.setId(add_runtime_contact_count);
                e_date_txt.setId(add_runtime_contact_count);
                contact_runtime_data = new ContactRuntimeData();
                contact_runtime_data.view_count = add_runtime_contact_count;
                contact_runtime_data.r_s_date = r_s_date;
                contact_runtime_data.r_e_date = r_e_date;
                contact_runtime_data.s_date_txt = s_date_txt;
                contact_runtime_data.e_date_txt = e_date_txt;
                array_contact_runtime.add(contact_runtime_data);
            }
        } else {
            // Tap on the add button: one blank row is appended after the existing rows and
            // numbered by the same running counter.
            mStrings_View.add("New");
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.date_time_view, null);

            r_s_date = (RelativeLayout) addView.findViewById(R.id.r_s_date);
            r_e_date = (RelativeLayout) addView.findViewById(R.id.r_e_date);
            s_date_txt = (TextView) addView.findViewById(R.id.s_date_txt);
            e_date_txt = (TextView) addView.findViewById(R.id.e_date_txt);

            s_date_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start_date_selected = true;
                    int selected_id = v.getId();
                    if (array_contact_runtime.size() > 0) {
                        for (int i = 0; i < array_contact_runtime.size(); i++) {
                            if (array_contact_runtime.get(i).view_count == selected_id) {
                                selected_text_pos = i;
                                selected_text = (TextView) v;
                                int Day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                                int Month = Calendar.getInstance().get(Calendar.MONTH);
                                int Year = Calendar.getInstance().get(Calendar.YEAR);
                                showDate(Year, Month, Day, R.style.DatePickerSpinner, false);
                            }
                        }
                    }
                }
            });
            e_date_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.N)
                public void onClick(View v) {
                    start_date_selected = false;
                    int selected_id = v.getId();
                    if (array_contact_runtime.size() > 0) {
                        for (int i = 0; i < array_contact_runtime.size(); i++) {
                            if (array_contact_runtime.get(i).view_count == selected_id) {
                                selected_text_pos = i;
                                selected_text = (TextView) v;
                                TextView s_date_txt = array_contact_runtime.get(selected_text_pos).s_date_txt;
                                if (s_date_txt.getText().toString().contains("Visited")) {
                                    Toast.makeText(LocationAddressActivity.this, "Select Start Date First", Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        String date_text = s_date_txt.getText().toString();
                                        SimpleDateFormat format1 = new SimpleDateFormat("EEE dd MMM yyyy");
                                        Date start_date = format1.parse(date_text);

                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(start_date);
                                        int Day = cal.get(Calendar.DAY_OF_MONTH);
                                        int Month = cal.get(Calendar.MONTH);
                                        int Year = cal.get(Calendar.YEAR);

                                        showDate(Year, Month, Day, R.style.DatePickerSpinner, true);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            });

            lin_time.addView(addView);
            add_runtime_contact_count++;
            s_date_txt.setId(add_runtime_contact_count);
            e_date_txt.setId(add_runtime_contact_count);
            contact_runtime_data = new ContactRuntimeData();
            contact_runtime_data.view_count = add_runtime_contact_count;
            contact_runtime_data.r_s_date = r_s_date;
            contact_runtime_data.r_e_date = r_e_date;
            contact_runtime_data.s_date_txt = s_date_txt;
            contact_runtime_data.e_date_txt = e_date_txt;
            array_contact_runtime.add(contact_runtime_data);
        }
    }

    /**
     * Loads the city with the given id into the g_ fields and header views, sets each checkbox
     * from whether its flag column is non-null, then rebuilds the visit rows and the total. The
     * query must return at least one row, since an empty result makes get(0) throw. RequiresApi
     * follows from SetTotalDays, which parses with android.icu from API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void getCityDetail(int id) {
        sqlite_data_queries = new SQLiteDataFunctionQueries(LocationAddressActivity.this);
        sqlite_data_queries.openToRead();
        array_cities.clear();
        array_cities = sqlite_data_queries.getPerticularCityDetail(String.valueOf(id));
        AllCitiesData all_cities = array_cities.get(0);

        g_row_ID = all_cities.row_ID;
        g_City_Name = all_cities.City_Name;
        g_City_Lat = all_cities.City_Lat;
        g_City_Long = all_cities.City_Long;
        g_CountryName = all_cities.CountryName;
        g_CountryTimeZone = all_cities.CountryTimeZone;
        g_City_Been = all_cities.City_Been;
        g_City_Want = all_cities.City_Want;
        g_City_Fav = all_cities.City_Fav;
        g_City_Start_Time = all_cities.City_Start_Time;
        g_City_End_Time = all_cities.City_End_Time;
        g_Continents = all_cities.Continents;

        txt_city_name.setText(g_City_Name);
        txt_country_detail.setText(all_cities.CountryName + "/" + all_cities.Continents);

        // Any non-null flag counts as checked; SaveRecord stores "1" or null, so reading and
        // writing stay in step.
        if (g_City_Been != null) {
            ch_been.setChecked(true);
        } else {
            ch_been.setChecked(false);
        }

        if (g_City_Want != null) {
            ch_want.setChecked(true);
        } else {
            ch_want.setChecked(false);
        }

        if (g_City_Fav != null) {
            ch_fav.setChecked(true);
        } else {
            ch_fav.setChecked(false);
        }

        // Rows come first because SetTotalDays sums over the rows this call builds.
        Add_Time_View(true);
        SetTotalDays();
    }

    /**
     * Computes the same kind of total as SetTotalDays, but from the stored travel-time rows
     * instead of the on-screen fields, so unsaved edits are not counted. It has no Visited check;
     * a date that doesn't parse adds 0 through getCountOfDays.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void Check_Total_Days() {
        sqlite_data_queries = new SQLiteDataFunctionQueries(LocationAddressActivity.this);
        sqlite_data_queries.openToRead();
        ArrayList<AllTravelTimeData> array_cities_Time = new ArrayList<>();
        array_cities_Time = sqlite_data_queries.getPerticularCityTimeDetail(g_row_ID);

        if (array_cities_Time.size() > 0) {
            int total_days_added = 0;
            for (int i = 0; i < array_cities_Time.size(); i++) {
                AllTravelTimeData all_city_time = array_cities_Time.get(i);
                int start_to_end_days = getCountOfDays(all_city_time.City_Start_Time, all_city_time.City_End_Time);
                total_days_added = total_days_added + start_to_end_days;
            }
            // Example: stored spans of 2 and 5 days show Total Days : 7.
            total_days.setText("Total Days : " + String.valueOf(total_days_added));
        } else {
            total_days.setText("Total Days : " + String.valueOf(0));
        }
    }

    /**
     * Writes the edited city back, then its visits. The city row keeps every loaded column except
     * the three flags, which become "1" when checked and null when not, and the two time columns,
     * which are blanked because visit dates are kept in the travel-time table. The activity closes
     * with a toast only when updateCitiesData returns 1; the visit rows are written either way.
     */
    private void SaveRecord() {
        sqlite_data_queries = new SQLiteDataFunctionQueries(LocationAddressActivity.this);
        sqlite_data_queries.openToWrite();
        AllCitiesData city_data = new AllCitiesData();

        city_data.row_ID = g_row_ID;
        city_data.City_Name = g_City_Name;
        city_data.City_Lat = g_City_Lat;
        city_data.City_Long = g_City_Long;
        city_data.CountryName = g_CountryName;
        city_data.CountryTimeZone = g_CountryTimeZone;

        if (ch_been.isChecked())
            city_data.City_Been = "1";
        else
            city_data.City_Been = null;

        if (ch_want.isChecked())
            city_data.City_Want = "1";
        else
            city_data.City_Want = null;

        if (ch_fav.isChecked())
            city_data.City_Fav = "1";
        else
            city_data.City_Fav = null;

        city_data.City_Start_Time = "";
        city_data.City_End_Time = "";
        city_data.Continents = g_Continents;

        int Is_Update = sqlite_data_queries.updateCitiesData(city_data);

        array_cities_Time_Check.clear();
        // Stored visits are paired with on-screen rows by index, which lines up because
        // Add_Time_View built the rows in the order this same query returns them.
        array_cities_Time_Check = sqlite_data_queries.getPerticularCityTimeDetail(g_row_ID);

        // Example: with 2 stored rows and 3 on screen, rows 0 and 1 update their stored matches
        // and row 2 is inserted. With fewer on-screen rows than stored ones, the extra stored rows
        // are left as they are.
        if (array_contact_runtime.size() > 0) {
            for (int i = 0; i < array_contact_runtime.size(); i++) {
                int found_id = array_contact_runtime.get(i).view_count;
                AllTravelTimeData time_data = new AllTravelTimeData();
                time_data.City_Id = g_row_ID;
                time_data.Country_Name = g_CountryName;
                time_data.Continents = g_Continents;
                // Text is saved as shown, including a field that still holds its Visited text.
                time_data.City_Start_Time = array_contact_runtime.get(i).s_date_txt.getText().toString();
                time_data.City_End_Time = array_contact_runtime.get(i).e_date_txt.getText().toString();

                if (array_cities_Time_Check.size() > i) {
                    AllTravelTimeData all_city_time = array_cities_Time_Check.get(i);
                    // The paired stored row is updated only if its City_Row_Id still exists;
                    // otherwise the visit is inserted as a new row.
                    boolean Travel_Record_present = sqlite_data_queries.CheckRoWIdTravelTimeData(all_city_time.City_Row_Id);
                    // The store is opened for writing again after the existence check and before
                    // every write.
                    sqlite_data_queries.openToWrite();
                    if (Travel_Record_present) {
                        sqlite_data_queries.UpdateTravelTimeData(time_data, all_city_time.City_Row_Id);
                    } else {
                        sqlite_data_queries.InsertTravelTimeData(time_data);
                    }
                } else {
                    sqlite_data_queries.openToWrite();
                    sqlite_data_queries.InsertTravelTimeData(time_data);
                }
            }
        }

        if (Is_Update == 1) {
            finish();
            Toast.makeText(LocationAddressActivity.this, "Record Updated", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pairs with the connect in onResume, so the client is connected only while the activity is in
     * front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
    }

    /**
     * Back ends the activity without saving, so edits on screen are kept only if SaveRecord ran
     * first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }

    /**
     * SuppressLint covers setMyLocationEnabled, which throws SecurityException without location
     * permission. The catch turns that into a printed trace, and because the tap listener is set
     * after it, such a failure also leaves map taps unhandled.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mGoogleMap = googleMap;
            // A client that connected before the map arrived could draw nothing, so draw now.
            if (mGoogleApiClient.isConnected())
                SetUpMap();
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.setOnMapClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // Draws only if mGoogleMap is set. Before onMapReady the null map throws inside SetUpMap
        // and is caught there, and onMapReady draws the marker later instead.
        SetUpMap();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A resolvable failure hands over to the system's resolution screen. An unresolvable one
        // only logs the code, and the map then gets no city marker, since neither drawing path
        // runs without a connection.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    /**
     * Places a single marker titled with the city name at g_City_Lat and g_City_Long, then
     * animates the camera there at AppHelper.map_zoom_value with zoom buttons shown. It clears the
     * map first, so any tap marker is removed. Null or non-numeric coordinates, or a map that
     * isn't ready yet, throw inside the try and leave the map as it was.
     */
    private void SetUpMap() {
        try {
            MarkerOptions markerOptions = new MarkerOptions();
            LatLng LATLNG = new LatLng(Double.valueOf(g_City_Lat), Double.valueOf(g_City_Long));
            markerOptions.position(LATLNG);

            markerOptions.title(g_City_Name);
            if (marker != null)
                marker.remove();

            mGoogleMap.clear();
            marker = mGoogleMap.addMarker(markerOptions);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(marker.getPosition());

            CameraPosition cameraPosition = new CameraPosition.Builder().target(LATLNG).zoom(AppHelper.map_zoom_value).build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The one marker on the map, either the city marker or the last tap marker; each draw removes
     * it before adding a new one.
     */
    Marker marker;

    /**
     * Moves the marker to the tapped point with no title. The city coordinates and saved data stay
     * unchanged, and the next SetUpMap puts the city marker back.
     */
    @Override
    public void onMapClick(LatLng position) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);

        if (marker != null)
            marker.remove();
        mGoogleMap.clear();
        marker = mGoogleMap.addMarker(markerOptions);
    }

    /**
     * Runs on every return to the screen, so the city and its visits are reloaded from the
     * database and any unsaved edits on screen are replaced.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
        getCityDetail(AppHelper.Selected_City_ID);
    }

    /**
     * Opens the spinner date dialog with this activity as callback and the given date preselected,
     * with the month zero-based as Calendar returns it. For an end date the same date is also the
     * minimum, and the end handlers pass the row's start date there.
     */
    void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme, boolean from_end_date) {
        if (from_end_date)
            new SpinnerDatePickerDialogBuilder().context(LocationAddressActivity.this).callback(this).spinnerTheme(spinnerTheme)
                    .defaultDate(year, monthOfYear, dayOfMonth).minDate(year, monthOfYear, dayOfMonth).spinnerTheme(R.style.AppTheme).build().show();
        else
            new SpinnerDatePickerDialogBuilder().context(LocationAddressActivity.this).callback(this).spinnerTheme(spinnerTheme)
                    .defaultDate(year, monthOfYear, dayOfMonth).spinnerTheme(R.style.AppTheme).build().show();
    }

    /**
     * Turns the picked date into the EEE dd MMM yyyy text that the rest of the class parses,
     * writes it into the start or end field of row selected_text_pos according to
     * start_date_selected, and refreshes the total. Picking an end date also checks the been
     * checkbox.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // monthOfYear is zero-based, so 1 is added: the dialog's month 0 becomes 1 here, which
            // the yyyy-MM-dd pattern parses back as the first month.
            String date_text = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(date_text);

            // Same pattern that getCountOfDays and the end handlers parse, so fields written here
            // can be read back there.
            SimpleDateFormat format1 = new SimpleDateFormat("EEE dd MMM yyyy");
            String date_text_tag = format1.format(date);

            if (start_date_selected) {
                // The field is fetched again from the row list rather than taken from the tapped
                // view held in selected_text.
                selected_text = array_contact_runtime.get(selected_text_pos).s_date_txt;
                selected_text.setText(date_text_tag);
                SetTotalDays();
            } else {
                ch_been.setChecked(true);
                selected_text = array_contact_runtime.get(selected_text_pos).e_date_txt;
                selected_text.setText(date_text_tag);

                TextView s_date_txt = array_contact_runtime.get(selected_text_pos).s_date_txt;
                TextView e_date_txt = array_contact_runtime.get(selected_text_pos).e_date_txt;
                if (s_date_txt.getText().toString().contains("Visited") || e_date_txt.getText().toString().contains("Visited")) {

                } else {
                    int start_to_end_days = getCountOfDays(s_date_txt.getText().toString(), e_date_txt.getText().toString());
                }
                SetTotalDays();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums getCountOfDays over the on-screen rows whose start and end both hold a date; a row with
     * Visited in either field adds nothing. Example: rows of 3 and 4 days plus one row lacking an
     * end show Total Days : 7, and no rows at all show 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void SetTotalDays() {
        if (array_contact_runtime.size() > 0) {
            int total_days_added = 0;
            for (int i = 0; i < array_contact_runtime.size(); i++) {
                TextView s_date_txt = array_contact_runtime.get(i).s_date_txt;
                TextView e_date_txt = array_contact_runtime.get(i).e_date_txt;
                if (s_date_txt.getText().toString().contains("Visited") || e_date_txt.getText().toString().contains("Visited")) {

                } else {
                    int start_to_end_days = getCountOfDays(s_date_txt.getText().toString(), e_date_txt.getText().toString());
                    total_days_added = total_days_added + start_to_end_days;
                }
            }
            total_days.setText("Total Days : " + String.valueOf(total_days_added));
        } else {
            total_days.setText("Total Days : " + String.valueOf(0));
        }
    }

    /**
     * Returns the whole number of days from the first date to the second, both in EEE dd MMM yyyy
     * form. The same day gives 0, consecutive days give 1, and a second date before the first
     * gives a negative count.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public int getCountOfDays(String createdDateString, String expireDateString) {
        Date dateCreated = null;
        Date expireDate = null;
        SimpleDateFormat format1 = new SimpleDateFormat("EEE dd MMM yyyy");
        try {
            //Dates to compare
            dateCreated = format1.parse(createdDateString);
            expireDate = format1.parse(expireDateString);
        } catch (ParseException e) {
            // A date that doesn't parse, such as one saved under another language, adds no days.
            e.printStackTrace();
            return 0;
        }

        // Parsed dates carry no time of day, so the millisecond gap below runs between two local
        // midnights.
        Calendar cal1 = new GregorianCalendar();
        cal1.setTime(dateCreated);

        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(expireDate);

        long milliseconds1 = cal1.getTimeInMillis();
        long milliseconds2 = cal2.getTimeInMillis();
        long diff = milliseconds2 - milliseconds1;
        // 24 * 60 * 60 * 1000 = 86,400,000 ms in a day. The f suffix makes this a float division,
        // which is rounded below, so a span a daylight-saving change makes an hour short loses
        // no day.
        float diffDays = diff / (24 * 60 * 60 * 1000f);

        return Math.round(diffDays);
    }
}
