/*
 * Packs many unrelated background and callback jobs into one Runnable. kind picks the job, and
 * first, second and third hold its inputs, which run casts to the types that case expects. A
 * constructor call must therefore pair each kind with objects of matching types, or run fails with
 * a ClassCastException. The four-argument constructor accepts any kind, while the typed one fixes
 * kind 3 and stores the scheduler, transport context and event. Kind 11 runs onWorkFinished, and
 * any Throwable escaping a case leaves run unchanged through rethrowUnchecked, checked exceptions
 * included.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawGetChatToken;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.emoji2.text.EmojiCompat;
import androidx.work.Logger;
import androidx.work.WorkerParameters;
import androidx.work.impl.ExecutionListener;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public TaskRunnable2(EventScheduler serviceComponents, TransportContext encodedPayload, TransportScheduleCallback gsonLog, EventInternal decodeOptions) {
        this.kind = 3;
        this.first = serviceComponents;
        this.second = encodedPayload;
        this.third = decodeOptions;
    }

    /**
     * Completes a work job in three steps: it reads whether to reschedule, drops the job's runner
     * if it is still the registered one, and tells every listener. The last two steps run under
     * scheduler.lock, so they do not interleave with other code holding that lock.
     */
    private final void onWorkFinished() {
        WorkProcessor scheduler = (WorkProcessor) this.first;
        FutureHolder future = (FutureHolder) this.second;
        WorkRunner job = (WorkRunner) this.third;
        boolean isReschedule = true;
        try {
            // get blocks the calling thread until the future finishes.
            isReschedule = (Boolean) future.future.get();
        } catch (InterruptedException | ExecutionException e) {
            // keep rescheduling as the default
        }
        synchronized (scheduler.lock) {
            String id = job.workSpec.id;
            String str = id;
            // This is an identity check: if another runner was registered for the same id
            // meanwhile, that runner is left in place.
            if (scheduler.findRunner(str) == job) {
                scheduler.cleanUpRunner(str);
            }
            Logger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + str + " executed; reschedule = " + isReschedule);
            ArrayList listeners = scheduler.listeners;
            int size = listeners.size();
            int index = 0;
            // size is read once before the loop, and listeners are called in list order with the
            // job id and the reschedule flag.
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                ((ExecutionListener) listener).onExecuted(id, isReschedule);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    ChatClient chatClient = (ChatClient) this.first;
                    String eventReferommit = (String) this.second;
                    String eventAuthCode = (String) this.third;
                    AppSettings config = AppSettings.instance;
                    // Example: a login of a and a user login of b give the key a@b. Its hash is
                    // sent together with eventReferommit and eventAuthCode in the token request.
                    String extKey = config.login + "@" + chatClient.userLogin;
                    String md5 = HashUtil.hash(extKey);

                    RawGetChatToken Answer = DataSession.getInstance().fetchChatToken(chatClient.userLogin, eventReferommit, eventAuthCode, md5);

                    if (Answer != null) {
                        String token = Answer.token;
                        AppSettings2 settings = AppSettings2.getInstance(chatClient.context);
                        SharedPreferences.Editor prefsEditor = settings.prefs.edit();
                        prefsEditor.putString("chat_token", token);
                        prefsEditor.apply(); //apply(). After calling this method, your changes will be made in memory immediately and will be persisted asynchronously.
                        // The token is kept both in preferences and in settings.chatToken before
                        // reconnect is called.
                        settings.chatToken = token;

                        chatClient.reconnect();

                        try {
                            // After reconnecting, the running thread is held for 5 seconds. An
                            // interrupt is only logged, and the task then ends normally.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        }

                    } else {
                        // On a null answer nothing is stored or reconnected, and the thread waits
                        // 30 seconds before returning.
                        try {
                            Thread.sleep(30000);
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    return;
                case 1:
                    CallbackHolder wr = (CallbackHolder) this.first;
                    Callback callback = (Callback) this.second;
                    Response response = (Response) this.third;
                    ExecutorCall cln = (ExecutorCall) wr.target;

                    // A canceled call reports an IOException to onFailure even though a response
                    // arrived, so the callback never gets a response after a cancel.
                    if (cln.delegate.isCanceled()) {
                        // cancelation processing
                        callback.onFailure(cln, new IOException("Canceled"));
                    } else {
                        callback.onResponse(cln, response);
                    }
                    return;
                case 2:
                    wr = (CallbackHolder) this.first;
                    callback = (Callback) this.second;
                    Throwable exception = (Throwable) this.third;
                    // The failure goes to the callback together with the same ExecutorCall that
                    // case 1 passes along with a response.
                    callback.onFailure((ExecutorCall) wr.target, exception);
                    return;
                case 3:
                    EventScheduler serviceComponents = (EventScheduler) this.first;
                    TransportContext encodedPayload = (TransportContext) this.second;
                    String str = encodedPayload.getBackendName();
                    EventInternal schedulerConfig = (EventInternal) this.third;
                    java.util.logging.Logger logger = EventScheduler.logger;
                    try {
                        // Backends are looked up by the context's backend name, and an
                        // unregistered name is only logged as a warning.
                        TransportBackend eventTransport = serviceComponents.apiClient.get(str);
                        if (eventTransport == null) {
                            String message = "Transport backend '" + str + "' is not registered";
                            logger.warning(message);
                            new IllegalArgumentException(message);
                        } else {
                            EventInternal astract = eventTransport.decorate(schedulerConfig);
                            // The event decorated by the backend, not the original one, is handed
                            // to a ScheduleTask that runs inside fallbackStore's critical section.
                            serviceComponents.fallbackStore.runCriticalSection(new ScheduleTask(serviceComponents, encodedPayload, astract, 0));
                        }
                    } catch (Exception e) {
                        // Exceptions raised while scheduling are logged and swallowed here rather
                        // than rethrown.
                        logger.warning("Error scheduling event " + e.getMessage());
                    }
                    return;
                case 4:
                    EmojiLoaderHost handler = (EmojiLoaderHost) this.first;
                    EmojiCompat.MetadataRepoLoaderCallback loaderCallback = (EmojiCompat.MetadataRepoLoaderCallback) this.second;
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                    try {
                        EmojiConfig emojiConfig = handler.createConfig(handler.context);
                        if (emojiConfig == null) {
                            // A missing config is thrown as a RuntimeException, so it lands in the
                            // catch below and reaches onFailed like any other load error.
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        FontMetadataLoader fontLoader = (FontMetadataLoader) emojiConfig.loader;
                        // The executor is set under the loader's lock before load is called, so
                        // the loader already holds it when loading begins.
                        synchronized (fontLoader.lock) {
                            fontLoader.executor = threadPoolExecutor;
                        }
                        ((EmojiCompat.MetadataRepoLoader) emojiConfig.loader).load(new ExecutorLoaderCallback(loaderCallback, threadPoolExecutor));
                    } catch (Throwable th3) {
                        // On any failure the callback is told, and the executor that was passed in
                        // is shut down.
                        loaderCallback.onFailed(th3);
                        threadPoolExecutor.shutdown();
                    }
                    return;
                case 5:
                    FirebaseMessagingService service = (FirebaseMessagingService) this.first;
                    Intent intent = (Intent) this.second;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                    try {
                        service.handleIntent(intent);
                        return;
                    } finally {
                        // finally completes the task with null even if handleIntent throws. In
                        // that case the exception still leaves run through the outer rethrow.
                        taskCompletionSource.setResult(null);
                    }
                case 6:
                    PayloadBuilder builder = (PayloadBuilder) this.first;
                    ExpositionDao db = (ExpositionDao) this.second;
                    AppSettings2 appSettings = (AppSettings2) this.third;
                    FavoritesFragment fragment = (FavoritesFragment) builder.fragment;
                    // With no adapter yet, the refresh is skipped. Otherwise the items are
                    // replaced from the database and filtered, and only then is the list notified.
                    if (fragment.programAdapter != null) {
                        fragment.programAdapter.items.clear();
                        fragment.programAdapter.items.addAll(db.getFavoriteProgramItemsForExposition(appSettings, fragment.exposition.expoId));
                        fragment.programAdapter.applyFilter();
                        fragment.programAdapter.notifyDataSetChanged();

                    }
                    return;
                case 7:
                    AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                    ResolvableFuture futureCompleter = (ResolvableFuture) this.second;
                    Runnable action = (Runnable) this.third;
                    // When the flag is already true, nothing runs and the future is left as it is.
                    if (!atomicBoolean.get()) {
                        try {
                            action.run();
                            // The future resolves with null only after action returns normally.
                            // Any Throwable completes it exceptionally instead.
                            futureCompleter.set(null);
                        } catch (Throwable th2) {
                            futureCompleter.setException(th2);
                        }
                    }
                    return;
                case 8:
                    MeetCardsListFragment fragment1 = (MeetCardsListFragment) this.first;
                    View inflate = (View) this.second;
                    ExpoDatabase expodatabase = (ExpoDatabase) this.third;
                    View inflate2 = (ProgressBar) inflate.findViewById(R.id.progressBar);
                    // The progress bar is shown here and then handed to the RunnableTask, together
                    // with the session and the database.
                    inflate2.setVisibility(View.VISIBLE);
                    DataSession scope = DataSession.getInstance();
                    // The session is attached to the fragment's context before the job is
                    // submitted on fragment1.executor.
                    scope.attach(fragment1.context);
                    fragment1.executor.submit(new RunnableTask(fragment1, scope, expodatabase, inflate2, 1));
                    return;
                case 9:
                    MeetCardsListFragment fragment2 = (MeetCardsListFragment) this.first;
                    ExpoDatabase expodatabase1 = (ExpoDatabase) this.second;
                    View inflate3 = (ProgressBar) this.third;

                    int totalRegistrations = 0;
                    MeetsRecyclerAdapter adapter = fragment2.adapter;

                    // The exposition id is bound as a string parameter. If the query yields no
                    // row, the total stays 0.
                    Cursor countcursor = expodatabase1.db.rawQuery("select count(*) from Registrations as cnt WHERE exposition_id =?", new String[]{String.valueOf(fragment2.expositionId)});
                    try {
                        if (countcursor.moveToFirst()) {
                            totalRegistrations = countcursor.getInt(0);
                        }
                    } finally {
                        // The cursor is closed even when reading it fails.
                        countcursor.close();
                    }

                    int notSentCount = expodatabase1.countUnsentRegistrations(fragment2.expositionId);
                    int sentCount = expodatabase1.countSentRegistrations(fragment2.expositionId);
                    adapter.totalRegistrations = totalRegistrations;
                    adapter.notSentCount = notSentCount;
                    adapter.sentCount = sentCount;

                    // Only position 0 is redrawn after the three counts are set, and then the
                    // progress bar is hidden.
                    fragment2.adapter.notifyItemChanged(0);
                    inflate3.setVisibility(View.GONE);
                    return;
                case 10:
                    ExpositionTask task = (ExpositionTask) this.first;
                    String name = (String) this.second;
                    JSONObject jsonObject = (JSONObject) this.third;

                    ScriptQueue carrier = ((PrinterManager) task.manager).webBridge;

                    // put declares the checked JSONException, which can only leave run through
                    // rethrowUnchecked. Example: the name Badge gives previewBadge("Badge",
                    // <jsonObject>, {"dpi":300}), with JSONObject.quote escaping the name into a
                    // valid script string.
                    JSONObject settings2 = new JSONObject().put("dpi", 300);
                    String script = "window.FastReportMobile.previewBadge(" + JSONObject.quote(name) + ", " + jsonObject + ", " + settings2 + ");";

                    // Before the page has loaded, the script is stored in pendingScripts rather
                    // than evaluated.
                    if (carrier.pageLoaded) {
                        ((WebView) carrier.webView).evaluateJavascript(script, null);
                    } else {
                        ((ArrayList) carrier.pendingScripts).add(script);
                    }
                    return;
                case 11:
                    onWorkFinished();
                    return;
                case 12:
                    CallbackHolder wr6 = (CallbackHolder) this.first;
                    String req = (String) this.second;
                    WorkerParameters.RuntimeExtras cause = (WorkerParameters.RuntimeExtras) this.third;
                    WorkProcessor scheduler = (WorkProcessor) wr6.owner;
                    // The work is started on the WorkProcessor held as the holder's owner, with
                    // the request id and the runtime extras.
                    scheduler.startWork(req, cause);
                    return;
                default:
                    atomicBoolean = (AtomicBoolean) this.first;
                    ResolvableFuture completer = (ResolvableFuture) this.second;
                    Callable input = (Callable) this.third;
                    // This works like case 7, except that the future resolves with the value that
                    // input.call() returns.
                    if (!atomicBoolean.get()) {
                        try {
                            completer.set(input.call());
                        } catch (Throwable throwable) {
                            completer.setException(throwable);
                        }
                    }
                    return;
            }
        } catch (Throwable th2) {
            throw rethrowUnchecked(th2);
        }
    }

    // rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased at runtime, so th is thrown as it is. The RuntimeException
        // return type only lets callers write throw rethrowUnchecked(...), and the method never
        // actually returns.
        throw (T) th;
    }
}
