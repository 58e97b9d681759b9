/*
 * Creates and migrates the SQLite schema for one table, Universal, whose rows are split into
 * logical record kinds by the pseudo_table column, plus views over those kinds, analysis tables
 * and indexes. Each statement is a static SQL string named for a schema version. onCreate runs all
 * of them in version order, ending with the version 35 rebuild and the version 36 table swap;
 * onUpgrade runs only the groups numbered above oldVersion. Order matters because later views read
 * earlier views, and the DROP, ALTER and rename steps need objects that earlier steps made. No
 * step catches errors, so a failing execSQL throws.
 */
package com.ralvenex.giftalicious.data;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvenex.giftalicious.GlobalVariables;

// ---------------------------------------------------------------------------
// Public Class "DJDBCreateAndUpgrade" begins here.
// ---------------------------------------------------------------------------
public class DJDBCreateAndUpgrade {

	/**
	 * Tag for the two Log.w calls here: onCreate logs the first CREATE statement, and onUpgrade
	 * logs the old and new version numbers.
	 */
	private static final String LOG_TAG = "TrackerDBCrAndUp";
	/**
	 * Some statements build their SQL from this constant, but many others spell Universal out
	 * literally, including the step 13 delete, the views and the version 29, 35 and 36 steps.
	 * Renaming the table therefore means editing this value and those strings alike.
	 */
	public static final String PHYSICAL_TABLE_Universal = "Universal";
	public static final String PSEUDO_TABLE_main_table = "giftaliciouspseudotable";
	/**
	 * The tracking and appstartup views compare pseudo_table with the literals 'tracking' and
	 * 'appstartup', which equal this value and the next. A row written with a changed value here
	 * would no longer appear in those views.
	 */
	public static final String PSEUDO_TABLE_tracking = "tracking";
	public static final String PSEUDO_TABLE_appstartup = "appstartup";
	/**
	 * Holds the tracking type; the SQL here compares it with 'Activity' for tracked rows and with
	 * 'activity_category' for lookup rows.
	 */
	public static final String COL_tracking_category_AKA_type = "tracking_category";
	/**
	 * AUTOINCREMENT primary key in every table created here; the version 35 copy leaves it out of
	 * its column lists, so copied rows receive fresh values.
	 */
	public static final String KEY__id = "_id";
	/**
	 * Tells apart the record kinds stored together in the one physical table, such as 'tracking',
	 * 'lookups', 'appstartup' and 'deletedrecordhistory'; every view over Universal filters on it,
	 * and version 10 indexes it.
	 */
	public static final String COL_pseudo_table = "pseudo_table";
	public static final String COL_date_created = "date_created";
	public static final String COL_date_updated = "date_updated";
	/**
	 * Text of the tracked or lookup value; the SQL here compares it with '', tests it for a '+',
	 * and the lookup views sort it without regard to case.
	 */
	public static final String COL_tracked_item_value = "tracked_item_value";
	public static final String COL_tracked_item_category = "tracked_item_category";
	public static final String COL_tracked_item_description = "tracked_item_description";
	/**
	 * Declared real, unlike the text columns around it; the Analysis table keeps the same real
	 * type for its copy.
	 */
	public static final String COL_tracked_item_quantity = "tracked_item_quantity";
	/**
	 * Stored as text and passed to SQLite's Date, Time and StrfTime in the views, which return
	 * NULL for text they cannot parse. Versions 8 and 24 index it descending and ascending.
	 */
	public static final String COL_date_time_begin = "date_time_begin";
	public static final String COL_date_time_end = "date_time_end";
	/**
	 * Declared integer here, while Analysis and AnalysisESWM hold durations in separate seconds,
	 * minutes, hours and days columns.
	 */
	public static final String COL_duration_seconds = "duration_seconds";
	/**
	 * Added as text by version 11 and filled by version 15 for rows where it is NULL or empty.
	 */
	public static final String COL_my_pk = "my_pk";
	public static final String COL_parent_pk = "parent_pk";
	public static final String COL_parent_id = "parent_id";
	public static final String COL_image_file_path = "image_file_path";
	/**
	 * For activity category lookups this holds the sort sequence set by version 14, and the lookup
	 * views order by it ahead of the value text.
	 */
	public static final String COL_number_int_01 = "number_int_01";
	public static final String COL_number_real_01 = "number_real_01";
	public static final String COL_pleased_rating = "pleased_rating";
	public static final String COL_sub_category = "sub_category";
	public static final String COL_tags = "tags";
	public static final String COL_text01 = "text01";
	public static final String COL_text02 = "text02";
	/**
	 * Added by version 29 as a nullable INTEGER; version 30 indexes it ascending, and the version
	 * 34 appstartup view includes it.
	 */
	public static final String COL_seq_rev_chron = "seq_rev_chron";
	/**
	 * Version 33 adds this column and longitude as REAL, but the version 35 rebuild declares both
	 * as TEXT. After the swap they have text affinity, so copied numbers are stored as text.
	 */
	public static final String COL_latitude = "latitude";
	public static final String COL_longitude = "longitude";
	// ---------------------------------------------------------------------------
	private static final String DATABASE_CREATE = 
		"CREATE TABLE if not exists " + PHYSICAL_TABLE_Universal + " (" + 
		KEY__id + " integer PRIMARY KEY autoincrement," +
		COL_pseudo_table + " text, " + 
		COL_date_created + " text, " + 
		COL_date_updated + " text, " + 
		COL_tracking_category_AKA_type + " text, " + 
		COL_tracked_item_value + " text, " + 
		COL_tracked_item_category + " text, " + 
		COL_tracked_item_description + " text, " + 
		COL_tracked_item_quantity + " real, " + 
		COL_date_time_begin + " text, " + 
		COL_date_time_end + " text, " + 
		COL_duration_seconds + " integer " + 
		");     ";
	// ---------------------------------------------------------------------------
	private static final String VERSION_8_ADD_INDEX =
			
		"CREATE INDEX IF NOT EXISTS ix_date_time_begin_desc ON " +
		PHYSICAL_TABLE_Universal + " (" +
		COL_date_time_begin + " DESC); ";
	
	/**
	 * IF NOT EXISTS makes this statement a no-op when the index is already there, as with the
	 * version 8 and 10 index statements.
	 */
	private static final String VERSION_9_ADD_INDEX_TRACKING_TYPE =
		
		"CREATE INDEX IF NOT EXISTS ix_tracking_type_aembeswm ON " +
		PHYSICAL_TABLE_Universal + " (" +
		COL_tracking_category_AKA_type + "); ";
	
	/**
	 * Indexes pseudo_table, the column every view over Universal filters on to pick out one record
	 * kind.
	 */
	private static final String VERSION_10_ADD_INDEX_LOGICAL_TABLE_NAME_TRACKING_LOOKUPS =
		
		"CREATE INDEX IF NOT EXISTS ix_pseudo_table ON " +
		PHYSICAL_TABLE_Universal + " (" +
		COL_pseudo_table + "); ";
	
