/*
 * Robolectric tests for the password screen, using the giftaliciousPrefsFile shared preferences
 * where the screen keeps its password, security question and answer. With no stored password, the
 * screen shows its set-up views and checks each field before saving. With a password stored, it
 * hides those views and shows a dialog whose positive, negative and neutral buttons check the
 * password, leave, or ask the security question. open() idles the looper so that dialog is already
 * showing, and answerDialog types into the latest dialog and presses one of its buttons. Tests set
 * up state by writing the preference keys directly.
 */
package com.ralvenex.giftalicious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordSetTest {

    /**
     * The set-up views: visible when no password is stored and hidden when one is. The tests check
     * both directions.
     */
    private static final int[] SET_UP_VIEWS = {
            R.id.vtvInstructionsWhenPasswordNotSetYet, R.id.vetPasswordNewOne, R.id.vetPasswordNewTwo,
            R.id.vtvInstructionsSecurityQuestionWhenPasswordNotSetYet, R.id.vetSecurityQuestion,
            R.id.vetSecurityQuestionAnswer, R.id.vbSavePasswordDetails, R.id.vbCancelOnPasswordScreen };

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The same file and keys the screen uses, so a test can seed a stored password and read
        // back what the screen saved.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("giftaliciousPrefsFile", Context.MODE_PRIVATE);
    }

    private static PasswordSet open() {
        PasswordSet screen = Robolectric.buildActivity(PasswordSet.class).setup().get();
        // Idling lets a dialog that the screen posts on start be shown before the test looks for
        // it.
        idle();
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(PasswordSet screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static int visibility(PasswordSet screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    private void storePassword() {
        // commit, unlike apply, writes synchronously, so the screen opened next sees these values.
        prefs.edit().putString("password", "secret").putString("security question", "First pet?")
                .putString("security question answer", "Rex").commit();
    }

    /** Types into the dialog that is showing and presses one of its buttons. */
    private static AlertDialog answerDialog(String typed, int button) {
        // The latest dialog must be a support AlertDialog. The security-question dialog must hold
        // the same input field id as the password dialog, because answerDialog is used on both.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.vetPasswordEnteredByUserOnPopUpDialogueBox)).setText(typed);
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    // ---- J11 set

    @Test
    public void withNoPasswordTheSetUpViewsShowAndSavingStoresAllThreeKeys() {
        PasswordSet screen = open();
        for (int id : SET_UP_VIEWS) {
            assertEquals(View.VISIBLE, visibility(screen, id));
        }
        assertEquals(View.GONE, visibility(screen, R.id.vbRemovePassword));
        // No dialog appears when no password is stored.
        assertNull(ShadowDialog.getLatestDialog());

        type(screen, R.id.vetPasswordNewOne, "secret");
        type(screen, R.id.vetPasswordNewTwo, "secret");
        type(screen, R.id.vetSecurityQuestion, "First pet?");
        type(screen, R.id.vetSecurityQuestionAnswer, "Rex");
        screen.findViewById(R.id.vbSavePasswordDetails).performClick();
        assertEquals("secret", prefs.getString("password", null));
        assertEquals("First pet?", prefs.getString("security question", null));
        assertEquals("Rex", prefs.getString("security question answer", null));
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
        // A successful save shows a toast and finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachBlankFieldAndAMismatchIsRefusedWithItsToast() {
        PasswordSet screen = open();
        // Each row is password, repeat, question, answer and the expected toast. Each row fills
        // enough to pass the checks before it and fail the next one. A question of a single space
        // is refused like a blank one, so the fields are trimmed before the empty check.
        String[][] steps = {
                { "", "", "", "", "Please enter the new password." },
                { "a", "", "", "", "Please enter the password a second time." },
                { "a", "b", "", "", "The two passwords are different. Please try again." },
                { "a", "a", " ", "", "Please enter the security question." },
                { "a", "a", "Q", "", "Please enter the security question's answer." } };
        for (String[] step : steps) {
            type(screen, R.id.vetPasswordNewOne, step[0]);
            type(screen, R.id.vetPasswordNewTwo, step[1]);
            type(screen, R.id.vetSecurityQuestion, step[2]);
            type(screen, R.id.vetSecurityQuestionAnswer, step[3]);
            screen.findViewById(R.id.vbSavePasswordDetails).performClick();
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts stored anything or closed the screen.
        assertFalse(prefs.contains("password"));
        assertFalse(screen.isFinishing());

        // A mismatch also empties both password fields, so the user types both again.
        type(screen, R.id.vetPasswordNewOne, "a");
        type(screen, R.id.vetPasswordNewTwo, "b");
        screen.findViewById(R.id.vbSavePasswordDetails).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.vetPasswordNewOne)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.vetPasswordNewTwo)).getText().toString());
    }

    @Test
    public void backWithAFirstPasswordTypedSavesAndCancelLeavesWithoutSaving() {
        PasswordSet screen = open();
        type(screen, R.id.vetPasswordNewOne, "secret");
        type(screen, R.id.vetPasswordNewTwo, "secret");
        type(screen, R.id.vetSecurityQuestion, "First pet?");
        type(screen, R.id.vetSecurityQuestionAnswer, "Rex");
        // Back with every field filled saves in the same way as the save button.
        screen.onBackPressed();
        assertEquals("secret", prefs.getString("password", null));
        assertTrue(screen.isFinishing());

        // Clearing the file returns the screen to set-up mode. Cancel then leaves without saving,
        // even with a password typed.
        prefs.edit().clear().commit();
        screen = open();
        type(screen, R.id.vetPasswordNewOne, "secret");
        screen.findViewById(R.id.vbCancelOnPasswordScreen).performClick();
        assertFalse(prefs.contains("password"));
        assertTrue(screen.isFinishing());
    }

    // ---- J12 check

    @Test
    public void theRightPasswordShowsTheQuestionAnswerAndRemove() {
        storePassword();
        PasswordSet screen = open();
        for (int id : SET_UP_VIEWS) {
            assertEquals(View.GONE, visibility(screen, id));
        }
        // The correct password fills the set-up fields with the stored question and answer, shows
        // the remove button, and keeps the screen open.
        answerDialog("secret", DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, visibility(screen, R.id.vetSecurityQuestion));
        assertEquals("First pet?", ((TextView) screen.findViewById(R.id.vetSecurityQuestion)).getText().toString());
        assertEquals("Rex", ((TextView) screen.findViewById(R.id.vetSecurityQuestionAnswer)).getText().toString());
        assertEquals(View.VISIBLE, visibility(screen, R.id.vbRemovePassword));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aWrongBlankOrCancelledPasswordCloses() {
        storePassword();
        PasswordSet screen = open();
        // A wrong password shows a toast and closes. A blank one closes. The negative button
        // closes even with the right password typed, and remove stays hidden.
        answerDialog("wrong", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Password invalid.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        screen = open();
        answerDialog("", DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        screen = open();
        answerDialog("secret", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
        assertEquals(View.GONE, visibility(screen, R.id.vbRemovePassword));
    }

    // ---- J13 forgotten

    @Test
    public void forgottenPasswordIsToldForTheRightAnswerAndAWrongOneCloses() {
        storePassword();
        PasswordSet screen = open();
        // The neutral button on the password dialog opens a second dialog, which shows the stored
        // question in its prompt label.
        AlertDialog check = answerDialog("", DialogInterface.BUTTON_NEUTRAL);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // Compared by identity: a new dialog must have replaced the password check.
        assertFalse(check == question);
        assertEquals("First pet?", ((TextView) question.findViewById(R.id.vtvLabelPromptForUserInput)).getText().toString());
        answerDialog("Rex", DialogInterface.BUTTON_POSITIVE);
        // A correct answer shows the stored password in a toast, leaves the screen open with
        // remove showing, and fills in the answer field.
        assertEquals("Your password is: secret", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(screen, R.id.vbRemovePassword));
        assertEquals("Rex", ((TextView) screen.findViewById(R.id.vetSecurityQuestionAnswer)).getText().toString());
        assertFalse(screen.isFinishing());

        screen = open();
        answerDialog("", DialogInterface.BUTTON_NEUTRAL);
        answerDialog("Fido", DialogInterface.BUTTON_POSITIVE);
        // A wrong answer shows a toast and closes the screen.
        assertEquals("Answer invalid.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // The answer was saved as typed, with a trailing space, and the one typed now is trimmed.
        prefs.edit().putString("security question answer", "Rex ").commit();
        screen = open();
        answerDialog("", DialogInterface.BUTTON_NEUTRAL);
        // The check passes, so the comparison ignores the trailing space on the stored answer as
        // well as on the typed one.
        answerDialog("Rex", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your password is: secret", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    // ---- J14 remove

    @Test
    public void removeClearsThePasswordAndTheScreenAsksForANewOneNextTime() {
        storePassword();
        PasswordSet screen = open();
        answerDialog("secret", DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.vbRemovePassword).performClick();
        // Remove keeps the keys. The password becomes the text "password not set yet", and the
        // question and answer become empty strings.
        assertEquals("password not set yet", prefs.getString("password", null));
        assertEquals("", prefs.getString("security question", null));
        assertEquals("", prefs.getString("security question answer", null));
        assertEquals("Password and security question have been removed.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // On reopening, set-up mode shows again, so that text counts as no password stored.
        screen = open();
        for (int id : SET_UP_VIEWS) {
            assertEquals(View.VISIBLE, visibility(screen, id));
        }
    }
}
