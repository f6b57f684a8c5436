/*
 * Keeps a preloaded list of cities and per-city travel times in a local SQLite database, and turns
 * query rows into AllCitiesData and AllTravelTimeData objects. A caller builds the object with a
 * Context, then calls open, openToRead or openToWrite; these create the inner SQLiteHelper and
 * store its database in sqLiteDatabase, which every query and update then uses; close ends the
 * session. The first open on a device runs onCreate, which creates the CityList and TravelTime
 * tables and loads the cities from an asset. CityList rows carry text flags (Been, Want,
 * Favourite) that the filters and counts compare with '1', and updateCitiesData writes them back.
 * InsertTravelTimeData closes the database after writing, so any later call needs another open.
 */
package com.solsavo.pack.traveltracker.nb.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.solsavo.pack.traveltracker.nb.AppHelper;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.classes.AllTravelTimeData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

@SuppressLint("Recycle")
public class SQLiteDataFunctionQueries {

	/**
	 * CityList holds one row per city, keyed by Id. onCreate fills it from the cities asset, and
	 * updateCitiesData rewrites a row in place. No method here inserts or deletes rows in this
	 * table.
	 */
	public static final String CITY_TABLE = "CityList"; // City Table Name...
	// Labels Table Columns names
	public static final String KEY_CITY_ID = "Id";
	/**
	 * The constants below are used both in the CREATE TABLE statement and when reading cursor
	 * columns by name, so renaming one changes both the schema and every getColumnIndex lookup.
	 */
	public static final String KEY_CITY_NAME = "CityName";
	public static final String KEY_CITY_LAT = "CityLat";
	public static final String KEY_CITY_LONG = "CityLong";
	public static final String KEY_COUNTRY_NAME = "CountryName";
	public static final String KEY_TIME_ZONE = "TimeZone";
	public static final String KEY_CONTINENTS_NAME = "Continents";
	/**
	 * Been, Want and Favourite are TEXT columns. Every filter in this class tests them against '1'
	 * (or the literal 1), so a row counts as set only when the stored value is exactly the text 1.
	 * NULL, 0 or any other text counts as unset.
	 */
	public static final String KEY_CITY_BEEN = "Been";
	public static final String KEY_CITY_WANT = "Want";
	public static final String KEY_CITY_FAV = "Favourite";
	public static final String KEY_CITY_START_TIME = "Start_time";
	public static final String KEY_CITY_END_TIME = "End_time";
	
	/**
	 * TravelTime holds rows of start and end times, each tied to a city. It also keeps its own
	 * CountryName and Continents columns, so the country and continent time queries read this
	 * table alone, with no join to CityList.
	 */
	public static final String TRAVEL_TIME_TABLE = "TravelTime"; // Travel Time Table Name...
	// Labels Table Columns names
	public static final String KEY_TRAVEL_TIME_ID = "Id";
	/**
	 * This column holds a CityList Id. The schema declares no foreign key, so nothing stops a row
	 * from naming a city Id that does not exist.
	 */
	public static final String KEY_TRAVEL_TIME_CITY_ID = "CityId";
	public static final String KEY_TRAVEL_TIME_START_TIME = "Start_Time";
	public static final String KEY_TRAVEL_TIME_END_TIME = "End_Time";
	public static final String KEY_TRAVEL_COUNTRY_NAME = "CountryName";
	public static final String KEY_TRAVEL_CONTINENTS = "Continents";
	
	/**
	 * SQLiteOpenHelper compares this value with the version stored in the database file. It runs
	 * onCreate when no version is stored yet and onUpgrade when this number is higher.
	 */
	public static final int DATABASE_VERSION = 1;

	/**
	 * This field is set by each open method and read by every query and update. It stays null
	 * until one of them has run.
	 */
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * This field holds the helper created by the most recent open call. close() acts on this
	 * helper only.
	 */
	private SQLiteHelper sqLiteHelper;

	/**
	 * This context is used to build the helper and, through the inner class, to open the cities
	 * asset in onCreate.
	 */
	private Context context;

