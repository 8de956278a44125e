package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * One class with several roles picked by `kind`, where `target` and `index` mean something
 * different in each. Callers must only use methods matching how the object was built, or the casts
 * of target throw ClassCastException.
 */
public final class DialogDelegate implements Transcoder, ItemIdProvider, ProgramItemHolder {
    public final int kind;
    public Object target;
    public int index;

    /**
     * Dialog-builder role: index keeps the resolved theme style, and target is an AlertParams
     * holding a context themed with it.
     */
    public DialogDelegate(Context context) {
        this.kind = 0;
        int resolveStyle = AlertBuilder.resolveStyle(context, 0);
        this.target = new AlertParams(new ContextThemeWrapper(context, AlertBuilder.resolveStyle(context, resolveStyle)));
        this.index = resolveStyle;
    }

    /**
     * Builds a new dialog from the current params on every call. A custom title view replaces
     * title and icon, while message, buttons and list still apply.
     */
    public AlertBuilder buildDialog() {
        AlertParams params = (AlertParams) this.target;
        AlertBuilder builder = new AlertBuilder(params.context, this.index);
        AlertController controller = builder.controller;
        if (params.customView != null) {
            controller.customView = params.customView;
        } else {
            CharSequence charSequence = params.title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = params.icon;
            if (drawable != null) {
                controller.icon = drawable;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    // 0 is View.VISIBLE.
                    imageView.setVisibility(0);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
        }
        CharSequence charSequence2 = params.message;
        if (charSequence2 != null) {
            controller.message = charSequence2;
            TextView textView2 = controller.messageView;
            if (textView2 != null) {
                textView2.setText(charSequence2);
            }
        }
        // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL. A
        // button is added only when its text is non-null, and its listener may be null.
        if (params.positiveButtonText != null) {
            controller.setButton(-1, params.positiveButtonText, params.positiveButtonListener);
        }
        if (params.negativeButtonText != null) {
            controller.setButton(-2, params.negativeButtonText, params.negativeButtonListener);
        }
        if (params.neutralButtonText != null) {
            controller.setButton(-3, params.neutralButtonText, params.neutralButtonListener);
        }
        // A list is built when either items or an adapter is set.
        if (!(params.items == null && params.adapter == null)) {
            AlertController$RecycleListView recycleListView = (AlertController$RecycleListView) params.inflater.inflate(controller.listLayout, null);
            ListAdapter listAdapter;
            // Multi-choice always adapts items and ignores params.adapter.
            if (params.isMultiChoice) {
                listAdapter = new MultiChoiceItemsAdapter(params, params.context, controller.multiChoiceItemLayout, params.items, recycleListView);
            } else {
                int itemLayout = params.isSingleChoice ? controller.singleChoiceItemLayout : controller.simpleItemLayout;
                // Otherwise a supplied adapter wins over items.
                listAdapter = params.adapter;
                if (listAdapter == null) {
                    listAdapter = new ArrayAdapterItems(params.context, itemLayout, android.R.id.text1, params.items);
                }
            }
            controller.adapter = listAdapter;
            controller.checkedItem = params.checkedItem;
            // Only one click handler is attached, and the item click listener takes precedence
            // over the choice listener.
            if (params.onItemClickListener != null) {
                recycleListView.setOnItemClickListener(new ItemClickHandler(params, controller));
            } else if (params.onChoiceClickListener != null) {
                recycleListView.setOnItemClickListener(new ChoiceClickHandler(params, recycleListView, controller));
            }
            if (params.isSingleChoice) {
                // 1 is CHOICE_MODE_SINGLE and 2 is CHOICE_MODE_MULTIPLE.
                recycleListView.setChoiceMode(1);
            } else if (params.isMultiChoice) {
                recycleListView.setChoiceMode(2);
            }
            controller.listView = recycleListView;
        }
        if (params.embeddedView != null) {
            View view = params.embeddedView;
            controller.embeddedView = view;
            controller.viewSpacingSpecified = false;
        }
        builder.setCancelable(params.cancelable);
        // Touch-outside cancel is switched on only for cancelable dialogs and is left untouched
        // otherwise.
        if (params.cancelable) {
            builder.setCanceledOnTouchOutside(true);
        }
        // Cancel and dismiss listeners are cleared, not copied from params.
        builder.setOnCancelListener(null);
        builder.setOnDismissListener(null);
        if (params.keyListener != null) {
            builder.setOnKeyListener(params.keyListener);
        }
        return builder;
    }

    public void setMessage(int i) {
        AlertParams params = (AlertParams) this.target;
        // Resource ids are resolved to text now, not when the dialog is built.
        params.message = params.context.getText(i);
    }

    public void setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        AlertParams params = (AlertParams) this.target;
        params.negativeButtonText = params.context.getText(i);
        params.negativeButtonListener = onClickListener;
    }

