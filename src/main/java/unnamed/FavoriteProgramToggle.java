/*
 * Per-row helper that marks one program item as a favourite or not on the favourites screen. It
 * keeps the item, its adapter position and the PayloadBuilder whose fragment is a
 * FavoritesFragment. Each change updates both the item's in-memory set of exposition ids and the
 * FavPrograms table, keyed by the current exposition id and the item id. onApiAnswer does the same
 * based on a result code and then posts a row refresh. getItem reads the adapter's current entry
 * at the stored position, so it can differ from the item field.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dranomex.leader.eventreg.communicator.RawApiAnswer;

import java.util.HashSet;

public final class FavoriteProgramToggle implements ProgramItemHolder {

    public final ProgramItem item;

    public final int position;

    public final PayloadBuilder owner;

    public FavoriteProgramToggle(PayloadBuilder payloadBuilder, ProgramItem programItem, int i) {
        this.item = programItem;
        this.position = i;
        this.owner = payloadBuilder;
    }

    @Override
    public final long getItemId() {
        // Returns the main interface's current user value, not anything taken from the item.
        return ((FavoritesFragment) this.owner.fragment).mainInterface.getCurrentUser();
    }

    @Override
    public final void refresh() {
        ((FavoritesFragment) this.owner.fragment).programAdapter.refreshItem(this.position);
    }

    public final void onPrepare() {
    }

    @Override
    public final void setFavorite(boolean z) {
        PayloadBuilder payloadBuilder = this.owner;
        FavoritesFragment favoritesFragment = (FavoritesFragment) payloadBuilder.fragment;
        SQLiteDatabase b = favoritesFragment.databaseHelper.database;
        AppSettings2.getInstance(favoritesFragment.context).getLanguage2();
        Long valueOf = Long.valueOf(favoritesFragment.exposition.expoId);
        ProgramItem programItem = this.item;
        HashSet hashSet = programItem.favoriteExpositionIds;
        if (z) {
            hashSet.add(valueOf);
        } else {
            hashSet.remove(valueOf);
        }
        if (z) {
            long expoId = ((FavoritesFragment) payloadBuilder.fragment).exposition.expoId;
            long j = programItem.id;
            ContentValues contentValues = new ContentValues();
            if (-1L > 0L) {
                contentValues.put("_id", Long.valueOf(-1L));
            }
            // The row gets id -1, the current exposition and program ids and trash 0; replace
            // inserts it, or deletes any row it conflicts with on a unique key and inserts this
            // one in its place.
            contentValues.put("id", Long.valueOf(-1L));
            contentValues.put("expo_id", Long.valueOf(expoId));
            contentValues.put("expo_program_id", Long.valueOf(j));
            contentValues.put("trash", (Integer) 0);
            b.replace("FavPrograms", (String) null, contentValues);
            return;
        }
        long expoId2 = ((FavoritesFragment) payloadBuilder.fragment).exposition.expoId;
        long j2 = programItem.id;
        // The where clause matches every row for this exposition and program pair, so duplicate
        // rows are all removed; the ids are passed as string arguments.
        b.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", new String[]{String.valueOf(expoId2), String.valueOf(j2)});
    }

    public final void onApiAnswer(boolean z, RawApiAnswer rawApiAnswer, int i) {
        ProgramItem programItem = this.item;
        HashSet hashSet = programItem.favoriteExpositionIds;
        PayloadBuilder payloadBuilder = this.owner;
        FavoritesFragment favoritesFragment = (FavoritesFragment) payloadBuilder.fragment;
        SQLiteDatabase b = favoritesFragment.databaseHelper.database;
        AppSettings2.getInstance(favoritesFragment.context).getLanguage2();
        // Result code 1 adds the favourite, and any other value removes it from both the set and
        // the table.
        if (i == 1) {
            long expoId = ((FavoritesFragment) payloadBuilder.fragment).exposition.expoId;
            long j = programItem.id;
            hashSet.add(Long.valueOf(expoId));
            ContentValues contentValues = new ContentValues();
            if (-1L > 0L) {
                contentValues.put("_id", Long.valueOf(-1L));
            }
            contentValues.put("id", Long.valueOf(-1L));
            contentValues.put("expo_id", Long.valueOf(expoId));
            contentValues.put("expo_program_id", Long.valueOf(j));
            contentValues.put("trash", (Integer) 0);
            b.replace("FavPrograms", (String) null, contentValues);
        } else {
            hashSet.remove(Long.valueOf(favoritesFragment.exposition.expoId));
            long expoId2 = ((FavoritesFragment) payloadBuilder.fragment).exposition.expoId;
            long j2 = programItem.id;
            b.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", new String[]{String.valueOf(expoId2), String.valueOf(j2)});
        }
        ((FavoritesFragment) payloadBuilder.fragment).recyclerView.post(this::refresh);
    }

    @Override
    public final ProgramItem getItem() {
        Object obj = ((FavoritesFragment) this.owner.fragment).programAdapter.items.get(this.position);
        // Returns null when the adapter entry at the stored position is not a ProgramItem.
        if (!(obj instanceof ProgramItem)) {
            return null;
        }
        return (ProgramItem) obj;
    }
}
