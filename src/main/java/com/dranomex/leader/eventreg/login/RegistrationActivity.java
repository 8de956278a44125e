/*
 * Runs the sign-up screen, which has five text fields: email, first name, second name, last name
 * and mobile phone. onCreate wires the toolbar and the fields, hides the top text, gives focus to
 * the email field, and builds an error dialog and a spinner dialog. onSubmit requires the trimmed
 * email, first name and last name to be non-empty. If they are, it starts RegistrationTask with
 * all five raw values and shows the spinner. If not, it shows the error dialog through showAlert.
 * The spinner's visibility is saved and restored across instance state, and both dialogs are
 * dismissed in onDestroy.
 */
package com.dranomex.leader.eventreg.login;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dranomex.leader.eventreg.R;

import unnamed.ActionBarProvider;
import unnamed.RegistrationInsetsListener;
import unnamed.CallbackDispatcher2;
import unnamed.RegistrationTask;

public class RegistrationActivity extends ActionBarProvider {


    public static final int DEFAULT_FLAGS = 0;

    public TextView firstNameView, secondNameView, lastNameView, emailView, mobilePhoneView;

    public MaterialDialog errorDialog;
    /**
     * Unlike the password-reset screen, this spinner is an instance field, so each activity has
     * its own.
     */
    public MaterialDialog progressDialog;

    /**
     * Holds the isFinish argument of the most recent showAlert call.
     */
    public boolean finishOnDismiss;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.screenName = "Registration";
        setContentView(R.layout.activity_registration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        firstNameView = (TextView) findViewById(R.id.editFirstName);
        secondNameView = (TextView) findViewById(R.id.editSecondName);
        lastNameView = (TextView) findViewById(R.id.editLastName);
        emailView = (TextView) findViewById(R.id.editEmail);
        mobilePhoneView = (TextView) findViewById(R.id.editMobilePhone);

        View submitButton = findViewById(R.id.view_submit);

        TextView topTextView = (TextView) findViewById(R.id.topTextView);
        // The top text gets link handling so that links in it can be tapped, but it is hidden
        // right after, so this only matters if something makes it visible again.
        topTextView.setMovementMethod(LinkMovementMethod.getInstance());
        topTextView.setVisibility(View.GONE);
        // Focus starts on the email field, even though first name comes before it in the view
        // lookups.
        emailView.requestFocus();

        ImageView  madeBy   = (ImageView)findViewById(R.id.madeByImageView);
        madeBy.setVisibility(View.VISIBLE);


        actionBar.setTitle(R.string.registration_title);

        // error dialog
        MaterialDialog.Builder builder0 = new MaterialDialog.Builder(this);
        builder0.title(this.getText(R.string.add_user_error_title));
        builder0.positiveText(this.getText(R.string.agree));
        // The dismiss listener is given this activity and runs whenever the error dialog closes.
        builder0.dismissListener(new CallbackDispatcher2(17, this));

        errorDialog = builder0.build();

        // common use progress dialog
        MaterialDialog.Builder builder1      = new MaterialDialog.Builder(this);
        builder1.content(this.getString(R.string.singin_process_message));
        // An indeterminate spinner that back and outside taps cannot close, so only code can
        // remove it.
        builder1.progress(true, 0);
        builder1.cancelable(false);
        builder1.canceledOnTouchOutside(false);

        progressDialog              = builder1.build();


        final View container0 = findViewById(R.id.container);
        // Insets applied to the container are passed to a listener built with this activity, 8 and
        // the made-by image.
        ViewCompat.setOnApplyWindowInsetsListener(container0, new RegistrationInsetsListener(this, 8, madeBy));
    } // create

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_back, menu);
        return true;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // dismiss dialogs
        this.errorDialog.dismiss();
        // The dialogs are tied to this activity's window, so they are closed when it is destroyed.
        progressDialog.dismiss();
    }

    // Перехват нажатия элемента меню
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // menuItem selected
        if(item.getItemId() == android.R.id.home) {
            this.finish();
        }

        // Returns true for every item, so no menu click is passed on, and only home finishes the
        // screen.
        return true;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // restore state of progress dialog
        boolean isShown = savedInstanceState.getBoolean("isShowProgress");
        // A missing key reads as false, which cancels the spinner.
        if(isShown)
            progressDialog.show();
        else
            progressDialog.cancel();

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // save state of progress dialog
        outState.putBoolean("isShowProgress", progressDialog.isShowing());
        super.onSaveInstanceState(outState);
    }

    public final void showAlert(String title, String msg, boolean isFinish) {
        finishOnDismiss = isFinish;

        // An empty title keeps the dialog's current title.
        if(!title.isEmpty())
            errorDialog.setTitle(title);

        errorDialog.setContent(msg);
        // Any exception from show is printed and swallowed.
        try {
            errorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // pressed submit button
    public void onSubmit(View view) {
        String email = emailView.getText().toString().trim();
        String firstName = firstNameView.getText().toString().trim();
        String lastName = lastNameView.getText().toString().trim();

        // Second name and mobile phone are optional, so they are not checked; for example, a first
        // name of " " alone trims to empty and triggers the alert.
        if(email.isEmpty() || firstName.isEmpty() || lastName.isEmpty()) {
            this.showAlert(this.getString(R.string.attention),
                    this.getString(R.string.error_reqfields), false);

        } else {
            // The values are passed untrimmed, and the optional fields may be empty strings.
            RegistrationTask registrationTask = new RegistrationTask(this, this,
                    emailView.getText().toString(),
                    firstNameView.getText().toString(),
                    secondNameView.getText().toString(),
                    lastNameView.getText().toString(),
                    mobilePhoneView.getText().toString());
                    registrationTask.execute();
                    // The spinner is shown after execute is called, which is the reverse of the
                    // order on the password-reset screen.
                    progressDialog.show();
        }
    }

}
