/*
 * Shows the visited cities in a list and, on request, writes them into a PDF table that is opened
 * in a viewer and offered for sharing, while a banner ad is shown or hidden according to stored
 * settings. onCreate loads the city list from the database into array_city. CreatePDF,
 * PrintDocument, addTable and Check_Total_Days_PDF then read that same list and add six cells per
 * city: three from the list entry and three from that city's stored visits. onResume stores the
 * running instance in the static activity field and runs the consent checks, which end in either
 * LoadAd or HideViews.
 */
package com.solsavo.pack.traveltracker.nb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solsavo.pack.traveltracker.nb.adapter.Visited_City_TableAdapter;
import com.solsavo.pack.traveltracker.nb.classes.AllCitiesData;
import com.solsavo.pack.traveltracker.nb.classes.AllTravelTimeData;
import com.solsavo.pack.traveltracker.nb.database.SQLiteDataFunctionQueries;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AllVisited_Places_Table_Activity extends AppCompatActivity {

    /**
     * Set to the running instance on every onResume and passed to the consent call in
     * AdMobConsent.
     */
    public static Activity activity;
    AdRequest banner_adRequest;
    /**
     * Output folder path, rebuilt on each CreatePDF call; the PDF is written to this folder plus
     * DEST.
     */
    String root;

    /**
     * Fixed file name, so each export overwrites the previous PDF at the same path.
     */
    public static final String DEST =
                    "/MyBeenPlaces.pdf";

    Visited_City_TableAdapter visited_City_TableAdapter;

    public static RecyclerView mContinents_RecyclerView;

    RelativeLayout rel_no_event_continents,rel_ad_layout , rel_share_pdf;
    TextView txt_continents;

    /**
     * Visited cities filled by getCity; addTable builds one PDF row per entry, and an empty list
     * gives a single placeholder row instead.
     */
    ArrayList<AllCitiesData> array_city=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visited_places_table);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        rel_share_pdf=(RelativeLayout) findViewById(R.id.rel_share_pdf);

        mContinents_RecyclerView =(RecyclerView) findViewById(R.id.continents_recyclerView);

        rel_no_event_continents =(RelativeLayout)findViewById(R.id.rel_no_event_continents);
        txt_continents =(TextView)findViewById(R.id.txt_continents);

        // Tells RecyclerView that adapter changes don't change the list view's own size, so it can
        // skip relayout of itself.
        mContinents_RecyclerView.setHasFixedSize(true);
        mContinents_RecyclerView.setLayoutManager(new LinearLayoutManager(this));



        // The list is loaded only on API 24 and later; on older versions array_city stays empty,
        // so the list shows nothing and the export gets the placeholder row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            getCity();
        }

        // Each tap rebuilds the PDF from array_city as loaded in onCreate, so cities saved after
        // the screen opened appear only once it is created again.
        rel_share_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePDF();
            }
        });
    }

    /**
     * Offers the finished PDF to other apps through the system chooser, sending a content Uri
     * rather than a raw path.
     */
    private void sharePdf(String result) {
        // Share the PDF file
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        ArrayList<Uri> files = new ArrayList<>();

        File file = new File(result);
        // The authority string must match a provider the app declares; getUriForFile throws
        // IllegalArgumentException for a file outside that provider's paths, and PrintDocument's
        // catch then logs it.
        Uri uri = FileProvider.getUriForFile(
                AllVisited_Places_Table_Activity.this,
                "com.solsavo.pack.traveltracker.nb",
                file
        );
        files.add(uri);


        // ACTION_SEND_MULTIPLE takes its files as an ArrayList of Uris under EXTRA_STREAM, even
        // when there is only one.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        try {
            startActivity(Intent.createChooser(
                    intent, getString(R.string.send_to)));
        } catch (ActivityNotFoundException ex) {
            // Reached only when no app can handle the chooser intent.
            Toast.makeText(AllVisited_Places_Table_Activity.this, getString(R.string.error_file), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds the output folder under external storage, named after the app, and writes the PDF
     * there via PrintDocument.
     */
    private void CreatePDF() {
        root = Environment.getExternalStorageDirectory().toString() + "/" + getApplicationContext().getString(R.string.app_name);
        // create the output folder
        File myDir = new File(root);
        if (!myDir.exists()) {
            // The result of mkdirs is not checked; if the folder can't be made, the
            // FileOutputStream in PrintDocument throws and its catch logs it, so no viewer or
            // chooser opens.
            myDir.mkdirs();
        }

        try {
            PrintDocument(myDir.getPath() + DEST);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the table to the given path, then opens it in a viewer and offers it for sharing; any
     * failure along the way is logged and stops the later steps.
     */
    public void PrintDocument(String pdf_file_path) throws IOException {

        try {
            // Margins are left 5, right 5, top 50 and bottom 0 points.
            Document document = new Document(PageSize.PENGUIN_SMALL_PAPERBACK,5.0f, 5.0f, 50.0f, 0.0f);
            PdfWriter.getInstance(document, new FileOutputStream(pdf_file_path));

            // The document must be open before addTable adds content, and closed before the file
            // is read, since close finishes writing the file.
            document.open();
            addTable(document);

            document.close();

            File file = new File(pdf_file_path);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            sharePdf(pdf_file_path);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the given number of single-space paragraphs as blank lines; zero or a negative
     * number adds none.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Adds a title paragraph and a six-column table: a blue header row, then one row per city in
     * array_city. Every row must add exactly six cells, otherwise later cells shift into the wrong
     * columns.
     */
    private void addTable(Document document) {

        try {


            // font4 is white for the blue header cells; font5 is black for the title and the data
            // cells.
            Font font4 = new Font(Font.FontFamily.HELVETICA, 7, Font.BOLD,
                    BaseColor.WHITE);


            Font font5 = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD,
                    BaseColor.BLACK);



            // Relative widths summing to 17.3, so at 100% page width the DATES column gets 4.4 /
            // 17.3, about 25%, to fit the stacked date ranges.
            float[] columnWidths = new float[]{3.0f, 3.0f, 3.3f , 1.8f , 1.8f , 4.4f};
            PdfPTable table = new PdfPTable(columnWidths);


            // set table width a percentage of the page width
            table.setWidthPercentage(100f);

            // These defaults apply only to cells added as plain strings, such as the placeholder
            // row; PdfPCell objects carry their own alignment.
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);



            Paragraph preface = new Paragraph();
            // Title followed by one empty line
            preface.add(new Paragraph(" Visited Places : ", font5));

            addEmptyLine(preface, 1);
            document.add(preface);


            Phrase phrase4 = new Phrase("CITY", font4);
            PdfPCell cell4 = new PdfPCell(phrase4);
            cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell4.setUseAscender(true);
            cell4.setBackgroundColor(BaseColor.BLUE);
            cell4.setPadding(5);

            table.addCell(cell4);
            // Marks the first row as a header that repeats at the top of each page if the table
            // spans pages; the later calls set the same value again.
            table.setHeaderRows(1);



            Phrase phrase40 = new Phrase("COUNTRY", font4);
            PdfPCell cell40 = new PdfPCell(phrase40);
            cell40.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell40.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell40.setUseAscender(true);
            cell40.setBackgroundColor(BaseColor.BLUE);
            cell40.setPadding(5);

            table.addCell(cell40);
            table.setHeaderRows(1);


            Phrase phrase41 = new Phrase("CONTINENTS", font4);
            PdfPCell cell41 = new PdfPCell(phrase41);
            cell41.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell41.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell41.setUseAscender(true);
            cell41.setBackgroundColor(BaseColor.BLUE);
            cell41.setPadding(5);

            table.addCell(cell41);
            table.setHeaderRows(1);


            Phrase phrase12 = new Phrase("DAYS", font4);
            PdfPCell cell12 = new PdfPCell(phrase12);
            cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell12.setUseAscender(true);
            cell12.setBackgroundColor(BaseColor.BLUE);
            cell12.setPadding(5);

            table.addCell(cell12);
            table.setHeaderRows(1);


            Phrase phrase555 = new Phrase("TIMES", font4);
            PdfPCell cell555 = new PdfPCell(phrase555);
            cell555.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell555.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell555.setUseAscender(true);
            cell555.setBackgroundColor(BaseColor.BLUE);
            cell555.setPadding(5);

            table.addCell(cell555);
            table.setHeaderRows(1);


            Phrase phrase55 = new Phrase("DATES", font4);
            PdfPCell cell55 = new PdfPCell(phrase55);
            cell55.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell55.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell55.setUseAscender(true);
            cell55.setBackgroundColor(BaseColor.BLUE);
            cell55.setPadding(5);

            table.addCell(cell55);
            table.setHeaderRows(1);



            // Each city adds three cells here and three in Check_Total_Days_PDF, completing its
            // six-column row.
            if(array_city.size()!=0)
            {
                for(int i=0;i<array_city.size();i++)
                {

                    AllCitiesData data=array_city.get(i);
                    String city_name=data.City_Name;

                    Phrase phrase3 = new Phrase(city_name, font5);
                    PdfPCell cell3 = new PdfPCell(phrase3);
                    cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell3.setUseAscender(true);
                    cell3.setPadding(5);
                    table.addCell(cell3);

                    String Country_name=data.CountryName;

                    Phrase phrase30 = new Phrase(Country_name, font5);
                    PdfPCell cell30 = new PdfPCell(phrase30);
                    cell30.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell30.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell30.setUseAscender(true);
                    cell30.setPadding(5);
                    table.addCell(cell30);


                    String continent_name=data.Continents;
                    Phrase phrase301 = new Phrase(continent_name, font5);
                    PdfPCell cell301 = new PdfPCell(phrase301);
                    cell301.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell301.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell301.setUseAscender(true);
                    cell301.setPadding(5);
                    table.addCell(cell301);


                    // Adds the DAYS, TIMES and DATES cells for this city from its stored visits.
                    Check_Total_Days_PDF(data.row_ID,table,font5);

                }
            }
            else
            {
                    // Placeholder row of six default cells, used when no cities were loaded.
                    table.addCell("-");
                    table.addCell("-");
                    table.addCell("-");


                    table.addCell("0");
                    table.addCell("0");
                    table.addCell("0");
            }

            try {
                // The table goes into the document only after all rows are built; a
                // DocumentException here is logged and leaves just the title.
                document.add(table);
            } catch (DocumentException e) {
                e.printStackTrace();
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads one city's visits from the database and adds exactly three cells: total days, number
     * of visits, and the date ranges. It opens and closes its own database connection, once for
     * each city.
     */
    private void Check_Total_Days_PDF(int city_id,PdfPTable table,Font font5) {

               int tot_days=0;
               StringBuilder stringBuilder = new StringBuilder();
               SQLiteDataFunctionQueries sqLiteDatabaseFunctions= new SQLiteDataFunctionQueries(this);
               sqLiteDatabaseFunctions.openToRead();
               ArrayList<AllTravelTimeData> array_time=new ArrayList<>();
               array_time=sqLiteDatabaseFunctions.getPerticularCityTimeDetail(city_id);
               sqLiteDatabaseFunctions.close();

               if(array_time.size()>0)
               {
                   for(int i=0;i<array_time.size();i++)
                   {
                       AllTravelTimeData data=array_time.get(i);
                       String time_st=data.City_Start_Time;
                       String time_end=data.City_End_Time;

                       // A visit saved without dates keeps its "Visited" labels and adds no
                       // dates, so the row keeps all its cells.
                       if(time_st.contains("Visited") || time_end.contains("Visited"))
                       {
                           continue;
                       }

                       Date d1 = null;
                       Date d2 = null;
                       // Stored times must match "EEE dd MMM yyyy" in the device's default
                       // locale; a visit whose dates don't parse, such as one saved under
                       // another language, is skipped like an undated one.
                       try {
                           d1 = new SimpleDateFormat("EEE dd MMM yyyy").parse(time_st);
                           d2 = new SimpleDateFormat("EEE dd MMM yyyy").parse(time_end);
                       } catch (ParseException e) {
                           e.printStackTrace();
                           continue;
                       }

                       // Dates are converted to two-digit-year "dd/MM/yy" because that is the form
                       // getCountOfDays parses.
                       String formattedDate1 = new SimpleDateFormat("dd/MM/yy").format(d1);
                       String formattedDate2 = new SimpleDateFormat("dd/MM/yy").format(d2);

                       // Each range, for example "01/03/24-05/03/24", is followed by two newlines,
                       // so the ranges stack in one cell with a blank line between them.
                       stringBuilder.append(formattedDate1+"-"+formattedDate2);
                       stringBuilder.append("\n\n");

                       // Adds end minus start: 01/03/24 to 05/03/24 gives 4, and a same-day visit
                       // gives 0.
                       int days = getCountOfDays(formattedDate1, formattedDate2);

                       tot_days=tot_days+days;

                   }
                   String fi_time= stringBuilder.toString();

                   Phrase phrase555 = new Phrase(String.valueOf(tot_days), font5);
                   PdfPCell cell555 = new PdfPCell(phrase555);
                   cell555.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell555.setVerticalAlignment(Element.ALIGN_MIDDLE);
                   cell555.setUseAscender(true);
                   cell555.setPadding(5);
                   table.addCell(cell555);


                   // TIMES counts every stored visit, including undated or unparseable ones that
                   // add no days or dates.
                   Phrase phrase5 = new Phrase(String.valueOf(array_time.size()), font5);
                   PdfPCell cell5 = new PdfPCell(phrase5);
                   cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
                   cell5.setUseAscender(true);
                   cell5.setPadding(5);
                   table.addCell(cell5);

                   Phrase phrase51 = new Phrase(fi_time, font5);
                   PdfPCell cell51 = new PdfPCell(phrase51);
                   cell51.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell51.setVerticalAlignment(Element.ALIGN_MIDDLE);
                   cell51.setUseAscender(true);
                   cell51.setPadding(5);
                   table.addCell(cell51);

               }
               else
               {
                   // A city with no stored visits still gets its three cells, 0, 0 and a dash, so
                   // the row stays six cells wide.
                   Phrase phrase555 = new Phrase("0", font5);
                   PdfPCell cell555 = new PdfPCell(phrase555);
                   cell555.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell555.setVerticalAlignment(Element.ALIGN_MIDDLE);
                   cell555.setUseAscender(true);
                   cell555.setPadding(5);
                   table.addCell(cell555);

                   Phrase phrase5 = new Phrase("0", font5);
                   PdfPCell cell5 = new PdfPCell(phrase5);
                   cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
                   cell5.setUseAscender(true);
                   cell5.setPadding(5);
                   table.addCell(cell5);

                   Phrase phrase51 = new Phrase("-", font5);
                   PdfPCell cell51 = new PdfPCell(phrase51);
                   cell51.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell51.setVerticalAlignment(Element.ALIGN_MIDDLE);
                   cell51.setUseAscender(true);
                   cell51.setPadding(5);
                   table.addCell(cell51);
               }
    }


    /**
     * Whole days between two "dd/MM/yy" strings, rounded so that a span a daylight-saving change
     * makes an hour short loses no day. The two-digit year is placed in the century around the
     * current date.
     */
    public int getCountOfDays(String createdDateString, String expireDateString) {
        // Uses the device's default locale, like the "EEE dd MMM yyyy" parse in
        // Check_Total_Days_PDF.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");

        Date createdConvertedDate = null, expireCovertedDate = null;
        try {
            createdConvertedDate = dateFormat.parse(createdDateString);
            expireCovertedDate = dateFormat.parse(expireDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar start = new GregorianCalendar();
        start.setTime(createdConvertedDate);

        Calendar end = new GregorianCalendar();
        end.setTime(expireCovertedDate);

        // For example, 01/03/24 to 05/03/24 gives 4 × 86,400,000 ms and returns 4; an end before
        // the start gives a negative count.
        long diff = end.getTimeInMillis() - start.getTimeInMillis();
        float dayCount = (float) diff / (24 * 60 * 60 * 1000);

        return Math.round(dayCount);
    }


    /**
     * Loads the visited cities into array_city and shows them in the list, or hides the list when
     * there are none.
     */
    private void getCity() {

        sqlite_data_queries = new SQLiteDataFunctionQueries(this);
        sqlite_data_queries.openToRead();

        // clear empties the old list, and the field then refers to the list the query returns,
        // which addTable reads later.
        array_city.clear();
        array_city = sqlite_data_queries.getVisitedCityList();
        sqlite_data_queries.close();

        if (array_city.size() != 0) {
            visited_City_TableAdapter = new Visited_City_TableAdapter(this, array_city);
            mContinents_RecyclerView.setAdapter(visited_City_TableAdapter);
        } else
        {
            mContinents_RecyclerView.setVisibility(View.GONE);
        }

    }

    SQLiteDataFunctionQueries sqlite_data_queries;


    @Override
    public void onResume() {
        try {
            super.onResume();
            activity = AllVisited_Places_Table_Activity.this;
            AdMobConsent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Load ads depending on user settings and consent

    private void AdMobConsent() {

        // Ads load only when they are not removed, the device is online, and, for a user flagged
        // as EEA, consent has already been set; in every other case the ad area is hidden or the
        // consent process runs.
        boolean isRemoveAds = FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        if (!isRemoveAds) {
            if (eu_consent_Class.isOnline(AllVisited_Places_Table_Activity.this)) {

                boolean isEEA = FastSave.getInstance().getBoolean("EEA_USER", false);

                if (isEEA) {
                    boolean isSet = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (isSet) {
                        AdsProcess();
                    } else
                        eu_consent_Class.DoConsentProcess(AllVisited_Places_Table_Activity.this, activity);
                } else {
                    AdsProcess();
                }

            } else {
                HideViews();
            }
        } else {
            HideViews();
        }

    }

    /**
     * Loads the banner only when the GOOGLE_PLAY_STORE_USERS_ONLY flag is true; otherwise the ad
     * area is hidden.
     */
    private void AdsProcess() {
        boolean isNormalAdsUser = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);

        if (isNormalAdsUser) {
            LoadAd();
        } else {
            HideViews();
        }
    }


    /**
     * Hides the ad container, which also collapses its space in the layout.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }



    private void LoadAd() {
        try {

            Bundle extras = new Bundle();
            // "npa" = "1" is the AdMob extra that requests non-personalized ads; the bundle is
            // attached only when the preference below is on.
            extras.putString("npa", "1");


            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                // Request Non-Personalize Ads @preferences...
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }


            //  Load Banner Ads...
            AdView adView = new AdView(this);
            adView.setAdSize(getAdSize());
            // The ad unit id comes from eu_consent_Helper.
            adView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);

            rel_ad_layout = findViewById(R.id.ad_layout);
            // Clearing first keeps only one banner in the layout when a later resume loads another.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(adView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an anchored adaptive banner size for the full screen width in the current
     * orientation.
     */
    private AdSize getAdSize()
    {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units: 1080 px at density 2.75 gives 392 after
        // truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
