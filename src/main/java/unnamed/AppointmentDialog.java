/*
 * Dialog fragment that shows one appointment taken from an AppointmentController and adapts the
 * screen to its direction (outgoing or incoming), its status code and whether it is a draft.
 * onViewCreated binds every view and calls populateViews, which fills the labels, date and time,
 * target and place lists, comments, system message, action buttons and a read-only status spinner.
 * updatePresentation handles the attachment section. The controller must be assigned before the
 * view is created, or the dialog dismisses itself. A file picked through onActivityResult is
 * stored on the appointment, and dismissing the dialog posts resultBundle as a fragment result.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ui.CustomListView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class AppointmentDialog extends BaseDialogFragment{

    public ProgressBar progressBar;
    public View rootView;
    public Spinner staffStatusSpinner;
    public CustomListView targetListView;
    public CustomListView placeListView;
    public TextView placeTextView, targetTextView, userTextView;
    public EditText commentsEditText;
    public Button createButton, confirmButton, cancelButton, rejectButton;
    public TextView dateTextView, timeTextView, messageTextView, staffTextView, commentsTextView;
    /**
     * Supplies the appointment and the rules (direction, presentation permission, user-link flag,
     * staff names); every method here reads the appointment through it.
     */
    public AppointmentController controller;

    public LinearLayout presentationLinearLayout;
    public TextView presentationTextView;

    public Button presentationButton;
    public Button fileButton;

    /**
     * onActivityResult checks for this request code to recognize the file-picker result and ignores any other
     * code.
     */
    private static final int FILE_SELECT_CODE = 2;
    /**
     * Sent to the parent fragment manager under the key MatchMakingDialogResult each time the
     * dialog is dismissed.
     */
    public final Bundle resultBundle = new Bundle();

    public Context context;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored, and a cancelled pick or missing intent data leaves
        // the appointment unchanged.
        if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Stays 0 when the URI is null or the provider returns no row, so such a file
                // always passes the size check below.
                long fileSize = 0;
                Uri uri = data.getData();
                if (uri != null) {
                    Cursor cursor = getActivity().getContentResolver()
                            .query(uri, null, null, null, null, null);
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            // getColumnIndexOrThrow throws IllegalArgumentException when the
                            // provider has no SIZE column; the finally block still closes the
                            // cursor.
                            int sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                            fileSize = cursor.getLong(sizeIndex);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // The limit is 50,000,000 bytes. A 60,000,000-byte file shows a toast and returns
                // before the URI is stored, so the appointment keeps its earlier presentation.
                if (fileSize > 50000000){
                    Toast.makeText(context, context.getString(R.string.appointment_presentation_not_selected), Toast.LENGTH_LONG).show();
                    return;
                }
                Appointment appointment = controller.getAppointment();
                appointment.presentationUri = data.getData();
                int takeFlags = data.getFlags();
                takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION;

                // The persisted read grant outlives this intent and app restarts, so the stored
                // URI can still be queried later, for example by getFileName.
                context.getContentResolver()
                        .takePersistableUriPermission(appointment.presentationUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Redraws the attachment section; if the appointment already has a
                // presentationPath, that path still takes precedence over the new URI there.
                updatePresentation();
            }
        }
    }


    /**
     * Returns the DISPLAY_NAME of the first row the content resolver gives for uri. It returns
     * null when uri is null, the query yields no cursor or the cursor is empty, and the cursor is
     * closed in every case, including the early return.
     */
    public final String getFileName(Uri uri) {
        if (uri == null) return null;
        String result = null;
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (null != cursor && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                return cursor.getString(index);

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Used for string, color and content-resolver lookups. onDetach sets it back to null.
        this.context = context;
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same hierarchy;
        // attachToRoot is false because the fragment adds the view itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_appointment, container, false);
        }
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        context = null;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posting from onDismiss means a listener registered for this key on the parent fragment
        // manager gets the bundle however the dialog is closed.
        getParentFragmentManager().setFragmentResult("MatchMakingDialogResult", resultBundle);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Neither branch consumes the event, since false is always returned; the toolbar back item
        // gets its own click listener in onViewCreated.
        switch (item.getItemId()) {
            case R.id.action_back:
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds every view that populateViews and updatePresentation use without null checks; an
        // id missing from the layout leaves its field null, and populateViews then stops at its
        // first use through its catch.
        dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        userTextView = (TextView) view.findViewById(R.id.userTextView);
        staffTextView = (TextView) view.findViewById(R.id.staffTextView);
        timeTextView = (TextView) view.findViewById(R.id.timeTextView);
        staffStatusSpinner = (Spinner) view.findViewById(R.id.staffStatusSpinner);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        messageTextView = (TextView) view.findViewById(R.id.sysMsgTextView);
        presentationButton = (Button) view.findViewById(R.id.presentationButton);
        fileButton = (Button) view.findViewById(R.id.fileButton);
        createButton = (Button) view.findViewById(R.id.createButton);
        confirmButton = (Button) view.findViewById(R.id.confirmButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        rejectButton = (Button) view.findViewById(R.id.rejectButton);
        commentsEditText = (EditText) view.findViewById(R.id.commentsEditText);
        messageTextView = (TextView) view.findViewById(R.id.sysMsgTextView);
        placeListView = (CustomListView) view.findViewById(R.id.placeListView);
        targetListView = (CustomListView) view.findViewById(R.id.targetListView);
        presentationLinearLayout = (LinearLayout) view.findViewById(R.id.presentationLinearLayout);
        targetTextView = (TextView) view.findViewById(R.id.targetTextView);
        placeTextView = (TextView) view.findViewById(R.id.placeTextView);
        commentsTextView = (TextView) view.findViewById(R.id.commentsTextView);
        presentationTextView = (TextView) view.findViewById(R.id.presentationTextView);

        ((Toolbar) view.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_back).setOnMenuItemClickListener(new BackClickListener(3, this));

        try {
            // Without a controller there is nothing to show
            if (controller == null) {
                dismiss();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        controller.getAppointment();
        // Runs only after the controller check, so populateViews can use controller without
        // testing it for null.
        populateViews();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The show listener is set on the dialog built by the superclass, so it runs when the
        // dialog window is shown.
        dialog.setOnShowListener(new ShowListenerSheet(this, 6));
        return dialog;
    }

    /**
     * Sets up the attachment section from the appointment. When the controller disallows a
     * presentation, the section is hidden and nothing else changes. A draft gets an attach action
     * on presentationButton and any other state an open action. The file button prefers the local
     * presentationPath, then the content URI, and otherwise shows the not-selected text with no
     * click action.
     */
    public final void updatePresentation() {
        Appointment a = controller.getAppointment();
        Uri uri = a.presentationUri;
        String fileName = a.presentationPath;

        if (controller.isPresentationAllowed(a)){
            presentationLinearLayout.setVisibility(View.VISIBLE);
        } else {
            presentationLinearLayout.setVisibility(View.GONE);
            return;
        }

        if (a.isDraft()){
            presentationButton.setText(
                context.getResources().getString(R.string.appointment_presentation_attach));
            presentationButton.setOnClickListener(new ActionClickListener2(this, 1));
        } else {
            presentationButton.setText(
                context.getResources().getString(R.string.appointment_presentation_open));
            presentationButton.setOnClickListener(new ActionClickListener2(this, 2));

        }

        if (!TextUtils.isEmpty(fileName)){
            // Only the last path segment is shown, so /a/b/slides.pdf becomes slides.pdf, while
            // the listener keeps the full path.
            File file = new File(fileName);
            fileButton.setText(file.getName());
            fileButton.setOnClickListener(new ActionClickListener3(
                AppointmentDialog.this, 8, fileName));
            return;
        }

        if(uri != null){
            // Shows the provider's display name; when getFileName returns null, the button text
            // becomes empty.
            fileButton.setText(getFileName(uri));
            fileButton.setOnClickListener(new ActionClickListener3(
                AppointmentDialog.this, 9, uri));
            return;
        }

        fileButton.setOnClickListener(null);
        fileButton.setText(context.getResources().getString(R.string.appointment_presentation_not_selected));

        // Reached only when a presentation is allowed, so with no file chosen the section stays
        // visible for a draft, where one can still be attached, and is hidden otherwise.
        presentationLinearLayout.setVisibility(a.isDraft() ? View.VISIBLE : View.GONE);
    }

    public final void populateViews(){
        // Everything runs inside one try. Any exception, such as a time string that does not parse
        // or a target or place code out of range, is printed, and the rest of the setup is
        // skipped, leaving later views as they were.
        try {
            updatePresentation();

            Appointment a = controller.getAppointment();
            MenuItem3 cardType = MenuItem3.VCARDEXT;
            // screenName and screenObjectId are not declared in this class; they receive a fixed
            // screen name and the appointment's meetingId.
            screenName = "MATCHMAKINGDetails";
            screenObjectId = a.meetingId;

            SpannableString targetLabelText;
            SpannableString placeLabelText;
            if (controller.isOutgoing()) {
                commentsTextView.setText(context.getResources().getString(R.string.appointment_comments));

                // Outgoing labels get a trailing " *" marker.
                targetLabelText =
                    new SpannableString(context.getResources().getString(R.string.appointment_target)
                        + " *");
                placeLabelText =
                    new SpannableString(context.getResources().getString(R.string.appointment_place)
                        + " *");

                // The span covers only the last character, the asterisk: for a label of length 8
                // it runs from index 7 to 8.
                targetLabelText.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.matchMakingAsteriskColor)),
                    targetLabelText.length() - 1, targetLabelText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                placeLabelText.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.matchMakingAsteriskColor)),
                    placeLabelText.length() - 1, placeLabelText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                presentationTextView.setText(
                    context.getString(R.string.appointment_your_presentation));
            } else {
                targetLabelText = new SpannableString(
                    context.getResources().getString(R.string.appointment_target_incoming));
                placeLabelText = new SpannableString(
                    context.getResources().getString(R.string.appointment_place_incoming));
                commentsTextView.setText(context.getResources().getString(R.string.appointment_comments_incoming));

                presentationTextView.setText(
                    context.getString(R.string.appointment_your_presentation_incoming));
            }
            targetTextView.setText(targetLabelText);
            placeTextView.setText(placeLabelText);

            Calendar c = Calendar.getInstance();
            c.setTime(a.date);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DateFormat sdf1 = new SimpleDateFormat("dd MMMM",
                new Locale(AppSettings2.getLanguageCode(context)));
            DateFormat sdf2 = new SimpleDateFormat("HH:mm",
                new Locale(AppSettings2.getLanguageCode(context)));
            DateFormat sdf3 = new SimpleDateFormat("HH:mm:ss", Locale.US);

            // Parse and format both use the default time zone, so the stored clock time is only
            // shortened: 14:30:00 becomes 14:30. A string that does not match HH:mm:ss throws
            // ParseException, which the outer catch handles.
            String time1 = sdf2.format(sdf3.parse(a.startTime));
            String time2 = sdf2.format(sdf3.parse(a.endTime));

            sdf3.setTimeZone(TimeZone.getTimeZone("GMT+5"));
            sdf2.setTimeZone(TimeZone.getDefault());
            String local1 = sdf2.format(sdf3.parse(a.startTime));
            String local2 = sdf2.format(sdf3.parse(a.endTime));

            // Formats as day and full month name in the app's language code, for example 05
            // followed by the month name.
            dateTextView.setText(sdf1.format(a.date));
            timeTextView.setText(time1 + " — " + time2);


            // The user name becomes an underlined, accent-colored link with a click listener only
            // for incoming appointments when the controller enables user links; otherwise it is
            // set as plain text.
            if (controller.isUserLinkEnabled() && !controller.isOutgoing()) {
                SpannableString ss = new SpannableString(a.userName + "");
                ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                ss.setSpan(new ForegroundColorSpan(
                    context.getResources().getColor(R.color.colorAccent)), 0, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                userTextView.setText(ss);
                userTextView.setOnClickListener(new AppointmentClickListener(this, a, 3));
            } else {
                userTextView.setText(a.userName + "");
            }

            // In outgoing mode the staff name gets the same link styling and a click listener with
            // action code 4.
            if (controller.isOutgoing()) {
                SpannableString ss = new SpannableString(controller.getStaffName(a.staffId) + "");
                ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                ss.setSpan(new ForegroundColorSpan(
                    context.getResources().getColor(R.color.colorAccent)), 0, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                staffTextView.setText(ss);
                staffTextView.setOnClickListener(new AppointmentClickListener(this, a, 4));
            } else {
                staffTextView.setText(controller.getStaffName(a.staffId) + "");
            }

            // targetsAll holds the four target labels so that a 1-based target code maps to index
            // code - 1.
            ArrayList<String> targetsAll = new ArrayList<>();
            ArrayList<String> targets = new ArrayList<>();
            targetsAll.add(context.getResources().getString(R.string.appointment_target_1));
            targetsAll.add(context.getResources().getString(R.string.appointment_target_2));
            targetsAll.add(context.getResources().getString(R.string.appointment_target_3));
            targetsAll.add(context.getResources().getString(R.string.appointment_target_4));

            // An incoming appointment with a chosen target shows only that label, so target 2
            // shows appointment_target_2. Otherwise the first three labels are offered. A code
            // above 4 throws IndexOutOfBoundsException, which ends populateViews.
            if (a.target > 0 && !controller.isOutgoing()) {
                targets.add(targetsAll.get((int)a.target - 1));
            } else {
                targets.add(context.getResources().getString(R.string.appointment_target_1));
                targets.add(context.getResources().getString(R.string.appointment_target_2));
                targets.add(context.getResources().getString(R.string.appointment_target_3));
            }

            MultiTypeListAdapter listAdapter = new MultiTypeListAdapter(this, targets, a, 1);
            if (a.target > 0 && controller.isOutgoing()) {
                targetListView.setAdapter(listAdapter);
            } else {
                targetListView.setAdapter(listAdapter);
            }
            targetListView.setOnItemClickListener(new ItemClickListener(a, 2, listAdapter));

            ArrayList<String> placesAll = new ArrayList<>();
            placesAll.add(context.getResources().getString(R.string.appointment_place_1));
            placesAll.add(context.getResources().getString(R.string.appointment_place_2));
            placesAll.add(context.getResources().getString(R.string.appointment_place_3));
            placesAll.add(context.getResources().getString(R.string.appointment_place_4));

            ArrayList<Integer> placesAllIndexes = new ArrayList<>();
            placesAllIndexes.add(1);
            placesAllIndexes.add(2);
            placesAllIndexes.add(3);
            placesAllIndexes.add(4);
            // places and indexes are parallel lists: each label sits at the same position as its
            // 1-based place code.
            ArrayList<String> places = new ArrayList<>();
            ArrayList<Integer> indexes = new ArrayList<>();

            // When a presentation is allowed, only place 4 is offered. Otherwise place 2 is
            // offered, preceded by place 1 when the controller, asked again with its current
            // appointment, still disallows a presentation.
            if (controller.isPresentationAllowed(a)){
                places.add(context.getResources().getString(R.string.appointment_place_4));
                indexes.add(4);
            } else {
                if (!controller.isPresentationAllowed(controller.getAppointment())) {
                    places.add(context.getResources().getString(R.string.appointment_place_1));
                    indexes.add(1);
                }

                places.add(context.getResources().getString(R.string.appointment_place_2));
                indexes.add(2);
            }

            // Incoming appointments replace the offer with the stored place only, so place 3 gives
            // appointment_place_3 with code 3; a place of 0 or above 4 throws and ends
            // populateViews.
            if (!controller.isOutgoing()){
                places.clear();
                indexes.clear();

                places.add(placesAll.get(a.place - 1));
                indexes.add(a.place);
            }

            PlaceAdapter listAdapter2 = new PlaceAdapter(this, places, a, indexes);
            placeListView.setAdapter(listAdapter2);
            placeListView.setOnItemClickListener(new ItemClickListener(a, 3, listAdapter2));
            // Comments start visible, with single-line text input and a Done action; later steps
            // decide whether they are editable or hidden.
            commentsEditText.setText(controller.getAppointment().comments);
            commentsEditText.setVisibility(View.VISIBLE);
            commentsEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            commentsEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);

            // Editable only for an outgoing draft; the status switch and the draft block below may
            // override this.
            if (controller.isOutgoing() && controller.getAppointment().isDraft()) {
                commentsEditText.setEnabled(true);
                commentsEditText.setFocusable(true);
            } else {
                commentsEditText.setEnabled(false);
                commentsEditText.setFocusable(false);
                commentsEditText.setMaxLines(8);
            }

            // The system message is looked up in the app's language, and its view is hidden when
            // the message is null or empty.
            String msg = a.getSystemMessage(AppSettings2.getInstance(context).getLanguage2());
            messageTextView.setText(msg);
            if (TextUtils.isEmpty(msg)){
                messageTextView.setVisibility(View.GONE);
            } else {
                messageTextView.setVisibility(View.VISIBLE);
            }
            // statuses and statusIndexes are parallel. Each known status case below adds exactly
            // one label and its code, while the default case adds none and leaves the spinner
            // empty.
            ArrayList<String> statuses = new ArrayList<>();
            ArrayList<Integer> statusIndexes = new ArrayList<>();

            // Listeners are attached to all four buttons up front; the status switch only decides
            // which ones are visible.
            createButton.setOnClickListener(new ActionClickListener2(this, 0));
            confirmButton.setOnClickListener(new AppointmentClickListener(this, a, 0));
            cancelButton.setOnClickListener(new AppointmentClickListener(this, a, 1));
            rejectButton.setOnClickListener(new AppointmentClickListener(this, a, 2));

            // Outgoing: a new draft shows Create, a sent new or a confirmed appointment shows
            // Cancel, and every other status hides all four buttons. The spinner is hidden for
            // status 0.
            if (controller.isOutgoing()) {
                switch (a.status) {
                    case 0: // new
                        statuses.add(context.getResources().getString(R.string.appointment_status_new));
                        statusIndexes.add(0);

                        staffStatusSpinner.setVisibility(View.GONE);

                        if (a.isDraft()){
                            createButton.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.GONE);
                            commentsEditText.setEnabled(true);
                            commentsEditText.setFocusable(true);
                        } else {
                            createButton.setVisibility(View.GONE);
                            cancelButton.setVisibility(View.VISIBLE);
                            commentsEditText.setEnabled(false);
                            commentsEditText.setFocusable(false);
                        }

                        confirmButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        break;
                    case 3: // canceled
                        statuses.add(
                                context.getResources().getString(R.string.appointment_status_canceled));
                        statusIndexes.add(3);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        commentsEditText.setEnabled(false);
                        commentsEditText.setFocusable(false);
                        break;
                    case 1: // confirmed
                        statuses.add(
                                context.getResources().getString(R.string.appointment_status_confirmed));
                        statusIndexes.add(1);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.VISIBLE);
                        rejectButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        commentsEditText.setEnabled(false);
                        commentsEditText.setFocusable(false);
                        break;
                    case 2: // rejected
                        statuses.add(
                                context.getResources().getString(R.string.appointment_status_rejected));
                        statusIndexes.add(2);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        commentsEditText.setEnabled(false);
                        commentsEditText.setFocusable(false);
                        break;
                    case 10: // ended
                        statuses.add(
                                context.getResources().getString(R.string.appointment_status_ended));
                        statusIndexes.add(10);

                        commentsEditText.setEnabled(false);
                        commentsEditText.setFocusable(false);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        break;
                    default:
                        commentsEditText.setEnabled(false);
                        commentsEditText.setFocusable(false);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        break;
                }
            } else {
                // Incoming: comments are read-only and hidden when empty. A new appointment shows
                // Confirm and Reject, a confirmed one only Reject, and other statuses hide all
                // buttons.
                commentsEditText.setEnabled(false);
                commentsEditText.setFocusable(false);

                if (TextUtils.isEmpty(commentsEditText.getText())){
                    commentsEditText.setVisibility(View.GONE);
                } else {
                    commentsEditText.setVisibility(View.VISIBLE);
                }

                switch (a.status) {
                    case 0: // new
                        statuses.add(context.getResources().getString(R.string.appointment_status_new));
                        statusIndexes.add(0);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.VISIBLE);
                        break;
                    case 3: // canceled
                        statuses.add(
                                context.getResources().getString(R.string.appointment_status_canceled));
                        statusIndexes.add(3);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        break;
                    case 1: // confirmed
                        statuses.add(
                                context.getResources().getString(R.string.appointment_status_confirmed));
                        statusIndexes.add(1);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        break;
                    case 2: // rejected
                        statuses.add(
                                context.getResources().getString(R.string.appointment_status_rejected));
                        statusIndexes.add(2);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        break;
                    case 10: // ended
                        statuses.add(
                                context.getResources().getString(R.string.appointment_status_ended));
                        statusIndexes.add(10);

                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        break;
                    default:
                        createButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        break;
                }
            }

            // The spinner is display only. It is disabled and holds at most one entry, so indexOf
            // finds position 0 for each known status code.
            MultiTypeListAdapter spinnerAdapter =
                    new MultiTypeListAdapter(this, statuses, statusIndexes, 2);
            staffStatusSpinner.setAdapter(spinnerAdapter);
            staffStatusSpinner.setSelection(statusIndexes.indexOf(a.status));
            staffStatusSpinner.setSelected(true);
            staffStatusSpinner.setEnabled(false);
            staffStatusSpinner.setOnItemSelectedListener(new SpinnerSelectListener(2, a));

            // Runs after the status switch and overrides it: any draft gets editable comments,
            // even an incoming one. The place list is enabled for a draft unless a presentation is
            // allowed, in which case the only place is 4 and stays fixed.
            if (a.isDraft()){
                commentsEditText.setFocusable(true);
                commentsEditText.setEnabled(true);

                if (controller.isPresentationAllowed(a)){
                    placeListView.setEnabled(false);
                } else {
                    placeListView.setEnabled(true);
                }
            } else {
                // Non-draft: comments and places are read-only; focusability was already cleared
                // by the earlier steps for every non-draft case.
                commentsEditText.setEnabled(false);
                placeListView.setEnabled(false);
            }

            // With a presentation allowed, the target section is hidden and the comments are reset
            // and shown again, even if the incoming branch hid them as empty.
            if (controller.isPresentationAllowed(controller.getAppointment())){
                targetListView.setVisibility(View.GONE);
                targetTextView.setVisibility(View.GONE);
                commentsEditText.setText(a.comments);
                commentsEditText.setVisibility(View.VISIBLE);
            } else if (controller.isOutgoing()){
                if (a.isDraft()) {
                    targetListView.setVisibility(View.VISIBLE);
                    targetListView.setEnabled(true);

                    staffStatusSpinner.setVisibility(View.GONE);
                } else {
                    targetListView.setEnabled(false);
                    staffStatusSpinner.setEnabled(false);
                    staffStatusSpinner.setVisibility(View.VISIBLE);
                }
            } else {
                // Incoming without a presentation: both lists and the spinner are locked.
                placeListView.setEnabled(false);
                targetListView.setEnabled(false);
                staffStatusSpinner.setEnabled(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
