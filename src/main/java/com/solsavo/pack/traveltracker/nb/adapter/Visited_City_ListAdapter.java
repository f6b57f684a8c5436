/*
 * Lists visited cities in country_item rows with the name, country/continent, coordinates and
 * total days stayed. The static list is shared by every instance and replaced by each constructor
 * call. Each bind calls Check_Total_Days, which opens the database, reads the city's stays, closes
 * it, and sums their days through getCountOfDays. Tapping a row stores the city's row_ID in
 * AppHelper.Selected_City_ID and starts LocationAddressActivity from mContext, with no ad step.
 */
package com.solsavo.pack.traveltracker.nb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavo.pack.traveltracker.nb.AppHelper;
import com.solsavo.pack.traveltracker.nb.LocationAddressActivity;
import com.solsavo.pack.traveltracker.nb.R;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.classes.AllTravelTimeData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Visited_City_ListAdapter extends RecyclerView.Adapter<Visited_City_ListAdapter.ItemViewHolder> {

    Context mContext;

    /**
     * Static: each constructor call replaces the one list that all instances of this adapter read.
     */
    public static List<AllCitiesData> cityDetailClassList;

    public Visited_City_ListAdapter(Context mContext, List<AllCitiesData> cityDetailClassList) {
        this.cityDetailClassList = cityDetailClassList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return cityDetailClassList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.country_item, viewGroup, false);

        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        return viewHolder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView city_name,country_name,city_lat,city_long;
        TextView total_days_txt;

        RelativeLayout main_rel_country;

        CheckBox ch_been,ch_want,ch_fav;
        public ItemViewHolder(View itemView) {
            super(itemView);

            main_rel_country = itemView.findViewById(R.id.main_rel_country);

            city_name = itemView.findViewById(R.id.city_name);
            country_name = itemView.findViewById(R.id.country_name);
            city_lat = itemView.findViewById(R.id.city_lat);
            city_long = itemView.findViewById(R.id.city_long);
            total_days_txt = itemView.findViewById(R.id.total_days_txt);
            ch_been = itemView.findViewById(R.id.ch_been);
            ch_want = itemView.findViewById(R.id.ch_want);
            ch_fav = itemView.findViewById(R.id.ch_fav);
        }

    }

    /**
     * Overwritten on every bind, so it names only the most recently bound item.
     */
    AllCitiesData allCitiesData;
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        allCitiesData = cityDetailClassList.get(position);

        holder.city_name.setText(allCitiesData.City_Name);

        String countryName = allCitiesData.CountryName;

        String ContinentName = allCitiesData.Continents;

        holder.country_name.setText(countryName + "/" +ContinentName);

        holder.city_lat.setText("Latitude - "+allCitiesData.City_Lat);
        holder.city_long.setText("Longitude - "+allCitiesData.City_Long);

        // Copied to a final local so the listener opens this row's city and not whichever item was
        // bound last.
        final int City_ID = allCitiesData.row_ID;
        final String City_Lat = allCitiesData.City_Lat;
        final String City_Long = allCitiesData.City_Long;

        holder.main_rel_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity, so the static id already names this city when the new
                // activity is launched.
                AppHelper.Selected_City_ID = City_ID;

                // No Intent flags are added, so mContext must be a context that can start
                // activities directly, such as an Activity.
                Intent detailIntent = new Intent(mContext, LocationAddressActivity.class);
                mContext.startActivity(detailIntent);
            }
        });


        // Runs again on every bind, so the total is read from the database each time the row is
        // shown.
        Check_Total_Days(allCitiesData.row_ID,holder.total_days_txt);
    }


    /**
     * Reads all stays for City_ID, closes the database, then sums the days of stays whose start
     * and end text both lack "Visited" and shows the sum. Example: stays of 4 and 1 days plus a
     * "Visited" stay show "5", and a city with no stays shows "0".
     */
    private void Check_Total_Days(int City_ID, TextView total_days_txt) {
        SQLiteDataFunctionQueries myDb;
        myDb = new SQLiteDataFunctionQueries(mContext);
        myDb.openToRead();

        int total_days = 0;
        ArrayList<AllTravelTimeData> allTravelTimeDataArrayList = new ArrayList<>();
        allTravelTimeDataArrayList = myDb.getPerticularCityTimeDetail(City_ID);
        myDb.close();

        // The else branch writes the same "0" the loop would produce for an empty list.
        if (allTravelTimeDataArrayList.size() > 0) {
            for (int i = 0; i < allTravelTimeDataArrayList.size(); i++) {
                AllTravelTimeData allTravelTimeData = allTravelTimeDataArrayList.get(i);
                String City_Start_Time = allTravelTimeData.City_Start_Time;
                String City_End_Time = allTravelTimeData.City_End_Time;

                if (!City_Start_Time.contains("Visited") && !City_End_Time.contains("Visited")) {
                    int days = getCountOfDays(City_Start_Time, City_End_Time);
                    total_days = total_days + days;
                }
            }

            total_days_txt.setText(String.valueOf(total_days));

        } else {
            total_days_txt.setText("0");
        }

    }



    /**
     * Returns whole days from start to end, so the end day is not counted.
     * Both strings must match "EEE dd MMM yyyy" in the default locale. Example: 259,200,000 ms /
     * 86,400,000 = 3. A same-day stay counts as 0.
     */
    public int getCountOfDays(String createdDateString, String expireDateString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM yyyy");
        Date createdate = null;
        Date expire = null;
        try {
            createdate = dateFormat.parse(createdDateString);
            expire = dateFormat.parse(expireDateString);
        } catch (ParseException e) {
            // A date that doesn't parse, such as one saved under another language, adds no days.
            e.printStackTrace();
            return 0;
        }

        Calendar cal1 = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();
        cal1.setTime(createdate);
        cal2.setTime(expire);
        int daysdiff = 0;
        // Uses the default time zone. A span crossing a daylight-saving change is an hour off, so
        // it is rounded to whole days.
        long diff = cal2.getTimeInMillis() - cal1.getTimeInMillis();
        // The 24f divisor makes this floating-point, so 71 or 73 hours give about 2.96 or 3.04
        // rather than a truncated count.
        float daysBetween = (diff / (1000 * 60 * 60 * 24f));


        // Math.round turns both of those into 3, and a 0 ms same-day span into 0.
        daysdiff = Math.round(daysBetween);

        return daysdiff;
    }
}
