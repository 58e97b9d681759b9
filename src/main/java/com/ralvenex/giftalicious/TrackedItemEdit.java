/*
 * Runs the add-and-edit screen for one gift idea record. In edit mode it fills the form from a
 * content provider row; in add mode it starts blank. The user can attach up to two photos, from
 * the camera or the gallery, with a comment for each, and the form is written back through the
 * same provider. Control enters through onCreate, which binds views first, reads the launching
 * intent's mode, applies the free-version record limit and then prepares add or edit mode. Photo
 * paths live in the path text fields and in the strCurrentTrackedItemImage fields, and save and
 * PDF building read the text fields. Camera and gallery results return through onActivityResult,
 * which rebuilds the thumbnails, and the form can also be rendered into a PDF with iText for
 * viewing or emailing.
 */
package com.ralvenex.giftalicious;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvenex.giftalicious.data.DJDBContentProvider;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements View.OnClickListener so most buttons share one onClick that dispatches on view id.
 * The event name field, the event date field, the floating button and the PDF buttons use
 * anonymous listeners instead.
 */
public class TrackedItemEdit extends AppCompatActivity implements View.OnClickListener {

    private static final String strCLASS_TAG = "GiftaliciousTrackedItemEdit";
    private static final String strCopyRight = "Copyright (c) 2015 Northwind Studio. This is the property " +
            "of Northwind Studio and the source code and decompiled source code may not be copied or used in any way. " +
            "The software is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.";

    /**
     * Buttons for the save, delete, add-next and photo actions, plus the PDF buttons.
     * findViewsAndSetListeners binds each one after setContentView.
     */
    private Button obDeleteTrackedItem;
    private Button obSaveItemOnEditScreen;
    private Button obSaveButtonAtTopRightOfEditScreen;
    private Button obAddNextTrackedItem;
    private Button obTakePhotoImage1OnEditScreen;
    private Button obTakePhotoImage2OnEditScreen;
    private Button obDeleteImage1OnEditScreen;
    private Button obDeleteImage2OnEditScreen;
    private Button obGetPhotoImage1FromGalleryOnEditScreen;
    private Button obGetPhotoImage2FromGalleryOnEditScreen;
    private Button obGoWebHyperlink;
    private Button obSaveThePDF;
    private Button obViewThePDF;
    private Button obEmailThePDF;

    /**
     * The archived and purchased checkboxes have no listeners. Their state is read only when
     * saving or building the PDF.
     */
    private CheckBox ocbItemArchivedFlag;
    private CheckBox ocbItemPurchasedFlag;

    /**
     * Form fields read by the save and PDF code. The two path fields hold the photo paths as text,
     * so the framework restores them with the other EditText contents and onRestoreInstanceState
     * can rebuild the thumbnails from them.
     */
    private EditText oetItemTrackedItemName;
    private EditText oetItemImage1FilePath;
    private EditText oetImage1Comments;
    private EditText oetItemImage2FilePath;
    private EditText oetImage2Comments;

    /**
     * Gift detail fields. The save writes them to generic provider columns: who-for to
     * tracked_item_category, store to tracked_item_description, cost to number_real_01, quantity
     * to tracked_item_quantity and event name to tracking_category.
     */
    private EditText oetWWIGTWhoFor;
    private EditText oetWWIGTStore;
    private EditText oetWWIGTCostPerItem;
    private EditText oetWWIGTQuantity;
    private EditText oetWWIGTEventName;
    private EditText oetWWIGTEventNameOnPopUpDialogueBox;
    private EditText oetItemWebHyperlink;

    /**
     * Photo thumbnails. findViewsAndSetListeners sizes them as squares from the stored screen
     * width.
     */
    private ImageView oivItemImage1View;
    private ImageView oivItemImage2View;

    /**
     * The audit trail block shows the created and updated times and the row id. It is made visible
     * only in edit mode.
     */
    private LinearLayout ollLinearLayoutAuditTrailOnEditScreen;
    private TextView otvDateTimeCreatedFriendlyDisplay;
    private TextView otvDateTimeLastUpdatedFriendlyDisplay;
    private TextView otvRowIdInAuditTrail;
    /**
     * Show the raw archived and purchased column values as loaded. The checkboxes, not these
     * fields, decide what is saved.
     */
    private EditText oetTrackedItemIsArchived;
    private EditText oetWWIGTPurchased;

    private EditText oetDateTimeBeginOnEditScreen; // Shows the stored date_time_begin value.

    private EditText oetWWIGTEventDateFriendly;
    /**
     * Holds the event date as yyyy-MM-dd. This field, not the friendly one, is what
     * clickedSaveTrackedItem stores in date_time_begin.
     */
    private EditText oetWWIGTEventDateyyyyMMdd;

    /**
     * The date picker opens on ocCalendarEventDate, and its listener writes the chosen date back
     * into it. The occasion dialog presets and loaded dates also write into the calendar, and
     * updateEventDate formats it into the two event date fields.
     */
    private DatePickerDialog.OnDateSetListener oDateSetListenerEventDate;
    private Calendar ocCalendarEventDate;

    /**
     * The PDF most recently built by createPDF. When it is null, view and email fall back to the
     * path text in oetPDFFileName, and onRestoreInstanceState uses that same text to decide
     * whether the View button shows.
     */
    private File ofPDFFile;

    private EditText oetPDFFileName;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Camera requests use 1
     * and 2 and gallery requests use 11 and 12, so each photo slot and each source has its own
     * code.
     */
    private static final int REQUEST_TAKE_IMAGE1 = 1;
    private static final int REQUEST_TAKE_IMAGE2 = 2;

    private String strCurrentImage1FilePathWithFilePrefix; // "file:" & camera's JPG file path
    private String strCurrentImage2FilePathWithFilePrefix; // "file:" & camera's JPG file path
    private String strCurrentTrackedItemImage1FilePath; // where image is to be stored - which can be null
    private String strCurrentTrackedItemImage2FilePath; // where image is to be stored - which can be null

    private static final int REQUEST_GET_IMAGE1_FROM_GALLERY11 = 11;
    private static final int REQUEST_GET_IMAGE2_FROM_GALLERY12 = 12;

    /**
     * Set from the launching intent's "mode" extra. "add", trimmed and in any case, means add
     * mode, and any other value means edit mode. onCreate calls trim on it without a null check,
     * so the launching intent must supply the extra.
     */
    private String strEditScreenActionMode;
    /**
     * Row id taken from the "rowId" extra in edit mode. It is appended to the provider URI for
     * load, update and delete, and it is not set in add mode.
     */
    private String strTrackedItemRowId;
    /**
     * From the "focus" extra. In edit mode, "quantity" leaves the soft keyboard state alone; any
     * other value, or null, hides the keyboard.
     */
    private String strFocusRequested = "";

    /**
     * Today's date parts, cut from a formatted string in onCreate. The occasion dialog uses them
     * for default years and for the Valentines year choice, and loading uses them as the date
     * picker default when a record has no event date.
     */
    private String strTodayyyyy;
    private String strTodayMM;
    private String strTodaydd;
    private int iThisYearyyyy;
    private int iNextYearyyyy;
    private String strNextYearyyyy;
    private int iTodayMM;
    private int iTodayDD;

    private String strCopyRight2;

    /**
     * Set when the user moves on to the next new record. onDestroy only resets it.
     */
    private Boolean bClickedAddNextTrackedItemFlagForOnDestroyUsage = false;

    /**
     * Set after an insert in add mode. clickedAddNextTrackedItem reads and clears it so that it
     * can skip a second save, because in add mode every save inserts a fresh row instead of
     * updating.
     */
    private Boolean bJustSavedNewRecordBeingAdded = false;

    /**
     * The my_pk value of the loaded row. A delete copies it into the history row's
     * tracked_item_value.
     */
    private String strMyPKFromCursor = "";

    /**
     * True when the item name contains "(sample data" in any case. Such records keep resource
     * images, and photo capture, gallery pick and photo removal are all refused for them.
     */
    private Boolean bSampleDataRecord = false;

    /**
     * Names which sample image to use. Only the exact zebra item name sets it, to
     * strSample1OneZebra, and both imageSetForSampleData and the PDF code compare against that
     * value.
     */
    private String strSampleXIndicator = "";

    /**
     * Lower-cased and matched as a substring of the lower-cased item name to spot sample records.
     * The closing bracket is not part of it, so any text after "(sample data" still matches.
     */
    private static final String strSampleData = "(sample data";

    /**
     * Tag for the zebra sample. It has the same text as the drawable resource name used for its
     * picture.
     */
    private static final String strSample1OneZebra = "sample1onezebra";

    /**
     * Compared, lower-cased, with image paths. A file is deleted from disk only when its path
     * contains the package name, which covers photos the camera wrote under getExternalFilesDir
     * and leaves gallery pictures in place.
     */
    private String strPackageName;

    /**
     * Holds up to the first 20 characters of the item name, set by createPDF. The email subject
     * reuses it, so an email is meaningful only after createPDF has run.
     */
    private String strFileNameFromTrackedItemNameFirstXXChars;