	/**
	 * This is a non-static inner class, so its onCreate can read the enclosing object's context
	 * field to reach the app's assets.
	 */
	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			// The file name comes from AppHelper.STATES_DB_NAME and the version from
			// DATABASE_VERSION, whatever name and version the caller passes; the cursor factory is
			// always null.
			super(context, AppHelper.STATES_DB_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Creates both tables and fills CityList from assets/cities.sql, one statement a line.
		 * The flags and times stay NULL until a city is saved.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Id is INTEGER PRIMARY KEY, so it is the rowid. The seed statements can set it
			// explicitly, and updateCitiesData matches on it.
			db.execSQL("CREATE TABLE " + CITY_TABLE + " (" + KEY_CITY_ID + " INTEGER PRIMARY KEY, "
					+ KEY_CITY_NAME + " TEXT, " + KEY_CITY_LAT + " TEXT, " + KEY_CITY_LONG + " TEXT, "
					+ KEY_COUNTRY_NAME + " TEXT, " + KEY_TIME_ZONE + " TEXT, " + KEY_CONTINENTS_NAME + " TEXT, "
					+ KEY_CITY_BEEN + " TEXT, " + KEY_CITY_WANT + " TEXT, " + KEY_CITY_FAV + " TEXT, "
					+ KEY_CITY_START_TIME + " TEXT, " + KEY_CITY_END_TIME + " TEXT)");
			// AUTOINCREMENT makes SQLite assign Id on insert, which is why InsertTravelTimeData
			// never puts a value for it.
			db.execSQL("CREATE TABLE " + TRAVEL_TIME_TABLE + " (" + KEY_TRAVEL_TIME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_TRAVEL_TIME_CITY_ID + " INTEGER, " + KEY_TRAVEL_TIME_START_TIME + " TEXT, "
					+ KEY_TRAVEL_TIME_END_TIME + " TEXT, " + KEY_TRAVEL_COUNTRY_NAME + " TEXT, "
					+ KEY_TRAVEL_CONTINENTS + " TEXT)");
			// context here is the outer object's field. The asset is read line by line, so each
			// non-blank line must hold one complete SQL statement, because execSQL does not run
			// several statements separated by semicolons.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("cities.sql")))) {
				String line;
				while ((line = reader.readLine()) != null) {
					// Skipping blank lines keeps execSQL from being handed an empty statement.
					if (!line.trim().isEmpty()) {
						db.execSQL(line);
					}
				}
			} catch (IOException e) {
				// An unreadable asset is rethrown as SQLException. This aborts the transaction
				// SQLiteOpenHelper wraps around onCreate, so the tables are rolled back and the
				// next open tries to create them again.
				throw new SQLException("cities.sql could not be read", e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			// disableWriteAheadLogging exists from API 16, so the check keeps older devices from
			// calling a method they lack. On newer ones it keeps the database in rollback-journal
			// mode on every open.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				db.disableWriteAheadLogging();
			}
		}
	}

	/**
	 * No database is opened here. One of the open methods must run before any query; otherwise
	 * sqLiteDatabase is still null.
	 */
	public SQLiteDataFunctionQueries(Context context) {
		this.context = context;
	}

	/**
	 * This creates a new helper and asks for a writable database. On the first call on a device,
	 * this is the point where onCreate builds and seeds the tables.
	 */
	public SQLiteDataFunctionQueries open() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, AppHelper.STATES_DB_NAME, null,
				DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	/**
	 * getReadableDatabase normally returns the same writable database and falls back to read-only
	 * only when the file cannot be opened for writing. Updates after this call therefore usually
	 * still succeed.
	 */
	public SQLiteDataFunctionQueries openToRead() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, AppHelper.STATES_DB_NAME, null,
				DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	/**
	 * This does the same work as open(): a new helper and a writable database.
	 */
	public SQLiteDataFunctionQueries openToWrite() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, AppHelper.STATES_DB_NAME, null,
				DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	/**
	 * This closes the helper from the latest open call, and with it the database it handed out. A
	 * query after this needs another open.
	 */
	public void close() {
		sqLiteHelper.close();
	}

	/*
	 * ****************** CITY TABLE CODE START **************************
	 */
	AllCitiesData cities_data;
	/**
	 * The cities are matched on CountryName with a bound argument, so quotes in the name cannot
	 * break the SQL. String.valueOf turns a null name into the text "null", which then matches
	 * only rows storing that text.
	 */
	@SuppressWarnings("unused")
	public ArrayList<AllCitiesData> getCitiesList(String who) {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT  * FROM " + CITY_TABLE + " WHERE "
				+ KEY_COUNTRY_NAME + " = ?";
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] { String.valueOf(who) });
			// When the cursor has rows, each one becomes a fresh AllCitiesData added to the list.
			// The shared cities_data field is left pointing at the last row built.
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					// This branch runs when the cursor is not null but has zero rows. The method
					// then returns an empty list rather than null.
					Log.e("Cursor ::", "Cursor null...");
				}
				// The cursor is closed on both the empty and non-empty paths before the list is
				// returned.
				cursor.close();
			}
		
		return cities_list;
	}
		/**
		 * This returns every CityList row, in the order SQLite returns them, since no ORDER BY is
		 * given.
		 */
		public ArrayList<AllCitiesData> getAllCitiesList()  {
			ArrayList<AllCitiesData> cities_list = new ArrayList<>();
			String selectQuery = "SELECT  * FROM " + CITY_TABLE;
			@SuppressLint("Recycle")
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_list;
	}
	/**
	 * The table name is written out here instead of using CITY_TABLE. Been has TEXT affinity, so
	 * SQLite turns the literal 1 into '1' before comparing, and this matches the same rows as Been
	 * = '1'.
	 */
	@SuppressWarnings("unused")
	public ArrayList<AllCitiesData> getAllVisitedCitiesList()  {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT * FROM CityList WHERE Been = 1";
			@SuppressLint("Recycle")
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_list;
	}
	/**
	 * The result is true when at least one TravelTime row has this Id. For row_Id 5 the SQL ends
	 * in Id = '5'; Id is an integer primary key, so the text '5' is turned into 5 and compared
	 * numerically.
	 */
	public boolean CheckRoWIdTravelTimeData(int row_Id) {
		String selectQuery = "SELECT  * FROM " + TRAVEL_TIME_TABLE + " WHERE "
				+ KEY_TRAVEL_TIME_ID + " = '" + row_Id + "'";
			
		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

		// A null cursor and an empty cursor both give false. The cursor is closed on each path.
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null)
				cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}
	/**
	 * who is bound as text and compared with the integer Id, so "12" matches the row with Id 12.
	 * Because Id is the primary key, the list holds at most one city.
	 */
	@SuppressWarnings("unused")
	public ArrayList<AllCitiesData> getPerticularCityDetail(String who) {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT  * FROM " + CITY_TABLE + " WHERE "
				+ KEY_CITY_ID + " = ?";
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] { String.valueOf(who) });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_list;
	}
	AllTravelTimeData cities_time_data;
	/**
	 * This returns every TravelTime row whose CityId equals who. For who = 7 the WHERE part reads
	 * CityId = '7'; CityId has INTEGER affinity, so the text becomes 7. A city with no rows gives
	 * an empty list.
	 */
	public ArrayList<AllTravelTimeData> getPerticularCityTimeDetail(int who) {
		ArrayList<AllTravelTimeData> cities_time_list = new ArrayList<>();
		@SuppressLint("Recycle")
		String selectQuery = "SELECT  * FROM " + TRAVEL_TIME_TABLE + " WHERE "
				+ KEY_TRAVEL_TIME_CITY_ID + " = '" + who + "'";
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_time_data = new AllTravelTimeData();
							// City_Row_Id receives the TravelTime row's own Id, which
							// UpdateTravelTimeData and CheckRoWIdTravelTimeData take as row_Id.
							// City_Id receives the linked city.
							cities_time_data.City_Row_Id = cursor.getInt(cursor.getColumnIndex(KEY_TRAVEL_TIME_ID));
							cities_time_data.City_Id = cursor.getInt(cursor.getColumnIndex(KEY_TRAVEL_TIME_CITY_ID));
							cities_time_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_TIME_START_TIME));
							cities_time_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_TIME_END_TIME));
							cities_time_data.Country_Name = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_COUNTRY_NAME));
							cities_time_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_CONTINENTS));
							cities_time_list.add(cities_time_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_time_list;
	}
	/**
	 * The continent text must equal the stored Continents value exactly. SQLite's default
	 * comparison is case-sensitive, so "Asia" and "asia" do not match each other.
	 */
	public ArrayList<AllTravelTimeData> getPerticularContinentsTimeDetail(String continents_name) {
		ArrayList<AllTravelTimeData> cities_time_list = new ArrayList<>();
		@SuppressLint("Recycle")
		String selectQuery = "SELECT  * FROM " + TRAVEL_TIME_TABLE + " WHERE "
				+ KEY_TRAVEL_CONTINENTS + " = ?";
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] { String.valueOf(continents_name) });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_time_data = new AllTravelTimeData();
							cities_time_data.City_Row_Id = cursor.getInt(cursor.getColumnIndex(KEY_TRAVEL_TIME_ID));
							cities_time_data.City_Id = cursor.getInt(cursor.getColumnIndex(KEY_TRAVEL_TIME_CITY_ID));
							cities_time_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_TIME_START_TIME));
							cities_time_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_TIME_END_TIME));
							cities_time_data.Country_Name = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_COUNTRY_NAME));
							cities_time_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_CONTINENTS));
							cities_time_list.add(cities_time_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_time_list;
	}
	/**
	 * This is built the same way as the continent query, but filters TravelTime rows on their own
	 * CountryName column.
	 */
	public ArrayList<AllTravelTimeData> getPerticularCountryTimeDetail(String country_name) {
		ArrayList<AllTravelTimeData> cities_time_list = new ArrayList<>();
		@SuppressLint("Recycle")
		String selectQuery = "SELECT  * FROM " + TRAVEL_TIME_TABLE + " WHERE "
				+ KEY_TRAVEL_COUNTRY_NAME + " = ?";
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] { String.valueOf(country_name) });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_time_data = new AllTravelTimeData();
							cities_time_data.City_Row_Id = cursor.getInt(cursor.getColumnIndex(KEY_TRAVEL_TIME_ID));
							cities_time_data.City_Id = cursor.getInt(cursor.getColumnIndex(KEY_TRAVEL_TIME_CITY_ID));
							cities_time_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_TIME_START_TIME));
							cities_time_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_TIME_END_TIME));
							cities_time_data.Country_Name = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_COUNTRY_NAME));
							cities_time_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_TRAVEL_CONTINENTS));
							cities_time_list.add(cities_time_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_time_list;
	}
	@SuppressWarnings("unused")
	public ArrayList<AllCitiesData> getCOUNTRYList() {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + CITY_TABLE+" GROUP BY "+KEY_COUNTRY_NAME;
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_list;
	}
	
	/**
	 * The result is the number of groups, not the count(*) column, which is never read. For
	 * visited cities in Europe, Europe and Asia the query yields two rows, so the method returns
	 * 2.
	 */
	public int getVisitedContinentsCount() {
		String countQuery = "SELECT count(*),"+KEY_CONTINENTS_NAME+" FROM " + CITY_TABLE+" WHERE Been = '1' GROUP BY "+KEY_CONTINENTS_NAME;
	    Cursor cursor = sqLiteDatabase.rawQuery(countQuery, null);
	    int count = cursor.getCount();
	    cursor.close();
	    return count;
	}
	
	/**
	 * This returns one visited city per continent, with the same group-picked column values as
	 * getCOUNTRYList. Its size equals getVisitedContinentsCount().
	 */
	public ArrayList<AllCitiesData> getVisitedContinentsList() {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + CITY_TABLE+" WHERE Been = '1' GROUP BY "+KEY_CONTINENTS_NAME;
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_list;
	}
	
	/**
	 * This returns the number of distinct countries among cities whose Been is '1'; the literal 1
	 * is compared as '1' because of TEXT affinity. For visited cities in France, France and Japan
	 * it returns 2.
	 */
	public int getVisitedCountryCount() {
		String countQuery = "SELECT * FROM " + CITY_TABLE+" WHERE Been = 1 GROUP BY "+KEY_COUNTRY_NAME;
		Cursor cursor = sqLiteDatabase.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	/**
	 * This returns one visited city per country, so its size equals getVisitedCountryCount().
	 */
	public ArrayList<AllCitiesData> getVisitedCountryList() {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + CITY_TABLE+" WHERE Been = '1' GROUP BY "+KEY_COUNTRY_NAME;
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_list;
	}
	
	/**
	 * Every visited city is counted once, so this equals the size of getVisitedCityList().
	 */
	public int getVisitedCityCount() {
		String countQuery = "SELECT * FROM " + CITY_TABLE+" WHERE Been = '1'";
		Cursor cursor = sqLiteDatabase.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	public ArrayList<AllCitiesData> getVisitedCityList() {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + CITY_TABLE+" WHERE Been = '1'";
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		return cities_list;
	}
	
	/**
	 * This runs the same query as getVisitedCityList, so the two return equal lists.
	 */
	public ArrayList<AllCitiesData> getBeenCityList() {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + CITY_TABLE+" WHERE Been = '1'";
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}
		
		return cities_list;
	}
	
	/**
	 * Cities whose Want is NULL, which is how onCreate leaves them unless the seed data sets it,
	 * are not matched, because NULL = '1' is not true.
	 */
	public ArrayList<AllCitiesData> getWantCityList() {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + CITY_TABLE+" WHERE Want = '1'";
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}

		return cities_list;
	}
	
	/**
	 * Like the Want filter, this matches only rows where Favourite holds the text 1.
	 */
	public ArrayList<AllCitiesData> getFavCityList() {
		ArrayList<AllCitiesData> cities_list = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + CITY_TABLE+" WHERE Favourite = '1'";
			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							cities_data = new AllCitiesData();
							cities_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_CITY_ID));
							cities_data.City_Name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));
							cities_data.City_Lat = cursor.getString(cursor.getColumnIndex(KEY_CITY_LAT));
							cities_data.City_Long = cursor.getString(cursor.getColumnIndex(KEY_CITY_LONG));
							cities_data.CountryName =  cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME));
							cities_data.CountryTimeZone = cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE));
							cities_data.City_Been = cursor.getString(cursor.getColumnIndex(KEY_CITY_BEEN));
							cities_data.City_Want = cursor.getString(cursor.getColumnIndex(KEY_CITY_WANT));
							cities_data.City_Fav = cursor.getString(cursor.getColumnIndex(KEY_CITY_FAV));
							cities_data.City_Start_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_START_TIME));
							cities_data.City_End_Time = cursor.getString(cursor.getColumnIndex(KEY_CITY_END_TIME));
							cities_data.Continents = cursor.getString(cursor.getColumnIndex(KEY_CONTINENTS_NAME));
							cities_list.add(cities_data);
						} while (cursor.moveToNext());
					}
				} else {
					Log.e("Cursor ::", "Cursor null...");
				}
				cursor.close();
			}

		return cities_list;
	}
	
	/**
	 * This returns a count, not a list: the number of distinct CountryName groups across all
	 * cities, with a NULL name counted as one group.
	 */
	public int getTotalCountryList() {
		String selectQuery = "SELECT * FROM " + CITY_TABLE+" GROUP BY "+KEY_COUNTRY_NAME;
		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	/**
	 * The count is taken from the cursor's row count, which returns the total number of rows in
	 * CityList.
	 */
	public int getTotalCityList() {
		String selectQuery = "SELECT * FROM " + CITY_TABLE;
		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	
	/*
	 * **************** CITY TABLE CODE END **************************
	 */

	/*
	 * ****************** TRAVEL TIME TABLE CODE START **************************
	 */

	public boolean InsertTravelTimeData(AllTravelTimeData travelData) {
		// Id is left out so AUTOINCREMENT assigns it. insert returns the new rowid, or -1 on
		// failure, so the result is true only when a row was added.
		ContentValues values = new ContentValues();
		values.put(KEY_TRAVEL_TIME_CITY_ID, travelData.City_Id);
		values.put(KEY_TRAVEL_TIME_START_TIME, travelData.City_Start_Time);
		values.put(KEY_TRAVEL_TIME_END_TIME, travelData.City_End_Time);
		values.put(KEY_TRAVEL_COUNTRY_NAME, travelData.Country_Name);
		values.put(KEY_TRAVEL_CONTINENTS, travelData.Continents);
		boolean returnVal = sqLiteDatabase.insert(TRAVEL_TIME_TABLE, null, values) > 0;
	    // After this the database is closed whatever the result, so the caller must call open
	    // again before using this object for anything else.
	    sqLiteDatabase.close(); // Closing database connection
		return returnVal;
	}

	/**
	 * Only CityId and the two times are written, so CountryName and Continents keep their stored
	 * values. row_Id is matched against the TravelTime Id. The method returns the number of rows
	 * changed, which is 0 when none match.
	 */
	public int UpdateTravelTimeData(AllTravelTimeData travelData, int row_Id) {
		// Unlike InsertTravelTimeData, this leaves the database open. row_Id is bound as text and
		// turned into an integer by Id's affinity.
		ContentValues values = new ContentValues();
		values.put(KEY_TRAVEL_TIME_CITY_ID, travelData.City_Id);
		values.put(KEY_TRAVEL_TIME_START_TIME, travelData.City_Start_Time);
		values.put(KEY_TRAVEL_TIME_END_TIME, travelData.City_End_Time);
		return sqLiteDatabase.update(TRAVEL_TIME_TABLE, values, KEY_TRAVEL_TIME_ID + " = ?",
				new String[] { String.valueOf(row_Id) });
	}

	/*
	 * ****************** TRAVEL TIME TABLE CODE END **************************
	 */

	public int updateCitiesData(AllCitiesData citiesData) {
		// This rewrites every CityList column of the row whose Id equals row_ID, Id included with
		// its own value. A null field in citiesData stores NULL, so callers usually pass an object
		// read from the table with only the flags changed. For example, read city 12, set
		// City_Been to "1", pass it here, and it gets 1.
		ContentValues values = new ContentValues();
		values.put(KEY_CITY_ID, citiesData.row_ID);
		values.put(KEY_CITY_NAME, citiesData.City_Name);
		values.put(KEY_CITY_LAT, citiesData.City_Lat);
		values.put(KEY_CITY_LONG, citiesData.City_Long);
		values.put(KEY_COUNTRY_NAME, citiesData.CountryName);
		values.put(KEY_CONTINENTS_NAME, citiesData.Continents);
		values.put(KEY_CITY_BEEN, citiesData.City_Been);
		values.put(KEY_CITY_WANT, citiesData.City_Want);
		values.put(KEY_CITY_FAV, citiesData.City_Fav);
		values.put(KEY_CITY_START_TIME, citiesData.City_Start_Time);
		values.put(KEY_CITY_END_TIME, citiesData.City_End_Time);
		values.put(KEY_TIME_ZONE, citiesData.CountryTimeZone);
		// The return value is the number of rows changed: 1 when the Id exists and 0 otherwise. No
		// row is inserted when nothing matches.
		return sqLiteDatabase.update(CITY_TABLE, values, KEY_CITY_ID + " = ?",
				new String[] { String.valueOf(citiesData.row_ID) });
	}
}
