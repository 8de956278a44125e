/*
 * Dialog click handler that checks connectivity using the text typed into an input field. With a
 * network, it starts a NetworkCheckTask carrying the application context and the success, failure
 * and cancel callbacks, and passes the field's text as its argument. Without a network, it only
 * shows a short error toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.Toast;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ConnectionCheckListener implements DialogInterface.OnClickListener {
    public final ActionBarProvider activity;
    public final Runnable onCancel;
    public final Runnable onFailure;
    public final Runnable onSuccess;
    public final TextInputEditText textInputEditText;

    public ConnectionCheckListener(ActionBarProvider actionBarProvider, Runnable runnable, Runnable runnable2, Runnable runnable3, TextInputEditText textInputEditText) {
        this.activity = actionBarProvider;
        this.onSuccess = runnable;
        this.onFailure = runnable2;
        this.onCancel = runnable3;
        this.textInputEditText = textInputEditText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActionBarProvider actionBarProvider = this.activity;
        // Checked on each click, so the result reflects the network state at the moment the button
        // is pressed.
        if (NetworkUtils.isNetworkAvailable(actionBarProvider)) {
            NetworkCheckTask networkCheckTask = new NetworkCheckTask();
            // The task gets the application context, not the activity itself.
            networkCheckTask.context = actionBarProvider.getApplicationContext();
            networkCheckTask.onSuccess = this.onSuccess;
            networkCheckTask.onFailure = this.onFailure;
            networkCheckTask.onCancel = this.onCancel;
            Editable text = this.textInputEditText.getText();
            // A null Editable ends the click with no task started and none of the three callbacks
            // run.
            if (text != null) {
                networkCheckTask.execute(text.toString());
                return;
            }
            return;
        }
        Toast.makeText(actionBarProvider, actionBarProvider.getResources().getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
    }
}
