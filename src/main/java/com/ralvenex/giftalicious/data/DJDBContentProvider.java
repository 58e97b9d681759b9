/*
 * Serves one SQLite database to content resolvers. A static UriMatcher turns each path under the
 * authority into a code, and every public method switches on that code, throwing
 * IllegalArgumentException for codes it does not handle. Inserts go to Universal or AnalysisLog
 * and also publish the new row id through GlobalVariables. Delete and update change only
 * Universal, either filtered by the caller or pinned to one _id. Most query codes run fixed SQL
 * and read selectionArgs as positional inputs. The analysis codes rebuild work tables from
 * Universal on each call and then read the newest AnalysisLog row, so that row must be inserted
 * first.
 */
package com.ralvenex.giftalicious.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralvenex.giftalicious.GlobalVariables;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("static-method")
public class DJDBContentProvider extends ContentProvider {

   /**
    * Authority under which every path below is registered. A content URI reaches this provider
    * only if it carries this authority, and the platform requires the same string in the
    * provider's declaration.
    */
   private static final String AUTHORITY = "com.ralvenex.giftalicious.data.trackercontentprovider";
   /**
    * Base URI for the Universal table: the authority followed by /wwigt. Insert appends the new
    * row id to it, which gives a URI that matches the single-row pattern.
    */
   public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/wwigt");   
   /**
    * Prefix for the Log.v tags and System.out lines written while the analysis steps run, so
    * output from this class can be filtered.
    */
   private static final String CLASS_TAG = "DJDBContProv";
   
   /**
    * Set once in onCreate and shared by every call. Each call asks it for a writable database
    * rather than keeping its own handle.
    */
   private DJDBOpenHelper odbohDJDBOpenHelper;
   
   /**
    * Codes returned by uriMatcher for the paths registered below. Each public method switches on
    * them, so the values only need to be distinct. A new path needs a new code, a case in getType,
    * and a case in each method that should accept it.
    */
   private static final int ALL_Universal_RECORDS_1                                  = 1;
   private static final int SINGLE_Universal_RECORD_BY_ROWID_2                       = 2;
   private static final int Uni_view_tracking_latesttrackeditemvaluepercategory_Q3   = 3;
   private static final int Uni_view_tracking_Activity_grpbycategory_Q4              = 4;
   private static final int Uni_view_appstartup_5                                    = 5;
   private static final int SQLITE_MASTER_TABLE_CONTENTS_7                          = 7;
   private static final int Uni_GroupBy_pseudo_table_Q8                              = 8;
   private static final int Uni_lookups_CountOfRecords_Q9                            = 9;
   private static final int Uni_appstartup_RecordCount_Q10                           = 10;
   private static final int Uni_lookups_activity_category_Q12                        = 12;
   private static final int Uni_lookups_activity_categories_for_spinner_Q14          = 14;
   private static final int Uni_view_tracking_main_menu_17                           = 17;
   private static final int Uni_Analyse_By_Category_18                               = 18;
   private static final int ALL_AnalysisLog_RECORDS_19                               = 19;
   private static final int Fill_in_seq_rev_chron_Q20                                = 20;
   private static final int Uni_Analyse_By_Item_21                                   = 21;
   private static final int Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22 = 22;
   private static final int Analyse_By_ESWM_Ratings_23                               =  23;
   private static final int Analyse_By_EWM_Ratings_24                                =  24;
   private static final int Where_main_menu_25                                       =  25;
   private static final int Giftalicious_main_menu_26                                =  26;
   private static final int Giftalicious_main_menu_total_cost_calculated_27          =  27;
   private static final int Number_of_user_entered_records_28                        =  28;
   private static final int Sample_Data_Records_29                                   =  29;
   private static final int Delete_Sample_Data_Records_30                            =  30;
   
   /**
    * NO_MATCH is the code for the root, so a URI that matches no registered path yields -1 and
    * falls to the default branches, which throw IllegalArgumentException.
    */
   private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
   static {
       // The bare table path serves whole-table query, insert, delete and update on Universal.
       uriMatcher.addURI(AUTHORITY, "wwigt", ALL_Universal_RECORDS_1);
       // # matches only a numeric segment, so wwigt/42 gets the single-row code. The named paths
       // below are matched as literal text and never collide with it.
       uriMatcher.addURI(AUTHORITY, "wwigt/#", SINGLE_Universal_RECORD_BY_ROWID_2);
       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_view_tracking_latesttrackeditemvaluepercategory_Q3", Uni_view_tracking_latesttrackeditemvaluepercategory_Q3);
       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_view_tracking_Activity_grpbycategory_Q4", Uni_view_tracking_Activity_grpbycategory_Q4);
       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_view_appstartup", Uni_view_appstartup_5);
       uriMatcher.addURI(AUTHORITY, "wwigt/SQLITE_MASTER_TABLE_CONTENTS_7", SQLITE_MASTER_TABLE_CONTENTS_7);
       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_GroupBy_pseudo_table_Q8", Uni_GroupBy_pseudo_table_Q8);
       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_lookups_CountOfRecords_Q9", Uni_lookups_CountOfRecords_Q9);
       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_appstartup_RecordCount_Q10", Uni_appstartup_RecordCount_Q10);
       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_lookups_activity_category_Q12", Uni_lookups_activity_category_Q12);
       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_lookups_activity_categories_for_spinner_Q14", Uni_lookups_activity_categories_for_spinner_Q14);
       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_view_tracking_main_menu", Uni_view_tracking_main_menu_17);
       // The path text and the constant name differ here. Callers must append Analyse_By_Category,
       // not the constant's name, to reach code 18.
       uriMatcher.addURI(AUTHORITY, "wwigt/Analyse_By_Category", Uni_Analyse_By_Category_18);
       uriMatcher.addURI(AUTHORITY, "wwigt/ALL_AnalysisLog_RECORDS_19", ALL_AnalysisLog_RECORDS_19);
       uriMatcher.addURI(AUTHORITY, "wwigt/Fill_in_seq_rev_chron_Q20", Fill_in_seq_rev_chron_Q20);
       uriMatcher.addURI(AUTHORITY, "wwigt/Analyse_By_Item_21", Uni_Analyse_By_Item_21);

       uriMatcher.addURI(AUTHORITY, "wwigt/Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22", Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22);
       uriMatcher.addURI(AUTHORITY, "wwigt/Analyse_By_ESWM_Ratings_23", Analyse_By_ESWM_Ratings_23);
       uriMatcher.addURI(AUTHORITY, "wwigt/Analyse_By_EWM_Ratings_24", Analyse_By_EWM_Ratings_24);
       uriMatcher.addURI(AUTHORITY, "wwigt/Where_main_menu_25", Where_main_menu_25);
       // The registered path is Items_main_menu_26 even though the constant carries another name.
       // The string registered here is the one a caller must use.
       uriMatcher.addURI(AUTHORITY, "wwigt/Items_main_menu_26", Giftalicious_main_menu_26);
       uriMatcher.addURI(AUTHORITY, "wwigt/Giftalicious_main_menu_total_cost_calculated_27", Giftalicious_main_menu_total_cost_calculated_27);
       uriMatcher.addURI(AUTHORITY, "wwigt/Number_of_user_entered_records_28", Number_of_user_entered_records_28);
       uriMatcher.addURI(AUTHORITY, "wwigt/Sample_Data_Records_29", Sample_Data_Records_29);
       // A query on this path deletes the sample rows from Universal before returning a cursor. No
       // other method accepts this path.
       uriMatcher.addURI(AUTHORITY, "wwigt/Delete_Sample_Data_Records_30", Delete_Sample_Data_Records_30);

   }

   /**
    * Builds the open helper only. The database itself opens on the first getWritableDatabase call
    * in insert, delete, query or update, so any schema creation or upgrade done by the helper
    * happens during that first call.
    */
   @Override
   public boolean onCreate() {  
      odbohDJDBOpenHelper = new DJDBOpenHelper(getContext()); //  creates the database helper
      return false;
   }

   /**
    * Maps each code to a MIME type. Only the row-id code gets the vnd.android.cursor.item form;
    * every other registered code gets the vnd.android.cursor.dir form. An unregistered URI throws
    * rather than returning null.
    */
   @Override
   public String getType(Uri uri) {
       String strReturn;
       switch (uriMatcher.match(uri)) {
           case ALL_Universal_RECORDS_1:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
           case SINGLE_Universal_RECORD_BY_ROWID_2:
               strReturn = "vnd.android.cursor.item/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
           case Uni_view_tracking_latesttrackeditemvaluepercategory_Q3:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
           case Uni_view_tracking_Activity_grpbycategory_Q4:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Uni_view_appstartup_5:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case SQLITE_MASTER_TABLE_CONTENTS_7:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Uni_GroupBy_pseudo_table_Q8:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Uni_lookups_CountOfRecords_Q9:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Uni_appstartup_RecordCount_Q10:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Uni_lookups_activity_category_Q12:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Uni_lookups_activity_categories_for_spinner_Q14:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Uni_view_tracking_main_menu_17:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Uni_Analyse_By_Category_18:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case ALL_AnalysisLog_RECORDS_19:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Fill_in_seq_rev_chron_Q20:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Uni_Analyse_By_Item_21:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
               
            case Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Analyse_By_ESWM_Ratings_23:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Analyse_By_EWM_Ratings_24:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Where_main_menu_25:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Giftalicious_main_menu_26:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Giftalicious_main_menu_total_cost_calculated_27:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
               
            case Number_of_user_entered_records_28:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.giftalicious.data.trackercontentprovider.trackeditems";
               break;
            case Sample_Data_Records_29:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.wwigt3.data.trackercontentprovider.trackeditems";
               break;
            case Delete_Sample_Data_Records_30:
               strReturn = "vnd.android.cursor.dir/vnd.com.ralvenex.wwigt3.data.trackercontentprovider.trackeditems";
               break;

              default:
                 throw new IllegalArgumentException("Unsupported URI: " + uri);
       }
      return strReturn;
   }

   /**
    * Accepts only the Universal table path and the AnalysisLog path. The row is written with
    * SQLiteDatabase.insert, and its result becomes both the last segment of the returned URI and a
    * GlobalVariables field that other code can read.
    */
   @Override
   public Uri insert(Uri uri, ContentValues values) {
      long lIdOfInsertedRecord = 0;
      Uri       uriOfInsertedRecord =  null;
      
      // Requested on every call. The helper keeps the same database object between calls, so this
      // does not reopen the file each time.
      SQLiteDatabase db = odbohDJDBOpenHelper.getWritableDatabase();
      
      switch (uriMatcher.match(uri)) {
         case ALL_Universal_RECORDS_1:
            // The global is zeroed first, so a reader that sees 0 knows no id has been stored by
            // this call yet. After the insert it holds the new rowid, or -1 if
            // SQLiteDatabase.insert failed.
            GlobalVariables.gvlIdOfInsertedUniversalRecord = 0; //  This is a global variable
            lIdOfInsertedRecord = db.insert("Universal", null, values);
            GlobalVariables.gvlIdOfInsertedUniversalRecord = lIdOfInsertedRecord;
            // Observers registered on the table URI are told of the change. This runs even when
            // insert returned -1.
            getContext().getContentResolver().notifyChange(uri, null);
            // Built from CONTENT_URI rather than uri, so the result matches the single-row
            // pattern. An id of 42 gives the base URI plus /42, which query, update and delete all
            // accept.
            uriOfInsertedRecord = Uri.parse(CONTENT_URI + "/"+ lIdOfInsertedRecord);
            break;
         case ALL_AnalysisLog_RECORDS_19:
            GlobalVariables.gvlIdOfInsertedAnalysisLogRecord = 0; //  This is a global variable
            // Same pattern as the Universal insert. The analysis report queries read the row with
            // the largest _id in this table, so each insert here sets the period and day count
            // they use.
            lIdOfInsertedRecord = db.insert("AnalysisLog", null, values);
            GlobalVariables.gvlIdOfInsertedAnalysisLogRecord = lIdOfInsertedRecord;
            getContext().getContentResolver().notifyChange(uri, null);
            // This URI is built on the AnalysisLog path, so it names the new log row, not the
            // Universal row with the same id.
            uriOfInsertedRecord = Uri.parse(uri + "/"+ lIdOfInsertedRecord);
            break;
            
            default:
            // Every other code is rejected, including the row-id path, so inserts only ever go to
            // a table path.
            throw new IllegalArgumentException("Unsupported URI: " + uri);
      }    
      
      return uriOfInsertedRecord;
   }

