/*
 * Shows the home screen: a list of gift ideas read from the content provider, a button that opens
 * TrackedItemEdit in add mode unless the free-record limit is reached, and a button that opens
 * PasswordSet. onCreate stores the device's ANDROID_ID in GlobalVariables and wires the views
 * once. onResume reloads both the record count and the list on each return, so the limit check in
 * clickedAddGiftIdea sees the latest count. Tapping a row opens TrackedItemEdit in edit mode with
 * that row's _id. The adapter owns the list cursor, and onDestroy releases it.
 */
package com.ralvenex.giftalicious;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ralvenex.giftalicious.data.DJDBContentProvider;

/**
 * The activity is its own click listener for both buttons and its own item listener for the list,
 * so onClick tells the buttons apart by view id.
 */
public class MainMenu extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button obAddGiftIdea;
    private Button obPassword;
    private ListView olvGiftIdeas;
    /**
     * Created with no cursor. loadGiftIdeas swaps one in on each resume, and each row binds three
     * cursor columns to the three text views of main_menu_row.
     */
    private SimpleCursorAdapter oscaGiftIdeas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.Violet));
        setSupportActionBar(toolbar);

        // The device key is the first part of every my_pk.
        GlobalVariables.gvstrDeviceIDKey = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Must run after setContentView, because it looks up views in the inflated layout.
        findViewsAndSetListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded each time the screen shows, so the count and the list are fresh after an add,
        // edit or delete.
        loadNumberOfUserEnteredRecords();
        loadGiftIdeas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vbAddGiftIdea:
                clickedAddGiftIdea();
                break;
            case R.id.vbPassword:
                startActivity(new Intent(this, PasswordSet.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is the row's _id taken from the cursor adapter, not the list position.
        // TrackedItemEdit receives it as a string under rowId, with mode set to edit.
        Intent iWWIGTItemEdit = new Intent(this, TrackedItemEdit.class);
        Bundle bExtras = new Bundle();
        bExtras.putString("mode", "edit");
        bExtras.putString("rowId", String.valueOf(id));
        iWWIGTItemEdit.putExtras(bExtras);
        startActivity(iWWIGTItemEdit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null makes the adapter close the cursor it holds, so the last query's cursor is
        // not left open.
        oscaGiftIdeas.changeCursor(null);
    }

    /**
     * A free user at or past the limit gets a toast and no screen. With limit 20, a count of 20 is
     * refused while 19 still opens the add screen. When premium is set, the count is not checked.
     */
    private void clickedAddGiftIdea() {
        // The free version stops adding at the record limit.
        if (!GlobalVariables.gvbIsPremium
                && GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount >= GlobalVariables.gviRecordLimitXXor999999) {
            Toast.makeText(this, "You have reached your maximum number of free records.", Toast.LENGTH_LONG).show();
        } else {
            Intent iWWIGTItemEdit = new Intent(this, TrackedItemEdit.class);
            Bundle bExtras = new Bundle();
            bExtras.putString("mode", "add");
            iWWIGTItemEdit.putExtras(bExtras);
            startActivity(iWWIGTItemEdit);
        }
    }

    private void findViewsAndSetListeners() {
        obAddGiftIdea = (Button) findViewById(R.id.vbAddGiftIdea);
        obAddGiftIdea.setOnClickListener(this);
        obPassword = (Button) findViewById(R.id.vbPassword);
        obPassword.setOnClickListener(this);

        olvGiftIdeas = (ListView) findViewById(R.id.vlvGiftIdeas);
        // The from-columns must match the cursor returned by the Items_main_menu_26 query. Flags 0
        // registers no content observer, so the list refreshes only through loadGiftIdeas.
        oscaGiftIdeas = new SimpleCursorAdapter(this, R.layout.main_menu_row, null,
                new String[] { "tracked_item_value", "tracked_item_category", "begindateyyyyMMdd" },
                new int[] { R.id.vtvItemName, R.id.vtvWhoFor, R.id.vtvEventDate }, 0);
        olvGiftIdeas.setAdapter(oscaGiftIdeas);
        olvGiftIdeas.setOnItemClickListener(this);
    }

    private void loadGiftIdeas() {
        // Every gift idea that is not archived, in the provider's default order.
        Uri uri = Uri.parse(DJDBContentProvider.CONTENT_URI + "/Items_main_menu_26");
        // The two selection arguments, a percent-sign pattern and an empty string, are handed to
        // the provider with this path. The projection and sort order come from the provider.
        Cursor cursor = getContentResolver().query(uri, null, null, new String[] { "%%", "" }, null);
        oscaGiftIdeas.changeCursor(cursor);
    }

    private void loadNumberOfUserEnteredRecords() {
        // The free-record limit checks compare against this count.
        Uri uri = Uri.parse(DJDBContentProvider.CONTENT_URI + "/Number_of_user_entered_records_28");
        // If the query returns null or no rows, the global count keeps its previous value.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider's result has no Count_id column.
                GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount = cursor.getInt(cursor.getColumnIndexOrThrow("Count_id"));
            }
            cursor.close();
        }
    }
}
