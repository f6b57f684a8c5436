/*
 * Feeds a RecyclerView with one row per entry in a list of AllCitiesData, each row inflated from
 * country_item and titled with the entry's continent, its coordinates and a total of travel days.
 * The total is worked out at bind time. Check_Total_Days reads that continent's time entries
 * through SQLiteDataFunctionQueries, and getCountOfDays turns each start/end string pair into a
 * rounded day count. Tapping a row writes its row ID into AppHelper.Selected_City_ID and then
 * starts LocationAddressActivity with an Intent that carries no extras. The row list sits in a
 * static field shared by every instance of the adapter.
 */
package com.solsavo.pack.traveltracker.nb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class Visited_Continents_ListAdapter extends RecyclerView.Adapter<Visited_Continents_ListAdapter.ItemViewHolder> {

    /**
     * Static, so each constructor call replaces the list for every instance, and getItemCount and
     * onBindViewHolder read whichever list was set last.
     */
    public static List<AllCitiesData> cityDetailClassList;
    Context mContext;
    /**
     * Reassigned on every bind, so it holds only the row bound most recently, not the row of any
     * particular holder.
     */
    AllCitiesData allCitiesData;

    public Visited_Continents_ListAdapter(Context context, List<AllCitiesData> cities) {
        this.cityDetailClassList = cities;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return cityDetailClassList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

        allCitiesData = cityDetailClassList.get(position);

        // The title slot shows the continent. The country/continent line set next is hidden by the
        // holder, so it never shows.
        holder.city_name.setText(allCitiesData.Continents);
        holder.country_name.setText(allCitiesData.CountryName+"/"+allCitiesData.Continents);
        holder.city_lat.setText("Latitude - " + allCitiesData.City_Lat);
        holder.city_long.setText("Longitude - " + allCitiesData.City_Long);

        // Copied into finals so the click listener keeps this row's ID even after allCitiesData
        // moves on to another position.
        final int City_ID = allCitiesData.row_ID;
        final String cityLat = allCitiesData.City_Lat;
        final String cityLong = allCitiesData.City_Long;

        holder.main_rel_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before startActivity: the Intent has no extras, so this static field
                // is the only way the chosen row ID reaches the activity.
                AppHelper.Selected_City_ID=City_ID;
                mContext.startActivity(new Intent(mContext, LocationAddressActivity.class));
            }
        });

        // A database read runs on every bind, including when a recycled row scrolls back into
        // view.
        Check_Total_Days(allCitiesData.Continents,holder.total_days_txt);

    }

    /**
     * An empty result shows "0". Otherwise the days of every dated entry are summed; an entry with
     * "Visited" in either time has no dates and adds nothing. For entries of 3 days, then Visited,
     * then 2 days, the row shows 5.
     */
    private void Check_Total_Days(String continents, TextView total_days_txt) {
        String City_Start_Time="";
        String City_End_Time="";
        int Total_Days=0;

        // A new helper is opened for each call and closed as soon as the list is read, before any
        // date is parsed.
        SQLiteDataFunctionQueries sqLiteDataFunctionQueries=new SQLiteDataFunctionQueries(mContext);
        sqLiteDataFunctionQueries.openToRead();

        ArrayList<AllTravelTimeData> city_time_data_continentwise=new ArrayList<>();
        city_time_data_continentwise=sqLiteDataFunctionQueries.getPerticularContinentsTimeDetail(continents);
        sqLiteDataFunctionQueries.close();
        if(city_time_data_continentwise.size()>0){
            for(int i=0;i<city_time_data_continentwise.size();i++){
                AllTravelTimeData allTravelTimeData=city_time_data_continentwise.get(i);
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
     * Both strings must match "EEE dd MMM yyyy" in the default locale. A parse failure is logged,
     * and the visit counts 0 days.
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
        // An end before its start gives a negative difference, and that negative count lowers the
        // continent's total.
        long diff = endInstant - startInstant;
        // 1000*60*60*24 is 86,400,000, which fits in an int, so the product does not overflow
        // before it widens to long.
        long dayMillis = 1000 * 60 * 60 * 24;
        // The float quotient is rounded, so a span a daylight-saving change makes an hour short
        // still counts its whole days. A same-day start and end gives 0.
        final float daysBetween = diff / (float) dayMillis;
        // A start and end three days apart give diff 259,200,000, a quotient of 3.0 and a result
        // of 3.
        int result_in_days = Math.round(daysBetween);

        return result_in_days;

    }

    /**
     * Looks up every child view once per inflated row, so binding only sets text and a listener.
     * The checkboxes are found here but are not touched by this adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout main_rel_country;
        TextView city_name,country_name,total_days_txt,city_lat,city_long;
        ImageView img_pin;

        CheckBox ch_been,ch_want,ch_fav;

        public ItemViewHolder(View itemView) {
            super(itemView);
            main_rel_country=(RelativeLayout)itemView.findViewById(R.id.main_rel_country);
            city_name=(TextView)itemView.findViewById(R.id.city_name);
            country_name=(TextView)itemView.findViewById(R.id.country_name);
            // Hidden for every row in this list, so the country/continent text set in
            // onBindViewHolder stays invisible.
            country_name.setVisibility(View.GONE);

            total_days_txt=(TextView)itemView.findViewById(R.id.total_days_txt);
            city_lat=(TextView)itemView.findViewById(R.id.city_lat);
            city_long=(TextView)itemView.findViewById(R.id.city_long);
            img_pin=(ImageView)itemView.findViewById(R.id.img_pin);
            // The pin image is hidden for every continent row.
            img_pin.setVisibility(View.GONE);

            ch_been=(CheckBox)itemView.findViewById(R.id.ch_been);
            ch_want=(CheckBox)itemView.findViewById(R.id.ch_want);
            ch_fav=(CheckBox)itemView.findViewById(R.id.ch_fav);

        }
    }

}
