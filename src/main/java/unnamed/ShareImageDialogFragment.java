/*
 * Builds a dialog that shows one stored image and lets the user share it. onCreateDialog looks up
 * the ManagerMeetsExt row whose _id matches the "meet_ext_local_id" argument. It loads the row's
 * local file with Glide when that file exists and the row's URL otherwise, then wires a share
 * button that receives both the path and the URL. shareImage writes a bitmap as a PNG into the
 * cache, wraps it in a FileProvider content URI and opens a chooser for ACTION_SEND. context is
 * held only between onAttach and onDetach.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dranomex.leader.eventreg.R;

import java.io.File;
import java.io.FileOutputStream;
import com.bumptech.glide.Glide;
import androidx.appcompat.app.AlertDialog;

public class ShareImageDialogFragment extends BaseDialogFragment2 {
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        context = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no attached context, the superclass's default dialog is returned and no image is
        // loaded.
        if (context == null)
            return super.onCreateDialog(savedInstanceState);
        DialogDelegate builder = new DialogDelegate(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_image, null);

        ImageView imageView = view.findViewById(R.id.imageView);
        BaseBundle args = arguments;

        String url = "";
        String path = "";
        if (args != null) {
            ManagerMeetExt managerMeetExt;
            // getLong returns 0 when the key is absent, so the query then looks for _id 0.
            long id = args.getLong("meet_ext_local_id");
            SQLiteDatabase db = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName()).database;

            managerMeetExt = null;

            AppSettings2.getInstance(context).getLanguage2();

            String[] selectionArgs = new String[]{String.valueOf(id)};
            Cursor cursor = db.query("ManagerMeetsExt", null, "_id = ?", selectionArgs, null, null, "_id");

            // Only the first matching row is read; if none matches, managerMeetExt stays null and
            // both path and url become empty strings.
            if (cursor.moveToFirst()) {
                managerMeetExt = ExpositionDao2.readMeetMessage(cursor);
            }
            cursor.close();
            path = managerMeetExt != null ? managerMeetExt.filePath : "";
            url = managerMeetExt != null ? managerMeetExt.getUrl() : "";
            // Any absolute path passes the second test, so files outside getFilesDir are also
            // tried locally; a relative or empty path goes straight to the URL.
            if (path.startsWith(context.getFilesDir().toString()) || path.startsWith("/")) {
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    // override requests a 1280 by 1280 target, which centerCrop then fills by
                    // cropping the image.
                    Glide.with(context).load(imgFile).placeholder(R.drawable.no_image).override(1280, 1280).centerCrop().dontAnimate().into(imageView);
                } else {
                    Glide.with(context).load(url).placeholder(R.drawable.no_image).override(1280, 1280).centerCrop().dontAnimate().into(imageView);
                }
            } else {
                Glide.with(context).load(url).placeholder(R.drawable.no_image).override(1280, 1280).centerCrop().dontAnimate().into(imageView);
            }
        }

        ImageButton shareImageButton = (ImageButton) view.findViewById(R.id.shareImageButton);
        // When arguments are null, path and url stay empty strings and are still passed to the
        // click handler.
        shareImageButton.setOnClickListener(new ClickActionHandler(this, path, url, 4));

        // DialogDelegate holds the AlertDialog.Builder in its target field, which is used here to
        // set the custom view.
        AlertDialog.Builder P2 = (AlertDialog.Builder) builder.target;
        P2.setView(view);

        builder.setPositiveButton(requireContext().getString(R.string.agree), new ClickAction(6));

        Dialog dialog = builder.buildDialog();
        dialog.requestWindowFeature(1);

        return dialog;
    }

    public static void shareImage(Context context, Bitmap b) {
        // Files go in the images subfolder of the cache; the fixed file name means each share
        // overwrites the previous image.
        File directory = new File(context.getCacheDir(), "images");
        Uri url = null;
        try {
            directory.mkdirs();
            File file = new File(directory, "shared_image.png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 90.
            b.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // getUriForFile throws IllegalArgumentException when no FileProvider with this
            // authority covers the file; the catch below handles that like any other failure.
            url = FileProvider.getUriForFile(context, "com.dranomex.leader.eventreg.provider", file);
        } catch (Exception e) {
            // On any failure the error is shown and no chooser is started.
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, url);
        intent.putExtra(Intent.EXTRA_TEXT, (String) null);
        intent.putExtra(Intent.EXTRA_SUBJECT, (String) null);
        intent.setType("image/png");
        // The content URI travels as EXTRA_STREAM, and the chooser title comes from
        // R.string.share.
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
    }
}
