package com.dranomex.leader.eventreg.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.dranomex.leader.eventreg.R;

import unnamed.ActionBarProvider;
import unnamed.ApiRequestTask;
import unnamed.CallbackDispatcher2;
import unnamed.EncodingContext;
import unnamed.a31;
import unnamed.d31;
import unnamed.h82;
import unnamed.iz;

/**
 * Screen that takes an email address and starts a password reset request for it.
 */
public class PasswordResetActivity extends ActionBarProvider {

    /**
     * Static, so every instance shares one dialog; each onCreate replaces it with a new one bound
     * to that activity.
     */
    public static d31 progressDialog;
    public d31 errorDialog;

    public EditText emailField;

    public boolean finishOnDismiss;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.screenName = "PasswordRecovery";
        setContentView(R.layout.activity_password_reset_sg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.V(toolbar);
        iz actionBar = this.N();
        actionBar.F(true);

        emailField = (EditText) findViewById(R.id.editEmail);
        View submitButton = findViewById(R.id.view_submit);

        Intent intent = getIntent();
        if(intent != null) {
            // An "EMAIL" extra pre-fills the field when the caller passes one; without it the
            // field stays empty.
            String userEmail = intent.getStringExtra("EMAIL");
            if(userEmail != null) {
                emailField.setText(userEmail);
                // Selects the whole pre-filled address so typing replaces it instead of appending.
                emailField.setSelection(0, userEmail.length());
            }
        }

        ImageView madeBy    = (ImageView)findViewById(R.id.madeByImageView);
        madeBy.setVisibility(View.VISIBLE);

        // icon
        View icon      = findViewById(R.id.imageView);
        icon.setVisibility(View.VISIBLE);

        actionBar.J(R.string.password_reset_title);

        // error dialog
        a31 builder0 = new a31(this);
        builder0.b = this.getText(R.string.reset_password_error_title);
        builder0.l = this.getText(R.string.agree);
        builder0.r = new EncodingContext(25, this);
        errorDialog = new d31(builder0);

        // common use progress dialog
        a31 builder1      = new a31(this);
        builder1.k        = this.getString(R.string.singin_process_message);
        builder1.a();
        builder1.t        = false;
        builder1.u        = false;
        // This is the dialog onSubmit shows and the instance state callbacks save and restore.
        progressDialog    = new d31(builder1);

        final ImageView view = findViewById(R.id.madeByImageView);
        h82.u(view, new CallbackDispatcher2(15, this));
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

        // Returns true for every item, so no item is passed on to the superclass.
        return true;
    } // menuItem

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // restore state of progress dialog
        boolean isShown = savedInstanceState.getBoolean("isShowProgress");
        // Shows the progress dialog again after recreation if it was visible when the state was
        // saved; the key must match onSaveInstanceState.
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

    /**
     * An empty title keeps whatever title the dialog last had, the build-time one at first; a null
     * title throws.
     */
    public final void showAlert(String title, String msg, boolean isFinish) {
        finishOnDismiss = isFinish;

        if(!title.isEmpty())
        errorDialog.setTitle(title);

        errorDialog.c(msg);
        // A failure to show the dialog is logged, not thrown to the caller.
        try {
            errorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // pressed submit button
    public void onSubmit(View view) {
        // Trimming is used only for the emptiness check; the request is sent the untrimmed text.
        String email = emailField.getText().toString().trim();

        if(email.isEmpty()) {
            this.showAlert(this.getString(R.string.attention),
                    this.getString(R.string.error_reqfields), false);

        } else {
            // The progress dialog goes up before the request task is started.
            progressDialog.show();
            ApiRequestTask resetTask = new ApiRequestTask(this, this, emailField.getText().toString());
            resetTask.execute();
        }
    }

}
