package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import com.dranomex.leader.eventreg.VisitorDetailsActivity;

/**
 * Buttons of a meet card's visitor. Kind 0 (the badge) opens the visitor's details screen, which
 * prints the badge, for the visitor stored under the meet's cart; nothing opens when the visitor
 * is not stored. Kind 1 shares the visitor's name, company and position as text.
 */
public final class VisitorCardClickListener implements View.OnClickListener {
    public final VisitorAdapter adapter;
    public final int kind;

    public VisitorCardClickListener(VisitorAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = this.adapter.context;
        if (this.kind == 0) {
            SyncState meet = this.adapter.meetContext;
            if (meet == null || TextUtils.isEmpty(meet.cartGuid)) {
                return;
            }
            Cursor cursor = this.adapter.dbHolder.database.query("Visitors", null, "cart_guid = ?",
                    new String[]{meet.cartGuid}, null, null, null);
            VisitorBadge visitor = cursor.moveToFirst() ? ExpoDatabase.readVisitor(cursor) : null;
            cursor.close();
            if (visitor != null) {
                context.startActivity(new Intent(context, VisitorDetailsActivity.class).putExtra("cart_guid", meet.cartGuid));
            }
            return;
        }
        CodeUserProfile visitor = this.adapter.exhibitorInfo;
        if (visitor == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{visitor.fullName, visitor.company, visitor.post}) {
            if (!TextUtils.isEmpty(line)) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        context.startActivity(Intent.createChooser(send, null));
    }
}
