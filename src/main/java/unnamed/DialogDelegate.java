/*
 * Multi-role helper whose meaning depends on the constructor used. It can act as an AlertDialog
 * builder wrapper, a Glide bitmap-to-bytes transcoder, a bottom-sheet accessibility command, or a
 * holder for one program row that reads, removes and favorites it. Each role reads target and
 * index in its own way, and only the program-row methods switch on kind: kind 5 goes through a
 * FavoritesFragment and every other kind through a ProgramsScreen. Calling a method from another
 * role casts target to the wrong type and fails with ClassCastException.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.google.android.gms.common.api.Status;
import java.util.Objects;

public final class DialogDelegate implements ResourceTranscoder, AccessibilityViewCommand, ProgramItemHolder {
    /**
     * Set once by the constructor, which either fixes it at 0, 7, 10 or 12 or takes it from the
     * caller.
     */
    public final int kind;
    /**
     * Holds the builder, compress format, behavior, row owner, list, status or position array,
     * depending on the role.
     */
    public Object target;
    /**
     * Row position for the program-row methods, compress quality for transcode, and sheet state
     * for perform; 0 when a constructor leaves it unset.
     */
    public int index;

    /**
     * Dialog-builder role: target is the AlertDialog.Builder that the set* calls fill.
     */
    public DialogDelegate(Context context) {
        this.kind = 0;
        this.target = new AlertDialog.Builder(context);
    }

    /**
     * Builds a new dialog from the builder on every call.
     */
    public AlertDialog buildDialog() {
        return ((AlertDialog.Builder) this.target).create();
    }

    public void setMessage(int i) {
        ((AlertDialog.Builder) this.target).setMessage(i);
    }

    public void setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        ((AlertDialog.Builder) this.target).setNegativeButton(i, onClickListener);
    }

    /**
     * Works only when target is a BottomSheetBehavior; it moves the sheet to the state stored in
     * index and always reports the command as handled.
     */
    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((BottomSheetBehavior) this.target).setState(this.index);
        return true;
    }

    /**
     * The id comes from the host's getCurrentUser, not from the row at index.
     */
    @Override
    public final long getItemId() {
        switch (this.kind) {
            case 5:
                return ((FavoritesFragment) ((PayloadBuilder) this.target).fragment).mainInterface.getCurrentUser();
            default:
                return ((ProgramsScreen) ((MultiTypeHolder) this.target).secondary).fragmentListener.getCurrentUser();
        }
    }

    /**
     * Drops the row at index from the host's adapter.
     */
    @Override
    public final void refresh() {
        switch (this.kind) {
            case 5:
                ((FavoritesFragment) ((PayloadBuilder) this.target).fragment).programAdapter.remove(this.index);
                return;
            default:
                ((ProgramsScreen) ((MultiTypeHolder) this.target).secondary).listAdapter.remove(this.index);
                return;
        }
    }

    public void setNegativeButton(String str, DialogInterface.OnClickListener onClickListener) {
        ((AlertDialog.Builder) this.target).setNegativeButton(str, onClickListener);
    }

    /**
     * Updates the row's in-memory favorite ids and the FavPrograms table together. A row that is
     * not a ProgramItem is left alone and nothing is written.
     */
    @Override
    public final void setFavorite(boolean z) {
        SQLiteDatabase sQLiteDatabase;
        ContentValues contentValues;
        switch (this.kind) {
            case 5:
                FavoritesFragment favoritesFragment = (FavoritesFragment) ((PayloadBuilder) this.target).fragment;
                Object obj = favoritesFragment.programAdapter.items.get(this.index);
                if (obj instanceof ProgramItem) {
                    ProgramItem programItem = (ProgramItem) obj;
                    sQLiteDatabase = favoritesFragment.databaseHelper.database;
                    AppSettings2.getInstance(favoritesFragment.context).getLanguage2();
                    Long valueOf = Long.valueOf(favoritesFragment.exposition.expoId);
                    // The row's favorite ids change first, keyed by the exposition id, and then
                    // the table follows.
                    if (z) {
                        programItem.favoriteExpositionIds.add(valueOf);
                    } else {
                        programItem.favoriteExpositionIds.remove(valueOf);
                    }
                    if (z) {
                        long j = favoritesFragment.exposition.expoId;
                        long j2 = programItem.id;
                        contentValues = new ContentValues();
                        if (-1L > 0L) {
                            contentValues.put("_id", Long.valueOf(-1L));
                        }
                        // New favorite rows always store -1 in id.
                        contentValues.put("id", Long.valueOf(-1L));
                        contentValues.put("expo_id", Long.valueOf(j));
                        contentValues.put("trash", LayoutInflaterHelper.putAndReturn(j2, contentValues, "expo_program_id", 0));
                        // replace runs INSERT OR REPLACE, so a row that clashes on a unique key is
                        // overwritten rather than rejected.
                        sQLiteDatabase.replace("FavPrograms", null, contentValues);
                        return;
                    }
                    // Unmarking deletes by exposition id and program id; if no row matches,
                    // nothing is deleted.
                    sQLiteDatabase.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", new String[]{String.valueOf(favoritesFragment.exposition.expoId), String.valueOf(programItem.id)});
                    return;
                }
                return;
            default:
                ProgramsScreen programsScreen = (ProgramsScreen) ((MultiTypeHolder) this.target).secondary;
                Object obj2 = programsScreen.listAdapter.items.get(this.index);
                if (obj2 instanceof ProgramItem) {
                    ProgramItem programItem2 = (ProgramItem) obj2;
                    sQLiteDatabase = programsScreen.fragmentHost.database;
                    AppSettings2.getInstance(programsScreen.context).getLanguage2();
                    // The mark belongs to the speaker's exposition, the expo_id the screen reads back.
                    Long valueOf2 = Long.valueOf(programsScreen.speaker.expositionId);
                    if (z) {
                        programItem2.favoriteExpositionIds.add(valueOf2);
                    } else {
                        programItem2.favoriteExpositionIds.remove(valueOf2);
                    }
                    if (z) {
                        long intValue = programsScreen.speaker.expositionId;
                        long j3 = programItem2.id;
                        contentValues = new ContentValues();
                        if (-1L > 0L) {
                            contentValues.put("_id", Long.valueOf(-1L));
                        }
                        contentValues.put("id", Long.valueOf(-1L));
                        contentValues.put("expo_id", Long.valueOf(intValue));
                        contentValues.put("trash", LayoutInflaterHelper.putAndReturn(j3, contentValues, "expo_program_id", 0));
                        sQLiteDatabase.replace("FavPrograms", null, contentValues);
                        return;
                    }
                    // Same delete, keyed by the speaker's exposition id.
                    sQLiteDatabase.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", new String[]{String.valueOf(programsScreen.speaker.expositionId), String.valueOf(programItem2.id)});
                    return;
                }
                return;
        }
    }

    public void setNeutralButton(int i, DialogInterface.OnClickListener onClickListener) {
        ((AlertDialog.Builder) this.target).setNeutralButton(i, onClickListener);
    }

    public void setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        ((AlertDialog.Builder) this.target).setPositiveButton(i, onClickListener);
    }

    public void setPositiveButton(String str, DialogInterface.OnClickListener onClickListener) {
        ((AlertDialog.Builder) this.target).setPositiveButton(str, onClickListener);
    }

    public void setTitle(int i) {
        ((AlertDialog.Builder) this.target).setTitle(i);
    }

    /**
     * Compresses the decoded bitmap with target as the format and index as the quality, e.g. JPEG
     * at 100 from the one-int constructor. It then recycles the input resource, so callers must
     * not use it afterwards, and returns the bytes wrapped as a new resource.
     */
    @Override
    public Resource transcode(Resource resource, Options decodeOptions) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.target, this.index, byteArrayOutputStream);
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    /**
     * Shows the dialog from buildDialog and returns it so the caller can dismiss it later.
     */
    public AlertDialog show() {
        AlertDialog buildDialog = buildDialog();
        buildDialog.show();
        return buildDialog;
    }

    /**
     * Returns null when the entry at index is not a ProgramItem.
     */
    @Override
    public final ProgramItem getItem() {
        Object obj;
        switch (this.kind) {
            case 5:
                obj = ((FavoritesFragment) ((PayloadBuilder) this.target).fragment).programAdapter.items.get(this.index);
                break;
            default:
                obj = ((ProgramsScreen) ((MultiTypeHolder) this.target).secondary).listAdapter.items.get(this.index);
                break;
        }
        if (obj instanceof ProgramItem) {
            return (ProgramItem) obj;
        }
        return null;
    }

    /**
     * kind 10 with index 62 and an array holding the target position first, then the start
     * position.
     */
    public DialogDelegate(ViewPosition targetPosition, ViewPosition startPosition) {
        this.kind = 10;
        this.index = 62;
        this.target = new ViewPosition[]{targetPosition, startPosition};
    }

    public DialogDelegate(ArrayList arrayList) {
        this.kind = 7;
        this.target = arrayList;
    }

    /**
     * Arguments come in the order target, index, kind; kind 5 makes the program-row methods use a
     * FavoritesFragment.
     */
    public DialogDelegate(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    /**
     * kind 10 with the given index and a one-element position array.
     */
    public DialogDelegate(int i, ViewPosition startPosition) {
        kind = 10;
        index = i;
        target = new ViewPosition[]{startPosition};
    }

    /**
     * A null status throws NullPointerException, so no delegate is built.
     */
    public DialogDelegate(Status status, int i) {
        kind = 12;
        Objects.requireNonNull(status);
        this.target = status;
        this.index = i;
    }

    /**
     * kind 11 leaves target null and index 0; any other kind sets up transcoding to JPEG at
     * quality 100.
     */
    public DialogDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                return;
            default:
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                this.target = compressFormat;
                this.index = 100;
                return;
        }
    }

    /**
     * Arguments come in the order index, kind, then the array stored as target.
     */
    public DialogDelegate(int i, int i2, Object[] objArr) {
        this.kind = i2;
        this.index = i;
        this.target = objArr;
    }
}
