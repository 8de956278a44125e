/*
 * Gathers many unrelated callbacks into one class: each instance takes one role, chosen by its
 * constructor, stored in mode, and keeps the object that role works on in target. The roles
 * include routing scanned QR text back to ReadQRActivity and editing a survey question's answers
 * through GridAnswerAdapter. Others rewind and release a buffered image stream, reset shared
 * preferences after an app restore, and measure RecyclerView children. The rest forward
 * navigation-menu, accessibility and search events to their hosts. Each method casts target to the
 * type it expects, so an instance must only be registered for the callbacks that match how it was
 * built.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.viewpager2.widget.ViewPager2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.os.CancellationSignal;
import androidx.core.util.Consumer;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.LruCache;
import com.google.android.material.navigation.NavigationBarView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MeetExtActivity;
import com.dranomex.leader.eventreg.MeetsActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ReadQRActivity;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

public final class ActionDispatcher implements ModelLoaderFactory, DataRewinder, AnswerInputListener, ActivityResultCallback, MenuBuilder.Callback, BarcodeCallback, SearchView.OnQueryTextListener, AccessibilityViewCommand, BoundsCallback, ItemIdProvider, CancellationSignal.OnCancelListener, Consumer, ItemListener {
    /**
     * Picks the role: set once by each constructor, and switched on in perform and onQueryUpdated.
     * Other methods ignore it and rely only on target's type.
     */
    public final int mode;
    /**
     * Holds the role's object: preferences, a wrapped stream, a nested dispatcher, an LruCache, a
     * header map or a screen/adapter passed in. A cast to the wrong type throws ClassCastException
     * at the call.
     */
    public Object target;
    /**
     * Clears the preferences when a marker file in the no-backup directory is missing but the
     * preferences still hold entries. Backups restore preferences but not that directory, so the
     * pair shows an app restore.
     */
    public ActionDispatcher(Context context) {
        this.mode = 21;
        // Mode 21 keeps the preferences as target so clearPreferences can reach them later.
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = prefs;
        File noBackupDir = ContextCompat.getNoBackupFilesDir(context);
        File iidFile = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        // When the marker already exists, nothing is checked and the stored state is kept.
        if (!iidFile.exists()) {
            try {
                // A false result means the file appeared between the exists check and this call,
                // so the state is left alone.
                if (!iidFile.createNewFile()) {
                    return;
                }
                boolean isEmpty;
                // Reads under the same lock that clearPreferences takes, so the emptiness check
                // and the clear cannot interleave on this instance.
                synchronized (this) {
                    isEmpty = prefs.getAll().isEmpty();
                }
                if (!isEmpty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    clearPreferences();
                }
            } catch (IOException e) {
                // Creation failures are only logged, and only when debug logging (level 3) is
                // enabled for the tag; the preferences are then kept as they are.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Serves every model through a fresh HttpGlideUrlLoader factory, which builds its loader from
     * the given multi-factory.
     */
    @Override
    public final ModelLoader build(MultiModelLoaderFactory container) {
        return new HttpGlideUrlLoader.Factory().build(container);
    }

    @Override
    public final void teardown() {
        // nothing to release
    }

    @Override
    public final void possibleResultPoints(List list) {
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }

    /**
     * Tries each pattern of ReadQRActivity in a fixed order and stops at the first that yields a
     * result. The order is map share, question id, code, uid, comp/item/expo triple, then the
     * signed directory form; unmatched text is delivered unchanged. Any exception in the first
     * five steps, such as a NumberFormatException from a non-numeric group, is caught so the next
     * pattern is tried.
     */
    @Override
    public final void barcodeResult(BarcodeResult o) {
        ReadQRActivity readQRActivity = (ReadQRActivity) target;
        String str = o.getText();

        // Basic validation
        if (str == null || str.length() == 0 || str.length() < 3) {
            // Text shorter than three characters, and null text, is dropped without feedback.
            return;
        }
        // Over-long payloads of more than 4096 characters are rejected before any regex runs, and
        // notice 0 is posted.
        if (str.length() > 4096) {
            // Posting through a main-looper Handler runs the notice on the UI thread whatever
            // thread delivered the scan.
            new Handler(Looper.getMainLooper()).post(new ScanErrorNotice(this, 0));
            return;
        }

        try {
            Matcher expoFromMatcher = readQRActivity.diagramSharePattern.matcher(str);
            if (expoFromMatcher.find()) {
                // groupCount counts the groups in the pattern, not in the match, so this only
                // skips patterns with no capturing group at all.
                if (expoFromMatcher.groupCount() <= 0) {
                    // fall through to next decoder
                } else {
                    String expoId = expoFromMatcher.group(1);
                    String fromId = expoFromMatcher.group(2);
                    Intent resultIntent = new Intent();
                    Bundle extras = new Bundle();
                    // Both ids travel back to the calling activity as long extras, and finish ends
                    // the scanner after a successful parse.
                    extras.putLong("mapExpoId", Long.parseLong(expoId));
                    extras.putLong("mapFromId", Long.parseLong(fromId));
                    resultIntent.putExtras(extras);
                    readQRActivity.setResult(Activity.RESULT_OK, resultIntent);
                    readQRActivity.finish();
                    return;
                }
            }
        } catch (Exception e) {
            // swallow
        }

        // Runs only when the map-share step matched nothing or failed; a single id goes back under
        // the questionId key.
        try {
            Matcher questIdMatcher = readQRActivity.questIdPattern.matcher(str);
            if (questIdMatcher.find()) {
                if (questIdMatcher.groupCount() <= 0) {
                    // fall through
                } else {
                    String questionId = questIdMatcher.group(1);
                    Intent resultIntent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putLong("questionId", Long.parseLong(questionId));
                    resultIntent.putExtras(extras);
                    readQRActivity.setResult(Activity.RESULT_OK, resultIntent);
                    readQRActivity.finish();
                    return;
                }
            }
        } catch (Exception e) {
            // swallow
        }

        try {
            Matcher codeMatcher = readQRActivity.codePattern.matcher(str);
            if (codeMatcher.find()) {
                if (codeMatcher.groupCount() <= 0) {
                    // fall through
                } else {
                    // The first group replaces the whole text, and deliverBarcode and
                    // setBarcodeResult both receive only that group.
                    str = codeMatcher.group(1);
                    ReadQRActivity.deliverBarcode(readQRActivity, str);
                    readQRActivity.setBarcodeResult(str);
                    return;
                }
            }
        } catch (Exception e) {
            // swallow
        }

        try {
            Matcher uidMatcher = readQRActivity.uidPattern.matcher(str);
            if (uidMatcher.find()) {
                if (uidMatcher.groupCount() <= 0) {
                    // fall through
                } else {
                    str = uidMatcher.group(1);
                    ReadQRActivity.deliverBarcode(readQRActivity, str);
                    readQRActivity.setBarcodeResult(str);
                    return;
                }
            }
        } catch (Exception e) {
            // swallow
        }

        // The comp/item/expo form returns three int extras in group order 1, 2 and 3.
        try {
            Matcher compItemMatcher = readQRActivity.compItemExpoPattern.matcher(str);
            if (compItemMatcher.find()) {
                if (compItemMatcher.groupCount() <= 0) {
                    // fall through
                } else {
                    // str already holds group 1 here, so if a parse below throws, the
                    // signed-directory step and the fallback work on that group, not on the scan.
                    str = compItemMatcher.group(1);
                    Bundle extras = new Bundle();
                    extras.putInt("comp_id", Integer.parseInt(compItemMatcher.group(1)));
                    extras.putInt("item_id", Integer.parseInt(compItemMatcher.group(2)));
                    extras.putInt("expo_id", Integer.parseInt(compItemMatcher.group(3)));
                    Intent resultIntent = new Intent();
                    resultIntent.putExtras(extras);
                    readQRActivity.setResult(Activity.RESULT_OK, resultIntent);
                    readQRActivity.finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The last step: the signed form checks its signature, and any other text goes out
        // unchanged.
        Matcher exdcMatcher = readQRActivity.exdcEcdrPattern.matcher(str);
        if (exdcMatcher.find()) {
            try {
                MatchResult mr = exdcMatcher.toMatchResult();
                String dir = mr.group(1);
                String sign = mr.group(2);
                // The expected signature is the first six characters of HashUtil.hash over "ex",
                // the directory part and "key". The comparison ignores case, so a value matching
                // only in letter case still passes.
                String expected = HashUtil.hash("ex" + dir + "key").substring(0, 6);
                if (sign.equalsIgnoreCase(expected)) {
                    ReadQRActivity.deliverBarcode(readQRActivity, dir);
                    readQRActivity.setBarcodeResult(dir);
                } else {
                    // A wrong signature shows notice 1, and any failure in this block (for example
                    // a substring on a hash shorter than six characters) shows notice 2; both
                    // close the scanner without a result.
                    new Handler(Looper.getMainLooper()).post(new ScanErrorNotice(this, 1));
                    readQRActivity.finish();
                }
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(new ScanErrorNotice(this, 2));
                readQRActivity.finish();
            }
        } else {
            ReadQRActivity.deliverBarcode(readQRActivity, str);
            readQRActivity.setBarcodeResult(str);
        }
    }

    @Override
    public final void onValueChanged(String value, int position) {
    }

    /**
     * Forwards the value to the wrapped consumer, so this instance can stand in where a Consumer
     * wrapper is needed.
     */
    @Override
    public final void accept(Object value) {
        ((Consumer) this.target).accept(value);
    }

    /**
     * Returns the stream's buffer to its ArrayPool; after this the wrapped stream should no longer
     * be read.
     */
    @Override
    public final void cleanup() {
        ((RecyclableBufferedInputStream) this.target).release();
    }

    /**
     * Mode 22 dismisses a swipeable view; every other mode pages a ViewPager2 forward by one.
     */
    @Override
    public final boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
        switch (this.mode) {
            case 22:
                SwipeDismissHost behavior = (SwipeDismissHost) target;
                if (!behavior.canSwipeDismissView(child)) {
                    // Returns false so the accessibility action is reported as not performed when
                    // the host refuses to dismiss this view.
                    return false;
                } else {
                    WeakHashMap viewMap = ViewRegistry.views;
                    boolean rtl = child.getLayoutDirection() == 1;
                    int swipeDirection = behavior.swipeDirection;
                    // slide the view off to the side given by the swipe direction and layout direction
                    child.offsetLeftAndRight(swipeDirection == 0 && rtl || swipeDirection == 1 && !rtl
                            ? -child.getWidth() : child.getWidth());
                    // Example: a left-to-right view 300 px wide with swipe direction 0 moves +300
                    // px, and the same view right-to-left moves -300 px; it is then made fully
                    // transparent.
                    child.setAlpha(0.0f);
                    return true;
                }
            default:
                ViewPager2 pager = (ViewPager2) child;
                PagerAccessibility container2 = (PagerAccessibility) target;
                // The next index comes from the view passed in, but the page is changed on the
                // container's owner, so both should be the same pager.
                int nextItem = pager.getCurrentItem() + 1;
                ViewPager2 vp2 = (ViewPager2) container2.owner;
                // With user input disabled the page is not changed, yet true is still returned.
                if (vp2.isUserInputEnabled()) {
                    vp2.setCurrentItem(nextItem, true);
                }
                return true;
        }
    }

    /**
     * Typed free-entry answers are stored as strings in selectedValues, so deleting one removes
     * its exact text. Choice-type questions are untouched.
     */
    @Override
    public final void onTextRemoved(CharSequence charSequence, int i) {
        GridAnswerAdapter adapter = (GridAnswerAdapter) target;
        SurveyQuestion question = adapter.question;
        // Covers every typed question kind: text, memo, integer, double, currency, date, time and
        // datetime.
        if (question.type == QuestionType.text || question.type == QuestionType.memo || question.type == QuestionType.integer || question.type == QuestionType._double || question.type == QuestionType.currency || question.type == QuestionType.date || question.type == QuestionType.time || question.type == QuestionType.datetime) {
            question.selectedValues.remove(charSequence.toString());
        }
    }

    @Override
    public final int getRemainingCount() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    /**
     * Toggles one grid row's answer for the adapter's question, then redraws the whole grid.
     * Rating, text and memo questions return at once since they are edited through other
     * callbacks.
     */
    @Override
    public final void onItemToggled(int position) {
        GridAnswerAdapter adapter = (GridAnswerAdapter) target;
        SurveyQuestion question = adapter.question;
        if (question.type == QuestionType.rating || question.type == QuestionType.text || question.type == QuestionType.memo) {
            return;
        }

        adapter.getAnswerText(position);
        String answerLabel = adapter.getAnswerLabel(adapter.mapPosition(position));
        String answerKey = adapter.getAnswerKey(adapter.mapPosition(position));
        int mapPos = adapter.mapPosition(position);

        if (question.getValuesLang3().size() > mapPos) {
            try {
                String answerLang3 = (String) question.getValuesLang3().get(mapPos);
            } catch (Exception e) {
                // swallow
            }
        }

        // With an "other" answer allowed, a non-multi question loses its previous choice before
        // anything else happens.
        if (question.answerOther) {
            if (question.type != QuestionType.multi) {
                question.selectedValues.clear();
            }

            // The "other" row opens a dialog for free text instead of toggling a value. Its OK and
            // cancel handlers get the field, the dialog and the text held before editing.
            if (QuestionType.fromCode(adapter.getItemViewType(position)) == QuestionType.other) {
                final String existingText = question.answerText;
                final Context context = adapter.context;
                Dialog dialog = new Dialog(context);
                // Feature 1 removes the title bar, and the tap listener on the container handles
                // taps on the area around the content.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_answer_other);
                dialog.getWindow().getDecorView().setSystemUiVisibility(1);
                dialog.findViewById(R.id.dialogContainerRelativeLayout).setOnClickListener(new DialogBackdropClickListener(dialog, 0));
                Button okBtn = (Button) dialog.findViewById(R.id.yesButton);
                Button cancelBtn = (Button) dialog.findViewById(R.id.noButton);
                final EditText inputField = (EditText) dialog.findViewById(R.id.messageEditText);
                inputField.setText(question.answerText);
                inputField.setSelection(inputField.length());
                inputField.addTextChangedListener(new SearchTextWatcher(4, adapter));
                cancelBtn.setOnClickListener(new ClickActionHandler(adapter, inputField, dialog, 2));
                okBtn.setOnClickListener(new ToggleClickListener(adapter, inputField, existingText, dialog, 1));
                // Gravity 17 centres the dialog, and flag 2 dims what is behind it by the 0.5
                // amount set above. The transparent background lets the layout draw its own frame.
                dialog.getWindow().getAttributes().gravity = 17;
                // Outside taps do not cancel, so the dialog closes only through its own buttons or
                // that listener.
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.dimAmount = 0.5f;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().addFlags(2);
                dialog.show();
                inputField.requestFocus();
                ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(inputField, 1);
                // Mode 21 is the state-always-visible bit (5) plus adjust-resize (16), so the
                // keyboard stays up and the dialog resizes above it.
                dialog.getWindow().setSoftInputMode(21);
            } else if (isAnswerSelected(position)) {
                // A selected row is deselected by removing both its label and its key, since
                // either may have been stored.
                question.selectedValues.remove(answerLabel);
                question.selectedValues.remove(answerKey);
                question.selectedValues.remove(answerKey);
            } else {
                // Choosing a listed answer on a non-multi question drops any earlier "other" text.
                question.selectedValues.add(answerLabel);
                if (question.type != QuestionType.multi) {
                    question.answerText = "";
                }
            }
        } else {
            // For non-multi questions the list is cleared first, so the check below then finds
            // nothing and a tap on a chosen row selects it again instead of clearing it.
            if (question.type != QuestionType.multi) {
                question.selectedValues.clear();
            }
            if (isAnswerSelected(position)) {
                question.selectedValues.remove(answerLabel);
                question.selectedValues.remove(answerKey);
            } else {
                // The label is stored when present; otherwise the value at the mapped index is
                // used, and a null result stores nothing.
                if (answerLabel != null) {
                    question.selectedValues.add(answerLabel);
                } else {
                    String lookup = question.getValueByIndex(adapter.mapPosition(position));
                    if (lookup != null) {
                        question.selectedValues.add(lookup);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (question.autoNext) {
            question.getClass();
        }
    }

    /**
     * Handles the camera result: on RESULT_OK the photo is compressed, queued for upload with the
     * current meet, and the path is cleared. Any other result code leaves photoPath set.
     */
    @Override
    public final void onActivityResult(Object activityResult) {
        ActivityResult ar = (ActivityResult) activityResult;
        MeetExtActivity activity = (MeetExtActivity) target;
        if (ar.getResultCode() == Activity.RESULT_OK) {
            MainActivity.compressImageFile(activity.photoPath);
            MeetsActivity.queueUpload(activity.database.database, activity, activity.meet, activity.photoPath, activity.pendingRequest);
            // Clearing the path after queuing keeps a later result from uploading the same file
            // twice.
            activity.photoPath = null;
            ImageHostActivity imageActivity = activity.meetFragment;
            if (imageActivity != null) {
                // The fragment is reloaded and redrawn only when it exists, so the upload shows up
                // right away.
                imageActivity.reloadData();
                activity.meetFragment.refreshViews();
            }
        }
    }

    /**
     * Replaces the question's answer with the picked date, written to both value lists at the
     * row's mapped index.
     */
    @Override
    public final void onDatePicked(int year, int month, int day, int position) {
        GridAnswerAdapter adapter = (GridAnswerAdapter) target;
        SurveyQuestion question = adapter.question;
        // reset runs first so a new pick replaces the earlier answer instead of adding to it.
        question.reset();
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        // The month is taken as zero-based, as Calendar expects. The pattern always gives eight
        // characters in day.month.year order with two digits each, using US digits whatever the
        // device locale.
        String formatted = new SimpleDateFormat("dd.MM.yy", Locale.US).format(cal.getTime());
        question.getValues().set(adapter.mapPosition(position), formatted);
        question.getValuesEn().set(adapter.mapPosition(position), formatted);
        if (formatted.length() > 0) {
            question.selectedValues.add((String) question.getValues().get(adapter.mapPosition(position)));
        }
    }

    /**
     * Resets to the mark set in the stream constructor, so the same stream can be read again from
     * its start. This works only while no more than the mark limit has been read.
     */
    @Override
    public final Object rewindAndGet() throws IOException {
        RecyclableBufferedInputStream reader = (RecyclableBufferedInputStream) target;
        reader.reset();
        return reader;
    }

    /**
     * Top edge of the child including its decorations and its top margin. Example: decorated top
     * 120 and margin 8 give 112.
     */
    @Override
    public final int getTopOffset(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return ((RecyclerView.LayoutManager) target).getDecoratedTop(child) - params.topMargin;
    }

    /**
     * commit writes synchronously, so the clear is on disk when this returns; synchronized pairs
     * it with the read in the context constructor.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences) target).edit().clear().commit();
    }

    /**
     * Stores the picked time as hour and minute without zero padding: 9 and 5 become "9:5".
     */
    @Override
    public final void onTimeSet(int hour, int minute, int position) {
        GridAnswerAdapter adapter = (GridAnswerAdapter) target;
        SurveyQuestion question = adapter.question;
        question.reset();
        String timeStr = String.valueOf(hour).concat(":").concat(String.valueOf(minute));
        question.getValues().set(adapter.mapPosition(position), timeStr);
        question.getValuesEn().set(adapter.mapPosition(position), timeStr);
        if (timeStr.length() > 0) {
            question.selectedValues.add((String) question.getValues().get(adapter.mapPosition(position)));
        }
    }

    @Override
    public final View getChildAt(int index) {
        return ((RecyclerView.LayoutManager) target).getChildAt(index);
    }

    @Override
    public final int getChildCount() {
        return ((RecyclerView.LayoutManager) target).getPaddingTop();
    }

    @Override
    public final void onCancel() {
        ((FragmentOperation) target).cancel();
    }

    /**
     * A tap on the item already selected goes only to the reselect listener, if one is set, and
     * returns true.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        NavigationMenuHost bnv = (NavigationMenuHost) target;
        if (bnv.reselectedListener != null && menuItem.getItemId() == bnv.getSelectedItemId()) {
            bnv.reselectedListener.onNavigationItemReselected(menuItem);
            return true;
        }
        NavigationBarView.OnItemSelectedListener listener = bnv.selectedListener;
        // Returns true only when a select listener exists and declines the item, which stops the
        // menu from treating it as chosen. Without a listener, false lets the menu proceed.
        return listener != null && !listener.onNavigationItemSelected(menuItem);
    }

    /**
     * Bottom edge of the child including its decorations and its bottom margin. Example: decorated
     * bottom 400 and margin 8 give 408.
     */
    @Override
    public final int getBottomOffset(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return ((RecyclerView.LayoutManager) target).getDecoratedBottom(child) + params.bottomMargin;
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView, int i, int i2) {
    }

    /**
     * Combines both pickers into one answer: the date as in onDatePicked, a space, then the
     * unpadded time, for example "9:5" for 9 and 5.
     */
    @Override
    public final void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, int position) {
        GridAnswerAdapter adapter = (GridAnswerAdapter) target;
        SurveyQuestion question = adapter.question;
        question.reset();
        String timeStr = String.valueOf(timePicker.getCurrentHour()).concat(":").concat(String.valueOf(timePicker.getCurrentMinute()));
        Calendar cal = Calendar.getInstance();
        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        String combined = new SimpleDateFormat("dd.MM.yy", Locale.US).format(cal.getTime()).concat(" ").concat(timeStr);
        question.getValues().set(adapter.mapPosition(position), combined);
        question.getValuesEn().set(adapter.mapPosition(position), combined);
        if (combined.length() > 0) {
            question.selectedValues.add((String) question.getValues().get(adapter.mapPosition(position)));
        }
    }

    /**
     * For choice questions typed text is kept as the question's free answer. For typed questions
     * it becomes the value at the row's mapped index.
     */
    @Override
    public final void onTextChanged(String text, int position) {
        GridAnswerAdapter adapter = (GridAnswerAdapter) target;
        SurveyQuestion question = adapter.question;
        if (question.type == QuestionType.select || question.type == QuestionType.multi || question.type == QuestionType.selectSearch) {
            question.answerText = text;
            // For single-choice questions, non-empty text replaces any picked option; multi-choice
            // keeps both.
            if (text.length() > 0 && question.type != QuestionType.multi) {
                question.selectedValues.clear();
            }
        } else if (question.type == QuestionType.text || question.type == QuestionType.memo || question.type == QuestionType.integer || question.type == QuestionType._double || question.type == QuestionType.currency) {
            // Each change also adds the current text to selectedValues when non-empty.
            question.getValues().set(adapter.mapPosition(position), text.toString());
            question.getValuesEn().set(adapter.mapPosition(position), text.toString());
            if (text.length() > 0) {
                question.selectedValues.add((String) question.getValues().get(adapter.mapPosition(position)));
            }
        }
    }

    /**
     * Stores the rating rounded to a whole number; for example 3.5 becomes "4". A zero rating
     * leaves the answer empty after reset.
     */
    @Override
    public final void onRatingChanged(int position, float rating) {
        SurveyQuestion question = ((GridAnswerAdapter) target).question;
        question.reset();
        if (rating != 0.0) {
            question.selectedValues.add(String.valueOf(Math.round(rating)));
        }
    }

    /**
     * A row counts as selected when selectedValues holds either its label or its key. Rating
     * questions never report a selected row.
     */
    public final boolean isAnswerSelected(int position) {
        GridAnswerAdapter adapter = (GridAnswerAdapter) target;
        String answerLabel = adapter.getAnswerLabel(adapter.mapPosition(position));
        String answerKey = adapter.getAnswerKey(adapter.mapPosition(position));
        SurveyQuestion question = adapter.question;
        // Search-select rows with no label, on a question with a language set, are matched by the
        // value at their mapped index instead.
        if (question.type == QuestionType.selectSearch && answerLabel == null && question.language != null) {
            answerLabel = question.getValueByIndex(adapter.mapPosition(position));
        }
        return question.type != QuestionType.rating &&
                (question.selectedValues.contains(answerLabel) || question.selectedValues.contains(answerKey));
    }

    /**
     * Runs a visitor search, or shows a hint when there is nothing to search with. The visitors
     * screen is reached through the adapter's callback and its value.
     */
    public final void showSearchDialog() {
        VisitorsFragment presenter = (VisitorsFragment) ((ConsensusValue) ((MixedListAdapter) target).callback).value;

        // The hint appears only when the text is empty and no filter is selected; either one alone
        // starts a search.
        if (TextUtils.isEmpty(presenter.searchText) && !presenter.hasSelectedFilters()) {
            // Any hint still open is dismissed before a new one is shown, so repeated submits
            // never stack dialogs.
            AlertDialog existing = presenter.visitorsLoader;
            if (existing != null) {
                existing.dismiss();
            }
            DialogDelegate builder = new DialogDelegate(presenter.context);
            String hint = presenter.context.getResources().getString(R.string.search_input_content);
            ((AlertDialog.Builder) builder.target).setMessage(hint);
            builder.setPositiveButton(R.string.agree, new ClickAction(6));
            // The shown dialog is kept so the next empty submit can dismiss it.
            presenter.visitorsLoader = builder.show();
        } else {
            // After searching, the keyboard is hidden from the screen's root window.
            presenter.searchVisitors(presenter.searchText);
            InputMethodManager imm = (InputMethodManager) presenter.context.getSystemService("input_method");
            imm.hideSoftInputFromWindow(presenter.rootView.getWindowToken(), 0);
        }
    }

    /**
     * Submits and text changes take the same path, and returning true marks the query as handled
     * in both.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        onQueryUpdated(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        onQueryUpdated(query);
        return true;
    }

    /**
     * Mode 4 sends the query to MainActivity's active screen; every other mode sends it to
     * MeetsActivity's meet list.
     */
    public final void onQueryUpdated(String query) {
        switch (this.mode) {
            default:
                MeetsActivity activity = (MeetsActivity) target;
                activity.searchQuery = query;
                MeetCardsListFragment meetCards = activity.listListener;
                if (meetCards != null && meetCards.isAdded()) {
                    meetCards.currentQuery = query;
                    // Any non-null query, even an empty one, turns search mode on before the list
                    // reloads.
                    meetCards.searchable = query == null ? false : true;
                    meetCards.loadMeetCards();
                }
                break;
            // The query is stored on the activity first, so screens added later can read it.
            case 4:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.searchText = query;
                // The first attached screen in order gets the query: retained meets, home
                // exhibitors, programs, expo items, then favourites. Exceptions from any of them
                // are only printed.
                try {
                    // Only an attached fragment is updated, so a detached one keeps its old list.
                    MeetCardsListFragment activeFragment = mainActivity.retainedFragment;
                    if (activeFragment != null && activeFragment.isAdded()) {
                        MeetCardsListFragment retained = mainActivity.retainedFragment;
                        String text = mainActivity.searchText;
                        if (retained.isAdded()) {
                            retained.currentQuery = text;
                            retained.searchable = text == null ? false : true;
                            retained.loadMeetCards();
                        }
                    } else {
                        // Exhibitors filter in their adapter; with no adapter yet the query is
                        // only stored on the activity.
                        ExhibitorsFragment homeFragment = mainActivity.homeFragment;
                        if (homeFragment != null && homeFragment.isAdded()) {
                            ExhibitorsFragment exhibitorsFrag = (ExhibitorsFragment) mainActivity.homeFragment;
                            if (exhibitorsFrag.isAdded()) {
                                ExhibitorsAdapter exhibitorsAdapter = exhibitorsFrag.adapter;
                                if (exhibitorsAdapter != null) {
                                    exhibitorsAdapter.query = mainActivity.searchText;
                                    exhibitorsAdapter.applyFilter();
                                }
                            }
                        } else {
                            // Programs apply the search text through their own filter method.
                            ExpoProgramItemsFragment programsFragment = mainActivity.programsFragment;
                            if (programsFragment != null && programsFragment.isAdded()) {
                                mainActivity.programsFragment.applySearchFilter(mainActivity.searchText);
                            } else {
                                // Expo items are searched again by expo id, and the adapter's list
                                // is swapped for the matches before a redraw.
                                ItemListScreen mainListFragment = mainActivity.expoFragment;
                                if (mainListFragment != null && mainListFragment.isAdded()) {
                                    ItemListScreen infoFrag = (ItemListScreen) mainActivity.expoFragment;
                                    String searchText = mainActivity.searchText;
                                    if (infoFrag.isAdded()) {
                                        try {
                                            ArrayList matchedExpos = infoFrag.query.searchItems(infoFrag.expoId, searchText);
                                            ItemsAdapter infoAdapter = infoFrag.adapter;
                                            if (infoAdapter != null) {
                                                infoAdapter.items = matchedExpos;
                                                infoAdapter.notifyDataSetChanged();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Favourites take the query through their own change handler.
                                    FavoritesFragment expoFragment = mainActivity.galleryFragment;
                                    if (expoFragment != null && expoFragment.isAdded()) {
                                        mainActivity.galleryFragment.onSearchQueryChanged(mainActivity.searchText);
                                    } else {
                                        // With none of the held screens attached, fragments are
                                        // found by class-name tag. Each attached one is updated,
                                        // so several can filter at once.
                                        VisitorsFragment visitorsFrag = (VisitorsFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(VisitorsFragment.class.getName());
                                        SpeakersFragment speakersFrag = (SpeakersFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(SpeakersFragment.class.getName());
                                        ExpoProgramItemsFragment programFrag = (ExpoProgramItemsFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(ExpoProgramItemsFragment.class.getName());
                                        ExhibitorsFragment listFrag = (ExhibitorsFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(ExhibitorsFragment.class.getName());
                                        if (visitorsFrag != null) {
                                            visitorsFrag.isAdded();
                                        }
                                        if (listFrag != null && listFrag.isAdded()) {
                                            String text = mainActivity.searchText;
                                            if (listFrag.isAdded()) {
                                                ExhibitorsAdapter exhibitorsAdapter = listFrag.adapter;
                                                if (exhibitorsAdapter != null) {
                                                    exhibitorsAdapter.query = text;
                                                    exhibitorsAdapter.applyFilter();
                                                }
                                            }
                                        }
                                        if (programFrag != null && programFrag.isAdded()) {
                                            programFrag.applySearchFilter(mainActivity.searchText);
                                        }
                                        if (speakersFrag != null && speakersFrag.isAdded()) {
                                            String text = mainActivity.searchText;
                                            if (speakersFrag.isAdded()) {
                                                try {
                                                    speakersFrag.searchText = text;
                                                    speakersFrag.loadSpeakers();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /** Mode 6, the map's company search: its list of companies. */
    @Override
    public final RecyclerView getRecyclerView() {
        return ((FindCompanyFragment) this.target).companiesRecyclerView;
    }

    /** The company search has no banner row. */
    @Override
    public final RecyclerAdapterSection buildAdapter(ArrayList images) {
        return null;
    }

    /** Mode 6: the tapped company is shown on the map and the search closes. */
    @Override
    public final void selectItem(int position) {
        FindCompanyFragment fragment = (FindCompanyFragment) this.target;
        fragment.dataSource.showOnMap((PageSchemeInfo) fragment.companiesAdapter.filteredItems.get(position));
        fragment.dismiss();
    }

    /** The company search's rows have no favourite mark. */
    @Override
    public final void setItemExpanded(int position, boolean checked) {
    }

    /**
     * Mode 2 wraps a mode-12 dispatcher, and mode 12 holds an LruCache limited to 500; any other
     * mode leaves target null.
     */
    public ActionDispatcher(int mode) {
        this.mode = mode;
        switch (mode) {
            case 2:
                ActionDispatcher eventDispatcher = new ActionDispatcher(12);
                target = eventDispatcher;
                break;
            case 12:
                LruCache lruCache = new LruCache(500L);
                target = lruCache;
                break;
            default:
                break;
        }
    }

    /**
     * Takes the role object directly; it must match the type each callback of this mode casts to.
     */
    public ActionDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 3 wraps the stream in a pooled buffered stream so it can be rewound and later released.
     */
    public ActionDispatcher(InputStream inputStream, ArrayPool arrayPool) {
        this.mode = 3;
        RecyclableBufferedInputStream reader = new RecyclableBufferedInputStream(inputStream, arrayPool);
        this.target = reader;
        // The mark allows rewinding after up to 5 MiB (5 * 1024 * 1024 bytes) has been read.
        reader.mark(5242880);
    }

    public ActionDispatcher(HeaderBuilder builder) {
        this.mode = 1;
        // The headers are copied into a new map and wrapped read-only, so later changes to the
        // builder's map do not reach this instance.
        this.target = Collections.unmodifiableMap(new HashMap(builder.headers));
    }

    /**
     * Sets only the mode; the flag is not read and target stays null.
     */
    public ActionDispatcher(int i, boolean z) {
        this.mode = i;
    }
}