	/**
	 * SQLite's ALTER TABLE adds one column per statement and fails on a column name that already
	 * exists. Each of these eleven statements must therefore run only once, and on upgrade the
	 * oldVersion < 11 guard provides that.
	 */
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_MY_PK = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_my_pk + " TEXT;";
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_PARENT_PK = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_parent_pk + " TEXT;";
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_PARENT_ID = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_parent_id + " INTEGER;";
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_IMAGE_FILE_PATH = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_image_file_path + " TEXT;";
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_NUMBER_INT_01 = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_number_int_01 + " INTEGER;";
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_NUMBER_REAL_01 = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_number_real_01 + " REAL;";
	/**
	 * Declared TEXT here, while the Analysis table also has a pleased_rating_int INTEGER column
	 * beside its text copy.
	 */
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_PLEASED_RATING = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_pleased_rating + " TEXT;";
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_SUB_CATEGORY = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_sub_category + " TEXT;";
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_TAGS = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_tags + " TEXT;";
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_TEXT01 = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_text01 + " TEXT;";
	private static final String VERSION_11_ALTER_TABLE_ADD_COL_TEXT02 = "ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_text02 + " TEXT;";
	// ---------------------------------------------------------------------------
	// Activity category lookups without a '+' get sequence 0, so they sort first
	private static final String VERSION_14_UPGRADE_LOOKUPS_SEQUENCE_TO_0 =
		"UPDATE " + PHYSICAL_TABLE_Universal +
		" SET " + COL_number_int_01 + " = 0" + 
		" WHERE (" + 
		"(" + COL_tracked_item_value + " Not Like '%+%') AND " +
		"(" + COL_pseudo_table + "='lookups') AND " + 
		"(" + COL_tracking_category_AKA_type + "='activity_category'));";
	// Activity category lookups containing a '+' get sequence 999999, so they sort last
	private static final String VERSION_14_UPGRADE_LOOKUPS_SEQUENCE_TO_999999 =
		"UPDATE " + PHYSICAL_TABLE_Universal +
		" SET " + COL_number_int_01 + " = 999999" + 
		" WHERE (" + 
		"(" + COL_tracked_item_value + " Like '%+%') AND " +
		"(" + COL_pseudo_table + "='lookups') AND " + 
		"(" + COL_tracking_category_AKA_type + "='activity_category'));";
	/**
	 * The device key is joined into this SQL text once, when this class's static fields are set,
	 * so later changes to it are not seen. Each matching row gets the key, a space, date_created,
	 * a space and _id; with key K, date_created D and _id 7, the result is "K D 7". Because ||
	 * yields NULL when either side is NULL, a row whose date_created is NULL keeps a NULL my_pk.
	 */
	private static final String VERSION_15_UPGRADE_MY_PK_IN_MOST_RECORDS =
		"UPDATE " + PHYSICAL_TABLE_Universal + 
		" SET " + COL_my_pk + " = '" +
		GlobalVariables.gvstrDeviceIDKey + "' || ' ' || " +
		COL_date_created + " || ' ' || " + KEY__id + " " + 
		"WHERE ((my_pk Is Null) OR (my_pk=''));" +
		" ";
	// ---------------------------------------------------------------------------
	private static final String VERSION_16_UPGRADE_CREATE_VIEW_Uni_view_appstartup =
		"CREATE VIEW [Uni_view_appstartup] AS SELECT [main].[Universal].[_id],   [main].[Universal].[pseudo_table],   [main].[Universal].[date_created],   [main].[Universal].[date_updated],   [main].[Universal].[tracking_category],   [main].[Universal].[tracked_item_value],   [main].[Universal].[tracked_item_category],   [main].[Universal].[tracked_item_description],   [main].[Universal].[tracked_item_quantity],   [main].[Universal].[date_time_begin],   [main].[Universal].[date_time_end],   [main].[Universal].[duration_seconds],   [main].[Universal].[my_pk],   [main].[Universal].[parent_pk],   [main].[Universal].[parent_id],   [main].[Universal].[image_file_path],   [main].[Universal].[number_int_01],   [main].[Universal].[number_real_01],   [main].[Universal].[pleased_rating],   [main].[Universal].[sub_category],   [main].[Universal].[tags],   [main].[Universal].[text01],   [main].[Universal].[text02] FROM [main].[Universal] WHERE [main].[Universal].[pseudo_table] = 'appstartup' ORDER BY [main].[Universal].[_id] DESC;";
	// ---------------------------------------------------------------------------
	private static final String VERSION_17_UPGRADE_CREATE_VIEW_Uni_view_deletedrecordhistory =
		"CREATE VIEW [Uni_view_deletedrecordhistory] AS \n" +
		"SELECT [main].[Universal].[_id],\n" + 
		"  [main].[Universal].[pseudo_table],\n" + 
		"  [main].[Universal].[date_created],\n" + 
		"  [main].[Universal].[date_updated],\n" + 
		"  [main].[Universal].[tracking_category],\n" + 
		"  [main].[Universal].[tracked_item_value],\n" + 
		"  [main].[Universal].[tracked_item_category],\n" + 
		"  [main].[Universal].[tracked_item_description],\n" + 
		"  [main].[Universal].[tracked_item_quantity],\n" + 
		"  [main].[Universal].[date_time_begin],\n" + 
		"  [main].[Universal].[date_time_end],\n" + 
		"  [main].[Universal].[duration_seconds],\n" + 
		"  [main].[Universal].[my_pk],\n" + 
		"  [main].[Universal].[parent_pk],\n" + 
		"  [main].[Universal].[parent_id],\n" + 
		"  [main].[Universal].[image_file_path],\n" + 
		"  [main].[Universal].[number_int_01],\n" + 
		"  [main].[Universal].[number_real_01],\n" + 
		"  [main].[Universal].[pleased_rating],\n" + 
		"  [main].[Universal].[sub_category],\n" + 
		"  [main].[Universal].[tags],\n" + 
		"  [main].[Universal].[text01],\n" + 
		"  [main].[Universal].[text02]\n" + 
		"FROM [main].[Universal]\n" + 
		"WHERE [main].[Universal].[pseudo_table] = 'deletedrecordhistory';";
	// ---------------------------------------------------------------------------
	private static final String VERSION_18_1_UPGRADE_CREATE_VIEW_Uni_view_lookups =
		"CREATE VIEW [Uni_view_lookups] AS \n" +
		"SELECT [main].[Universal].[_id],\n" + 
		"  [main].[Universal].[pseudo_table],\n" + 
		"  [main].[Universal].[date_created],\n" + 
		"  [main].[Universal].[date_updated],\n" + 
		"  [main].[Universal].[tracking_category],\n" + 
		"  [main].[Universal].[tracked_item_value],\n" + 
		"  [main].[Universal].[tracked_item_category],\n" + 
		"  [main].[Universal].[tracked_item_description],\n" + 
		"  [main].[Universal].[tracked_item_quantity],\n" + 
		"  [main].[Universal].[date_time_begin],\n" + 
		"  [main].[Universal].[date_time_end],\n" + 
		"  [main].[Universal].[duration_seconds],\n" + 
		"  [main].[Universal].[my_pk],\n" + 
		"  [main].[Universal].[parent_pk],\n" + 
		"  [main].[Universal].[parent_id],\n" + 
		"  [main].[Universal].[image_file_path],\n" + 
		"  [main].[Universal].[number_int_01],\n" + 
		"  [main].[Universal].[number_real_01],\n" + 
		"  [main].[Universal].[pleased_rating],\n" + 
		"  [main].[Universal].[sub_category],\n" + 
		"  [main].[Universal].[tags],\n" + 
		"  [main].[Universal].[text01],\n" + 
		"  [main].[Universal].[text02]\n" + 
		"FROM [main].[Universal]\n" + 
		"WHERE [main].[Universal].[pseudo_table] = 'lookups'\n" + 
		"ORDER BY [main].[Universal].[tracking_category],\n" + 
		"  [main].[Universal].[number_int_01],\n" + 
		"  [main].[Universal].[tracked_item_value] COLLATE NOCASE;";

