/*
 * Packs one of three deferred actions into a Runnable, chosen by the constructor used. The three
 * shared argument slots hold different types per kind, and run casts them back. Kind 0 closes the
 * language dialog and applies the chosen locale. Kind 2 runs one upload attempt: it does store
 * work under a lock, then uploads at once if online, or records offline work, or reschedules if
 * the lock fails. Kind 1 handles an email-check reply during registration: it shows an error
 * dialog on rejection and saves the form on success.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawCheckEmailData;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import androidx.appcompat.app.AlertDialog;

public final class ActionTask2 implements Runnable {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final int index;

    public ActionTask2(RegistrationFragment registrationFragment, RawCheckEmailData rawCheckEmailData, Anket anket, int n, ArrayList arrayList) {
        this.kind = 1;
        this.arg0 = registrationFragment;
        this.arg1 = rawCheckEmailData;
        this.arg2 = anket;
        this.index = n;
    }

    public ActionTask2(final MainActivity mainActivity, final AlertDialog messageDialog, final ListView listView, final int index) {
        this.kind = 0;
        this.arg0 = mainActivity;
        this.arg1 = messageDialog;
        this.arg2 = listView;
        this.index = index;
    }

    /**
     * The index is the number passed to upload, and it is raised by one when rescheduling; the
     * runnable is the completion callback.
     */
    public ActionTask2(EventUploader uploader, TransportContext payload, int n, Runnable runnable) {
        this.kind = 2;
        this.arg0 = uploader;
        this.arg1 = payload;
        this.index = n;
        this.arg2 = runnable;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean defaultInCart = false;
        Object arg2 = this.arg2;
        int n = this.index;
        Object arg3 = this.arg1;
        Object arg4 = this.arg0;
        switch (kind) {
            case 0: {
                final AlertDialog messageDialog = (AlertDialog) arg3;
                final ListView listView = (ListView) arg2;
                final int index_STARTED = MainActivity.INITIAL_STATE;
                messageDialog.dismiss();
                // The adapter item at the clicked position must be a Locale; the position itself
                // is passed along too.
                LanguageSelectListener.selectLanguage((MainActivity) arg4, (Locale) listView.getAdapter().getItem(n), n);
                return;
            }
            case 2: {
                final EventUploader uploader = (EventUploader) arg4;
                final TransportContext payload = (TransportContext) arg3;
                final Runnable runnable = (Runnable) arg2;
                final LocalEventStore f = uploader.guard;
                try {
                    final LocalEventStore c = uploader.store;
                    // Throws before the lock is taken if the uploader has no store.
                    Objects.requireNonNull(c);
                    // The store task always runs under the guard's lock before connectivity is
                    // checked.
                    f.runLocked(new StoreTask(c, 1));
                    final NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    // A missing or disconnected active network skips the upload and records the
                    // work through the offline task, again under the lock.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        uploader.upload(payload, n);
                        return;
                    }
                    f.runLocked(new OfflineScheduleTask(uploader, payload, n));
                }
                catch (LockException lockException) {
                    // If the lock cannot be taken, the same payload is rescheduled with the number
                    // raised by one, so 2 becomes 3, and false as the third argument.
                    uploader.scheduler.schedule(payload, n + 1, false);
                }
                finally {
                    // The completion callback runs on every path: after an upload, after offline
                    // scheduling, after a reschedule, and also when some other exception escapes.
                    runnable.run();
                }
                return;
            }
            case 1: {
                final RegistrationFragment registrationFragment = (RegistrationFragment) arg4;
                final RawCheckEmailData rawCheckEmailData = (RawCheckEmailData) arg3;
                final Anket anket = (Anket) arg2;
                final int n2 = n;
                try {
                    registrationFragment.progressBar.setVisibility(View.GONE);
                    // The status counts as OK in any letter case, but the validity and existence
                    // flags must be exactly "1".
                    final boolean b = "OK".equalsIgnoreCase(rawCheckEmailData.RES);
                    final boolean b2 = "1".equals(rawCheckEmailData.email_valid);
                    final boolean b3 = "1".equals(rawCheckEmailData.email_exists);
                    final String data_exists = rawCheckEmailData.data_exists;
                    // inCart is true only for a non-empty data_exists equal to "cart" in any case;
                    // null or empty leaves it false.
                    final boolean inCart = !TextUtils.isEmpty(data_exists) ? data_exists.equalsIgnoreCase("cart") : defaultInCart;
                    // Rejects when the request failed, the email is invalid, or the email exists
                    // and is in the cart. An existing email whose data_exists is "profile" still
                    // passes through to saving.
                    if (!b || !b2 || (b3 && inCart)) {
                        // Any earlier dialog is dismissed before it is replaced, so the fragment
                        // keeps only one.
                        if (registrationFragment.dialog != null) {
                            registrationFragment.dialog.dismiss();
                        }
                        anket.hasError = true;
                        // Marks the questionnaire item as erroneous and scrolls the list to its
                        // position.
                        registrationFragment.recyclerView.scrollToPosition(n2);
                        final DialogDelegate alert = new DialogDelegate(registrationFragment.context);
                        String string;
                        if (!TextUtils.isEmpty((CharSequence)rawCheckEmailData.view_msg)) {
                            string = Html.fromHtml(rawCheckEmailData.view_msg).toString();
                        }
                        else {
                            string = "Ошибка проверки e-mail.\n";
                        }
                        String string2;
                        // A non-OK status replaces the server message with the no-connection text.
                        // Otherwise the server's HTML message, reduced to plain text, is shown, or
                        // a fixed fallback when that message is empty.
                        if (b) {
                            string2 = string;
                        }
                        else {
                            string2 = registrationFragment.context.getResources().getString(R.string.error_no_inet_connection);
                        }
                        ((AlertDialog.Builder) alert.target).setMessage(string2);
                        alert.setPositiveButton(R.string.agree, new ClickAction(6));
                        registrationFragment.dialog = alert.show();
                        return;
                    }
                    // Every check passed, so the registration is saved from the adapter's current
                    // items.
                    registrationFragment.saveRegistration(registrationFragment.adapter.items);
                }
                catch (Exception ex) {
                    // Any failure while handling the reply is only printed; the progress bar stays
                    // hidden if it was already hidden.
                    ex.printStackTrace();
                }
                return;
            }
        }
    }
}
