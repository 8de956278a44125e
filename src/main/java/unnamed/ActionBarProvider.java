package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.login.LoginActivity;

/**
 * Base of the app's screens. It holds the app settings (settings), the signed-in user
 * (appSettings, stored by appModule) and the language of the content, taken when the screen is
 * created, and records a statistics entry for screenName (with screenEntityId) each time the
 * screen comes to the front.
 */
public class ActionBarProvider extends AppCompatActivity {

    public AppSettings2 settings;
    public AppSettings appSettings;
    public AppModule appModule;
    public String language;

    /** Set by the subclasses in onCreate; null records nothing. */
    public String screenName;
    public Long screenEntityId;

    /** The dialog the screen shows; dismissed before another takes its place. */
    public AlertDialog alertDialog;

    /**
     * Logs out: the stored password and the chat session are cleared, and the login screen opens
     * as a new task, showing message when one is given.
     */
    public static void onDialogConfirmed(ActionBarProvider activity, String message) {
        activity.appSettings.password = "";
        activity.appModule.saveUserProfile();
        activity.settings.clearSession();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (message != null) {
            intent.putExtra("LOGOUT_FLAG", true);
            intent.putExtra("LOGOUT_MESSAGE", message);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Shows an error text the sync service reported, in a dialog kept in alertDialog.
     */
    public static void showErrorText(ActionBarProvider activity, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.agree, null);
        activity.alertDialog = builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which restores the fragments that read them in onAttach.
        settings = AppSettings2.getInstance(this);
        appSettings = AppSettings.getInstance(this);
        appModule = new AppModule(this, 5);
        language = settings.getLanguage2();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TypedHolder statistics = TypedHolder.sharedUploader;
        if (screenName != null && statistics != null) {
            statistics.recordEvent(screenName, "open", screenEntityId, null);
        }
    }

    /**
     * Tells the user that the chosen item is not open to guests.
     */
    public void showGuestRestriction() {
        Toast.makeText(this, R.string.guest_restriction, Toast.LENGTH_LONG).show();
    }
}