	/**
	 * Lists tracking rows newest first by date_time_begin. The version 19, 20 and 21 views select
	 * from this view rather than from Universal, so both onCreate and onUpgrade create it before
	 * them.
	 */
	private static final String VERSION_18_2_UPGRADE_CREATE_VIEW_Uni_view_tracking =
		"CREATE VIEW [Uni_view_tracking] AS \n" +
		"SELECT [main].[Universal].[_id],\n" + 
		"  [main].[Universal].[pseudo_table],\n" + 
		"  [main].[Universal].[date_created],\n" + 
		"  [main].[Universal].[date_updated],\n" + 
		"  [main].[Universal].[tracking_category],\n" + 
		"  [main].[Universal].[tracked_item_value],\n" + 
		"  [main].[Universal].[tracked_item_category],\n" + 
		"  [main].[Universal].[tracked_item_description],\n" + 
		"  [main].[Universal].[tracked_item_quantity],\n" + 
		"  [main].[Universal].[date_time_begin],\n" + 
		"  [main].[Universal].[date_time_end],\n" + 
		"  [main].[Universal].[duration_seconds],\n" + 
		"  [main].[Universal].[my_pk],\n" + 
		"  [main].[Universal].[parent_pk],\n" + 
		"  [main].[Universal].[parent_id],\n" + 
		"  [main].[Universal].[image_file_path],\n" + 
		"  [main].[Universal].[number_int_01],\n" + 
		"  [main].[Universal].[number_real_01],\n" + 
		"  [main].[Universal].[pleased_rating],\n" + 
		"  [main].[Universal].[sub_category],\n" + 
		"  [main].[Universal].[tags],\n" + 
		"  [main].[Universal].[text01],\n" + 
		"  [main].[Universal].[text02]\n" + 
		"FROM [main].[Universal]\n" + 
		"WHERE [main].[Universal].[pseudo_table] = 'tracking'\n" + 
		"ORDER BY [main].[Universal].[date_time_begin] DESC;";
	// ---------------------------------------------------------------------------
	private static final String VERSION_19_UPGRADE_CREATE_VIEW_Uni_view_tracking_main_menu =
		"CREATE VIEW [Uni_view_tracking_main_menu] AS \n" +
		"-- Uni_view_tracking_main_menu\n" + 
		"SELECT [main].[Uni_view_tracking].[date_time_begin] AS [date_time_begin],\n" + 
		"  [main].[Uni_view_tracking].[_id] AS [_id],\n" + 
		"  [main].[Uni_view_tracking].[my_pk] AS [my_pk],\n" + 
		"  [main].[Uni_view_tracking].[pseudo_table] AS [pseudo_table],\n" + 
		"  [main].[Uni_view_tracking].[tracking_category] AS [tracking_category],\n" + 
		"  [main].[Uni_view_tracking].[tracked_item_quantity] AS [tracked_item_quantity],\n" + 
		"  [main].[Uni_view_tracking].[tracked_item_category] AS [tracked_item_category],\n" + 
		"  [main].[Uni_view_tracking].[tracked_item_value] AS [tracked_item_value],\n" + 
		"  Date([main].[Uni_view_tracking].[date_time_begin]) AS [begindateyyyymmdd],\n" + 
		"  CASE CAST(StrfTime('%w', [main].[Uni_view_tracking].[date_time_begin]) AS\n" + 
		"    INTEGER) WHEN 0 THEN 'Sun' WHEN 1 THEN 'Mon' WHEN 2 THEN 'Tue'\n" + 
		"    WHEN 3 THEN 'Wed' WHEN 4 THEN 'Thu' WHEN 5 THEN 'Fri' ELSE 'Sat'\n" + 
		"  END AS [begindayddd],\n" + 
		"  CAST(CASE CAST(SubStr(Time([main].[Uni_view_tracking].[date_time_begin]), 1,\n" + 
		"    2) AS INTEGER) >= 13\n" + 
		"    WHEN 0 THEN (CAST(SubStr(Time([main].[Uni_view_tracking].[date_time_begin]),\n" + 
		"    1, 2) AS INTEGER) + 11) % 12 + 1\n" + 
		"    ELSE CAST(SubStr(Time([main].[Uni_view_tracking].[date_time_begin]), 1,\n" + 
		"    2) AS INTEGER) - 12\n" + 
		"  END AS TEXT) || ':' ||\n" + 
		"  SubStr(Time([main].[Uni_view_tracking].[date_time_begin]), 4, 2) ||\n" + 
		"  CASE SubStr(Time([main].[Uni_view_tracking].[date_time_begin]), 1, 2) < '12'\n" + 
		"    WHEN 0 THEN 'pm' ELSE 'am' END AS [begintimehhmmampm],\n" + 
		"  [main].[Uni_view_tracking].[pleased_rating] AS [pleased_rating]\n" + 
		"FROM [main].[Uni_view_tracking];";
	// ---------------------------------------------------------------------------
	private static final String VERSION_20_UPGRADE_Uni_view_tracking_latesttrackeditemvaluepercategory =
		"CREATE VIEW [Uni_view_tracking_latesttrackeditemvaluepercategory] AS \n" +
		"-- Uni_view_tracking_latesttrackeditemvaluepercategory.sql\n" + 
		"SELECT [main].[Uni_view_tracking].[tracking_category],\n" + 
		"  [main].[Uni_view_tracking].[tracked_item_value],\n" + 
		"  [main].[Uni_view_tracking].[date_time_begin],\n" + 
		"  SubStr([main].[Uni_view_tracking].[tracked_item_value], 1,\n" + 
		"  1) AS [tracked_item_value_left1]\n" + 
		"FROM (SELECT [main].[Uni_view_tracking].[tracking_category],\n" + 
		"    Max([main].[Uni_view_tracking].[date_time_begin]) AS [MaxOfdate_time_begin]\n" + 
		"  FROM [main].[Uni_view_tracking]\n" + 
		"  WHERE [main].[Uni_view_tracking].[tracked_item_value] > ''\n" + 
		"  GROUP BY [main].[Uni_view_tracking].[tracking_category]) AS [t2]\n" + 
		"  INNER JOIN [main].[Uni_view_tracking] ON [t2].[tracking_category] =\n" + 
		"    [main].[Uni_view_tracking].[tracking_category] AND\n" + 
		"    [t2].[MaxOfdate_time_begin] = [main].[Uni_view_tracking].[date_time_begin]\n" + 
		"ORDER BY [main].[Uni_view_tracking].[tracking_category];";
	// ---------------------------------------------------------------------------
	private static final String VERSION_21_UPGRADE_Uni_view_tracking_Activity =
		"CREATE VIEW [Uni_view_tracking_Activity] AS \n" +
		"-- Uni_view_tracking_Activity\n" + 
		"SELECT [main].[Uni_view_tracking].[_id],\n" + 
		"  [main].[Uni_view_tracking].[pseudo_table],\n" + 
		"  [main].[Uni_view_tracking].[date_created],\n" + 
		"  [main].[Uni_view_tracking].[date_updated],\n" + 
		"  [main].[Uni_view_tracking].[tracking_category],\n" + 
		"  [main].[Uni_view_tracking].[tracked_item_value],\n" + 
		"  [main].[Uni_view_tracking].[tracked_item_category],\n" + 
		"  [main].[Uni_view_tracking].[tracked_item_description],\n" + 
		"  [main].[Uni_view_tracking].[tracked_item_quantity],\n" + 
		"  [main].[Uni_view_tracking].[date_time_begin],\n" + 
		"  [main].[Uni_view_tracking].[date_time_end],\n" + 
		"  [main].[Uni_view_tracking].[duration_seconds],\n" + 
		"  [main].[Uni_view_tracking].[my_pk],\n" + 
		"  [main].[Uni_view_tracking].[parent_pk],\n" + 
		"  [main].[Uni_view_tracking].[parent_id],\n" + 
		"  [main].[Uni_view_tracking].[image_file_path],\n" + 
		"  [main].[Uni_view_tracking].[number_int_01],\n" + 
		"  [main].[Uni_view_tracking].[number_real_01],\n" + 
		"  [main].[Uni_view_tracking].[pleased_rating],\n" + 
		"  [main].[Uni_view_tracking].[sub_category],\n" + 
		"  [main].[Uni_view_tracking].[tags],\n" + 
		"  [main].[Uni_view_tracking].[text01],\n" + 
		"  [main].[Uni_view_tracking].[text02]\n" + 
		"FROM [main].[Uni_view_tracking]\n" + 
		"WHERE [main].[Uni_view_tracking].[tracking_category] = 'Activity';";
	// ---------------------------------------------------------------------------
	private static final String VERSION_22_UPGRADE_Uni_view_lookups_activity_category =
		"CREATE VIEW [Uni_view_lookups_activity_category] AS \n" +
		"-- Uni_view_lookups_activity_category\n" + 
		"SELECT 'Activity' AS [for_tracking_type],\n" + 
		"  [main].[Uni_view_lookups].[number_int_01],\n" + 
		"  [main].[Uni_view_lookups].[tracked_item_value],\n" + 
		"  [main].[Uni_view_lookups].[tracked_item_description],\n" + 
		"  CASE Length([main].[Uni_view_lookups].[tracked_item_description]) > 0\n" + 
		"    WHEN 0 THEN [main].[Uni_view_lookups].[tracked_item_value]\n" + 
		"    ELSE [main].[Uni_view_lookups].[tracked_item_value] || ' - ' ||\n" + 
		"    [main].[Uni_view_lookups].[tracked_item_description]\n" + 
		"  END AS [category_display_for_spinner],\n" + 
		"  [main].[Uni_view_lookups].[_id],\n" + 
		"  [main].[Uni_view_lookups].[pseudo_table],\n" + 
		"  [main].[Uni_view_lookups].[date_created],\n" + 
		"  [main].[Uni_view_lookups].[date_updated],\n" + 
		"  [main].[Uni_view_lookups].[tracking_category],\n" + 
		"  [main].[Uni_view_lookups].[my_pk]\n" + 
		"FROM [main].[Uni_view_lookups]\n" + 
		"WHERE [main].[Uni_view_lookups].[tracking_category] = 'activity_category'\n" + 
		"ORDER BY [main].[Uni_view_lookups].[number_int_01],\n" + 
		"  [main].[Uni_view_lookups].[tracked_item_value] COLLATE [NOCASE];";
	// ---------------------------------------------------------------------------
	private static final String VERSION_23_1_CREATE_TABLE_Analyse0plusminus =
		"CREATE TABLE [Analyse0plusminus] (\n" +
		"  [_id] integer PRIMARY KEY AUTOINCREMENT, \n" + 
		"  [analysis_id_plus1] INTEGER, \n" + 
		"  [analysis_id_minus1] INTEGER, \n" + 
		"  [id_source] INTEGER \n" + 
		");";

