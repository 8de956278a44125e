/*
 * Packs many unrelated jobs into one Runnable: the constructor stores an integer type with a
 * target and an argument, and run() switches on the type and casts both objects to the classes
 * that case expects, so a caller must pair each type with matching objects or a ClassCastException
 * follows. Types 0 and 25 run one step of a SerialExecutor and then hand over to its next item.
 * Types 26, 27 and the default case form a chain: 26 opens a Bluetooth port, 27 polls it for a
 * reply and posts a new task with type 28 carrying the bytes, and the default case reads the
 * printer status from them. Any type outside 0 to 27 also lands in the default case.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ReadQRActivitySg;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import androidx.appcompat.app.AlertDialog;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.work.impl.ExecutionListener;

import com.dranomex.leader.eventreg.providers.PrintTask;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class MainThreadTask implements Runnable {

    /**
     * Selects the branch in run(); values 0 to 27 have their own case and everything else goes to
     * the default case.
     */
    public final int type;
    /**
     * Target is the object the case acts on and argument is its input; neither is checked here,
     * both are cast inside run().
     */
    public final Object target, argument;

    public MainThreadTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes the type to 25, which runs the runnable and then asks the executor for its next item.
     */
    public MainThreadTask(Runnable runnable, SerialExecutor executor) {
        this.type = 25;
        this.argument = runnable;
        this.target = executor;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                SerialExecutor executor = (SerialExecutor) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The finally block advances the executor even when the runnable throws, so one
                // failing item does not stall the queue; the exception itself still propagates out
                // of run().
                try {
                    runnable.run();
                } finally {
                    executor.runNext();
                }
                return;
            }
            case 1: {
                TaskHost h = (TaskHost) this.target;
                Task task = (Task) this.argument;
                int i = TaskFlags.DEFAULT;
                // The task is wrapped together with its host before the host's dispatcher receives
                // it.
                h.dispatcher.dispatch(new TaskWrapper(task, h));
                return;
            }
            // Only the first call installs the supplier; later calls just log a warning. The
            // pending value is taken and cleared under the lock together with the delegate write,
            // so it is handed over once. handle() throws NullPointerException if nothing was
            // pending.
            case 2: {
                DelegatingProvider p = (DelegatingProvider) this.target;
                Provider supplier = (Provider) this.argument;
                if (p.delegate == DelegatingProvider.HELPER) {
                    Deferred.DeferredHandler logger;
                    synchronized (p) {
                        logger = p.logger;
                        p.logger = null;
                        p.delegate = supplier;
                    }
                    logger.handle(supplier);
                } else {
                    Checks.fail("provide() can be called only once.");
                }
                return;
            }
            case 3: {
                LazySetSupplier s = (LazySetSupplier) this.target;
                Provider supplier = (Provider) this.argument;
                // While values is still null the supplier is parked in pending; once values exists
                // the supplier is resolved at once and its result added. Both paths hold the lock
                // on s, so no supplier can slip in between the null check and the add.
                synchronized (s) {
                    if (s.values == null) {
                        s.pending.add(supplier);
                    } else {
                        s.values.add(supplier.get());
                    }
                }
                return;
            }
            case 4: {
                List list = (List) this.target;
                Event event = (Event) this.argument;
                // For each pair the event value is tested against the first element: if accepted,
                // a ConstraintReason carrying the constraint's count is built, otherwise
                // ConstraintStates.NONE is used, and the result is applied to the second element.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ResultPair result = (ResultPair) iterator.next();
                    Object object = event.value;
                    Source constraint = result.first;
                    ConstraintState active;
                    if (constraint.accepts(object)) {
                        int i = constraint.count();
                        active = new ConstraintReason(i);
                    } else {
                        active = ConstraintStates.NONE;
                    }
                    Destination scheduler = result.second;
                    // getClass() throws NullPointerException here if the destination is null,
                    // before apply is reached.
                    scheduler.getClass();
                    scheduler.apply(active);
                }
                return;
            }
            case 5: {
                ThreadSettings settings = (ThreadSettings) this.target;
                Runnable r = (Runnable) this.argument;
                // Priority and the optional StrictMode policy are set on the thread running this
                // task before the wrapped runnable starts, so the runnable runs under them.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                r.run();
                return;
            }
            case 6: {
                Callable<Object> callable = (Callable<Object>) this.target;
                ResolvableFuture val = (ResolvableFuture) ((WrapperHolder) this.argument).value;
                try {
                    // Whatever call() returns completes the future; any Exception it throws fails
                    // the future instead of escaping run().
                    val.set(callable.call());
                } catch (Exception e) {
                    val.setException(e);
                }
                return;
            }
            case 7: {
                PostingTimerTask s = (PostingTimerTask) this.target;
                AdViewHolder holder = (AdViewHolder) this.argument;
                ListController c = (ListController) s.owner;
                RecyclerView recycler = c.getRecyclerView();
                // The enclosing list is stopped both before and after the page change. The pager
                // advances one page with animation and wraps to page 0 after the last: with 3
                // pages and page 2 showing, nextItem is 3, which is not below 3, so page 0 is
                // shown. The pager must have an adapter or getAdapter() returns null and this
                // throws.
                recycler.stopScroll();
                ViewPager2 vp = holder.viewPager;
                int currentItem = vp.getCurrentItem();
                final int nextItem = currentItem + 1;
                if (nextItem < vp.getAdapter().getItemCount()) {
                    vp.setCurrentItem(nextItem, true);
                } else {
                    vp.setCurrentItem(0, true);
                }
                recycler.stopScroll();
                return;
            }
            case 8: {
                PostingTimerTask s = (PostingTimerTask) this.target;
                EventViewHolder h = (EventViewHolder) this.argument;
                // Same wrap-around advance as the ad carousel, but the list is reached through the
                // adapter's content.
                SpeakerListAdapter adp = (SpeakerListAdapter) s.owner;
                RecyclerView recycler = adp.content.getRecyclerView();
                recycler.stopScroll();
                ViewPager2 vp = h.viewPager;
                final int nextItem = vp.getCurrentItem() + 1;
                if (nextItem < vp.getAdapter().getItemCount()) {
                    vp.setCurrentItem(nextItem, true);
                } else {
                    vp.setCurrentItem(0, true);
                }
                recycler.stopScroll();
                return;
            }
            case 9: {
                ExpositionMapFragment fragment = (ExpositionMapFragment) this.target;
                final String s = (String) this.argument;

                // A dialog left in the field by an earlier run is dismissed first; the newly shown
                // one is stored so the next run can close it in turn.
                AlertDialog dialog = fragment.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                fragment.hideRoute();
                Context context = fragment.context;
                final DialogDelegate builder = new DialogDelegate(context);
                AlertDialog.Builder p = (AlertDialog.Builder) builder.target;
                p.setMessage(s);
                builder.setPositiveButton(R.string.agree, new ClickAction(6));
                fragment.dialog = builder.show();
                return;
            }
            case 10: {
                IntentHandler activity = (IntentHandler) this.target;
                final Intent intent = (Intent) this.argument;
                activity.handleIntent(intent);
                return;
            }
            case 11: {
                FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                // Tasks.await blocks until the token task completes and throws when called on the
                // main thread, so this case has to run off the main thread for the completion to
                // ever receive a token.
                final TaskCompletionSource completion = (TaskCompletionSource) this.argument;
                try {
                    // Any Exception from fetching the token goes to the completion instead of
                    // propagating out of run().
                    completion.setResult(Tasks.await(messaging.getToken()));
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
            case 12: {
                TokenProvider p = (TokenProvider) this.target;
                final TaskCompletionSource completion = (TaskCompletionSource) this.argument;
                try {
                    // As in the messaging case, a failure is routed to the completion rather than
                    // thrown.
                    completion.setResult(p.getToken());
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
            case 13: {
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.argument;
                // Passing false tells the job scheduler the job is done and should not be
                // rescheduled.
                service.jobFinished(parameters, false);
                return;
            }
            case 14: {
                MainActivity mainActivity = (MainActivity) this.target;
                String url = (String) this.argument;

                // Closes a dialog still held from an earlier run, then shows the update prompt
                // whose positive button gets a DialogClickHandler with mode 2 and the url;
                // versionChecked is set only after the dialog is shown.
                AlertDialog dialog = mainActivity.alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                DialogDelegate b = new DialogDelegate(mainActivity);
                b.setTitle(R.string.new_version_is_available);
                b.setNegativeButton(R.string.cancel, null);
                b.setPositiveButton(R.string.new_version_action, new DialogClickHandler(mainActivity, 2, url));

                mainActivity.alertDialog = b.show();
                mainActivity.versionChecked = true;
                return;
            }
            case 15: {
                MainActivity mainActivity = (MainActivity) this.target;
                Appointment appointment = (Appointment) this.argument;

                // The activity's progressDialog field is reused: any dialog in it is dismissed and
                // the new AppointmentDialog replaces it before being shown.
                AppointmentDialog progressDialog = mainActivity.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                AppointmentController registeredAppointment = new AppointmentController(mainActivity, mainActivity, appointment, 15, false);
                AppointmentDialog d = new AppointmentDialog();
                d.controller = registeredAppointment;
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                // The listener for the matchmaking result key has an empty body and is tied to the
                // activity's lifecycle, so results sent under that key are received and dropped.
                fragmentManager.setFragmentResultListener("MatchMakingDialogResult", mainActivity, (requestKey, result) -> { });
                mainActivity.progressDialog = d;
                d.show(fragmentManager, "AppointmentDialogFM");
                return;
            }
            case 16: {
                PostingTimerTask s = (PostingTimerTask) this.target;
                MenuItemViewHolder h = (MenuItemViewHolder) this.argument;
                MainMenuAdapter adp = (MainMenuAdapter) s.owner;
                // The list here comes from the fragment that hosts the adapter's media provider;
                // paging otherwise follows the other carousel cases, including the wrap to page 0.
                MainMenuFragment fragment = (MainMenuFragment) adp.mediaProvider.host;
                RecyclerView recycler = fragment.recyclerView;
                recycler.stopScroll();
                ViewPager2 vp = h.viewPager;
                final int nextItem = vp.getCurrentItem() + 1;
                if (nextItem < vp.getAdapter().getItemCount()) {
                    vp.setCurrentItem(nextItem, true);
                } else {
                    vp.setCurrentItem(0, true);
                }
                recycler.stopScroll();
                return;
            }
            case 17: {
                PrinterManager manager = (PrinterManager) this.target;
                String s = (String) this.argument;
                // An Exception while dismissing, building or showing the dialog is printed rather
                // than thrown, so run() returns normally.
                try {
                    AlertDialog errorDialog = manager.alertBuilder;
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    Context ctx = manager.context;
                    DialogDelegate b = new DialogDelegate(ctx);
                    b.setTitle(R.string.error_title);
                    AlertDialog.Builder p = (AlertDialog.Builder) b.target;
                    p.setMessage(s);
                    b.setNegativeButton(R.string.agree, null);
                    manager.alertBuilder = b.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 18: {
                ListenerHolder s = (ListenerHolder) this.target;
                String id = (String) this.argument;
                // Each listener is told that the work with this id executed, with false as the
                // second argument; the loop holds s.lock, so code that also locks it cannot change
                // the list mid-iteration.
                synchronized (s.lock) {
                    for (Object listener : s.listeners) {
                        ((ExecutionListener) listener).onExecuted(id, false);
                    }
                }
                return;
            }
            case 19: {
                ReadQRActivitySg activity = (ReadQRActivitySg) this.target;
                DataSession session = (DataSession) this.argument;
                int resultCanceled = ReadQRActivitySg.resultCanceled;
                // Uploads only when the network check passes; with no network nothing is queued or
                // retried here.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    DranomexSyncHandler.uploadAutoprintCart(activity.databaseHelper.database, session);
                }
                return;
            }
            case 20: {
                EncodingContext h = (EncodingContext) this.target;
                String s = (String) this.argument;
                ReadQRActivitySg context = (ReadQRActivitySg) h.owner;
                int timerInterval = context.decodeDelayMillis;
                int timerDuration = context.successDelayMillis;
                context.trackingPanel.setVisibility(View.VISIBLE);
                Locale locale = Locale.ENGLISH;
                // Visitors rows are matched on cart_guid formed from the scanned code, a hyphen
                // and the expo id, so code ABC at expo 42 looks up ABC-42; only the first matching
                // row is read and the cursor is closed before any branch.
                String query = s + "-" + context.expoId;
                SQLiteDatabase db = context.databaseHelper.database;
                context.settings.getLanguage2();
                String[] args = new String[]{query};
                VisitorBadge entry = null;
                Cursor database = db.query("Visitors", null, "cart_guid = ? ", args, null, null, null);
                if (database.moveToFirst()) {
                    entry = ExpoDatabase.readVisitor(database);
                }
                database.close();

                // No visitor found: for expo id 7096 the panel is just hidden; for any other expo
                // a failure message is shown without a print button and the scan countdown is
                // restarted.
                if (entry == null) {
                    Long currentExpoId = (Long) context.expoId;
                    if (currentExpoId == 7096L) {
                        context.trackingPanel.setVisibility(View.GONE);
                    } else {
                        context.resolutionTextView.setText(context.getResources().getString(R.string.activity_intro_track_failed));
                        context.resolutionTextView.setBackgroundColor(context.getResources().getColor(R.color.trackingFailed));
                        context.printButton.setVisibility(View.GONE);
                        context.spacer.setVisibility(View.GONE);
                        context.resolutionGroup.setVisibility(View.VISIBLE);
                        // Cancelling the old countdown before starting a new one leaves a single
                        // timer referenced by scanCountdown; successDelayMillis and
                        // decodeDelayMillis are passed as the timer's second and third arguments.
                        CountDownTimer countDownTimer = context.scanCountdown;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        ScanCountdownTimer timer = new ScanCountdownTimer(context, timerDuration, timerInterval);
                        context.scanCountdown = timer.start();
                    }
                } else {
                    // A found visitor is journalled with 3 and queued in AutoprintCart with print
                    // zone 1; CONFLICT_REPLACE makes a row that clashes on a unique constraint
                    // replace the old one instead of failing.
                    context.dbAccessor.insertJournalEntry(entry.badgeCode, 3);
                    Date date = new Date();
                    String datecheck = context.dateFormat.format(date);
                    Integer printZone = 1;

                    String code = entry.badgeCode;
                    String lang = context.settings.getLanguage2();
                    Long expo_id = (Long) context.expoId;

                    SQLiteDatabase db_ = context.databaseHelper.database;
                    ContentValues values = new ContentValues();
                    values.put("expo_id", expo_id);
                    values.put("card_guid", code);
                    values.put("datecheck", datecheck);
                    values.put("lang", lang);
                    values.put("printzone", printZone);
                    db_.insertWithOnConflict("AutoprintCart", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                    // The upload service is asked to run UPLOAD_DATA right after the row is
                    // written, whichever of the three branches below follows.
                    Intent intent = new Intent(context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA");
                    context.startService(intent);

                    StyleSpan sp = new StyleSpan(Typeface.BOLD);
                    String directoryName = "";
                    SQLiteDatabase db__ = context.databaseHelper.database;

                    String lang2 = context.settings.getLanguage2();
                    ExpoDatabase expoDb = new ExpoDatabase(db__, lang2);
                    Integer printCount = entry.printCount;

                    // The directory is looked up by the visitor's printCount value and its name
                    // upper-cased; the name stays empty when none is found and is only shown for
                    // expo 7476.
                    ChipGroupItem chip = expoDb.loadDirectory(printCount);
                    if (chip != null) {
                        directoryName = chip.getName(context.settings).toUpperCase();
                    }

                    String fullName = entry.getFullName();
                    String company = entry.company;

                    String badgeFormat = context.getResources().getString(R.string.activity_intro_track_exists);
                    // indexName and indexCompany bound the bold span used by the notice and
                    // success texts: it starts one past the length of the track-exists string and
                    // spans the full name's length, so a 20-character string and a 9-character
                    // name give 21 to 30.
                    int indexName = 1 + badgeFormat.length();
                    int indexCompany = indexName + fullName.length();

                    // Blocked visitors get an alert text made of the upper-cased alert title, the
                    // spec label with an exclamation mark, then name and company, shown on the
                    // failure colour with a print button in mode 0.
                    if (entry.isBlocked()) {
                        String alertTitle = context.getResources().getString(R.string.readqr_activity_alert).toUpperCase();
                        String specLabel = entry.specLabel2;

                        String fullBadge = StringHelper.appendToString(new StringBuilder().append(alertTitle).append("\n")
                                .append(specLabel).append("!\n\n").append(fullName), "\n", company);
                        SpannableStringBuilder badge = new SpannableStringBuilder(fullBadge);

                        // Worked example: title ALERT (5 characters) and label VIP (3) give
                        // indexExists1 6 and indexExists2 10, so bold covers ALERT, the newline
                        // and VIP!, and the two double-size spans cover 0 to 6 and 6 to 10.
                        int indexExists1 = alertTitle.length() + 1;
                        int indexExists2 = specLabel.length() + indexExists1 + 1;

                        badge.setSpan(sp, 0, indexExists2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        badge.setSpan(new RelativeSizeSpan(2f), 0, alertTitle.length() + 1, 0);
                        badge.setSpan(new RelativeSizeSpan(2f), alertTitle.length() + 1, indexExists2, 0);

                        context.resolutionTextView.setText(badge);

                        context.printButton.setVisibility(View.VISIBLE);
                        context.spacer.setVisibility(View.VISIBLE);
                        context.resolutionGroup.setVisibility(View.VISIBLE);

                        context.resolutionTextView.setBackgroundColor(context.getResources().getColor(R.color.trackingFailed));

                        context.printButton.setOnClickListener(new PrintClickListener(context, s, entry, 0));
                    } else if (entry.synced) {
                        SpannableStringBuilder badge2;

                        // Expo 7476 puts the directory name and a blank line above the notice;
                        // other expos start directly with the notice text.
                        if (context.expoId.equals(7476L))
                            badge2 = new SpannableStringBuilder(
                                    String.format(locale, "%s\n\n" + context.getResources().getString(R.string.activity_intro_track_exists) + "\n\n" + "\n%s\n%s", directoryName, fullName, company));
                        else
                            badge2 = new SpannableStringBuilder(
                                    String.format(locale, "" + context.getResources().getString(R.string.activity_intro_track_exists) + "\n\n" + "\n%s\n%s", fullName, company));
                        badge2.setSpan(sp, indexName, indexCompany, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        context.resolutionTextView.setText(badge2);

                        context.printButton.setVisibility(View.VISIBLE);
                        context.spacer.setVisibility(View.VISIBLE);
                        context.resolutionGroup.setVisibility(View.VISIBLE);

                        context.resolutionTextView.setBackgroundColor(context.getResources().getColor(R.color.trackingNotice));

                        context.printButton.setOnClickListener(new PrintClickListener(context, s, entry, 1));
                    } else {
                        // First successful track: a null company is shown as an empty string, the
                        // print button and spacer are hidden, and the success colour is used.
                        String companyName = "";
                        if (company != null)
                            companyName = company;

                        SpannableStringBuilder badge3;
                        if (context.expoId.equals(7476L))
                            badge3 = new SpannableStringBuilder(
                                    String.format(locale, "%s\n\n" + context.getResources().getString(R.string.activity_intro_track_success) +
                                                    "\n\n" + "\n%s\n%s", directoryName, context.registrationLoader.getDescription(context.settings),
                                            fullName, companyName));
                        else
                            badge3 = new SpannableStringBuilder(
                                    String.format(locale, "" + context.getResources().getString(R.string.activity_intro_track_success) +
                                                    "\n\n" + "\n%s\n%s", context.registrationLoader.getDescription(context.settings), fullName, companyName));
                        badge3.setSpan(sp, indexName, indexCompany, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        context.resolutionTextView.setText(badge3);

                        context.printButton.setVisibility(View.GONE);
                        context.spacer.setVisibility(View.GONE);

                        context.resolutionTextView.setBackgroundColor(context.getResources().getColor(R.color.trackingSuccess));

                        context.resolutionGroup.setVisibility(View.VISIBLE);

                        // The registration is saved unless the loader reports printing disabled;
                        // either way the visitor is then marked synced and its Visitors row
                        // replaced, so the next scan of the same code takes the synced branch.
                        if (!context.registrationLoader.isPrintingDisabled(context)) {
                            context.saveRegistration(s, entry);
                        }

                        entry.synced = true;
                        ContentValues values2 = ExpoDatabase.visitorValues(entry);
                        db.replace("Visitors", null, values2);

                        CountDownTimer countDownTimer2 = context.scanCountdown;
                        if (countDownTimer2 != null) {
                            countDownTimer2.cancel();
                        }
                        context.scanCountdown = new ScanCountdownTimer(context, timerDuration, timerInterval).start();
                    }
                }
                return;
            }
            case 21: {
                RegistrationFragment fragment = (RegistrationFragment) this.target;
                DataSession session = (DataSession) this.argument;
                // Registrations are uploaded whenever the network is up; manager meets follow only
                // when the fragment has no cart key.
                if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                    DranomexSyncHandler.uploadRegistrations(fragment.databaseHolder.database, session);
                    if (!fragment.hasCartKey()) {
                        DranomexSyncHandler.uploadManagerMeets(fragment.databaseHolder.database, session);
                    }
                }
                return;
            }
            case 22: {
                ResourcesCompat.FontCallback base = (ResourcesCompat.FontCallback) this.target;
                final Typeface typeface = (Typeface) this.argument;
                base.onFontRetrieved(typeface);
                return;
            }
            case 23: {
                TypedHolder h = (TypedHolder) this.target;
                StatEntry e = (StatEntry) this.argument;
                // The list held in tertiary is only appended to here; once its size passes 10 a
                // DispatchTask with 23 and the holder is submitted to the executor held in
                // secondary, so the 11th entry is the first to trigger it.
                final ArrayList list = (ArrayList) h.tertiary;
                list.add(e);
                // flush the batch once more than ten entries have been collected
                if (list.size() > 10) {
                    ExecutorService executor = (ExecutorService) h.secondary;
                    final Runnable task = new DispatchTask(23, h);
                    executor.submit(task);
                }
                return;
            }
            case 24: {
                CallbackHost c = (CallbackHost) this.target;
                CallbackEvent component = (CallbackEvent) this.argument;
                AppointmentCallback appointmentCallback = (AppointmentCallback) c.callback;
                appointmentCallback.dispatch(component, 3);
                return;
            }
            case 25: {
                // Same ordering as case 0: the executor's next item is started only after this
                // runnable finishes or throws.
                Runnable r = (Runnable) this.argument;
                SerialExecutor executor = (SerialExecutor) this.target;
                try {
                    r.run();
                } finally {
                    executor.runNext();
                }
                return;
            }
            case 26: {
                BluetoothPort p = (BluetoothPort) this.target;
                final String address = (String) this.argument;
                final DispatchingReceiver receiver = p.stateReceiver;
                final BluetoothAdapter adapter = p.bluetoothAdapter;
                PortResult connectionResult;
                // The address is validated before any adapter or socket work; an invalid one
                // yields a failure result with status 1.
                if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                    int level = LogTags.level;
                    connectionResult = new PortResult("PortInfo error !\n", 1);
                } else {
                    try {
                        // Connecting needs a present, enabled adapter; discovery is cancelled
                        // first because an ongoing scan slows down RFCOMM connections.
                        if (adapter != null) {
                            if (adapter.isEnabled()) {
                                adapter.cancelDiscovery();
                                BluetoothDevice device = adapter.getRemoteDevice(address);
                                // An insecure RFCOMM socket is opened to the SPP_UUID service
                                // record; connect() blocks until connected or throws, and only
                                // after it returns are the streams taken and connected set to
                                // true.
                                p.socket = device.createInsecureRfcommSocketToServiceRecord(p.SPP_UUID);
                                p.socket.connect();
                                p.outputStream = null;
                                p.outputStream = p.socket.getOutputStream();
                                p.inputStream = null;
                                p.inputStream = p.socket.getInputStream();
                                p.connected = true;
                                // The receiver listens for link disconnects and adapter state
                                // changes; from API 33 the exported flag is passed explicitly
                                // through ContextCompat.
                                final IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                                if (Build.VERSION.SDK_INT >= 33) {
                                    ContextCompat.registerReceiver(AppContext.context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
                                } else {
                                    AppContext.context.registerReceiver(receiver, filter);
                                }
                                connectionResult = new PortResult("Open bluetooth port success !\n", 2);
                            } else {
                                int level = LogTags.level;
                                connectionResult = new PortResult("Bluetooth adapter was closed !\n", 1);
                            }
                        } else {
                            int level = LogTags.level;
                            connectionResult = new PortResult("Not Bluetooth adapter !\n", 1);
                        }
                    } catch (Exception e) {
                        // An exception while connecting closes the socket if one was created,
                        // ignoring any error from close, and turns the exception text into a
                        // status 1 result.
                        e.getMessage();
                        if (p.socket != null) {
                            try {
                                p.socket.close();
                            } catch (Exception ignored) {
                            }
                        }
                        int level = LogTags.level;
                        connectionResult = new PortResult(e.toString(), 1);
                    }
                }
                // Status 2 starts a reader thread built from SerialReader with 27 and this port,
                // then posts the success message with 0; the failure results built above carry
                // status 1 and are posted with -1.
                int status = connectionResult.status;
                String reason = (String) connectionResult.message;
                if (status == 2) {
                    int level = LogTags.level;
                    p.readerThread = new Thread(new SerialReader(27, p));
                    p.readerThread.start();
                    p.postMessage(reason, 0);
                } else if (status != 3) {
                    int level = LogTags.level;
                    p.postMessage(reason, -1);
                }
                return;
            }
            case 27: {
                BluetoothPort port = (BluetoothPort) this.target;
                final CallbackDispatcher2 dispatcher = (CallbackDispatcher2) this.argument;
                // Each pass reads only bytes already available; a pass without data sleeps 200 ms
                // before the next. The loop ends with the bytes read (status 8), with an empty
                // array after five seconds, or with null once connected is false.
                final long readStart = System.currentTimeMillis();
                byte[] payload;
                // poll the port for a reply, giving up after five seconds
                while (true) {
                    final long currentTimestamp = System.currentTimeMillis();
                    if (currentTimestamp - readStart >= 5000L) {
                        int level = LogTags.level;
                        payload = new byte[0];
                        break;
                    }
                    if (!port.connected) {
                        int level = LogTags.level;
                        payload = null;
                        break;
                    }
                    PortResult result;
                    // If the flag is set but the socket no longer reports connected or the input
                    // stream is gone, the port is closed and the pass counts as one without data.
                    if (!port.connected || !port.socket.isConnected() || port.inputStream == null) {
                        int level = LogTags.level;
                        port.close();
                        result = new PortResult("bluetooth port was close !\n", 9);
                    } else {
                        try {
                            // The buffer is sized to what is available at that moment, so a reply
                            // arriving in several pieces is returned as its first piece; readCount
                            // only feeds the message text.
                            final int readLen = port.inputStream.available();
                            if (readLen > 0) {
                                byte[] buf = new byte[readLen];
                                int readCount = port.inputStream.read(buf, 0, readLen);
                                final String s2 = "Read " + readCount + " bytes .\n";
                                result = new PortResult(8, 0, s2);
                                result.data = buf;
                            } else {
                                result = new PortResult("NO DATA", 9);
                            }
                        } catch (Exception e2) {
                            e2.getMessage();
                            int level = LogTags.level;
                            port.postStatus(e2.getMessage());
                            result = new PortResult(e2.toString(), 9);
                        }
                    }
                    if (result.status != 8) {
                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        payload = (byte[]) result.data;
                        break;
                    }
                }
                final Object object = (payload == null) ? "null" : payload.length;
                object.toString();
                int level = LogTags.level;
                // The payload, which may be null or empty, goes to a new task with type 28 run by
                // AppContext.executor, which lands in the default case.
                AppContext.executor.execute(new MainThreadTask(dispatcher, 28, payload));
                return;
            }
            default: {
                CallbackDispatcher2 dispatcher = (CallbackDispatcher2) this.target;
                byte[] reply = (byte[]) this.argument;
                // The dispatcher's target holds three values: the holder whose manager is the
                // printer, the PrintTask, and an event id.
                ResponseHolder r = (ResponseHolder) dispatcher.target;
                // printer status: the second byte of the reply, or its only byte
                int statusByte = (reply == null || reply.length == 0)
                        ? -1
                        : reply.length == 1 ? reply[0] : reply[1];
                ExpositionHolder holder = (ExpositionHolder) r.first;
                PrintTask printTask = (PrintTask) r.second;
                Long eventId = (Long) r.third;
                PrinterManager printer = (PrinterManager) holder.manager;
                // Only status 0 counts as printed; a null or empty reply maps to -1 and any other
                // status byte leaves the print task in place. Bytes are signed, so a status byte
                // of 0xFF also reads as -1.
                if (statusByte == 0) {
                    // Non-registration prints are journalled with 2 under a job id built from the
                    // code: a hyphenated code longer than 20 characters gets a hyphen and the expo
                    // id appended, a shorter hyphenated code is kept as is, a 12-character code
                    // without a hyphen gets the digit from computeLuhnCheckDigit then a hyphen and
                    // the expo id, and any other code gets a hyphen and the expo id. So code
                    // 123456789012 at expo 42 gives 123456789012, the digit, then -42.
                    if (!printTask.isRegistrationPrint) {
                        String jobId;
                        ExpositionDao2 dao = printer.config;
                        if (printTask.code.contains("-")) {
                            if (printTask.code.length() > 20) {
                                Locale locale = Locale.ENGLISH;
                                jobId = printTask.code + "-" + printTask.expoId;
                            } else {
                                jobId = printTask.code;
                            }
                        } else {
                            if (printTask.code.length() == 12) {
                                Locale locale = Locale.ENGLISH;
                                String barcode = printTask.code;
                                jobId = barcode + MainActivity.computeLuhnCheckDigit(barcode) + "-" + printTask.expoId;
                            } else {
                                Locale locale = Locale.ENGLISH;
                                jobId = printTask.code + "-" + printTask.expoId;
                            }
                        }
                        dao.insertJournalEntry(jobId, 2);
                    }
                    // The finished task's PrintTasks row is deleted by its id, then an
                    // ExpositionTask built with the event id, 20 and false is submitted to the
                    // printer's executor.
                    ExpoDatabase expoDb = printer.database;
                    String id = String.valueOf(printTask.id);
                    SQLiteDatabase db2 = expoDb.db;
                    String[] args = new String[]{id};
                    db2.delete("PrintTasks", "_id = ?", args);
                    printer.executor.submit(new ExpositionTask(holder, eventId, 20, false));
                }
                return;
            }
        }
    }
}
