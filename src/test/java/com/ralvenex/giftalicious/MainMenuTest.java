/*
 * Robolectric tests that drive the home screen through the real launcher entry and the real
 * content provider. setUp resets the static premium flag, limit and count in GlobalVariables, so
 * each test starts from the same values, and sets a known ANDROID_ID. Gifts are inserted directly
 * through the ContentResolver. launch() then resolves and starts the activity the manifest marks
 * MAIN/LAUNCHER. The checks cover the list contents and order, the intents sent on clicks, and the
 * free-limit toast.
 */
package com.ralvenex.giftalicious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvenex.giftalicious.data.DJDBContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void setUp() {
        GlobalVariables.gvbIsPremium = false;
        GlobalVariables.gviRecordLimitXXor999999 = 20;
        GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount = 0;
        // The launcher copies this value into gvstrDeviceIDKey in onCreate, and the first test
        // checks that it did.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    /** Starts the app as the launcher does: the MAIN/LAUNCHER activity that the manifest names. */
    private static ActivityController<? extends Activity> launch() throws Exception {
        // setPackage limits the query to this app, and the assertion requires exactly one
        // MAIN/LAUNCHER activity. A second launcher entry in the manifest therefore fails every
        // test that launches.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        // The class is loaded by the name the package manager returns. setup() runs create, start
        // and resume, so onResume's queries have already filled the list and the count before any
        // check.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    private static void idle() {
        // Runs queued main-looper work, so that posted actions finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long insertGift(String name, String whoFor, String date) {
        ContentValues values = new ContentValues();
        // Marks the row as a gift idea. Other rows in the same table carry other pseudo_table
        // values, such as the deletion history.
        values.put("pseudo_table", "giftaliciouspseudotable");
        values.put("tracked_item_value", name);
        values.put("tracked_item_category", whoFor);
        values.put("date_time_begin", date);
        values.put("tags", "");
        values.put("date_created", "2026-01-05 10:00:00.000");
        // The provider returns a URI whose last segment is the new row id, and that segment is
        // parsed back to a long.
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(DJDBContentProvider.CONTENT_URI, values).getLastPathSegment());
    }

    private static ListView list(Activity menu) {
        return (ListView) menu.findViewById(R.id.vlvGiftIdeas);
    }

    private static View row(Activity menu, int position) {
        ListView list = list(menu);
        // The list is measured and laid out by hand at 480 by 800 so that it creates child row
        // views. Without a layout pass, getChildAt has no children to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void launcherListsTheGiftIdeasAndARowOpensItForEditing() throws Exception {
        insertGift("Kite", "Amy", "2026-03-01");
        long zebra = insertGift("Zebra", "Ann", "2025-12-25");
        Activity menu = launch().get();
        assertEquals("a1b2c3", GlobalVariables.gvstrDeviceIDKey);
        assertEquals(2, GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount);
        assertEquals(2, list(menu).getAdapter().getCount());
        // Zebra was inserted second but is shown first, so the list is not in insert order. With
        // these two rows, the one with the earlier event date comes first.
        View first = row(menu, 0);
        assertEquals("Zebra", ((TextView) first.findViewById(R.id.vtvItemName)).getText().toString());
        assertEquals("Ann", ((TextView) first.findViewById(R.id.vtvWhoFor)).getText().toString());
        assertEquals("2025-12-25", ((TextView) first.findViewById(R.id.vtvEventDate)).getText().toString());

        // Clicking with the adapter's item id for position 0 reaches onItemClick, which must pass
        // Zebra's row id, not the position.
        list(menu).performItemClick(first, 0, list(menu).getItemIdAtPosition(0));
        Intent edit = shadowOf(menu).getNextStartedActivity();
        assertEquals(TrackedItemEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("mode"));
        assertEquals(String.valueOf(zebra), edit.getStringExtra("rowId"));
    }

    @Test
    public void anIdeaAddedFromTheLauncherShowsWhenItComesBack() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity menu = controller.get();
        menu.findViewById(R.id.vbAddGiftIdea).performClick();
        Intent add = shadowOf(menu).getNextStartedActivity();
        assertEquals("add", add.getStringExtra("mode"));

        // The menu is paused and stopped while the edit screen runs. restart().resume() then fires
        // onResume and its reload, as returning from the add screen would.
        controller.pause().stop();
        TrackedItemEdit edit = Robolectric.buildActivity(TrackedItemEdit.class, add).setup().get();
        ((TextView) edit.findViewById(R.id.vetItemTrackedItemName)).setText("Kite");
        edit.findViewById(R.id.vbSaveTrackedItemOnEditScreen).performClick();
        // Lets any work posted by the save finish before the menu resumes.
        idle();
        controller.restart().resume();
        assertEquals(1, list(menu).getAdapter().getCount());
        assertEquals(1, GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount);
    }

    @Test
    public void addingStopsAtTheFreeLimitCountedFromTheDatabase() throws Exception {
        // With a limit of 2, one of the two rows below is archived. The list then shows one row,
        // but the count used for the limit is two, which reaches the limit.
        GlobalVariables.gviRecordLimitXXor999999 = 2;
        insertGift("Kite", "Amy", "2026-03-01");
        ContentValues archived = new ContentValues();
        archived.put("tags", "archived");
        long zebra = insertGift("Zebra", "Ann", "2025-12-25");
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(android.net.Uri.parse(DJDBContentProvider.CONTENT_URI + "/" + zebra), archived, null, null);
        Activity menu = launch().get();
        assertEquals(1, list(menu).getAdapter().getCount());
        // The record count includes archived rows, while the list leaves them out.
        assertEquals(2, GlobalVariables.gviTotalUserEnteredGiftIdeasRecordCount);
        menu.findViewById(R.id.vbAddGiftIdea).performClick();
        assertEquals("You have reached your maximum number of free records.", ShadowToast.getTextOfLatestToast());
        // The toast is the only effect, and no activity was started.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Setting the premium flag alone, with the count still at the limit, lets the add screen
        // open.
        GlobalVariables.gvbIsPremium = true;
        menu.findViewById(R.id.vbAddGiftIdea).performClick();
        assertEquals("add", shadowOf(menu).getNextStartedActivity().getStringExtra("mode"));
    }

    @Test
    public void thePasswordControlOpensThePasswordScreen() throws Exception {
        Activity menu = launch().get();
        menu.findViewById(R.id.vbPassword).performClick();
        assertEquals(PasswordSet.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
