/*
 * Exercises DJDBContentProvider through an Android ContentResolver under Robolectric. It covers
 * how the giftalicious database is built and upgraded to version 36, row insert, query, update and
 * delete on the Universal table, MIME types and URI matching, and the named query paths behind the
 * gift list, tracker menus and analyses. Each test goes through small helpers that build path URIs
 * under CONTENT_URI, insert rows from column/value pairs and read cursors back as lists of text,
 * so assertions compare whole columns in row order. Named paths take their filters as
 * selectionArgs with a null selection, so argument order matters.
 */
package com.ralvenex.giftalicious.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/**
 * Robolectric supplies the application and its database directory. Ids and counts here, such as
 * the first AnalysisLog id being 1, assume each test starts with no rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DJDBContentProviderTest {

    /**
     * Base URI for the Universal table; every named query path is this URI plus a slash and the
     * path name.
     */
    private static final Uri WWIGT = DJDBContentProvider.CONTENT_URI;

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The device ID key sits in a shared global, so each test sets it to the same value before
        // any provider call.
        GlobalVariables.gvstrDeviceIDKey = "device1";
    }

    // ---- helpers

    private static Uri path(String name) {
        // For example path("7") gives the single-row URI for _id 7, and path("Items_main_menu_26")
        // gives the gift list query.
        return Uri.parse(WWIGT + "/" + name);
    }

    /** Inserts a Universal row from column, value pairs and returns its id. */
    private long insert(String... pairs) {
        // Arguments alternate column name then value, so an odd count fails with an index error on
        // the last pair; every value is stored as text.
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        // The provider returns the new row's URI, whose last segment is the new _id.
        return Long.parseLong(resolver.insert(WWIGT, values).getLastPathSegment());
    }

    /**
     * Maps gift fields onto Universal columns: name to tracked_item_value, recipient to
     * tracked_item_category, store to tracked_item_description, cost to number_real_01. Every gift
     * gets the same date_created, which the user-entered count test relies on.
     */
    private long gift(String name, String whoFor, String store, String cost, String quantity, String date, String tags) {
        return insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", name, "tracked_item_category", whoFor,
                "tracked_item_description", store, "number_real_01", cost, "tracked_item_quantity", quantity,
                "date_time_begin", date, "tags", tags, "date_created", "2026-01-05 10:00:00.000");
    }

    /**
     * Builds one tracker record; a null argument leaves that column null, as with the
     * seq_rev_chron values the Fill_in query picks out and the rating rows that set only category,
     * value and time.
     */
    private long tracking(String category, String value, String itemCategory, String begin, String seq, String quantity, String pleased) {
        return insert("pseudo_table", "tracking", "tracking_category", category, "tracked_item_value", value,
                "tracked_item_category", itemCategory, "date_time_begin", begin, "seq_rev_chron", seq,
                "tracked_item_quantity", quantity, "pleased_rating", pleased);
    }

    /**
     * AnalysisLog rows go to their own path, not the table URI. The 10 days logged in the tests
     * match the divisor seen in the per-day averages.
     */
    private void analysisLog(String from, String to, String toPlus1, String days, String trackingType) {
        ContentValues values = new ContentValues();
        values.put("date_from", from);
        values.put("date_to", to);
        values.put("date_to_plus1", toPlus1);
        values.put("no_of_days_being_analysed", days);
        values.put("tracking_type_selected", trackingType);
        resolver.insert(path("ALL_AnalysisLog_RECORDS_19"), values);
    }

    /**
     * Filters travel only as selectionArgs; the selection itself stays null.
     */
    private Cursor query(String name, String... selectionArgs) {
        return sorted(name, null, selectionArgs);
    }

    /**
     * sortOrder goes straight to the provider; the gift list reads it as a key word such as "Item"
     * or "when" rather than SQL.
     */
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
        // Rewinding to before the first row lets the same cursor be read again, as when the
        // startup view is checked for two columns.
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
        // Seeks directly, so it works wherever column() left the cursor.
        cursor.moveToPosition(row);
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    private static double number(Cursor cursor, int row, String name) {
        cursor.moveToPosition(row);
        // getDouble lets totals such as 7.5 and 2.6667 be compared with a tolerance.
        return cursor.getDouble(cursor.getColumnIndexOrThrow(name));
    }

    // ---- J15 schema

    @Test
    public void aNewDatabaseIsBuiltAtVersion36WithViewsOnTheLiveUniversalTable() {
        // The first query opens the provider's database and so creates it; sqlite_master lists
        // tables, views and indexes alike by name.
        Cursor master = query("SQLITE_MASTER_TABLE_CONTENTS_7");
        List<String> names = column(master, "name");
        for (String name : new String[] { "Universal", "UniversalBAK", "Analyse0plusminus", "Analysis", "Analyse3nextrecdata",
                "AnalysisLog", "AnalysisESWM", "Uni_view_appstartup", "Uni_view_deletedrecordhistory", "Uni_view_lookups",
                "Uni_view_tracking", "Uni_view_tracking_main_menu", "Uni_view_tracking_latesttrackeditemvaluepercategory",
                "Uni_view_tracking_Activity", "Uni_view_lookups_activity_category",
                "Uni_view_tracking_Activity_date_time_begin_ASC", "Uni_view_date_time_begin_formats",
                "Uni_ix_date_time_begin_desc", "Uni_ix_tracking_type_aembeswm", "Uni_ix_pseudo_table",
                "Uni_ix_date_time_begin_asc", "Uni_ix_seq_rev_chron", "ix_date_time_begin_desc", "ix_tracking_type_aembeswm",
                "ix_pseudo_table", "ix_date_time_begin_asc", "ix_seq_rev_chron" }) {
            assertTrue(name, names.contains(name));
        }
        // The provider records in this global the version it opened the database at.
        assertEquals(36, GlobalVariables.gviDbVersion);
        // A view's tbl_name is its own name, so the views' SQL is read from the database file.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("giftalicious.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // No view's SQL may mention UniversalBAK, so every view reads the live Universal table.
        Cursor views = file.rawQuery("SELECT name, sql FROM sqlite_master WHERE type = 'view'", null);
        while (views.moveToNext()) {
            assertFalse(views.getString(0), views.getString(1).contains("UniversalBAK"));
        }
        file.close();

        // The startup view also exposes latitude, checked alongside the value.
        insert("pseudo_table", "appstartup", "tracked_item_value", "started", "latitude", "1.5");
        Cursor startups = query("Uni_view_appstartup");
        assertEquals(list("started"), column(startups, "tracked_item_value"));
        assertEquals(list("1.5"), column(startups, "latitude"));
    }

    @Test
    public void anOlderDatabaseIsUpgradedTo36AndKeepsItsRows() {
        // The old database is written to the very file the provider opens, before any provider
        // call, so the first query below runs the upgrade.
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
        // The stored version 7 is what makes opening run the upgrade steps instead of creation.
        old.setVersion(7);
        old.close();

        // Ordering by _id keeps the rows in insertion order.
        Cursor rows = resolver.query(WWIGT, null, null, null, "_id");
        assertEquals(36, GlobalVariables.gviDbVersion);
        // Of the three old rows only the tracking Walk row and the mood lookup remain; the
        // activity_category lookup is gone, so the lookups count below is 1.
        assertEquals(list("Walk", "Happy"), column(rows, "tracked_item_value"));
        // Only the end of my_pk is checked: the row's 2012 timestamp and then its _id, 1.
        assertTrue(get(rows, 0, "my_pk").endsWith(" 2012-01-05 10:00:00 1"));
        assertEquals(list("1"), column(query("Uni_lookups_CountOfRecords_Q9"), "CountOf_id"));

        // This Activity record has no item category, like the upgraded Walk row, so the two group
        // together and Q4 reports 2 in its _id column.
        insert("pseudo_table", "tracking", "tracking_category", "Activity", "tracked_item_value", "Run",
                "date_time_begin", "2026-01-01 08:00:00", "seq_rev_chron", "1");
        assertEquals(list("2"), column(query("Uni_view_tracking_Activity_grpbycategory_Q4"), "_id"));
    }

    @Test
    public void anUpgradeFromVersion34KeepsLatitudeAndLongitude() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("giftalicious.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // A version 36 schema with the old table put back in place is the schema as version 34 left it.
        DJDBCreateAndUpgrade.onCreate(old);
        old.execSQL("DROP TABLE Universal");
        old.execSQL("ALTER TABLE UniversalBAK RENAME TO Universal");
        // latitude and longitude hold free text here, and the upgrade must carry that text over
        // unchanged.
        old.execSQL("INSERT INTO Universal (pseudo_table, tracked_item_value, latitude, longitude) "
                + "VALUES ('giftaliciouspseudotable', 'Kite', 'comment one', 'comment two')");
        // With version 34 stored, the next open runs the upgrade from that step.
        old.setVersion(34);
        old.close();

        Cursor rows = resolver.query(WWIGT, null, null, null, null);
        assertEquals(list("Kite"), column(rows, "tracked_item_value"));
        assertEquals(list("comment one"), column(rows, "latitude"));
        assertEquals(list("comment two"), column(rows, "longitude"));
    }

    // ---- J16 records

    @Test
    public void recordsAreInsertedQueriedUpdatedAndDeletedByTableAndByRow() {
        long first = insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", "Kite");
        // insert also stores the new id in a global.
        assertEquals(first, GlobalVariables.gvlIdOfInsertedUniversalRecord);
        long second = insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", "Zebra");
        assertEquals(list("Kite", "Zebra"), column(resolver.query(WWIGT, null, null, null, "_id"), "tracked_item_value"));
        // A numeric last segment addresses one row.
        assertEquals(list("Zebra"), column(resolver.query(path(String.valueOf(second)), null, null, null, null), "tracked_item_value"));
        // On a row URI the selection is combined with the id, so a selection matching another row
        // returns nothing.
        assertEquals(0, resolver.query(path(String.valueOf(second)), null, "tracked_item_value = ?", new String[] { "Kite" }, null).getCount());

        ContentValues values = new ContentValues();
        values.put("tags", "archived");
        // Update keeps the same rule: id and selection must both match, so no row changes.
        assertEquals(0, resolver.update(path(String.valueOf(first)), values, "tracked_item_value = ?", new String[] { "Zebra" }));
        assertEquals(1, resolver.update(path(String.valueOf(first)), values, null, null));
        values.put("text01", "purchased");
        // On the table URI the selection alone decides: both giftalicious rows change, and the
        // values now carry tags and text01.
        assertEquals(2, resolver.update(WWIGT, values, "pseudo_table = ?", new String[] { "giftaliciouspseudotable" }));
        assertEquals(list("archived", "archived"), column(resolver.query(WWIGT, null, null, null, null), "tags"));

        assertEquals(1, resolver.delete(path(String.valueOf(first)), null, null));
        assertEquals(list("Zebra"), column(resolver.query(WWIGT, null, null, null, null), "tracked_item_value"));
        // A null selection on the table URI deletes every row; only Zebra is left, so the count is
        // 1.
        assertEquals(1, resolver.delete(WWIGT, null, null));
        assertEquals(0, resolver.query(WWIGT, null, null, null, null).getCount());
    }

    @Test
    public void analysisLogRowsGoToTheirOwnTable() {
        analysisLog("2026-01-01", "2026-01-10", "2026-01-11", "10", "Activity");
        // The AnalysisLog id goes to its own global, starts at 1 in an empty database, and nothing
        // is written to Universal.
        assertEquals(1, GlobalVariables.gvlIdOfInsertedAnalysisLogRecord);
        assertEquals(0, resolver.query(WWIGT, null, null, null, null).getCount());
    }

    @Test
    public void everyPathHasATypeAndAnUnknownPathIsRefused() {
        // Every named query path answers with this directory type, the same as the table URI.
        String dir = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
        assertEquals(dir, resolver.getType(WWIGT));
        // A numeric id gives the item type.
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
        // The two sample-data paths answer with a type string whose package segment differs; the
        // test pins that string as it is.
        String sample = "vnd.android.cursor.dir/vnd.com.ralvenex.wwigt3.data.trackercontentprovider.trackeditems";
        assertEquals(sample, resolver.getType(path("Sample_Data_Records_29")));
        assertEquals(sample, resolver.getType(path("Delete_Sample_Data_Records_30")));

        Uri unknown = path("abc");
        // An unknown name is refused by query, update, delete and getType with
        // IllegalArgumentException.
        try {
            resolver.query(unknown, null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Insert is refused on a row URI as well.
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
        // Two unarchived gifts and one archived, plus two rows the list must skip: a gift row
        // whose tags are null rather than empty, and a tracking row whose value contains "Toy".
        gift("Zebra", "Ann", "Zoo shop", "20", "1", "2025-12-25", "");
        gift("Kite", "Amy", "Toy shop", "5", "5", "2026-03-01", "");
        gift("Old doll", "Ann", "Toy shop", "8", "1", "2024-12-25", "archived");
        insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", "No tags");
        insert("pseudo_table", "tracking", "tracked_item_value", "Toy walk", "tags", "");
    }

    @Test
    public void giftListFiltersBySearchAndArchivedAndSortsByEachKey() {
        giftIdeas();
        // Arguments are the search pattern then the archived flag. An empty flag and "not
        // archived" both give the unarchived gifts, and the row with null tags shows in neither
        // list.
        assertEquals(list("Zebra", "Kite"), column(query("Items_main_menu_26", "%%", ""), "tracked_item_value"));
        assertEquals(list("Zebra", "Kite"), column(query("Items_main_menu_26", "", "not archived"), "tracked_item_value"));
        assertEquals(list("Old doll"), column(query("Items_main_menu_26", "%%", "archived"), "tracked_item_value"));
        // The search matches store text ignoring case: "%toy%" finds Kite's "Toy shop" but not the
        // tracking row "Toy walk".
        assertEquals(list("Kite"), column(query("Items_main_menu_26", "%toy%", ""), "tracked_item_value"));
        // The archived flag is matched ignoring case too.
        assertEquals(list("Old doll"), column(query("Items_main_menu_26", "%toy%", "Archived"), "tracked_item_value"));

        // Sort keys: "Item" by name, "when" by date ascending, "for these people" by recipient
        // (Amy before Ann), "item cost" by cost descending (20 before 5), "total cost" by total
        // descending (Kite 25 before Zebra 20).
        assertEquals(list("Kite", "Zebra"), column(sorted("Items_main_menu_26", "Item", "%%", ""), "tracked_item_value"));
        assertEquals(list("Zebra", "Kite"), column(sorted("Items_main_menu_26", "when", "%%", ""), "tracked_item_value"));
        assertEquals(list("Kite", "Zebra"), column(sorted("Items_main_menu_26", "for these people", "%%", ""), "tracked_item_value"));
        assertEquals(list("Zebra", "Kite"), column(sorted("Items_main_menu_26", "item cost", "%%", ""), "tracked_item_value"));
        assertEquals(list("Kite", "Zebra"), column(sorted("Items_main_menu_26", "total cost", "%%", ""), "tracked_item_value"));

        Cursor list = query("Items_main_menu_26", "%%", "");
        // total_cost_calculated is cost times quantity: for Kite, row 1 in the default order, 5 ×
        // 5 = 25.
        assertEquals(25, number(list, 1, "total_cost_calculated"), 0);
        assertEquals("2026-03-01", get(list, 1, "begindateyyyyMMdd"));
        assertEquals("Sun Mar 01, 2026", get(list, 1, "begindateDddMmmddyyyy"));
    }

    @Test
    public void giftTotalsCoverTheSameRowsAsTheList() {
        giftIdeas();
        Cursor totals = query("Giftalicious_main_menu_total_cost_calculated_27", "%%", "");
        // Totals cover the same two unarchived gifts: 20 × 1 + 5 × 5 = 45, quantity 1 + 5 = 6, two
        // rows, and average_price 45 / 6 = 7.5, so the average is per unit, not per row.
        assertEquals(45, number(totals, 0, "total_cost_calculated"), 0);
        assertEquals(6, number(totals, 0, "sum_of_quantity"), 0);
        assertEquals(2, number(totals, 0, "count_of_id"), 0);
        assertEquals(7.5, number(totals, 0, "average_price"), 0);

        // Same filters as the list: "toy" plus archived leaves only Old doll, 8 × 1.
        totals = query("Giftalicious_main_menu_total_cost_calculated_27", "%toy%", "archived");
        assertEquals(8, number(totals, 0, "total_cost_calculated"), 0);
        assertEquals(1, number(totals, 0, "count_of_id"), 0);
    }

    @Test
    public void userEnteredRecordsAreCountedFromTheLaunchDateWithTheArchivedOnes() {
        giftIdeas();
        // Early was created in 2015 and is left out, as is the No tags row with no date_created;
        // the three gifts dated 2026-01-05 remain, one of them archived.
        insert("pseudo_table", "giftaliciouspseudotable", "tracked_item_value", "Early", "date_created", "2015-10-01 09:00:00.000");
        Cursor count = query("Number_of_user_entered_records_28");
        assertEquals(3, number(count, 0, "Count_id"), 0);
        assertEquals(1, number(count, 0, "ArchivedCount"), 0);
        assertEquals("2026-01-05 10:00:00.000", get(count, 0, "Min_date_created"));
    }

    @Test
    public void sampleDataIsListedAndDeleted() {
        giftIdeas();
        // Sample rows are found by "sample data" in the name, ignoring case.
        gift("A zebra soft toy (sample data)", "Ann", "", "9", "1", "", "");
        gift("Socks (Sample Data 2)", "Bob", "", "3", "1", "", "");
        assertEquals(list("A zebra soft toy (sample data)", "Socks (Sample Data 2)"),
                column(query("Sample_Data_Records_29"), "tracked_item_value"));
        // Querying the delete path removes the sample rows and returns an empty cursor; the
        // ordinary gift list stays the same.
        assertEquals(0, query("Delete_Sample_Data_Records_30").getCount());
        assertEquals(0, query("Sample_Data_Records_29").getCount());
        assertEquals(list("Zebra", "Kite"), column(query("Items_main_menu_26", "%%", ""), "tracked_item_value"));
    }

    // ---- J18 tracker views

    private long[] trackingRows() {
        // The seq values set the main menu order; the rows with seq 0 and null seq are the two
        // that Fill_in_seq_rev_chron_Q20 returns, and the Swim row is the only one dated before
        // 2026.
        return new long[] {
                tracking("Activity", "Walk", "Park", "2026-01-10 08:00:00", "3", "1", "4"),
                tracking("Activity", "Read", "Home", "2026-01-10 09:30:00", "2", "2", "2"),
                tracking("Activity", "Walk", "Park", "2026-01-10 12:00:00", "1", "1", ""),
                tracking("Mood", "3", null, "2026-01-10 10:00:00", "4", "1", ""),
                tracking("Mood", "", null, "2026-01-10 11:00:00", "0", "1", ""),
                tracking("Activity", "Swim", "Pool", "2025-12-20 07:00:00", null, "1", "") };
    }

    @Test
    public void trackingViewsGiveTheLatestValueTheCountsAndTheMainMenuRows() {
        long[] ids = trackingRows();
        // One row per tracking_category: Activity gives the 12:00 Walk, and Mood gives "3", not
        // the later empty value.
        Cursor latest = query("Uni_view_tracking_latesttrackeditemvaluepercategory_Q3");
        assertEquals(list("Activity", "Mood"), column(latest, "tracking_category"));
        assertEquals(list("Walk", "3"), column(latest, "tracked_item_value"));
        // tracked_item_value_left1 holds the value's first character.
        assertEquals(list("W", "3"), column(latest, "tracked_item_value_left1"));
        assertEquals("2026-01-10 12:00:00", get(latest, 0, "date_time_begin"));

        // Q4 counts Activity records per item category in its _id column: Park 2, Home 1, Pool 1,
        // with Park's latest start at 12:00.
        Cursor byCategory = query("Uni_view_tracking_Activity_grpbycategory_Q4");
        assertEquals(list("Park", "Home", "Pool"), column(byCategory, "tracked_item_category"));
        assertEquals(list("2", "1", "1"), column(byCategory, "_id"));
        assertEquals("2026-01-10 12:00:00", get(byCategory, 0, "MaxOfdate_time_begin"));

        // Arguments are category, search pattern and earliest date; ".all." takes every category,
        // and the 2025 Swim row falls before the date.
        Cursor menu = query("Uni_view_tracking_main_menu", ".all.", "%%", "2026-01-01");
        // Rows come in seq_rev_chron order 0, 1, 2, 3, 4, which is why the times run 11:00am,
        // 12:00pm, 9:30am, 8:00am, 10:00am.
        assertEquals(list("", "Walk", "Read", "Walk", "3"), column(menu, "tracked_item_value"));
        assertEquals(list("Sat", "Sat", "Sat", "Sat", "Sat"), column(menu, "begindayddd"));
        assertEquals(list("11:00am", "12:00pm", "9:30am", "8:00am", "10:00am"), column(menu, "begintimehhmmampm"));
        // The category word is matched ignoring case, and a record on the given date itself is
        // included.
        assertEquals(list("2026-01-10"), column(query("Uni_view_tracking_main_menu", ".ALL.", "Read", "2026-01-10"), "begindateyyyymmdd"));
        // "%al%" matches only the two Walk rows, listed seq 1 before seq 3.
        menu = query("Uni_view_tracking_main_menu", "Activity", "%al%", "2025-01-01");
        assertEquals(list(String.valueOf(ids[2]), String.valueOf(ids[0])), column(menu, "_id"));
        assertEquals(list("Walk", "Read", "Walk"), column(query("Uni_view_tracking_main_menu", "Activity", "%%", "2026-01-10"), "tracked_item_value"));

        // Only the records whose seq_rev_chron is null or 0 come back.
        assertEquals(list(String.valueOf(ids[5]), String.valueOf(ids[4])), column(query("Fill_in_seq_rev_chron_Q20"), "_id"));
    }

    @Test
    public void lookupStartupAndWhereViewsListAndCountTheirRows() {
        // Work+ has number_int_01 999999 where the other lookups have 0; the spinner view below
        // shows it without its description.
        insert("pseudo_table", "lookups", "tracking_category", "activity_category", "tracked_item_value", "Walk",
                "tracked_item_description", "in the park", "number_int_01", "0");
        insert("pseudo_table", "lookups", "tracking_category", "activity_category", "tracked_item_value", "Work+",
                "tracked_item_description", "x", "number_int_01", "999999");
        insert("pseudo_table", "lookups", "tracking_category", "activity_category", "tracked_item_value", "read",
                "tracked_item_description", "", "number_int_01", "0");
        insert("pseudo_table", "lookups", "tracking_category", "mood", "tracked_item_value", "Happy");
        long first = insert("pseudo_table", "appstartup", "tracked_item_value", "first");
        long second = insert("pseudo_table", "appstartup", "tracked_item_value", "second");
        insert("pseudo_table", "wheredidiputit", "tracked_item_value", "Keys", "tracked_item_description", "drawer",
                "text01", "kitchen", "date_created", "2026-01-10 08:00:00.000");
        insert("pseudo_table", "wheredidiputit", "tracked_item_value", "Bike", "tracked_item_description", "shed");

        Cursor category = query("Uni_lookups_activity_category_Q12");
        // Lookup values sort ignoring case, so "read" comes first.
        assertEquals(list("read", "Walk", "Work+"), column(category, "tracked_item_value"));
        // The description is appended after " - " only when it is not empty.
        assertEquals(list("read", "Walk - in the park", "Work+ - x"), column(category, "category_display_for_spinner"));
        assertEquals(list("Activity", "Activity", "Activity"), column(category, "for_tracking_type"));
        Cursor spinner = query("Uni_lookups_activity_categories_for_spinner_Q14");
        assertEquals(list("read", "Walk - in the park", "Work+"), column(spinner, "category_and_description_combined"));

        // The startup view ignores the selection: both rows come back, newest _id first.
        assertEquals(list("second", "first"), column(resolver.query(path("Uni_view_appstartup"), null, "_id = ?",
                new String[] { String.valueOf(first) }, null), "tracked_item_value"));
        assertEquals(list(String.valueOf(second), String.valueOf(first)), column(query("Uni_view_appstartup"), "_id"));
        assertEquals(list("2"), column(query("Uni_appstartup_RecordCount_Q10"), "CountOf_id"));
        // The lookups count takes all four lookups rows, activity and mood alike.
        assertEquals(list("4"), column(query("Uni_lookups_CountOfRecords_Q9"), "CountOf_id"));

        Cursor groups = query("Uni_GroupBy_pseudo_table_Q8");
        assertEquals(list("appstartup", "lookups", "wheredidiputit"), column(groups, "pseudo_table"));
        // MaxOftracked_item_value is a text maximum in which lowercase sorts after uppercase, so
        // "read" beats "Work+".
        assertEquals(list("2", "4", "2"), column(groups, "CountOf_id"));
        assertEquals(list("second", "read", "Keys"), column(groups, "MaxOftracked_item_value"));

        // The search pattern is the second argument; the first is null.
        assertEquals(list("Bike", "Keys"), column(query("Where_main_menu_25", null, "%%"), "tracked_item_value"));
        Cursor where = query("Where_main_menu_25", null, "%kitchen%");
        assertEquals(list("Keys"), column(where, "tracked_item_value"));
        // The search text joins value, description and text01 with " / ".
        assertEquals("Keys / drawer / kitchen", get(where, 0, "concattextfieldsforsearching"));
        assertEquals("Sat Jan 10, 2026", get(where, 0, "createdateDddMmmddyyyy"));
    }

    // ---- J19 analyses

    @Test
    public void analysesByCategoryAndByItemTimeEachRecordUntilTheNextOne() {
        long[] ids = trackingRows();
        // Two analysis periods are logged, each 10 days long.
        analysisLog("2025-01-01", "2026-01-09", "2026-01-10", "10", "Mood");
        analysisLog("2026-01-01", "2026-01-10", "2026-01-11", "10", "Activity");
        // Arguments are the start date, the day after the end date, and the tracking type.
        String[] args = { "2026-01-01", "2026-01-11", "Activity" };

        // Each record is timed until the next record of the same category: Read at 9:30 runs to
        // the 12:00 Walk (150 minutes), not to the 10:00 Mood, and the first Walk runs 8:00 to
        // 9:30 (90 minutes). The 12:00 Walk has no later Activity record and is not counted.
        Cursor byCategory = query("Analyse_By_Category", args);
        assertEquals(list("Home", "Park"), column(byCategory, "tracked_item_category"));
        assertEquals(list("150", "90"), column(byCategory, "TotalTimeInMinutes"));
        assertEquals(list("2.5", "1.5"), column(byCategory, "TotalTimeInHours"));
        // Days are minutes over 1440 rounded to three places: 150 / 1440 = 0.104, 90 / 1440 =
        // 0.0625 giving 0.063.
        assertEquals(list("0.104", "0.063"), column(byCategory, "TotalTimeInDays"));
        assertEquals(list("1", "1"), column(byCategory, "NumberOfRecords"));
        assertEquals(list("2", "4"), column(byCategory, "AvgOfPleasedRatings"));
        // Per-day figures divide by the 10 days: 2.5 / 10 = 0.25, 1.5 / 10 = 0.15, and one record
        // / 10 = 0.1.
        assertEquals(list("0.25", "0.15"), column(byCategory, "AverageHoursPerDay"));
        assertEquals(list("0.1", "0.1"), column(byCategory, "AverageNumberOfTimesLoggedPerDay"));
        assertEquals("2026-01-10", get(byCategory, 0, "FirstStart"));

        // Lists Park records that have a next record: only the 8:00 Walk, ending 9:30 after 90
        // minutes.
        Cursor items = query("Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22", "Park");
        assertEquals(list(String.valueOf(ids[0])), column(items, "_id"));
        assertEquals("Sat Jan 10, 8:00am", get(items, 0, "begindatetimeDddMmmddhhmmampm"));
        assertEquals("09:30:00", get(items, 0, "end_time"));
        assertEquals(90, number(items, 0, "duration_in_minutes"), 0);

        // The start bound may carry a time: from 9:00 on the 10th only Read qualifies, with
        // quantity 2.
        Cursor byItem = query("Analyse_By_Item_21", "2026-01-10 09:00:00", "2026-01-11", "Activity");
        assertEquals(list("Read"), column(byItem, "tracked_item_value"));
        assertEquals(list("2"), column(byItem, "AverageQuantityPerItem"));
        // Swim runs from 2025-12-20 07:00 to the 8:00 Walk on 2026-01-10, 21 days plus one hour,
        // which is 505 hours.
        byItem = query("Analyse_By_Item_21", "2025-12-01", "2026-01-10 09:00:00", "Activity");
        assertEquals(list("Swim", "Walk"), column(byItem, "tracked_item_value"));
        assertEquals(list("505", "1.5"), column(byItem, "TotalTimeInHours"));
    }

    /**
     * Energy, Sleep, Wellness and Mood ratings from before and within the period, one Activity
     * record, and a final Mood row at midnight with no record after it.
     */
    private void ratings() {
        tracking("Energy", "4", null, "2025-12-31 08:00:00", null, null, null);
        tracking("Sleep", "2", null, "2025-12-31 09:00:00", null, null, null);
        tracking("Wellness", "3", null, "2025-12-31 10:00:00", null, null, null);
        tracking("Mood", "5", null, "2025-12-31 11:00:00", null, null, null);
        tracking("Energy", "2", null, "2026-01-01 08:00:00", null, null, null);
        tracking("Activity", "Walk", null, "2026-01-01 09:00:00", null, null, null);
        tracking("Mood", "3", null, "2026-01-01 12:00:00", null, null, null);
        tracking("Mood", "4", null, "2026-01-02 00:00:00", null, null, null);
        analysisLog("2026-01-01", "2026-01-10", "2026-01-11", "10", "Mood");
    }

    @Test
    public void ratingAnalysesTimeEachCombinationOfRatingsWithinThePeriod() {
        ratings();
        // Spans start at the first rating record inside the period, 08:00, and run to the next
        // rating change: 08:00 to 12:00 with Energy 2, Sleep 2, Wellness 3, Mood 5 averages 3 over
        // 4 hours, and 12:00 to midnight with Mood 3 averages 2.5 over 12 hours. Longest span
        // first; 12 / 16 = 75%.
        Cursor eswm = query("Analyse_By_ESWM_Ratings_23", "2026-01-01");
        assertEquals(list("12", "4"), column(eswm, "duration_in_hours"));
        assertEquals(list("75", "25"), column(eswm, "PercentageOfTotal"));
        assertEquals(list("2.5", "3"), column(eswm, "rating_averageESWM"));
        assertEquals(list("3", "5"), column(eswm, "mood_rating"));
        assertEquals(list("2", "2"), column(eswm, "sleep_rating"));
        assertEquals(list("16", "16"), column(eswm, "Totalduration_in_hours"));

        // A Sleep rating at 10:00 splits the morning span in two. EWM leaves Sleep out, so both
        // halves share Energy 2, Wellness 3, Mood 5 and group into one row of two records, and the
        // 09:00 Activity record adds none.
        tracking("Sleep", "4", null, "2026-01-01 10:00:00", null, null, null);
        Cursor ewm = query("Analyse_By_EWM_Ratings_24", "2026-01-01");
        assertEquals(list("12", "4"), column(ewm, "duration_in_hours"));
        assertEquals(list("1", "2"), column(ewm, "NumberOfRecords"));
        // Averages without Sleep: (2 + 3 + 3) / 3 = 2.6667 for the 12-hour span and (2 + 3 + 5) /
        // 3 = 3.3333 for the 4-hour one.
        assertEquals(2.6667, number(ewm, 0, "rating_averageEWM"), 0.0001);
        assertEquals(3.3333, number(ewm, 1, "rating_averageEWM"), 0.0001);
    }
}
