/*
 * Bundles many small deferred actions into one Runnable, so a single class can be posted to
 * handlers or executors, and the integer tag picks which action runs against the payload. The
 * actions include recreating an activity with a reflective path on older releases, showing "more"
 * buttons when text overflows, loading emoji font metadata, and routing the start screen. Others
 * flush queued statistics, persist joined strings and hand work to a task queue. Each branch reads
 * or changes fields of its payload and returns. The object itself holds only the tag and the
 * payload.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.core.widget.NestedScrollView;
import androidx.customview.widget.ViewDragHelper;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranomex.leader.eventreg.CompanyDetailsActivity;
import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.SelfRegistrationActivity;
import com.dranomex.leader.eventreg.StartActivity;
import com.dranomex.leader.eventreg.communicator.RawAddMeetExt;
import com.dranomex.leader.eventreg.login.LoginActivity;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * One Runnable that switches on tag. The payload type depends on the tag, and a wrong pairing
 * fails with ClassCastException. Unlisted tags expect a QueueOwner.
 */
public final class DispatchTask implements Runnable {
    /**
     * Fixed at construction. Values 0 to 25 have their own branch in run(), and any other value
     * falls to the queue branch.
     */
    public final int tag;
    public final Object payload;

    public DispatchTask(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(tag) {
            case 0: {
                Activity activity = (Activity)payload;
                // A finishing activity is left alone, so nothing is recreated while it is being
                // torn down.
                if (!activity.isFinishing()) {
                    Handler mainHandler = RecreateHelper.mainHandler;
                    Method relaunchMethod = RecreateHelper.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 on, the platform recreate is used directly. Only earlier
                    // releases try the reflective route.
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // older releases recreate through the hidden activity thread methods when they are available
                        if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null) && (RecreateHelper.stopMethodThreeArgs != null || RecreateHelper.stopMethodTwoArgs != null)) {
                            try {
                                // The activity token and the main thread object are read
                                // reflectively. A null from either skips the block and reaches the
                                // plain recreate at the end.
                                Object token = RecreateHelper.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = RecreateHelper.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        // The callbacks object is registered on the application
                                        // before recreating. A PairedTask carrying it and the
                                        // token is posted to the main handler ahead of the
                                        // recreate call.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new PairedTask(callbacks, 2, token));
                                        boolean useRelaunch = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            if (useRelaunch) {
                                                // On API 26 and 27 the hidden relaunch method gets
                                                // nine arguments: the token, zero config changes,
                                                // false for each boolean flag, and null in the
                                                // remaining slots.
                                                Integer configChanges = 0;
                                                Object[] arguments = new Object[9];
                                                arguments[0] = token;
                                                arguments[1] = null;
                                                arguments[2] = null;
                                                arguments[3] = configChanges;
                                                Boolean no = Boolean.FALSE;
                                                arguments[4] = no;
                                                arguments[5] = null;
                                                arguments[6] = null;
                                                arguments[7] = no;
                                                arguments[8] = no;
                                                relaunchMethod.invoke(activityThread, arguments);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Because this is in a finally block, the follow-up
                                            // task with the application and callbacks is queued
                                            // whether or not the relaunch or recreate threw.
                                            mainHandler.post(new PairedTask(application, 3, callbacks));
                                        }
                                        // Returning here skips the fallback. If invoke throws, the
                                        // exception reaches the empty catch below and control
                                        // falls through to the plain recreate.
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                            }
                        }
                        // Reached when the reflective methods are missing, a field is null, or
                        // anything in the try threw, so the activity is recreated in every one of
                        // these cases.
                        activity.recreate();
                    }
                }
                return;
            }
            case 1:
                ((CarouselLayoutManager)payload).requestLayout();
                return;
            case 2:
                ((ViewStateHolder)payload).setActive(true);
                return;
            case 3: {
                CompanyDetailsActivity activity = (CompanyDetailsActivity)payload;
                // Shows the more button only when the laid-out line count exceeds the max lines.
                // For example, 5 lines with maxLines 3 gives VISIBLE, and 3 with 3 gives GONE.
                int lineCount = activity.companyDescriptionView.getLineCount();
                int maxLines = activity.companyDescriptionView.getMaxLines();
                View moreButton = activity.moreButton;
                if (lineCount > maxLines) {
                    moreButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.GONE);
                }

                return;
            }
            case 4: {
                LayoutCallback callback = (LayoutCallback)payload;
                // Same overflow check as tag 3, but the activity is reached through the
                // LayoutCallback's payload.
                CompanyDetailsActivity activity = (CompanyDetailsActivity)callback.payload;
                int lineCount = activity.companyDescriptionView.getLineCount();
                int maxLines = activity.companyDescriptionView.getMaxLines();
                View moreButton = activity.moreButton;
                if (lineCount > maxLines) {
                    moreButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.GONE);
                }

                return;
            }
            case 5: {
                LayoutCallback callback = (LayoutCallback)payload;
                // Same overflow check, applied to the fragment's description text and more button.
                CompanyDetailsFragment fragment = (CompanyDetailsFragment)callback.payload;
                int lineCount = fragment.descriptionTextView.getLineCount();
                int maxLines = fragment.descriptionTextView.getMaxLines();
                View moreButton = fragment.moreButton;
                if (lineCount > maxLines) {
                    moreButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.GONE);
                }

                return;
            }
            case 6: {
                PendingRunnableHolder holder = (PendingRunnableHolder)payload;
                // Runs the pending runnable at most once, because the slot is cleared after it
                // runs and a later run finds null. If the runnable throws, the slot is not
                // cleared.
                Runnable pending = holder.payload;
                if (pending != null) {
                    pending.run();
                    holder.payload = null;
                }

                return;
            }
            case 7:
                DeferredJob.execute((DeferredJob)payload);
                return;
            case 8: {
                DropdownIconDelegate delegate = (DropdownIconDelegate)payload;
                // applyPopupState runs before popupState is updated, so during that call the field
                // still holds the previous value.
                boolean popupShowing = delegate.popup.isPopupShowing();
                delegate.applyPopupState(popupShowing);
                delegate.popupState = popupShowing;
                return;
            }
            case 9: {
                ScrollHost scrollHost = (ScrollHost)payload;

                // Any exception while reaching the progress bar, such as a null field along the
                // chain, is printed and swallowed.
                try {
                    scrollHost.mapFragment.progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 10: {
                // The payload is a WrapperHolder whose value is the fragment. The adapter is
                // refreshed before updateEmptyState runs.
                FavoritesFragment fragment = (FavoritesFragment)((WrapperHolder) payload).value;
                fragment.exhibitorAdapter.notifyDataSetChanged();
                fragment.updateEmptyState();
                return;
            }
            case 11: {
                FontLoader loader = (FontLoader)payload;
                // Returns early when the loader has no callback, checked under the loader lock.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }

                try {
                    FontsContractCompat.FontInfo font = loader.fetchFonts();
                    int statusCode = font.getResultCode();
                    if (statusCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }

                    // Any result code other than 0 becomes an exception, so the catch below
                    // reports it through onFailed.
                    if (statusCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                    }

                    MetadataRepo metadata;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontHelper fontHelper = loader.fontHelper;
                        Context context = loader.context;
                        fontHelper.getClass();
                        // The typeface is built from the single fetched font, and the font file is
                        // memory-mapped separately. MetadataRepo.create needs both, and if either
                        // is null the load aborts with an exception.
                        FontsContractCompat.FontInfo[] fonts = {font};
                        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.context, null, font.getUri());
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }

                        // Each Trace section is ended in a finally block, so begin and end calls
                        // stay paired even when create throws.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = MetadataRepo.create(typeface, buffer);
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }

                    // The callback is read again under the lock rather than reused from the early
                    // check, and onLoaded is skipped if it is null by now.
                    synchronized(loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }

                    loader.cleanup();
                } catch (Throwable e) {
                    // Any failure, including a non-OK result or an unopened file, goes to onFailed
                    // under the same lock and is followed by the same cleanup as the success path.
                    synchronized(loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }

                    loader.cleanup();
                }
                return;
            }
            case 12: {
                ResultDelivery callback = (ResultDelivery)payload;
                // A null payload is tolerated. Otherwise the result is delivered as null.
                if (callback != null) {
                    callback.deliver(null);
                }

                return;
            }
            case 13: {
                SwipeRefreshLayout refreshLayout = ((MeetCardsListFragment)payload).swipeRefreshLayout;
                // Refreshing is only switched off when it is currently on.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                return;
            }
            case 14: {
                PrinterManager printerManager = (PrinterManager)payload;

                try {
                    // Scan failures are printed and not rethrown, so the thread running this task
                    // keeps going.
                    printerManager.scanBondedDevices();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 15: {
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker)payload;
                LifecycleRegistry registry = tracker.registry;
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP is sent only when
                // none is started and a pause was already sent, so a stop never comes before a
                // pause. With resumedCount 0 and startedCount 1, only the pause is sent.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }

                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    tracker.stopSent = true;
                }

                return;
            }
            case 16:
                ((ListRefresher)payload).target.refresh();
                return;
            case 17:
                ((PendingUpdate)payload).apply();
                return;
            case 18: {
                NestedScrollView scrollView = ((SchemeObjectDetailsFragment)payload).scrollView;
                // A null scroll view is skipped, so nothing is scrolled.
                if (scrollView != null) {
                    scrollView.scrollTo(0, 0);
                }
                return;
            }
            case 19: {
                SelfRegistrationActivity activity = (SelfRegistrationActivity)payload;
                try {
                    // Uploads using the stored password. Only a case-insensitive "OK" result
                    // stores the returned file, clears the password, refreshes settings and posts
                    // the UI update to the main looper. A null result throws inside the try and is
                    // only printed.
                    DataSession session = DataSession.getInstance();
                    session.attach(activity);
                    RawAddMeetExt result = session.uploadPhoto(activity.settings.password);
                    if (result.RES.equalsIgnoreCase("OK")) {
                        AppSettings2 settings = activity.settings;
                        settings.file = result.file;
                        settings.password = "";
                        activity.appSettings.refresh();
                        new Handler(Looper.getMainLooper()).post(new RegistrationUiUpdate(activity));
                    }
                } catch (Exception e) {
                    // failures are logged here
                    e.printStackTrace();
                }
                return;
            }
            case 20:
                saveJoinedStrings();
                return;
            case 21: {
                SettlingTracker tracker = (SettlingTracker)payload;
                // posted is cleared first, before any settling step runs.
                tracker.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior)tracker.behavior;
                ViewDragHelper dragHelper = tracker.dragHelper;
                // While the drag helper is still settling, the tracker continues toward
                // targetState. Once settling has stopped, a behavior still in state 2 is set
                // directly to targetState.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    tracker.continueSettlingToState(tracker.targetState);
                } else if (behavior.getState() == 2) {
                    behavior.setState(tracker.targetState);
                }

                return;
            }
            case 22: {
                StartActivity activity = (StartActivity)payload;
                DatabaseHelper helper = DatabaseHelper.getInstance(activity, activity.settings.getApiHost());
                // If the stored expositions last-update value is missing, or reading it fails, it
                // counts as missing and the user is sent to login.
                boolean missingLastUpdate;
                try {
                    MultiTypeHolder holder = new MultiTypeHolder((SQLiteDatabase)helper.database);
                    if (holder.getTrimmedString("GET_EXPOSITIONS_LAST_UPDATE", null) != null) {
                        missingLastUpdate = false;
                    } else {
                        missingLastUpdate = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    missingLastUpdate = true;
                }

                // Skipping login requires all four: a non-empty login, a non-empty password, an
                // unexpired session and a recorded last update.
                if (!AppSettings.instance.login.isEmpty() && !AppSettings.instance.password.isEmpty() && !AppSettings.instance.isExpired() && !missingLastUpdate) {
                    ExpositionDao2 dao = new ExpositionDao2((SQLiteDatabase)helper.database, AppSettings2.getInstance(activity).getLanguage2(), 5);
                    ArrayList expositions = dao.getActiveExpositions();

                    try {
                        // A failure to start the sync service is printed, and routing continues
                        // anyway.
                        activity.startService(new Intent(activity, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "SYNC_DATA"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Exactly one active exposition opens the main screen with its id. Zero or
                    // several open the exposition list, which also clears the task stack above it.
                    if (expositions.size() == 1) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("exposition_id", Long.valueOf(((EventConfig)expositions.get(0)).expoId));
                        intent.putExtra("init_from_start", true);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Intent intent = new Intent(activity, ExpositionsActivity.class);
                        intent.putExtra("init_from_start", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    return;
                }

                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("init_from_start", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 23: {
                TypedHolder holder = (TypedHolder)payload;
                ArrayList pendingStats = (ArrayList)holder.tertiary;

                try {
                    // An empty list returns early. The list is cleared only after insertStats
                    // returns, so a failed insert keeps the entries for a later run.
                    if (pendingStats.size() == 0) {
                        return;
                    }

                    ((ExpoDatabase)holder.primary).insertStats(pendingStats);
                    pendingStats.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            case 24:
                ((TextInputLayout)payload).getEditText().requestLayout();
                return;
            case 25: {
                ServiceIntentRequest request = (ServiceIntentRequest)payload;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                // trySetResult completes the task with null and does not throw if the task is
                // already complete.
                request.completion.trySetResult(null);
                return;
            }
            default: {
                QueueOwner helper = (QueueOwner)payload;
                ((TaskQueue)helper.queue).enqueue(new QueuedTask(helper));
                return;
            }
        }
    }

    /**
     * Appends the separator after every part, including the last, and commits synchronously. Parts
     * "a" and "b" with separator "," store "a,b,", and an empty deque stores an empty string. The
     * deque's own monitor is held while iterating over it.
     */
    private void saveJoinedStrings() {
        PrefsQueue request = (PrefsQueue)payload;
        ArrayDeque parts = (ArrayDeque)request.parts;
        synchronized(parts) {
            SharedPreferences.Editor editor = ((SharedPreferences)request.prefs).edit();
            String key = (String)request.key;
            StringBuilder builder = new StringBuilder();

            for (String part : (ArrayDeque<String>)request.parts) {
                builder.append(part);
                builder.append((String)request.separator);
            }

            editor.putString(key, builder.toString()).commit();
        }
    }
}
