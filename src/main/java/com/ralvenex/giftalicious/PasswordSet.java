package com.ralvenex.giftalicious;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lets the user set, check or remove the app password, its security question and its answer. All
 * three are kept as strings in the private preferences file "giftaliciousPrefsFile" under the keys
 * "password", "security question" and "security question answer". The stored text "password not
 * set yet" marks that no password exists.
 */
public class PasswordSet extends AppCompatActivity implements View.OnClickListener
{

    //	create references for the graphical user interface objects
    private Button obForgotPasswordOnPasswordScreen;
    private Button obCancelOnPasswordScreen;
    private Button obSavePasswordDetails;
    private Button obCheckPassword;
    private Button obRemovePassword;
    private EditText oetPasswordNewOne;
    private EditText oetPasswordNewTwo;
    private EditText oetSecurityQuestion;
    private EditText oetSecurityQuestionAnswer;
    private TextView otvInstructionsWhenPasswordNotSetYet;
    private TextView otvPasswordNewOneLabel;
    private TextView otvPasswordNewTwoLabel;
    private TextView otvInstructionsSecurityQuestionWhenPasswordNotSetYet;
    private TextView otvSecurityQuestionLabel;
    private TextView otvSecurityQuestionAnswerLabel;

    //	used when checking if the password has been set or not
    private String strPasswordInPrefsFiles;
    //	security question
    private String strSecurityQuestionInPrefsFiles;
    //	security question answer
    private String strSecurityQuestionAnswerInPrefsFiles;
    //	set once the password has been validated
    private Boolean bPasswordHasBeenValidated = false;

