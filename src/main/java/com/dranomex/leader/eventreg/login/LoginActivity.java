/*
 * Runs the sign-in screen, which collects a login and password, shows messages in one reusable
 * dialog and starts logins through a task holder kept in a WorkerFragment tagged "TAG_WORKER". The
 * activity registers itself as an observer on that holder's callbacks in onCreate and unregisters
 * in onDestroy; a running task is cancelled there only when the activity is finishing. Some
 * login/password pairs switch the API host instead of signing in. A StartupTask is queued on a
 * single-thread executor on each create and resume.
 */
package com.dranomex.leader.eventreg.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dranomex.leader.eventreg.HelpActivity;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionBarProvider;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.CallbackDispatcher2;
import unnamed.IndexedClickListener;
import unnamed.LanguageSelectListener;
import unnamed.LoginObservable;
import unnamed.ProfileSaveTask;
import unnamed.SpinnerAdapterImpl;
import unnamed.StartupTask;
import unnamed.TaskHolder;
import unnamed.WorkerFragment;

public class LoginActivity extends ActionBarProvider {

    public static final int defaultValue = 0;
    /**
     * One worker thread, so the StartupTasks queued from onCreate and onResume run one after
     * another; after shutdown in onDestroy, any further submit throws RejectedExecutionException.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Taken from the WorkerFragment rather than created here, so a login started before the
     * activity was recreated is still visible through its running flag.
     */
    public TaskHolder loginTaskHolder;
    public MaterialDialog messageDialog;
    public EditText usernameEditText;
    public EditText passwordEditText;
    public TextView emailTextView;
    public View submitButton;
    public ImageButton showPasswordButton;
    public ConstraintLayout progressContainer;
    public CheckBox agreementCheckBox;

    /**
     * Fills the spinner with a copy of the configured locales and selects the one whose language
     * matches getLanguage2, ignoring case. The loop does not stop at a match, so with duplicates
     * the last one wins, and with none the spinner keeps its default position. A null spinner is
     * ignored.
     */
    public static void setupLanguageSpinner(ActionBarProvider context, Spinner spinner) {
        if (spinner == null)
            return;

        ArrayList<Locale> locales = new ArrayList<>(AppSettings2.getInstance(context).locales);
        spinner.setAdapter(new SpinnerAdapterImpl(context, locales));
        int i = 0;
        for (Locale locale : locales) {
            if (locale.getLanguage().equalsIgnoreCase(AppSettings2.getInstance(context).getLanguage2()))
                spinner.setSelection(i);
            ++i;
        }
        spinner.setOnItemSelectedListener(new LanguageSelectListener(context, spinner));
    }

    /**
     * Signs in with the fixed demo credentials and the device key, skipping the empty-field check
     * and the host-switch pairs of onSubmit.
     */
    public void onDemo(View view) {
        loginTaskHolder.login("demo@vendor.example", "DEMO_PASSWORD",
                AppSettings2.getInstance(this).getDeviceKey());
    }

    public void onRegistration(View view) {
        LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
    }

    public void onPasswordReset(View view) {
        LoginActivity.this.startActivity(new Intent(LoginActivity.this, PasswordResetActivity.class));
    }

    public void onButtonHelpClick(View view) {
        LoginActivity.this.startActivity(new Intent(LoginActivity.this, HelpActivity.class));
    }

