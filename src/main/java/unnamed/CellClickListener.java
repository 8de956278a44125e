package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * A tap on an attachment of a meet card (VisitorAdapter): an image (kind 0 shown from the local
 * file, 1 from its address) opens in the share dialog, a file (kind 2) opens in an app that shows
 * its address.
 */
public final class CellClickListener implements View.OnClickListener {
    public final VisitorAdapter adapter;
    public final int position;
    public final int kind;

    public CellClickListener(VisitorAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ManagerMeetExt row = this.adapter.getRow(this.position);
        if (this.kind == 2) {
            try {
                this.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(row.getUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Bundle args = new Bundle();
        args.putLong("meet_ext_local_id", row.id);
        ShareImageDialogFragment dialog = new ShareImageDialogFragment();
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) this.adapter.context).getSupportFragmentManager(), "shareImageDialogFragment");
    }
}
