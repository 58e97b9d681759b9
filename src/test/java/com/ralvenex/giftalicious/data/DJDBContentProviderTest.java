package com.ralvenex.giftalicious.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvenex.giftalicious.GlobalVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DJDBContentProviderTest {

    private static final Uri WWIGT = DJDBContentProvider.CONTENT_URI;

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        GlobalVariables.gvstrDeviceIDKey = "device1";
    }

    // ---- helpers

    private static Uri path(String name) {
        return Uri.parse(WWIGT + "/" + name);
    }

    /** Inserts a Universal row from column, value pairs and returns its id. */
    private long insert(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return Long.parseLong(resolver.insert(WWIGT, values).getLastPathSegment());
    }

    private long gift(String name, String whoFor, String store, String cost, String quantity, String date, String tags) {
        return insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", name, "tracked_item_category", whoFor,
                "tracked_item_description", store, "number_real_01", cost, "tracked_item_quantity", quantity,
                "date_time_begin", date, "tags", tags, "date_created", "2026-01-05 10:00:00.000");
    }

    private long tracking(String category, String value, String itemCategory, String begin, String seq, String quantity, String pleased) {
        return insert("pseudo_table", "tracking", "tracking_category", category, "tracked_item_value", value,
                "tracked_item_category", itemCategory, "date_time_begin", begin, "seq_rev_chron", seq,
                "tracked_item_quantity", quantity, "pleased_rating", pleased);
    }

    private void analysisLog(String from, String to, String toPlus1, String days, String trackingType) {
        ContentValues values = new ContentValues();
        values.put("date_from", from);
        values.put("date_to", to);
        values.put("date_to_plus1", toPlus1);
        values.put("no_of_days_being_analysed", days);
        values.put("tracking_type_selected", trackingType);
        resolver.insert(path("ALL_AnalysisLog_RECORDS_19"), values);
    }

    private Cursor query(String name, String... selectionArgs) {
        return sorted(name, null, selectionArgs);
    }

    private Cursor sorted(String name, String sortOrder, String... selectionArgs) {
        return resolver.query(path(name), null, null, selectionArgs, sortOrder);
    }

    /** One column of every row, as text. */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        int index = cursor.getColumnIndexOrThrow(name);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.moveToPosition(-1);
        return values;
    }

    private static List<String> list(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }

    private static String get(Cursor cursor, int row, String name) {
        cursor.moveToPosition(row);
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    private static double number(Cursor cursor, int row, String name) {
        cursor.moveToPosition(row);
        return cursor.getDouble(cursor.getColumnIndexOrThrow(name));
    }

    // ---- J15 schema

    @Test
    public void aNewDatabaseIsBuiltAtVersion36WithViewsOnTheLiveUniversalTable() {
        Cursor master = query("SQLITE_MASTER_TABLE_CONTENTS_7");
        List<String> names = column(master, "name");
        for (String name : new String[] { "Universal", "UniversalBAK", "Analyse0plusminus", "Analysis", "Analyse3nextrecdata",
                "AnalysisLog", "AnalysisESWM", "Uni_view_appstartup", "Uni_view_deletedrecordhistory", "Uni_view_lookups",
                "Uni_view_tracking", "Uni_view_tracking_main_menu", "Uni_view_tracking_latesttrackeditemvaluepercategory",
                "Uni_view_tracking_Activity", "Uni_view_lookups_activity_category",
                "Uni_view_tracking_Activity_date_time_begin_ASC", "Uni_view_date_time_begin_formats",
                "Uni_ix_date_time_begin_desc", "Uni_ix_tracking_type_aembeswm", "Uni_ix_pseudo_table",
                "Uni_ix_date_time_begin_asc", "Uni_ix_seq_rev_chron", "ix_seq_rev_chron" }) {
            assertTrue(name, names.contains(name));
        }
        assertEquals(36, GlobalVariables.gviDbVersion);
        for (int row = 0; row < master.getCount(); row++) {
            if (get(master, row, "type").equals("view")) {
                assertFalse(get(master, row, "name"), "UniversalBAK".equals(get(master, row, "tbl_name")));
            }
        }

        insert("pseudo_table", "appstartup", "tracked_item_value", "started", "latitude", "1.5");
        Cursor startups = query("Uni_view_appstartup");
        assertEquals(list("started"), column(startups, "tracked_item_value"));
        assertEquals(list("1.5"), column(startups, "latitude"));
    }

    @Test
    public void anOlderDatabaseIsUpgradedTo36AndKeepsItsRows() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("giftalicious.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The schema as version 7 built it.
        old.execSQL("CREATE TABLE if not exists Universal (_id integer PRIMARY KEY autoincrement,pseudo_table text, "
                + "date_created text, date_updated text, tracking_category text, tracked_item_value text, "
                + "tracked_item_category text, tracked_item_description text, tracked_item_quantity real, "
                + "date_time_begin text, date_time_end text, duration_seconds integer );");
        old.execSQL("INSERT INTO Universal (pseudo_table, date_created, tracking_category, tracked_item_value, date_time_begin) "
                + "VALUES ('tracking', '2012-01-05 10:00:00', 'Activity', 'Walk', '2012-01-05 10:00:00')");
        old.execSQL("INSERT INTO Universal (pseudo_table, tracking_category, tracked_item_value) "
                + "VALUES ('lookups', 'activity_category', 'Walk')");
        old.execSQL("INSERT INTO Universal (pseudo_table, tracking_category, tracked_item_value) "
                + "VALUES ('lookups', 'mood', 'Happy')");
        old.setVersion(7);
        old.close();

        Cursor rows = resolver.query(WWIGT, null, null, null, "_id");
        assertEquals(36, GlobalVariables.gviDbVersion);
        assertEquals(list("Walk", "Happy"), column(rows, "tracked_item_value"));
        assertTrue(get(rows, 0, "my_pk").endsWith(" 2012-01-05 10:00:00 1"));
        assertEquals(list("1"), column(query("Uni_lookups_CountOfRecords_Q9"), "CountOf_id"));

        long id = insert("pseudo_table", "tracking", "tracking_category", "Activity", "tracked_item_value", "Run",
                "date_time_begin", "2026-01-01 08:00:00", "seq_rev_chron", "1");
        assertEquals(list("2"), column(query("Uni_view_tracking_Activity_grpbycategory_Q4"), "_id"));
        assertTrue(id > 2);
    }

    // ---- J16 records

    @Test
    public void recordsAreInsertedQueriedUpdatedAndDeletedByTableAndByRow() {
        long first = insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", "Kite");
        assertEquals(first, GlobalVariables.gvlIdOfInsertedUniversalRecord);
        long second = insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", "Zebra");
        assertEquals(list("Kite", "Zebra"), column(resolver.query(WWIGT, null, null, null, "_id"), "tracked_item_value"));
        assertEquals(list("Zebra"), column(resolver.query(path(String.valueOf(second)), null, null, null, null), "tracked_item_value"));
        assertEquals(0, resolver.query(path(String.valueOf(second)), null, "tracked_item_value = ?", new String[] { "Kite" }, null).getCount());

        ContentValues values = new ContentValues();
        values.put("tags", "archived");
        assertEquals(0, resolver.update(path(String.valueOf(first)), values, "tracked_item_value = ?", new String[] { "Zebra" }));
        assertEquals(1, resolver.update(path(String.valueOf(first)), values, null, null));
        values.put("text01", "purchased");
        assertEquals(2, resolver.update(WWIGT, values, "pseudo_table = ?", new String[] { "giftaliciouspseudotable" }));
        assertEquals(list("archived", "archived"), column(resolver.query(WWIGT, null, null, null, null), "tags"));

        assertEquals(1, resolver.delete(path(String.valueOf(first)), null, null));
        assertEquals(list("Zebra"), column(resolver.query(WWIGT, null, null, null, null), "tracked_item_value"));
        assertEquals(1, resolver.delete(WWIGT, null, null));
        assertEquals(0, resolver.query(WWIGT, null, null, null, null).getCount());
    }

    @Test
    public void analysisLogRowsGoToTheirOwnTable() {
        analysisLog("2026-01-01", "2026-01-10", "2026-01-11", "10", "Activity");
        assertEquals(1, GlobalVariables.gvlIdOfInsertedAnalysisLogRecord);
        assertEquals(0, resolver.query(WWIGT, null, null, null, null).getCount());
    }

    @Test
    public void everyPathHasATypeAndAnUnknownPathIsRefused() {
        String dir = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
        assertEquals(dir, resolver.getType(WWIGT));
        assertEquals("vnd.android.cursor.item/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems",
                resolver.getType(path("7")));
        for (String name : new String[] { "Uni_view_tracking_latesttrackeditemvaluepercategory_Q3",
                "Uni_view_tracking_Activity_grpbycategory_Q4", "Uni_view_appstartup", "SQLITE_MASTER_TABLE_CONTENTS_7",
                "Uni_GroupBy_pseudo_table_Q8", "Uni_lookups_CountOfRecords_Q9", "Uni_appstartup_RecordCount_Q10",
                "Uni_lookups_activity_category_Q12", "Uni_lookups_activity_categories_for_spinner_Q14",
                "Uni_view_tracking_main_menu", "Analyse_By_Category", "ALL_AnalysisLog_RECORDS_19", "Fill_in_seq_rev_chron_Q20",
                "Analyse_By_Item_21", "Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22",
                "Analyse_By_ESWM_Ratings_23", "Analyse_By_EWM_Ratings_24", "Where_main_menu_25", "Items_main_menu_26",
                "Giftalicious_main_menu_total_cost_calculated_27", "Number_of_user_entered_records_28" }) {
            assertEquals(name, dir, resolver.getType(path(name)));
        }
        String sample = "vnd.android.cursor.dir/vnd.com.ralvenex.wwigt3.data.trackercontentprovider.trackeditems";
        assertEquals(sample, resolver.getType(path("Sample_Data_Records_29")));
        assertEquals(sample, resolver.getType(path("Delete_Sample_Data_Records_30")));

        Uri unknown = path("abc");
        try {
            resolver.query(unknown, null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.insert(path("1"), new ContentValues());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.update(unknown, new ContentValues(), null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.delete(unknown, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.getType(unknown);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    // ---- J17 gift lists

    private void giftIdeas() {
        gift("Zebra", "Ann", "Zoo shop", "20", "1", "2025-12-25", "");
        gift("Kite", "Amy", "Toy shop", "5", "5", "2026-03-01", "");
        gift("Old doll", "Ann", "Toy shop", "8", "1", "2024-12-25", "archived");
        insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", "No tags");
        insert("pseudo_table", "tracking", "tracked_item_value", "Toy walk", "tags", "");
    }

    @Test
    public void giftListFiltersBySearchAndArchivedAndSortsByEachKey() {
        giftIdeas();
        assertEquals(list("Zebra", "Kite"), column(query("Items_main_menu_26", "%%", ""), "tracked_item_value"));
        assertEquals(list("Zebra", "Kite"), column(query("Items_main_menu_26", "", "not archived"), "tracked_item_value"));
        assertEquals(list("Old doll"), column(query("Items_main_menu_26", "%%", "archived"), "tracked_item_value"));
        assertEquals(list("Kite"), column(query("Items_main_menu_26", "%toy%", ""), "tracked_item_value"));
        assertEquals(list("Old doll"), column(query("Items_main_menu_26", "%toy%", "Archived"), "tracked_item_value"));

        assertEquals(list("Kite", "Zebra"), column(sorted("Items_main_menu_26", "Item", "%%", ""), "tracked_item_value"));
        assertEquals(list("Zebra", "Kite"), column(sorted("Items_main_menu_26", "when", "%%", ""), "tracked_item_value"));
        assertEquals(list("Kite", "Zebra"), column(sorted("Items_main_menu_26", "for these people", "%%", ""), "tracked_item_value"));
        assertEquals(list("Zebra", "Kite"), column(sorted("Items_main_menu_26", "item cost", "%%", ""), "tracked_item_value"));
        assertEquals(list("Kite", "Zebra"), column(sorted("Items_main_menu_26", "total cost", "%%", ""), "tracked_item_value"));

        Cursor list = query("Items_main_menu_26", "%%", "");
        assertEquals(25, number(list, 1, "total_cost_calculated"), 0);
        assertEquals("2026-03-01", get(list, 1, "begindateyyyyMMdd"));
        assertEquals("Sun Mar 01, 2026", get(list, 1, "begindateDddMmmddyyyy"));
    }

    @Test
    public void giftTotalsCoverTheSameRowsAsTheList() {
        giftIdeas();
        Cursor totals = query("Giftalicious_main_menu_total_cost_calculated_27", "%%", "");
        assertEquals(45, number(totals, 0, "total_cost_calculated"), 0);
        assertEquals(6, number(totals, 0, "sum_of_quantity"), 0);
        assertEquals(2, number(totals, 0, "count_of_id"), 0);
        assertEquals(7.5, number(totals, 0, "average_price"), 0);

        totals = query("Giftalicious_main_menu_total_cost_calculated_27", "%toy%", "archived");
        assertEquals(8, number(totals, 0, "total_cost_calculated"), 0);
        assertEquals(1, number(totals, 0, "count_of_id"), 0);
    }

    @Test
    public void userEnteredRecordsAreCountedFromTheLaunchDateWithTheArchivedOnes() {
        giftIdeas();
        insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", "Early", "date_created", "2015-10-01 09:00:00.000");
        Cursor count = query("Number_of_user_entered_records_28");
        assertEquals(3, number(count, 0, "Count_id"), 0);
        assertEquals(1, number(count, 0, "ArchivedCount"), 0);
        assertEquals("2026-01-05 10:00:00.000", get(count, 0, "Min_date_created"));
    }

    @Test
    public void sampleDataIsListedAndDeleted() {
        giftIdeas();
        gift("A zebra soft toy (sample data)", "Ann", "", "9", "1", "", "");
        gift("Socks (Sample Data 2)", "Bob", "", "3", "1", "", "");
        assertEquals(list("A zebra soft toy (sample data)", "Socks (Sample Data 2)"),
                column(query("Sample_Data_Records_29"), "tracked_item_value"));
        assertEquals(0, query("Delete_Sample_Data_Records_30").getCount());
        assertEquals(0, query("Sample_Data_Records_29").getCount());
        assertEquals(list("Zebra", "Kite"), column(query("Items_main_menu_26", "%%", ""), "tracked_item_value"));
    }
}
