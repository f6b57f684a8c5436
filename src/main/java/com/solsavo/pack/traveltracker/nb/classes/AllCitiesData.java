/*
 * A plain record of one saved city: row ID, name, coordinates, country, time zone,
 * been/want/favourite flags, visit times and continent, all starting as 0 or empty strings.
 */
package com.solsavo.pack.traveltracker.nb.classes;

public class AllCitiesData {
    public int row_ID = 0;
    public String City_Name="";
    public String City_Lat="";
    public String City_Long="";
    public String CountryName="";
    public String CountryTimeZone="";
    public String City_Been="";
    public String City_Want="";
    public String City_Fav="";
    public String City_Start_Time="";
    public String City_End_Time="";
    public String Continents="";
}
