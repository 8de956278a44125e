/*
 * Shows two dialogs: a static builder for a promo code prompt with a single capitalised text
 * field, and a fragment dialog built from dialog_add_meet whose three buttons each get a
 * MeetButtonListener. The fragment keeps the Context from onAttach until onDestroyView and builds
 * its own dialog only while it holds one. The promo prompt checks the network first, then hands
 * the input field and three callbacks to the positive button's listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class PromoCodeDialogFragment extends BaseDialogFragment2 {
    /** Context the fragment is attached to */
    public Context context;
    public Button createMeetingButton;
    public Button takePhotoButton;
    public Button readQrButton;

    /** This method is a shortcut for showing the promo code dialog */
    public static AlertDialog createPromoCodeDialog(ActionBarProvider context,
                                                                              Runnable onPromoCodeAdded,
                                                                              Runnable onPromoCodeAddedWithError,
                                                                              Runnable onPromoCodeAddedWithCancel)
    {
        /** check internet connection */
        if(!NetworkUtils.isNetworkAvailable(context)){
            /** if there is a connection error, show a corresponding message to user */
            Toast.makeText(context,
                    context.getResources().getString(R.string.error_connection),
                    Toast.LENGTH_SHORT).show();
            // Returns null without building anything, so callers must check the result before
            // using the dialog.
            return null;
        }

        /** creating an alert dialog */
        DialogDelegate alertDialogBuilder = new DialogDelegate(context);
        // Title, message and view are set on the wrapped AlertDialog.Builder, while the buttons
        // and show go through the delegate.
        AlertDialog.Builder controller = (AlertDialog.Builder) alertDialogBuilder.target;

        /** creating an edit text, for entering a promo code into it */
        TextInputLayout inputLayout = new TextInputLayout(context,null);
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(layoutParams);
        // 8 dp is converted to pixels for the current density; at density 2.0 that is 16.0, giving
        // 16 px on each side.
        int padding = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, context.getResources().getDisplayMetrics())).intValue();
        ll.setPadding(padding,padding,padding,padding);

        // The field is created with the layout's context and added to it, and the layout is then
        // added to the padded wrapper that becomes the dialog view.
        final TextInputEditText input = new TextInputEditText(inputLayout.getContext(),null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLayout.setLayoutParams(lp);
        inputLayout.setBoxBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        inputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED);
        input.setHint(context.getString(R.string.activity_main_promocode));
        // setAllCaps changes only how the text is shown, while the CAP_CHARACTERS flag asks the
        // keyboard for capitals; together they make the entry look and type upper case.
        input.setAllCaps(true);
        input.setSingleLine(true);
        input.setGravity(Gravity.CENTER_HORIZONTAL);
        input.setInputType(
                InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        );

        inputLayout.addView(input);
        controller.setMessage("");

        controller.setTitle(context.getString(R.string.activity_main_promocode_dialog_title));

        ll.addView(inputLayout);
        controller.setView(ll);

        // The positive listener receives the context, all three callbacks and the input field; the
        // negative one is a plain ClickAction.
        alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.yes), new ConnectionCheckListener(
                context, onPromoCodeAdded, onPromoCodeAddedWithError, onPromoCodeAddedWithCancel, input
        ));

        alertDialogBuilder.setNegativeButton(context.getResources().getString(R.string.no), new ClickAction(6));

        /** show the dialog */
        return alertDialogBuilder.show();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared here so the fragment does not keep the Context after its view is destroyed;
        // onCreateDialog then falls back to the default dialog.
        this.context = null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the default dialog is returned, and no buttons are looked up or bound.
        if(context == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        DialogDelegate builder = new DialogDelegate(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_add_meet, null);
        ((AlertDialog.Builder) builder.target).setView(layout);

        // The three button fields must be assigned before bindButtons, which calls
        // setOnClickListener on each of them.
        this.readQrButton = layout.findViewById(R.id.read_qr_button);
        this.takePhotoButton = layout.findViewById(R.id.take_a_photo_button);
        this.createMeetingButton = layout.findViewById(R.id.create_new_meeting_button);
        ImageButton addPromoCodeImageButton = layout.findViewById(R.id.addPromoCodeImageButton);
        ProgressBar progressBar = layout.findViewById(R.id.promoCodeProgressBar);

        bindButtons();

        // Add action buttons
        builder.setNegativeButton(R.string.cancel, new ClickAction(0));

        Dialog d = builder.buildDialog();
        Window window = d.getWindow();
        // ADJUST_RESIZE makes the window resize when the soft keyboard opens; this is skipped when
        // getWindow returns null.
        if(window != null)
            window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return d;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view inflates the same dialog_add_meet layout into the container without
        // attaching it.
        return inflater.inflate(R.layout.dialog_add_meet, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = this.arguments;
        if(arguments != null && arguments.containsKey("expoId")) {
            arguments.getLong("expoId");
        }

        bindButtons();
    }

    /** this method binds buttons with corresponding
     * actions and sets onClickListener's for them */
    public final void bindButtons() {
        // Each listener gets this fragment and its own index: 0 with readQrButton, 1 with
        // takePhotoButton and 2 with createMeetingButton.
        this.readQrButton.setOnClickListener(new MeetButtonListener(this, 0));
        this.takePhotoButton.setOnClickListener(new MeetButtonListener(this, 1));
        this.createMeetingButton.setOnClickListener(new MeetButtonListener(this, 2));
    }
}
