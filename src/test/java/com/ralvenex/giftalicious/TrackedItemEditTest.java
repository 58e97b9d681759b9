/*
 * Robolectric tests for the gift idea edit screen, run against the real content provider, with
 * native graphics so bitmap and canvas work is real. start() opens the screen in add or edit mode
 * with the extras the home screen sends. insertGift seeds a fully filled row, and gifts() and
 * row() read rows back to check which screen field lands in which column. Photo tests write small
 * JPEG files to external storage, then answer camera, gallery and viewer intents through the
 * shadow package manager and a registered media provider. PDF tests read the single file under
 * Documents/GiftaliciousFiles with iText to check its text and count its images. setUp fixes the
 * globals so that limit checks and my_pk values are predictable.
 */
package com.ralvenex.giftalicious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralvenex.giftalicious.data.DJDBContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackedItemEditTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        GlobalVariables.gvbIsPremium = false;
        GlobalVariables.gviRecordLimitXXor999999 = 20;
        GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount = 0;
        // Every my_pk the screen writes starts with this key, as the add test checks.
        GlobalVariables.gvstrDeviceIDKey = "device1";
    }

    // ---- helpers

    private static TrackedItemEdit start(String mode, Long rowId) {
        // rowId is sent only in edit mode, and as a string, matching what the home screen sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackedItemEdit.class).putExtra("mode", mode);
        if (rowId != null) {
            intent.putExtra("rowId", String.valueOf(rowId));
        }
        TrackedItemEdit edit = Robolectric.buildActivity(TrackedItemEdit.class, intent).setup().get();
        idle();
        return edit;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Presses a button on the support AlertDialog that is showing, then drains the looper so the
     * button's handler finishes.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Several columns hold other data than their names suggest. latitude and longitude hold the
     * two photo comments, sub_category holds the web link, text01 the purchased flag, tags the
     * archived flag, and text02 the second photo path. The edit test's field-by-field checks show
     * this mapping.
     */
    private long insertGift(String name, String image1, String image2) {
        ContentValues values = new ContentValues();
        values.put("pseudo_table", "giftaliciouspseudotable");
        values.put("tracked_item_value", name);
        values.put("tracked_item_category", "Ann");
        values.put("tracked_item_description", "Toy shop");
        values.put("tracked_item_quantity", "2");
        values.put("tracking_category", "Christmas 2015");
        values.put("date_time_begin", "2015-12-25");
        values.put("number_real_01", "12.5");
        values.put("tags", "archived");
        values.put("text01", "purchased");
        values.put("image_file_path", image1);
        values.put("text02", image2);
        values.put("latitude", "comment one");
        values.put("longitude", "comment two");
        values.put("sub_category", "http://shop.example/zebra");
        values.put("date_created", "2015-12-25 09:05:00.000");
        values.put("date_updated", "2016-01-02 14:30:00.000");
        // Device key, a space, then the created stamp: the same form the screen writes on add.
        values.put("my_pk", "device1 2015-12-25 09:05:00.000");
        Uri uri = resolver.insert(DJDBContentProvider.CONTENT_URI, values);
        return Long.parseLong(uri.getLastPathSegment());
    }

    private Cursor gifts() {
        // Only gift rows, ordered by _id. Deletion history rows share the table under another
        // pseudo_table value.
        return resolver.query(DJDBContentProvider.CONTENT_URI, null, "pseudo_table = 'giftaliciouspseudotable'", null, "_id");
    }

    private Cursor row(long id) {
        // The path with a trailing id selects one row, and the cursor is moved to it before it is
        // returned.
        Cursor cursor = resolver.query(Uri.parse(DJDBContentProvider.CONTENT_URI + "/" + id), null, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    private static String column(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Writes a 40 by 30 JPEG with desktop ImageIO. That is enough for the screen to decode a
        // thumbnail and for the PDF to embed an image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static File ownPhoto() throws Exception {
        // Kept in the app's external files directory, which the screen treats as its own photos
        // and deletes when removed.
        return jpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "own.jpg"));
    }

    private static File galleryPhoto() throws Exception {
        // Kept outside the app's directory, like a picture picked from the gallery, which the
        // screen only unlinks.
        return jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/gallery.jpg"));
    }

    private static void answerIntent(Intent intent, String type) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.host";
        info.activityInfo.name = "HostApp";
        // Registers a host activity for this intent and MIME type, so the package manager reports
        // a handler. Without it, the view-PDF test gets the no-viewer toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(intent.setDataAndType(intent.getData(), type), info);
    }

    private static String pdfText(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            // iText numbers pages from 1, so the loop runs from 1 up to and including the page
            // count.
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    private static int pdfImageCount(File pdf) throws Exception {
        // ISO-8859-1 maps each byte to one char, so the raw PDF can be searched as a string.
        String raw = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        // Counts image markers. Splitting with limit -1 keeps trailing empty parts, so n markers
        // give n + 1 parts; one image gives 2 parts and a count of 1.
        return raw.split("/Subtype/Image", -1).length - 1;
    }

    private static File onlyPdf() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Documents/GiftaliciousFiles").listFiles();
        // Fails unless exactly one PDF was written there, so each saving test must produce a
        // single file.
        assertEquals(1, files.length);
        return files[0];
    }

    // ---- J1 add

    @Test
    public void addSavesOneRowMappedAsTheScreenWritesItAndRaisesTheCount() {
        // The count starts at 3 so that the save can be seen raising it to 4.
        GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount = 3;
        TrackedItemEdit edit = start("add", null);
        // In add mode, delete is invisible, and the audit trail and the view-PDF button are gone.
        assertEquals(View.INVISIBLE, visibility(edit, R.id.vbDeleteTrackedItemOnEditScreen));
        assertEquals(View.GONE, visibility(edit, R.id.vllLinearLayoutAuditTrailItemEdit));
        assertEquals(View.GONE, visibility(edit, R.id.vbViewThePDF));

        // The spaces around the name are trimmed on save.
        type(edit, R.id.vetItemTrackedItemName, " Zebra toy ");
        type(edit, R.id.vetWWIGTWhoFor, "Ann");
        type(edit, R.id.vetWWIGTStore, "Toy shop");
        type(edit, R.id.vetWWIGTCostPerItem, "12.5");
        type(edit, R.id.vetWWIGTQuantity, "2");
        type(edit, R.id.vetWWIGTEventName, "Her birthday");
        type(edit, R.id.vetImage1Comments, "comment one");
        type(edit, R.id.vetImage2Comments, "comment two");
        type(edit, R.id.vetItemWebHyperlink, "http://shop.example/zebra");
        pickDate(edit, 2026, Calendar.JUNE, 3);
        ((CheckBox) edit.findViewById(R.id.vcbWWIGTPurchasedFlag)).setChecked(true);
        ((CheckBox) edit.findViewById(R.id.vcbWWIGTArchivedFlag)).setChecked(true);
        click(edit, R.id.vbSaveTrackedItemOnEditScreen);

        Cursor cursor = gifts();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Zebra toy", column(cursor, "tracked_item_value"));
        assertEquals("Ann", column(cursor, "tracked_item_category"));
        assertEquals("Toy shop", column(cursor, "tracked_item_description"));
        assertEquals(12.5, cursor.getDouble(cursor.getColumnIndexOrThrow("number_real_01")), 0);
        // Quantity and cost are read back as numbers.
        assertEquals(2, cursor.getDouble(cursor.getColumnIndexOrThrow("tracked_item_quantity")), 0);
        assertEquals("Her birthday", column(cursor, "tracking_category"));
        assertEquals("2026-06-03", column(cursor, "date_time_begin"));
        assertEquals("archived", column(cursor, "tags"));
        assertEquals("purchased", column(cursor, "text01"));
        assertEquals("comment one", column(cursor, "latitude"));
        assertEquals("comment two", column(cursor, "longitude"));
        assertEquals("http://shop.example/zebra", column(cursor, "sub_category"));
        // A new row gets the same created and updated stamps, and my_pk is the device key, a space
        // and the created stamp.
        assertEquals(column(cursor, "date_created"), column(cursor, "date_updated"));
        assertEquals("device1 " + column(cursor, "date_created"), column(cursor, "my_pk"));
        assertEquals(4, GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void saveNeedsANameAndBackSavesWithABlankQuantityAsOne() {
        TrackedItemEdit edit = start("add", null);
        // The top-right save button refuses an empty name, writes nothing and leaves the screen
        // open.
        click(edit, R.id.vbSaveButtonAtTopRightOfEditScreen);
        assertEquals("Please enter the Gift Idea", ShadowToast.getTextOfLatestToast());
        assertEquals(0, gifts().getCount());
        assertFalse(edit.isFinishing());

        type(edit, R.id.vetItemTrackedItemName, "Kite");
        // Back with a name saves. A blank quantity is stored as 1, and unchecked flags as empty
        // strings.
        edit.onBackPressed();
        Cursor cursor = gifts();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(1, cursor.getDouble(cursor.getColumnIndexOrThrow("tracked_item_quantity")), 0);
        assertEquals("", column(cursor, "tags"));
        assertEquals("", column(cursor, "text01"));
        assertTrue(edit.isFinishing());

        // Back on a screen with no name finishes without adding a row.
        TrackedItemEdit blank = start("add", null);
        blank.onBackPressed();
        assertEquals(1, gifts().getCount());
        assertTrue(blank.isFinishing());
    }

    // ---- J2 edit

    @Test
    public void editLoadsEveryFieldAndTheAuditTrailThenUpdatesThatRow() {
        // The count is 1 so that the check after saving shows an edit does not raise it.
        GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount = 1;
        long id = insertGift("Zebra toy", "", null);
        TrackedItemEdit edit = start("edit", id);
        assertEquals("Zebra toy", text(edit, R.id.vetItemTrackedItemName));
        assertEquals("Ann", text(edit, R.id.vetWWIGTWhoFor));
        assertEquals("Toy shop", text(edit, R.id.vetWWIGTStore));
        assertEquals("12.5", text(edit, R.id.vetWWIGTCostPerItem));
        assertEquals("2", text(edit, R.id.vetWWIGTQuantity));
        assertEquals("Christmas 2015", text(edit, R.id.vetWWIGTEventName));
        // The event date shows as weekday, month, day and year. The audit trail uses a short form
        // with a 12-hour clock, and also shows the row id.
        assertEquals("Friday December 25, 2015", text(edit, R.id.vetWWIGTEventDateFriendly));
        assertEquals("comment one", text(edit, R.id.vetImage1Comments));
        assertEquals("comment two", text(edit, R.id.vetImage2Comments));
        assertEquals("http://shop.example/zebra", text(edit, R.id.vetItemWebHyperlink));
        assertTrue(((CheckBox) edit.findViewById(R.id.vcbWWIGTPurchasedFlag)).isChecked());
        assertTrue(((CheckBox) edit.findViewById(R.id.vcbWWIGTArchivedFlag)).isChecked());
        assertEquals(View.VISIBLE, visibility(edit, R.id.vllLinearLayoutAuditTrailItemEdit));
        assertEquals("Fri Dec 25, 2015 @ 9:05AM", text(edit, R.id.vtvDateTimeCreatedFriendlyDisplay));
        assertEquals("Sat Jan 02, 2016 @ 2:30PM", text(edit, R.id.vtvDateTimeLastUpdatedFriendlyDisplay));
        assertEquals(String.valueOf(id), text(edit, R.id.vtvRowIdInAuditTrail));

        // Unchecking archived writes an empty tags value, while text01 keeps purchased.
        type(edit, R.id.vetWWIGTStore, "Market");
        ((CheckBox) edit.findViewById(R.id.vcbWWIGTArchivedFlag)).setChecked(false);
        click(edit, R.id.vbSaveButtonAtTopRightOfEditScreen);
        assertEquals(1, gifts().getCount());
        Cursor cursor = row(id);
        assertEquals("Market", column(cursor, "tracked_item_description"));
        assertEquals("", column(cursor, "tags"));
        assertEquals("purchased", column(cursor, "text01"));
        // An update leaves the created stamp as it was inserted.
        assertEquals("2015-12-25 09:05:00.000", column(cursor, "date_created"));
        assertEquals(1, GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount);
        assertTrue(edit.isFinishing());
    }

    // ---- J3 delete

    @Test
    public void deleteAsksThenLogsTheRecordRemovesItsOwnPhotoAndTheRow() throws Exception {
        File own = ownPhoto();
        File gallery = galleryPhoto();
        long id = insertGift("Zebra toy", own.getAbsolutePath(), gallery.getAbsolutePath());
        TrackedItemEdit edit = start("edit", id);
        assertEquals(View.VISIBLE, visibility(edit, R.id.vivItemImage1View));

        click(edit, R.id.vbDeleteTrackedItemOnEditScreen);
        // Declining the confirmation leaves the row, the photo and the screen as they were.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, gifts().getCount());
        assertTrue(own.exists());
        assertFalse(edit.isFinishing());

        click(edit, R.id.vbDeleteTrackedItemOnEditScreen);
        // Confirming deletes the row and the photo in the app's own directory, but keeps the
        // gallery file. It writes one history row with the my_pk in tracked_item_value and the old
        // row id in tracked_item_description.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, gifts().getCount());
        assertFalse(own.exists());
        assertTrue(gallery.exists());
        Cursor history = resolver.query(DJDBContentProvider.CONTENT_URI, null, "pseudo_table = 'deletedrecordhistory'", null, null);
        assertEquals(1, history.getCount());
        history.moveToFirst();
        assertEquals("device1 2015-12-25 09:05:00.000", column(history, "tracked_item_value"));
        assertEquals(String.valueOf(id), column(history, "tracked_item_description"));
        assertEquals("Deleted record number " + id, ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    // ---- J4 add next

    @Test
    public void addNextFromTheFabSavesOpensAFreshAddScreenAndCloses() {
        TrackedItemEdit edit = start("add", null);
        type(edit, R.id.vetItemTrackedItemName, "Kite");
        // The floating button saves, opens a fresh add screen, then finishes this one.
        click(edit, R.id.fab);
        assertEquals(1, gifts().getCount());
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(TrackedItemEdit.class.getName(), next.getComponent().getClassName());
        assertEquals("add", next.getStringExtra("mode"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void addNextFromTheButtonInEditModeUpdatesAndFromTheMenuPastTheLimitOnlyCloses() {
        long id = insertGift("Kite", null, null);
        TrackedItemEdit edit = start("edit", id);
        type(edit, R.id.vetWWIGTStore, "Market");
        // In edit mode, the add-next button updates the existing row instead of inserting one.
        click(edit, R.id.vbAddNextTrackedItemOnEditScreen);
        assertEquals(1, gifts().getCount());
        assertEquals("Market", column(row(id), "tracked_item_description"));
        assertEquals("add", shadowOf(edit).getNextStartedActivity().getStringExtra("mode"));
        assertTrue(edit.isFinishing());

        // A count of 25 is past the limit of 20. Triggering the menu action directly still saves,
        // but opens no new screen.
        GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount = 25;
        TrackedItemEdit past = start("edit", id);
        type(past, R.id.vetWWIGTStore, "Fair");
        shadowOf(past).clickMenuItem(R.id.action_add);
        assertEquals("Fair", column(row(id), "tracked_item_description"));
        assertNull(shadowOf(past).getNextStartedActivity());
        assertTrue(past.isFinishing());
    }

    // ---- J5 occasion and date

    private void chooseOccasion(TrackedItemEdit edit, int radio, String typed) {
        // Tapping an empty occasion field opens a dialog of radio choices with a free-text field.
        // A radio value of 0 means typing text instead.
        click(edit, R.id.vetWWIGTEventName);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (radio != 0) {
            ((RadioButton) dialog.findViewById(radio)).setChecked(true);
        } else {
            ((EditText) dialog.findViewById(R.id.vetWWIGTEventNameOnPopUpDialogueBox)).setText(typed);
        }
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void occasionDialogNamesTheOccasionAndSetsTheDateForChristmasAndValentines() {
        // The expected values follow the device clock, so the test works in any year.
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        TrackedItemEdit edit = start("add", null);
        chooseOccasion(edit, R.id.vrbWWIGTChristmas, null);
        assertEquals("Christmas " + year, text(edit, R.id.vetWWIGTEventName));
        assertEquals(year + "-12-25", text(edit, R.id.vetWWIGTEventDateyyyyMMdd));

        // From March on, the next Valentine's Day is next year's.
        int valentinesYear = today.get(Calendar.MONTH) >= Calendar.MARCH ? year + 1 : year;
        edit = start("add", null);
        chooseOccasion(edit, R.id.vrbWWIGTValentines, null);
        assertEquals("Valentines Day " + valentinesYear, text(edit, R.id.vetWWIGTEventName));
        assertEquals(valentinesYear + "-02-14", text(edit, R.id.vetWWIGTEventDateyyyyMMdd));
    }

    @Test
    public void occasionDialogGivesOnlyTheNameForOtherChoicesAndIsSkippedWhenFilled() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TrackedItemEdit edit = start("add", null);
        chooseOccasion(edit, R.id.vrbWWIGTBirthday, null);
        assertEquals("Birthday " + year, text(edit, R.id.vetWWIGTEventName));
        // Birthday names the occasion but leaves the date empty.
        assertEquals("", text(edit, R.id.vetWWIGTEventDateyyyyMMdd));

        edit = start("add", null);
        chooseOccasion(edit, 0, "Graduation");
        assertEquals("Graduation", text(edit, R.id.vetWWIGTEventName));

        // Once the field holds text, tapping it opens no new dialog (compared by identity) and the
        // field stays focusable for typing.
        Object before = ShadowDialog.getLatestDialog();
        click(edit, R.id.vetWWIGTEventName);
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertTrue(edit.findViewById(R.id.vetWWIGTEventName).isFocusableInTouchMode());
    }

    private void pickDate(TrackedItemEdit edit, int year, int month, int day) {
        click(edit, R.id.vetWWIGTEventDateFriendly);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so Calendar month constants are passed.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void datePickerFillsBothDateFieldsAndNamesOnlyAnEmptyOccasion() {
        TrackedItemEdit edit = start("add", null);
        // Picking a date fills both the stored and the friendly date fields. An empty occasion is
        // named from the date.
        pickDate(edit, 2027, Calendar.FEBRUARY, 14);
        assertEquals("2027-02-14", text(edit, R.id.vetWWIGTEventDateyyyyMMdd));
        assertEquals("Sunday February 14, 2027", text(edit, R.id.vetWWIGTEventDateFriendly));
        assertEquals("Valentines Day 2027", text(edit, R.id.vetWWIGTEventName));

        // A second pick changes the dates but keeps the occasion already named.
        pickDate(edit, 2027, Calendar.JANUARY, 1);
        assertEquals("2027-01-01", text(edit, R.id.vetWWIGTEventDateyyyyMMdd));
        assertEquals("Valentines Day 2027", text(edit, R.id.vetWWIGTEventName));

        edit = start("add", null);
        pickDate(edit, 2027, Calendar.JANUARY, 1);
        // On a fresh screen, the same date names an empty occasion.
        assertEquals("New Year 2027", text(edit, R.id.vetWWIGTEventName));
    }

    // ---- J6 photos

    private Intent takePhoto(TrackedItemEdit edit, int button, int result) throws Exception {
        // Registers a camera handler so the screen's capture intent resolves.
        answerIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), null);
        click(edit, button);
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The screen supplies the output URI. On RESULT_OK, the JPEG is created at the file path
        // the media provider gives for it.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (result == Activity.RESULT_OK) {
            // The camera writes its picture to the EXTRA_OUTPUT it was given.
            Cursor cursor = resolver.query(output, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            cursor.moveToFirst();
            jpeg(new File(cursor.getString(0)));
        }
        // Delivers the camera result to the screen with no data intent.
        shadowOf(edit).receiveResult(started.intent, result, null);
        idle();
        return started.intent;
    }

    @Test
    public void cameraPhotoShowsItsThumbnailAndACancelClearsTheSlot() throws Exception {
        // Registers a media provider under the media authority, so the camera output URI can be
        // queried.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        TrackedItemEdit edit = start("add", null);
        takePhoto(edit, R.id.vbTakePhotoImage1OnEditScreen, Activity.RESULT_OK);
        File photo = new File(text(edit, R.id.vetItemImage1FilePath));
        assertTrue(photo.exists());
        // Camera photos go in the app's external files directory.
        assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir(null), photo.getParentFile());
        assertEquals(View.VISIBLE, visibility(edit, R.id.vivItemImage1View));
        assertNotNull(((ImageView) edit.findViewById(R.id.vivItemImage1View)).getDrawable());
        assertEquals(View.VISIBLE, visibility(edit, R.id.vbDeleteImage1OnEditScreen));
        assertEquals(View.VISIBLE, visibility(edit, R.id.vetImage1Comments));

        // A cancelled capture leaves that slot's path empty and its thumbnail gone, and the saved
        // row stores an empty text02.
        takePhoto(edit, R.id.vbTakePhotoImage2OnEditScreen, Activity.RESULT_CANCELED);
        assertEquals("", text(edit, R.id.vetItemImage2FilePath));
        assertEquals(View.GONE, visibility(edit, R.id.vivItemImage2View));

        type(edit, R.id.vetItemTrackedItemName, "Kite");
        click(edit, R.id.vbSaveTrackedItemOnEditScreen);
        Cursor cursor = gifts();
        cursor.moveToFirst();
        assertEquals(photo.getAbsolutePath(), column(cursor, "image_file_path"));
        assertEquals("", column(cursor, "text02"));
    }

    @Test
    public void cancellingTheCameraOrGalleryOverAPhotoHidesItsThumbnailAndRemove() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        TrackedItemEdit edit = start("edit", insertGift("Kite", ownPhoto().getAbsolutePath(), galleryPhoto().getAbsolutePath()));
        // Cancelling the camera and the gallery over existing photos still hides both thumbnails
        // and both remove buttons.
        takePhoto(edit, R.id.vbTakePhotoImage1OnEditScreen, Activity.RESULT_CANCELED);
        click(edit, R.id.vbGetPhotoImage2FromGalleryOnEditScreen);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        for (int id : new int[] { R.id.vivItemImage1View, R.id.vbDeleteImage1OnEditScreen,
                R.id.vivItemImage2View, R.id.vbDeleteImage2OnEditScreen }) {
            assertEquals(View.GONE, visibility(edit, id));
        }
    }

    @Test
    public void galleryPhotoIsLinkedAndRemovingUnlinksItButDeletesOnlyTheAppsOwnPhoto() throws Exception {
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        File gallery = galleryPhoto();
        File own = ownPhoto();
        long id = insertGift("Kite", own.getAbsolutePath(), null);
        TrackedItemEdit edit = start("edit", id);

        click(edit, R.id.vbGetPhotoImage2FromGalleryOnEditScreen);
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The gallery pick goes through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The result carries a content URI that the media provider resolves to the file's path,
        // which the screen stores.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(media.add(gallery.getAbsolutePath())));
        idle();
        assertEquals(gallery.getAbsolutePath(), text(edit, R.id.vetItemImage2FilePath));
        assertEquals(View.VISIBLE, visibility(edit, R.id.vivItemImage2View));

        // Removing a gallery photo only clears the link, and the file stays.
        click(edit, R.id.vbDeleteImage2OnEditScreen);
        assertEquals("Image link removed. The image is still in your gallery.", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.exists());
        assertEquals("", text(edit, R.id.vetItemImage2FilePath));
        assertEquals(View.GONE, visibility(edit, R.id.vivItemImage2View));

        // Removing the app's own photo deletes the file.
        click(edit, R.id.vbDeleteImage1OnEditScreen);
        assertEquals("Photo deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(own.exists());
        assertEquals(View.GONE, visibility(edit, R.id.vivItemImage1View));
    }

    @Test
    public void tappingTheThumbnailViewsThePhoto() throws Exception {
        File own = ownPhoto();
        TrackedItemEdit edit = start("edit", insertGift("Kite", own.getAbsolutePath(), null));
        click(edit, R.id.vivItemImage1View);
        Intent view = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The photo is opened through a file URI built from its path.
        assertEquals(Uri.parse("file://" + own.getAbsolutePath()), view.getData());
    }

    // ---- J7 PDF

    @Test
    public void savePdfWritesTheRecordAndItsPhotoAndShowsView() throws Exception {
        File own = ownPhoto();
        TrackedItemEdit edit = start("edit", insertGift("A very long zebra soft toy name", own.getAbsolutePath(), null));
        click(edit, R.id.vbSaveThePDF);
        File pdf = onlyPdf();
        // The name is the first 20 characters of the gift name, an underscore, groups of 8 and 6
        // digits, and .pdf.
        assertTrue(pdf.getName().matches("A very long zebra so_\\d{8}_\\d{6}\\.pdf"));
        assertEquals(pdf.getAbsolutePath(), text(edit, R.id.vetPDFFileName));
        // Checks the PDF header bytes.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, "ISO-8859-1"));
        String text = pdfText(pdf);
        for (String expected : new String[] { "Giftalicious", "A very long zebra soft toy name", "comment one",
                "http://shop.example/zebra", "Ann", "Toy shop", "12.5", "Christmas 2015",
                "Friday December 25, 2015", "Purchased", "Archived" }) {
            assertTrue(expected, text.contains(expected));
        }
        // One image: the app's own photo. The second slot is null.
        assertEquals(1, pdfImageCount(pdf));
        assertEquals(View.VISIBLE, visibility(edit, R.id.vbViewThePDF));
    }

    @Test
    public void savePdfLeavesOutPhotosWhoseFilesAreGone() throws Exception {
        // Both slots point at a file that does not exist. Their comments still print, but no image
        // is embedded.
        String gone = new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg").getAbsolutePath();
        TrackedItemEdit edit = start("edit", insertGift("Kite", gone, gone));
        click(edit, R.id.vbSaveThePDF);
        File pdf = onlyPdf();
        assertTrue(pdfText(pdf).contains("comment two"));
        assertEquals(0, pdfImageCount(pdf));
        assertEquals(View.VISIBLE, visibility(edit, R.id.vbViewThePDF));
    }

    @Test
    public void viewPdfIsHiddenOnOpeningUntilAPdfIsSaved() {
        TrackedItemEdit edit = start("edit", insertGift("Kite", null, null));
        assertEquals(View.GONE, visibility(edit, R.id.vbViewThePDF));
        click(edit, R.id.vbSaveThePDF);
        assertEquals(View.VISIBLE, visibility(edit, R.id.vbViewThePDF));
    }

    @Test
    public void viewPdfOpensAViewerOrSaysThereIsNone() throws Exception {
        TrackedItemEdit edit = start("edit", insertGift("Kite", null, null));
        click(edit, R.id.vbSaveThePDF);
        click(edit, R.id.vbViewThePDF);
        // With no PDF viewer registered, no activity starts and a toast explains why.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("You do not have an app installed that can view PDF files.", ShadowToast.getTextOfLatestToast());

        // Once a viewer is registered for this file and type, the same button starts it.
        answerIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(onlyPdf())), "application/pdf");
        click(edit, R.id.vbViewThePDF);
        Intent view = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(onlyPdf()), view.getData());
    }

    @Test
    public void emailPdfRebuildsItAndSendsItAsAnAttachment() throws Exception {
        TrackedItemEdit edit = start("edit", insertGift("Kite", null, null));
        // The email menu action rebuilds the PDF and attaches it as a stream with an email MIME
        // type.
        shadowOf(edit).clickMenuItem(R.id.action_export_to_email);
        Intent email = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals(Uri.fromFile(onlyPdf()), email.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(pdfText(onlyPdf()).contains("Kite"));
    }

    @Test
    public void pdfNeedsAName() {
        TrackedItemEdit edit = start("add", null);
        click(edit, R.id.vbEmailThePDF);
        // With no name, nothing is sent and the PDF folder is never created.
        assertEquals("Please fill in the Gift Idea at the top of the screen.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Documents/GiftaliciousFiles").exists());
    }

    // ---- J8 web link

    @Test
    public void webLinkOpensTheTypedPageOrTheDefault() {
        TrackedItemEdit edit = start("add", null);
        // The link is trimmed before it is opened.
        type(edit, R.id.vetItemWebHyperlink, " http://shop.example/kite ");
        click(edit, R.id.vbGoWebHyperlink);
        Intent browse = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("http://shop.example/kite"), browse.getData());

        // An empty link opens a default page instead.
        type(edit, R.id.vetItemWebHyperlink, "");
        click(edit, R.id.vbGoWebHyperlink);
        assertEquals(Uri.parse("http://www.google.com"), shadowOf(edit).getNextStartedActivity().getData());
    }

    // ---- J9 free limit

    private static int menuSize(TrackedItemEdit edit) {
        // Counts the toolbar menu items. The count is 3 normally and 0 when adding is hidden.
        return ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().size();
    }

    @Test
    public void lastFreeRecordHidesAddingWhileAdding() {
        // A count of 19 with limit 20 makes this add the last free record, so adding another is
        // hidden and a toast warns.
        GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount = 19;
        TrackedItemEdit edit = start("add", null);
        assertEquals(View.GONE, visibility(edit, R.id.fab));
        assertEquals(View.GONE, visibility(edit, R.id.vbAddNextTrackedItemOnEditScreen));
        assertEquals("This is the last record you can add for free.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, menuSize(edit));

        // In edit mode at the same count, adding stays visible because 19 is below the limit.
        edit = start("edit", insertGift("Kite", null, null));
        assertEquals(View.VISIBLE, visibility(edit, R.id.fab));
        assertEquals(3, menuSize(edit));
    }

    @Test
    public void atTheFreeLimitAddingIsHiddenInEveryModeUnlessPremium() {
        long id = insertGift("Kite", null, null);
        // At a count of 20, adding is hidden even in edit mode.
        GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount = 20;
        TrackedItemEdit edit = start("edit", id);
        assertEquals(View.GONE, visibility(edit, R.id.fab));
        assertEquals(View.GONE, visibility(edit, R.id.vbAddNextTrackedItemOnEditScreen));
        assertEquals("You have reached your maximum number of free records.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, menuSize(edit));

        // Premium with the large limit shows the floating button, the add-next button and all
        // three menu items.
        GlobalVariables.gvbIsPremium = true;
        GlobalVariables.gviRecordLimitXXor999999 = 999999;
        edit = start("edit", id);
        assertEquals(View.VISIBLE, visibility(edit, R.id.fab));
        assertEquals(View.VISIBLE, visibility(edit, R.id.vbAddNextTrackedItemOnEditScreen));
        assertEquals(3, menuSize(edit));
    }

    // ---- J10 sample record

    @Test
    public void sampleZebraShowsItsDrawableKeepsItAndPutsItInThePdf() throws Exception {
        // A name ending in "(sample data)" marks the sample record. Its first image is a bundled
        // drawable shown with no file path, and the second slot stays hidden.
        TrackedItemEdit edit = start("edit", insertGift("A zebra soft toy (sample data)", null, null));
        ImageView image = (ImageView) edit.findViewById(R.id.vivItemImage1View);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, visibility(edit, R.id.vivItemImage2View));

        // Photo buttons on the sample record only show toasts, for both replacing and removing.
        click(edit, R.id.vbTakePhotoImage1OnEditScreen);
        assertEquals("Sample data images can't be replaced.", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.vbGetPhotoImage2FromGalleryOnEditScreen);
        assertEquals("Sample data images can't be replaced.", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.vbDeleteImage1OnEditScreen);
        assertEquals("Sample data images are kept until you delete the sample data.", ShadowToast.getTextOfLatestToast());
        // None of the photo buttons started the camera or the gallery.
        assertNull(shadowOf(edit).getNextStartedActivityForResult());

        click(edit, R.id.vbSaveThePDF);
        // The sample's drawable is embedded in the PDF as its one image.
        assertEquals(1, pdfImageCount(onlyPdf()));
    }
}