    /**
     * The stored "password" value chooses between two modes. The default text shows the form for a
     * new password, and anything else opens the password dialog at once. Because the check ignores
     * case, a stored value of "Password Not Set Yet" also counts as no password.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //		Display the appropriate screen called "password_set.xml".
        setContentView(R.layout.password_set);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.Violet));

        setSupportActionBar(toolbar);
        setTitle("Giftalicious Password");

        //		Find the graphical user interface (gui)
        //		objects and put a listener on the ones that
        //		are buttons.
        //		find views and set listeners
        findViewsAndSetListeners();

        //		Get preferences.
        SharedPreferences ospSystemPreferences = getSharedPreferences("giftaliciousPrefsFile", Context.MODE_PRIVATE);

        //			Now get the password from the preferences file.
        //			Note: 'password not set yet' is the value returned
        //			if there is no password already in the preferences.
        strPasswordInPrefsFiles = ospSystemPreferences.getString("password", "password not set yet");
        //			Now get the security question from the preferences file.
        //			Note: 'security question not set yet' is the value returned
        //			if there is no security question already in the preferences.
        strSecurityQuestionInPrefsFiles = ospSystemPreferences.getString("security question", "security question not set yet");
        //			Now get the security question's answer from the preferences file.
        strSecurityQuestionAnswerInPrefsFiles = ospSystemPreferences.getString("security question answer", "security question answer not set yet");

        //		Now check against the value.
        if( strPasswordInPrefsFiles.equalsIgnoreCase("password not set yet") )
        {
            //	We are here because the system preferences does not have a password yet.

            //	Make certain gui objects invisible.
            obCheckPassword.setVisibility(Button.GONE);
            obRemovePassword.setVisibility(Button.GONE);
            obForgotPasswordOnPasswordScreen.setVisibility(Button.GONE);

            //	Make certain gui objects visible.
            otvInstructionsWhenPasswordNotSetYet.setVisibility(TextView.VISIBLE);
            otvPasswordNewOneLabel.setVisibility(TextView.VISIBLE);
            oetPasswordNewOne.setVisibility(EditText.VISIBLE);
            otvPasswordNewTwoLabel.setVisibility(TextView.VISIBLE);
            oetPasswordNewTwo.setVisibility(EditText.VISIBLE);
            otvInstructionsSecurityQuestionWhenPasswordNotSetYet.setVisibility(TextView.VISIBLE);
            oetSecurityQuestion.setVisibility(EditText.VISIBLE);
            oetSecurityQuestionAnswer.setVisibility(EditText.VISIBLE);
            obCancelOnPasswordScreen.setVisibility(Button.VISIBLE);
            obSavePasswordDetails.setVisibility(Button.VISIBLE);
        }
        else
        {
            //	We are here because the system preferences already has a password.

            setScreenDisplayDuringPasswordValidation();
            //	Now the password validation process begins. Use the method
            //	checkPasswordEnteredByUser() to do this.
            checkPasswordEnteredByUser();
        }
    }

    /**
     * Back does not simply leave once the first new-password field holds any text. Length is
     * checked without trimming, so spaces alone count. It then runs the full save validation,
     * which finishes the activity only when everything is valid and otherwise stays on screen with
     * a message.
     */
    @Override
    public void onBackPressed()
    {
        String strPasswordNewOne = oetPasswordNewOne.getText().toString();
        if( strPasswordNewOne.length() > 0 )
        {
        /*
        We are here if the user has typed in a first password.
		Call the method named clickedSavePasswordDetails.
		*/
            clickedSavePasswordDetails();
        }
        else
        {
        /*
        We are here if the user has not typed in anything yet.
		Go back as usual.
		*/
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v)
    {
        //		determine which button was clicked
        switch( v.getId() )
        {
            case R.id.vbSavePasswordDetails:
            {
                //				call the appropriate method
                clickedSavePasswordDetails();
                break;
            }
            // Leaves without writing anything to the preferences.
            case R.id.vbCancelOnPasswordScreen:
            {
                // 	In this case do not save the activity state and
                // 	finish the current activity.
                finish();
                break;
            }
            // This button is hidden in both onCreate branches and becomes visible only after the
            // password or the security answer has been validated.
            case R.id.vbRemovePassword:
            {
                //				call the appropriate method
                clickedRemovePassword();
                break;
            }
            default:
            {
                //				do nothing
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Must run after setContentView, because findViewById searches the content view; before it
     * every lookup returns null and the setOnClickListener calls throw. Only the buttons get this
     * activity as their click listener.
     */
    private void findViewsAndSetListeners()
    {
        //		find views and set listeners

        obForgotPasswordOnPasswordScreen = (Button) findViewById(R.id.vbForgotPasswordOnPasswordScreen);
        obForgotPasswordOnPasswordScreen.setOnClickListener(this);
        obCancelOnPasswordScreen = (Button) findViewById(R.id.vbCancelOnPasswordScreen);
        obCancelOnPasswordScreen.setOnClickListener(this);
        obSavePasswordDetails = (Button) findViewById(R.id.vbSavePasswordDetails);
        obSavePasswordDetails.setOnClickListener(this);
        obCheckPassword = (Button) findViewById(R.id.vbCheckPassword);
        obCheckPassword.setOnClickListener(this);
        obRemovePassword = (Button) findViewById(R.id.vbRemovePassword);
        obRemovePassword.setOnClickListener(this);
        oetPasswordNewOne = (EditText) findViewById(R.id.vetPasswordNewOne);
        oetPasswordNewTwo = (EditText) findViewById(R.id.vetPasswordNewTwo);
        oetSecurityQuestion = (EditText) findViewById(R.id.vetSecurityQuestion);
        oetSecurityQuestionAnswer = (EditText) findViewById(R.id.vetSecurityQuestionAnswer);
        otvInstructionsWhenPasswordNotSetYet = (TextView) findViewById(R.id.vtvInstructionsWhenPasswordNotSetYet);
        otvPasswordNewOneLabel = (TextView) findViewById(R.id.vtvPasswordNewOneLabel);
        otvPasswordNewTwoLabel = (TextView) findViewById(R.id.vtvPasswordNewTwoLabel);
        otvInstructionsSecurityQuestionWhenPasswordNotSetYet = (TextView) findViewById(R.id.vtvInstructionsSecurityQuestionWhenPasswordNotSetYet);
        otvSecurityQuestionLabel = (TextView) findViewById(R.id.vtvSecurityQuestionLabel);
        otvSecurityQuestionAnswerLabel = (TextView) findViewById(R.id.vtvSecurityQuestionAnswerLabel);
    }

    /**
     * Shows the stored security question and asks for its answer. A matching answer shows the
     * stored password in a toast and switches to the validated screen. An empty, wrong or
     * cancelled answer closes the activity with no retry. Unlike the password path, this one does
     * not set bPasswordHasBeenValidated or read the preferences again.
     */
    private void checkSecurityQuestionAnswerEnteredByUser()
    {
/*
Use this method to check to see if the user can
type in the answer to the security query.
 */

//		get the correct dialogue view to display to the user and see what he or she types in
        LayoutInflater oliPromptsView = LayoutInflater.from(this);
        // Inflated with no parent because setView attaches it to the dialog.
        View vPromptView = oliPromptsView.inflate(R.layout.password_dialogue_check_password_user_input, null);

//		create dialogue
        AlertDialog.Builder adbAlertDialogueSecurityQuestionBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));

        adbAlertDialogueSecurityQuestionBuilder.setView(vPromptView);

//		set up the user input - only one in this case
        TextView otvLabelPromptForUserInput = (TextView) vPromptView.findViewById(R.id.vtvLabelPromptForUserInput);
        // When reached from onCreate this holds the value read there. With no stored question it
        // shows the default text, and after clickedRemovePassword it is blank because removal
        // stores an empty string.
        otvLabelPromptForUserInput.setText(strSecurityQuestionInPrefsFiles);
        final EditText oetPasswordEnteredByUserOnPopUpDialogueBox = (EditText) vPromptView.findViewById(R.id.vetPasswordEnteredByUserOnPopUpDialogueBox);

        adbAlertDialogueSecurityQuestionBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                String strSecurityQuestionAnswerEnteredByUserOnPopUpDialogueBox = oetPasswordEnteredByUserOnPopUpDialogueBox.getText().toString().trim();

                                if( strSecurityQuestionAnswerEnteredByUserOnPopUpDialogueBox != null )
                                {
                                    // Empty or whitespace-only input ends the activity the same
                                    // way as Cancel.
                                    if( strSecurityQuestionAnswerEnteredByUserOnPopUpDialogueBox.length() > 0 )
                                    {
                                        // The answer is trimmed on both sides and compared
                                        // case-sensitively, so a stored answer of " Rex " matches
                                        // "Rex" but not "rex".
                                        if( strSecurityQuestionAnswerInPrefsFiles.trim().equals(strSecurityQuestionAnswerEnteredByUserOnPopUpDialogueBox) )
                                        {
//											The answer is correct. We can now proceed!
                                            Toast.makeText(PasswordSet.this, "Your password is: " + strPasswordInPrefsFiles, Toast.LENGTH_SHORT).show();

//											call off to a method that sets up the screen when the security
//											question's answer has been validated.
                                            setScreenDisplayAfterSecurityQuestionAnswerHasBeenValidated();

//											cancel the pop-up dialogue
                                            dialog.cancel();
                                        }
                                        else
                                        {
//											The answer is not correct. Go back a menu!
                                            Toast.makeText(PasswordSet.this, "Answer invalid.", Toast.LENGTH_SHORT).show();

//											cancel the pop-up dialogue
                                            dialog.cancel();
                                            finish();
                                        }
                                    }
                                    else
                                    {
//										They have not put anything in and tapped the OK button
                                        dialog.cancel();
                                        finish();
                                    }
                                }
                                else
                                {
//									They have not put anything in and tapped the OK button
                                    dialog.cancel();
                                    finish();
                                }
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
//								They have clicked on "Cancel".
                                dialog.cancel();
                                finish();
                            }
                        });


//		create the alert dialogue
        AlertDialog oadAlertDialogueSecurityQuestion = adbAlertDialogueSecurityQuestionBuilder.create();

//		show the alert dialogue
        oadAlertDialogueSecurityQuestion.show();
    }

    /**
     * Shown only from onCreate when a password is stored. setCancelable(false) means back and
     * outside taps do not dismiss it, so the user must pick OK, Forgotten Password or Cancel.
     * Every outcome except a match or Forgotten Password finishes the activity.
     */
    private void checkPasswordEnteredByUser()
    {
/*
Use this method to check the password typed in
by the user when a password exists.
 */

//		get the correct dialogue view to display to the user and see what he or she types in
        LayoutInflater oliPromptsView = LayoutInflater.from(this);
        View vPromptView = oliPromptsView.inflate(R.layout.password_dialogue_check_password_user_input, null);

//		create dialogue
        AlertDialog.Builder adbAlertDialoguePasswordBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));

        adbAlertDialoguePasswordBuilder.setView(vPromptView);

