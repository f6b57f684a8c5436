/*
 * Fills a table of visited cities, one city_item_table row per city, with the name, country and
 * continent in separate cells plus stay statistics. For each bound row, Check_Total_Days reads the
 * city's stays from SQLiteDataFunctionQueries and lists each dated stay as a "dd/MM/yy-dd/MM/yy"
 * line. It also sums the stays' days through getCountOfDays and counts the stays. The static list
 * is shared by every instance and replaced by each constructor call.
 */
package com.solsavo.pack.traveltracker.nb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public class Visited_City_TableAdapter extends RecyclerView.Adapter<Visited_City_TableAdapter.ItemViewHolder> {

    Context mContext;

    /**
     * Static: each constructor call replaces the one list that all instances read.
     */
    public static List<AllCitiesData> cityDetailClassList;

    public Visited_City_TableAdapter(Context mContext, List<AllCitiesData> cityDetailClassList) {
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
                .inflate(R.layout.city_item_table, viewGroup, false);

        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        return viewHolder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView city_name,country_name,continents_name;
        TextView total_days,total_times,dates_txt;

        public ItemViewHolder(View itemView) {
            super(itemView);

            city_name = itemView.findViewById(R.id.city_name);
            country_name = itemView.findViewById(R.id.country_name);
            continents_name = itemView.findViewById(R.id.continents_name);
            total_days = itemView.findViewById(R.id.total_days);
            total_times = itemView.findViewById(R.id.total_times);
            dates_txt = itemView.findViewById(R.id.dates_txt);
        }

    }

    /**
     * Overwritten on every bind, so it holds only the most recently bound item.
     */
    AllCitiesData allCitiesData;
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        allCitiesData = cityDetailClassList.get(position);

        holder.city_name.setText(allCitiesData.City_Name);

        String countryName = allCitiesData.CountryName;
        holder.country_name.setText(countryName);

        String continentName = allCitiesData.Continents;
        holder.continents_name.setText(continentName);

        // All three statistic cells are passed together, so one database read fills them all on
        // each bind.
        Check_Total_Days(allCitiesData.row_ID,holder.total_days,holder.total_times,holder.dates_txt);
    }


    /**
     * Writes three cells: the total days of dated stays, the number of stored stays and the stay
     * date lines. total_times counts every stored stay, including stays skipped for "Visited" or
     * failed parsing, so it can exceed the number of lines. Example: stays of 3 and 2 days plus
     * one "Visited" stay give 5 days, 3 times and two date lines. A city with no stays shows 0, 0
     * and "-".
     */
    private void Check_Total_Days(int City_ID, TextView total_days,TextView total_times,TextView dates_txt) {

        StringBuilder stringBuilder =new StringBuilder();
        SQLiteDataFunctionQueries myDb;
        myDb = new SQLiteDataFunctionQueries(mContext);
        myDb.openToRead();

        int total_days_all = 0;
        ArrayList<AllTravelTimeData> allTravelTimeDataArrayList = new ArrayList<>();
        allTravelTimeDataArrayList = myDb.getPerticularCityTimeDetail(City_ID);
        // Closed before the loop, which uses only the returned list.
        myDb.close();

        if (allTravelTimeDataArrayList.size() > 0) {
            for (int i = 0; i < allTravelTimeDataArrayList.size(); i++) {
                AllTravelTimeData allTravelTimeData = allTravelTimeDataArrayList.get(i);
                String City_Start_Time = allTravelTimeData.City_Start_Time;
                String City_End_Time = allTravelTimeData.City_End_Time;

                // A stay saved without dates keeps its "Visited" labels and adds no line.
                if (City_Start_Time.contains("Visited") || City_End_Time.contains("Visited")) {
                    continue;
                }

                Date date1, date2;
                try {
                    date1 = new SimpleDateFormat("EEE dd MMM yyyy").parse(City_Start_Time);
                    date2 = new SimpleDateFormat("EEE dd MMM yyyy").parse(City_End_Time);
                } catch (ParseException e) {
                    // A stay whose dates don't parse, such as one saved under another language,
                    // is skipped too, and the row's other stays still show.
                    e.printStackTrace();
                    continue;
                }

                // Each date is reformatted to dd/MM/yy, the form used by both the shown lines and
                // getCountOfDays, so the day count is taken from the same text that appears in the
                // row.
                String reportDate = new SimpleDateFormat("dd/MM/yy").format(date1);
                String reportDate1 = new SimpleDateFormat("dd/MM/yy").format(date2);

                stringBuilder.append(reportDate + "-" + reportDate1);
                // Each dated stay adds one line, and the text keeps a trailing newline after the
                // last line.
                stringBuilder.append("\n");

                int days = getCountOfDays(reportDate, reportDate1);


                total_days_all = total_days_all + days;

            }

            // If every stay was skipped, this is empty, so dates_txt shows a blank cell rather
            // than "-".
            String total_dates_all = stringBuilder.toString();

            total_days.setText(String.valueOf(total_days_all));
            total_times.setText(String.valueOf(allTravelTimeDataArrayList.size()));
            dates_txt.setText(total_dates_all);

        } else {
            total_days.setText("0");
            total_times.setText("0");
            dates_txt.setText("-");
        }

    }



    /**
     * Returns whole days between two "dd/MM/yy" dates, so the end day is not counted. Example:
     * 259,200,000 ms / 86,400,000 = 3. Uses the default time zone, rounded so that a
     * daylight-saving change loses no day.
     */
    public int getCountOfDays(String createdDateString, String expireDateString) {

        // With yy, SimpleDateFormat places a two-digit year in the window from 80 years before to
        // 20 years after now, so the round trip through dd/MM/yy keeps the year for stays inside
        // that window.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
        Date createdate = null;
        Date expire = null;
        try {
            createdate = dateFormat.parse(createdDateString);
            expire = dateFormat.parse(expireDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();
        cal1.setTime(createdate);
        cal2.setTime(expire);
        int daysdiff = 0;
        long diff = cal2.getTimeInMillis() - cal1.getTimeInMillis();
        // The 24f divisor makes this a floating-point division, so 71 or 73 hours give about 2.96
        // or 3.04.
        float daysBetween = (diff / (1000 * 60 * 60 * 24f));


        // Rounding turns both of those into 3, and a same-day span of 0 ms into 0.
        daysdiff = Math.round(daysBetween);

        return daysdiff;
    }
}