	/**
	 * Columns declared COLLATE NOCASE compare and sort without regard to ASCII letter case, so
	 * 'walk' and 'Walk' match and group as equal in this table. Like Analyse0plusminus, it has no
	 * IF NOT EXISTS and relies on the version 23 guard to be created once.
	 */
	private static final String VERSION_23_2_CREATE_TABLE_Analysis =
		"CREATE TABLE [Analysis] (\n" +
		"  [_id] integer PRIMARY KEY AUTOINCREMENT, \n" + 
		"  [analysis_date_created] TEXT, \n" + 
		"  [id_source] INTEGER, \n" + 
		"  [tracking_category] text, \n" + 
		"  [tracked_item_value] text COLLATE NOCASE, \n" + 
		"  [tracked_item_category] text COLLATE NOCASE, \n" + 
		"  [tracked_item_quantity] real, \n" + 
		"  [date_time_begin] text, \n" + 
		"  [date_time_end] text, \n" + 
		"  [duration_in_seconds] integer, \n" + 
		"  [duration_in_minutes] REAL, \n" + 
		"  [duration_in_hours] REAL, \n" + 
		"  [duration_in_days] REAL, \n" + 
		"  [duration_dd_hh_mm_friendly] TEXT, \n" + 
		"  [my_pk] TEXT, \n" + 
		"  [parent_pk] TEXT, \n" + 
		"  [parent_id] INTEGER, \n" + 
		"  [number_int_01] INTEGER, \n" + 
		"  [number_real_01] REAL, \n" + 
		"  [pleased_rating] TEXT, \n" + 
		"  [pleased_rating_int] INTEGER, \n" + 
		"  [sub_category] TEXT COLLATE NOCASE, \n" + 
		"  [tags] TEXT COLLATE NOCASE, \n" + 
		"  [text01] TEXT COLLATE NOCASE, \n" + 
		"  [text02] TEXT COLLATE NOCASE" + 
		");";
	// ---------------------------------------------------------------------------
	private static final String VERSION_24_ADD_INDEX_ix_date_time_begin_asc =
			
		"CREATE INDEX IF NOT EXISTS ix_date_time_begin_asc ON " +
		PHYSICAL_TABLE_Universal + " (" +
		COL_date_time_begin + " ASC); ";
	
	/**
	 * Has the same columns as Uni_view_tracking but reads Universal directly. It keeps only
	 * Activity tracking rows, in ascending begin order, the order of the ascending index added in
	 * the same version.
	 */
	private static final String VERSION_24_Uni_view_tracking_activity_date_time_begin_ASC =
		"CREATE VIEW [Uni_view_tracking_activity_date_time_begin_ASC] AS \n" +
		"-- Uni_view_tracking_activity_date_time_begin_ASC\n" + 
		"SELECT [main].[Universal].[_id],\n" + 
		"  [main].[Universal].[pseudo_table],\n" + 
		"  [main].[Universal].[date_created],\n" + 
		"  [main].[Universal].[date_updated],\n" + 
		"  [main].[Universal].[tracking_category],\n" + 
		"  [main].[Universal].[tracked_item_value],\n" + 
		"  [main].[Universal].[tracked_item_category],\n" + 
		"  [main].[Universal].[tracked_item_description],\n" + 
		"  [main].[Universal].[tracked_item_quantity],\n" + 
		"  [main].[Universal].[date_time_begin],\n" + 
		"  [main].[Universal].[date_time_end],\n" + 
		"  [main].[Universal].[duration_seconds],\n" + 
		"  [main].[Universal].[my_pk],\n" + 
		"  [main].[Universal].[parent_pk],\n" + 
		"  [main].[Universal].[parent_id],\n" + 
		"  [main].[Universal].[image_file_path],\n" + 
		"  [main].[Universal].[number_int_01],\n" + 
		"  [main].[Universal].[number_real_01],\n" + 
		"  [main].[Universal].[pleased_rating],\n" + 
		"  [main].[Universal].[sub_category],\n" + 
		"  [main].[Universal].[tags],\n" + 
		"  [main].[Universal].[text01],\n" + 
		"  [main].[Universal].[text02]\n" + 
		"FROM [main].[Universal]\n" + 
		"WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n" + 
		"  [main].[Universal].[tracking_category] = 'Activity'\n" + 
		"ORDER BY [main].[Universal].[date_time_begin];";
	
	/**
	 * DROP VIEW without IF EXISTS throws when the view is absent. On every path the view exists
	 * here: version 24 creates it earlier in onCreate, in an earlier upgrade, or in the < 24 block
	 * of the same upgrade.
	 */
	private static final String VERSION_25_Drop_view_and_recreate =
			"DROP VIEW Uni_view_tracking_activity_date_time_begin_ASC;";
	
	/**
	 * SQLite compares view names without regard to case, so this name is the same as that of the
	 * view built at version 24. Because IF NOT EXISTS skips creation when the name is taken, the
	 * version 25 drop must run first for this definition to be the one in place.
	 */
	private static final String VERSION_26_Recreate_Uni_view_tracking_Activity_date_time_begin_ASC =
		"CREATE VIEW IF NOT EXISTS [Uni_view_tracking_Activity_date_time_begin_ASC] AS \n" +
		"-- Uni_view_tracking_Activity_date_time_begin_ASC\n" + 
		"SELECT [main].[Universal].[_id],\n" + 
		"  [main].[Universal].[pseudo_table],\n" + 
		"  [main].[Universal].[date_created],\n" + 
		"  [main].[Universal].[date_updated],\n" + 
		"  [main].[Universal].[tracking_category],\n" + 
		"  [main].[Universal].[tracked_item_value],\n" + 
		"  [main].[Universal].[tracked_item_category],\n" + 
		"  [main].[Universal].[tracked_item_description],\n" + 
		"  [main].[Universal].[tracked_item_quantity],\n" + 
		"  [main].[Universal].[date_time_begin],\n" + 
		"  [main].[Universal].[date_time_end],\n" + 
		"  [main].[Universal].[duration_seconds],\n" + 
		"  [main].[Universal].[my_pk],\n" + 
		"  [main].[Universal].[parent_pk],\n" + 
		"  [main].[Universal].[parent_id],\n" + 
		"  [main].[Universal].[image_file_path],\n" + 
		"  [main].[Universal].[number_int_01],\n" + 
		"  [main].[Universal].[number_real_01],\n" + 
		"  [main].[Universal].[pleased_rating],\n" + 
		"  [main].[Universal].[sub_category],\n" + 
		"  [main].[Universal].[tags],\n" + 
		"  [main].[Universal].[text01],\n" + 
		"  [main].[Universal].[text02]\n" + 
		"FROM [main].[Universal]\n" + 
		"WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n" + 
		"  [main].[Universal].[tracking_category] = 'Activity'\n" + 
		"ORDER BY [main].[Universal].[date_time_begin];";
	// ---------------------------------------------------------------------------
	private static final String VERSION_27_CREATE_TABLE_Analyse3nextrecdata =
		"CREATE TABLE [Analyse3nextrecdata] (\n" +
		"  [_id] integer PRIMARY KEY AUTOINCREMENT, \n" + 
		"  [analyse0_id] INTEGER, \n" + 
		"  [analyse0_id_plus1] INTEGER, \n" + 
		"  [id_source] INTEGER, \n" + 
		"  [id_source_next] INTEGER, \n" + 
		"  [date_time_begin_next] TEXT); ";
	// ---------------------------------------------------------------------------
	private static final String VERSION_28_CREATE_TABLE_AnalysisLog =
		"-- CREATE TABLE AnalysisLog\n" +
		"CREATE TABLE [AnalysisLog] (\n" + 
		"  [_id] integer PRIMARY KEY AUTOINCREMENT, \n" + 
		"  [date_created] text, \n" + 
		"  [date_updated] text, \n" + 
		"  [date_from] text, \n" + 
		"  [date_to] text, \n" + 
		"  [date_to_plus1] text, \n" + 
		"  [device_id_key] text, \n" + 
		"  [my_pk] TEXT, \n" + 
		"  [no_of_days_being_analysed] integer, \n" + 
		"  [pleased_rating_selected] text, \n" + 
		"  [tracking_type_selected] text COLLATE NOCASE, \n" + 
		"  [tracked_item_value_selected] text COLLATE NOCASE, \n" + 
		"  [tracked_item_category_selected] text COLLATE NOCASE, \n" + 
		"  [tracked_item_description_selected] text COLLATE NOCASE, \n" + 
		"  [tracked_item_quantity_selected] real);";

