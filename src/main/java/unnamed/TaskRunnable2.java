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

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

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

    public TaskRunnable2(ServiceComponents serviceComponents, pc encodedPayload, GsonLog gsonLog, DecodeOptions decodeOptions) {
        this.kind = 3;
        this.first = serviceComponents;
        this.second = encodedPayload;
        this.third = decodeOptions;
    }

    private final void onWorkFinished() {
        WorkProcessor scheduler = (WorkProcessor) this.first;
        FutureHolder future = (FutureHolder) this.second;
        WorkRunner job = (WorkRunner) this.third;
        boolean isReschedule = true;
        try {
            isReschedule = (Boolean) future.future.get();
        } catch (InterruptedException | ExecutionException e) {
            // keep rescheduling as the default
        }
        synchronized (scheduler.lock) {
            wd2 id = WorkSpecs.toGenerationalId(job.workSpec);
            String str = id.a;
            if (scheduler.findRunner(str) == job) {
                scheduler.cleanUpRunner(str);
            }
            WorkLogger.getInstance().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + str + " executed; reschedule = " + isReschedule);
            ArrayList listeners = scheduler.listeners;
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                ((ExecutionCallback) listener).onWorkExecuted(id, isReschedule);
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
                    AppConfig config = AppConfig.INSTANCE;
                    String extKey = config.loginUrl + "@" + chatClient.userLogin;
                    String md5 = HashUtil.hash(extKey);

                    RawGetChatToken Answer = DataSession.getInstance().fetchChatToken(chatClient.userLogin, eventReferommit, eventAuthCode, md5);

                    if (Answer != null) {
                        String token = Answer.token;
                        AppSettings2 settings = AppSettings2.getInstance(chatClient.context);
                        SharedPreferences.Editor prefsEditor = settings.prefs.edit();
                        prefsEditor.putString("chat_token", token);
                        prefsEditor.apply(); //apply(). After calling this method, your changes will be made in memory immediately and will be persisted asynchronously.
                        settings.chatToken = token;

                        chatClient.reconnect();

                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        }

                    } else {
                        try {
                            Thread.sleep(30000);
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    return;
                case 1:
                    CallbackHolder wr = (CallbackHolder) this.first;
                    ResponseCallback callback = (ResponseCallback) this.second;
                    CallResponse response = (CallResponse) this.third;
                    ExecutorCall cln = (ExecutorCall) wr.target;

                    if (cln.delegate.isCanceled()) {
                        // cancelation processing
                        callback.onFailure(cln, new IOException("Canceled"));
                    } else {
                        callback.onSuccess(cln, response);
                    }
                    return;
                case 2:
                    wr = (CallbackHolder) this.first;
                    callback = (ResponseCallback) this.second;
                    Throwable exception = (Throwable) this.third;
                    callback.onFailure((ExecutorCall) wr.target, exception);
                    return;
                case 3:
                    ServiceComponents serviceComponents = (ServiceComponents) this.first;
                    pc encodedPayload = (pc) this.second;
                    String str = encodedPayload.a;
                    DecodeOptions schedulerConfig = (DecodeOptions) this.third;
                    Logger logger = ServiceComponents.logger;
                    try {
                        EventBackend eventTransport = serviceComponents.apiClient.getBackend(str);
                        if (eventTransport == null) {
                            String message = "Transport backend '" + str + "' is not registered";
                            logger.warning(message);
                            new IllegalArgumentException(message);
                        } else {
                            DecodeOptions astract = ((TransportConfig) eventTransport).decorate(schedulerConfig);
                            serviceComponents.fallbackStore.execute(new ScheduleTask(serviceComponents, encodedPayload, astract, 0));
                        }
                    } catch (Exception e) {
                        logger.warning("Error scheduling event " + e.getMessage());
                    }
                    return;
                case 4:
                    AssetPathHandler handler = (AssetPathHandler) this.first;
                    LoaderCallback loaderCallback = (LoaderCallback) this.second;
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                    try {
                        EmojiConfig emojiConfig = iz.k(handler.context);
                        if (emojiConfig == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        FontMetadataLoader fontLoader = (FontMetadataLoader) emojiConfig.loader;
                        synchronized (fontLoader.lock) {
                            fontLoader.executor = threadPoolExecutor;
                        }
                        ((MetadataLoader) emojiConfig.loader).load(new ExecutorLoaderCallback(loaderCallback, threadPoolExecutor));
                    } catch (Throwable th3) {
                        loaderCallback.onFailed(th3);
                        threadPoolExecutor.shutdown();
                    }
                    return;
                case 5:
                    FirebaseMessagingService service = (FirebaseMessagingService) this.first;
                    Intent intent = (Intent) this.second;
                    rz1 taskCompletionSource = (rz1) this.third;
                    try {
                        service.b(intent);
                        return;
                    } finally {
                        taskCompletionSource.a(null);
                    }
                case 6:
                    PayloadBuilder builder = (PayloadBuilder) this.first;
                    ExpositionDao db = (ExpositionDao) this.second;
                    AppSettings2 appSettings = (AppSettings2) this.third;
                    FavoritesFragment fragment = (FavoritesFragment) builder.owner;
                    if (fragment.programAdapter != null) {
                        fragment.programAdapter.items.clear();
                        fragment.programAdapter.items.addAll(db.getFavoriteProgramItemsForExposition(appSettings, fragment.exposition.expoId));
                        fragment.programAdapter.onItemsChanged();
                        fragment.programAdapter.notifyDataChanged();

                    }
                    return;
                case 7:
                    AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                    FutureCompleter futureCompleter = (FutureCompleter) this.second;
                    VoidAction action = (VoidAction) this.third;
                    if (!atomicBoolean.get()) {
                        try {
                            action.run();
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
                    inflate2.setVisibility(0);
                    DataSession scope = DataSession.getInstance();
                    scope.attach(fragment1.context);
                    fragment1.executor.submit(new RunnableTask(fragment1, scope, expodatabase, inflate2, 1));
                    return;
                case 9:
                    MeetCardsListFragment fragment2 = (MeetCardsListFragment) this.first;
                    ExpoDatabase expodatabase1 = (ExpoDatabase) this.second;
                    View inflate3 = (ProgressBar) this.third;

                    int totalRegistrations = 0;
                    listViewHeader adapter = fragment2.adapter;

                    Cursor countcursor = expodatabase1.db.rawQuery("select count(*) from Registrations as cnt WHERE exposition_id =?", new String[]{String.valueOf(fragment2.expositionId)});
                    try {
                        if (countcursor.moveToFirst()) {
                            totalRegistrations = countcursor.getInt(0);
                        }
                    } finally {
                        countcursor.close();
                    }

                    int notSentCount = expodatabase1.countUnsentRegistrations(fragment2.expositionId);
                    int sentCount = expodatabase1.countSentRegistrations(fragment2.expositionId);
                    adapter.totalRegistrations = totalRegistrations;
                    adapter.notSentCount = notSentCount;
                    adapter.sentCount = sentCount;

                    fragment2.adapter.notifyRowChanged(0);
                    inflate3.setVisibility(8);
                    return;
                case 10:
                    ExpositionTask task = (ExpositionTask) this.first;
                    String name = (String) this.second;
                    JSONObject jsonObject = (JSONObject) this.third;

                    ScriptQueue carrier = ((PrinterManager) task.manager).webBridge;

                    JSONObject settings2 = new JSONObject().put("dpi", 300);
                    String script = "window.FastReportMobile.previewBadge(" + JSONObject.quote(name) + ", " + jsonObject + ", " + settings2 + ");";

                    if (carrier.ready) {
                        ((WebView) carrier.webView).evaluateJavascript(script, null);
                    } else {
                        ((ArrayList) carrier.pending).add(script);
                    }
                    return;
                case 11:
                    onWorkFinished();
                    return;
                case 12:
                    CallbackHolder wr6 = (CallbackHolder) this.first;
                    StartToken req = (StartToken) this.second;
                    WorkExtras cause = (WorkExtras) this.third;
                    WorkProcessor scheduler = (WorkProcessor) wr6.owner;
                    scheduler.startWork(req, cause);
                    return;
                default:
                    atomicBoolean = (AtomicBoolean) this.first;
                    FutureCompleter completer = (FutureCompleter) this.second;
                    ValueCallable input = (ValueCallable) this.third;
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
        throw (T) th;
    }
}