    /**
     * When at most one locale is configured, the spinner is hidden but keeps its space
     * (INVISIBLE).
     */
    public final void updateLanguageSpinner() {
        setupLanguageSpinner(this, (Spinner) findViewById(R.id.languageSpinner));
        findViewById(R.id.languageSpinner).setVisibility(settings.locales.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The host text is shown only while the "api_host" preference exists; otherwise the view is
     * removed from layout with GONE.
     */
    public final void updateServerText() {
        TextView serverTextView = (TextView) findViewById(R.id.serverTextView);
        if (serverTextView != null) {
            serverTextView.setText(AppSettings2.getInstance(this).getApiHost());
            if (AppSettings2.getInstance(this).prefs.contains("api_host"))
                serverTextView.setVisibility(View.VISIBLE);
            else
                serverTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Only null changes the title: null blanks it, while any other value, even "", shows
     * sign_in_error_title instead of the passed text. The dialog is built in onCreate, so this
     * must not run before that.
     */
    public final void showMessage(String title, String message) {
        if (title == null)
            messageDialog.setTitle("");
        else
            messageDialog.setTitle(R.string.sign_in_error_title);
        messageDialog.setContent(message);
        messageDialog.show();
    }

    public final void setLoadingState(boolean isLoading) {
        usernameEditText.setEnabled(!isLoading);
        passwordEditText.setEnabled(!isLoading);
        submitButton.setEnabled(!isLoading);
        progressContainer.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        MaterialDialog.Builder messageDialogBuilder = new MaterialDialog.Builder(this);
        messageDialogBuilder.title(getText(R.string.sign_in_error_title));
        messageDialogBuilder.positiveText(getText(R.string.agree));
        messageDialog = messageDialogBuilder.build();

        progressContainer = (ConstraintLayout) findViewById(R.id.progressContainer);
        usernameEditText = (EditText) findViewById(R.id.view_username);
        passwordEditText = (EditText) findViewById(R.id.view_password);
        submitButton = findViewById(R.id.view_submit);
        showPasswordButton = (ImageButton) findViewById(R.id.showPasswordImageButton);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreementCheckBox);
        TextView personalDataTextView = (TextView) findViewById(R.id.personalDataTextView);
        Button view_submit = (Button) submitButton;
        View registrationButton = (Button) findViewById(R.id.button5);
        View passForgottenButton = (Button) findViewById(R.id.button3);
        View demoModeButton = (Button) findViewById(R.id.demoModeButton);

        // The agreement checkbox and its text start hidden; the text is still prepared below,
        // underlined from index 0 to its full length.
        agreementCheckBox.setVisibility(View.GONE);
        personalDataTextView.setVisibility(View.GONE);

        SpannableString content = new SpannableString(getResources().getString(R.string.agreement));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        personalDataTextView.setText(content);

        showPasswordButton.setOnClickListener(new IndexedClickListener(11, this));

        emailTextView = (TextView) findViewById(R.id.email_text_view);
        if (language.equalsIgnoreCase("DE")) {
            emailTextView.setText(getResources().getString(R.string.sign_in_welcome)
                    + "\n" + AppSettings2.getInstance(this).getApiHost()
                    .replace("https://api.", ""));
        } else {
            emailTextView.setText("" + getResources().getString(R.string.sign_in_welcome));
        }
        final View madeByImageView = findViewById(R.id.madeByImageView);
        madeByImageView.setVisibility(View.VISIBLE);
        updateLanguageSpinner();

        // Stored credentials fill the fields only when a login is saved; AppSettings.instance and
        // its login must be non-null, or isEmpty throws.
        if (!AppSettings.instance.login.isEmpty()) {
            usernameEditText.setText(AppSettings.instance.login);
            passwordEditText.setText(AppSettings.instance.password);
        } else {
            usernameEditText.setText(null);
            passwordEditText.setText(null);
        }

        // If the fragment manager still holds a WorkerFragment under this tag, its task holder is
        // reused; otherwise a new one is added. In both cases the holder is read at once, without
        // waiting for the commit to run.
        WorkerFragment workerFragment = (WorkerFragment) getFragmentManager()
                .findFragmentByTag("TAG_WORKER");
        if (workerFragment != null) {
            loginTaskHolder = workerFragment.taskHolder;
        } else {
            workerFragment = new WorkerFragment();
            getFragmentManager().beginTransaction().add(workerFragment, "TAG_WORKER")
                    .commit();
            loginTaskHolder = workerFragment.taskHolder;
        }
        ((LoginObservable) loginTaskHolder.callbacks).registerObserver(this);

        // A login already running after recreation locks the form again, since the new views start
        // enabled.
        if (loginTaskHolder.running)
            try {
                setLoadingState(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        // A logout passed in the intent shows its message once, with a blank title. The flag is
        // then set to false on the intent, so reading it again does not repeat the message.
        if (getIntent() != null && getIntent().getBooleanExtra("LOGOUT_FLAG", false)) {
            showMessage(null, getIntent().getStringExtra("LOGOUT_MESSAGE"));
            getIntent().putExtra("LOGOUT_FLAG", false);
        }
        usernameEditText.setVisibility(View.VISIBLE);
        passwordEditText.setVisibility(View.VISIBLE);
        view_submit.setVisibility(View.VISIBLE);
        demoModeButton.setVisibility(View.VISIBLE);
        passForgottenButton.setVisibility(View.VISIBLE);
        registrationButton.setVisibility(View.VISIBLE);
        findViewById(R.id.checkBoxBackgroundView).setVisibility(View.VISIBLE);
        // The demo button shows only when the "freek_enable" preference is true, overriding the
        // VISIBLE set just above.
        final Button demoModeButton1 = (Button) findViewById(R.id.demoModeButton);
        demoModeButton1.setVisibility(settings.prefs.
                getBoolean("freek_enable", false) ? View.VISIBLE : View.GONE);

        updateServerText();
        // Queued here and again in onResume, so on a first start two StartupTasks run back to back
        // on the executor's thread.
        StartupTask futureTask = new StartupTask(this, 0);
        executor.submit(futureTask);

        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.scrollableConstraintLayout);
        ViewCompat.setOnApplyWindowInsetsListener(constraintLayout, new CallbackDispatcher2(12, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((LoginObservable) loginTaskHolder.callbacks).unregisterObserver(this);
        // The task is cancelled only when the activity is really finishing; on a configuration
        // change it keeps running for the next instance to find through the WorkerFragment. The
        // task is cast to ProfileSaveTask, so another task type there would throw
        // ClassCastException.
        if (isFinishing() && loginTaskHolder.running) {
            ((ProfileSaveTask) loginTaskHolder.task).cancel(true);
            loginTaskHolder.running = false;
        }
        // Dismisses the dialog before the window goes away, then shuts down the executor last, so
        // later submits are rejected.
        messageDialog.dismiss();
        executor.shutdown();
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Re-shows a dialog that was open at save time; the saved title is a string, never null,
        // so the heading becomes sign_in_error_title.
        if (savedInstanceState.getBoolean("isShowMessage"))
            showMessage(savedInstanceState.getString("messageTitle"),
                    savedInstanceState.getString("messageText"));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh StartupTask on every resume; the try catches failures of submit itself.
        try {
            StartupTask futureTask = new StartupTask(this, 0);
            executor.submit(futureTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Saves the dialog's visibility, title and text, read from its own views, so
        // onRestoreInstanceState can show it again.
        outState.putBoolean("isShowMessage", messageDialog.isShowing());
        outState.putString("messageTitle", messageDialog.getTitleView().getText().toString());
        outState.putString("messageText", messageDialog.getContentView().getText().toString());
        super.onSaveInstanceState(outState);
    }

    public void onSubmit(View submitBtn) {
        // Both fields are trimmed, so input of only spaces counts as empty and gets the all-fields
        // message under the error heading.
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();

        if (username.isEmpty() || password.isEmpty()) {
            showMessage("", getString(R.string.error_allfields));
            return;
        }

        // A login equal to its password and to a region code switches the API server instead of signing in
        String apiHost = null;
        // Each flag needs both fields to equal the same code, ignoring case, e.g. "EU" and "eu"
        // set eu. ru has no branch below, so it falls to the final else and selects the default
        // host.
        boolean ru = "ru".equalsIgnoreCase(username) && "ru".equalsIgnoreCase(password);
        boolean eu = "eu".equalsIgnoreCase(username) && "eu".equalsIgnoreCase(password);
        boolean by = "by".equalsIgnoreCase(username) && "by".equalsIgnoreCase(password);
        boolean api8 = "api8".equalsIgnoreCase(username) && "api8".equalsIgnoreCase(password);
        // md accepts either of two pairs, and both lead to the same host.
        boolean md = "md".equalsIgnoreCase(username) && "md".equalsIgnoreCase(password) ||
                "apimd".equalsIgnoreCase(username) && "apimd".equalsIgnoreCase(password);
        boolean uz = "uz".equalsIgnoreCase(username) && "uz".equalsIgnoreCase(password);
        boolean mlm = "MLM".equalsIgnoreCase(username) && "MLM".equalsIgnoreCase(password);
        boolean congress = "CONGRESSMED".equalsIgnoreCase(username)
                && "CONGRESSMED".equalsIgnoreCase(password);
        boolean rnmot = "rnmot".equalsIgnoreCase(username)
                && "rnmot".equalsIgnoreCase(password);
        // At most one flag can be true, since the login equals a single code. When none is set,
        // apiHost still gets the default, but it is used only when ru matched.
        if (eu)
            apiHost = "https://api.eu.vendor.example";
        else if (by)
            apiHost = "https://api.by.vendor.example";
        else if (api8)
            apiHost = "https://api8.vendor.example";
        else if (md)
            apiHost = "https://api.md.vendor.example";
        else if (uz)
            apiHost = "https://api.uz.vendor.example";
        else if (mlm)
            apiHost = "https://api.customer-one.example";
        else if (congress)
            apiHost = "https://api.customer-two.example";
        else if (rnmot)
            apiHost = "https://api.customer-three.example";
        else
            apiHost = "https://api.vendor.example";
        if (ru || eu || by || api8 || md || uz || mlm || congress || rnmot) {
            // Saves the new host, reports it in the message, clears both fields and refreshes the
            // server label, then returns without logging in.
            AppSettings2.getInstance(this).setApiHost(apiHost);
            showMessage("", String.format(Locale.ENGLISH, getResources().getString(
                    R.string.server_changed), apiHost));
            usernameEditText.setText(null);
            passwordEditText.setText(null);
            updateServerText();
            return;
        }
        // Any other pair starts a real login through the task holder, using the device key from
        // AppSettings2.
        loginTaskHolder.login(username, password, AppSettings2.getInstance(this).getDeviceKey());
    }
}