	/**
	 * Begins with an SQL line comment, which SQLite skips while parsing, so execSQL still receives
	 * a single ALTER statement; several later strings start the same way.
	 */
	private static final String VERSION_29_ALTER_TABLE_Universal_ADD_seq_rev_chron =
		"-- VERSION_29_ALTER_TABLE_Universal_ADD_seq_rev_chron\n" +
		"ALTER TABLE Universal ADD seq_rev_chron INTEGER;";

	/**
	 * Needs seq_rev_chron from version 29 to exist, and with no IF NOT EXISTS it throws if run a
	 * second time.
	 */
	private static final String VERSION_30_CREATE_INDEX_ix_seq_rev_chron =
		"CREATE INDEX [ix_seq_rev_chron] ON [Universal] ([seq_rev_chron] ASC);";

	/**
	 * Only rows with a date_time_begin are listed, so a join on _id finds nothing for rows that
	 * have no begin time. The 12-hour columns take the hour from Time(). If it is 13 or more, 12
	 * is subtracted; otherwise the hour is kept, with 0 shown as 12. The suffix is "am" only when
	 * the hour text is below "12". So 14:05 becomes "2:05pm", 12:30 becomes "12:30pm", and 00:15
	 * becomes "12:15am".
	 * Weekday names come from %w, where 0 is Sunday, and month names from %m, where 1 is January.
	 * Any other value falls to the ELSE branch.
	 */
	private static final String VERSION_31_CREATE_VIEW_Uni_view_date_time_begin_formats =
		"CREATE VIEW [Uni_view_date_time_begin_formats] AS \n" +
		"SELECT [main].[Universal].[_id] AS [_id],\n" + 
		"  Date([main].[Universal].[date_time_begin]) AS [begindateyyyyMMdd],\n" + 
		"  CASE CAST(StrfTime('%w', [main].[Universal].[date_time_begin]) AS INTEGER)\n" + 
		"    WHEN 0 THEN 'Sun' WHEN 1 THEN 'Mon' WHEN 2 THEN 'Tue' WHEN 3 THEN 'Wed'\n" + 
		"    WHEN 4 THEN 'Thu' WHEN 5 THEN 'Fri' ELSE 'Sat'\n" + 
		"  END || ' ' || CASE CAST(StrfTime('%m', [main].[Universal].[date_time_begin])\n" + 
		"    AS INTEGER) WHEN 1 THEN 'Jan' WHEN 2 THEN 'Feb' WHEN 3 THEN 'Mar'\n" + 
		"    WHEN 4 THEN 'Apr' WHEN 5 THEN 'May' WHEN 6 THEN 'Jun' WHEN 7 THEN 'Jul'\n" + 
		"    WHEN 8 THEN 'Aug' WHEN 9 THEN 'Sep' WHEN 10 THEN 'Oct' WHEN 11 THEN 'Nov'\n" + 
		"    WHEN 12 THEN 'Dec' ELSE 'xxx'\n" + 
		"  END || ' ' || StrfTime('%d', [main].[Universal].[date_time_begin]) || ', ' ||\n" + 
		"  StrfTime('%Y', [main].[Universal].[date_time_begin]) AS\n" + 
		"  [begindateDddMmmddyyyy],\n" + 
		"  CASE CAST(StrfTime('%w', [main].[Universal].[date_time_begin]) AS INTEGER)\n" + 
		"    WHEN 0 THEN 'Sun' WHEN 1 THEN 'Mon' WHEN 2 THEN 'Tue' WHEN 3 THEN 'Wed'\n" + 
		"    WHEN 4 THEN 'Thu' WHEN 5 THEN 'Fri' ELSE 'Sat'\n" + 
		"  END || ' ' || CASE CAST(StrfTime('%m', [main].[Universal].[date_time_begin])\n" + 
		"    AS INTEGER) WHEN 1 THEN 'Jan' WHEN 2 THEN 'Feb' WHEN 3 THEN 'Mar'\n" + 
		"    WHEN 4 THEN 'Apr' WHEN 5 THEN 'May' WHEN 6 THEN 'Jun' WHEN 7 THEN 'Jul'\n" + 
		"    WHEN 8 THEN 'Aug' WHEN 9 THEN 'Sep' WHEN 10 THEN 'Oct' WHEN 11 THEN 'Nov'\n" + 
		"    WHEN 12 THEN 'Dec' ELSE 'xxx'\n" + 
		"  END || ' ' || StrfTime('%d', [main].[Universal].[date_time_begin]) || ', ' ||\n" + 
		"  CAST(CASE CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n" + 
		"    2) AS INTEGER) >= 13\n" + 
		"    WHEN 0 THEN (CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n" + 
		"    2) AS INTEGER) + 11) % 12 + 1\n" + 
		"    ELSE CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n" + 
		"    2) AS INTEGER) - 12\n" + 
		"  END AS TEXT) || ':' || SubStr(Time([main].[Universal].[date_time_begin]), 4,\n" + 
		"  2) || CASE SubStr(Time([main].[Universal].[date_time_begin]), 1, 2) < '12'\n" + 
		"    WHEN 0 THEN 'pm' ELSE 'am' END AS [begindatetimeDddMmmddhhmmampm],\n" + 
		"  CASE CAST(StrfTime('%w', [main].[Universal].[date_time_begin]) AS INTEGER)\n" + 
		"    WHEN 0 THEN 'Sun' WHEN 1 THEN 'Mon' WHEN 2 THEN 'Tue' WHEN 3 THEN 'Wed'\n" + 
		"    WHEN 4 THEN 'Thu' WHEN 5 THEN 'Fri' ELSE 'Sat' END AS [begindayddd],\n" + 
		"  CASE CAST(StrfTime('%m', [main].[Universal].[date_time_begin]) AS INTEGER)\n" + 
		"    WHEN 1 THEN 'Jan' WHEN 2 THEN 'Feb' WHEN 3 THEN 'Mar' WHEN 4 THEN 'Apr'\n" + 
		"    WHEN 5 THEN 'May' WHEN 6 THEN 'Jun' WHEN 7 THEN 'Jul' WHEN 8 THEN 'Aug'\n" + 
		"    WHEN 9 THEN 'Sep' WHEN 10 THEN 'Oct' WHEN 11 THEN 'Nov' WHEN 12 THEN 'Dec'\n" + 
		"    ELSE 'xxx' END AS [beginddateMmm],\n" + 
		"  StrfTime('%d', [main].[Universal].[date_time_begin]) AS [begindatedd],\n" + 
		"  StrfTime('%Y', [main].[Universal].[date_time_begin]) AS [begindateyyyy],\n" + 
		"  StrfTime('%m', [main].[Universal].[date_time_begin]) AS [beginddatemm],\n" + 
		"  Time([main].[Universal].[date_time_begin]) AS [begintimehhmmss],\n" + 
		"  CAST(CASE CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n" + 
		"    2) AS INTEGER) >= 13\n" + 
		"    WHEN 0 THEN (CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n" + 
		"    2) AS INTEGER) + 11) % 12 + 1\n" + 
		"    ELSE CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n" + 
		"    2) AS INTEGER) - 12\n" + 
		"  END AS TEXT) || ':' || SubStr(Time([main].[Universal].[date_time_begin]), 4,\n" + 
		"  2) || CASE SubStr(Time([main].[Universal].[date_time_begin]), 1, 2) < '12'\n" + 
		"    WHEN 0 THEN 'pm' ELSE 'am' END AS [begintimehhmmampm]\n" + 
		"FROM [main].[Universal]\n" + 
		"WHERE [main].[Universal].[date_time_begin] IS NOT NULL;\n" + 
		"\n";

	/**
	 * Stores four source _id columns with their ratings, two rating averages and the same
	 * duration-in-several-units columns as Analysis. It is created empty and, lacking IF NOT
	 * EXISTS, only once through the version 32 guard.
	 */
	private static final String VERSION_32_CREATE_TABLE_AnalysisESWM =
		"CREATE TABLE [AnalysisESWM] (\n" +
		"  [_id] INTEGER PRIMARY KEY AUTOINCREMENT, \n" + 
		"  [analysis_date_created] TEXT, \n" + 
		"  [_id_source_energy] INTEGER, \n" + 
		"  [_id_source_sleep] INTEGER, \n" + 
		"  [_id_source_wellness] INTEGER, \n" + 
		"  [_id_source_mood] INTEGER, \n" + 
		"  [energy_rating] TEXT, \n" + 
		"  [sleep_rating] TEXT, \n" + 
		"  [wellness_rating] TEXT, \n" + 
		"  [mood_rating] TEXT, \n" + 
		"  [rating_averageESWM] REAL, \n" + 
		"  [rating_averageEWM] REAL, \n" + 
		"  [trigger_one_ofESWM] TEXT, \n" + 
		"  [trigger_one_ofEWM] TEXT, \n" + 
		"  [date_time_begin] TEXT, \n" + 
		"  [date_time_end] TEXT, \n" + 
		"  [duration_in_seconds] INTEGER, \n" + 
		"  [duration_in_minutes] REAL, \n" + 
		"  [duration_in_hours] REAL, \n" + 
		"  [duration_in_days] REAL);";

