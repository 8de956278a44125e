package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Taps on a person's contacts: kind 0 opens a WhatsApp chat and kind 1 a Telegram chat with the
 * number (the one given, or the text of the tapped view), kind 2 saves the speaker of a
 * ProgramsScreen to the phone's contacts.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final Object host;
    public final String phone;
    public final int kind;

    public ContactClickListener(ProgramsScreen screen, int kind) {
        this(screen, null, kind);
    }

    public ContactClickListener(Object host, String phone, int kind) {
        this.host = host;
        this.phone = phone;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 2) {
            ((ProgramsScreen) this.host).exportContact();
            return;
        }
        String number = this.phone != null ? this.phone : ((TextView) view).getText().toString();
        String link = (this.kind == 0 ? "https://wa.me/" : "https://t.me/") + number;
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