    /**
     * Bottom-sheet role: target is the behavior and index is the state to set. The click is always
     * consumed.
     */
    @Override
    public final boolean onClick(View view) {
        ((BottomSheetBehavior) this.target).setState(this.index);
        return true;
    }

    /**
     * Kind 5 reads from the favorites fragment, and every other kind reads from the programs
     * screen. Index is the adapter position.
     */
    @Override
    public final long getItemId() {
        switch (this.kind) {
            case 5:
                return ((FavoritesFragment) ((PayloadBuilder) this.target).fragment).mainInterface.getId();
            default:
                return ((ProgramsScreen) ((MultiTypeHolder) this.target).secondary).fragmentListener.getId();
        }
    }

    @Override
    public final void clearItem() {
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
        AlertParams params = (AlertParams) this.target;
        params.negativeButtonText = str;
        params.negativeButtonListener = onClickListener;
    }

    /**
     * Acts only when the entry at index is a ProgramItem. It updates favoriteIds in memory first,
     * then the FavPrograms table.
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
                    sQLiteDatabase = (SQLiteDatabase) favoritesFragment.databaseHelper.database;
                    AppSettings2.getInstance(favoritesFragment.context).getLanguage2();
                    // On this path the exposition id is the key stored as expo_id.
                    Long valueOf = Long.valueOf(favoritesFragment.exposition.id);
                    if (z) {
                        programItem.favoriteIds.add(valueOf);
                    } else {
                        programItem.favoriteIds.remove(valueOf);
                    }
                    if (z) {
                        long j = favoritesFragment.exposition.id;
                        long j2 = programItem.id;
                        contentValues = new ContentValues();
                        if (-1L > 0L) {
                            contentValues.put("_id", Long.valueOf(-1L));
                        }
                        contentValues.put("id", Long.valueOf(-1L));
                        contentValues.put("expo_id", Long.valueOf(j));
                        contentValues.put("trash", LayoutInflaterHelper.getTrashValue(j2, contentValues, "expo_program_id", 0));
                        // replace inserts the row, or replaces a row that conflicts with it.
                        sQLiteDatabase.replace("FavPrograms", null, contentValues);
                        return;
                    }
                    // Unfavoriting deletes by both expo_id and program id.
                    sQLiteDatabase.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", new String[]{String.valueOf(favoritesFragment.exposition.id), String.valueOf(programItem.id)});
                    return;
                }
                return;
            default:
                ProgramsScreen programsScreen = (ProgramsScreen) ((MultiTypeHolder) this.target).secondary;
                Object obj2 = programsScreen.listAdapter.items.get(this.index);
                if (obj2 instanceof ProgramItem) {
                    ProgramItem programItem2 = (ProgramItem) obj2;
                    sQLiteDatabase = (SQLiteDatabase) programsScreen.fragmentHost.database;
                    AppSettings2.getInstance(programsScreen.context).getLanguage2();
                    // On this path the speaker id is used as expo_id. It is unboxed, so a null id
                    // throws NullPointerException.
                    Long valueOf2 = Long.valueOf((long) programsScreen.speaker.id.intValue());
                    if (z) {
                        programItem2.favoriteIds.add(valueOf2);
                    } else {
                        programItem2.favoriteIds.remove(valueOf2);
                    }
                    if (z) {
                        long intValue = (long) programsScreen.speaker.id.intValue();
                        long j3 = programItem2.id;
                        contentValues = new ContentValues();
                        if (-1L > 0L) {
                            contentValues.put("_id", Long.valueOf(-1L));
                        }
                        contentValues.put("id", Long.valueOf(-1L));
                        contentValues.put("expo_id", Long.valueOf(intValue));
                        contentValues.put("trash", LayoutInflaterHelper.getTrashValue(j3, contentValues, "expo_program_id", 0));
                        sQLiteDatabase.replace("FavPrograms", null, contentValues);
                        return;
                    }
                    sQLiteDatabase.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", new String[]{String.valueOf((long) programsScreen.speaker.id.intValue()), String.valueOf(programItem2.id)});
                    return;
                }
                return;
        }
    }

    public void setNeutralButton(int i, DialogInterface.OnClickListener onClickListener) {
        AlertParams params = (AlertParams) this.target;
        params.neutralButtonText = params.context.getText(i);
        params.neutralButtonListener = onClickListener;
    }

    public void setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        AlertParams params = (AlertParams) this.target;
        params.positiveButtonText = params.context.getText(i);
        params.positiveButtonListener = onClickListener;
    }

    public void setPositiveButton(String str, DialogInterface.OnClickListener onClickListener) {
        AlertParams params = (AlertParams) this.target;
        params.positiveButtonText = str;
        params.positiveButtonListener = onClickListener;
    }

    public void setTitle(int i) {
        AlertParams params = (AlertParams) this.target;
        params.title = params.context.getText(i);
    }

    @Override
    public Resource transcode(Resource resource, DecodeOptions decodeOptions) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.target, this.index, byteArrayOutputStream);
        resource.reset();
        return new ByteArrayResource(byteArrayOutputStream.toByteArray());
    }

    /**
     * Builds a fresh dialog, shows it and returns that builder.
     */
    public AlertBuilder show() {
        AlertBuilder buildDialog = buildDialog();
        buildDialog.show();
        return buildDialog;
    }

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
        // Returns null when the entry at index is not a ProgramItem.
        if (obj instanceof ProgramItem) {
            return (ProgramItem) obj;
        }
        return null;
    }

    public DialogDelegate(ViewPosition targetPosition, ViewPosition startPosition) {
        this.kind = 10;
        this.index = 62;
        this.target = new ViewPosition[]{targetPosition, startPosition};
    }

    /**
     * Kind 7 keeps only the list, and index stays 0.
     */
    public DialogDelegate(ArrayList arrayList) {
        this.kind = 7;
        this.target = arrayList;
    }

    /**
     * Argument order is (target, index, kind), unlike the (index, kind, array) constructor below.
     */
    public DialogDelegate(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    /**
     * Kind 10 with only a start position, so target holds one element instead of two.
     */
    public DialogDelegate(int i, ViewPosition startPosition) {
        kind = 10;
        index = i;
        target = new ViewPosition[]{startPosition};
    }

    public DialogDelegate(Status2 status, int i) {
        kind = 12;
        // status must be non-null.
        Preconditions2.checkNotNull(status);
        this.target = status;
        this.index = i;
    }

    public DialogDelegate(int kind) {
        this.kind = kind;
        // Every kind except 11 becomes a JPEG transcoder at quality 100. Kind 11 leaves target
        // null and index 0.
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

    public DialogDelegate(int i, int i2, Object[] objArr) {
        this.kind = i2;
        this.index = i;
        this.target = objArr;
    }
}