	/**
	 * Each ALTER adds one nullable column with no default, so existing rows read NULL latitude and
	 * longitude until they are written.
	 */
	private static final String VERSION_33_ALTER_TABLE_ADD_COL_LATITUDE =
		"ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_latitude + " REAL;";
	private static final String VERSION_33_ALTER_TABLE_ADD_COL_LONGITUDE =
		"ALTER TABLE " + PHYSICAL_TABLE_Universal + " ADD " + COL_longitude + " REAL;";

	/**
	 * Needs the view from version 16; it exists on every path that reaches here, because the < 16
	 * block or an earlier upgrade created it.
	 */
	private static final String VERSION_34_DROP_VIEW_Uni_view_appstartup =
		"DROP VIEW [Uni_view_appstartup]";
	/**
	 * The version 16 view lists its columns by name, so columns added later by versions 29 and 33
	 * are not in it. This rebuilt view adds seq_rev_chron, latitude and longitude, keeping the
	 * same filter and the newest-first _id order.
	 */
	private static final String VERSION_34_CREATE_VIEW_Uni_view_appstartup =
		"-- Uni_view_appstartup_CREATE_VIEW_V2\n" +
		"CREATE VIEW [Uni_view_appstartup] AS\n" + 
		"SELECT [main].[Universal].[_id],\n" + 
		"  [main].[Universal].[pseudo_table],\n" + 
		"  [main].[Universal].[date_created],\n" + 
		"  [main].[Universal].[date_updated],\n" + 
		"  [main].[Universal].[tracking_category],\n" + 
		"  [main].[Universal].[tracked_item_value],\n" + 
		"  [main].[Universal].[tracked_item_category],\n" + 
		"  [main].[Universal].[tracked_item_description],\n" + 
		"  [main].[Universal].[tracked_item_quantity],\n" + 
		"  [main].[Universal].[date_time_begin],\n" + 
		"  [main].[Universal].[date_time_end],\n" + 
		"  [main].[Universal].[duration_seconds],\n" + 
		"  [main].[Universal].[my_pk],\n" + 
		"  [main].[Universal].[parent_pk],\n" + 
		"  [main].[Universal].[parent_id],\n" + 
		"  [main].[Universal].[image_file_path],\n" + 
		"  [main].[Universal].[number_int_01],\n" + 
		"  [main].[Universal].[number_real_01],\n" + 
		"  [main].[Universal].[pleased_rating],\n" + 
		"  [main].[Universal].[sub_category],\n" + 
		"  [main].[Universal].[tags],\n" + 
		"  [main].[Universal].[text01],\n" + 
		"  [main].[Universal].[text02],\n" + 
		"  [main].[Universal].[seq_rev_chron],\n" + 
		"  [main].[Universal].[latitude],\n" + 
		"  [main].[Universal].[longitude]\n" + 
		"FROM [main].[Universal]\n" + 
		"WHERE [main].[Universal].[pseudo_table] = 'appstartup'\n" + 
		"ORDER BY [main].[Universal].[_id] DESC";
	
	
	
	// ---------------------------------------------------------------------------
	// Versions 35 and 36 rebuild the Universal table as UniversalXXX and swap it in
	// ---------------------------------------------------------------------------

	private static final String VERSION_35_1_CREATE_TABLE_UniversalXXX =
		"CREATE TABLE UniversalXXX (\n" +
		"_id integer PRIMARY KEY autoincrement,\n" + 
		"pseudo_table text, \n" + 
		"date_created text, \n" + 
		"date_updated text, \n" + 
		"tracking_category text, \n" + 
		"tracked_item_value text, \n" + 
		"tracked_item_category text, \n" + 
		"tracked_item_description text, \n" + 
		"tracked_item_quantity real, \n" + 
		"date_time_begin text, \n" + 
		"date_time_end text, \n" + 
		"duration_seconds integer, \n" + 
		"my_pk TEXT, \n" + 
		"parent_pk TEXT, \n" + 
		"parent_id INTEGER, \n" + 
		"image_file_path TEXT, \n" + 
		"number_int_01 INTEGER, \n" + 
		"number_real_01 REAL, \n" + 
		"pleased_rating TEXT, \n" + 
		"sub_category TEXT, \n" + 
		"tags TEXT, \n" + 
		"text01 TEXT, \n" + 
		"text02 TEXT, \n" + 
		"seq_rev_chron INTEGER, \n" + 
		"latitude TEXT, \n" + 
		"longitude TEXT);";

	/**
	 * Index names share one namespace across the database, and the ix_ names still belong to the
	 * current Universal table, so the indexes on the new table take Uni_ix_ names instead.
	 */
	private static final String VERSION_35_2_CREATE_INDEX_Uni_ix_date_time_begin_desc =
		"CREATE INDEX Uni_ix_date_time_begin_desc ON UniversalXXX (date_time_begin DESC);";

	private static final String VERSION_35_3_CREATE_INDEX_Uni_ix_tracking_type_aembeswm =
		"CREATE INDEX Uni_ix_tracking_type_aembeswm ON UniversalXXX (tracking_category);";
	
	private static final String VERSION_35_4_CREATE_INDEX_Uni_ix_pseudo_table =
		"CREATE INDEX Uni_ix_pseudo_table ON UniversalXXX (pseudo_table);";

	/**
	 * With the descending index above, this carries both date_time_begin orders from the old
	 * table's versions 8 and 24 over to the rebuilt one.
	 */
	private static final String VERSION_35_5_CREATE_INDEX_Uni_ix_date_time_begin_asc =
		"CREATE INDEX Uni_ix_date_time_begin_asc ON UniversalXXX (date_time_begin ASC);";

	private static final String VERSION_35_6_CREATE_INDEX_Uni_ix_seq_rev_chron =
		"CREATE INDEX Uni_ix_seq_rev_chron ON UniversalXXX (seq_rev_chron ASC);";

	/**
	 * Runs against the old table before the copy, so deletedrecordhistory rows reach neither the
	 * new table nor, after the version 36 rename, the backup.
	 */
	private static final String VERSION_35_7_DELETE_deletedrecordhistory =
		"DELETE\n" +
		"FROM [main].[Universal]\n" + 
		"WHERE [main].[Universal].[pseudo_table] = 'deletedrecordhistory'";

	/**
	 * _id is left out of both column lists, so AUTOINCREMENT numbers the copied rows afresh,
	 * starting at 1 in old _id order. For example, old ids 1, 2 and 5 become 1, 2 and 3.
	 */
	private static final String VERSION_35_8_INSERT_INTO_UniversalXXX_ =
		"INSERT INTO [main].[UniversalXXX] (\n" + 
		"  pseudo_table,\n" + 
		"  date_created,\n" + 
		"  date_updated,\n" + 
		"  tracking_category,\n" + 
		"  tracked_item_value,\n" + 
		"  tracked_item_category,\n" + 
		"  tracked_item_description,\n" + 
		"  tracked_item_quantity,\n" + 
		"  date_time_begin,\n" + 
		"  date_time_end,\n" + 
		"  duration_seconds,\n" + 
		"  my_pk,\n" + 
		"  parent_pk,\n" + 
		"  parent_id,\n" + 
		"  image_file_path,\n" + 
		"  number_int_01,\n" + 
		"  number_real_01,\n" + 
		"  pleased_rating,\n" + 
		"  sub_category,\n" + 
		"  tags,\n" + 
		"  text01,\n" + 
		"  text02,\n" + 
		"  seq_rev_chron,\n" + 
		"  latitude,\n" + 
		"  longitude\n" + 
		"  ) \n" + 
		"SELECT [main].[Universal].[pseudo_table],\n" + 
		"  [main].[Universal].[date_created],\n" + 
		"  [main].[Universal].[date_updated],\n" + 
		"  [main].[Universal].[tracking_category],\n" + 
		"  [main].[Universal].[tracked_item_value],\n" + 
		"  [main].[Universal].[tracked_item_category],\n" + 
		"  [main].[Universal].[tracked_item_description],\n" + 
		"  [main].[Universal].[tracked_item_quantity],\n" + 
		"  [main].[Universal].[date_time_begin],\n" + 
		"  [main].[Universal].[date_time_end],\n" + 
		"  [main].[Universal].[duration_seconds],\n" + 
		"  [main].[Universal].[my_pk],\n" + 
		"  [main].[Universal].[parent_pk],\n" + 
		"  [main].[Universal].[parent_id],\n" + 
		"  [main].[Universal].[image_file_path],\n" + 
		"  [main].[Universal].[number_int_01],\n" + 
		"  [main].[Universal].[number_real_01],\n" + 
		"  [main].[Universal].[pleased_rating],\n" + 
		"  [main].[Universal].[sub_category],\n" + 
		"  [main].[Universal].[tags],\n" + 
		"  [main].[Universal].[text01],\n" + 
		"  [main].[Universal].[text02],\n" + 
		"  [main].[Universal].[seq_rev_chron],\n" + 
		"  [main].[Universal].[latitude],\n" + 
		"  [main].[Universal].[longitude]\n" + 
		"FROM [main].[Universal]\n" + 
		"ORDER BY [main].[Universal].[_id]";
	
