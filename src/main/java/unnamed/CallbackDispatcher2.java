/*
 * Routes many unrelated callbacks through one class: the kind picks the branch in each
 * multi-branch method, and the target is cast to whatever that branch expects, so a kind paired
 * with the wrong target fails with ClassCastException. The callbacks cover a dialog dismiss, a
 * database transaction, reflective object creation, an HTTP upload of log batches, list item
 * clicks, IME content commits, activity results, task updates and window-inset layout. Both fields
 * are final and set once in the constructor, and no other state is shared between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.canhub.cropper.CropImageView;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.dranomex.leader.eventreg.HelpActivity;
import com.dranomex.leader.eventreg.ItemDetailsActivity;
import com.dranomex.leader.eventreg.ItemsActivity;
import com.dranomex.leader.eventreg.NewsActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ReadQRActivity;
import com.dranomex.leader.eventreg.SelfRegistrationActivity;
import com.dranomex.leader.eventreg.login.LoginActivity;
import com.dranomex.leader.eventreg.login.PasswordResetActivity;
import com.dranomex.leader.eventreg.login.RegistrationActivity;
import com.dranomex.leader.eventreg.userProfile.UserProfileEditorActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CallbackDispatcher2 implements Producer, ActivityResultCallback, OnApplyWindowInsetsListener, SynchronizationGuard.CriticalSection, DialogInterface.OnDismissListener, UpdateListener {
    /**
     * Selects the branch in onItemClick, onActivityResult, onUpdate, onApplyWindowInsets and
     * create. onDismiss, execute, send and onCommitContent ignore it.
     */
    public final int kind;
    /**
     * Its runtime type depends on which method is called and on the kind.
     */
    public final Object target;

    public CallbackDispatcher2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishes the activity only when its finishOnDismiss flag is set. Otherwise the dialog
        // closes and the activity stays.
        RegistrationActivity activity = (RegistrationActivity) this.target;
        if (activity.finishOnDismiss) {
            activity.finish();
        }
    }

    /**
     * Runs both statements in one transaction, so the dropped-event rows are deleted and the
     * upload time is stored together or not at all. If either statement throws,
     * setTransactionSuccessful is never reached and the finally block's endTransaction rolls back.
     * Returns null because the caller needs no result.
     */
    @Override
    public Object execute() {
        LogEventStore eventUploader = (LogEventStore) this.target;
        LogDatabaseHelper logDatabaseHelper = eventUploader.logDatabaseHelper;
        SQLiteDatabase writableDatabase = logDatabaseHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
            // The clock time is a number and is joined straight into the SQL text. Every row of
            // global_log_event_state gets the same value.
            writableDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logDatabaseHelper.clock.getTime()).execute();
            writableDatabase.setTransactionSuccessful();
            return null;
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Kind 2: target is a Constructor invoked with no arguments. InstantiationException is
     * rethrown, InvocationTargetException with its cause, and IllegalAccessException as an
     * unexpected access. Other kinds: target is a Class, and any creation failure is rethrown
     * wrapped with the class name.
     */
    @Override
    public Object create() {
        Constructor constructor;
        Class<?> cls;
        switch (this.kind) {
            case 2:
                constructor = (Constructor) this.target;
                Object obj = null;
                try {
                    // A null argument array counts as zero arguments, so this works only for a
                    // parameterless constructor. A constructor with parameters throws
                    // IllegalArgumentException, which none of these catch clauses handles.
                    obj = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    Checks.fail("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e2.getCause());
                } catch (IllegalAccessException e3) {
                    throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e3);
                }
                return obj;
            default:
                cls = (Class) this.target;
                try {
                    // Allocates the object without running any constructor, so every field starts
                    // at its default value.
                    return UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e4) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e4);
                }
        }
    }

    /**
     * POSTs the payload as gzip-compressed JSON and turns the outcome into a BackendResponse2 of
     * status, redirect URL and wait time in milliseconds. Write failures become synthetic codes:
     * 500 when the host cannot be reached or resolved, 400 for encoding or other I/O errors.
     * Errors from getResponseCode, a bad Location header or reading the body are not caught and
     * reach the caller. Example: a 200 whose body names a wait of 60000 ms returns (200, null,
     * 60000).
     */
    public BackendResponse2 send(CctRequest payloadBuilder) throws IOException {
        String str = "User-Agent";
        TransportConfig transportConfig = (TransportConfig) this.target;
        URL url = (URL) payloadBuilder.url;
        String str2 = "CctTransportBackend";
        String loggingTag = Appender.loggingTag(str2);
        if (Log.isLoggable(loggingTag, 4)) {
            Log.i(loggingTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // transport config.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(transportConfig.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 comes back to the caller
        // with its Location URL further down.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty(str, "datatransport/3.1.9 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str3 = (String) payloadBuilder.apiKey;
        // The API key header is sent only when the request carries a key.
        if (str3 != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str3);
        }
        try {
            // Opening the output stream is what first connects, so unreachable-host errors are
            // thrown here and caught below.
            OutputStream outputStream2 = httpURLConnection.getOutputStream();
            // The nested try blocks close the GZIP stream first and then the raw stream. A failure
            // while closing is attached as suppressed to the original error, so the first error is
            // the one rethrown.
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream2);
                try {
                    BatchedLogRequest batchedLogRequest = (BatchedLogRequest) payloadBuilder.payload;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    transportConfig.dataEncoder.encode(batchedLogRequest, writer);
                    // The writer is never closed, so this flush is what pushes its buffered
                    // characters into the GZIP stream before that stream closes and writes its
                    // trailer.
                    writer.flush();
                } catch (Throwable th4) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th7) {
                        th4.addSuppressed(th7);
                    }
                    throw th4;
                }
                gZIPOutputStream.close();
            } catch (Throwable th5) {
                if (outputStream2 != null) {
                    try {
                        outputStream2.close();
                    } catch (Throwable th6) {
                        th5.addSuppressed(th6);
                    }
                }
                throw th5;
            }
            if (outputStream2 != null) {
                outputStream2.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            Logging.e(str2, "Couldn't open connection, returning with 500", e);
            return new BackendResponse2(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e(str2, "Couldn't encode request, returning with 400", e);
            return new BackendResponse2(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String str4 = "Status Code: ";
        String format2 = String.format(str4 + "%d", Integer.valueOf(responseCode));
        String loggingTag2 = Appender.loggingTag(str2);
        if (Log.isLoggable(loggingTag2, 4)) {
            Log.i(loggingTag2, format2);
        }
        Logging.d(str2, "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logging.d(str2, "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            // A missing or malformed Location header makes the URL constructor throw
            // MalformedURLException, which propagates to the caller.
            return new BackendResponse2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 status, such as 404 or 503, is passed through with no URL and a wait
        // of 0.
        if (responseCode != 200) {
            return new BackendResponse2(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        BackendResponse2 backendResponse2;
        try {
            // The body is decompressed only when the server says it is gzip-encoded. Otherwise the
            // raw stream is parsed.
            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                backendResponse2 = new BackendResponse2(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(gZIPInputStream))).getNextRequestWaitMillis());
            } catch (Throwable th) {
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable th1) {
                        th.addSuppressed(th1);
                    }
                }
                throw th;
            }
            if (gZIPInputStream != null) {
                gZIPInputStream.close();
            }
        } catch (Throwable th2) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th3) {
                    th2.addSuppressed(th3);
                }
            }
            throw th2;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return backendResponse2;
    }

    /**
     * Kinds 7, 10 and 11 open ItemDetailsActivity with the clicked item's id under "itemId". Every
     * other kind shows the news details dialog. The position must be a valid index into the
     * adapter's items, or the list lookup throws.
     */
    public void onItemClick(int position) {
        switch (this.kind) {
            case 7:
                FavoritesFragment detailsFragment = (FavoritesFragment) this.target;
                Intent intent = new Intent(detailsFragment.context, (Class<?>) ItemDetailsActivity.class);
                intent.putExtra("itemId", detailsFragment.itemsAdapter.items.get(position).id);
                detailsFragment.context.startActivity(intent);
                return;
            case 10:
                ItemsActivity itemsActivity = (ItemsActivity) this.target;
                int i = ItemsActivity.defaultIndex;
                Intent intent2 = new Intent(itemsActivity, (Class<?>) ItemDetailsActivity.class);
                intent2.putExtra("itemId", itemsActivity.adapter.items.get(position).id);
                itemsActivity.startActivity(intent2);
                return;
            case 11:
                ItemListScreen itemListScreen = (ItemListScreen) this.target;
                Intent intent3 = new Intent(itemListScreen.context, (Class<?>) ItemDetailsActivity.class);
                intent3.putExtra("itemId", itemListScreen.adapter.items.get(position).id);
                // Only kind 11 calls disableSyncOnResume on its host activity, and it does so
                // before starting the details screen.
                itemListScreen.activity.disableSyncOnResume();
                itemListScreen.context.startActivity(intent3);
                return;
            default:
                NewsActivity newsActivity = (NewsActivity) this.target;
                // The news id is the adapter's item id at that position, stored as a long under
                // "news_id" in the dialog's arguments.
                Bundle bundle = BundleUtils.withLong(newsActivity.adapter.getItemId(position), "news_id");
                NewsDetailsFragment newsDetailsFragment = new NewsDetailsFragment();
                newsDetailsFragment.setArguments(bundle);
                // The dialog is shown under the tag "newsDialogFragment" in the activity's own
                // fragment manager.
                newsDetailsFragment.show(newsActivity.getSupportFragmentManager(), "newsDialogFragment");
                return;
        }
    }

    /**
     * Handles a commit of IME content into the edit text. Returns false when the read permission
     * cannot be granted, and true only when the view takes all of the content.
     */
    public boolean onCommitContent(InputContentInfoCompat encodingContext, int i, Bundle bundle) {
        AppCompatEditText appCompatEditText = (AppCompatEditText) this.target;
        // Bit 1 of the flags asks for a read-URI permission grant. The request is made only from
        // API 25 on; on older versions the content goes through without it.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                encodingContext.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) encodingContext.unwrap();
            // The caller's extras are copied rather than changed, then the unwrapped content info
            // is added under the key that receivers look for.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoCompat inputContentInfo = encodingContext;
        // The clip holds just one item, the content URI, labelled with the description that came
        // with the content.
        ClipData clipData = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        // The builder picks the platform's ContentInfo from API 31 on, and its own form before.
        ContentInfoCompat.Builder clipDataBuilder = new ContentInfoCompat.Builder(clipData, 2);
        clipDataBuilder.setLinkUri(inputContentInfo.getLinkUri());
        clipDataBuilder.setExtras(bundle);
        // performReceiveContent returns whatever part of the content was not taken, so null means
        // everything was consumed and the commit counts as a success.
        return ViewCompat.performReceiveContent(appCompatEditText, clipDataBuilder.build()) == null;
    }

    @Override
    public void onActivityResult(Object obj) {
        Uri uri;
        switch (this.kind) {
            case 4:
                CropPick cropRequest = (CropPick) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                CropHost cropImageActivity = (CropHost) ((WrapperHolder) cropRequest.holder).value;
                // Calling getClass throws NullPointerException at once if the result is null.
                activityResult.getClass();
                // Any other result than RESULT_OK cancels the crop.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    // The returned intent's data wins. The fallback URI is used only when the
                    // intent or its data is null, and if both are missing the crop is cancelled.
                    uri = (intent == null || (uri = intent.getData()) == null) ? (Uri) cropRequest.fallbackUri : uri;
                    if (uri == null) {
                        cropImageActivity.setResultCancelled();
                        return;
                    } else {
                        cropImageActivity.cropImageUri = uri;
                        CropImageView cropImageView = cropImageActivity.cropImageView;
                        // The URI is stored even when the crop view is absent. The image is loaded
                        // only when the view exists.
                        if (cropImageView != null) {
                            cropImageView.setImageUriAsync(uri);
                            return;
                        }
                        return;
                    }
                }
                cropImageActivity.setResultCancelled();
                return;
            case 20:
                SelfRegistrationActivity selfRegistrationActivity = (SelfRegistrationActivity) this.target;
                CropImageView.CropResult photoPickResult = (CropImageView.CropResult) obj;
                int i = SelfRegistrationActivity.DEFAULT_CODE;
                Uri uri2 = photoPickResult.getUriContent();
                try {
                    // Decodes the cropped image and re-encodes it as JPEG at quality 75 in memory
                    // before writing it to the file path held in settings.password.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(selfRegistrationActivity.getContentResolver(), uri2);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
                    File file = new File(selfRegistrationActivity.settings.password);
                    // Write failures are only printed, so the steps after this block still run
                    // even when the file was not written.
                    try {
                        file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(byteArrayOutputStream.toByteArray());
                        fileOutputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    // Clears the pending image and the image cache, then queues background task
                    // 19. A failure before this point, such as a bitmap that cannot be decoded,
                    // skips all three.
                    selfRegistrationActivity.settings.pendingImage = null;
                    selfRegistrationActivity.imageCache.clear();
                    selfRegistrationActivity.backgroundExecutor.submit(new DispatchTask(19, selfRegistrationActivity));
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                SurveyFragment surveyFragment = (SurveyFragment) this.target;
                // -1 is Activity.RESULT_OK. Only then is the results dialog shown, for the held
                // item's id as event id and 0 as question id; any other result does nothing.
                if (((ActivityResult) obj).getResultCode() == -1) {
                    Long l = surveyFragment.holder.getItem().id;
                    Long l2 = 0L;
                    SurveyResultsFragment surveyResultsFragment = new SurveyResultsFragment();
                    surveyResultsFragment.setArguments(null);
                    surveyResultsFragment.eventId = l;
                    surveyResultsFragment.questionId = l2;
                    surveyResultsFragment.show(surveyFragment.getParentFragmentManager(), "SurveyResultsDialogFragment");
                    return;
                }
                return;
        }
    }

    @Override
    public void onUpdate(Task resultHolder) {
        switch (this.kind) {
            case 26:
                WakefulIntents.completeWakefulIntent((Intent) this.target);
                return;
            case 27:
                ((DeferredHolder) this.target).handler.deliver(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 6:
                ExpositionMapFragment expositionMapFragment = (ExpositionMapFragment) this.target;
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                Float.valueOf(0.0f).intValue();
                Float f = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, expositionMapFragment.getResources().getDisplayMetrics()));
                int intValue = f.intValue();
                // Route info is lifted above the bottom bar by 20 dp. The side buttons are moved
                // 20 dp inward from the right inset. The show-on-map button gets the extra 20 dp
                // on left, bottom and right. Top margins are left alone.
                ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) expositionMapFragment.routeInfoContainer.getLayoutParams();
                layoutParams3.leftMargin = insets.left;
                layoutParams3.bottomMargin = insets.bottom + intValue;
                layoutParams3.rightMargin = insets.right;
                expositionMapFragment.routeInfoContainer.setLayoutParams(layoutParams3);
                ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) expositionMapFragment.sideButtonsLayout.getLayoutParams();
                layoutParams4.leftMargin = insets.left;
                layoutParams4.bottomMargin = insets.bottom;
                layoutParams4.rightMargin = insets.right + intValue;
                expositionMapFragment.sideButtonsLayout.setLayoutParams(layoutParams4);
                ViewGroup.MarginLayoutParams layoutParams5 = (ViewGroup.MarginLayoutParams) expositionMapFragment.showOnMapButton.getLayoutParams();
                layoutParams5.leftMargin = insets.left + intValue;
                layoutParams5.bottomMargin = insets.bottom + intValue;
                layoutParams5.rightMargin = insets.right + intValue;
                expositionMapFragment.showOnMapButton.setLayoutParams(layoutParams5);
                return WindowInsetsCompat.CONSUMED;
            case 8:
                HelpActivity helpActivity = (HelpActivity) this.target;
                int i = HelpActivity.DEFAULT_FLAG;
                Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                Float f2 = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, helpActivity.getResources().getDisplayMetrics()));
                // Adds 10 dp of padding on every side, plus the bottom bar inset at the bottom.
                view.setPadding(f2.intValue(), f2.intValue(), f2.intValue(), f2.intValue() + insets2.bottom);
                return WindowInsetsCompat.CONSUMED;
            case 12:
                LoginActivity loginActivity = (LoginActivity) this.target;
                int i2 = LoginActivity.defaultValue;
                Insets insets3 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                Float f3 = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, loginActivity.getResources().getDisplayMetrics()));
                // The top padding is the sign-in dimen resource plus the status bar inset. The
                // sides get 20 dp, and the bottom gets 20 dp plus the bottom inset.
                view.setPadding(f3.intValue(), Float.valueOf(loginActivity.getResources().getDimension(R.dimen.sign_in_top_padding)).intValue() + insets3.top, f3.intValue(), f3.intValue() + insets3.bottom);
                return WindowInsetsCompat.CONSUMED;
            case 15:
                PasswordResetActivity passwordResetActivity = (PasswordResetActivity) this.target;
                Insets insets4 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                Float f4 = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, passwordResetActivity.getResources().getDisplayMetrics()));
                int intValue2 = f4.intValue();
                // Sets margins on the view itself, so its parent must give it MarginLayoutParams,
                // or the cast fails. The bottom margin is the inset plus 10 dp.
                ViewGroup.MarginLayoutParams layoutParams6 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams6.leftMargin = insets4.left;
                layoutParams6.bottomMargin = insets4.bottom + intValue2;
                layoutParams6.rightMargin = insets4.right;
                view.setLayoutParams(layoutParams6);
                return WindowInsetsCompat.CONSUMED;
            case 16:
                ReadQRActivity readQRActivity = (ReadQRActivity) this.target;
                int i5 = ReadQRActivity.resultCanceled;
                Insets insets5 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams layoutParams7 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams7.leftMargin = insets5.left;
                int intValue3 = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, readQRActivity.getResources().getDisplayMetrics())).intValue();
                // The same margin scheme as kind 15, but with 20 dp added above the bottom inset.
                layoutParams7.bottomMargin = intValue3 + insets5.bottom;
                layoutParams7.rightMargin = insets5.right;
                view.setLayoutParams(layoutParams7);
                return WindowInsetsCompat.CONSUMED;
            default:
                UserProfileEditorActivity userProfileEditorActivity = (UserProfileEditorActivity) this.target;
                int i8 = UserProfileEditorActivity.NO_FLAGS;
                Insets insets6 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                Float valueOf = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, userProfileEditorActivity.getResources().getDisplayMetrics()));
                int intValue4 = valueOf.intValue();
                Float valueOf2 = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, userProfileEditorActivity.getResources().getDisplayMetrics()));
                // Horizontal padding is 16 dp and the top is 10 dp. The bottom is 10 dp plus the
                // bottom bar inset; left and right insets are not applied.
                view.setPadding(valueOf2.intValue(), intValue4, valueOf2.intValue(), intValue4 + insets6.bottom);
                return WindowInsetsCompat.CONSUMED;
        }
    }
}
