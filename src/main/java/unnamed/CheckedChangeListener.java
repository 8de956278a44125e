/*
 * Reacts to a checkbox toggle on one adapter row. Types 0 and 1 pass the row position and the
 * checked state to the checkable adapter's handler. Any other type sets the favorite flag on the
 * speaker at that position and stores the speaker in the Speakers table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final RecyclerAdapter target;
    public final int position;

    /**
     * type selects the branch in onCheckedChanged and so fixes which adapter subclass target must
     * be.
     */
    public CheckedChangeListener(final RecyclerAdapter target, final int position, final int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        switch (this.type) {
            case 0:
            case 1: {
                ((CheckableListAdapter) this.target).checkHandler.onItemChecked(this.position, isChecked);
                break;
            }
            // Any other type requires a SpeakerAdapter. It writes the favorite flag at once
            // through SQLite REPLACE, which overwrites a row with a conflicting key.
            default: {
                // The fragment comes from the adapter's callback holder and the speaker from that
                // fragment's adapter list, so position must index that list as it is now.
                final SpeakersFragment speakersFragment = (SpeakersFragment) ((SpeakerAdapter) this.target).callback.value;
                Speaker favorite = (Speaker) speakersFragment.adapter.items.get(this.position);
                // The flag is set on the list item itself before conversion, so the list shows the
                // toggle and the stored row carries the new value.
                favorite.isFavorite = isChecked;
                TaggedHolder dbAccess = speakersFragment.dbAccess;
                dbAccess.getClass();
                // The row values are built from the whole speaker object, not from the flag alone.
                final ContentValues contentValues = TaggedHolder.toContentValues(favorite);
                ((SQLiteDatabase) dbAccess.first).replace("Speakers", null, contentValues);
            }
        }
    }
}
