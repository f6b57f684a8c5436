/*
 * Seeds saved visits, opens the table from the visited list and checks each column of its rows. It
 * then taps share and reads the written PDF back with iText, and inspects the intents that share
 * started. Every PDF check goes through sharePdf, which reads only page 1 of the file at pdfFile.
 * Days and times add up over a city's visits. Visits whose dates cannot be read add no days but
 * still count as times.
 */
package com.solsavo.pack.traveltracker.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * The table button on the visited list shows one row per visited city with its days, visits
 * and dates, and "share" writes them to a PDF, opens it and offers it for sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitedTableTest {

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its path roots in a static cache keyed by authority. Clearing that
        // cache before every test stops roots from an earlier test's environment from being reused
        // for the share URI.
        Trips.forgetFileProviderRoots();
    }

    /**
     * Opens the visited list directly, without going through home, then taps its rel_table button
     * and returns the table activity that started.
     */
    private static AllVisited_Places_Table_Activity openFromVisitedList() {
        AllVisited_Places_List_Activity list =
                Robolectric.buildActivity(AllVisited_Places_List_Activity.class).setup().get();
        return Trips.open(list, R.id.rel_table, AllVisited_Places_Table_Activity.class).get();
    }

    /** <external storage>/<app name>/MyBeenPlaces.pdf */
    private static File pdfFile() {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/MyBeenPlaces.pdf");
    }

    /** Taps share and returns the text of the written PDF's first page. */
    private static String sharePdf(AllVisited_Places_Table_Activity table) throws Exception {
        // The file is checked right after the click, so the test needs the PDF to be fully written
        // by the time performClick returns.
        table.findViewById(R.id.rel_share_pdf).performClick();
        File pdf = pdfFile();
        assertTrue(pdf.exists());
        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            // Only page 1 is read, so every asserted row must land on the first page.
            return PdfTextExtractor.getTextFromPage(reader, 1);
        } finally {
            // Closing in finally releases the file even when text extraction throws.
            reader.close();
        }
    }

    @Test
    public void tableShowsEachVisitedCityAndShareWritesOpensAndSharesThePdf() throws Exception {
        // Tokyo has one 2-day visit, while Paris has two visits of 3 days and 1 day, so Paris
        // shows 4 days and 2 times.
        Trips.visit(1, "Mon 08 Jan 2024", "Wed 10 Jan 2024");
        Trips.visit(20, "Mon 01 Jan 2024", "Thu 04 Jan 2024");
        Trips.visit(20, "Mon 05 Feb 2024", "Tue 06 Feb 2024");

        AllVisited_Places_Table_Activity table = openFromVisitedList();
        RecyclerView rows = table.findViewById(R.id.continents_recyclerView);
        // Each field id reads one column, and the rows keep the table's own order, with Tokyo
        // before Paris.
        assertEquals("[Tokyo, Paris]", Trips.texts(rows, R.id.city_name).toString());
        assertEquals("[Japan, France]", Trips.texts(rows, R.id.country_name).toString());
        assertEquals("[Asia, Europe]", Trips.texts(rows, R.id.continents_name).toString());
        assertEquals("[2, 4]", Trips.texts(rows, R.id.total_days).toString());
        assertEquals("[1, 2]", Trips.texts(rows, R.id.total_times).toString());
        // Each visit is shown as dd/MM/yy-dd/MM/yy followed by a line break, so Paris's cell holds
        // two lines and Tokyo's holds one.
        assertEquals("[08/01/24-10/01/24\n, 01/01/24-04/01/24\n05/02/24-06/02/24\n]",
                Trips.texts(rows, R.id.dates_txt).toString());

        String text = sharePdf(table);
        // Multi-line DATES cells are centred, so their lines land around the row's other cells.
        for (String cells : new String[]{"Tokyo Japan Asia 2 1", "Paris France Europe 4 2",
                "08/01/24-10/01/24", "01/01/24-04/01/24", "05/02/24-06/02/24"}) {
            assertTrue(text, text.contains(cells));
        }

        // getNextStartedActivity gives the latest start first: the chooser, after the viewer.
        Intent chooser = shadowOf(table).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The send carries exactly one stream, which is a content URI under the app's own
        // authority rather than a file URI.
        assertEquals(1, streams.size());
        assertEquals("content", streams.get(0).getScheme());
        assertEquals("com.solsavo.pack.traveltracker.nb", streams.get(0).getAuthority());
        assertTrue(streams.get(0).getPath(), streams.get(0).getPath().endsWith("/MyBeenPlaces.pdf"));

        Intent view = shadowOf(table).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer, which started first, gets the plain file URI of the same PDF, unlike the
        // content URI that is shared.
        assertEquals(Uri.fromFile(pdfFile()), view.getData());
    }

    @Test
    public void aCitySavedWithoutDatesOrUnderAnotherLanguageKeepsTheTableAndPdfRowsInStep() throws Exception {
        // Saving a city as been without picking dates stores its date labels as the visit.
        Trips.visit(20, "Visited From", "Visited To");
        // The label visit and this German-style visit both add 0 days but still count as visits,
        // which is why Paris ends at 0 days and 2 times.
        Trips.visit(20, "Mo. 08 Jan. 2024", "Mi. 10 Jan. 2024");
        Trips.visit(21, "Fri 05 Jan 2024", "Sat 06 Jan 2024");

        AllVisited_Places_Table_Activity table = openFromVisitedList();
        RecyclerView rows = table.findViewById(R.id.continents_recyclerView);
        assertEquals("[Paris, Nice]", Trips.texts(rows, R.id.city_name).toString());
        assertEquals("[0, 1]", Trips.texts(rows, R.id.total_days).toString());
        assertEquals("[2, 1]", Trips.texts(rows, R.id.total_times).toString());

        String text = sharePdf(table);
        // Paris's unreadable visits print no date line, so the only range in the text is Nice's, 5
        // to 6 Jan, which sits between the two rows.
        assertTrue(text, text.contains("Paris France Europe 0 2\n05/01/24-06/01/24\nNice France Europe 1 1"));
    }

    @Test
    public void withNoVisitedCityThePdfHoldsThePlaceholderRow() throws Exception {
        AllVisited_Places_Table_Activity table = openFromVisitedList();
        // With no rows the list is hidden, yet share still writes a PDF.
        assertEquals(View.GONE, table.findViewById(R.id.continents_recyclerView).getVisibility());
        String text = sharePdf(table);
        // The header row is followed by a single placeholder row, with dashes for the three names
        // and 0 for days, times and dates.
        assertTrue(text, text.contains("CITY COUNTRY CONTINENTS DAYS TIMES DATES\n- - - 0 0 0"));
    }

    @Test
    public void aVisitAcrossTheClockChangeCountsItsWholeDays() throws Throwable {
        // 30 Mar to 1 Apr 2024 spans Berlin's switch to summer time on 31 Mar, so only 47 hours
        // pass, yet the table must still show 2 days.
        Trips.visit(20, "Sat 30 Mar 2024", "Mon 01 Apr 2024");
        Trips.inBerlin(() -> {
            AllVisited_Places_Table_Activity table = openFromVisitedList();
            assertEquals("[2]", Trips.texts(table.findViewById(R.id.continents_recyclerView), R.id.total_days).toString());
        });
    }
}
