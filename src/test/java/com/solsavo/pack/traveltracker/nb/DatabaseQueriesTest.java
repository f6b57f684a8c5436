/*
 * Robolectric tests that call SQLiteDataFunctionQueries directly, with rows set through Trips.mark
 * and Trips.visit. They pin down the counts, flag lists and visit-row queries that the screens
 * rely on. The seeded tables hold 55 cities in 33 countries.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.classes.AllTravelTimeData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The rules the counts, lists and visits rest on: grouped counts by continent and country, the
 * flag lists, and the visit rows' queries and updates.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseQueriesTest {

    /**
     * Reduces city rows to their names, so lists compare by content and order.
     */
    private static ArrayList<String> names(ArrayList<AllCitiesData> cities) {
        ArrayList<String> names = new ArrayList<>();
        for (AllCitiesData city : cities) {
            names.add(city.City_Name);
        }
        return names;
    }

    @Test
    public void seededTablesHoldEveryCityOfSevenContinentsWithNoFlagSet() {
        SQLiteDataFunctionQueries db = Trips.db();
        assertEquals(55, db.getTotalCityList());
        assertEquals(33, db.getTotalCountryList());
        assertEquals(0, db.getVisitedCityCount());
        // No city starts in want or favourite, and none counts as visited.
        assertEquals(0, db.getWantCityList().size() + db.getFavCityList().size());

        AllCitiesData paris = db.getPerticularCityDetail("20").get(0);
        assertEquals("Paris", paris.City_Name);
        assertEquals("France", paris.CountryName);
        assertEquals("Europe", paris.Continents);
        assertEquals("48.8566", paris.City_Lat);
    }

    @Test
    public void visitedCountsGroupCitiesByCountryAndContinent() {
        // Paris and Nice (France, Europe) and Tokyo (Japan, Asia) are visited. New York is only
        // wanted, so it adds to no visited count. The totals are 3 cities, 2 countries and 2
        // continents.
        Trips.mark(20, "1", null, null);
        Trips.mark(21, "1", null, "1");
        Trips.mark(1, "1", "1", null);
        Trips.mark(32, null, "1", null);

        SQLiteDataFunctionQueries db = Trips.db();
        assertEquals(3, db.getVisitedCityCount());
        assertEquals(2, db.getVisitedCountryCount());
        assertEquals(2, db.getVisitedContinentsCount());
        assertEquals(2, db.getVisitedCountryList().size());
        assertEquals(2, db.getVisitedContinentsList().size());
        // All three visited-city queries must return the same cities in the same order.
        assertEquals(names(db.getVisitedCityList()), names(db.getAllVisitedCitiesList()));
        assertEquals(names(db.getVisitedCityList()), names(db.getBeenCityList()));
        assertEquals("[Tokyo, New York]", names(db.getWantCityList()).toString());
        assertEquals("[Nice]", names(db.getFavCityList()).toString());

        // Unmarking a city takes it out of every count.
        Trips.mark(1, null, null, null);
        // With Tokyo unmarked, only Paris and Nice remain, both in France and in Europe, so both
        // counts fall to 1.
        assertEquals(1, db.getVisitedContinentsCount());
        assertEquals(1, db.getVisitedCountryCount());
    }

    @Test
    public void visitsAreFoundByCityCountryAndContinentAndUpdatedInPlace() {
        Trips.visit(20, "Mon 01 Jan 2024", "Thu 04 Jan 2024");
        Trips.visit(21, "Fri 05 Jan 2024", "Sat 06 Jan 2024");
        Trips.visit(1, "Mon 01 Apr 2024", "Wed 03 Apr 2024");

        SQLiteDataFunctionQueries db = Trips.db();
        assertEquals(1, db.getPerticularCityTimeDetail(20).size());
        // Paris and Nice are both in France and in Europe, so the country and continent queries
        // find both visits. Tokyo's visit is the only one in Asia.
        assertEquals(2, db.getPerticularCountryTimeDetail("France").size());
        assertEquals(2, db.getPerticularContinentsTimeDetail("Europe").size());
        assertEquals(1, db.getPerticularContinentsTimeDetail("Asia").size());

        AllTravelTimeData stored = db.getPerticularCityTimeDetail(1).get(0);
        assertTrue(db.CheckRoWIdTravelTimeData(stored.City_Row_Id));
        // Adding 100 to a real row id gives an id that has no row, since only three visits exist.
        assertFalse(db.CheckRoWIdTravelTimeData(stored.City_Row_Id + 100));

        AllTravelTimeData changed = new AllTravelTimeData();
        changed.City_Id = 1;
        changed.City_Start_Time = "Tue 02 Apr 2024";
        changed.City_End_Time = "Fri 05 Apr 2024";
        // The return value is the number of rows changed, which must be exactly the one row with
        // this id.
        assertEquals(1, db.UpdateTravelTimeData(changed, stored.City_Row_Id));

        AllTravelTimeData updated = db.getPerticularCityTimeDetail(1).get(0);
        assertEquals("Tue 02 Apr 2024", updated.City_Start_Time);
        assertEquals("Fri 05 Apr 2024", updated.City_End_Time);
        // The update writes only the city and the times: country and continent stay.
        assertEquals("Japan", updated.Country_Name);
        assertEquals("Asia", updated.Continents);
    }
}
