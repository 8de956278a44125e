/*
 * Shows a rating dialog for a program item, with five star buttons, a comment field and a send
 * button, built as an AlertDialog from the fragment_rating layout. onAttach stores the context,
 * and onCreate uses it to get the database helper. onCreate dismisses the dialog when ratingInfo
 * is null, so ratingInfo must be set before onCreate runs. onCreateDialog binds the views into
 * fields, fills the comment and paints the stars, and onActivityCreated repaints them from
 * ratingInfo.userRating.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranomex.leader.eventreg.ui.GradientButton;
import androidx.appcompat.app.AlertDialog;

public class RatingDialogFragment extends BaseDialogFragment2 {
    public Context context;
    //data
    public ProgramItem ratingInfo;
    public DatabaseHelper ratingManager;

    public ImageButton starButton1;
    public ImageButton starButton2;
    public ImageButton starButton3;
    public ImageButton starButton4;
    public ImageButton starButton5;
    public GradientButton sendButton;
    public EditText messageEditText;

    public Float rating = 0f;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // updateStars dereferences the star fields bound in onCreateDialog, so the stars are only
        // repainted when an item exists.
        if (ratingInfo != null)
            updateStars(ratingInfo.userRating);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resources in the dialog builder, onResume and updateStars.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long pId, id;
        if (arguments != null) {
            pId = arguments.getLong("EXPO_PROGRAM_ID");
            id = arguments.getLong("EXPO_ID");
        }
        // Android calls onAttach before onCreate, so context is already set when the helper is
        // looked up.
        ratingManager = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName());

        // With no item the dialog closes at once, and returning here leaves screenName and
        // screenObjectId unset.
        if (ratingInfo == null) {
            dismiss();
            return;
        }

        MenuItem3 menuItem = MenuItem3.VCARDEXT;
        // These fields name this screen and the rated item for the base class's statistics entry,
        // recorded in onResume.
        screenName = "PROGRAMSRating";
        screenObjectId = ratingInfo.id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout is also inflated in onCreateDialog, and the fields are bound only from
        // that copy.
        return inflater.inflate(com.dranomex.leader.eventreg.R.layout.fragment_rating, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // If there is no window, only the base resume runs and the background is left as it is.
        Window window = r0.getWindow();
        if (window == null) {
            super.onResume();
            return;
        }
        Resources resources = context.getResources();
        window.setBackgroundDrawable(resources.getDrawable(com.dranomex.leader.eventreg.R.color.colorPrimaryTransparent, null));
        // Last, so that the base records the statistics entry after this screen's own work.
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context none of the views below can be inflated or styled, and without an item
        // there is nothing to rate, so the default dialog is used.
        if (context == null || ratingInfo == null)
            return super.onCreateDialog(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // params refers to the same builder, so setting the view through params configures the
        // dialog that builder.create() returns.
        AlertDialog.Builder params = builder;
        View v = LayoutInflater.from(context).inflate(com.dranomex.leader.eventreg.R.layout.fragment_rating, null);

        TextView textView = (TextView) v.findViewById(com.dranomex.leader.eventreg.R.id.textView);

        starButton1 = (ImageButton) v.findViewById(com.dranomex.leader.eventreg.R.id.imageButton1);
        starButton2 = (ImageButton) v.findViewById(com.dranomex.leader.eventreg.R.id.imageButton2);
        starButton3 = (ImageButton) v.findViewById(com.dranomex.leader.eventreg.R.id.imageButton3);
        starButton4 = (ImageButton) v.findViewById(com.dranomex.leader.eventreg.R.id.imageButton4);
        starButton5 = (ImageButton) v.findViewById(com.dranomex.leader.eventreg.R.id.imageButton5);

        messageEditText = (EditText) v.findViewById(com.dranomex.leader.eventreg.R.id.messageEditText);
        sendButton = (GradientButton) v.findViewById(com.dranomex.leader.eventreg.R.id.sendRatingButton);
        sendButton.applyGradientColor(context.getResources().getColor(com.dranomex.leader.eventreg.R.color.colorRating));

        // The comment field is filled with the item's earlier comment, if it has one.
        messageEditText.setText(ratingInfo.ratingComment);
        sendButton.setOnClickListener(new ScrollClickListener(22, RatingDialogFragment.this));

        params.setView(v);
        // This must come after the star buttons are bound above, because updateStars calls methods
        // on each of them.
        updateStars(ratingInfo.userRating);
        params.setCancelable(true);
        return builder.create();
    }

    /**
     * Star i (counting from 1) is coloured when rating >= i. For example, 3.5 colours stars 1 to 3
     * and leaves stars 4 and 5 plain, and 0 leaves all five plain. Each call also sets a new
     * ValueClickListener on every star, carrying that star's value.
     */
    public void updateStars(float rating){
        ImageButton[] stars = {starButton1, starButton2, starButton3, starButton4, starButton5};
        for (int i = 0; i < stars.length; i++) {
            // ii runs from 1.0 to 5.0, giving each star its value.
            final float ii = i + 1.0F;
            stars[i].setOnClickListener(new ValueClickListener(this, ii));
            if (rating >= ii)
                stars[i].setImageDrawable(context.getResources().getDrawable(com.dranomex.leader.eventreg.R.drawable.rating_star_colored_46, null));
            else
                stars[i].setImageDrawable(context.getResources().getDrawable(com.dranomex.leader.eventreg.R.drawable.rating_star_46, null));
        }
    }
}