//		set up the user input - only one in this case
        final EditText oetPasswordEnteredByUserOnPopUpDialogueBox = (EditText) vPromptView.findViewById(R.id.vetPasswordEnteredByUserOnPopUpDialogueBox);

        adbAlertDialoguePasswordBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                String strPasswordEnteredByUserOnPopUpDialogueBox = oetPasswordEnteredByUserOnPopUpDialogueBox.getText().toString().trim();

                                if( strPasswordEnteredByUserOnPopUpDialogueBox != null )
                                {
                                    // Empty or whitespace-only input ends the activity the same
                                    // way as Cancel.
                                    if( strPasswordEnteredByUserOnPopUpDialogueBox.length() > 0 )
                                    {
                                        // Both sides are trimmed but compared case-sensitively, so
                                        // a password saved as " abc " is accepted when "abc" is
                                        // typed, while "ABC" is refused.
                                        if( strPasswordInPrefsFiles.trim().equals(strPasswordEnteredByUserOnPopUpDialogueBox) )
                                        {
//											The password is correct. We can now proceed!
                                            bPasswordHasBeenValidated = true;
//											Get preferences.
                                            SharedPreferences ospSystemPreferences = getSharedPreferences("giftaliciousPrefsFile", Context.MODE_PRIVATE);

//												Get the security question from the preferences file.
//												Note: 'security question not set yet' is the value returned
//												if there is no security question already in the preferences.
                                            strSecurityQuestionInPrefsFiles = ospSystemPreferences.getString("security question", "security question not set yet");
//												Get the security question's answer from the preferences file.
//												Note: 'security question answer not set yet' is the value returned
//												if there is no security question answer already in the preferences.
                                            strSecurityQuestionAnswerInPrefsFiles = ospSystemPreferences.getString("security question answer", "security question answer not set yet");

//												Display the security question and answer on EditText objects.
                                            oetSecurityQuestion.setText(strSecurityQuestionInPrefsFiles);
                                            // The preferences were read again just above, so these
                                            // fields show the values stored now rather than those
                                            // cached in onCreate.
                                            oetSecurityQuestionAnswer.setText(strSecurityQuestionAnswerInPrefsFiles);

//												call off to a method that sets up the screen when the password
//												has been validated.
                                            setScreenDisplayAfterPasswordHasBeenValidated();
                                        }
                                        else
                                        {
//											The password is not correct. Go back a menu!
                                            Toast.makeText(PasswordSet.this, "Password invalid.", Toast.LENGTH_SHORT).show();

//											cancel the pop-up dialogue
                                            dialog.cancel();
                                            finish();
                                        }
                                    }
                                    else
                                    {
//										They have not put anything in and tapped the OK button
                                        dialog.cancel();
                                        finish();
                                    }
                                }
                                else
                                {
//									They have not put anything in and tapped the OK button
                                    dialog.cancel();
                                    finish();
                                }
                            }
                        })
                .setNeutralButton("Forgotten Password",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // The password dialog is closed before the security question
                                // dialog opens, so only one is on screen at a time.
                                dialog.cancel();
//								Now send control off to the method called checkSecurityQuestionAnswerEnteredByUser().
                                checkSecurityQuestionAnswerEnteredByUser();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
//								They have clicked on "Cancel".
                                dialog.cancel();
                                finish();
                            }
                        });