    /**
     * Order matters here. The layout and views must be bound before the limit checks touch the add
     * buttons, the screen width must be stored before findViewsAndSetListeners sizes the
     * thumbnails, and today's date parts must be set before initialiseEditMode loads a record,
     * because loading uses them as the date picker default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tracked_item_edit);
        strCopyRight2 = strCopyRight;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.Violet));
        setSupportActionBar(toolbar);
        // The floating button and the Add button both lead to clickedAddNextTrackedItem, which
        // saves the current form before opening a blank one.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedAddNextTrackedItem();
            }

        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Note: height pixels and width pixels are screen metrics, and not to be confused with the size of the physical screen.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Screen size in pixels goes into shared globals. findViewsAndSetListeners reads the width
        // on the next call to size the photo thumbnails, so this must run first.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        GlobalVariables.gviHeightPixels = displaymetrics.heightPixels;
        GlobalVariables.gviWidthPixels = displaymetrics.widthPixels;

        findViewsAndSetListeners();

        // Without extras, the mode stays null and the trim calls below cannot run, so every launch
        // of this screen passes a "mode" extra; "focus" may be absent and then stays null.
        if (getIntent().getExtras() == null) {
            // do nothing
        } else {
            Bundle bExtras = getIntent().getExtras();
            strEditScreenActionMode = bExtras.getString("mode");
            strFocusRequested = bExtras.getString("focus");
        }

        // Hide the add buttons if we are using the free version and the user is at the maximum record limit.
        if (!GlobalVariables.gvbIsPremium) {
            // Worked example: with a limit of 10 and 9 saved records, add mode shows the
            // last-record notice and hides both add controls, while edit mode leaves them visible.
            // At 10 records both are hidden in either mode. Premium users skip both checks.
            if (GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount == GlobalVariables.gviRecordLimitXXor999999 - 1) {
                if (strEditScreenActionMode.trim().equalsIgnoreCase("add")) {
                    fab.setVisibility(View.GONE);
                    obAddNextTrackedItem.setVisibility(View.GONE);
                    Toast.makeText(this, "This is the last record you can add for free.", Toast.LENGTH_LONG).show();
                }
            }
            if (GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount == GlobalVariables.gviRecordLimitXXor999999) {
                fab.setVisibility(View.GONE);
                obAddNextTrackedItem.setVisibility(View.GONE);
                Toast.makeText(this, "You have reached your maximum number of free records.", Toast.LENGTH_LONG).show();
            }
        } else {
            fab.setVisibility(View.VISIBLE);
        }

        // Splits the formatted yyyy-MM-dd HH:mm:ss.SSS string by position: the year is characters
        // 0 to 3, the month 5 to 6 and the day 8 to 9. Next year is the parsed year plus one and
        // is used when planning the next Valentines Day.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String formattedDateLong = dfLong.format(c.getTime());
        strTodayyyyy = formattedDateLong.substring(0,4);
        strTodayMM = formattedDateLong.substring(5,7);
        strTodaydd = formattedDateLong.substring(8,10);
        iThisYearyyyy = Integer.parseInt(strTodayyyyy);
        iNextYearyyyy = iThisYearyyyy + 1;
        strNextYearyyyy = String.valueOf(iNextYearyyyy);
        iTodayMM = Integer.parseInt(strTodayMM);
        iTodayDD = Integer.parseInt(strTodaydd);

        // Kept for the two image deletion checks, which delete only files whose path contains this
        // name.
        strPackageName =  getApplicationContext().getPackageName();

        // Only the word add, after trimming and ignoring case, selects add mode. Every other mode
        // value loads the row named by the rowId extra.
        if (strEditScreenActionMode.trim().equalsIgnoreCase("add")) {
            initialiseAddMode();
        } else {
            initialiseEditMode();
        }
    }

    /**
     * Results arrive under four request codes. Each success path sets that slot's path and shows
     * its thumbnail; each failure path clears the slot's path and hides its thumbnail and Remove
     * button. super is called last, after the handling.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent dataIntent) {
        // For the camera, the target file and both path holders were set before launch, because
        // the camera writes into the EXTRA_OUTPUT file. Success therefore only has to show the
        // thumbnail, and dataIntent is not read.
        if (requestCode == REQUEST_TAKE_IMAGE1) {
            if (resultCode == RESULT_OK) {
                imageHandleCameraImage1From_onActivityResult();
            } else { // The user cancelled the camera.
                // A cancel clears the slot even if it held a photo before, because
                // image1FileCreateFile had already replaced the path field with the new file's
                // path before the camera opened.
                strCurrentTrackedItemImage1FilePath = null;
                oetItemImage1FilePath.setText(strCurrentTrackedItemImage1FilePath);
                oivItemImage1View.setVisibility(View.GONE);
                obDeleteImage1OnEditScreen.setVisibility(View.GONE);
            }
        }
        if (requestCode == REQUEST_GET_IMAGE1_FROM_GALLERY11) {
            if (resultCode == RESULT_OK) {
                // The gallery Uri is turned into a file path through the MediaStore DATA column,
                // because the rest of the class works with plain file paths. The cursor is closed
                // once the path is read, and moveToFirst is not checked.
                Uri selectedImageUri = dataIntent.getData();
                String[] projection = { MediaStore.Images.Media.DATA };
                CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null, null);
                Cursor cursor = cursorLoader.loadInBackground();
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String selectedImagePath = cursor.getString(column_index);
                cursor.close();
                strCurrentTrackedItemImage1FilePath = selectedImagePath;
                oetItemImage1FilePath.setText(strCurrentTrackedItemImage1FilePath);
                imageHandleGalleryImage1From_onActivityResult();
            } else {
                // Of the four failure paths, only the gallery pick for photo 1 shows a toast.
                Toast.makeText(this, "resultCode: not ok", Toast.LENGTH_SHORT).show();
                strCurrentTrackedItemImage1FilePath = null;
                oetItemImage1FilePath.setText(strCurrentTrackedItemImage1FilePath);
                oivItemImage1View.setVisibility(View.GONE);
                obDeleteImage1OnEditScreen.setVisibility(View.GONE);
            }
        }
        // Photo 2 from the gallery follows the same steps as photo 1 above, with its own slot's
        // views and path holder.
        if (requestCode == REQUEST_GET_IMAGE2_FROM_GALLERY12) {
            if (resultCode == RESULT_OK) {
                Uri selectedImageUri = dataIntent.getData();
                String[] projection = { MediaStore.Images.Media.DATA };
                CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null, null);
                Cursor cursor = cursorLoader.loadInBackground();
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String selectedImagePath = cursor.getString(column_index);
                cursor.close();
                strCurrentTrackedItemImage2FilePath = selectedImagePath;
                oetItemImage2FilePath.setText(strCurrentTrackedItemImage2FilePath);
                imageHandleGalleryImage2From_onActivityResult();
            } else {
                strCurrentTrackedItemImage2FilePath = null;
                oetItemImage2FilePath.setText(strCurrentTrackedItemImage2FilePath);
                oivItemImage2View.setVisibility(View.GONE);
                obDeleteImage2OnEditScreen.setVisibility(View.GONE);
            }
        }
        // The camera result for photo 2 is handled like the camera result for photo 1.
        if (requestCode == REQUEST_TAKE_IMAGE2) {
              if (resultCode == RESULT_OK) {
               imageHandleCameraImage2From_onActivityResult();
              } else {
                  strCurrentTrackedItemImage2FilePath = null;
                  oetItemImage2FilePath.setText(strCurrentTrackedItemImage2FilePath);
                  oivItemImage2View.setVisibility(View.GONE);
                  obDeleteImage2OnEditScreen.setVisibility(View.GONE);
              }
        }
        super.onActivityResult(requestCode, resultCode, dataIntent);
    }

    /**
     * Back saves automatically. A named item is saved; an unnamed item is saved only when it has a
     * photo, after a placeholder name is filled in so the save's blank-name check passes. With
     * neither, nothing is saved, and super then closes the screen. In add mode each such save
     * inserts a row.
     */
    @Override
    public void onBackPressed() {
        String strTrackedItemValueAtBackPress = oetItemTrackedItemName.getText().toString();
        if (strTrackedItemValueAtBackPress.length() > 0) {
            clickedSaveTrackedItem();
        } else {
            if (!isNullOrBlank(strCurrentTrackedItemImage1FilePath)) {
                oetItemTrackedItemName.setText("(no description provided, but has at least one photo)");
                clickedSaveTrackedItem();
            } else if (!isNullOrBlank(strCurrentTrackedItemImage2FilePath)) {
                oetItemTrackedItemName.setText("(no description provided, but has at least one photo)");
                clickedSaveTrackedItem();
            }
        }
        super.onBackPressed();
    }

    /**
     * The options menu, whose add, email and save-to-PDF actions are handled in
     * onOptionsItemSelected, is inflated for premium users and for free users below the limit. A
     * free user gets no menu at the limit, and none one record below it while adding.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (GlobalVariables.gvbIsPremium) {
            getMenuInflater().inflate(R.menu.menu_item_edit, menu);
        } else {
            if (GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount == GlobalVariables.gviRecordLimitXXor999999 - 1) {
                if (strEditScreenActionMode.trim().equalsIgnoreCase("add")) {
                    // do not show the option menu on the last record being added
                } else {
                    getMenuInflater().inflate(R.menu.menu_item_edit, menu);
                }
            } else if (GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount == GlobalVariables.gviRecordLimitXXor999999) {
                // do not show the option menu
            } else {
                getMenuInflater().inflate(R.menu.menu_item_edit, menu);
            }
        }

        return true;
    }

    /**
     * Dispatches clicks from the buttons bound in findViewsAndSetListeners. The two save buttons
     * run identical steps: a blank name keeps the screen open with a prompt, and otherwise the
     * record is saved and the screen closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.vbSaveButtonAtTopRightOfEditScreen:
                String strTrackedItemValueInOnViewClick2 = oetItemTrackedItemName.getText().toString();
                if (strTrackedItemValueInOnViewClick2.trim().equalsIgnoreCase("")) {
                    Toast.makeText(getBaseContext(), "Please enter the Gift Idea",
                            Toast.LENGTH_LONG).show();
                    oetItemTrackedItemName.requestFocus();
                } else {
                    clickedSaveTrackedItem();
                    finish();
                }
                break;
            case R.id.vbTakePhotoImage1OnEditScreen:
                // Each photo action asks for the soft keyboard to be hidden before handing over to
                // the camera or gallery activity.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                imageDispatchTakeImage1Intent();
                break;
            case R.id.vbGetPhotoImage1FromGalleryOnEditScreen:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                imageGetPhotoImageXOneToFourFromGalleryIntent(REQUEST_GET_IMAGE1_FROM_GALLERY11);
                break;
            case R.id.vbDeleteImage1OnEditScreen:
                String strItemImage1FileName = oetItemImage1FilePath.getText().toString();
                // getText().toString() never returns null, so this check always passes. Remove
                // shows only while a photo does, so the path is not empty here.
                if (strItemImage1FileName != null) {
                    if (bSampleDataRecord) {
                        Toast.makeText(this, "Sample data images are kept until you delete the sample data.", Toast.LENGTH_SHORT).show();
                    } else {
                        // A stored value may still carry a file: prefix, so it is removed before
                        // the path is used as a File. substring(0, 5) needs a path of at least
                        // five characters.
                        if (strItemImage1FileName.substring(0, 5).equalsIgnoreCase("file:")) {
                            strItemImage1FileName = strItemImage1FileName.substring(5);
                        }
                        clickedRemoveImageXFileOnlyButKeepParentRecord(strItemImage1FileName, 1);
                    }
                }
                break;
            case R.id.vbTakePhotoImage2OnEditScreen:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                imageDispatchTakeImage2Intent();
                break;
            case R.id.vbGetPhotoImage2FromGalleryOnEditScreen:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                imageGetPhotoImageXOneToFourFromGalleryIntent(REQUEST_GET_IMAGE2_FROM_GALLERY12);
                break;
            case R.id.vbDeleteImage2OnEditScreen:
                String strItemImage2FileName = oetItemImage2FilePath.getText().toString();
                // Photo 2 checks the sample flag before the null check, the reverse order of photo
                // 1, with the same outcome.
                if (bSampleDataRecord) {
                    Toast.makeText(this, "Sample data images are kept until you delete the sample data.", Toast.LENGTH_SHORT).show();
                } else {
                    if (strItemImage2FileName != null) {
                        if (strItemImage2FileName.substring(0,5).equalsIgnoreCase("file:")) {
                            strItemImage2FileName = strItemImage2FileName.substring(5);
                        }
                        clickedRemoveImageXFileOnlyButKeepParentRecord(strItemImage2FileName, 2);
                    }
                }
                break;
            case R.id.vbGoWebHyperlink:
                clickedGoWebHyperlink();
                break;
            case R.id.vbSaveTrackedItemOnEditScreen:
                String strTrackedItemValueInOnViewClick = oetItemTrackedItemName.getText().toString();
                if (strTrackedItemValueInOnViewClick.trim().equalsIgnoreCase("")) {
                    Toast.makeText(getBaseContext(), "Please enter the Gift Idea",
                            Toast.LENGTH_LONG).show();
                    oetItemTrackedItemName.requestFocus();
                } else {
                    clickedSaveTrackedItem();
                    finish();
                }
                break;
            case R.id.vbDeleteTrackedItemOnEditScreen:
                clickedDeleteTrackedItem();
                break;

            case R.id.vbAddNextTrackedItemOnEditScreen:
                clickedAddNextTrackedItem();
                break;

            default:
                break;
        }
    }

    /**
     * Resets the add-next flag after the framework's teardown; no other cleanup happens here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bClickedAddNextTrackedItemFlagForOnDestroyUsage) {
            bClickedAddNextTrackedItemFlagForOnDestroyUsage = false;
        }
    }

    /**
     * Returns true for the three actions handled here. Any other item is passed on, and the
     * superclass's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean bEventHandledByTheCase = false;
        switch (item.getItemId()) {
            case R.id.action_add:
                clickedAddNextTrackedItem();
                bEventHandledByTheCase = true;
                break;
            case R.id.action_export_to_email:
                clickedPDFEmailIt();
                bEventHandledByTheCase = true;
                break;
            case R.id.action_save_to_pdf:
                clickedPDFSaveIt();
                bEventHandledByTheCase = true;
                break;
            default:
                // process other actions, if any
                bEventHandledByTheCase = super.onOptionsItemSelected(item);
                break;
        }
        return bEventHandledByTheCase;
    }

    /**
     * Runs after super has restored the EditText contents, so the path fields hold the photo paths
     * again. The thumbnails, the View button and the sample-data state are rebuilt from those
     * restored texts here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        String strItemImageFile1PathInRestoreInstanceState;
        String strItemImageFile2PathInRestoreInstanceState;
        String strPDFFilePathInRestoreInstanceState;

        strItemImageFile1PathInRestoreInstanceState = oetItemImage1FilePath.getText().toString();
        strItemImageFile2PathInRestoreInstanceState = oetItemImage2FilePath.getText().toString();
        strPDFFilePathInRestoreInstanceState = oetPDFFileName.getText().toString();

        // A non-empty PDF path field means a PDF was built earlier in this screen's life, so View
        // is offered again.
        if((strPDFFilePathInRestoreInstanceState != null) && (!strPDFFilePathInRestoreInstanceState.equalsIgnoreCase(""))) {
            obViewThePDF.setVisibility(View.VISIBLE);
        } else {
            obViewThePDF.setVisibility(View.GONE);
        }

        // getText().toString() never returns null, so both branches run on every restore. An empty
        // path makes the thumbnail method find no file and hide the slot.
        if((strItemImageFile1PathInRestoreInstanceState != null)) {
            strCurrentTrackedItemImage1FilePath = strItemImageFile1PathInRestoreInstanceState;
            imageSetImage1ViewThumbnailContents();
        }

        if((strItemImageFile2PathInRestoreInstanceState != null)) {
            strCurrentTrackedItemImage2FilePath = strItemImageFile2PathInRestoreInstanceState;
            imageSetImage2ViewThumbnailContents();
        }

        String strTrackedItemValue = oetItemTrackedItemName.getText().toString();
        // Only the zebra sample is recognised on restore, by its exact name. Its resource picture
        // is put back and both paths are blanked again.
        if (strTrackedItemValue.equalsIgnoreCase("A zebra soft toy (sample data)")) {
            strSampleXIndicator = strSample1OneZebra;
            bSampleDataRecord = true;
            imageSetForSampleData(strSampleXIndicator);
        }

    }

    /**
     * Shows a plain message dialog with a single OK button that only closes it.
     */
    private void alertShowAlertDialogUsingPassedInMessage (String aString) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(aString);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Saves the form, then reopens this activity in add mode and closes the current screen, so the
     * new screen starts blank. If the record count has reached the limit after the save, the
     * screen simply closes.
     */
    private void clickedAddNextTrackedItem() {
        // Save the current contents unless the new record was just saved.
        if (bJustSavedNewRecordBeingAdded) {
            bJustSavedNewRecordBeingAdded = false;
        } else {
            clickedSaveTrackedItem();
        }

        bClickedAddNextTrackedItemFlagForOnDestroyUsage = true;

        // Worked example: with a limit of 10 and 9 records, saving a new item raises the count to
        // 10, the check fails and no new screen opens.
        if (GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount < GlobalVariables.gviRecordLimitXXor999999) {
            Intent iWWIGTItemEdit = new Intent(getBaseContext(), TrackedItemEdit.class);
            Bundle bExtras = new Bundle();
            bExtras.putString("mode", "add");
            iWWIGTItemEdit.putExtras(bExtras);
            startActivity(iWWIGTItemEdit);
            finish();
        } else {
            finish();
        }

    }

