/*
 * Binds a list of Attach entries to file_item rows, each showing a display name and an icon picked
 * from the file's extension. getView reuses a recycled row when given one, takes the title through
 * the activity's settings, and falls back to the raw filename when that title is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranomex.leader.eventreg.ItemDetailsActivity;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

public final class FileItemAdapter extends ArrayAdapter {
    public final ItemDetailsActivity activity;
    /**
     * The activity argument supplies the settings used for titles, while context only feeds the
     * ArrayAdapter superclass; both may be the same object.
     */
    public FileItemAdapter(ItemDetailsActivity activity, ItemDetailsActivity context, ArrayList<Attach> files) { super(context, R.layout.file_item, files);this.activity=activity; }

    @NonNull @Override public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Attach file = (Attach) getItem(position);
        // A recycled row is reused as is; otherwise a new one is inflated without a parent, and
        // the title and icon below are set again for each position either way.
        if (convertView == null) convertView = LayoutInflater.from(getContext()).inflate(R.layout.file_item, null);

        TextView title = convertView.findViewById(R.id.fileName);
        String displayName= activity.settings.pickLocalizedText(file.title,file.titleEn,file.titleLang3);
        // TextUtils.isEmpty treats null and empty alike, so either result shows the filename
        // instead.
        if(TextUtils.isEmpty(displayName)){
            title.setText(file.filename);
        } else{
            title.setText(displayName);
        }

        ImageView logo = convertView.findViewById(R.id.fileIcon);
        // The extension is the text after the last dot, e.g. "a.tar.gz" gives index 5 and "gz".
        int index = file.filename.lastIndexOf(".");
        // Without a dot the index becomes the last character, so substring yields an empty string:
        // "README" gives index 5 and "", which hits the default icon.
        if (index < 0) index = file.filename.length() - 1;
        String ext = file.filename.substring(index + 1);

        // Matching is case sensitive, so "PDF" or "JPEG" also falls to the default icon.
        switch (ext) {
            case "txt": logo.setImageResource(R.drawable.ic_action_txt); break;
            case "jpg": logo.setImageResource(R.drawable.ic_action_jpg); break;
            case "gif": logo.setImageResource(R.drawable.ic_action_gif); break;
            case "png": logo.setImageResource(R.drawable.ic_action_png); break;
            case "mp3": logo.setImageResource(R.drawable.ic_action_mp3); break;
            case "mp4": logo.setImageResource(R.drawable.ic_action_mp4); break;
            case "wav": logo.setImageResource(R.drawable.ic_action_wav); break;
            case "doc": logo.setImageResource(R.drawable.ic_action_doc); break;
            case "docx": logo.setImageResource(R.drawable.ic_action_docx); break;
            case "ppt": logo.setImageResource(R.drawable.ic_action_ppt); break;
            case "pptx": logo.setImageResource(R.drawable.ic_action_pptx); break;
            case "xls": logo.setImageResource(R.drawable.ic_action_xls); break;
            case "xlsx": logo.setImageResource(R.drawable.ic_action_xlsx); break;
            case "pdf": logo.setImageResource(R.drawable.ic_action_pdf); break;
            case "zip": logo.setImageResource(R.drawable.ic_action_zip); break;
            case "rar": logo.setImageResource(R.drawable.ic_action_rar); break;
            case "7z": logo.setImageResource(R.drawable.ic_action_7z); break;
            case "gz": logo.setImageResource(R.drawable.ic_action_gz); break;
            case "avi": logo.setImageResource(R.drawable.ic_action_avi); break;
            case "mpg": logo.setImageResource(R.drawable.ic_action_mpg); break;
            default: logo.setImageResource(R.drawable.ic_action_err); break;
        }
        return convertView;
    }
}
