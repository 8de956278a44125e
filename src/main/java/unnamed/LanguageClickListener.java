package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dranomex.leader.eventreg.MainActivity;

import java.util.Locale;

/**
 * A tap on a row of the main screen's language dialog (kind 1): the dialog closes and the tapped
 * language is chosen (LanguageSelectListener.selectLanguage).
 */
public final class LanguageClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final ListView listView;
    public final int kind;

    public LanguageClickListener(MainActivity activity, AlertDialog dialog, ListView listView, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.listView = listView;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        LanguageSelectListener.selectLanguage(this.activity, (Locale) this.listView.getAdapter().getItem(position), position);
    }
}
