/*
 * Shows a list of cities in a RecyclerView, one city_item row per AllCitiesData entry with its
 * name, country/continent and coordinates. The backing list is a static field, so every instance
 * shares it, and each constructor or setFilter call replaces it. Tapping a row stores the city's
 * row_ID in AppHelper.Selected_City_ID and hands control back to City_List_Activity through its
 * static members. That happens through an interstitial ad unless ads were removed.
 */
package com.solsavo.pack.traveltracker.nb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.solsavo.pack.traveltracker.nb.AppHelper;
import com.solsavo.pack.traveltracker.nb.City_List_Activity;
import com.solsavo.pack.traveltracker.nb.R;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ItemViewHolder> {

    Context mContext;

    /**
     * Static, so the constructor's this-assignment sets one list for all instances, and an adapter
     * built earlier reads whichever list was installed last.
     */
    public static List<AllCitiesData> cityDetailClassList;

    public CityListAdapter(Context mContext, List<AllCitiesData> cityDetailClassList) {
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
                .inflate(R.layout.city_item, viewGroup, false);

        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        return viewHolder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView city_name,country_name,city_lat,city_long;

        RelativeLayout main_rel_country,rel_lt;

        public ItemViewHolder(View itemView) {
            super(itemView);

            main_rel_country = itemView.findViewById(R.id.main_rel_country);

            rel_lt = itemView.findViewById(R.id.rel_lt);
            // Hidden once when the holder is made; onBindViewHolder never shows it again, so
            // recycled rows keep it hidden.
            rel_lt.setVisibility(View.GONE);
            city_name = itemView.findViewById(R.id.city_name);
            country_name = itemView.findViewById(R.id.country_name);
            city_lat = itemView.findViewById(R.id.city_lat);
            city_long = itemView.findViewById(R.id.city_long);
        }

    }

    /**
     * Holds only the item of the most recent bind, since every onBindViewHolder call overwrites
     * it.
     */
    AllCitiesData allCitiesData;

    /**
     * Copies filteredCities into a new list and installs a fresh adapter on the activity's
     * RecyclerView instead of notifying this one. Later changes to filteredCities do not reach the
     * shown list.
     */
    public void setFilter(ArrayList<AllCitiesData> filteredCities) {
        // Assigning the static field here also changes the list that any other instance of this
        // class reads.
        cityDetailClassList = new ArrayList<>();
        cityDetailClassList .addAll(filteredCities);

        CityListAdapter filteredAdapter = new CityListAdapter(mContext,cityDetailClassList);
        City_List_Activity.mRecyclerView.setAdapter(filteredAdapter);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        allCitiesData = cityDetailClassList.get(position);

        holder.city_name.setText(allCitiesData.City_Name);

        String countryName = allCitiesData.CountryName;

        String ContinentName = allCitiesData.Continents;

        // Country and continent share one text, as in "CountryName/Continents"; string
        // concatenation prints a null field as "null".
        holder.country_name.setText(countryName + "/" +ContinentName);

        holder.city_lat.setText("Latitude - "+allCitiesData.City_Lat);
        holder.city_long.setText("Longitude - "+allCitiesData.City_Long);


        // Copied into a final local so the click listener keeps this row's id after later binds
        // overwrite allCitiesData.
        final int City_ID = allCitiesData.row_ID;
        final String City_Lat = allCitiesData.City_Lat;
        final String City_Long = allCitiesData.City_Long;

        holder.main_rel_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.Selected_City_ID = City_ID;
                // Cleared before either branch below runs, so the activity sees false whichever
                // path is taken.
                City_List_Activity.OnBackClick = false;

                // REMOVE_ADS defaults to false when it was never saved, so the ad path is taken
                // until the flag is stored as true.
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false)) {
                    City_List_Activity.ShowInterstitialAd();
                } else {
                    City_List_Activity.BackScreen();
                }


            }
        });
    }

}