//		create the alert dialogue
        AlertDialog oadAlertDialoguePassword = adbAlertDialoguePasswordBuilder.create();

//		show the alert dialogue
        oadAlertDialoguePassword.show();
    }

    /**
     * Removal writes the marker text back under "password" instead of deleting the key, so
     * onCreate sees no password either way. The question and answer are set to "" rather than
     * removed, so later reads return "" and not their "not set yet" defaults. Each commit writes
     * synchronously, and the first one clears the password before the other two keys change.
     */
    private void clickedRemovePassword()
    {
/*
This method is called if the user wants
to remove the password that they may have
written in the user-defined preferences file.
Note: This will also remove the current security question.
 */

//		Get access to the preferences.
        SharedPreferences ospSystemPreferencesFirstTime = getSharedPreferences("giftaliciousPrefsFile", Context.MODE_PRIVATE);

//		Define an editor that can access and edit preferences.
        SharedPreferences.Editor ospEditor = ospSystemPreferencesFirstTime.edit();

//		Put the flag to indicate that the password has not been set yet into
//		the preferences.
//		Note: we are going to use the String literal called 'password not set yet'
//		as a flag in this exercise.
        ospEditor.putString("password", "password not set yet");

//		Commit the "Create" edit.
        ospEditor.commit();

//		Clear the security question in the preferences.
        ospEditor.putString("security question", "");

//		Commit the "Create" edit.
        ospEditor.commit();

//		Clear the security question's answer in the preferences.
        ospEditor.putString("security question answer", "");

//		Commit the "Create" edit.
        ospEditor.commit();

//		Now tell the user that the password and the security question have been removed.
        Toast.makeText(PasswordSet.this, "Password and security question have been removed.", Toast.LENGTH_LONG).show();

//		Call finish on the current activity.
        finish();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: first password blank, second
     * blank, the two differ, question blank, answer blank. Blank means empty after trimming, but
     * the values compared and stored are untrimmed, so "abc" and "abc " count as different
     * passwords. Nothing is written unless every check passes; then the password, question and
     * answer are committed in that order.
     */
    private void clickedSavePasswordDetails()
    {
//		get password entered by user first time
        String strPasswordNewOne = oetPasswordNewOne.getText().toString();
        if( strPasswordNewOne.trim().equalsIgnoreCase("") )
        {
//			tell the user that they must enter the new password 1
            Toast.makeText(getBaseContext(), "Please enter the new password.", Toast.LENGTH_LONG).show();
//			place the focus on the new password 1
            oetPasswordNewOne.requestFocus();
        }
        else
        {
//			get password entered by user second time
            String strPasswordNewTwo = oetPasswordNewTwo.getText().toString();
            if( strPasswordNewTwo.trim().equalsIgnoreCase("") )
            {
//				tell the user that they must enter the new password 2
                Toast.makeText(getBaseContext(), "Please enter the password a second time.", Toast.LENGTH_LONG).show();
//			place the focus on the new password 2
                oetPasswordNewTwo.requestFocus();
            }
            else
            {
//				check to see if the two passwords match
                if( strPasswordNewOne.equals(strPasswordNewTwo) )
                {
//					get security question entered by user
                    String strSecurityQuestion = oetSecurityQuestion.getText().toString();
                    if( strSecurityQuestion.trim().equalsIgnoreCase("") )
                    {
//						tell the user that they must enter the security question
                        Toast.makeText(getBaseContext(), "Please enter the security question.", Toast.LENGTH_LONG).show();

//						place the focus on the security question
                        oetSecurityQuestion.requestFocus();
                    }
                    else
                    {
//						get security question's answer entered by user
                        String strSecurityQuestionAnswer = oetSecurityQuestionAnswer.getText().toString();
                        if( strSecurityQuestionAnswer.trim().equalsIgnoreCase("") )
                        {
//							tell the user that they must enter the security question's answer
                            Toast.makeText(getBaseContext(), "Please enter the security question's answer.", Toast.LENGTH_LONG).show();

//							place the focus on the security question's answer
                            oetSecurityQuestionAnswer.requestFocus();
                        }
                        else
                        {
//						Get access to the preferences.
                            SharedPreferences ospSystemPreferencesFirstTime = getSharedPreferences("giftaliciousPrefsFile", Context.MODE_PRIVATE);

//					Define an editor that can access and edit preferences.
                            SharedPreferences.Editor ospEditor = ospSystemPreferencesFirstTime.edit();

//							Put the password entered into the preferences.
                            ospEditor.putString("password", strPasswordNewOne);

//							Commit the "Create" edit.
                            ospEditor.commit();

//							Put the security question into the preferences.
                            ospEditor.putString("security question", strSecurityQuestion);

//							Commit the "Create" edit.
                            ospEditor.commit();

//							Put the security question's answer into the preferences.
                            ospEditor.putString("security question answer", strSecurityQuestionAnswer);

//							Commit the "Create" edit.
                            ospEditor.commit();

//							Tell the user about the fact that the complete password has been saved.
                            Toast.makeText(getBaseContext(), "Saved.", Toast.LENGTH_LONG).show();
//								close current activity and return to parent
                            finish();
                        }
                    }
                }
                else
                {
//					tell the user that they must enter the new password again
                    Toast.makeText(getBaseContext(), "The two passwords are different. Please try again.", Toast.LENGTH_LONG).show();
//					clear the EditText objects
                    oetPasswordNewOne.setText("");
                    // Both fields are cleared so the user types the password twice again rather
                    // than correcting one copy.
                    oetPasswordNewTwo.setText("");
//					place the focus on the first new password
                    oetPasswordNewOne.requestFocus();
                }
            }
        }
    }

    /**
     * Only these five widgets change; the rest keep their visibility from the layout while the
     * password dialog is open.
     */
    private void setScreenDisplayDuringPasswordValidation()
    {
//		set visibility of necessary widgets when the password validation process is on
        oetSecurityQuestion.setVisibility(EditText.GONE);
        oetSecurityQuestionAnswer.setVisibility(EditText.GONE);
        obCheckPassword.setVisibility(Button.GONE);
        obRemovePassword.setVisibility(Button.GONE);
        obForgotPasswordOnPasswordScreen.setVisibility(Button.GONE);
    }

    private void setScreenDisplayAfterPasswordHasBeenValidated()
    {
        oetSecurityQuestion.setVisibility(EditText.VISIBLE);
        oetSecurityQuestionAnswer.setVisibility(EditText.VISIBLE);
        obRemovePassword.setVisibility(Button.VISIBLE);
        obCheckPassword.setVisibility(Button.GONE);
        obForgotPasswordOnPasswordScreen.setVisibility(Button.GONE);
    }

    /**
     * Same visibility as after password validation. It also fills the fields, using the question
     * and answer cached in onCreate, since this path does not read the preferences again.
     */
    private void setScreenDisplayAfterSecurityQuestionAnswerHasBeenValidated()
    {
        oetSecurityQuestion.setVisibility(EditText.VISIBLE);
        oetSecurityQuestionAnswer.setVisibility(EditText.VISIBLE);
        obRemovePassword.setVisibility(Button.VISIBLE);
        obCheckPassword.setVisibility(Button.GONE);
        obForgotPasswordOnPasswordScreen.setVisibility(Button.GONE);
//			Display the security question and security question's answer
//			in EditText views.
        oetSecurityQuestion.setText(strSecurityQuestionInPrefsFiles);
        oetSecurityQuestionAnswer.setText(strSecurityQuestionAnswerInPrefsFiles);
    }
}