    /**
     * Called by the date picker listener. monthOfYear is zero-based like Calendar.MONTH, so it is
     * stored unchanged before updateEventDate refreshes the fields.
     */
    private void clickedDateChosenForEventDateCalledFromoDateSetListenerEventDate(int year, int monthOfYear, int dayOfMonth) {
        ocCalendarEventDate.set(Calendar.YEAR, year);
        ocCalendarEventDate.set(Calendar.MONTH, monthOfYear);
        ocCalendarEventDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateEventDate();
    }

    /**
     * Asks for confirmation, and only YES changes anything. On YES the steps run in this order:
     * write a history row, delete the photo files, delete the record row, then close the screen.
     */
    private void clickedDeleteTrackedItem() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Deleting a Record");
        builder.setMessage("Are you sure you want to permanently delete the record?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // put in Deleted Record History
                String my_pk_ID_and_PK;
                String formattedDateLong;
                String date_created;
                ContentValues values = new ContentValues();
                // The history row goes into the same provider, told apart by pseudo_table. Its
                // tracked_item_value holds the deleted row's my_pk, its tracked_item_description
                // holds the row id, and it gets its own my_pk built the same way as a normal
                // record's.
                values.put("pseudo_table", "deletedrecordhistory");
                Calendar c = Calendar.getInstance();
                SimpleDateFormat dfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                formattedDateLong = dfLong.format(c.getTime());
                date_created = formattedDateLong;
                // My PK is the device ID and the date combined, to make the record unique.
                values.put("date_created", date_created);
                values.put("tracked_item_value", strMyPKFromCursor);
                values.put("tracked_item_description", strTrackedItemRowId);
                my_pk_ID_and_PK = GlobalVariables.gvstrDeviceIDKey + " " + formattedDateLong;
                values.put("my_pk", my_pk_ID_and_PK);
                getContentResolver().insert(DJDBContentProvider.CONTENT_URI, values);

                // Delete the image files, but only those in the app's own storage.
                if (strCurrentTrackedItemImage1FilePath != null) {
                    if (strCurrentTrackedItemImage1FilePath.length() > 0) {
                        // Strips a stored file: prefix so the check and the File use a plain path.
                        // Files outside the app's package folder, such as gallery pictures, are
                        // left on disk.
                        if (strCurrentTrackedItemImage1FilePath.substring(0, 5).equalsIgnoreCase("file:")) {
                            strCurrentTrackedItemImage1FilePath = strCurrentTrackedItemImage1FilePath.substring(5);
                        }
                        imageFileDeleteBecauseParentRecordIsBeingDeleted(strCurrentTrackedItemImage1FilePath);
                    }
                }

                if (strCurrentTrackedItemImage2FilePath != null) {
                    if (strCurrentTrackedItemImage2FilePath.length() > 0) {
                        if (strCurrentTrackedItemImage2FilePath.substring(0, 5).equalsIgnoreCase("file:")) {
                            strCurrentTrackedItemImage2FilePath = strCurrentTrackedItemImage2FilePath.substring(5);
                        }
                        imageFileDeleteBecauseParentRecordIsBeingDeleted(strCurrentTrackedItemImage2FilePath);
                    }
                }

                // Now do the delete
                Uri uri = Uri.parse(DJDBContentProvider.CONTENT_URI + "/" + strTrackedItemRowId);
                // Do a delete for the current row ID, by using the uri that we call.
                getContentResolver().delete(uri, null, null);
                Toast.makeText(getApplicationContext(), "Deleted record number " + strTrackedItemRowId, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
                dialog.dismiss();
            }
        });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Tapping the event name opens an occasion chooser only while the field is empty. Once the
     * field has text, it is made focusable in touch mode so that the next tap edits the text
     * directly. The dialog cannot be dismissed by touching outside it.
     */
    private void clickedEventNameOccasionName() {
        final View promptView;
        // These locals shadow the field of the same name, so the dialog works with the views from
        // its own inflated layout.
        final EditText oetWWIGTEventNameOnPopUpDialogueBox;
        final RadioButton orbWWIGTChristmas;
        final RadioButton orbWWIGTValentines;
        final RadioButton orbWWIGTAnniversary;
        final RadioButton orbWWIGTBirthday;

        if (oetWWIGTEventName.getText().toString().trim().length() > 0) {
            oetWWIGTEventName.setFocusableInTouchMode(true);
        } else {

            promptView = LayoutInflater.from(this).inflate(
                    R.layout.tracked_item_edit_dialogue_name_click_user_input, null);

            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.myDialog)
            );

            alertDialogBuilder.setView(promptView);

            orbWWIGTChristmas = (RadioButton) promptView.findViewById(R.id.vrbWWIGTChristmas);
            orbWWIGTValentines = (RadioButton) promptView.findViewById(R.id.vrbWWIGTValentines);
            orbWWIGTAnniversary = (RadioButton) promptView.findViewById(R.id.vrbWWIGTAnniversary);
            orbWWIGTBirthday = (RadioButton) promptView.findViewById(R.id.vrbWWIGTBirthday);
            oetWWIGTEventNameOnPopUpDialogueBox = (EditText) promptView.findViewById(R.id.vetWWIGTEventNameOnPopUpDialogueBox);

            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String strInputTypedByUser;
                                    String strEventNameChosen;
                                    // Christmas and Valentines set the event date as well as the
                                    // name. Anniversary and Birthday set only the name, with this
                                    // year. With no button checked, the typed text is used as the
                                    // name.
                                    if (orbWWIGTChristmas.isChecked()) {
                                        // updateEventDate fills in a name only while the field is
                                        // empty, and the name set at the end of this handler
                                        // replaces it anyway, so both give the same text.
                                        strEventNameChosen = "Christmas " + strTodayyyyy;
                                        ocCalendarEventDate.set(Calendar.YEAR, iThisYearyyyy);
                                        ocCalendarEventDate.set(Calendar.MONTH, Calendar.DECEMBER);
                                        ocCalendarEventDate.set(Calendar.DAY_OF_MONTH, 25);
                                        updateEventDate();
                                    } else if (orbWWIGTAnniversary.isChecked()) {
                                            strEventNameChosen = "Anniversary " + strTodayyyyy;
                                    } else if (orbWWIGTBirthday.isChecked()) {
                                        strEventNameChosen = "Birthday " + strTodayyyyy;
                                    } else if (orbWWIGTValentines.isChecked()) {
                                        // Worked example: when the two-digit month string cut in
                                        // onCreate is 03 through 12, the year is this year plus
                                        // one; for 01 or 02 it stays this year.
                                        if (strTodayMM.equalsIgnoreCase("03") || strTodayMM.equalsIgnoreCase("04") || strTodayMM.equalsIgnoreCase("05")
                                                || strTodayMM.equalsIgnoreCase("06") || strTodayMM.equalsIgnoreCase("07") || strTodayMM.equalsIgnoreCase("08")
                                                || strTodayMM.equalsIgnoreCase("09")|| strTodayMM.equalsIgnoreCase("10")|| strTodayMM.equalsIgnoreCase("11")
                                                || strTodayMM.equalsIgnoreCase("12") ) {
                                            // Between March and December, plan ahead for next year's Valentines Day.
                                            strEventNameChosen = "Valentines Day " + strNextYearyyyy;
                                            ocCalendarEventDate.set(Calendar.YEAR, iNextYearyyyy);
                                            ocCalendarEventDate.set(Calendar.MONTH, Calendar.FEBRUARY);
                                            ocCalendarEventDate.set(Calendar.DAY_OF_MONTH, 14); // 14 is for Valentines Day.
                                            updateEventDate();
                                        } else {
                                            strEventNameChosen = "Valentines Day " + strTodayyyyy;
                                            ocCalendarEventDate.set(Calendar.YEAR, iThisYearyyyy);
                                            ocCalendarEventDate.set(Calendar.MONTH, Calendar.FEBRUARY);
                                            ocCalendarEventDate.set(Calendar.DAY_OF_MONTH, 14); // 14 is for Valentines Day.
                                            updateEventDate();
                                        }
                                    } else {
                                        strInputTypedByUser = oetWWIGTEventNameOnPopUpDialogueBox.getText().toString();
                                        // getText().toString() cannot be null, so an empty box
                                        // sets an empty name.
                                        if (strInputTypedByUser != null) {
                                            strEventNameChosen = strInputTypedByUser;
                                        } else {
                                            strEventNameChosen = "";
                                        }
                                    }
                                    oetWWIGTEventName.setText(strEventNameChosen);
                                }


                            }
                    )
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }
                    );

            // create alert dialog
            android.support.v7.app.AlertDialog oadAlertDialogueEventName = alertDialogBuilder.create();

            oadAlertDialogueEventName.show();

        } // else

    }

    /**
     * Opens the link text with ACTION_VIEW and lets the system choose an app. A blank field opens
     * a fixed default page instead. The text is parsed exactly as typed, after trimming.
     */
    private void clickedGoWebHyperlink() {
        String urlWebPage = oetItemWebHyperlink.getText().toString().trim();
        if (isNullOrBlank(urlWebPage) == true) {
            urlWebPage = "http://www.google.com";
        }
        Intent iBrowser = new Intent(Intent.ACTION_VIEW);
        iBrowser.setData(Uri.parse(urlWebPage));
        startActivity(iBrowser);
    }

    public void clickedImage1View(View v) {
        if (strCurrentTrackedItemImage1FilePath != null && strCurrentTrackedItemImage1FilePath != "") {
            oetImage1Comments.requestFocus();
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + strCurrentTrackedItemImage1FilePath), "image/*");
            startActivity(i);
        } else {
            String strItemName = oetItemTrackedItemName.getText().toString().trim();
            if (strItemName.toLowerCase().contains(strSampleData.toLowerCase())) {
                // Note: sample data images are app resources and can't be opened in a viewer.
                Toast.makeText(this, "Sample data pictures do not show in your photo viewer.", Toast.LENGTH_SHORT).show();
                Toast.makeText(this, "Your own photos will show in your photo viewer.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Works the same as clickedImage1View, for photo 2 and its comment box.
     */
    public void clickedImage2View(View v) {
        if (strCurrentTrackedItemImage2FilePath != null && strCurrentTrackedItemImage2FilePath != "") {
            oetImage2Comments.requestFocus();
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + strCurrentTrackedItemImage2FilePath), "image/*");
            startActivity(i);
        } else {
            String strItemName = oetItemTrackedItemName.getText().toString().trim();
            if (strItemName.toLowerCase().contains(strSampleData.toLowerCase())) {
                // Note: sample data images are app resources and can't be opened in a viewer.
                Toast.makeText(this, "Sample data pictures do not show in your photo viewer.", Toast.LENGTH_SHORT).show();
                Toast.makeText(this, "Your own photos will show in your photo viewer.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The PDF is rebuilt each time before it is sent. If building fails, the file it left is not
     * attached and the field is blank, so nothing is sent.
     */
    private void clickedPDFEmailIt () {
        // Clearing the path field first means the recovery step below can find only a path written
        // by this run.
        oetPDFFileName.setText(null);

        try {
            createPDF("email");
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Error: PDF file not found.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            oetPDFFileName.setText(null);
            obViewThePDF.setVisibility(View.GONE);
            ofPDFFile = null;
        } catch (DocumentException e) {
            Toast.makeText(this, "Error: PDF document exception.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            oetPDFFileName.setText(null);
            obViewThePDF.setVisibility(View.GONE);
            ofPDFFile = null;
        }

        // When ofPDFFile is null, a non-empty path field is turned back into a File, so the email
        // can still attach it.
        if (ofPDFFile == null) {
            String strRecoveredFileName = oetPDFFileName.getText().toString();
            if (strRecoveredFileName != null) {
                if (strRecoveredFileName.equalsIgnoreCase("")) {
                    // do nothing
                } else {
                    ofPDFFile = new File(strRecoveredFileName);
                }
            }
        }

        if (ofPDFFile != null) {
            Intent email = new Intent(android.content.Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_SUBJECT, "Giftalicious PDF file: " + strFileNameFromTrackedItemNameFirstXXChars);
            email.putExtra(Intent.EXTRA_TEXT, "Please see the attached file.");
            // prompts email clients only
            email.setType("message/rfc822");

            File fileToAttach = new File(ofPDFFile.getAbsolutePath());
            Uri uri = Uri.fromFile(fileToAttach);
            email.putExtra(Intent.EXTRA_STREAM, uri);

            startActivity(email);
        }

    }

    /**
     * Builds the PDF for saving. On either failure the path field is blanked and View is hidden.
     * Unlike the email path, this leaves ofPDFFile as it was.
     */
    private void clickedPDFSaveIt () {
        oetPDFFileName.setText(null);

        try {
            createPDF("save");
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Error: PDF file not found.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            oetPDFFileName.setText(null);
            obViewThePDF.setVisibility(View.GONE);
        } catch (DocumentException e) {
            Toast.makeText(this, "Error: PDF document exception.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            oetPDFFileName.setText(null);
            obViewThePDF.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the current PDF in a viewer app. Without ofPDFFile, for example after a restore, the
     * path saved in the field is used. FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back
     * stack, and the resolveActivity check shows a toast when no installed app can handle the
     * intent.
     */
    private void clickedPDFViewIt () {
        if (ofPDFFile == null) {
            String strRecoveredFileName = oetPDFFileName.getText().toString();
            if (strRecoveredFileName != null) {
                ofPDFFile = new File(strRecoveredFileName);
            }
        }

        if (ofPDFFile != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(ofPDFFile), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            PackageManager packageManager = getPackageManager();
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this, "You do not have an app installed that can view PDF files.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Clears one photo slot, 1 or 2, without touching the database row; the change is stored only
     * by a later save. If the path names no existing file, or names a directory, nothing happens
     * and the slot keeps its path.
     */
    private void clickedRemoveImageXFileOnlyButKeepParentRecord(String strItemImageXFileName, int iImageNumberXOneToFour) {
        // The caller removes any "file:" prefix from strItemImageXFileName.

        File ofFileToBeDeleted = new File(strItemImageXFileName);
        if ((ofFileToBeDeleted.exists()) && (!ofFileToBeDeleted.isDirectory())) {
            // Worked example: a camera photo under the app's external files folder has the package
            // name in its path and is deleted. A gallery path does not, so only the link to it is
            // dropped.
            if (strItemImageXFileName.toLowerCase().contains(strPackageName.toLowerCase())) { // only delete image files in the app's own storage.
                ofFileToBeDeleted.delete();
                Toast.makeText(this, "Photo deleted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Image link removed. The image is still in your gallery.", Toast.LENGTH_LONG).show();
            }
            if (iImageNumberXOneToFour == 1) {
                oivItemImage1View.setVisibility(View.GONE);
                obDeleteImage1OnEditScreen.setVisibility(View.GONE);
                oetItemImage1FilePath.setText(null);
                strCurrentTrackedItemImage1FilePath = null;
                oetImage1Comments.requestFocus();
            }
            if (iImageNumberXOneToFour == 2) {
                oivItemImage2View.setVisibility(View.GONE);
                obDeleteImage2OnEditScreen.setVisibility(View.GONE);
                oetItemImage2FilePath.setText(null);
                strCurrentTrackedItemImage2FilePath = null;
                oetImage2Comments.requestFocus();

            }
        }

    }

    /**
     * Writes the form into the provider: an insert in add mode, otherwise an update by row id.
     * Every value is trimmed, and a blank name stops the save with a prompt.
     * loadTrackedItemInfoFromSQLDB reads back the same column names, so any change to a column
     * mapping must be made in both methods.
     */
    private void clickedSaveTrackedItem() {
        String strTrackedItemValueAtClickedSaveEvent = oetItemTrackedItemName.getText().toString();
        strTrackedItemValueAtClickedSaveEvent = strTrackedItemValueAtClickedSaveEvent.trim();
        if (strTrackedItemValueAtClickedSaveEvent.trim().equalsIgnoreCase("")) {
            Toast.makeText(getBaseContext(), "Please enter a name for the item.",
                    Toast.LENGTH_LONG).show();
            oetItemTrackedItemName.requestFocus();
            return;
        }

        // The path text fields, not the strCurrent holders, supply the photo paths to store, and
        // the holders are brought in line with them here.
        strCurrentTrackedItemImage1FilePath = oetItemImage1FilePath.getText().toString();
        strCurrentTrackedItemImage2FilePath = oetItemImage2FilePath.getText().toString();

        String strImage1Comments = oetImage1Comments.getText().toString().trim();
        String strImage2Comments = oetImage2Comments.getText().toString().trim();
        String strItemWebHyperlink = oetItemWebHyperlink.getText().toString().trim();
        String strWhoFor = oetWWIGTWhoFor.getText().toString().trim();
        String strStore = oetWWIGTStore.getText().toString().trim();
        String strCostPerItem = oetWWIGTCostPerItem.getText().toString().trim();
        String strQuantity = oetWWIGTQuantity.getText().toString().trim();
        // An empty quantity is stored as 1. trim never returns null, so the else branch is not
        // reached.
        if (strQuantity != null) {
            if (strQuantity.equalsIgnoreCase("")) {
                strQuantity = "1";
            }
        } else {
            strQuantity = "1";
        }

        String strEventDateyyyyMMdd;
        String strEventNameOrEvent;
        String strArchived;
        String strPurchased;
        String strMyPK;

        final String strColumnNameDateTimeCreated = "date_created";
        final String strColumnNameDateTimeModified = "date_updated";

        // Looks up the two date fields again. They are the same views that
        // findViewsAndSetListeners stored.
        oetWWIGTEventDateFriendly = (EditText) findViewById(R.id.vetWWIGTEventDateFriendly);
        oetWWIGTEventDateyyyyMMdd = (EditText) findViewById(R.id.vetWWIGTEventDateyyyyMMdd);
        oetWWIGTEventDateFriendly.getText().toString().trim();
        strEventDateyyyyMMdd = oetWWIGTEventDateyyyyMMdd.getText().toString().trim();

        strEventNameOrEvent = oetWWIGTEventName.getText().toString().trim();

        // Archived and purchased are stored as the words "archived" and "purchased", or as empty
        // strings. Loading checks for the same words, ignoring case.
        strArchived = "";
        if (ocbItemArchivedFlag.isChecked()) { strArchived = "archived"; }

        strPurchased = "";
        if (ocbItemPurchasedFlag.isChecked()) { strPurchased  = "purchased"; }

        // One timestamp, shaped yyyy-MM-dd HH:mm:ss.SSS, serves as date_updated and, when adding,
        // also as date_created and as the tail of my_pk.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long lTimeInMillis = c.getTimeInMillis();
        String strDateTimeLongyyyyMMddHHmmssSSS = dfLong.format(lTimeInMillis);

        ContentValues values = new ContentValues();
        // pseudo_table names the logical table inside the shared provider; the delete history row
        // uses a different value.
        values.put("pseudo_table", "giftaliciouspseudotable");

        values.put("tracked_item_value", strTrackedItemValueAtClickedSaveEvent);
        values.put("tracked_item_category", strWhoFor);
        values.put("tracked_item_description", strStore);
        values.put("tracked_item_quantity", strQuantity); // defaults to 1
        values.put("tracking_category", strEventNameOrEvent);
        values.put("date_time_begin", strEventDateyyyyMMdd);
        values.put("number_real_01", strCostPerItem);
        values.put("tags", strArchived);
        values.put("text01", strPurchased);
        values.put("image_file_path", strCurrentTrackedItemImage1FilePath);
        values.put("text02", strCurrentTrackedItemImage2FilePath);
        values.put("latitude", strImage1Comments);
        values.put("longitude", strImage2Comments);
        values.put("sub_category", strItemWebHyperlink);
        values.put(strColumnNameDateTimeModified, strDateTimeLongyyyyMMddHHmmssSSS.trim());

        // The mode never changes after an insert, so another save on the same add screen inserts
        // another row. bJustSavedNewRecordBeingAdded lets clickedAddNextTrackedItem skip that
        // second save.
        if (strEditScreenActionMode.trim().equalsIgnoreCase("add")) {
            values.put(strColumnNameDateTimeCreated, strDateTimeLongyyyyMMddHHmmssSSS.trim());
            strMyPK = GlobalVariables.gvstrDeviceIDKey + " " + strDateTimeLongyyyyMMddHHmmssSSS.trim();
            values.put("my_pk", strMyPK); // my_pk is always device ID and date time stamp combined.
            getContentResolver().insert(DJDBContentProvider.CONTENT_URI, values);
            Toast.makeText(this,"Saved",Toast.LENGTH_SHORT).show();
            // This shared count drives the free-version checks in onCreate, onCreateOptionsMenu
            // and clickedAddNextTrackedItem.
            GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount++;
            bJustSavedNewRecordBeingAdded = true;
        } else {
            Uri uri = Uri.parse(DJDBContentProvider.CONTENT_URI + "/" + strTrackedItemRowId);
            getContentResolver().update(uri, values, null, null);
            Toast.makeText(this,"Saved",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds an "Error: " prefix and shows the message in the plain dialog.
     */
    private void complainLogAnErrorAndShowAnAlertDialog (String aString) {
        alertShowAlertDialogUsingPassedInMessage("Error: " + aString);
    }

    /**
     * Writes the current form, not the stored row, to a letter-size PDF in
     * Documents/GiftaliciousFiles under external storage. It sets ofPDFFile and the path field,
     * and shows View when done. A blank name only shows a prompt and writes nothing.
     * FileNotFoundException comes from opening the output file and DocumentException from the PDF
     * library; read errors for photo files are caught, and that photo is left out.
     */
    private void createPDF(String strRequestedForEmailOrSave) throws FileNotFoundException, DocumentException {
        OutputStream oosOutputStream;
        Font fUndefined18Bold = new Font(Font.FontFamily.UNDEFINED, 18, Font.BOLD);
        Font fUndefined16Bold = new Font(Font.FontFamily.UNDEFINED, 16, Font.BOLD);
        Font fUndefined14Bold = new Font(Font.FontFamily.UNDEFINED, 14, Font.BOLD);
        Font fUndefined8Italic = new Font(Font.FontFamily.UNDEFINED, 8, Font.ITALIC);
        Font fUndefined8Normal = new Font(Font.FontFamily.UNDEFINED, 8, Font.NORMAL);
        Image oiImage1;
        Image oiImage2;

        String strTrackedItemNameForPDF = oetItemTrackedItemName.getText().toString().trim();
        if ((strTrackedItemNameForPDF == null) || (strTrackedItemNameForPDF.equalsIgnoreCase(""))) {
            Toast.makeText(this, "Please fill in the Gift Idea at the top of the screen.", Toast.LENGTH_SHORT).show();
            oetItemTrackedItemName.requestFocus();
        } else {
            boolean bDocsFolderExists = true;
            // The Documents folder is created if it is missing, and the failure branch at the end
            // handles the case where it cannot be made. If the GiftaliciousFiles subfolder cannot
            // be made, opening the stream below throws FileNotFoundException to the caller.
            File docsFolder = new File(Environment.getExternalStorageDirectory() + "/Documents");
            if (!docsFolder.exists()) {
                bDocsFolderExists = docsFolder.mkdir(); // creates the folder if it doesn't exist already
            }
            if (bDocsFolderExists == true) {
                File oGiftaliciousFilesFolder = new File(docsFolder.getAbsolutePath(), "GiftaliciousFiles");
                if (!oGiftaliciousFilesFolder.exists()) {
                    oGiftaliciousFilesFolder.mkdir();
                }
                Date date = new Date() ;
                // The timestamp is precise to the second, so PDFs for the same item get different
                // names unless two are built within the same second.
                String timeStamp = new SimpleDateFormat( "yyyyMMdd_HHmmss" ).format(date);
                // The file name uses at most the first 20 characters of the item name.
                int iLengthOfTrackedItemName = strTrackedItemNameForPDF.length();
                // The first 20 characters are used. In the file name, each character that is not
                // allowed in file names, such as a path separator, is replaced by "_".
                if (iLengthOfTrackedItemName < 20) {
                    // Worked example: "Blue wool scarf for winter walks" has 32 characters, so the
                    // prefix is "Blue wool scarf for " with its trailing space. The file name is
                    // that prefix, an underscore, the yyyyMMdd_HHmmss stamp and ".pdf".
                    strFileNameFromTrackedItemNameFirstXXChars = strTrackedItemNameForPDF.substring(0, iLengthOfTrackedItemName);
                } else {
                    strFileNameFromTrackedItemNameFirstXXChars = strTrackedItemNameForPDF.substring(0, 20);
                }
                ofPDFFile = new File(oGiftaliciousFilesFolder, strFileNameFromTrackedItemNameFirstXXChars.replaceAll("[\\\\/:*?\"<>|]", "_") + "_" + timeStamp + ".pdf");

                String strFileName = ofPDFFile.getAbsolutePath();
                // The path goes into the text field so that view and email can find the file once
                // ofPDFFile has been lost, for example across a restore.
                oetPDFFileName.setText(strFileName);

                oosOutputStream = new FileOutputStream(ofPDFFile);
                Document oDoc = new Document(PageSize.LETTER);

                PdfWriter opdfwPDFWriter = PdfWriter.getInstance(oDoc, oosOutputStream);
                opdfwPDFWriter.setStrictImageSequence(true); // keeps images in the order they are added.

                // The writer was bound to the file stream before the document is opened. Content
                // can be added only between open and close.
                oDoc.open();
                oDoc.add(Chunk.NEWLINE);

                Paragraph oPRalveNexProductTitle = new Paragraph("Giftalicious",fUndefined18Bold);
                oPRalveNexProductTitle.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPRalveNexProductTitle);

                Paragraph oPARalveNexApp = new Paragraph("A Northwind Studio app.",fUndefined8Normal);
                oPARalveNexApp.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPARalveNexApp);

                Paragraph oPWebAddress = new Paragraph("www.northwindstudio.example", fUndefined8Normal);
                oPWebAddress.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPWebAddress);

                Paragraph oPEmailAddress = new Paragraph("info@northwindstudio.example", fUndefined8Normal);
                oPEmailAddress.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPEmailAddress);

                oDoc.add(Chunk.NEWLINE);

                Paragraph oPPDFFileName = new Paragraph("PDF file name is: " + strFileName, fUndefined8Italic);
                oPPDFFileName.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPPDFFileName);

                oDoc.add(Chunk.NEWLINE);
                oDoc.add(Chunk.NEWLINE);

                // The full item name heads the content, not the 20-character prefix used in the
                // file name.
                oDoc.add(new Paragraph(strTrackedItemNameForPDF,fUndefined16Bold));
                oDoc.add(Chunk.NEWLINE);

                // PageSize.LETTER is 612 by 792 points, so after truncation to int the box is 397
                // by 514. scaleToFit keeps each image's aspect ratio within that box.
                float fPageWidth = oDoc.getPageSize().getWidth();
                float fPageHeight = oDoc.getPageSize().getHeight();
                // Images are scaled to fit within 65% of the page width and height.
                int iScaleWidth = (int) (fPageWidth * 0.65);
                int iScaleHeight = (int) (fPageHeight * 0.65);

                // A sample record prints its resource picture in place of photo 1 and skips photo
                // 2. The drawable is re-encoded as a full-quality JPEG byte array, because the PDF
                // library builds images from bytes or from files, not from Android bitmaps.
                if (bSampleDataRecord) {
                    Drawable d = null;
                    if (strSampleXIndicator.equalsIgnoreCase(strSample1OneZebra)) {
                        d = getResources().getDrawable(R.drawable.sample1onezebra);
                    }
                    Bitmap bmp = ((BitmapDrawable)d).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    Image iSampleImage = null;
                    try {
                        iSampleImage = Image.getInstance(stream.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    iSampleImage.scaleToFit(iScaleWidth, iScaleHeight);
                    iSampleImage.setAlignment(Image.MIDDLE);
                    oDoc.add(iSampleImage);
                    oDoc.add(Chunk.NEWLINE);
                } else {
                    // Photo paths are taken from the path text fields, the same source the save
                    // uses.
                    strCurrentTrackedItemImage1FilePath = oetItemImage1FilePath.getText().toString();
                    if ((strCurrentTrackedItemImage1FilePath != null) && (!strCurrentTrackedItemImage1FilePath.equalsIgnoreCase(""))) {

                        oiImage1 = null;

                        try {
                            oiImage1 = Image.getInstance(strCurrentTrackedItemImage1FilePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A photo whose file cannot be read, such as a gallery picture deleted
                        // since, is left out, as the screen leaves out its thumbnail.
                        if (oiImage1 != null) {
                            // Rotate the image according to its EXIF orientation.
                            int iRotateDegrees = getImageRotationDegreesRequiredForPDF(strCurrentTrackedItemImage1FilePath);
                            if (iRotateDegrees != 0) {
                                oiImage1.setRotationDegrees(iRotateDegrees);
                                oiImage1.rotate();
                            }

                            oiImage1.scaleToFit(iScaleWidth, iScaleHeight);
                            oiImage1.setAlignment(Image.MIDDLE);
                            oDoc.add(oiImage1);
                            oDoc.add(Chunk.NEWLINE);
                        }

                    }

                }

                // The comment text is printed even when there is no photo. After a photo, the
                // comment ends the page, so each photo gets a page with its comment; without a
                // photo, only a blank line follows.
                String strImage1Comments = oetImage1Comments.getText().toString();
                if ((strImage1Comments != null) && (!strImage1Comments.equalsIgnoreCase(""))) {
                    oDoc.add(new Paragraph(oetImage1Comments.getText().toString()));
                    if ((strCurrentTrackedItemImage1FilePath != null) && (!strCurrentTrackedItemImage1FilePath.equalsIgnoreCase(""))) {
                        // There is an image comment being added after an image on page 1, so we will add another page.
                        oDoc.newPage();
                    } else {
                        oDoc.add(Chunk.NEWLINE);
                    }
                }

                if (!bSampleDataRecord) {
                    strCurrentTrackedItemImage2FilePath = oetItemImage2FilePath.getText().toString();
                    if ((strCurrentTrackedItemImage2FilePath != null) && (!strCurrentTrackedItemImage2FilePath.equalsIgnoreCase(""))) {

                        oiImage2 = null;

                        try {
                            oiImage2 = Image.getInstance(strCurrentTrackedItemImage2FilePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (oiImage2 != null) {
                            // Detect what rotation of image 2 is needed for PDF, based on EXIF
                            int iRotateDegrees = getImageRotationDegreesRequiredForPDF(strCurrentTrackedItemImage2FilePath);
                            if (iRotateDegrees != 0) {
                                oiImage2.setRotationDegrees(iRotateDegrees);
                                oiImage2.rotate();
                            }

                            oiImage2.scaleToFit(iScaleWidth, iScaleHeight);
                            oiImage2.setAlignment(Image.MIDDLE);
                            oDoc.add(oiImage2);
                            oDoc.add(Chunk.NEWLINE);
                        }
                    }
                }

                String strImage2Comments = oetImage2Comments.getText().toString();
                if ((strImage2Comments != null) && (!strImage2Comments.equalsIgnoreCase(""))) {
                    oDoc.add(new Paragraph(oetImage2Comments.getText().toString()));
                    if ((strCurrentTrackedItemImage2FilePath != null) && (!strCurrentTrackedItemImage2FilePath.equalsIgnoreCase(""))) {
                        // There is an image comment being added after image 2, so we will add another page.
                        oDoc.newPage();
                    } else {
                        oDoc.add(Chunk.NEWLINE);
                    }
                }
                // Each remaining section always prints its heading, then the value if there is
                // one, then a blank line.
                oDoc.add(new Paragraph("Web page about the product: ",fUndefined14Bold));
                String strItemWebHyperlink = oetItemWebHyperlink.getText().toString();
                if ((strItemWebHyperlink != null) && (!strItemWebHyperlink.equalsIgnoreCase(""))) {
                    oDoc.add(new Paragraph(strItemWebHyperlink));
                }
                oDoc.add(Chunk.NEWLINE);

                oDoc.add(new Paragraph("Who for: ", fUndefined14Bold));
                String strWhoFor = oetWWIGTWhoFor.getText().toString();
                if ((strWhoFor != null) && (!strWhoFor.equalsIgnoreCase(""))) {
                    oDoc.add(new Paragraph(strWhoFor));
                }
                oDoc.add(Chunk.NEWLINE);

                oDoc.add(new Paragraph("Store: ", fUndefined14Bold));
                String strStoreLocation = oetWWIGTStore.getText().toString();
                if ((strStoreLocation != null) && (!strStoreLocation.equalsIgnoreCase(""))) {
                    oDoc.add(new Paragraph(strStoreLocation));
                }
                oDoc.add(Chunk.NEWLINE);

                oDoc.add(new Paragraph("Cost per item: ", fUndefined14Bold));
                String strCostPerItem = oetWWIGTCostPerItem.getText().toString();
                if ((strCostPerItem != null) && (!strCostPerItem.equalsIgnoreCase(""))) {
                    oDoc.add(new Paragraph(strCostPerItem));
                }
                oDoc.add(Chunk.NEWLINE);

                oDoc.add(new Paragraph("Quantity: ", fUndefined14Bold));
                String strQuantity = oetWWIGTQuantity.getText().toString();
                if ((strQuantity != null) && (!strQuantity.equalsIgnoreCase(""))) {
                    oDoc.add(new Paragraph(strQuantity));
                }
                oDoc.add(Chunk.NEWLINE);

                oDoc.add(new Paragraph("Event occasion: ", fUndefined14Bold));
                String strEvent = oetWWIGTEventName.getText().toString();
                if ((strEvent != null) && (!strEvent.equalsIgnoreCase(""))) {
                    oDoc.add(new Paragraph(strEvent));
                }
                oDoc.add(Chunk.NEWLINE);

                oDoc.add(new Paragraph("Event date: ", fUndefined14Bold));
                // The friendly date text is printed here, not the yyyy-MM-dd value.
                String strEventDate = oetWWIGTEventDateFriendly.getText().toString();
                if ((strEventDate != null) && (!strEventDate.equalsIgnoreCase(""))) {
                    oDoc.add(new Paragraph(strEventDate));
                }
                oDoc.add(Chunk.NEWLINE);

                oDoc.add(new Paragraph("Purchased: ", fUndefined14Bold));
                if (ocbItemPurchasedFlag.isChecked()) {
                    oDoc.add(new Paragraph("Yes"));
                } else {
                    oDoc.add(new Paragraph("No"));
                }
                oDoc.add(Chunk.NEWLINE);

                oDoc.add(new Paragraph("Archived: ", fUndefined14Bold));
                if (ocbItemArchivedFlag.isChecked()) {
                    oDoc.add(new Paragraph("Yes"));
                } else {
                    oDoc.add(new Paragraph("No"));
                }
                oDoc.add(Chunk.NEWLINE);

                // Closing the document completes the file. View is enabled only after this point.
                oDoc.close();

                obViewThePDF.setVisibility(View.VISIBLE);

                if (strRequestedForEmailOrSave.equalsIgnoreCase("save")) {
                    Toast.makeText(this, "PDF file created. Click the View button at the bottom of the screen if you wish to open it.", Toast.LENGTH_SHORT).show();
                    obViewThePDF.requestFocus();
                }
            } else {
                // Reached only when the Documents folder is missing and cannot be made. The path
                // field then shows the failure text and View is hidden.
                Toast.makeText(this, "Failed to create PDF.", Toast.LENGTH_SHORT).show();
                oetPDFFileName.setText("Failed to create PDF.");
                obViewThePDF.setVisibility(View.GONE);
            }
        }

        return;
    }

    /**
     * Binds every view field and listener. It must run before any other method here touches a view
     * or the event calendar, and onCreate calls it right after storing the screen size.
     */
    private void findViewsAndSetListeners() {

        obDeleteTrackedItem = (Button) findViewById(R.id.vbDeleteTrackedItemOnEditScreen);
        obDeleteTrackedItem.setOnClickListener(this);

        obSaveItemOnEditScreen = (Button) findViewById(R.id.vbSaveTrackedItemOnEditScreen);
        obSaveItemOnEditScreen.setOnClickListener(this);

        obSaveButtonAtTopRightOfEditScreen = (Button) findViewById(R.id.vbSaveButtonAtTopRightOfEditScreen);
        obSaveButtonAtTopRightOfEditScreen.setOnClickListener(this);

        obAddNextTrackedItem = (Button) findViewById(R.id.vbAddNextTrackedItemOnEditScreen);
        obAddNextTrackedItem.setOnClickListener(this);

        obTakePhotoImage1OnEditScreen = (Button) findViewById(R.id.vbTakePhotoImage1OnEditScreen);
        obTakePhotoImage1OnEditScreen.setOnClickListener(this);

        obTakePhotoImage2OnEditScreen = (Button) findViewById(R.id.vbTakePhotoImage2OnEditScreen);
        obTakePhotoImage2OnEditScreen.setOnClickListener(this);

        obDeleteImage1OnEditScreen = (Button) findViewById(R.id.vbDeleteImage1OnEditScreen);
        obDeleteImage1OnEditScreen.setOnClickListener(this);

        obDeleteImage2OnEditScreen = (Button) findViewById(R.id.vbDeleteImage2OnEditScreen);
        obDeleteImage2OnEditScreen.setOnClickListener(this);

        obGetPhotoImage1FromGalleryOnEditScreen = (Button) findViewById(R.id.vbGetPhotoImage1FromGalleryOnEditScreen);
        obGetPhotoImage1FromGalleryOnEditScreen.setOnClickListener(this);

        obGetPhotoImage2FromGalleryOnEditScreen = (Button) findViewById(R.id.vbGetPhotoImage2FromGalleryOnEditScreen);
        obGetPhotoImage2FromGalleryOnEditScreen.setOnClickListener(this);

        obGoWebHyperlink = (Button) findViewById(R.id.vbGoWebHyperlink);
        obGoWebHyperlink.setOnClickListener(this);

        ocbItemArchivedFlag = (CheckBox) findViewById(R.id.vcbWWIGTArchivedFlag);
        ocbItemPurchasedFlag= (CheckBox) findViewById(R.id.vcbWWIGTPurchasedFlag);

        oetItemTrackedItemName = (EditText) findViewById(R.id.vetItemTrackedItemName);
        oetItemImage1FilePath = (EditText) findViewById(R.id.vetItemImage1FilePath);
        oetItemImage2FilePath = (EditText) findViewById(R.id.vetItemImage2FilePath);

        oetImage1Comments = (EditText) findViewById(R.id.vetImage1Comments);
        oetImage2Comments = (EditText) findViewById(R.id.vetImage2Comments);

        oetWWIGTWhoFor = (EditText) findViewById(R.id.vetWWIGTWhoFor);
        oetWWIGTStore = (EditText) findViewById(R.id.vetWWIGTStore);
        oetWWIGTCostPerItem = (EditText) findViewById(R.id.vetWWIGTCostPerItem);
        oetWWIGTQuantity = (EditText) findViewById(R.id.vetWWIGTQuantity);

        oetWWIGTEventName = (EditText) findViewById(R.id.vetWWIGTEventName);
        oetWWIGTEventNameOnPopUpDialogueBox = (EditText) findViewById(R.id.vetWWIGTEventNameOnPopUpDialogueBox);
        oetWWIGTEventName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedEventNameOccasionName();
            }
        });

        oetItemWebHyperlink = (EditText) findViewById(R.id.vetItemWebHyperlink);

        oivItemImage1View = (ImageView) findViewById(R.id.vivItemImage1View);
        // The image views are square, sized to the screen width less 20 pixels.
        int iNewImage1WidthHeight = GlobalVariables.gviWidthPixels - 20;
        // Worked example: on a screen 1080 pixels wide, each thumbnail is 1060 by 1060, using the
        // width stored by onCreate.
        oivItemImage1View.getLayoutParams().width = iNewImage1WidthHeight;
        oivItemImage1View.getLayoutParams().height = iNewImage1WidthHeight;

        oivItemImage2View = (ImageView) findViewById(R.id.vivItemImage2View);
        int iNewImage2WidthHeight = GlobalVariables.gviWidthPixels - 20;
        oivItemImage2View.getLayoutParams().width = iNewImage2WidthHeight;
        oivItemImage2View.getLayoutParams().height = iNewImage2WidthHeight;

        ollLinearLayoutAuditTrailOnEditScreen = (LinearLayout) findViewById(R.id.vllLinearLayoutAuditTrailItemEdit);
        otvDateTimeCreatedFriendlyDisplay = (TextView) findViewById(R.id.vtvDateTimeCreatedFriendlyDisplay);
        otvDateTimeLastUpdatedFriendlyDisplay = (TextView) findViewById(R.id.vtvDateTimeLastUpdatedFriendlyDisplay);
        otvRowIdInAuditTrail = (TextView) findViewById(R.id.vtvRowIdInAuditTrail);

        oetTrackedItemIsArchived = (EditText) findViewById(R.id.vetWWIGTArchived);
        oetWWIGTPurchased = (EditText) findViewById(R.id.vetWWIGTPurchased);
        oetWWIGTEventDateyyyyMMdd = (EditText) findViewById(R.id.vetWWIGTEventDateyyyyMMdd);
        oetDateTimeBeginOnEditScreen = (EditText) findViewById(R.id.vetWWIGTDateTimeBegin);

        oetWWIGTEventDateFriendly = (EditText) findViewById(R.id.vetWWIGTEventDateFriendly);
        // Tapping the friendly date opens a date picker set to the calendar's current day. The
        // picker's result comes back through oDateSetListenerEventDate.
        oetWWIGTEventDateFriendly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Note: Calendar.MONTH runs from January = 0 through to December = 11, and Calendar.DAY_OF_MONTH is 1 to 31.
                new DatePickerDialog(TrackedItemEdit.this, oDateSetListenerEventDate,
                        ocCalendarEventDate.get(Calendar.YEAR),
                        ocCalendarEventDate.get(Calendar.MONTH),
                        ocCalendarEventDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The calendar starts at the current moment. The click listener above reads it only when
        // tapped, so creating it after that listener is set is enough.
        ocCalendarEventDate = Calendar.getInstance();
        oDateSetListenerEventDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                clickedDateChosenForEventDateCalledFromoDateSetListenerEventDate(year, monthOfYear, dayOfMonth);
            }
        };

        // The three PDF buttons use their own listeners rather than the shared onClick.
        oetPDFFileName = (EditText) findViewById(R.id.vetPDFFileName);
        obSaveThePDF = (Button) findViewById(R.id.vbSaveThePDF);
        obSaveThePDF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickedPDFSaveIt();
            }
        });

        obViewThePDF = (Button) findViewById(R.id.vbViewThePDF);
        obViewThePDF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickedPDFViewIt();
            }
        });

        obEmailThePDF = (Button) findViewById(R.id.vbEmailThePDF);
        obEmailThePDF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickedPDFEmailIt();
            }
        });
    }

    /**
     * Turns a stored yyyy-MM-dd HH:mm:ss.SSS timestamp into a short day name, short month,
     * two-digit day, year and 12-hour time, joined as "E MMM dd, yyyy @ time" in the default
     * locale. A parse failure prints a stack trace.
     */
    private String getDateTimeInFriendlyFormat(String strDateTimeInAsyyyyMMddHHmmssSSS) {
        SimpleDateFormat sdfFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date dtFull = null;
        try {
            dtFull = sdfFull.parse(strDateTimeInAsyyyyMMddHHmmssSSS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdfDayOfWeek = new SimpleDateFormat("E");
        String finalDayOfWeek = sdfDayOfWeek.format(dtFull);

        SimpleDateFormat sdfMMM = new SimpleDateFormat("MMM");
        String finalMonth = sdfMMM.format(dtFull);

        SimpleDateFormat sdfDD = new SimpleDateFormat("dd");
        String finalDD = sdfDD.format(dtFull);

        SimpleDateFormat sdfYYYY = new SimpleDateFormat("yyyy");
        String finalYYYY = sdfYYYY.format(dtFull);

        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mma");
        String finalTime = sdfTime.format(dtFull);

        String strFinalTimeRemovedLeadingZero;
        String strZero = "0";
        String strFirstCharacter;
        // Worked example: 21:05 formats as 09:05PM under hh:mma, and dropping the leading zero
        // gives 9:05PM; 10:30 in the morning stays 10:30AM.
        strFirstCharacter = finalTime.substring(0,1);
        if (strFirstCharacter.equals(strZero)) {
            strFinalTimeRemovedLeadingZero = finalTime.substring(1); // everything from position 1 onwards, dropping the leading zero.
        } else {
            strFinalTimeRemovedLeadingZero = finalTime;
        }

        String strFriendlyDateTime = finalDayOfWeek + " " + finalMonth + " " + finalDD + ", " + finalYYYY + " @ " + strFinalTimeRemovedLeadingZero;

        return strFriendlyDateTime;

    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle for a screen Matrix: orientation 6 gives
     * 90, 3 gives 180 and 8 gives 270. Any other value, a missing tag or an unreadable file gives
     * 0, so mirrored orientations are treated as upright.
     */
    private int getImageRotationDegreesForImageXDisplayOnScreen(String strImageXFilePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(strImageXFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the ExifInterface constructor threw, exif is still null here and the photo is taken
        // as upright.
        String orientString = (exif != null ? exif.getAttribute(ExifInterface.TAG_ORIENTATION) : null);
        int iOrientation = (orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL);

        int iRotationAngle = 0;
        if (iOrientation == ExifInterface.ORIENTATION_ROTATE_90) iRotationAngle=90;
        if (iOrientation == ExifInterface.ORIENTATION_ROTATE_180) iRotationAngle=180;
        if (iOrientation == ExifInterface.ORIENTATION_ROTATE_270) iRotationAngle=270;

        return iRotationAngle;
    }

    /**
     * Uses the same mapping as the screen version, but with 90 and 270 exchanged: orientation 6
     * gives 270 and 8 gives 90, while 3 still gives 180.
     */
    private int getImageRotationDegreesRequiredForPDF(String strImageXFilePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(strImageXFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String orientString = (exif != null ? exif.getAttribute(ExifInterface.TAG_ORIENTATION) : null);
        int iOrientation = (orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL);

        // The PDF library rotates counter-clockwise, so 90 and 270 are swapped compared with the screen.
        int iRotationAngle = 0;
        if (iOrientation == ExifInterface.ORIENTATION_ROTATE_90) iRotationAngle=270;
        if (iOrientation == ExifInterface.ORIENTATION_ROTATE_180) iRotationAngle=180;
        if (iOrientation == ExifInterface.ORIENTATION_ROTATE_270) iRotationAngle=90;

        return iRotationAngle;
    }

    /**
     * Decodes a photo small enough for a thumbnail and turns it upright. The first decode reads
     * only the size; the second loads the pixels at the chosen sample size, and then the EXIF
     * angle is applied through a Matrix.
     */
    private Bitmap getImageXScaledDownAndRotatedForScreenDisplay(String strImageXFilePath) {
        // Read the photo's dimensions without loading the pixels.
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImageXFilePath, bmOptions);
        int iPhotoWidth = bmOptions.outWidth;
        Double dPhotoSizeInPixels = ((1.0 * bmOptions.outHeight) * iPhotoWidth);

        bmOptions.inJustDecodeBounds = false;

        // Larger photos get a larger sample size divisor.
        if (dPhotoSizeInPixels <= 2000000) {
            bmOptions.inSampleSize = 2;
        } else if (dPhotoSizeInPixels <= 4000000) {
            bmOptions.inSampleSize = 4;
        } else if (dPhotoSizeInPixels <= 8000000) {
            bmOptions.inSampleSize = 8;
        } else {
            bmOptions.inSampleSize = 16;
        }

        Bitmap obmScaledDownBitmap = BitmapFactory.decodeFile(strImageXFilePath, bmOptions);

        // Detect what rotation is needed for the screen, based on EXIF
        int iRotationAngle = getImageRotationDegreesForImageXDisplayOnScreen(strImageXFilePath);

        Matrix matrix = new Matrix();
        matrix.setRotate(iRotationAngle, obmScaledDownBitmap.getWidth(), obmScaledDownBitmap.getHeight());
        // After the sampled decode, outWidth and outHeight hold the decoded bitmap's size, so the
        // whole bitmap is copied through the rotation matrix with filtering turned on.
        return Bitmap.createBitmap(obmScaledDownBitmap, 0, 0, bmOptions.outWidth, bmOptions.outHeight, matrix, true);
    }

    /**
     * Creates an empty JPEG file in the app's external files folder for the camera to write into.
     * The name is "wwigt_", a yyyyMMdd_HHmmss stamp, an underscore, then digits added by
     * createTempFile to keep names unique. The path is also put into both holders and the path
     * field, so it is in place before the camera returns.
     */
    private File image1FileCreateFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String image1ItemFileName = "wwigt_"  + timeStamp + "_";
        File ofItemStorageDir = getExternalFilesDir(null); // the app's own external storage folder

        File ofItemImageFile = File.createTempFile(image1ItemFileName, ".jpg", ofItemStorageDir);

        strCurrentImage1FilePathWithFilePrefix = "file:" + ofItemImageFile.getAbsolutePath();
        strCurrentTrackedItemImage1FilePath = ofItemImageFile.getAbsolutePath();

        oetItemImage1FilePath.setText(strCurrentTrackedItemImage1FilePath);

        return ofItemImageFile;
    }

    /**
     * Creates photo 2's camera file the same way image1FileCreateFile does, filling photo 2's path
     * holders and field.
     */
    private File image2FileCreateFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String image2ItemFileName = "wwigt_"  + timeStamp + "_";
        File ofItemStorageDir = getExternalFilesDir(null); // the app's own external storage folder

        File ofItemImageFile = File.createTempFile(image2ItemFileName, ".jpg", ofItemStorageDir);

        strCurrentImage2FilePathWithFilePrefix = "file:" + ofItemImageFile.getAbsolutePath();
        strCurrentTrackedItemImage2FilePath = ofItemImageFile.getAbsolutePath();

        oetItemImage2FilePath.setText(strCurrentTrackedItemImage2FilePath);

        return ofItemImageFile;
    }

    /**
     * Starts the camera for photo 1 only when a camera app exists and the target file could be
     * made. If creating the file throws, the path is cleared and no camera starts. Sample records
     * are refused.
     */
    private void imageDispatchTakeImage1Intent() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (bSampleDataRecord) {
            Toast.makeText(this, "Sample data images can't be replaced.", Toast.LENGTH_SHORT).show();
        } else {
            Intent takeImage1Intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takeImage1Intent.resolveActivity(getPackageManager()) != null) {
                File photoImage1File;
                try {
                    photoImage1File = image1FileCreateFile();
                    strCurrentTrackedItemImage1FilePath = photoImage1File.getAbsolutePath();
                    takeImage1Intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoImage1File));
                } catch (IOException ex) {
                    ex.printStackTrace();
                    photoImage1File = null;
                    strCurrentTrackedItemImage1FilePath = null;
                }
                if (photoImage1File != null) {
                    startActivityForResult(takeImage1Intent, REQUEST_TAKE_IMAGE1);
                }
            }
        }
    }

    /**
     * Starts the camera for photo 2 under the same conditions as photo 1, with REQUEST_TAKE_IMAGE2
     * as the request code.
     */
    private void imageDispatchTakeImage2Intent() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (bSampleDataRecord) {
            Toast.makeText(this, "Sample data images can't be replaced.", Toast.LENGTH_SHORT).show();
        } else {
            Intent takeImage2Intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takeImage2Intent.resolveActivity(getPackageManager()) != null) {
                File photoImage2File;
                try {
                    photoImage2File = image2FileCreateFile();
                    strCurrentTrackedItemImage2FilePath = photoImage2File.getAbsolutePath();
                    takeImage2Intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoImage2File));
                } catch (IOException ex) {
                    ex.printStackTrace();
                    photoImage2File = null;
                    strCurrentTrackedItemImage2FilePath = null;
                }
                if (photoImage2File != null) {
                    startActivityForResult(takeImage2Intent, REQUEST_TAKE_IMAGE2);
                }
            }
        }
    }

    /**
     * Does nothing, silently, for a missing file, a directory or a path outside the package
     * folder.
     */
    private void imageFileDeleteBecauseParentRecordIsBeingDeleted(String strItemImageFileName) {
        // Like clickedRemoveImageXFileOnlyButKeepParentRecord, but without messages, as the parent record is being deleted.
        File ofFileToBeDeleted = new File(strItemImageFileName);
        if ((ofFileToBeDeleted.exists()) && (!ofFileToBeDeleted.isDirectory())) {
            if (strItemImageFileName.toLowerCase().contains(strPackageName.toLowerCase())) { // only delete image files in the app's own storage.
                ofFileToBeDeleted.delete();
            }
        }
    }

    /**
     * Opens a chooser for any image type using ACTION_GET_CONTENT, and EXTRA_LOCAL_ONLY asks for
     * content already on the device. The request number decides which slot onActivityResult fills.
     */
    private void imageGetPhotoImageXOneToFourFromGalleryIntent (int iRequestNumber) {
        if (bSampleDataRecord) {
            Toast.makeText(this, "Sample data images can't be replaced.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), iRequestNumber);
        }
    }

    /**
     * When the path set before launch is non-empty, shows the new photo 1 thumbnail and moves
     * focus to its comment box.
     */
    private void imageHandleCameraImage1From_onActivityResult() {

        if (strCurrentTrackedItemImage1FilePath != null) {
            if (strCurrentTrackedItemImage1FilePath.length() > 0) {
                imageSetImage1ViewThumbnailContents();
                oetImage1Comments.requestFocus();
            }
        }

    }

    /**
     * Shows the photo 2 thumbnail and focuses its comment box, under the same condition as photo
     * 1.
     */
    private void imageHandleCameraImage2From_onActivityResult() {

        if (strCurrentTrackedItemImage2FilePath != null) {
            if (strCurrentTrackedItemImage2FilePath.length() > 0) {
                imageSetImage2ViewThumbnailContents();
                oetImage2Comments.requestFocus();
            }
        }

    }

    /**
     * Handles a gallery result for photo 1 the same way as a camera result, using the path
     * onActivityResult just read from the MediaStore.
     */
    private void imageHandleGalleryImage1From_onActivityResult() {
        if (strCurrentTrackedItemImage1FilePath != null) {
            if (strCurrentTrackedItemImage1FilePath.length() > 0) {
                imageSetImage1ViewThumbnailContents();
                oetImage1Comments.requestFocus();
            }
        }
    }

    /**
     * Handles a gallery result for photo 2 the same way, using the path onActivityResult just
     * stored.
     */
    private void imageHandleGalleryImage2From_onActivityResult() {
        if (strCurrentTrackedItemImage2FilePath != null) {
            if (strCurrentTrackedItemImage2FilePath.length() > 0) {
                imageSetImage2ViewThumbnailContents();
                oetImage2Comments.requestFocus();
            }
        }
    }

    /**
     * Shows the sample resource picture in slot 1 and hides slot 2, then blanks both paths so that
     * a save stores no file path for a sample record. For an indicator other than the zebra, only
     * the blanking and enabling run.
     */
    private void imageSetForSampleData(String strItemToShow) {
        if (strItemToShow.equalsIgnoreCase(strSample1OneZebra)) {
            oivItemImage1View.setImageResource(R.drawable.sample1onezebra);
            oivItemImage1View.setVisibility(View.VISIBLE);
            oivItemImage2View.setVisibility(View.GONE);
            oetImage1Comments.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.GONE);
        }
        oetItemImage1FilePath.setText("");
        oetItemImage2FilePath.setText("");
        strCurrentTrackedItemImage1FilePath = "";
        strCurrentTrackedItemImage2FilePath = "";
        oivItemImage1View.setEnabled(true);
        oivItemImage2View.setEnabled(true);
    }

    /**
     * Shows or hides the whole photo 1 slot depending on whether the path names an existing file.
     * A missing file, such as a gallery picture deleted since, hides the thumbnail, Remove button
     * and comment box but keeps the path.
     */
    private void imageSetImage1ViewThumbnailContents() {
        File ofFileToBeDisplayed = new File(strCurrentTrackedItemImage1FilePath);
        if (!ofFileToBeDisplayed.exists()) {
            oivItemImage1View.setVisibility(View.GONE);
            obDeleteImage1OnEditScreen.setVisibility(View.GONE);
            oetImage1Comments.setVisibility(View.GONE);
        } else {
            Bitmap obmRotatedScaledDownBitmap = getImageXScaledDownAndRotatedForScreenDisplay(strCurrentTrackedItemImage1FilePath);
            oivItemImage1View.setImageBitmap(obmRotatedScaledDownBitmap);
            oivItemImage1View.setVisibility(View.VISIBLE);
            obDeleteImage1OnEditScreen.setVisibility(View.VISIBLE);
            oetImage1Comments.setVisibility(View.VISIBLE); // as there is a comment allowed for each image.
        }
    }

    /**
     * Shows or hides the photo 2 slot by the same existence check, using photo 2's views and path
     * holder.
     */
    private void imageSetImage2ViewThumbnailContents() {
        File ofFileToBeDisplayed = new File(strCurrentTrackedItemImage2FilePath);
        if (!ofFileToBeDisplayed.exists()) {
            oivItemImage2View.setVisibility(View.GONE);
            obDeleteImage2OnEditScreen.setVisibility(View.GONE);
            oetImage2Comments.setVisibility(View.GONE);
        } else {
            Bitmap obmRotatedScaledDownBitmap = getImageXScaledDownAndRotatedForScreenDisplay(strCurrentTrackedItemImage2FilePath);
            oivItemImage2View.setImageBitmap(obmRotatedScaledDownBitmap);
            oivItemImage2View.setVisibility(View.VISIBLE);
            obDeleteImage2OnEditScreen.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts with both photo slots, both comment boxes, the View PDF button and the audit trail
     * hidden. Delete is made INVISIBLE rather than GONE, so it still keeps its space in the
     * layout.
     */
    private void initialiseAddMode() {

        oetItemImage1FilePath.setText(null);
        oivItemImage1View.setVisibility(View.GONE);
        obDeleteImage1OnEditScreen.setVisibility(View.GONE);
        oetImage1Comments.setVisibility(View.GONE);
        oetItemImage2FilePath.setText(null);
        oivItemImage2View.setVisibility(View.GONE);
        obDeleteImage2OnEditScreen.setVisibility(View.GONE);
        oetImage2Comments.setVisibility(View.GONE);
        obDeleteTrackedItem.setVisibility(View.INVISIBLE);
        obViewThePDF.setVisibility(View.GONE);
        ollLinearLayoutAuditTrailOnEditScreen.setVisibility(View.GONE);

    }

    /**
     * Shows the audit trail, loads the row named by the rowId extra, then sets the keyboard state:
     * hidden unless the focus extra is "quantity".
     */
    private void initialiseEditMode() {
        ollLinearLayoutAuditTrailOnEditScreen.setVisibility(View.VISIBLE);
         strTrackedItemRowId = getIntent().getExtras().getString("rowId");
         loadTrackedItemInfoFromSQLDB();
        if (strFocusRequested != null) {
            if (strFocusRequested.trim().equalsIgnoreCase("quantity")) {
                // Leave the keyboard as it is
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Treats null, empty and whitespace-only text alike as blank.
     */
    private static boolean isNullOrBlank(String s)
    {
        return (s==null || s.trim().equals(""));
    }

    /**
     * Queries one row by id and copies its columns into the form, using the same column mapping
     * the save writes. Nothing happens if the query returns null. moveToFirst is not checked, so
     * the row is expected to exist.
     */
    private void loadTrackedItemInfoFromSQLDB() {
        String[] projection;
        projection = new String [] {
                "_id", "pseudo_table", "tracking_category",
                "tracked_item_value", "tracked_item_category", "date_created",
                "date_updated", "date_time_begin", "date_time_end",
                "tracked_item_quantity", "tracked_item_description", "duration_seconds",
                "my_pk", "parent_pk", "parent_id",
                "image_file_path", "number_int_01",
                "number_real_01", "pleased_rating",
                "sub_category", "tags",
                "text01", "text02",
                "seq_rev_chron", "latitude",
                "longitude"
        };

        Uri uri;

        uri = Uri.parse(DJDBContentProvider.CONTENT_URI + "/" + strTrackedItemRowId);
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();

            String strWhoFor;
            String strEventName;
            String strEventDate;
            String strStore;
            String strQuantity;
            String strCostPerItem;
            String strDateTimeBegin;
            String strArchived;
            String strPurchased;
            String strImage1FilePath;
            String strImage2FilePath;
            String strImage1Comments;
            String strImage2Comments;
            String strItemWebHyperlink;
            String strItemValueFromCursor;
            String strDateCreated;
            String strDateUpdated;
            String strTrackedItemRowId;

            strItemValueFromCursor = cursor.getString(cursor.getColumnIndexOrThrow("tracked_item_value"));
            oetItemTrackedItemName.setText(strItemValueFromCursor);

            bSampleDataRecord = false;
            strSampleXIndicator = "";
            // Any name containing "(sample data" marks a sample record, but only the exact zebra
            // name selects an image.
            if (strItemValueFromCursor.toLowerCase().contains(strSampleData.toLowerCase())) {
                bSampleDataRecord = true;
                if (strItemValueFromCursor.equalsIgnoreCase("A zebra soft toy (sample data)")) {
                    strSampleXIndicator = strSample1OneZebra;
                }
            }

            strWhoFor = cursor.getString(cursor.getColumnIndexOrThrow("tracked_item_category"));
            // date_time_begin is read twice: once for the event date fields and once for
            // oetDateTimeBeginOnEditScreen.
            strEventDate = cursor.getString(cursor.getColumnIndexOrThrow("date_time_begin"));
            strDateTimeBegin = cursor.getString(cursor.getColumnIndexOrThrow("date_time_begin"));
            strEventName = cursor.getString(cursor.getColumnIndexOrThrow("tracking_category"));
            strStore = cursor.getString(cursor.getColumnIndexOrThrow("tracked_item_description"));
            strQuantity = cursor.getString(cursor.getColumnIndexOrThrow("tracked_item_quantity"));
            strCostPerItem = cursor.getString(cursor.getColumnIndexOrThrow("number_real_01"));
            strArchived = cursor.getString(cursor.getColumnIndexOrThrow("tags"));
            strPurchased = cursor.getString(cursor.getColumnIndexOrThrow("text01"));
            strImage1FilePath = cursor.getString(cursor.getColumnIndexOrThrow("image_file_path"));
            strImage2FilePath = cursor.getString(cursor.getColumnIndexOrThrow("text02"));
            strImage1Comments = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
            strImage2Comments = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));
            strItemWebHyperlink = cursor.getString(cursor.getColumnIndexOrThrow("sub_category"));

            strDateCreated = cursor.getString(cursor.getColumnIndexOrThrow("date_created"));
            strDateUpdated = cursor.getString(cursor.getColumnIndexOrThrow("date_updated"));

            strTrackedItemRowId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            strMyPKFromCursor = cursor.getString(cursor.getColumnIndexOrThrow("my_pk"));

            oetWWIGTEventName.setText(strEventName);
            // With a saved event name, a tap edits the field directly; with an empty one, a tap
            // opens the occasion chooser instead.
            if (strEventName.length() > 0) {
                oetWWIGTEventName.setFocusableInTouchMode(true);
            }
            // The friendly field first gets the raw yyyy-MM-dd text. When a date exists,
            // updateEventDate below replaces it with the long form.
            oetWWIGTEventDateFriendly.setText(strEventDate);
            oetWWIGTEventDateyyyyMMdd.setText(strEventDate);

            // Set the calendar used by the date picker to the stored event date, or to today if there is none.
            int iYYYY = iThisYearyyyy;
            int iMM = iTodayMM;
            int iDD = iTodayDD;
            // Worked example: a stored value whose characters 5 to 6 are 03 sets Calendar.MONTH to
            // 2. An empty value leaves the calendar on today and the date fields empty.
            if ((strEventDate != null) && (!strEventDate.equalsIgnoreCase(""))) {
                iYYYY = Integer.parseInt(strEventDate.substring(0, 4));
                iMM = Integer.parseInt(strEventDate.substring(5, 7));
                iDD = Integer.parseInt(strEventDate.substring(8, 10));
                ocCalendarEventDate.set(Calendar.YEAR, iYYYY);
                ocCalendarEventDate.set(Calendar.MONTH, iMM - 1); // Calendar months start at zero
                ocCalendarEventDate.set(Calendar.DAY_OF_MONTH, iDD);
                updateEventDate();
            } else {
                ocCalendarEventDate.set(Calendar.YEAR, iYYYY);
                ocCalendarEventDate.set(Calendar.MONTH, iMM - 1); // Calendar months start at zero
                ocCalendarEventDate.set(Calendar.DAY_OF_MONTH, iDD);
            }

            oetImage1Comments.setText(strImage1Comments);
            oetImage2Comments.setText(strImage2Comments);
            oetItemWebHyperlink.setText(strItemWebHyperlink);
            oetWWIGTWhoFor.setText(strWhoFor);
            oetWWIGTStore.setText(strStore);
            oetWWIGTQuantity.setText(strQuantity);
            oetWWIGTCostPerItem.setText(strCostPerItem);
            oetDateTimeBeginOnEditScreen.setText(strDateTimeBegin);

            // null, or any value other than "archived" in any case, leaves the box unchecked. The
            // purchased box below works the same way.
            oetTrackedItemIsArchived.setText(strArchived);
            if (strArchived != null) {
                if (strArchived.equalsIgnoreCase("archived")) {
                    ocbItemArchivedFlag.setChecked(true);
                } else {
                    ocbItemArchivedFlag.setChecked(false);
                }
            } else {
                ocbItemArchivedFlag.setChecked(false);
            }
            oetWWIGTPurchased.setText(strPurchased);
            if (strPurchased != null) {
                if (strPurchased.equalsIgnoreCase("purchased")) {
                    ocbItemPurchasedFlag.setChecked(true);
                } else {
                    ocbItemPurchasedFlag.setChecked(false);
                }
            } else {
                ocbItemPurchasedFlag.setChecked(false);
            }

            // A non-empty path loses any file: prefix and goes into both holders before the
            // thumbnail is built. An empty or null path hides the slot and disables the image
            // view, unless this is a sample record, which gets the resource picture instead.
            if (strImage1FilePath != null) {
                if (strImage1FilePath.length() > 0) {
                    if (strImage1FilePath.substring(0,5).equalsIgnoreCase("file:")) {
                        strImage1FilePath = strImage1FilePath.substring(5);
                    }
                    oetItemImage1FilePath.setText(strImage1FilePath);
                    strCurrentTrackedItemImage1FilePath = strImage1FilePath;
                    imageSetImage1ViewThumbnailContents();
                    oivItemImage1View.setEnabled(true);
                } else {
                    if (bSampleDataRecord) {
                        imageSetForSampleData(strSampleXIndicator);
                    } else {
                        oetItemImage1FilePath.setText(null);
                        oivItemImage1View.setVisibility(View.GONE);
                        obDeleteImage1OnEditScreen.setVisibility(View.GONE);
                        oetImage1Comments.setVisibility(View.GONE);
                        oivItemImage1View.setEnabled(false);
                        strCurrentTrackedItemImage1FilePath = null;
                    }
                }
            } else {
                if (bSampleDataRecord) {
                    imageSetForSampleData(strSampleXIndicator);
                } else {
                    oetItemImage1FilePath.setText(null);
                    oivItemImage1View.setVisibility(View.GONE);
                    obDeleteImage1OnEditScreen.setVisibility(View.GONE);
                    oetImage1Comments.setVisibility(View.GONE);
                    oivItemImage1View.setEnabled(false);
                    strCurrentTrackedItemImage1FilePath = null;
                }
            }

            if (strImage2FilePath != null) {
                if (strImage2FilePath.length() > 0) {
                    if (strImage2FilePath.substring(0,5).equalsIgnoreCase("file:")) {
                        strImage2FilePath = strImage2FilePath.substring(5);
                    }
                    oetItemImage2FilePath.setText(strImage2FilePath);
                    strCurrentTrackedItemImage2FilePath = strImage2FilePath;
                    imageSetImage2ViewThumbnailContents();
                    oivItemImage2View.setEnabled(true);
                } else {
                    if (bSampleDataRecord) {
                        imageSetForSampleData(strSampleXIndicator);
                    } else {
                        oetItemImage2FilePath.setText(null);
                        oivItemImage2View.setVisibility(View.GONE);
                        obDeleteImage2OnEditScreen.setVisibility(View.GONE);
                        oetImage2Comments.setVisibility(View.GONE);
                        oivItemImage2View.setEnabled(false);
                        strCurrentTrackedItemImage2FilePath = null;
                    }
                }
            } else {
                if (bSampleDataRecord) {
                    imageSetForSampleData(strSampleXIndicator);
                } else {
                    oetItemImage2FilePath.setText(null);
                    oivItemImage2View.setVisibility(View.GONE);
                    obDeleteImage2OnEditScreen.setVisibility(View.GONE);
                    oetImage2Comments.setVisibility(View.GONE);
                    oivItemImage2View.setEnabled(false);
                    strCurrentTrackedItemImage2FilePath = null;
                }
            }

            // The audit trail shows the created and updated times through
            // getDateTimeInFriendlyFormat, then the row id.
            otvDateTimeCreatedFriendlyDisplay.setText(getDateTimeInFriendlyFormat(strDateCreated));
            otvDateTimeLastUpdatedFriendlyDisplay.setText(getDateTimeInFriendlyFormat(strDateUpdated));
            otvRowIdInAuditTrail.setText(strTrackedItemRowId);
            // The cursor is closed only after every value has been copied out.
            cursor.close();
        }

    }

    private void updateEventDate() {
        // Shows the calendar's event date on screen, and fills in the event name for well-known dates if it is empty.
        Date odEventDate = ocCalendarEventDate.getTime();
        if ((odEventDate != null)) {
            SimpleDateFormat osdfFormatyyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
            String strDateyyyyMMdd = osdfFormatyyyyMMdd.format(odEventDate);
            // A calendar that formats as the one excluded date in this check leaves both date
            // fields and the name unchanged.
            if (!strDateyyyyMMdd.equalsIgnoreCase("2000-01-01")) {
                oetWWIGTEventDateyyyyMMdd.setText(strDateyyyyMMdd);
                String strEventNameCheckWhenDateUpdated;
                String strYYYY;
                String strMMDD;
                // The long form EEEE MMMM dd, yyyy spells out the weekday and month names in the
                // default locale, with a two-digit day.
                SimpleDateFormat osdfFormatdddmmmmyyyy = new SimpleDateFormat("EEEE MMMM dd, yyyy");
                oetWWIGTEventDateFriendly.setText(osdfFormatdddmmmmyyyy.format(odEventDate));

                strYYYY = strDateyyyyMMdd.substring(0,4);
                // Characters 5 to 9 of the yyyy-MM-dd string give the MM-dd key matched below. A
                // name is filled in only when the event name is empty, so text the user typed is
                // kept.
                strMMDD = strDateyyyyMMdd.substring(5,10);
                strEventNameCheckWhenDateUpdated = oetWWIGTEventName.getText().toString().trim();
                if ((strEventNameCheckWhenDateUpdated ==null) || (strEventNameCheckWhenDateUpdated.equalsIgnoreCase(""))) {
                    if (strMMDD.equalsIgnoreCase("12-25")) {
                        oetWWIGTEventName.setText("Christmas " + strYYYY);
                    }
                    if (strMMDD.equalsIgnoreCase("02-14")) {
                        oetWWIGTEventName.setText("Valentines Day " + strYYYY);
                    }
                    if (strMMDD.equalsIgnoreCase("01-01")) {
                        oetWWIGTEventName.setText("New Year " + strYYYY);
                    }
                }

            }
        }

    }
}
