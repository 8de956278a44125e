/*
 * Dialog fragment that shows a tour's image, name, labels, description and prename, with confirm
 * and cancel buttons driven by place availability. onAttach stores the context, onCreateDialog
 * inflates the layout and binds with no place data, and onActivityCreated starts a details task
 * whose listener wraps this fragment. bindTourDetails sets the button visibility from the place
 * record and may open a separate alert, which onPause dismisses. onDetach drops the context.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawGetExpoProgramPlaceCount;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ExpoTourDialogFragment extends BaseDialogFragment2 {
    /**
     * Non-null only between onAttach and onDetach. Without it, onCreateDialog returns the base
     * dialog.
     */
    public Context context;
    public TextView descriptionTextView;
    public TextView labelsTextView;
    public TextView nameTextView;
    public TextView beforeTextView;
    public Button confirmButton;
    public Button cancelButton;
    public ProgressBar progressBar;
    public ImageView imageView;

    /**
     * Holds only the "no places" alert opened by bindTourDetails, not the dialog returned from
     * onCreateDialog.
     */
    public AlertDialog dialog;

    /**
     * Must be set before the fragment is shown; bindTourDetails reads its item for every field.
     */
    public ProgramItemHolder tour;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a tour, no details request is made.
        if (tour == null) return;

        Context context = this.context;
        ProgramItem item = tour.getItem();
        long id = item.id;
        TourDetailsListener listener = new TourDetailsListener(0, this);
        GetTourDetailsTask task = new GetTourDetailsTask();
        // The task is configured through its fields before execute, with its own progress display
        // turned off.
        task.showProgress = false;
        task.context = context;
        task.programItem = item;
        task.listener = listener;
        task.programItemId = id;
        task.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.context = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (context == null) return super.onCreateDialog(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_expo_tour, null);

        builder.setView(view);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        confirmButton = (Button) view.findViewById(R.id.confirmButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
        labelsTextView = (TextView) view.findViewById(R.id.labelsTextView);
        nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        beforeTextView = (TextView) view.findViewById(R.id.beforeTextView);
        imageView = (ImageView) view.findViewById(R.id.imageView);

        // Binding with no place data hides both buttons until a result is bound.
        bindTourDetails(null);

        builder.setNeutralButton(R.string.survey_back_button, new ClickAction(5));

        AlertDialog dialog = builder.create();
        // Resize the dialog when the soft keyboard is shown
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        MenuItem3 menuOption = MenuItem3.VCARDEXT;
        // Screen name and object id go to inherited fields; the id is set only when a tour item
        // exists.
        screenName = "GUESTTOURSDetails";

        if (tour != null && tour.getItem() != null) {
            screenObjectId = tour.getItem().id;
        }

        return dialog;
    }
    
    public final void bindTourDetails(RawGetExpoProgramPlaceCount result) {
        try {
            // The API host is prefixed to image paths that are not absolute URLs.
            String apiHost = AppSettings2.getInstance(context).getApiHost();

            ProgramItem tourItem = tour.getItem();

            String imagePath = tourItem.image;
            // Converts 7dp to whole pixels for the corner radius; at a display density of 2.0 that
            // is 14 pixels.
            int roundedCornersRadius = new Float(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics())).intValue();
            if (!TextUtils.isEmpty(imagePath)) {
                if (imagePath.toLowerCase().startsWith("http://") || imagePath.toLowerCase().startsWith("https://")) {
                    Glide.with(context).load(imagePath).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(roundedCornersRadius)))
                            .into(imageView);
                } else {
                    Glide.with(context).load(apiHost + imagePath).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(roundedCornersRadius)))
                            .into(imageView);
                }
            } else {
                Glide.with(context).load(context.getDrawable(R.drawable.no_image)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(roundedCornersRadius)))
                        .into(imageView);
            }

            // No result, or an empty record list, hides both buttons.
            if (result == null || result.RECORDITEMS.size() == 0) {
                cancelButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
            }
            else {
                // Only the first record is used. For example, 20 places with 20 confirmed leaves 0
                // free, which is not above 0, so the tour counts as full.
                boolean hasEmptyPlace = result.RECORDITEMS.get(0).places - result.RECORDITEMS.get(0).places_confirm > 0;
                // Confirm appears only when a place is free and the user has not already confirmed
                // (user_confirm is not 1).
                if (hasEmptyPlace && result.RECORDITEMS.get(0).user_confirm != 1)
                    confirmButton.setVisibility(View.VISIBLE);
                else
                    confirmButton.setVisibility(View.GONE);

                // Cancel is offered only to a confirmed user. For anyone else, a full tour opens a
                // separate alert, which is kept in the field so onPause can dismiss it.
                if (result.RECORDITEMS.get(0).user_confirm == 1)
                    cancelButton.setVisibility(View.VISIBLE);
                else {
                    if (!hasEmptyPlace) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(context.getResources().getString(R.string.expo_tour_dialog_no_places));

                        builder.setPositiveButton(context.getResources().getString(R.string.agree), new ClickAction(6));

                        // The alert is shown at once, and the field now points to it, replacing
                        // any earlier alert.
                        dialog = builder.show();
                    }
                    cancelButton.setVisibility(View.GONE);
                }
            }

            AppSettings2 appSettings2 = AppSettings2.getInstance(context);

            // Name
            String title = tourItem.getLocalizedName(appSettings2);
            if (title != null)
                title = title.toUpperCase();
            nameTextView.setText(Html.fromHtml(title));
            nameTextView.setTypeface(nameTextView.getTypeface(), Typeface.BOLD);

            // Labels
            String labels = tourItem.labels;
            // Labels that trim down to a single comma count as empty and hide the view.
            if (!TextUtils.isEmpty(labels) && !labels.trim().equalsIgnoreCase(",")) {
                labelsTextView.setText(Html.fromHtml(labels));
                labelsTextView.setVisibility(View.VISIBLE);
            } else {
                labelsTextView.setVisibility(View.GONE);
            }

            // Description
            String description = appSettings2.pickLocalizedText(tourItem.description, tourItem.descriptionEn, tourItem.descriptionLang3);
            // Literal &quot; entities become plain quotes before HTML parsing.
            descriptionTextView.setText(Html.fromHtml(description.replaceAll("&quot;", "\"")));
            // Makes links in the parsed description clickable.
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // The prename is localized the same way as the description, and its view is hidden
            // when the text is empty.
            String before = appSettings2.pickLocalizedText(tourItem.prename, tourItem.prenameEn, tourItem.prenameLang3);
            if (!TextUtils.isEmpty(before)) {
                beforeTextView.setText(before);
                beforeTextView.setVisibility(View.VISIBLE);
            } else {
                beforeTextView.setVisibility(View.GONE);
            }

            WrapperHolder actionCallback = new WrapperHolder(24, this);

            // Both buttons share one action callback; the last argument, 0 for confirm and 1 for
            // cancel, tells them apart.
            confirmButton.setOnClickListener(new TourButtonListener(this, actionCallback, 0));
            cancelButton.setOnClickListener(new TourButtonListener(this, actionCallback, 1));

        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so views set before the
            // failure keep their new values and the rest stay unchanged.
            e.printStackTrace();
        }
    }
}
