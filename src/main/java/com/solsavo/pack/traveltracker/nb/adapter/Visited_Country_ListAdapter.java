/*
 * Binds one RecyclerView row per AllCitiesData in the list, showing the country name, its
 * continent, its coordinates and the total days logged for that country. During binding,
 * Check_Total_Days loads the country's time entries through SQLiteDataFunctionQueries and sums
 * getCountOfDays over each dated start/end pair. A tap stores the row ID in
 * AppHelper.Selected_City_ID and then starts LocationAddressActivity with a bare Intent. The list
 * lives in a static field, so all instances share it and the last constructor call decides what
 * every one of them shows.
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

public class Visited_Country_ListAdapter extends RecyclerView.Adapter<Visited_Country_ListAdapter.ItemViewHolder> {

    /**
     * Shared across instances: a second adapter built with another list changes what this one
     * counts and binds.
     */
    public static List<AllCitiesData> cityDetailClassList;
    Context mContext;
    /**
     * Holds only the row bound last; the listener does not read it, because it uses the final
     * copies taken below.
     */
    AllCitiesData allCitiesData;

    public Visited_Country_ListAdapter(Context context, List<AllCitiesData> cities) {
        this.cityDetailClassList = cities;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return cityDetailClassList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here; RecyclerView does that when it lays out the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

        allCitiesData = cityDetailClassList.get(position);

        // The country goes in the title slot and the continent in the second line. Unlike the
        // continent list, this holder leaves the second line visible.
        holder.city_name.setText(allCitiesData.CountryName);
        holder.country_name.setText(allCitiesData.Continents);
        holder.city_lat.setText("lat "+allCitiesData.City_Lat);
        holder.city_long.setText("long "+allCitiesData.City_Long);

        // Final copies let the anonymous listener capture this row's ID, which stays fixed while
        // allCitiesData is reassigned by later binds.
        final int City_ID = allCitiesData.row_ID;
        final String cityLat = allCitiesData.City_Lat;
        final String cityLong = allCitiesData.City_Long;

        holder.main_rel_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first, because LocationAddressActivity gets no extras and the selection
                // reaches it only through this static field.
                AppHelper.Selected_City_ID=City_ID;
                mContext.startActivity(new Intent(mContext, LocationAddressActivity.class));
            }
        });

        // Days are summed by country name, so rows that share a country show the same total.
        Check_Total_Days(allCitiesData.CountryName,holder.total_days_txt);

    }

    /**
     * No entries shows "0". An entry with a "Visited" marker in either time has no dates and adds
     * nothing to the sum: 4 days, Visited, 1 day shows 5.
     */
    private void Check_Total_Days(String countryName, TextView total_days_txt) {
        String City_Start_Time="";
        String City_End_Time="";
        int Total_Days=0;

        // Opened per bind and closed right after the query, so no connection is held while the
        // days are summed.
        SQLiteDataFunctionQueries sqLiteDataFunctionQueries=new SQLiteDataFunctionQueries(mContext);
        sqLiteDataFunctionQueries.openToRead();

        ArrayList<AllTravelTimeData> city_time_data_countrywise=new ArrayList<>();
        city_time_data_countrywise=sqLiteDataFunctionQueries.getPerticularCountryTimeDetail(countryName);
        sqLiteDataFunctionQueries.close();
        if(city_time_data_countrywise.size()>0){
            for(int i=0;i<city_time_data_countrywise.size();i++){
                AllTravelTimeData allTravelTimeData=city_time_data_countrywise.get(i);
                City_Start_Time=allTravelTimeData.City_Start_Time;
                City_End_Time=allTravelTimeData.City_End_Time;
                // an entry marked "Visited" instead of a date adds no days
                if(!City_Start_Time.contains("Visited") && !City_End_Time.contains("Visited")){
                    Total_Days=Total_Days+getCountOfDays(City_Start_Time,City_End_Time);
                }
            }
            total_days_txt.setText(String.valueOf(Total_Days));
        }
        else{
            total_days_txt.setText("0");
        }
    }

    /**
     * Expects "EEE dd MMM yyyy" in the default locale. A parse error is printed, and the visit
     * counts 0 days.
     */
    public int getCountOfDays(String createdDateString, String expireDateString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM yyyy");
        Date createdConvertedDate = null, expireCovertedDate = null;
        try {
            createdConvertedDate = dateFormat.parse(createdDateString);
            expireCovertedDate = dateFormat.parse(expireDateString);

        } catch (ParseException e) {
            // A date that doesn't parse, such as one saved under another language, adds no days.
            e.printStackTrace();
            return 0;
        }


        Calendar cStart = new GregorianCalendar();
        cStart.setTime(createdConvertedDate);

        Calendar cEnd = new GregorianCalendar();
        cEnd.setTime(expireCovertedDate);

        long endInstant = cEnd.getTimeInMillis();
        long startInstant = cStart.getTimeInMillis();
        // A negative difference, with the end before the start, yields a negative day count that
        // is still added to the sum.
        long diff = endInstant - startInstant;
        // The product is 86,400,000, within int range, so it is exact before being stored as a
        // long.
        long dayMillis = 1000 * 60 * 60 * 24;
        // Rounded, so 47 hours, two days shortened by a daylight-saving change, count as 2.
        final float daysBetween = diff / (float) dayMillis;
        // Four days apart: diff 345,600,000, quotient 4.0, result 4.
        int result_in_days = Math.round(daysBetween);

        return result_in_days;

    }

    /**
     * Caches the row's views when the row is inflated. The checkboxes are looked up but never read
     * or set by this adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout main_rel_country;
        TextView city_name,country_name,total_days_txt,city_lat,city_long;
        CheckBox ch_been,ch_want,ch_fav;

        public ItemViewHolder(View itemView) {
            super(itemView);
            main_rel_country=(RelativeLayout)itemView.findViewById(R.id.main_rel_country);
            city_name=(TextView)itemView.findViewById(R.id.city_name);
            country_name=(TextView)itemView.findViewById(R.id.country_name);
            city_lat=(TextView)itemView.findViewById(R.id.city_lat);
            city_long=(TextView)itemView.findViewById(R.id.city_long);
            total_days_txt=(TextView)itemView.findViewById(R.id.total_days_txt);
            ch_been=(CheckBox)itemView.findViewById(R.id.ch_been);
            ch_want=(CheckBox)itemView.findViewById(R.id.ch_want);
            ch_fav=(CheckBox)itemView.findViewById(R.id.ch_fav);

        }
    }

}
