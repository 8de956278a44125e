/*
 * Click handler for an ExpoProgramDetailsFragment, with behavior chosen by mode. Mode 0 expands
 * the truncated description and hides the clicked view. Any other mode opens a question dialog for
 * signed-in users and a guest restriction for guests. The dialog it shows is stored in the
 * fragment's progressDialog, so the next click dismisses it before opening a new one.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public final class TextExpandClickListener implements View.OnClickListener {
    public final int mode;
    public final ExpoProgramDetailsFragment fragment;

    public TextExpandClickListener(ExpoProgramDetailsFragment eventFragment, int mode) {
        this.mode=mode;
        this.fragment = eventFragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode){
            case 0:
                ExpoProgramDetailsFragment eventFragment = this.fragment;
                TextView descriptionTextView = eventFragment.descriptionTextView;
                // Animates maxLines from its current value up to the full line count over 300 ms,
                // so the whole text shows.
                ObjectAnimator.ofInt(descriptionTextView, "maxLines", new int[]{descriptionTextView.getLineCount()}).setDuration(300L).start();
                // The clicked view is hidden after the expand starts, so this runs once per view.
                view.setVisibility(View.GONE);
                return;
            default:
                // The host is cast to ActionBarProvider to show the restriction, so in this branch
                // it must implement that interface.
                if (this.fragment.host.isGuest()) {
                    ((ActionBarProvider) this.fragment.host).showGuestRestriction();
                } else {
                    if (this.fragment.progressDialog != null) {
                        // Any earlier dialog is dismissed first, so at most one stays open.
                        this.fragment.progressDialog.dismiss();
                    }
                    DialogDelegate builder = new DialogDelegate(this.fragment.context);
                    AlertDialog.Builder params = (AlertDialog.Builder) builder.target;
                    LinearLayout linearLayout = new LinearLayout(this.fragment.context);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    // 8 dp converted to pixels and truncated; at density 2.0 this gives 16 px on
                    // each side.
                    int padding = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, this.fragment.context.getResources().getDisplayMetrics())).intValue();
                    linearLayout.setPadding(padding, padding, padding, padding);
                    EditText editText = new EditText(this.fragment.context);
                    editText.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    editText.setBackground(ContextCompat.getDrawable(this.fragment.context, R.drawable.edit_text_rounded_signin));
                    editText.setHint(this.fragment.context.getString(R.string.program_question_hint));
                    editText.setSingleLine(false);
                    // setLines sets both bounds to 2, then the next two calls override them, so
                    // the box grows from 3 to 5 lines.
                    editText.setLines(2);
                    editText.setMinLines(3);
                    editText.setMaxLines(5);
                    editText.setGravity(8388611);
                    editText.setInputType(147457);
                    // The message is cleared so the custom view holds the dialog's only content.
                    params.setMessage(null);
                    params.setTitle(this.fragment.context.getString(R.string.ask_a_question));
                    linearLayout.addView(editText);
                    params.setView(linearLayout);
                    // The positive button gets the EditText, so its handler can read the typed
                    // question; its label reuses the title string.
                    builder.setPositiveButton(this.fragment.context.getResources().getString(R.string.ask_a_question), new DialogClickHandler(this.fragment, 1, editText));
                    builder.setNegativeButton(this.fragment.context.getResources().getString(R.string.cancel), new ClickAction(6));
                    // Kept so that this listener can dismiss the dialog on the next click.
                    this.fragment.progressDialog = builder.show();
                }
                return;
        }
    }
}