   /**
    * Deletes from Universal only. The bare path applies the caller's selection as given, and the
    * row-id path pins the delete to one _id. Returns the number of rows removed.
    */
   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      int iDeleteCount = 0;
      // Starts as the caller's selection, which the bare table path uses unchanged.
      String strWhere = selection;
      SQLiteDatabase db = odbohDJDBOpenHelper.getWritableDatabase();   

      
      switch (uriMatcher.match(uri)) {
         case ALL_Universal_RECORDS_1:
            break;
         case SINGLE_Universal_RECORD_BY_ROWID_2:
            // For wwigt/42 the path segments are wwigt and 42, so index 1 is the id. The # pattern
            // has already ensured it is numeric.
            String id = uri.getPathSegments().get(1);
            // Example: wwigt/42 with the selection tags = ? gives _id=42 AND (tags = ?). The
            // brackets stop an OR inside the caller's selection from widening the match beyond row
            // 42. selectionArgs bind only the placeholders in the caller's part.
            strWhere = "_id=" + id;
            if (!TextUtils.isEmpty(selection)) {
               strWhere += " AND (" + selection + ")" ;
            }
            break;
         default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);
      }
      //  delete all rows when where clause is null
      iDeleteCount = db.delete("Universal", strWhere, selectionArgs);
      // Observers are notified even when no row was deleted.
      getContext().getContentResolver().notifyChange(uri, null);

      return iDeleteCount;
   }

    /**
     * Counts query calls across all instances while the class stays loaded. Only its first value
     * triggers the version printout below.
     */
    static int iTimesInQuery = 0;
    /**
     * Every query opens the database writable because several helpers below delete and insert rows
     * before returning. The cursor comes from the helper chosen by the code. The AnalysisLog path,
     * which insert accepts, has no case here and throws.
     */
    @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      Cursor    ocCursorBeingReturned = null;
      SQLiteDatabase db = odbohDJDBOpenHelper.getWritableDatabase();
      int iDbVersion = db.getVersion();
      // Refreshed on every call, so other code can read the schema version of the open database
      // without opening it itself.
      GlobalVariables.gviDbVersion = iDbVersion;
      iTimesInQuery++;
      // Printed only on the first call, so the log shows the version once rather than once per
      // query.
      if (iTimesInQuery == 1) {
          System.out.println(CLASS_TAG + " GlobalVariables.gviDbVersion: " + GlobalVariables.gviDbVersion);
          System.out.println(CLASS_TAG + " iTimesInQuery:                " + iTimesInQuery);
      }
      
      switch (uriMatcher.match(uri)) {
         case ALL_Universal_RECORDS_1:
             ocCursorBeingReturned = query001_ALL_Universal_RECORDS_1(uri, projection, selection, selectionArgs, sortOrder, db);
         break;
         case SINGLE_Universal_RECORD_BY_ROWID_2:
            ocCursorBeingReturned = query002_SINGLE_Universal_RECORD_BY_ROWID_2(uri, projection, selection, selectionArgs, sortOrder, db);
         break;
         case Uni_view_tracking_latesttrackeditemvaluepercategory_Q3:
            // Fixed-SQL helpers like this one take only the database. The caller's projection,
            // selection, selectionArgs and sortOrder are ignored.
            ocCursorBeingReturned = query003_Uni_view_tracking_latesttrackeditemvaluepercategory_Q3(db);
         break;
         case Uni_view_tracking_Activity_grpbycategory_Q4:
            ocCursorBeingReturned = query004_Uni_view_tracking_Activity_grpbycategory_Q4(db);
         break;
         case Uni_view_appstartup_5:
            ocCursorBeingReturned = query005_Uni_view_appstartup_5(uri, projection, selection, selectionArgs, sortOrder, db);
         break;
         case SQLITE_MASTER_TABLE_CONTENTS_7:
            ocCursorBeingReturned = query007_SQLITE_MASTER_TABLE_CONTENTS_7(db);
         break;
         case Uni_GroupBy_pseudo_table_Q8:
            ocCursorBeingReturned = query008_Uni_GroupBy_pseudo_table_Q8(db);
         break;
         case Uni_lookups_CountOfRecords_Q9:
            ocCursorBeingReturned = query009_Uni_lookups_CountOfRecords_Q9(db);
         break;
         case Uni_appstartup_RecordCount_Q10:
            ocCursorBeingReturned = query010_Uni_appstartup_RecordCount_Q10(db);
         break;
         case Uni_lookups_activity_category_Q12:
            ocCursorBeingReturned = query012_Uni_lookups_activity_category_Q12(db);
         break;
         case Uni_lookups_activity_categories_for_spinner_Q14:
            ocCursorBeingReturned = query014_Uni_lookups_activity_categories_for_spinner_Q14(db);
         break;
         case Uni_view_tracking_main_menu_17:
            ocCursorBeingReturned = query017_Uni_view_tracking_main_menu_17(uri, projection, selection, selectionArgs, sortOrder, db);
         break;
         case Uni_Analyse_By_Category_18:
            // The analysis helpers receive only selectionArgs. They rewrite their work tables
            // before their report query, so every call repeats the whole rebuild, even for the
            // same arguments.
            ocCursorBeingReturned = query018_Uni_Analyse_By_Category_18(selectionArgs, db);
         break;
         case Fill_in_seq_rev_chron_Q20:
            // This URI only returns rows that have no seq_rev_chron, or a zero one. Nothing in this
            // class fills that column in.
            ocCursorBeingReturned = query020_Fill_in_seq_rev_chron_Q20(db);
         break;
         case Uni_Analyse_By_Item_21:
            ocCursorBeingReturned = query021_Uni_Analyse_By_Item_21(selectionArgs, db);
         break;
         case Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22:
             ocCursorBeingReturned = query022_Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22(selectionArgs, db);
          break;
         case Analyse_By_ESWM_Ratings_23:
            ocCursorBeingReturned = query023_Analyse_By_ESWM_Ratings_23(selectionArgs, db);
        break;
         case Analyse_By_EWM_Ratings_24:
            ocCursorBeingReturned = query024_Analyse_By_EWM_Ratings_24(selectionArgs, db);
        break;
         case Where_main_menu_25:
            ocCursorBeingReturned = query025_Where_main_menu_25(uri, projection, selection, selectionArgs, sortOrder, db);
        break;
         case Giftalicious_main_menu_26:
            ocCursorBeingReturned = query026_Giftalicious_main_menu_26(uri, projection, selection, selectionArgs, sortOrder, db);
        break;
         case Giftalicious_main_menu_total_cost_calculated_27:
            ocCursorBeingReturned = query027_Giftalicious_main_menu_total_cost_calculated_27(uri, projection, selection, selectionArgs, sortOrder, db);
        break;
         case Number_of_user_entered_records_28:
            ocCursorBeingReturned = query028_Number_of_user_entered_records_28(uri, projection, selection, selectionArgs, sortOrder, db);
        break;
        
         case Sample_Data_Records_29:
            ocCursorBeingReturned = query029_Sample_Data_Records_29(uri, projection, selection, selectionArgs, sortOrder, db);
        break;
         case Delete_Sample_Data_Records_30:
            ocCursorBeingReturned = query030_Delete_Sample_Data_Records_30(uri, projection, selection, selectionArgs, sortOrder, db);
        break;

      default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);
      }
      return ocCursorBeingReturned;
   }

    /**
     * Plain table query through SQLiteQueryBuilder. The caller's projection, selection,
     * selectionArgs and sortOrder pass straight through, and a null projection returns every
     * column of Universal.
     */
    private Cursor query001_ALL_Universal_RECORDS_1(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
        SQLiteQueryBuilder q1 = new SQLiteQueryBuilder();
        Cursor    cursor1 = null;
        q1.setTables("Universal");
        cursor1 = q1.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        return cursor1;
    }
    
    /**
     * Single-row read for wwigt followed by an id. Any selection from the caller is still applied
     * on top of the id.
     */
    private Cursor query002_SINGLE_Universal_RECORD_BY_ROWID_2(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
        SQLiteQueryBuilder q2 = new SQLiteQueryBuilder();
        Cursor    cursor2 = null;
        q2.setTables("Universal");
        //  If this is a row query, limit the result set to the passed in row. 
        String id = uri.getPathSegments().get(1);
        // SQLiteQueryBuilder ANDs this with the caller's selection. For example, wwigt/42 plus
        // pseudo_table = ? runs WHERE (_id=42) AND (pseudo_table = ?). The id needs no quoting
        // because the # pattern admits only digits.
        q2.appendWhere("_id=" + id);
        cursor2 = q2.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        return cursor2;
    }
   
    
    /**
     * The inner query looks at tracking rows with a non-empty, non-NULL tracked_item_value and
     * picks the smallest seq_rev_chron in each tracking_category. The join then returns the
     * Universal rows holding that value. Example: category Mood with seq_rev_chron 1, 2 and 3
     * returns the row with 1. A category whose rows all lack seq_rev_chron drops out through the
     * HAVING, and two rows that share the minimum both come back. The joined row is not re-checked
     * against pseudo_table or the value filter.
     */
    private Cursor query003_Uni_view_tracking_latesttrackeditemvaluepercategory_Q3(SQLiteDatabase db) {
        //  Latest tracked item value for each tracking category
         String strSQLStatement = 
                        "-- Uni_tracking_latesttrackeditemvaluepercategoryQ\n" + 
                        "SELECT [main].[Universal].[tracking_category] AS [tracking_category],\n" + 
                        "  [main].[Universal].[tracked_item_value] AS [tracked_item_value],\n" + 
                        "  [main].[Universal].[date_time_begin] AS [date_time_begin],\n" + 
                        "  SubStr([main].[Universal].[tracked_item_value], 1,\n" + 
                        "  1) AS [tracked_item_value_left1],\n" + 
                        "  [main].[Universal].[seq_rev_chron] AS [seq_rev_chron]\n" + 
                        "FROM (SELECT [main].[Universal].[tracking_category] AS [tracking_category],\n" + 
                        "    Min([main].[Universal].[seq_rev_chron]) AS [MinOfseq_rev_chron]\n" + 
                        "  FROM [main].[Universal]\n" + 
                        "  WHERE [main].[Universal].[tracked_item_value] > '' AND\n" + 
                        "    [main].[Universal].[pseudo_table] = 'tracking'\n" + 
                        "  GROUP BY [main].[Universal].[tracking_category]\n" + 
                        "  HAVING Min([main].[Universal].[seq_rev_chron]) IS NOT NULL) AS [t2]\n" + 
                        "  INNER JOIN [main].[Universal] ON [t2].[tracking_category] =\n" + 
                        "    [main].[Universal].[tracking_category] AND [t2].[MinOfseq_rev_chron] =\n" + 
                        "    [main].[Universal].[seq_rev_chron]" + 
                        "";

        // Fixed statement with no bind arguments. tracked_item_value_left1 carries the first
        // character of the value.
        Cursor cursor3 = db.rawQuery(strSQLStatement, null);
        return cursor3;
    }
    
    /**
     * Reads the Uni_view_tracking_Activity view. Rows come busiest category first, with ties in
     * alphabetical order ignoring case. Example: counts Work 5, home 5 and Gym 2 give home, Work,
     * Gym. MaxOfdate_time_begin is the latest start in each category.
     */
    private Cursor query004_Uni_view_tracking_Activity_grpbycategory_Q4(SQLiteDatabase db) {
        //  Groups by category; the record count is returned as _id.
        String strSQLStatement = 
                "-- Uni_view_tracking_Activity_grpbycategory_Q4\n" + 
                "SELECT Count([main].[Uni_view_tracking_Activity].[_id]) AS [_id],\n" + 
                "  [main].[Uni_view_tracking_Activity].[tracked_item_category] AS\n" + 
                "  [tracked_item_category],\n" + 
                "  Max([main].[Uni_view_tracking_Activity].[date_time_begin]) AS\n" + 
                "  [MaxOfdate_time_begin]\n" + 
                "FROM [main].[Uni_view_tracking_Activity]\n" + 
                "GROUP BY [main].[Uni_view_tracking_Activity].[tracked_item_category]\n" + 
                "ORDER BY [_id] DESC,\n" + 
                "  [tracked_item_category] COLLATE [NOCASE]" + 
                "";
        
        Cursor cursor4 = db.rawQuery(strSQLStatement, null);
        return cursor4;
    }
    
    /**
     * Reads the Uni_view_appstartup view with the caller's projection only. Selection,
     * selectionArgs and sortOrder are passed as null, so every row of the view comes back.
     */
    private Cursor query005_Uni_view_appstartup_5(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
        SQLiteQueryBuilder q5 = new SQLiteQueryBuilder();
        Cursor    cursor5 = null;
        q5.setTables("Uni_view_appstartup");
        cursor5 = q5.query(db, projection, null, null, null, null, null);
        return cursor5;
    }
    
    /**
     * Lists every schema object recorded in sqlite_master (tables, indexes, views, triggers),
     * ordered by type, then name. The constant 0 AS _id gives the cursor an _id column, so every
     * row carries the same _id.
     */
    private Cursor query007_SQLITE_MASTER_TABLE_CONTENTS_7(SQLiteDatabase db) {
        String strSQLStatement = 
                "SELECT sqlite_master.type, " + 
                "sqlite_master.name, " + 
                "sqlite_master.tbl_name, " + 
                "0 AS _id " + 
                "FROM sqlite_master " + 
                "ORDER BY sqlite_master.type, " + 
                "sqlite_master.name; " + 
                "";

        Cursor cursor7 = db.rawQuery(strSQLStatement, null);
        return cursor7;
    }
    
    /**
     * Returns one row per pseudo_table with its record count. Each Max is taken column by column,
     * so the values in one output row can come from different records; for example,
     * MaxOfdate_created and MaxOftracked_item_value need not belong to the same row. Max(0)
     * supplies a constant _id of 0.
     */
    private Cursor query008_Uni_GroupBy_pseudo_table_Q8(SQLiteDatabase db) {
        String strSQLStatement = 
                "-- Uni_GroupBy_pseudo_table_Q8\n" + 
                "SELECT Count([Universal].[_id]) AS [CountOf_id],\n" + 
                "  [Universal].[pseudo_table],\n" + 
                "  Max([Universal].[date_created]) AS [MaxOfdate_created],\n" + 
                "  Max([Universal].[tracking_category]) AS [MaxOftracking_category],\n" + 
                "  Max([Universal].[tracked_item_value]) AS [MaxOftracked_item_value],\n" + 
                "  Max([Universal].[tracked_item_category]) AS [MaxOftracked_item_category],\n" + 
                "  Max([Universal].[tracked_item_description]) AS\n" + 
                "  [MaxOftracked_item_description],\n" + 
                "  Max([Universal].[tracked_item_quantity]) AS [MaxOftracked_item_quantity],\n" + 
                "  Max(0) AS [_id]\n" + 
                "FROM [Universal]\n" +
                "GROUP BY [Universal].[pseudo_table]\n" + 
                "ORDER BY [Universal].[pseudo_table]" + 
                "";

        Cursor cursor8 = db.rawQuery(strSQLStatement, null);
        return cursor8;
    }

    /**
     * Gives the record count per pseudo_table in the Uni_view_lookups view, with _id fixed at 0. A
     * pseudo_table with no rows in the view produces no row at all, not a zero count. Without an
     * ORDER BY, row order is not specified.
     */
    private Cursor query009_Uni_lookups_CountOfRecords_Q9(SQLiteDatabase db) {
        String strSQLStatement = 
                "-- Uni_lookups_CountOfRecords_Q9\n" + 
                "SELECT Count([main].[Uni_view_lookups].[_id]) AS [CountOf_id],\n" + 
                "  [main].[Uni_view_lookups].[pseudo_table] AS [pseudo_table],\n" + 
                "  Max(0) AS [_id]\n" + 
                "FROM [main].[Uni_view_lookups]\n" + 
                "GROUP BY [main].[Uni_view_lookups].[pseudo_table]" + 
                "";

        Cursor cursor9 = db.rawQuery(strSQLStatement, null);
        return cursor9;
    }
    
    /**
     * Same shape as the lookups count, but over Uni_view_appstartup. An empty view returns no rows
     * rather than a count of 0.
     */
    private Cursor query010_Uni_appstartup_RecordCount_Q10(SQLiteDatabase db) {
        String strSQLStatement = 
                "-- Uni_appstartup_RecordCount_Q10\n" + 
                "SELECT Count([main].[Uni_view_appstartup].[_id]) AS [CountOf_id],\n" + 
                "  Max(0) AS [_id],\n" + 
                "  [main].[Uni_view_appstartup].[pseudo_table] AS [pseudo_table]\n" + 
                "FROM [main].[Uni_view_appstartup]\n" + 
                "GROUP BY [main].[Uni_view_appstartup].[pseudo_table]" + 
                "";

        Cursor cursor10 = db.rawQuery(strSQLStatement, null);
        return cursor10;
    }
    
    /**
     * Returns every row of Uni_view_lookups_activity_category with its columns aliased to plain
     * names, so callers can read them by name. Without an ORDER BY, row order is up to SQLite.
     */
    private Cursor query012_Uni_lookups_activity_category_Q12(SQLiteDatabase db) {
        String strSQLStatement = 
                "SELECT [main].[Uni_view_lookups_activity_category].[for_tracking_type]\n" + 
                "  AS [for_tracking_type],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[number_int_01] AS\n" + 
                "  [number_int_01],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[tracked_item_value] AS\n" + 
                "  [tracked_item_value],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[tracked_item_description] AS\n" + 
                "  [tracked_item_description],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[category_display_for_spinner] AS\n" + 
                "  [category_display_for_spinner],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[_id] AS [_id],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[pseudo_table] AS [pseudo_table],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[date_created] AS [date_created],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[date_updated] AS [date_updated],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[tracking_category] AS\n" + 
                "  [tracking_category],\n" + 
                "  [main].[Uni_view_lookups_activity_category].[my_pk] AS [my_pk]\n" + 
                "FROM [main].[Uni_view_lookups_activity_category]" + 
                "";

        Cursor cursor12 = db.rawQuery(strSQLStatement, null);
        return cursor12;
    }
    
    /**
     * Reads the activity_category lookups straight from Universal. Example: value Work with
     * description Office gives Work - Office. A NULL description makes LENGTH NULL, the WHEN
     * fails, and the value appears alone. A NULL tracked_item_value makes the whole label NULL.
     * Rows sort by number_int_01, then by value ignoring case.
     */
    private Cursor query014_Uni_lookups_activity_categories_for_spinner_Q14(SQLiteDatabase db) {
        //  The description is only appended when it is longer than one character
        String strSQLStatement = 
             "SELECT tracked_item_value || CASE WHEN LENGTH(tracked_item_description) > 1 THEN ' - ' || tracked_item_description ELSE '' END" +
             " AS category_and_description_combined, number_int_01, tracked_item_value, tracked_item_description, _id, pseudo_table, tracking_category, my_pk " +
             "FROM Universal " +
             "WHERE ((pseudo_table='lookups') AND (tracking_category='activity_category')) " +
             "ORDER BY number_int_01, tracked_item_value COLLATE NOCASE " +
             "; ";
        Cursor cursor14 = db.rawQuery(strSQLStatement, null);
        return cursor14;
    }
    
    private Cursor query016_unused(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
        SQLiteQueryBuilder q16 = new SQLiteQueryBuilder();
        Cursor    cursor16 = null;
        q16.setTables("Uni_view_tracking");
        cursor16 = q16.query(db, projection, selection, selectionArgs, null, null, null);
        return cursor16;
    }

    /**
     * Builds one of four WHERE clauses from selectionArgs, which must hold at least three entries.
     * It binds only the values its clause uses, in placeholder order. Every variant keeps tracking
     * rows that have a seq_rev_chron and start on or after selectionArgs[2]. Date() reduces
     * date_time_begin to YYYY-MM-DD, so the argument must use that form for the text comparison to
     * hold.
     */
    private Cursor query017_Uni_view_tracking_main_menu_17(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
        /*
        selectionArgs[0] = tracking_category (= activity_category), or ".all."
        selectionArgs[1] = text to search for
        selectionArgs[2] = datetime begin is on or after   
         */
        String strSQLPart2_WhereClause = "";
        String strSQLPart3_OrderBy = "";
        String strSQLPart1_SelectFrom = "";
        String[] strBindArgs;
        
         // .all. in any case drops the tracking_category test; any other value is compared for
         // equality.
         if (selectionArgs[0].equalsIgnoreCase(".all.")) {
           // %% in any case means no item filter. Any other value is used as a LIKE pattern, so
           // the caller supplies its own wildcards; for example, %run% matches Morning run.
           if (selectionArgs[1].equalsIgnoreCase("%%")) {
             // based on date, no item name filter entered 
             strSQLPart2_WhereClause= 
                     "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n" + 
                     "  Date([main].[Universal].[date_time_begin]) >= ? AND\n" + 
                     "  [main].[Universal].[seq_rev_chron] IS NOT NULL\n";
             // One placeholder and one argument. In every branch the order of strBindArgs must
             // match the order of ? in its clause.
             strBindArgs = new String[] { String.valueOf(selectionArgs[2]) };
          } else {
             // based on date AND item name 
             strSQLPart2_WhereClause = 
                     "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n" + 
                     "  [main].[Universal].[tracked_item_value] LIKE ? AND\n" + 
                     "  Date([main].[Universal].[date_time_begin]) >= ? AND\n" + 
                     "  [main].[Universal].[seq_rev_chron] IS NOT NULL\n";
             // The LIKE placeholder comes before the date placeholder, so the pattern is bound
             // first.
             strBindArgs = new String[] { selectionArgs[1], String.valueOf(selectionArgs[2]) };
          }
       } else {
           if (selectionArgs[1].equalsIgnoreCase("%%")) {
             // based on category and date, no item name filver provided
             strSQLPart2_WhereClause = 
                     "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n" + 
                     "  [main].[Universal].[tracking_category] = ? AND\n" + 
                     "  Date([main].[Universal].[date_time_begin]) >= ? AND\n" + 
                     "  [main].[Universal].[seq_rev_chron] IS NOT NULL\n";
             // Category first, then the date, matching the order of the two placeholders.
             strBindArgs = new String[] { selectionArgs[0], String.valueOf(selectionArgs[2]) };
          } else {
             // based on category AND date AND item name 
             strSQLPart2_WhereClause = 
                     "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n" + 
                     "  [main].[Universal].[tracking_category] = ? AND\n" + 
                     "  [main].[Universal].[tracked_item_value] LIKE ? AND\n" + 
                     "  Date([main].[Universal].[date_time_begin]) >= ? AND\n" + 
                     "  [main].[Universal].[seq_rev_chron] IS NOT NULL\n"; 
             // Three placeholders in order: category, pattern, date.
             strBindArgs = new String[] { selectionArgs[0], selectionArgs[1], String.valueOf(selectionArgs[2]) };
          }
       }

        // Rows come in ascending seq_rev_chron order. Rows without a seq_rev_chron were already
        // excluded by every WHERE variant.
        strSQLPart3_OrderBy = "ORDER BY [main].[Universal].[seq_rev_chron]";
        
        // begindayddd maps strftime's %w (0 for Sunday) to a three-letter day. begintimehhmmampm
        // converts the hour to 12-hour form. Hours up to 12 use (h + 11) % 12 + 1, so 0 becomes 12
        // and 9 stays 9; later hours subtract 12. The suffix is pm from hour 12 onward. Example:
        // 14:05 gives 2:05pm, 00:30 gives 12:30am, and 12:10 gives 12:10pm.
        strSQLPart1_SelectFrom = 
                "-- Uni_home_screen_one_tracking_type_and_value_filterQ\n" + 
                "SELECT [main].[Universal].[date_time_begin] AS [date_time_begin],\n" + 
                "  [main].[Universal].[_id] AS [_id],\n" + 
                "  [main].[Universal].[my_pk] AS [my_pk],\n" + 
                "  [main].[Universal].[pseudo_table] AS [pseudo_table],\n" + 
                "  [main].[Universal].[tracking_category] AS [tracking_category],\n" + 
                "  [main].[Universal].[tracked_item_quantity] AS [tracked_item_quantity],\n" + 
                "  [main].[Universal].[tracked_item_category] AS [tracked_item_category],\n" + 
                "  [main].[Universal].[tracked_item_value] AS [tracked_item_value],\n" + 
                "  Date([main].[Universal].[date_time_begin]) AS [begindateyyyymmdd],\n" + 
                "  CASE CAST(StrfTime('%w', [main].[Universal].[date_time_begin]) AS INTEGER)\n" + 
                "    WHEN 0 THEN 'Sun' WHEN 1 THEN 'Mon' WHEN 2 THEN 'Tue' WHEN 3 THEN 'Wed'\n" + 
                "    WHEN 4 THEN 'Thu' WHEN 5 THEN 'Fri' ELSE 'Sat' END AS [begindayddd],\n" + 
                "  CAST(CASE CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n" + 
                "    2) AS INTEGER) >= 13\n" + 
                "    WHEN 0 THEN (CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n" + 
                "    2) AS INTEGER) + 11) % 12 + 1\n" + 
                "    ELSE CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n" + 
                "    2) AS INTEGER) - 12\n" + 
                "  END AS TEXT) || ':' || SubStr(Time([main].[Universal].[date_time_begin]), 4,\n" + 
                "  2) || CASE SubStr(Time([main].[Universal].[date_time_begin]), 1, 2) < '12'\n" + 
                "    WHEN 0 THEN 'pm' ELSE 'am' END AS [begintimehhmmampm],\n" + 
                "  [main].[Universal].[pleased_rating] AS [pleased_rating],\n" + 
                "  [main].[Universal].[seq_rev_chron]\n" + 
                "FROM [main].[Universal]\n" ;


         // The three parts are joined as SELECT, WHERE, ORDER BY. Each earlier part already ends
         // with a newline, so no separator is added.
         String strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause + strSQLPart3_OrderBy;
         Cursor cursor17 = db.rawQuery(strSQLCombined3Clauses, strBindArgs);
         return cursor17;
    }
    
    /**
     * Rebuilds the Analysis work table for the period and category in selectionArgs, then totals
     * it per tracking_category and trimmed tracked_item_category, with the largest total minutes
     * first.
     */
    private Cursor query018_Uni_Analyse_By_Category_18(String[] selectionArgs, SQLiteDatabase db) {
        Cursor cursor18;
        // Must run before the report below, which reads Analysis exactly as this call leaves it.
        query018_021_Uni_Analyse_Common_Code(selectionArgs, db);

        String strSQLStatement = "";
        
        Log.v(CLASS_TAG, "Start: -- Analysis_0050_grpby_tracked_item_category_Q");
        // Query1 is the no_of_days_being_analysed value from the AnalysisLog row with the largest
        // _id, cross-joined as a single row. With no AnalysisLog rows the join is empty and the
        // report has no rows. AvgOfPleasedRatings divides the rating total by the count of ratings
        // above 0: ratings 4, 0 and 5 give 9 / 2 = 4.5, while a group with none above 0 divides by
        // zero and SQLite returns NULL. AverageHoursPerDay works the same way: 10.5 hours over 7
        // days gives 1.5.
        strSQLStatement = 
                "-- Analysis_0050_grpby_tracked_item_category_Q\n" + 
                "SELECT Round(Sum([main].[Analysis].[duration_in_days]), 3) AS [TotalTimeInDays],\n" + 
                "  Round(Sum([main].[Analysis].[duration_in_hours]), 2) AS [TotalTimeInHours],\n" + 
                "  Round(Sum([main].[Analysis].[duration_in_minutes]),\n" + 
                "  1) AS [TotalTimeInMinutes],\n" + 
                "  Count([main].[Analysis].[_id]) AS [NumberOfRecords],\n" + 
                "  [main].[Analysis].[tracking_category] AS [tracking_category],\n" + 
                "  Trim(IfNull([main].[Analysis].[tracked_item_category], '')) AS\n" + 
                "  [tracked_item_category],\n" + 
                "  Min(Date([main].[Analysis].[date_time_begin])) AS [FirstStart],\n" + 
                "  Max(Date([main].[Analysis].[date_time_begin])) AS [LatestStart],\n" + 
                "  Sum(CAST([main].[Analysis].[pleased_rating] AS INTEGER)) AS\n" + 
                "  [TotalOfPleasedRatings],\n" + 
                "  Sum([main].[Analysis].[pleased_rating] > 0) AS [TimesPleasedRatingFilledIn],\n" + 
                "  Round((1.0 * Sum(CAST([main].[Analysis].[pleased_rating] AS INTEGER))) /\n" + 
                "  (1.0 * Sum([main].[Analysis].[pleased_rating] > 0)),\n" + 
                "  1) AS [AvgOfPleasedRatings],\n" + 
                "  Sum([main].[Analysis].[tracked_item_quantity]) AS [TotalQuantity],\n" + 
                "  Sum([main].[Analysis].[number_int_01]) AS [Sumnumber_int_01],\n" + 
                "  Sum([main].[Analysis].[number_real_01]) AS [Sumnumber_real_01],\n" + 
                "  Max([main].[Analysis].[_id]) AS [_id],\n" + 
                "  Max([Query1].[no_of_days_being_analysed]) AS [no_of_days_being_analysed],\n" + 
                "  Round(Sum([main].[Analysis].[duration_in_hours]) /\n" + 
                "  [Query1].[no_of_days_being_analysed], 2) AS [AverageHoursPerDay],\n" + 
                "  Sum([main].[Analysis].[tracked_item_quantity]) /\n" + 
                "  Count([main].[Analysis].[_id]) AS [AverageQuantityPerItem],\n" + 
                "  Round((1.0 * Count([main].[Analysis].[_id])) /\n" + 
                "  ([Query1].[no_of_days_being_analysed]),\n" + 
                "  1) AS [AverageNumberOfTimesLoggedPerDay]\n" + 
                "FROM [main].[Analysis],\n" + 
                "  (SELECT [main].[AnalysisLog].[no_of_days_being_analysed] AS\n" + 
                "    [no_of_days_being_analysed]\n" + 
                "  FROM [main].[AnalysisLog]\n" + 
                "    INNER JOIN (SELECT Max([main].[AnalysisLog].[_id]) AS [MaxOfAnalysisLog_id]\n" + 
                "    FROM [main].[AnalysisLog]) [Query2] ON [Query2].[MaxOfAnalysisLog_id] =\n" + 
                "      [main].[AnalysisLog].[_id]) [Query1]\n" + 
                "GROUP BY [main].[Analysis].[tracking_category],\n" + 
                "  Trim(IfNull([main].[Analysis].[tracked_item_category], '')),\n" + 
                "  Trim([main].[Analysis].[tracked_item_category])\n" + 
                "ORDER BY [TotalTimeInMinutes] DESC" + 
                "";
        
        // No bind arguments here, because the period and category were already applied while the
        // work tables were filled.
        cursor18 = db.rawQuery(strSQLStatement, null);
        return cursor18;
    }
        
    /**
     * Rebuilds Analysis for one tracking_category in five steps. It lists the matching Universal
     * rows in start order, then pairs each row with the next one. It stores each pair as an
     * Analysis row whose end is the next row's start, then computes durations. Finally it drops
     * rows that start on or after the end date. Each step uses the previous step's output, so the
     * order must stay as written.
     */
    private void query018_021_Uni_Analyse_Common_Code(String[] selectionArgs, SQLiteDatabase db) {
        String strSQLStatement = "";
        String strSQLPart1SelectFrom = ""; 
        String strSQLPart2WhereClause = "";
        String strSQLPart3OrderBy = "";

        // selectionArgs[0] start date (date_time_begin on or after)
        // selectionArgs[1] end date (records on or after this date are removed)
        // selectionArgs[2] tracking_category
        
        String strTrackingCategory        = selectionArgs[2];

        //  Clear out the work tables each time.
        Log.v(CLASS_TAG, "Start: -- Analyse0plusminus_0005_DQ");
        // Leftover rows from an earlier call would otherwise join with this call's rows in the
        // plus-one pairing.
        strSQLStatement = "-- Analyse0plusminus_0005_DQ\nDELETE FROM [main].[Analyse0plusminus]";
        db.execSQL(strSQLStatement);
        Log.v(CLASS_TAG, "End  : -- Analyse0plusminus_0005_DQ");
        
        Log.v(CLASS_TAG, "Start: -- Analyse3nextrecdata_0007_DQ");
        strSQLStatement = "-- Analyse3nextrecdata_0007_DQ\nDELETE FROM [main].[Analyse3nextrecdata]";
        db.execSQL(strSQLStatement);
        Log.v(CLASS_TAG, "End  : -- Analyse3nextrecdata_0007_DQ");
        
        //  The table from which all others are derived.
        Log.v(CLASS_TAG, "Start: -- Analyse0plusminus_0010_AQ");
        // Inserts one row per matching Universal record, in date_time_begin order. The pairing
        // below treats the row whose _id is one higher as the next record, so it relies on the _id
        // values given here rising by one in that order.
        strSQLPart1SelectFrom = 
                "-- Analyse0plusminus_0010v2_AQ\n" + 
                "INSERT INTO [main].[Analyse0plusminus] (id_source) \n" + 
                "SELECT [main].[Universal].[_id] AS [id_source]\n" + 
                "FROM [main].[Universal]\n" ;
        
        // Only tracking_category and the start date filter here, not pseudo_table, so any
        // Universal row carrying that category is included.
        strSQLPart2WhereClause  = " WHERE [main].[Universal].[tracking_category] = ? ";
        strSQLPart2WhereClause += " AND   [main].[Universal].[date_time_begin]  >= ? ";

        strSQLPart3OrderBy = " ORDER BY [main].[Universal].[date_time_begin]";
        
        strSQLStatement = strSQLPart1SelectFrom + strSQLPart2WhereClause + strSQLPart3OrderBy;  
        // Bound in placeholder order: the category first, then selectionArgs[0] as the start. The
        // comparison is textual, so a start of the form YYYY-MM-DD includes every time on that
        // day.
        db.execSQL(strSQLStatement, new Object[] { String.valueOf(strTrackingCategory), String.valueOf(selectionArgs[0]) });
        Log.v(CLASS_TAG, "End  : -- Analyse0plusminus_0010_AQ");


        Log.v(CLASS_TAG, "Start: -- Analyse0plusminus_plus1_minus1_0020_UQ");
        // Stores each row's neighbouring ids; row 5 gets 6 and 4. Only analysis_id_plus1 is used
        // by the join that follows.
        strSQLStatement = "-- Analyse0plusminus_plus1_minus1_0020_UQ\n" + 
                "UPDATE [main].[Analyse0plusminus]\n" + 
                "SET\n" + 
                "analysis_id_plus1 = [main].[Analyse0plusminus].[_id] + 1, \n" +
                "analysis_id_minus1 = [main].[Analyse0plusminus].[_id] - 1\n" +
                "WHERE [main].[Analyse0plusminus].[_id] IS NOT NULL";
        db.execSQL(strSQLStatement);
        Log.v(CLASS_TAG, "End  : -- Analyse0plusminus_plus1_minus1_0020_UQ");

        Log.v(CLASS_TAG, "Start: -- Analysis_0025_DQ");
        // Analysis is emptied before the insert below, so the report sums only this call's rows.
        strSQLStatement = "-- Analysis_0025_DQ\nDELETE FROM [main].[Analysis]";
        db.execSQL(strSQLStatement);
        Log.v(CLASS_TAG, "End  : -- Analysis_0025_DQ");

        //  Joins each record with the next one so the next begin time can be used as the end time.
        Log.v(CLASS_TAG, "Start: -- Analyse3nextrecdata_0027_AQ");
        // The self-join on analysis_id_plus1 = _id fetches the next record's start time from
        // Universal. Example: starts at 08:00, 09:30 and 12:00 give the pairs 08:00 to 09:30 and
        // 09:30 to 12:00. The 12:00 row has no successor, so the inner join drops it and the
        // latest record in the period never reaches Analysis.
        String strSQLAnalyse3nextrecdata_0027_AQ = 
                "-- Analyse3nextrecdata_0027_AQ\n" + 
                "INSERT INTO [main].[Analyse3nextrecdata] \n" +
                "  (\n" +
                "   analyse0_id  \n" + 
                "  ,analyse0_id_plus1\n" +
                "  ,id_source\n" +
                "  ,id_source_next\n" + 
                "  ,date_time_begin_next\n" + 
                "    )\n" + 
                "-- Analyse3nextrecdata_0027_SelectForInsertQ\n" + 
                "SELECT [main].[Analyse0plusminus].[_id] AS [analysis_id],\n" + 
                "  [main].[Analyse0plusminus].[analysis_id_plus1] AS [analysis_id_plus1],\n" + 
                "  [main].[Analyse0plusminus].[id_source] AS [id_source],\n" + 
                "  [Analyse0plusminus1].[id_source] AS [id_source_next],\n" + 
                "  [main].[Universal].[date_time_begin] AS [date_time_begin_next]\n" + 
                "FROM [main].[Analyse0plusminus]\n" + 
                "  INNER JOIN [main].[Analyse0plusminus] [Analyse0plusminus1]\n" + 
                "    ON [main].[Analyse0plusminus].[analysis_id_plus1] =\n" + 
                "    [Analyse0plusminus1].[_id]\n" + 
                "  INNER JOIN [main].[Universal] ON [Analyse0plusminus1].[id_source] =\n" + 
                "    [main].[Universal].[_id]\n" + 
                "ORDER BY [date_time_begin_next];";

        db.execSQL(strSQLAnalyse3nextrecdata_0027_AQ);
        Log.v(CLASS_TAG, "End  : -- Analyse3nextrecdata_0027_AQ");
        
        // Copies the source record's fields into Analysis. date_time_end is the next record's
        // start, and analysis_date_created is the current UTC time from DateTime('now').
        strSQLStatement =  
                "-- Analysis_0030v2_Activity_SelectForInsertQ\n" + 
                "SELECT [main].[Universal].[date_time_begin] AS [date_time_begin],\n" + 
                "  [main].[Universal].[_id] AS [id_source],\n" + 
                "  [main].[Universal].[tracked_item_value] AS [tracked_item_value],\n" + 
                "  [main].[Universal].[tracked_item_category] AS [tracked_item_category],\n" + 
                "  [main].[Universal].[tracked_item_quantity] AS [tracked_item_quantity],\n" + 
                "  [main].[Universal].[my_pk] AS [my_pk],\n" + 
                "  [main].[Universal].[parent_pk] AS [parent_pk],\n" + 
                "  [main].[Universal].[parent_id] AS [parent_id],\n" + 
                "  [main].[Universal].[number_int_01] AS [number_int_01],\n" + 
                "  [main].[Universal].[number_real_01] AS [number_real_01],\n" + 
                "  [main].[Universal].[pleased_rating] AS [pleased_rating],\n" + 
                "  [main].[Universal].[sub_category] AS [sub_category],\n" + 
                "  [main].[Universal].[tags] AS [tags],\n" + 
                "  [main].[Universal].[text01] AS [text01],\n" + 
                "  [main].[Universal].[text02] AS [text02],\n" + 
                "  [main].[Universal].[tracking_category] AS [tracking_category],\n" + 
                "  [main].[Analyse3nextrecdata].[date_time_begin_next] AS [date_time_end],\n" + 
                "  DateTime('now') AS [analysis_date_created]\n" + 
                "FROM [main].[Analyse3nextrecdata]\n" + 
                "  INNER JOIN [main].[Universal] ON [main].[Analyse3nextrecdata].[id_source] =\n" + 
                "    [main].[Universal].[_id]\n" + 
                "ORDER BY [date_time_begin]"; 
        
        // Kept separately so it becomes the SELECT half of the INSERT built next.
        String strSQLSelectStatementForUseInNextStep = strSQLStatement;
        
        Log.v(CLASS_TAG, "Start: -- Analysis_0030_Activity_AQ");
        // The column list must stay in the same order as the SELECT's output columns, because
        // INSERT ... SELECT assigns values by position, not by alias.
        strSQLStatement = "-- Analysis_0030_Activity_AQ\n" +
                "INSERT INTO [main].[Analysis] (date_time_begin,\n" + 
                "                               id_source,\n" + 
                "                               tracked_item_value,\n" + 
                "                               tracked_item_category,\n" + 
                "                               tracked_item_quantity,\n" + 
                "                               my_pk,\n" + 
                "                               parent_pk,\n" + 
                "                               parent_id,\n" + 
                "                               number_int_01,\n" + 
                "                               number_real_01,                               \n" + 
                "                               pleased_rating,\n" + 
                "                               sub_category,\n" + 
                "                               tags,\n" + 
                "                               text01,\n" + 
                "                               text02,\n" + 
                "                               tracking_category,                               \n" + 
                "                               date_time_end,                               \n" + 
                "                               analysis_date_created\n" + 
                "                               ) \n" + 
                strSQLSelectStatementForUseInNextStep;
        db.execSQL(strSQLStatement);
        Log.v(CLASS_TAG, "End  : -- Analysis_0030_Activity_AQ");

        Log.v(CLASS_TAG, "Start: -- Analysis_0040_Duration_UQ");

        // JulianDay gives fractional days, and 24, 1440 and 86400 convert them to hours, minutes
        // and seconds. Example: 08:00 to 09:30 is 0.0625 days, 1.5 hours, 90 minutes and 5400
        // seconds. If JulianDay cannot parse a timestamp it yields NULL, so the WHERE skips that
        // row and its durations are left unset.
        strSQLStatement = 
                "-- Analysis_0040_Duration_UQ.sql\nUPDATE [main].[Analysis]\n" + 
                "SET\n" + 
                "duration_in_seconds = 86400 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])), \n" + 
                "duration_in_minutes = 1440 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])),\n" + 
                "duration_in_hours = 24 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])),\n" + 
                "duration_in_days = JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])\n" + 
                "WHERE [main].[Analysis].[date_time_begin] IS NOT NULL AND\n" + 
                "  [main].[Analysis].[date_time_end] IS NOT NULL AND\n" + 
                "  JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin]) IS NOT NULL AND\n" + 
                "  24 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])) IS NOT NULL AND\n" + 
                "  1440 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])) IS NOT NULL AND\n" + 
                "  86400 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])) IS NOT NULL";
        
        db.execSQL(strSQLStatement);
        Log.v(CLASS_TAG, "End  : -- Analysis_0040_Duration_UQ");
        
        Log.v(CLASS_TAG, "Start: -- Analysis_0045_Delete_after_date_to_plus1_DQ");
        // Runs after the end times are set, so the last record kept can take its end time from a
        // record beyond the period before that later record is removed.
        strSQLPart1SelectFrom = 
                "-- Analysis_0045_Delete_after_date_to_plus1_DQ\n" + 
                "                DELETE\n" + 
                "                FROM [main].[Analysis]\n";

        strSQLPart2WhereClause = " WHERE date_time_begin >= ? ";
        
        strSQLStatement = strSQLPart1SelectFrom + strSQLPart2WhereClause;
        // Compared as text with selectionArgs[1]. If the argument has the form YYYY-MM-DD, every
        // record on that day or later is removed, so the argument acts as an exclusive end.
        db.execSQL(strSQLStatement, new Object[] { String.valueOf(selectionArgs[1]) });
        Log.v(CLASS_TAG, "End  : -- Analysis_0045_Delete_after_date_to_plus1_DQ");

    return;
    
    }
    
    /**
     * Returns tracking rows that have a start time but no usable seq_rev_chron, oldest start
     * first. Only the four columns needed to identify and order them are selected.
     */
    private Cursor query020_Fill_in_seq_rev_chron_Q20(SQLiteDatabase db) {
        String strSQLFill_in_seq_rev_chron_Q20 = 
                "-- Fill_in_seq_rev_chron_Q20\n" + 
                "SELECT [main].[Universal].[_id],\n" + 
                "  [main].[Universal].[pseudo_table],\n" + 
                "  [main].[Universal].[date_time_begin],\n" + 
                "  [main].[Universal].[seq_rev_chron]\n" + 
                "FROM [main].[Universal]\n" + 
                "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n" + 
                "  [main].[Universal].[date_time_begin] IS NOT NULL AND\n" + 
                "  ([main].[Universal].[seq_rev_chron] IS NULL OR [main].[Universal].[seq_rev_chron] = 0)\n" + 
                "ORDER BY [main].[Universal].[date_time_begin]";
        
        Cursor cursor20 = db.rawQuery(strSQLFill_in_seq_rev_chron_Q20, null);
        return cursor20;
    }
    
    
    /**
     * Reads Analysis as the last analysis run left it; nothing is rebuilt here. Query1 is the
     * AnalysisLog row with the largest _id. Only Analysis rows of its tracking_type_selected are
     * kept, from date_from up to but not including date_to_plus1, so the whole last day counts.
     * The LEFT JOIN keeps rows the formats view cannot match, with a NULL formatted date. _id
     * holds the source Universal id, and the Analysis id is in _id_Analysis.
     */
    private Cursor query022_Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22(String[] selectionArgs, SQLiteDatabase db) {
        //  Lists the analysed records of one tracked item category within the latest analysis period
        String strSQLStatement =  
                "--- Analysis_of_a_tracked_item_category_list_of_itemsQ22\n" + 
                "SELECT [Query1].[tracking_type_selected] AS [tracking_type_selected],\n" + 
                "  [Query1].[date_from] AS [date_from],\n" + 
                "  [Query1].[date_to] AS [date_to],\n" + 
                "  [Query1].[date_to_plus1] AS [date_to_plus1],\n" + 
                "  [Query1].[no_of_days_being_analysed] AS [no_of_days_being_analysed],\n" + 
                "  [main].[Analysis].[date_time_begin] AS [date_time_begin],\n" + 
                "  [main].[Uni_view_date_time_begin_formats].[begindatetimeDddMmmddhhmmampm] AS\n" + 
                "  [begindatetimeDddMmmddhhmmampm],\n" + 
                "  [main].[Analysis].[tracked_item_category] AS [tracked_item_category],\n" + 
                "  [main].[Analysis].[date_time_end] AS [date_time_end],\n" + 
                "  Date([main].[Analysis].[date_time_end]) AS [end_date],\n" +
                "  Time([main].[Analysis].[date_time_end]) AS [end_time],\n" +
                "  Round([main].[Analysis].[duration_in_hours], 2) AS [duration_in_hours],\n" + 
                "  Round([main].[Analysis].[duration_in_minutes], 0) AS [duration_in_minutes],\n" + 
                "  [main].[Analysis].[tracked_item_value] AS [tracked_item_value],\n" + 
                "  [main].[Analysis].[tracked_item_quantity] AS [tracked_item_quantity],\n" + 
                "  [main].[Analysis].[pleased_rating] AS [pleased_rating],\n" + 
                "  [main].[Analysis].[_id] AS [_id_Analysis],\n" + 
                "  [main].[Analysis].[id_source] AS [_id]\n" + 
                "FROM [main].[Analysis]\n" + 
                "  INNER JOIN (SELECT [main].[AnalysisLog].[date_from],\n" + 
                "    [main].[AnalysisLog].[date_to],\n" + 
                "    [main].[AnalysisLog].[date_to_plus1],\n" + 
                "    [main].[AnalysisLog].[no_of_days_being_analysed],\n" + 
                "    [main].[AnalysisLog].[tracking_type_selected]\n" + 
                "  FROM [main].[AnalysisLog]\n" + 
                "    INNER JOIN (SELECT Max([main].[AnalysisLog].[_id]) AS [MaxOfAnalysisLog_id]\n" + 
                "    FROM [main].[AnalysisLog]) [Query2] ON [Query2].[MaxOfAnalysisLog_id] =\n" + 
                "      [main].[AnalysisLog].[_id]) [Query1]\n" + 
                "    ON [main].[Analysis].[tracking_category] = [Query1].[tracking_type_selected]\n" + 
                "  LEFT JOIN [main].[Uni_view_date_time_begin_formats]\n" + 
                "    ON [main].[Analysis].[id_source] =\n" + 
                "    [main].[Uni_view_date_time_begin_formats].[_id]\n" + 
                "WHERE [main].[Analysis].[date_time_begin] >= [Query1].[date_from] AND\n" + 
                "  [main].[Analysis].[date_time_begin] < [Query1].[date_to_plus1] AND\n" + 
                "  [main].[Analysis].[tracked_item_category] = ?\n" +
                "ORDER BY [date_time_begin]" +
                "";        
        
        // selectionArgs[0] is the tracked_item_category to list; it is bound to the single
        // placeholder.
        Cursor cursor22 = db.rawQuery(strSQLStatement, new String[] { String.valueOf(selectionArgs[0]) });
        return cursor22;
    }
    /**
     * Rebuilds AnalysisESWM, then groups its snapshots by the ESWM average and the four trimmed
     * ratings. PercentageOfTotal is the group's share of all hours: 6 of 24 hours gives 25.0. A
     * zero total makes the division NULL, and an empty table leaves the cross join with no rows.
     * _id is a constant 0.
     */
    private Cursor query023_Analyse_By_ESWM_Ratings_23(String[] selectionArgs, SQLiteDatabase db) {
        String strSQLAnalysisESWM_ESWM_reportQ = "";
        
        // Must come before the report, because it empties and refills AnalysisESWM on every call.
        query023query024CommonCode_ESWM_and_EWM(selectionArgs, db);
    
        Log.v(CLASS_TAG, "Start: -- query AnalysisESWM_ESWM_reportQ");
        
        // The duration_in_hours column sums values already rounded to two places, while
        // PercentageOfTotal rounds after summing, so the two can differ in the last digit.
        strSQLAnalysisESWM_ESWM_reportQ =                 
                "-- AnalysisESWM_ESWM_reportQ\n" + 
                "SELECT Sum(Round([main].[AnalysisESWM].[duration_in_hours], 2)) AS\n" + 
                "  [duration_in_hours],\n" + 
                "  Round(100 * Sum([main].[AnalysisESWM].[duration_in_hours]) /\n" + 
                "  ([Query1].[Totalduration_in_hours]), 2) AS [PercentageOfTotal],\n" + 
                "  [main].[AnalysisESWM].[rating_averageESWM] AS [rating_averageESWM],\n" + 
                "  Trim([main].[AnalysisESWM].[energy_rating]) AS [energy_rating],\n" + 
                "  Trim([main].[AnalysisESWM].[sleep_rating]) AS [sleep_rating],\n" + 
                "  Trim([main].[AnalysisESWM].[wellness_rating]) AS [wellness_rating],\n" + 
                "  Trim([main].[AnalysisESWM].[mood_rating]) AS [mood_rating],\n" + 
                "  [Query1].[Totalduration_in_hours],\n" + 
                "  Count([main].[AnalysisESWM].[_id]) AS [NumberOfRecords],\n" + 
                "  0 AS [_id]\n" + 
                "FROM [main].[AnalysisESWM],\n" + 
                "  (SELECT Sum([main].[AnalysisESWM].[duration_in_hours]) AS\n" + 
                "    [Totalduration_in_hours]\n" + 
                "  FROM [main].[AnalysisESWM]) [Query1]\n" + 
                "GROUP BY [main].[AnalysisESWM].[rating_averageESWM],\n" + 
                "  Trim([main].[AnalysisESWM].[energy_rating]),\n" + 
                "  Trim([main].[AnalysisESWM].[sleep_rating]),\n" + 
                "  Trim([main].[AnalysisESWM].[wellness_rating]),\n" + 
                "  Trim([main].[AnalysisESWM].[mood_rating]),\n" + 
                "  [Query1].[Totalduration_in_hours]\n" + 
                "ORDER BY [duration_in_hours] DESC";

        Cursor cursorReport = db.rawQuery(strSQLAnalysisESWM_ESWM_reportQ, null);
        return cursorReport;
    }

    /**
     * Builds AnalysisESWM from Energy, Sleep, Wellness and Mood tracking entries. Once all four
     * categories have a positive value, each entry stores a snapshot holding the latest value of
     * each category, their averages and the entry's start time. Each snapshot then takes the next
     * snapshot's start as its end, and durations follow. Snapshots outside the newest AnalysisLog
     * period, or without a duration, are deleted. Only selectionArgs[0] is read.
     */
    private void query023query024CommonCode_ESWM_and_EWM(String[] selectionArgs, SQLiteDatabase db) {
        int       iNoOfRecords           = 0;


        int _id_source_energy = 0;
        int _id_source_sleep = 0;
        int _id_source_wellness = 0;
        int _id_source_mood = 0;
        String energy_rating = "";
        String sleep_rating = "";
        String wellness_rating = "";
        String mood_rating = "";
        long      lIdOfInsertedRecord              = -1;
        
        float     fEnergyAverage = 0;
        float     fSleepAverage = 0;
        float     fWellnessAverage = 0;
        float     fMoodAverage = 0;
        String    strTrackingType = "";
        String    strTrackedItemValue = "";
        int       iRowId = 0;
        String    strDateTimeBegin = "";

        // selectionArgs[0] is the start date of the analysis
        
        String strSQLAnalysisESWM_DQ = "-- AnalysisESWM_DQ\nDELETE FROM [main].[AnalysisESWM]";
        // Emptied first, so the _id + 1 pairing later sees only snapshots from this call.
        db.execSQL(strSQLAnalysisESWM_DQ);
         
        //  Latest Energy/Sleep/Wellness/Mood entry before the start date, so that all four ratings are known from the start
        String strSQLAnalysisESWM_get_oldest_date_time_begin_for_selectQ = 
                "-- AnalysisESWM_get_oldest_date_time_begin_for_selectQ\n" + 
                "SELECT Max([main].[Universal].[date_time_begin]) AS [date_time_begin],\n" + 
                "  [main].[Universal].[tracking_category] AS [tracking_category],\n" + 
                "  Max([main].[Universal].[_id]) AS [MaxOf_id]\n" + 
                "FROM [main].[Universal]\n" + 
                "WHERE [main].[Universal].[date_time_begin] < ? AND\n" + 
                "  [main].[Universal].[pseudo_table] = 'tracking' AND\n" + 
                "  ([main].[Universal].[tracking_category] = 'Mood' OR\n" + 
                "    [main].[Universal].[tracking_category] = 'Sleep' OR\n" + 
                "    [main].[Universal].[tracking_category] = 'Wellness' OR\n" + 
                "    [main].[Universal].[tracking_category] = 'Energy')\n" + 
                "GROUP BY [main].[Universal].[tracking_category]\n" + 
                "ORDER BY [date_time_begin]";
        
        // For each category this gets the latest start before selectionArgs[0], ordered oldest
        // first. The first row is therefore the category whose last earlier entry is oldest.
        // Starting the scan at that time makes sure every category with an earlier entry has one
        // inside the scan. Example: if the last entries were Energy 07:00, Sleep 06:00, Wellness
        // 06:45 and Mood 05:30 on the same day, the scan starts at 05:30.
        Cursor cursor1_oldest_date_time_begin_for_select = db.rawQuery(strSQLAnalysisESWM_get_oldest_date_time_begin_for_selectQ, new String[] { String.valueOf(selectionArgs[0]) });
        
        String strDateTimeBeginForWhereClause = "";        
        // Only the first row is read; the later rows have later times and are already covered by
        // it.
        if (cursor1_oldest_date_time_begin_for_select != null && cursor1_oldest_date_time_begin_for_select.moveToFirst()){
                strDateTimeBeginForWhereClause = cursor1_oldest_date_time_begin_for_select.getString(cursor1_oldest_date_time_begin_for_select.getColumnIndexOrThrow("date_time_begin"));
        }            
        cursor1_oldest_date_time_begin_for_select.close();
                       
        
        // The bound is placed in the statement as a quoted literal. The scan returns the tracking
        // rows of all four categories from that time on, oldest first, which the loop needs so it
        // can carry ratings forward in time order.
        String strSQLStatement =       
                "-- Analyse_Uni_ESWM_0010Q\n" + 
                "SELECT [main].[Universal].[_id],\n" + 
                "  [main].[Universal].[date_time_begin],\n" + 
                "  [main].[Universal].[seq_rev_chron],\n" + 
                "  [main].[Universal].[pseudo_table],\n" + 
                "  [main].[Universal].[tracking_category],\n" + 
                "  [main].[Universal].[tracked_item_value],\n" + 
                "  [main].[Universal].[tracked_item_category],\n" + 
                "  [main].[Universal].[tracked_item_description],\n" + 
                "  [main].[Universal].[tracked_item_quantity],\n" +  
                "  [main].[Universal].[pleased_rating],\n" +   
                "  [main].[Universal].[my_pk]\n" + 
                "FROM [main].[Universal]\n" + 
                "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n" + 
                "  ([main].[Universal].[tracking_category] = 'Mood' OR\n" + 
                "    [main].[Universal].[tracking_category] = 'Sleep' OR\n" + 
                "    [main].[Universal].[tracking_category] = 'Wellness' OR\n" + 
                "    [main].[Universal].[tracking_category] = 'Energy') AND\n" + 
                "  [main].[Universal].[date_time_begin] >= '" + strDateTimeBeginForWhereClause + "'\n" +
                "ORDER BY [main].[Universal].[date_time_begin]";
        
        Cursor cursorSelectForInsert = db.rawQuery(strSQLStatement, null);
        
        if (cursorSelectForInsert != null) {
            // The loop runs getCount times and steps forward after each row. moveToFirst positions
            // the cursor on the first row before the first pass.
            iNoOfRecords = cursorSelectForInsert.getCount();
            cursorSelectForInsert.moveToFirst();    
            for (int iRecCountInputCursor = 1; iRecCountInputCursor <= iNoOfRecords; iRecCountInputCursor++) {
                
                String trigger_one_ofESWM = ""; //  name should only be a single of these values: "Mood", "Sleep", "Wellness", or "Energy"
                
                // Each row updates only its own category's rating; the other three keep their last
                // seen values. A snapshot therefore holds the latest value of every category up to
                // this row.
                strTrackingType           = cursorSelectForInsert.getString(cursorSelectForInsert.getColumnIndexOrThrow("tracking_category"));
                strTrackedItemValue       = cursorSelectForInsert.getString(cursorSelectForInsert.getColumnIndexOrThrow("tracked_item_value"));
                strDateTimeBegin          = cursorSelectForInsert.getString(cursorSelectForInsert.getColumnIndexOrThrow("date_time_begin"));
                iRowId                    = cursorSelectForInsert.getInt(cursorSelectForInsert.getColumnIndexOrThrow("_id"));
                                
                String date_time_begin = strDateTimeBegin;
                trigger_one_ofESWM = strTrackingType;
                
                // Only the four category names can arrive here, since the scan's WHERE admits no
                // others, so the switch needs no default.
                switch (strTrackingType) {
                    case "Energy":
                        energy_rating = strTrackedItemValue.trim();
                        // Float.valueOf parses the trimmed text, so the value must be numeric.
                        // Text such as 3.5 parses; non-numeric text throws NumberFormatException
                        // and ends the whole query.
                        fEnergyAverage = Float.valueOf(energy_rating);
                        _id_source_energy = iRowId;
                        break;
                    case "Sleep":
                        sleep_rating = strTrackedItemValue.trim();
                        fSleepAverage = Float.valueOf(sleep_rating);
                        _id_source_sleep = iRowId;
                        break;
                    case "Wellness":
                        wellness_rating = strTrackedItemValue.trim();
                        fWellnessAverage = Float.valueOf(wellness_rating);
                        _id_source_wellness = iRowId;
                        break;
                    case "Mood":
                        mood_rating = strTrackedItemValue.trim();
                        fMoodAverage = Float.valueOf(mood_rating);
                        _id_source_mood = iRowId;
                        break;
                }

                // if any of the ratings is still zero, then the calculation is not done 
                if (fEnergyAverage > 0 && fSleepAverage > 0 && fWellnessAverage > 0 && fMoodAverage > 0) {

                    // Example: energy 3, sleep 4, wellness 2 and mood 5 give an ESWM average of 14
                    // / 4 = 3.5. The EWM average leaves out sleep and gives 10 / 3 ≈ 3.33. A
                    // rating of 0 or less makes the test above fail and stops snapshots until that
                    // category gets a positive value again.
                    float rating_averageESWM = (fEnergyAverage + fSleepAverage + fWellnessAverage + fMoodAverage) / 4; 
                    float rating_averageEWM = (fEnergyAverage + fWellnessAverage + fMoodAverage) / 3;

                Calendar c = Calendar.getInstance();
                SimpleDateFormat dfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                // Local device time with milliseconds marks when the snapshot was made. Analysis
                // rows use UTC from DateTime('now') instead.
                String analysis_date_created = dfLong.format(c.getTimeInMillis());

                ContentValues values = new ContentValues();

               values.put("analysis_date_created", analysis_date_created);
               values.put("_id_source_energy", _id_source_energy);
               values.put("_id_source_sleep", _id_source_sleep);
               values.put("_id_source_wellness", _id_source_wellness);
               values.put("_id_source_mood", _id_source_mood);
               
               values.put("energy_rating", energy_rating);
               values.put("sleep_rating", sleep_rating);
               values.put("wellness_rating", wellness_rating);
               values.put("mood_rating", mood_rating);
               
               values.put("rating_averageESWM", rating_averageESWM);
               values.put("rating_averageEWM", rating_averageEWM);
               // Records which category's entry produced this snapshot; date_time_begin is that
               // entry's start.
               values.put("trigger_one_ofESWM", trigger_one_ofESWM);
               values.put("date_time_begin", date_time_begin);

                // Snapshots are inserted in scan order. The end-time join below relies on their
                // _id values rising by one in date_time_begin order.
                lIdOfInsertedRecord = db.insert("AnalysisESWM", null, values);
                
                System.out.println(CLASS_TAG + " iRecCountInputCursor : " + iRecCountInputCursor);
                System.out.println(CLASS_TAG + " lIdOfInsertedRecord  : " + lIdOfInsertedRecord);
                System.out.println(CLASS_TAG + " analysis_date_created: " + analysis_date_created);
                }     
                cursorSelectForInsert.moveToNext();
            }
        }
        cursorSelectForInsert.close();




        // update time end
        String strSQLAnalysisESWM_date_time_end_for_injava_UQ = 
                "-- AnalysisESWM_date_time_end_for_injava_UQ\n" + 
                "SELECT [main].[AnalysisESWM].[_id] AS [_id],\n" + 
                "  [Query1].[_id_plus1] AS [_id_plus1],\n" + 
                "  [main].[AnalysisESWM].[date_time_begin] AS [date_time_begin],\n" + 
                "  [main].[AnalysisESWM].[date_time_end] AS [date_time_end],\n" + 
                "  [AnalysisESWM1].[date_time_begin] AS [date_time_begin_from_plus1]\n" + 
                "FROM [main].[AnalysisESWM]\n" + 
                "  INNER JOIN (SELECT [main].[AnalysisESWM].[_id] AS [_id],\n" + 
                "    [main].[AnalysisESWM].[_id] + 1 AS [_id_plus1]\n" + 
                "  FROM [main].[AnalysisESWM]) [Query1] ON [main].[AnalysisESWM].[_id] =\n" + 
                "    [Query1].[_id]\n" + 
                "  INNER JOIN [main].[AnalysisESWM] [AnalysisESWM1] ON [Query1].[_id_plus1] =\n" + 
                "    [AnalysisESWM1].[_id]\n" + 
                "ORDER BY [date_time_begin]";
        // Pairs each snapshot with the one whose _id is one higher and reads that one's start as
        // the end time. The last snapshot has no partner and gets no end time, so its duration
        // stays unset and the deletion step removes it.
        Cursor cursor4_update_date_time_end = db.rawQuery(strSQLAnalysisESWM_date_time_end_for_injava_UQ, null);

        
        int       iNoOfRecC4           = 0;
        int iUpdateCount = 0;
        String date_time_end = "";
        String strRowId = "";
        // Each row is updated separately, using _id = n with the id read from the cursor. The
        // update count is only printed.
        if (cursor4_update_date_time_end != null) {
           iNoOfRecC4 = cursor4_update_date_time_end.getCount();
            System.out.println(CLASS_TAG + " iNoOfRecC4:   " + iNoOfRecC4);
            cursor4_update_date_time_end.moveToFirst();    
            for (int iRecCountInputCursor4 = 1; iRecCountInputCursor4 <= iNoOfRecC4; iRecCountInputCursor4++) {
                date_time_end = cursor4_update_date_time_end.getString(cursor4_update_date_time_end.getColumnIndexOrThrow("date_time_begin_from_plus1"));
                strRowId = String.valueOf(cursor4_update_date_time_end.getInt(cursor4_update_date_time_end.getColumnIndexOrThrow("_id")));
               
                
                ContentValues values = new ContentValues();
                values.put("date_time_end", date_time_end);
                // Which row to update, based on the ID                    
                iUpdateCount = db.update("AnalysisESWM", 
                    values, 
                    "_id = " + strRowId, 
                    null);
                System.out.println(CLASS_TAG + " ============:   ");
                System.out.println(CLASS_TAG + " iUpdateCount:    " + iUpdateCount);
                System.out.println(CLASS_TAG + " strRowId:        " + strRowId);
                System.out.println(CLASS_TAG + " date_time_end:   " + date_time_end);

                cursor4_update_date_time_end.moveToNext();
            }
        }
      cursor4_update_date_time_end.close();

        // update duration
      String strSQLAnalysisESWM_Duration_UQ = 
              "-- AnalysisESWM_Duration_UQ.sql\n" + 
              "UPDATE [main].[AnalysisESWM]\n" + 
              "SET                \n" + 
              "duration_in_seconds = 86400 * (JulianDay([main].[AnalysisESWM].[date_time_end]) - JulianDay([main].[AnalysisESWM].[date_time_begin])), \n" + 
              "duration_in_minutes = 1440 * (JulianDay([main].[AnalysisESWM].[date_time_end]) - JulianDay([main].[AnalysisESWM].[date_time_begin])),\n" + 
              "duration_in_hours = 24 * (JulianDay([main].[AnalysisESWM].[date_time_end]) - JulianDay([main].[AnalysisESWM].[date_time_begin])),\n" + 
              "duration_in_days = JulianDay([main].[AnalysisESWM].[date_time_end]) - JulianDay([main].[AnalysisESWM].[date_time_begin])\n" + 
              "WHERE ([main].[AnalysisESWM].[date_time_begin] IS NOT NULL AND\n" + 
              "  [main].[AnalysisESWM].[date_time_begin] <\n" + 
              "  [main].[AnalysisESWM].[date_time_end]) AND\n" + 
              "  [main].[AnalysisESWM].[date_time_end] IS NOT NULL AND\n" + 
              "  JulianDay([main].[AnalysisESWM].[date_time_end]) -\n" + 
              "  JulianDay([main].[AnalysisESWM].[date_time_begin]) IS NOT NULL AND\n" + 
              "  24 * (JulianDay([main].[AnalysisESWM].[date_time_end]) -\n" + 
              "  JulianDay([main].[AnalysisESWM].[date_time_begin])) IS NOT NULL AND\n" + 
              "  1440 * (JulianDay([main].[AnalysisESWM].[date_time_end]) -\n" + 
              "  JulianDay([main].[AnalysisESWM].[date_time_begin])) IS NOT NULL AND\n" + 
              "  86400 * (JulianDay([main].[AnalysisESWM].[date_time_end]) -\n" + 
              "  JulianDay([main].[AnalysisESWM].[date_time_begin])) IS NOT NULL";            
      // Same JulianDay arithmetic as for Analysis, but only where the begin time sorts before the
      // end time as text. Two snapshots with the same start time therefore get no duration and are
      // deleted below.
      db.execSQL(strSQLAnalysisESWM_Duration_UQ);



      String strSQLAnalysisESWM_select_records_for_deletionQ = 
          
              "-- AnalysisESWM_select_records_for_deletionQ\n" + 
              "SELECT [main].[AnalysisESWM].[_id],\n" + 
              "  [main].[AnalysisESWM].[date_time_begin],\n" + 
              "  [main].[AnalysisESWM].[duration_in_hours],\n" + 
              "  [main].[AnalysisLog].[date_from],\n" + 
              "  [main].[AnalysisLog].[date_to_plus1]\n" + 
              "FROM [main].[AnalysisESWM],\n" + 
              "  (SELECT Max([main].[AnalysisLog].[_id]) AS [MaxOfAnalysisLogId]\n" + 
              "  FROM [main].[AnalysisLog]) [Query2]\n" + 
              "  INNER JOIN [main].[AnalysisLog] ON [Query2].[MaxOfAnalysisLogId] =\n" + 
              "    [main].[AnalysisLog].[_id]\n" + 
              "WHERE ([main].[AnalysisESWM].[date_time_begin] <\n" + 
              "  [main].[AnalysisLog].[date_from]) OR\n" + 
              "  ([main].[AnalysisESWM].[date_time_begin] >\n" + 
              "  [main].[AnalysisLog].[date_to_plus1]) OR\n" + 
              "  ([main].[AnalysisESWM].[duration_in_hours] IS NULL) OR\n" + 
              "  ([main].[AnalysisESWM].[duration_in_hours] = 0)";               	   
      // Joins every snapshot with the newest AnalysisLog row and lists those that start before
      // date_from or after date_to_plus1, or that have no duration or a zero duration. Snapshots
      // before date_from were kept only to seed the carried ratings. With an empty AnalysisLog the
      // list is empty and nothing is deleted. The period comes from AnalysisLog, not from
      // selectionArgs, so the two must describe the same range.
      Cursor cursor6_select_records_for_deletion = db.rawQuery(strSQLAnalysisESWM_select_records_for_deletionQ, null);

      int       iNumberOfRecordsCursor6           = 0;
      String strRowIdDelete = "";   
      int       iDeleteCount           = 0;
      if (cursor6_select_records_for_deletion != null) {
         iNumberOfRecordsCursor6 = cursor6_select_records_for_deletion.getCount();
          System.out.println(CLASS_TAG + " iNumberOfRecordsCursor6:   " + iNumberOfRecordsCursor6);
          cursor6_select_records_for_deletion.moveToFirst();    
          for (int iRecCountInputCursor6 = 1; iRecCountInputCursor6 <= iNumberOfRecordsCursor6; iRecCountInputCursor6++) {
              // Each listed snapshot is deleted by its _id, read from the cursor as a whole
              // number.
              strRowIdDelete = String.valueOf(cursor6_select_records_for_deletion.getInt(cursor6_select_records_for_deletion.getColumnIndexOrThrow("_id")));
              
              // Delete the records outside the analysis period or without a duration
              iDeleteCount = db.delete("AnalysisESWM",
                      "_id = " + strRowIdDelete,
                      null);                         
              
              System.out.println(CLASS_TAG + " ============:   ");
              System.out.println(CLASS_TAG + " iDeleteCount:    " + iDeleteCount);
              System.out.println(CLASS_TAG + " strRowId:        " + strRowIdDelete);
              
              cursor6_select_records_for_deletion.moveToNext();
          }
      }
      cursor6_select_records_for_deletion.close();                 
        
    }
    
    /**
     * Runs the same rebuild as the ESWM report, then groups only by the EWM average and the
     * energy, wellness and mood ratings. Snapshots that differ only in sleep fall into one group:
     * energy 3, wellness 2 and mood 5 with sleep 4 in one snapshot and sleep 1 in another sum into
     * a single row.
     */
    private Cursor query024_Analyse_By_EWM_Ratings_24(String[] selectionArgs, SQLiteDatabase db) {
        String strSQLAnalysisEWM_EWM_reportQ = "";

        // Must precede the report below, which reads AnalysisESWM as this call leaves it.
        query023query024CommonCode_ESWM_and_EWM(selectionArgs, db);
        
        Log.v(CLASS_TAG, "Start: -- query AnalysisEWM_EWM_reportQ");
        
        strSQLAnalysisEWM_EWM_reportQ = 
                "-- AnalysisEWM_EWM_reportQ\n" + 
                "SELECT Sum(Round([main].[AnalysisESWM].[duration_in_hours], 2)) AS\n" + 
                "  [duration_in_hours],\n" + 
                "  Round(100 * Sum([main].[AnalysisESWM].[duration_in_hours]) /\n" + 
                "  ([Query1].[Totalduration_in_hours]), 2) AS [PercentageOfTotal],\n" + 
                "  [main].[AnalysisESWM].[rating_averageEWM] AS [rating_averageEWM],\n" + 
                "  Trim([main].[AnalysisESWM].[energy_rating]) AS [energy_rating],\n" + 
                "  Trim([main].[AnalysisESWM].[wellness_rating]) AS [wellness_rating],\n" + 
                "  Trim([main].[AnalysisESWM].[mood_rating]) AS [mood_rating],\n" + 
                "  [Query1].[Totalduration_in_hours],\n" + 
                "  Count([main].[AnalysisESWM].[_id]) AS [NumberOfRecords],\n" + 
                "  0 AS [_id]\n" + 
                "FROM [main].[AnalysisESWM],\n" + 
                "  (SELECT Sum([main].[AnalysisESWM].[duration_in_hours]) AS\n" + 
                "    [Totalduration_in_hours]\n" + 
                "  FROM [main].[AnalysisESWM]) [Query1]\n" + 
                "GROUP BY [main].[AnalysisESWM].[rating_averageEWM],\n" + 
                "  Trim([main].[AnalysisESWM].[energy_rating]),\n" + 
                "  Trim([main].[AnalysisESWM].[wellness_rating]),\n" + 
                "  Trim([main].[AnalysisESWM].[mood_rating]),\n" + 
                "  [Query1].[Totalduration_in_hours]\n" + 
                "ORDER BY [duration_in_hours] DESC";

        Cursor cursorReport = db.rawQuery(strSQLAnalysisEWM_EWM_reportQ, null);
        return cursorReport;
    }
    /**
     * Runs the same Analysis rebuild as the category report, but groups by trimmed
     * tracking_category and tracked_item_value, so leading or trailing spaces do not split one
     * item into two groups. AverageQuantityPerItem multiplies by 1.0 first, so 7 units over 2
     * records gives 3.5.
     */
    private Cursor query021_Uni_Analyse_By_Item_21(String[] selectionArgs, SQLiteDatabase db) {
        Cursor cursor21;
        query018_021_Uni_Analyse_Common_Code(selectionArgs, db);

        String strSQLStatement = "";
        Log.v(CLASS_TAG, "Start: -- Analysis_0050_grpby_tracked_item_value_Q");
                
        // Query1 again supplies no_of_days_being_analysed from the newest AnalysisLog row. An
        // empty AnalysisLog makes the report empty, and a day count of 0 makes AverageHoursPerDay
        // NULL.
        strSQLStatement = 
                "-- Analysis_0050_grpby_tracked_item_value_Q\n" + 
                "SELECT Round(Sum([main].[Analysis].[duration_in_days]), 3) AS [TotalTimeInDays],\n" + 
                "  Round(Sum([main].[Analysis].[duration_in_hours]), 2) AS [TotalTimeInHours],\n" + 
                "  Round(Sum([main].[Analysis].[duration_in_minutes]),\n" + 
                "  1) AS [TotalTimeInMinutes],\n" + 
                "  Count([main].[Analysis].[_id]) AS [NumberOfRecords],\n" + 
                "  Trim([main].[Analysis].[tracking_category]) AS [tracking_category],\n" + 
                "  Trim([main].[Analysis].[tracked_item_value]) AS [tracked_item_value],\n" +                 
                "  Min(Date([main].[Analysis].[date_time_begin])) AS [FirstStart],\n" + 
                "  Max(Date([main].[Analysis].[date_time_begin])) AS [LatestStart],\n" + 
                "  Sum(CAST([main].[Analysis].[pleased_rating] AS INTEGER)) AS\n" + 
                "  [TotalOfPleasedRatings],\n" + 
                "  Sum([main].[Analysis].[pleased_rating] > 0) AS [TimesPleasedRatingFilledIn],\n" + 
                "  Round((1.0 * Sum(CAST([main].[Analysis].[pleased_rating] AS INTEGER))) /\n" + 
                "  Sum([main].[Analysis].[pleased_rating] > 0), 1) AS [AvgOfPleasedRatings],\n" + 
                "  Sum([main].[Analysis].[tracked_item_quantity]) AS [TotalQuantity],\n" + 
                "  Sum([main].[Analysis].[number_int_01]) AS [Sumnumber_int_01],\n" + 
                "  Sum([main].[Analysis].[number_real_01]) AS [Sumnumber_real_01],\n" + 
                "  Max([main].[Analysis].[_id]) AS [_id],\n" + 
                "  Max([Query1].[no_of_days_being_analysed]) AS [no_of_days_being_analysed],\n" + 
                "  Round(Sum([main].[Analysis].[duration_in_hours]) /\n" + 
                "  [Query1].[no_of_days_being_analysed], 2) AS [AverageHoursPerDay],\n" + 
                "  Round((1.0 * Sum([main].[Analysis].[tracked_item_quantity])) /\n" + 
                "  Count([main].[Analysis].[_id]), 1) AS [AverageQuantityPerItem]\n" + 
                "FROM [main].[Analysis],\n" + 
                "  (SELECT [main].[AnalysisLog].[no_of_days_being_analysed] AS\n" + 
                "    [no_of_days_being_analysed]\n" + 
                "  FROM [main].[AnalysisLog]\n" + 
                "    INNER JOIN (SELECT Max([main].[AnalysisLog].[_id]) AS [MaxOfAnalysisLog_id]\n" + 
                "    FROM [main].[AnalysisLog]) [Query2] ON [Query2].[MaxOfAnalysisLog_id] =\n" + 
                "      [main].[AnalysisLog].[_id]) [Query1]\n" + 
                "GROUP BY Trim([main].[Analysis].[tracking_category]),\n" + 
                "  Trim([main].[Analysis].[tracked_item_value])\n" + 
                "ORDER BY [TotalTimeInMinutes] DESC" + 
                "";
        
        cursor21 = db.rawQuery(strSQLStatement, null);
        return cursor21;
    }

    /**
     * Lists the rows whose pseudo_table is wheredidiputit, ordered by tracked_item_value. Only
     * selectionArgs[1] is read, but the array must hold at least two entries.
     */
    private Cursor query025_Where_main_menu_25(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
        //  selectionArgs[1] is either %% (or empty) or a search pattern. 
        
        String strSQLCombined3Clauses = "";
        String strSQLPart1_SelectFrom = "";
        String strSQLPart2_WhereClause_with_filter = "";
        String strSQLPart3_OrderBy = "";
        String strSQLPart2_WhereClause_no_filter = "";
        String[] strBindArgs = null;
        
        // Coalesce keeps a NULL description or text01 from nulling the search string, but a NULL
        // tracked_item_value still makes it NULL. createdateDddMmmddyyyy renders date_created as
        // day name, month abbreviation, two-digit day and four-digit year. If date_created cannot
        // be parsed, the whole column is NULL.
        strSQLPart1_SelectFrom = 
                "SELECT [main].[Universal].[_id],\n" + 
                "  [main].[Universal].[pseudo_table],\n" + 
                "  [main].[Universal].[date_created],\n" + 
                "  [main].[Universal].[date_updated],\n" + 
                "  [main].[Universal].[tracked_item_value],\n" + 
                "  [main].[Universal].[tracked_item_description],\n" + 
                "  [main].[Universal].[my_pk],\n" + 
                "  [main].[Universal].[image_file_path],\n" + 
                "  [main].[Universal].[text01],\n" + 
                "  [main].[Universal].[latitude],\n" + 
                "  [main].[Universal].[longitude],\n" + 
                "  [main].[Universal].[tracked_item_value] || ' / ' ||\n" + 
                "  Coalesce([main].[Universal].[tracked_item_description], '') || ' / ' ||\n" + 
                "  Coalesce([main].[Universal].[text01], '') AS [concattextfieldsforsearching],\n" + 
                "  CASE CAST(StrfTime('%w', [main].[Universal].[date_created]) AS INTEGER)\n" + 
                "    WHEN 0 THEN 'Sun' WHEN 1 THEN 'Mon' WHEN 2 THEN 'Tue' WHEN 3 THEN 'Wed'\n" + 
                "    WHEN 4 THEN 'Thu' WHEN 5 THEN 'Fri' ELSE 'Sat'\n" + 
                "  END || ' ' || CASE CAST(StrfTime('%m', [main].[Universal].[date_created]) AS\n" + 
                "    INTEGER) WHEN 1 THEN 'Jan' WHEN 2 THEN 'Feb' WHEN 3 THEN 'Mar'\n" + 
                "    WHEN 4 THEN 'Apr' WHEN 5 THEN 'May' WHEN 6 THEN 'Jun' WHEN 7 THEN 'Jul'\n" + 
                "    WHEN 8 THEN 'Aug' WHEN 9 THEN 'Sep' WHEN 10 THEN 'Oct' WHEN 11 THEN 'Nov'\n" + 
                "    WHEN 12 THEN 'Dec' ELSE 'xxx'\n" + 
                "  END || ' ' || StrfTime('%d', [main].[Universal].[date_created]) || ', ' ||\n" + 
                "  StrfTime('%Y', [main].[Universal].[date_created]) AS [createdateDddMmmddyyyy]\n" + 
                "FROM [main].[Universal]" ;

        // The plain ORDER BY on tracked_item_value uses SQLite's default binary collation, so
        // capital letters sort before lower-case ones.
        strSQLPart3_OrderBy = "ORDER BY [main].[Universal].[tracked_item_value];";
        
        System.out.println("selectionArgs[1] " + selectionArgs[1]);

        String strSel1 = selectionArgs[1];
        
        // A bare %% or an empty argument lists every wheredidiputit row with no bind arguments.
        if (strSel1.equalsIgnoreCase("%%") || strSel1.equalsIgnoreCase("")) {
            // no search criteria is given
            strSQLPart2_WhereClause_no_filter = 
                    "WHERE [main].[Universal].[pseudo_table] = 'wheredidiputit' \n" ;
            strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause_no_filter + strSQLPart3_OrderBy;
        } else { 
            // LIKE ignores case for ASCII letters, so a pattern of %KEYS% finds car keys. The
            // caller adds the % wildcards.
            strSQLPart2_WhereClause_with_filter = 
                    "WHERE [main].[Universal].[pseudo_table] = 'wheredidiputit' AND\n" + 
                    "  [main].[Universal].[tracked_item_value] || ' / ' ||\n" + 
                    "  Coalesce([main].[Universal].[tracked_item_description], '') || ' / ' ||\n" + 
                    "  Coalesce([main].[Universal].[text01], '') LIKE ? "; 
            strBindArgs = new String[] { strSel1 };
            strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause_with_filter + strSQLPart3_OrderBy;
        }
       
        // strBindArgs stays null when the statement has no placeholder, which rawQuery accepts.
        Cursor cursor25 = db.rawQuery(strSQLCombined3Clauses, strBindArgs);
        return cursor25;

    }

    /**
     * Lists giftaliciouspseudotable rows joined with their formatted dates from
     * Uni_view_date_time_begin_formats. The LEFT JOIN keeps rows the view cannot match; those rows
     * have NULL formatted dates and sort first in the date-based orders. total_cost_calculated is
     * number_real_01 times tracked_item_quantity; for example, 12.5 × 3 = 37.5.
     */
    private Cursor query026_Giftalicious_main_menu_26(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrderArg, SQLiteDatabase db) {
        //  selectionArgs[0] = text to search for (%% or empty for all)
        //  selectionArgs[1] = "archived" to show archived items, otherwise the items that are not archived
        
        String strSQLCombined3Clauses = "";
        String strSQLPart1_SelectFrom = "";
        String strSQLPart2_WhereClause = "";
        String strSQLPart3_OrderBy = "";
        String[] strBindArgs = null;
        
        //  Default order is by date, then item.
        
        strSQLPart1_SelectFrom = 
                "-- Giftalicious_main_menu_Q\n" + 
                "SELECT [main].[Universal].[_id],\n" +
                "  [main].[Universal].[pseudo_table],\n" + 
                "  [main].[Uni_view_date_time_begin_formats].[begindateyyyyMMdd],\n" + 
                "  [main].[Universal].[tracked_item_category],\n" + 
                "  [main].[Universal].[tracked_item_value],\n" + 
                "  [main].[Universal].[tracked_item_value] || '  ' ||\n" + 
                "  Coalesce([main].[Universal].[tracked_item_description], '') || '  ' ||\n" + 
                "  Coalesce([main].[Universal].[tracked_item_category], '') || '  ' ||\n" + 
                "  Coalesce([main].[Universal].[tracking_category],\n" + 
                "  '') AS [concattextfieldsforsearching],\n" + 
                "  [main].[Universal].[date_time_begin],\n" + 
                "  [main].[Uni_view_date_time_begin_formats].[begindateDddMmmddyyyy],\n" + 
                "  [main].[Universal].[tracking_category],\n" + 
                "  [main].[Universal].[date_created],\n" + 
                "  [main].[Universal].[date_updated],\n" + 
                "  [main].[Universal].[tracked_item_description],\n" +  
                "  [main].[Universal].[tracked_item_quantity],\n" + 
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
                "  [main].[Universal].[longitude],\n" + 
                "  [main].[Universal].[number_real_01] * [main].[Universal].[tracked_item_quantity] AS [total_cost_calculated] \n" + 
                "FROM [main].[Universal]\n" + 
                "  LEFT JOIN [main].[Uni_view_date_time_begin_formats]\n" + 
                "    ON [main].[Universal].[_id] =\n" + 
                "    [main].[Uni_view_date_time_begin_formats].[_id]\n" ;

                        
        // Default order, also used when sortOrderArg is null or names none of the options below.
        strSQLPart3_OrderBy = "ORDER BY [main].[Uni_view_date_time_begin_formats].[begindateyyyyMMdd],\n" + 
                                 "  [main].[Universal].[tracked_item_value] COLLATE NOCASE,\n" + 
                                 "  [main].[Universal].[tracked_item_category] COLLATE NOCASE;";        

        // The options are matched ignoring case, each in its own if. A value matching none keeps
        // the default, and when gives the same order as the default.
        if (sortOrderArg != null) {
           //  sort orders: "Item", "When", "For these people", "Item cost", "Total cost"
           if (sortOrderArg.equalsIgnoreCase("item")) {
                strSQLPart3_OrderBy = 
                        "ORDER BY [main].[Universal].[tracked_item_value] COLLATE NOCASE,\n" + 
                        "  [main].[Uni_view_date_time_begin_formats].[begindateyyyyMMdd],\n" + 
                        "  [main].[Universal].[tracked_item_category] COLLATE NOCASE;";        
                }
  
           if (sortOrderArg.equalsIgnoreCase("when")) {
               strSQLPart3_OrderBy = 
                       "ORDER BY [main].[Uni_view_date_time_begin_formats].[begindateyyyyMMdd],\n" + 
                       "  [main].[Universal].[tracked_item_value] COLLATE NOCASE,\n" + 
                       "  [main].[Universal].[tracked_item_category] COLLATE NOCASE;";        
               }
            
           if (sortOrderArg.equalsIgnoreCase("for these people")) { 
               strSQLPart3_OrderBy = 
                       "ORDER BY [main].[Universal].[tracked_item_category] COLLATE NOCASE,\n" + 
                       "  [main].[Universal].[tracked_item_value],\n" + 
                       "  [main].[Uni_view_date_time_begin_formats].[begindateyyyyMMdd];";        
            }

           // Multiplying by 1.0 makes the sort numeric even if number_real_01 holds numeric text;
           // the highest price comes first.
           if (sortOrderArg.equalsIgnoreCase("item cost")) {
               strSQLPart3_OrderBy = 
                       "ORDER BY (1.0 * [main].[Universal].[number_real_01]) DESC,\n" + 
                       "  [main].[Uni_view_date_time_begin_formats].[begindateyyyyMMdd],\n" + 
                       "  [main].[Universal].[tracked_item_category] COLLATE NOCASE;";        
            }
          
           // Highest total cost first; ties are ordered by item, then by tracked_item_category
           // ignoring case.
           if (sortOrderArg.equalsIgnoreCase("total cost")) {
               strSQLPart3_OrderBy = 
                       "ORDER BY ([main].[Universal].[number_real_01] * [main].[Universal].[tracked_item_quantity]) DESC,\n" + 
                       "  [main].[Universal].[tracked_item_value],\n" + 
           		         "  [main].[Universal].[tracked_item_category] COLLATE NOCASE;";        
            }
          } 

        System.out.println("selectionArgs[0] " + selectionArgs[0]);
        System.out.println("selectionArgs[1] " + selectionArgs[1]);

        String strSel0TextToSearchFor = selectionArgs[0];
        String strSel1Archived = selectionArgs[1];
        
        // Both branches append the same tags test. Rows whose tags is NULL match neither =
        // 'archived' nor <> 'archived', because a comparison with NULL yields NULL, so they appear
        // in neither list.
        if (strSel0TextToSearchFor.equalsIgnoreCase("%%") || strSel0TextToSearchFor.equalsIgnoreCase("")) {
            strSQLPart2_WhereClause = 
                    "WHERE [main].[Universal].[pseudo_table] = 'giftaliciouspseudotable' \n" ; // no filter
            if (strSel1Archived.equalsIgnoreCase("archived")) {
               strSQLPart2_WhereClause += " AND [main].[Universal].[tags] = 'archived' \n" ;
            } else {
               strSQLPart2_WhereClause += " AND [main].[Universal].[tags] <> 'archived' \n" ;
            }
            strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause + strSQLPart3_OrderBy;
        } else { 
            // The pattern is matched against the value, description, category and
            // tracking_category joined with two spaces, which is the same text returned as
            // concattextfieldsforsearching. The caller supplies the % wildcards.
            strSQLPart2_WhereClause = 
                    "WHERE [main].[Universal].[pseudo_table] = 'giftaliciouspseudotable' AND\n" + 
                    "  [main].[Universal].[tracked_item_value] || '  ' ||\n" + 
                    "  Coalesce([main].[Universal].[tracked_item_description], '') || '  ' ||\n" + 
                    "  Coalesce([main].[Universal].[tracked_item_category], '') || '  ' ||\n" + 
                    "  Coalesce([main].[Universal].[tracking_category], '') LIKE ?  \n" ;
            strBindArgs = new String[] { strSel0TextToSearchFor };
            if (strSel1Archived.equalsIgnoreCase("archived")) {
               strSQLPart2_WhereClause += " AND [main].[Universal].[tags] = 'archived' \n" ;
            } else {
               strSQLPart2_WhereClause += " AND [main].[Universal].[tags] <> 'archived' \n" ;
            }
            strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause + strSQLPart3_OrderBy;
        }
       
        // Only the search branch binds an argument; the tags value is written into the SQL as a
        // literal.
        Cursor cursor26 = db.rawQuery(strSQLCombined3Clauses, strBindArgs);
        return cursor26;

    }
    
    /**
     * Its WHERE clauses copy the list query's word for word, so a change to one filter must be
     * repeated in the other or the totals stop matching the list. As an aggregate without GROUP BY
     * it always returns one row. With no matching rows, count_of_id is 0 and the sums are NULL.
     */
    private Cursor query027_Giftalicious_main_menu_total_cost_calculated_27(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
        //  Totals for the same records as the main menu list
        
        String strSQLCombined2Clauses = "";
        String strSQLPart1_SelectFrom = "";
        String strSQLPart2_WhereClause = "";
        String[] strBindArgs = null;
        
        // average_price is total cost divided by total quantity, not a mean of prices: 10.00 × 2
        // and 5.00 × 4 give 40 / 6 = 6.67. A total quantity of 0 divides by zero and gives NULL.
        // _id and max_of_id both hold the largest row id.
        strSQLPart1_SelectFrom = 
                "-- Giftalicious_main_menu_total_cost_Q\n" + 
                "SELECT Sum([main].[Universal].[number_real_01] *\n" + 
                "  [main].[Universal].[tracked_item_quantity]) AS [total_cost_calculated],\n" + 
                "  Sum([main].[Universal].[tracked_item_quantity]) AS [sum_of_quantity],\n" + 
                "  Count([main].[Universal].[_id]) AS [count_of_id],\n" + 
                "  Round(Sum([main].[Universal].[number_real_01] *\n" + 
                "  [main].[Universal].[tracked_item_quantity]) /\n" + 
                "  Sum([main].[Universal].[tracked_item_quantity]), 2) AS [average_price],\n" + 
                "  Max([main].[Universal].[_id]) AS [_id],\n" +
                "  Max([main].[Universal].[_id]) AS [max_of_id]\n" + 
                "  FROM [main].[Universal]\n" ;

       // Takes the same two arguments as the list query: [0] is the pattern, with %% or empty
       // meaning none, and [1] is archived or anything else.
       String strSel0TextToSearchFor = selectionArgs[0];
       String strSel1Archived = selectionArgs[1];
       
       if (strSel0TextToSearchFor.equalsIgnoreCase("%%") || strSel0TextToSearchFor.equalsIgnoreCase("")) {
           strSQLPart2_WhereClause = 
                   "WHERE [main].[Universal].[pseudo_table] = 'giftaliciouspseudotable' \n" ; // no filter
           if (strSel1Archived.equalsIgnoreCase("archived")) {
              strSQLPart2_WhereClause += " AND [main].[Universal].[tags] = 'archived' \n" ;
           } else {
              strSQLPart2_WhereClause += " AND [main].[Universal].[tags] <> 'archived' \n" ;
           }
           strSQLCombined2Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause;
       } else { 
           strSQLPart2_WhereClause = 
                   "WHERE [main].[Universal].[pseudo_table] = 'giftaliciouspseudotable' AND\n" + 
                   "  [main].[Universal].[tracked_item_value] || '  ' ||\n" + 
                   "  Coalesce([main].[Universal].[tracked_item_description], '') || '  ' ||\n" + 
                   "  Coalesce([main].[Universal].[tracked_item_category], '') || '  ' ||\n" + 
                   "  Coalesce([main].[Universal].[tracking_category], '') LIKE ?  \n" ;
           strBindArgs = new String[] { strSel0TextToSearchFor };
           if (strSel1Archived.equalsIgnoreCase("archived")) {
              strSQLPart2_WhereClause += " AND [main].[Universal].[tags] = 'archived' \n" ;
           } else {
              strSQLPart2_WhereClause += " AND [main].[Universal].[tags] <> 'archived' \n" ;
           }
           strSQLCombined2Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause;
       }
      
       // Only the search branch binds an argument, so strBindArgs stays null otherwise.
       Cursor cursor27 = db.rawQuery(strSQLCombined2Clauses, strBindArgs);
       return cursor27;

   }
     
    /**
     * Returns one summary row over gift rows created after a fixed cutoff. It gives their count,
     * lowest and highest _id and date_created, and how many are tagged archived. The cutoff test
     * compares text, so it holds only while date_created begins with a YYYY-MM-DD date. All caller
     * arguments are ignored.
     */
    private Cursor query028_Number_of_user_entered_records_28(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
       String strSQL28 = 
               "SELECT Count([main].[Universal].[_id]) AS [Count_id],\n" + 
               "  Min([main].[Universal].[_id]) AS [Min_id],\n" + 
               "  Max([main].[Universal].[_id]) AS [Max_id],\n" + 
               "  Min([main].[Universal].[date_created]) AS [Min_date_created],\n" + 
               "  Max([main].[Universal].[date_created]) AS [Max_date_created],\n" + 
               "  Sum(CASE WHEN [main].[Universal].[tags] = 'archived' THEN 1 ELSE 0\n" + 
               "  END) AS [ArchivedCount]\n" + 
               "FROM [main].[Universal]\n" + 
               "WHERE [main].[Universal].[pseudo_table] = 'giftaliciouspseudotable' AND\n" + 
               "  [main].[Universal].[date_created] > '2015-10-02'";
      
       Cursor cursor28 = db.rawQuery(strSQL28, null);
       return cursor28;
    }

    /**
     * Finds rows of any pseudo_table whose tracked_item_value contains (sample data anywhere. LIKE
     * ignores ASCII case, so rows marked (Sample Data match too. All caller arguments are ignored.
     */
    private Cursor query029_Sample_Data_Records_29(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) {

       String strSQL29 = 
               "-- Universal_sample_data_records_Q\n" + 
               "SELECT [main].[Universal].[_id],\n" + 
               "  [main].[Universal].[tracked_item_value],\n" + 
               "  [main].[Universal].[pseudo_table],\n" + 
               "  [main].[Universal].[date_created],\n" + 
               "  [main].[Universal].[my_pk]\n" + 
               "FROM [main].[Universal]\n" + 
               "WHERE [main].[Universal].[tracked_item_value] LIKE '%(sample data%'";
      
       Cursor cursor29 = db.rawQuery(strSQL29, null);
        return cursor29;
    }

    /**
     * Deletes from Universal through a query. Every row whose tracked_item_value contains (sample
     * data is removed, then the same select runs over what remains. All caller arguments are
     * ignored.
     */
    private Cursor query030_Delete_Sample_Data_Records_30(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteDatabase db) { 
       String strSQL30Delete = 
               "-- Universal_sample_data_DQ\n" + 
               "DELETE FROM [main].[Universal]\n" + 
               "WHERE [main].[Universal].[tracked_item_value] LIKE '%(sample data%'";
      
       // Uses the same LIKE pattern as the select that follows, so the returned cursor lists any
       // matching rows left after the delete.
       db.execSQL(strSQL30Delete);
       
       //  Now select from the database to show what remains
       String strSQL30Query = 
               "-- Universal_sample_data_records_Q\n" + 
               "SELECT [main].[Universal].[_id],\n" + 
               "  [main].[Universal].[tracked_item_value],\n" + 
               "  [main].[Universal].[pseudo_table],\n" + 
               "  [main].[Universal].[date_created],\n" + 
               "  [main].[Universal].[my_pk]\n" + 
               "FROM [main].[Universal]\n" + 
               "WHERE [main].[Universal].[tracked_item_value] LIKE '%(sample data%'";
      
       Cursor cursor30 = db.rawQuery(strSQL30Query, null);
        return cursor30;
    }
    
    /**
     * Mirrors delete: only Universal is changed. The bare path uses the caller's selection as is,
     * so a null selection updates every row. The row-id path pins the update to one _id, ANDed
     * with any caller selection. Returns the number of rows changed.
     */
    @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      int iUpdateCount = 0;
      SQLiteDatabase db = odbohDJDBOpenHelper.getWritableDatabase();
      String strWhere = selection;
      switch (uriMatcher.match(uri)) {
         case ALL_Universal_RECORDS_1:
            break;
         case SINGLE_Universal_RECORD_BY_ROWID_2:
            // Index 1 is the numeric id after wwigt; for example, 42 in wwigt/42 gives _id=42.
            String id = uri.getPathSegments().get(1);
            strWhere = "_id=" + id;
            if (!TextUtils.isEmpty(selection)) {
               strWhere += " AND (" + selection + ")" ;
            }
            break;
            
         default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);
      }
      
      // SQLiteDatabase.update throws IllegalArgumentException if values is null or empty, so
      // callers must supply at least one column.
      iUpdateCount = db.update("Universal", values, strWhere, selectionArgs);
      // Observers are notified on the given uri even when no row changed.
      getContext().getContentResolver().notifyChange(uri, null);
      return iUpdateCount;
   }

}
