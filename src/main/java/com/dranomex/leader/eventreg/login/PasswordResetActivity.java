/*
 * Runs the password-reset screen: the user types an email and submits it, and a background request
 * is started with that text. onCreate fills the field from an "EMAIL" intent extra when one is
 * present, then builds an error dialog and a spinner dialog. onSubmit checks the trimmed email,
 * and either shows the error dialog through showAlert or shows the spinner and runs
 * ApiRequestTask. Whether the spinner is showing is saved and restored across instance state, and
 * both dialogs are dismissed in onDestroy.
 */
package com.dranomex.leader.eventreg.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dranomex.leader.eventreg.R;

import unnamed.ActionBarProvider;
import unnamed.ApiRequestTask;
import unnamed.CallbackDispatcher2;
import unnamed.EncodingContext;

public class PasswordResetActivity extends ActionBarProvider {

    /**
     * Static, so every instance of this activity shares it, and each onCreate replaces it with a
     * dialog built on the newest activity.
     */
    public static MaterialDialog progressDialog;
    public MaterialDialog errorDialog;

    public EditText emailField;

    /**
     * Holds the isFinish argument of the most recent showAlert call.
     */
    public boolean finishOnDismiss;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.screenName = "PasswordRecovery";
        setContentView(R.layout.activity_password_reset_sg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        emailField = (EditText) findViewById(R.id.editEmail);
        View submitButton = findViewById(R.id.view_submit);

        Intent intent = getIntent();
        if(intent != null) {
            String userEmail = intent.getStringExtra("EMAIL");
            if(userEmail != null) {
                emailField.setText(userEmail);
                // Selects the whole prefilled address, so the first keystroke replaces it instead
                // of appending to it.
                emailField.setSelection(0, userEmail.length());
            }
        }

        ImageView madeBy    = (ImageView)findViewById(R.id.madeByImageView);
        madeBy.setVisibility(View.VISIBLE);

        // icon
        View icon      = findViewById(R.id.imageView);
        icon.setVisibility(View.VISIBLE);

        actionBar.setTitle(R.string.password_reset_title);

        // error dialog
        MaterialDialog.Builder builder0 = new MaterialDialog.Builder(this);
        builder0.title(this.getText(R.string.reset_password_error_title));
        builder0.positiveText(this.getText(R.string.agree));
        // The dismiss listener is given this activity, so it runs with access to it whenever the
        // error dialog closes.
        builder0.dismissListener(new EncodingContext(25, this));
        errorDialog = builder0.build();

        // common use progress dialog
        MaterialDialog.Builder builder1      = new MaterialDialog.Builder(this);
        builder1.content(this.getString(R.string.singin_process_message));
        // An indeterminate spinner; the max of 0 is not used in this mode.
        builder1.progress(true, 0);
        // Back and outside taps cannot close the spinner, so only code that dismisses or cancels
        // it can remove it.
        builder1.cancelable(false);
        builder1.canceledOnTouchOutside(false);
        progressDialog    = builder1.build();

        final ImageView view = findViewById(R.id.madeByImageView);
        // Window insets that reach the made-by image are handled by a CallbackDispatcher2 built
        // with 15 and this activity.
        ViewCompat.setOnApplyWindowInsetsListener(view, new CallbackDispatcher2(15, this));
    } // create


    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_back, menu);
        return true;
    } // Create options menu

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // dismiss dialogs
        this.errorDialog.dismiss();
        // The dialogs are tied to this activity's window, so they are closed when it goes away.
        progressDialog.dismiss();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // menuItem selected
        if(item.getItemId() == android.R.id.home)
        {
            this.finish();
        }

        // Returns true for every item, including ones other than home, so no menu click is passed
        // on to other handlers.
        return true;
    } // menuItem

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // restore state of progress dialog
        boolean isShown = savedInstanceState.getBoolean("isShowProgress");
        // A missing key reads as false, so a bundle saved without it cancels the spinner.
        if(isShown)
            progressDialog.show();
        else
            progressDialog.cancel();

        // The dialog state is applied before the superclass restores the views.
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

        // An empty title keeps whatever title the dialog already has, which is the builder's title
        // until a non-empty one is passed.
        if(!title.isEmpty())
        errorDialog.setTitle(title);

        errorDialog.setContent(msg);
        // Any exception thrown by show is printed and swallowed, so callers continue as if the
        // alert had appeared.
        try {
            errorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // pressed submit button
    public void onSubmit(View view) {
        String email = emailField.getText().toString().trim();

        // The email is only checked for emptiness after trimming; for example, "   " becomes ""
        // and produces the required-fields alert.
        if(email.isEmpty()) {
            this.showAlert(this.getString(R.string.attention),
                    this.getString(R.string.error_reqfields), false);

        } else {
            progressDialog.show();
            // The task gets the field's raw, untrimmed text together with this activity twice, as
            // two separate constructor arguments.
            ApiRequestTask resetTask = new ApiRequestTask(this, this, emailField.getText().toString());
            resetTask.execute();
        }
    }

}
