package com.ralvenex.giftalicious;

/**
 * Values shared by the screens and the content provider for the life of the process.
 */
public class GlobalVariables {

    // Screen metrics in pixels, stored by TrackedItemEdit to size its image views.
    public static int gviHeightPixels;
    /**
     * Both stay 0 until TrackedItemEdit stores them, since Java starts static ints at zero.
     */
    public static int gviWidthPixels;

    // Billing answers unpaid, so the free-record limit stays in force.
    public static boolean gvbIsPremium = false;

    // Gift ideas entered by the user, loaded by the launcher and raised on each insert.
    public static int gviTotalUserEnteredGiftIdeasRecordCount = 0;

    // The number of records allowed for free, two digits as the name says (999999 when premium).
    public static int gviRecordLimitXXor999999 = 20;

    // The device's ANDROID_ID, the first part of every my_pk.
    public static String gvstrDeviceIDKey = "";

    // Row ids of the last inserts, set by DJDBContentProvider.insert.
    public static long gvlIdOfInsertedUniversalRecord;
    /**
     * Each insert of its kind overwrites the last value, so read it right after that insert.
     */
    public static long gvlIdOfInsertedAnalysisLogRecord;

    // The schema version of the open database, set on every provider query.
    public static int gviDbVersion;
}
