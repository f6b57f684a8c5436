/*
 * One travel-time entry, with start and end strings that the adapters either parse as dates or
 * skip when they contain "Visited".
 */
package com.solsavo.pack.traveltracker.nb.classes;

public class AllTravelTimeData {
    public int City_Row_Id = 0;
    public int City_Id=0;
    public String City_Start_Time="";
    public String City_End_Time="";
    public String Country_Name="";
    public String Continents="";
}
