/*
 * Routes a tap on the visitor details screen to the fragment by kind. The chat buttons open a web
 * link built from the shown number, and the other buttons call the fragment or the main activity.
 * The visit mark asks for confirmation before it takes a mark back. The two DAOs and isVisited are
 * passed on only to the print and visit mark actions.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

/**
 * The buttons of the visitor details screen. kind picks the button: 0 WhatsApp, 1 Telegram,
 * 2 add to contacts, 3 make an appointment, 4 edit, 5 print, 6 visit mark, 7 close the print
 * dialog.
 */
public final class VisitorDetailsClickListener implements View.OnClickListener {
    public final VisitorDetailsFragment fragment;
    public final int kind;
    /**
     * True when the visitor already carries the visited mark; only kind 6 reads it.
     */
    public final boolean isVisited;
    public final ExpoDatabase visitorDao;
    public final ExpoDatabase cartDao;

    /**
     * For buttons that need no DAOs: isVisited is false and both DAOs are null.
     */
    public VisitorDetailsClickListener(VisitorDetailsFragment fragment, int kind) {
        this(fragment, false, null, null, kind);
    }

    public VisitorDetailsClickListener(VisitorDetailsFragment fragment, boolean isVisited, ExpoDatabase visitorDao, ExpoDatabase cartDao, int kind) {
        this.fragment = fragment;
        this.isVisited = isVisited;
        this.visitorDao = visitorDao;
        this.cartDao = cartDao;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VisitorDetailsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                openLink("https://wa.me/" + fragment.whatsappTextView.getText());
                return;
            case 1:
                openLink("https://t.me/" + fragment.telegramTextView.getText());
                return;
            case 2:
                // The contact is written once the permission is there; onRequestPermissionsResult
                // writes it after the user grants it.
                if (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    fragment.printBadge();
                } else {
                    // Request code 0 is what the fragment's permission result sees for this
                    // request.
                    fragment.requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 0);
                }
                return;
            case 3:
                ((MainActivity) fragment.getActivity()).openStaffMeets(fragment.visitor.getFullName(), false);
                return;
            case 4:
                ((MainActivity) fragment.getActivity()).openRegistration(fragment.visitor.getBadgeCode());
                return;
            case 5:
                fragment.showPrintDialog(this.visitorDao, this.cartDao);
                return;
            case 6:
                // A visited mark is taken back only after the user confirms it.
                if (this.isVisited) {
                    DialogDelegate builder = new DialogDelegate(fragment.context);
                    builder.setMessage(R.string.sg_visitor_marked_visited);
                    // Kind 1 of ConfirmClickListener runs when the user agrees; Cancel just closes
                    // the dialog.
                    builder.setPositiveButton(R.string.agree, new ConfirmClickListener(fragment, this.cartDao, this.visitorDao, 1));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                } else {
                    fragment.markVisitorPrinted(this.visitorDao, this.cartDao);
                }
                return;
            // Kind 7 closes the print dialog, and any other kind not listed above does the same.
            default:
                fragment.dialog.dismiss();
        }
    }

    private void openLink(String link) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
