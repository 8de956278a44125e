package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Kind 0: the show-form button of a meet card's visitor (VisitorAdapter; first the holder, then the
 * form's field list and its card) shows the visitor's form or folds it back. Kind 1: the OK of the
 * "other" answer dialog of a survey question (GridAnswerAdapter; first the text field, then the
 * text it had, then the dialog) keeps the typed answer and closes the dialog.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final RecyclerAdapter adapter;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ToggleClickListener(RecyclerAdapter adapter, Object first, Object second, Object third, int kind) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            VisitorAdapter adapter = (VisitorAdapter) this.adapter;
            adapter.expanded = !adapter.expanded;
            ((VisitorViewHolder2) this.first).showAnket.setVisibility(adapter.expanded ? View.GONE : View.VISIBLE);
            ((View) this.second).setVisibility(adapter.expanded ? View.VISIBLE : View.GONE);
            ((View) this.third).setVisibility(adapter.expanded ? View.VISIBLE : View.GONE);
            return;
        }
        GridAnswerAdapter adapter = (GridAnswerAdapter) this.adapter;
        EditText inputField = (EditText) this.first;
        inputField.clearFocus();
        ((InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        ((Dialog) this.third).dismiss();
        adapter.notifyDataSetChanged();
    }
}