	/**
	 * The old table must give up the name Universal before the rebuilt table can take it, so this
	 * rename has to run first. The old rows and the ix_ indexes stay with UniversalBAK.
	 */
	private static final String VERSION_36_1_ALTER_TABLE_Universal_RENAME =
		"ALTER TABLE Universal RENAME TO UniversalBAK;";

	/**
	 * From here on, every statement naming Universal works on the rebuilt table and its Uni_ix_
	 * indexes.
	 */
	private static final String VERSION_36_2_ALTER_TABLE_UniversalXXX_RENAME =
		"ALTER TABLE UniversalXXX RENAME TO Universal;";

	// ---------------------------------------------------------------------------
	public static void onCreate(SQLiteDatabase db) {
		// Logs at warning level, and only this first CREATE statement, not the ones that follow.
		Log.w(LOG_TAG, DATABASE_CREATE);
		// With IF NOT EXISTS, an existing Universal is kept unchanged, and the version 11 ALTER
		// statements below then throw if that table already has those columns. onCreate therefore
		// needs the table to start with only the columns declared here.
		db.execSQL(DATABASE_CREATE);
		// From here, onCreate runs the same statements in the same order as onUpgrade does for an
		// oldVersion below 8.
		db.execSQL(VERSION_8_ADD_INDEX);
		db.execSQL(VERSION_9_ADD_INDEX_TRACKING_TYPE);
		db.execSQL(VERSION_10_ADD_INDEX_LOGICAL_TABLE_NAME_TRACKING_LOOKUPS);
		// One column per statement, since SQLite's ALTER TABLE cannot add several at once.
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_MY_PK);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_PARENT_PK);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_PARENT_ID);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_IMAGE_FILE_PATH);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_NUMBER_INT_01);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_NUMBER_REAL_01);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_PLEASED_RATING);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_SUB_CATEGORY);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_TAGS);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_TEXT01);
		db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_TEXT02);
		// On a new, empty table, this delete, the version 14 and 15 updates and the version 35
		// delete match no rows and change nothing.
		doVersion13UpgradeDeleteActivityCategoryRecordsFromDB(db);
		db.execSQL(VERSION_14_UPGRADE_LOOKUPS_SEQUENCE_TO_0);
		db.execSQL(VERSION_14_UPGRADE_LOOKUPS_SEQUENCE_TO_999999);
		db.execSQL(VERSION_15_UPGRADE_MY_PK_IN_MOST_RECORDS);
		db.execSQL(VERSION_16_UPGRADE_CREATE_VIEW_Uni_view_appstartup);
		db.execSQL(VERSION_17_UPGRADE_CREATE_VIEW_Uni_view_deletedrecordhistory);
		// Sorts lookup rows by tracking_category, then by the version 14 sequence in
		// number_int_01, then by value text ignoring case. Within the activity categories, values
		// without a '+' therefore come before values with one.
		db.execSQL(VERSION_18_1_UPGRADE_CREATE_VIEW_Uni_view_lookups);
		// Must come before the next three views, which select from it.
		db.execSQL(VERSION_18_2_UPGRADE_CREATE_VIEW_Uni_view_tracking);
		// Adds display columns from date_time_begin: begindateyyyymmdd from Date(), a three-letter
		// weekday from %w, and a 12-hour time built the same way as in the version 31 view,
		// alongside pleased_rating.
		db.execSQL(VERSION_19_UPGRADE_CREATE_VIEW_Uni_view_tracking_main_menu);
		// For each tracking_category, the subquery finds the latest date_time_begin among rows
		// whose tracked_item_value is above ''. That test leaves out empty and NULL values. The
		// join then returns the rows at that time, with the first character of the value. If row A
		// at T1 holds 'Good' and row B at a later T2 holds '' in the same category, B is ignored
		// and the view returns 'Good' and 'G'. Rows tied at the latest time all appear.
		db.execSQL(VERSION_20_UPGRADE_Uni_view_tracking_latesttrackeditemvaluepercategory);
		// Activity rows of Uni_view_tracking, with all of its columns.
		db.execSQL(VERSION_21_UPGRADE_Uni_view_tracking_Activity);
		// Builds category_display_for_spinner from the value alone when the description is empty,
		// and otherwise from the value, ' - ' and the description, so 'Walk' with 'outdoors' gives
		// 'Walk - outdoors'. Every row is tagged 'Activity' as for_tracking_type.
		db.execSQL(VERSION_22_UPGRADE_Uni_view_lookups_activity_category);
		// These two CREATE TABLE statements lack IF NOT EXISTS, so an existing table of either
		// name makes onCreate throw.
		db.execSQL(VERSION_23_1_CREATE_TABLE_Analyse0plusminus);
		db.execSQL(VERSION_23_2_CREATE_TABLE_Analysis);
		// Adds an ascending index on date_time_begin beside the version 8 descending one.
		db.execSQL(VERSION_24_ADD_INDEX_ix_date_time_begin_asc);
		db.execSQL(VERSION_24_Uni_view_tracking_activity_date_time_begin_ASC);
		// Drops the view made by the previous statement; the version 26 statement then recreates
		// it.
		db.execSQL(VERSION_25_Drop_view_and_recreate);
		db.execSQL(VERSION_26_Recreate_Uni_view_tracking_Activity_date_time_begin_ASC);
		// Analyse3nextrecdata and AnalysisLog, like the other analysis tables here, start empty.
		db.execSQL(VERSION_27_CREATE_TABLE_Analyse3nextrecdata);
		db.execSQL(VERSION_28_CREATE_TABLE_AnalysisLog);
		db.execSQL(VERSION_29_ALTER_TABLE_Universal_ADD_seq_rev_chron);
		db.execSQL(VERSION_30_CREATE_INDEX_ix_seq_rev_chron);
		db.execSQL(VERSION_31_CREATE_VIEW_Uni_view_date_time_begin_formats);
		db.execSQL(VERSION_32_CREATE_TABLE_AnalysisESWM);
		db.execSQL(VERSION_33_ALTER_TABLE_ADD_COL_LATITUDE);
		db.execSQL(VERSION_33_ALTER_TABLE_ADD_COL_LONGITUDE);
		// Drops the version 16 view made earlier in this method so the next statement can recreate
		// it with the later columns.
		db.execSQL(VERSION_34_DROP_VIEW_Uni_view_appstartup);
		db.execSQL(VERSION_34_CREATE_VIEW_Uni_view_appstartup);
		// ----------------------------
		db.execSQL(VERSION_35_1_CREATE_TABLE_UniversalXXX);
		// The five indexes are built on the still-empty UniversalXXX, so SQLite maintains them as
		// the copy inserts rows.
		db.execSQL(VERSION_35_2_CREATE_INDEX_Uni_ix_date_time_begin_desc);
		db.execSQL(VERSION_35_3_CREATE_INDEX_Uni_ix_tracking_type_aembeswm);
		db.execSQL(VERSION_35_4_CREATE_INDEX_Uni_ix_pseudo_table);
		db.execSQL(VERSION_35_5_CREATE_INDEX_Uni_ix_date_time_begin_asc);
		db.execSQL(VERSION_35_6_CREATE_INDEX_Uni_ix_seq_rev_chron);
		db.execSQL(VERSION_35_7_DELETE_deletedrecordhistory);
		db.execSQL(VERSION_35_8_INSERT_INTO_UniversalXXX_);
		// ----------------------------
		db.execSQL(VERSION_36_1_ALTER_TABLE_Universal_RENAME);
		// After onCreate, the schema holds both Universal, the rebuilt table, and UniversalBAK,
		// the table built first.
		db.execSQL(VERSION_36_2_ALTER_TABLE_UniversalXXX_RENAME);
		// ----------------------------
		
	}

	// ---------------------------------------------------------------------------
	// Called in onCreate() above AND in onUpgrade() below 
	private static void doVersion13UpgradeDeleteActivityCategoryRecordsFromDB(SQLiteDatabase db13) {
		// ---------------------------------------------------------------------------
		// Removes all activity category lookup records
		String strSQLDeleteStatement =
			"DELETE FROM Universal WHERE ((pseudo_table='lookups') AND (tracking_category='activity_category'));";
		// The SQL binds no parameters, so it removes every row matching both conditions; when none
		// match, nothing is deleted and nothing is thrown.
		db13.execSQL(strSQLDeleteStatement);
	}

	// ---------------------------------------------------------------------------
	// ---------------------------------------------------------------------------
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// newVersion appears only in this log line; the blocks below run up to version 36 whatever
		// its value.
		Log.w(LOG_TAG,
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which does NOT destroy all old data");
		// ---------------------------------------------------------------------------
		if (oldVersion < 8) {
			// Each block is a separate if, not an else-if, so every block numbered above
			// oldVersion runs in ascending order; from oldVersion 20, for instance, blocks 21
			// through 36 all run. Version 12 has no block.
			db.execSQL(VERSION_8_ADD_INDEX);
		}
		if (oldVersion < 9) {
			db.execSQL(VERSION_9_ADD_INDEX_TRACKING_TYPE);
		}
		if (oldVersion < 10) {
			db.execSQL(VERSION_10_ADD_INDEX_LOGICAL_TABLE_NAME_TRACKING_LOOKUPS);
		}
		if (oldVersion < 11) {
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_MY_PK);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_PARENT_PK);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_PARENT_ID);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_IMAGE_FILE_PATH);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_NUMBER_INT_01);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_NUMBER_REAL_01);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_PLEASED_RATING);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_SUB_CATEGORY);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_TAGS);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_TEXT01);
			db.execSQL(VERSION_11_ALTER_TABLE_ADD_COL_TEXT02);
		}
		// ---------------------------------------------------------------------------
		if (oldVersion < 13) {
			// When this delete runs, the version 14 updates that follow find no activity category
			// lookups to change, so they alter rows only when oldVersion is exactly 13.
			doVersion13UpgradeDeleteActivityCategoryRecordsFromDB(db);
		}
		if (oldVersion < 14) {
			// LIKE '%+%' matches any value containing a literal '+', since '+' is not a LIKE
			// wildcard: 'Run+' gets 999999 and 'Walk' gets 0. A NULL tracked_item_value satisfies
			// neither LIKE nor NOT LIKE, so such rows keep their number_int_01.
			db.execSQL(VERSION_14_UPGRADE_LOOKUPS_SEQUENCE_TO_0);
			db.execSQL(VERSION_14_UPGRADE_LOOKUPS_SEQUENCE_TO_999999);
		}
		if (oldVersion < 15) {
			// Needs the my_pk column, which the < 11 block adds when the database is older than
			// that.
			db.execSQL(VERSION_15_UPGRADE_MY_PK_IN_MOST_RECORDS);
		}
		if (oldVersion < 16) {
			db.execSQL(VERSION_16_UPGRADE_CREATE_VIEW_Uni_view_appstartup);
		}
		if (oldVersion < 17) {
			db.execSQL(VERSION_17_UPGRADE_CREATE_VIEW_Uni_view_deletedrecordhistory);
		}
		if (oldVersion < 18) {
			// Uni_view_lookups must exist before the version 22 view, which selects from it.
			db.execSQL(VERSION_18_1_UPGRADE_CREATE_VIEW_Uni_view_lookups);
			db.execSQL(VERSION_18_2_UPGRADE_CREATE_VIEW_Uni_view_tracking);
		}
		if (oldVersion < 19) {
			// Needs Uni_view_tracking, which the < 18 block or an earlier upgrade created.
			db.execSQL(VERSION_19_UPGRADE_CREATE_VIEW_Uni_view_tracking_main_menu);
		}
		if (oldVersion < 20) {
			db.execSQL(VERSION_20_UPGRADE_Uni_view_tracking_latesttrackeditemvaluepercategory);
		}
		if (oldVersion < 21) {
			db.execSQL(VERSION_21_UPGRADE_Uni_view_tracking_Activity);
		}
		if (oldVersion < 22) {
			// Reads Uni_view_lookups from the version 18 block.
			db.execSQL(VERSION_22_UPGRADE_Uni_view_lookups_activity_category);
		}
		if (oldVersion < 23) {
			// Both tables start empty and depend on no earlier object.
			db.execSQL(VERSION_23_1_CREATE_TABLE_Analyse0plusminus);
			db.execSQL(VERSION_23_2_CREATE_TABLE_Analysis);
		}
		if (oldVersion < 24) {
			db.execSQL(VERSION_24_ADD_INDEX_ix_date_time_begin_asc);
			// Paired with the version 25 drop below, which removes this view again whenever both
			// blocks run.
			db.execSQL(VERSION_24_Uni_view_tracking_activity_date_time_begin_ASC);
		}
		if (oldVersion < 25) {
			db.execSQL(VERSION_25_Drop_view_and_recreate);
		}
		if (oldVersion < 26) {
			// With IF NOT EXISTS, at oldVersion 25 this creates the view that the earlier upgrade
			// dropped.
			db.execSQL(VERSION_26_Recreate_Uni_view_tracking_Activity_date_time_begin_ASC);
		}
		if (oldVersion < 27) {
			db.execSQL(VERSION_27_CREATE_TABLE_Analyse3nextrecdata);
		}
		if (oldVersion < 28) {
			db.execSQL(VERSION_28_CREATE_TABLE_AnalysisLog);
		}
		if (oldVersion < 29) {
			// Adds seq_rev_chron as a nullable column, so existing rows read NULL until something
			// writes it.
			db.execSQL(VERSION_29_ALTER_TABLE_Universal_ADD_seq_rev_chron);
		}
		if (oldVersion < 30) {
			// Must follow the column added by the < 29 block.
			db.execSQL(VERSION_30_CREATE_INDEX_ix_seq_rev_chron);
		}
		if (oldVersion < 31) {
			// This view reads only Universal, so it depends on no earlier view.
			db.execSQL(VERSION_31_CREATE_VIEW_Uni_view_date_time_begin_formats);
		}
		if (oldVersion < 32) {
			db.execSQL(VERSION_32_CREATE_TABLE_AnalysisESWM);
		}
		if (oldVersion < 33) {
			db.execSQL(VERSION_33_ALTER_TABLE_ADD_COL_LATITUDE);
			db.execSQL(VERSION_33_ALTER_TABLE_ADD_COL_LONGITUDE);
		}
		if (oldVersion < 34) {
			db.execSQL(VERSION_34_DROP_VIEW_Uni_view_appstartup);
			db.execSQL(VERSION_34_CREATE_VIEW_Uni_view_appstartup);
		}
		if (oldVersion < 35) {
			// The copy names every column added by versions 11, 29 and 33, so the current
			// Universal must already carry them, from earlier blocks of this upgrade or from an
			// earlier one.
			db.execSQL(VERSION_35_1_CREATE_TABLE_UniversalXXX);
			db.execSQL(VERSION_35_2_CREATE_INDEX_Uni_ix_date_time_begin_desc);
			db.execSQL(VERSION_35_3_CREATE_INDEX_Uni_ix_tracking_type_aembeswm);
			db.execSQL(VERSION_35_4_CREATE_INDEX_Uni_ix_pseudo_table);
			db.execSQL(VERSION_35_5_CREATE_INDEX_Uni_ix_date_time_begin_asc);
			db.execSQL(VERSION_35_6_CREATE_INDEX_Uni_ix_seq_rev_chron);
			db.execSQL(VERSION_35_7_DELETE_deletedrecordhistory);
			db.execSQL(VERSION_35_8_INSERT_INTO_UniversalXXX_);
		}

		if (oldVersion < 36) {
			// When oldVersion is exactly 35, the copy block above is skipped, so UniversalXXX must
			// already exist from the upgrade that reached 35.
			db.execSQL(VERSION_36_1_ALTER_TABLE_Universal_RENAME);
			// Once this rename runs, the SQL constants that name Universal refer to the rebuilt
			// table.
			db.execSQL(VERSION_36_2_ALTER_TABLE_UniversalXXX_RENAME);
		}
	}
}
