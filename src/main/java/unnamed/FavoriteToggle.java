/*
 * Implements ProgramItemHolder for one row position of an ExpoProgramItemsFragment, reached
 * through holder.secondary. Every method reads the fragment's adapter or listener. getItemId,
 * refresh and getItem behave the same for every kind, while setFavorite for kind 1 also saves the
 * program's company as a favorite. Marking or unmarking a favorite first updates the item's
 * favoriteExpositionIds in memory and then writes the FavPrograms table through the fragment's
 * SQLiteDatabase.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class FavoriteToggle implements ProgramItemHolder {
    /**
     * Selects the branch in each method; only kind 1 behaves differently, in setFavorite.
     */
    public final int kind;
    /**
     * Index into the fragment adapter's items, read anew on each call, so it follows whatever
     * entry sits at that index at the time.
     */
    public final int position;
    public final MultiTypeHolder holder;

    public FavoriteToggle(MultiTypeHolder holder, int position, int kind) {
        this.kind = kind;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Returns the fragment listener's current user for every kind, not anything tied to the item
     * at position.
     */
    @Override
    public final long getItemId() {
        switch (kind) {
            case 0:
                return ((ExpoProgramItemsFragment) holder.secondary).mainListener.getCurrentUser();
            case 1:
                return ((ExpoProgramItemsFragment) holder.secondary).mainListener.getCurrentUser();
            default:
                return ((ExpoProgramItemsFragment) holder.secondary).mainListener.getCurrentUser();
        }
    }

    /**
     * Asks the fragment's adapter to refresh this row's position.
     */
    @Override
    public final void refresh() {
        switch (kind) {
            case 0:
                ExpoProgramItemsFragment expoProgramItemsFragment = (ExpoProgramItemsFragment) holder.secondary;
                expoProgramItemsFragment.adapter.refreshItem(position);
                return;
            case 1:
                ExpoProgramItemsFragment expoProgramItemsFragment2 = (ExpoProgramItemsFragment) holder.secondary;
                expoProgramItemsFragment2.adapter.refreshItem(position);
                return;
            default:
                ExpoProgramItemsFragment expoProgramItemsFragment3 = (ExpoProgramItemsFragment) holder.secondary;
                expoProgramItemsFragment3.adapter.refreshItem(position);
                return;
        }
    }

    /**
     * Does nothing when the entry at position is not a ProgramItem. Favoriting writes a
     * FavPrograms row for the fragment's expo id and the item's id with trash 0 via replace;
     * unfavoriting deletes the rows matching both ids.
     */
    @Override
    public final void setFavorite(boolean favorite) {
        switch (kind) {
            case 0: {
                ExpoProgramItemsFragment fragment = (ExpoProgramItemsFragment) holder.secondary;
                Object entry = fragment.adapter.items.get(position);
                if (entry instanceof ProgramItem) {
                    ProgramItem item = (ProgramItem) entry;
                    SQLiteDatabase database = fragment.databaseProvider.database;
                    AppSettings2.getInstance(fragment.context).getLanguage2();
                    Long expoId = Long.valueOf(fragment.programRepository.expoId);
                    if (favorite) {
                        item.favoriteExpositionIds.add(expoId);
                    } else {
                        item.favoriteExpositionIds.remove(expoId);
                    }
                    if (favorite) {
                        long currentExpoId = fragment.programRepository.expoId;
                        long programId = item.id;
                        ContentValues contentValues = new ContentValues();
                        Long expoIdValue = Long.valueOf(currentExpoId);
                        // With rowId fixed at -1, the _id column is left out of the values and
                        // only the id column gets -1.
                        Long rowId = -1L;
                        if (rowId.longValue() > 0) {
                            contentValues.put("_id", rowId);
                        }
                        contentValues.put("id", rowId);
                        contentValues.put("expo_id", expoIdValue);
                        // Utils.putAndBox receives programId, the values, the column name
                        // expo_program_id and 0; what it returns is stored as trash.
                        contentValues.put("trash", Utils.putAndBox(programId, contentValues, "expo_program_id", 0));
                        // replace is SQLite INSERT OR REPLACE, so a new row displaces any existing
                        // row it conflicts with on a unique constraint instead of failing.
                        database.replace("FavPrograms", null, contentValues);
                        return;
                    }
                    String[] args = new String[2];
                    long currentExpoId = fragment.programRepository.expoId;
                    long programId = item.id;
                    args[0] = String.valueOf(currentExpoId);
                    args[1] = String.valueOf(programId);
                    // Both ids are bound as strings to the placeholders, so only this expo's
                    // favorite for this program is removed.
                    database.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", args);
                    return;
                }
                return;
            }
            // Same as kind 0 apart from also marking the company and building the program values
            // with explicit puts.
            case 1: {
                ExpoProgramItemsFragment fragment = (ExpoProgramItemsFragment) holder.secondary;
                Object entry = fragment.adapter.items.get(position);
                if (entry instanceof ProgramItem) {
                    ProgramItem item = (ProgramItem) entry;
                    SQLiteDatabase database = fragment.databaseProvider.database;
                    AppSettings2.getInstance(fragment.context).getLanguage2();
                    Long expoId = Long.valueOf(fragment.programRepository.expoId);
                    if (favorite) {
                        item.favoriteExpositionIds.add(expoId);
                    } else {
                        item.favoriteExpositionIds.remove(expoId);
                    }
                    if (favorite) {
                        long currentExpoId = fragment.programRepository.expoId;
                        long programId = item.id;
                        // Marking a program also marks its company as a favorite
                        Company company = item.company;
                        if (company != null) {
                            SQLiteDatabase companyDatabase = fragment.databaseProvider.database;
                            AppSettings2.getInstance(fragment.context).getLanguage2();
                            long companyExpoId = fragment.programRepository.expoId;
                            long companyId = company.id;
                            ContentValues companyValues = new ContentValues();
                            Long companyExpoIdValue = Long.valueOf(companyExpoId);
                            // The company row uses 0 rather than -1, so _id is again left out and
                            // id is stored as 0.
                            Long companyRowId = 0L;
                            if (companyRowId.longValue() > 0) {
                                companyValues.put("_id", companyRowId);
                            }
                            companyValues.put("id", companyRowId);
                            companyValues.put("expo_id", companyExpoIdValue);
                            Integer companyTrash = 0;
                            companyValues.put("company_id", Long.valueOf(companyId));
                            companyValues.put("trash", companyTrash);
                            companyDatabase.replace("FavCompanies", null, companyValues);
                        }
                        ContentValues programValues = new ContentValues();
                        Long expoIdValue = Long.valueOf(currentExpoId);
                        Long rowId = -1L;
                        if (rowId.longValue() > 0) {
                            programValues.put("_id", rowId);
                        }
                        programValues.put("id", rowId);
                        programValues.put("expo_id", expoIdValue);
                        programValues.put("expo_program_id", Long.valueOf(programId));
                        Integer trash = 0;
                        programValues.put("trash", trash);
                        database.replace("FavPrograms", null, programValues);
                        return;
                    }
                    // Unfavoriting deletes only the program row; the company favorite written when
                    // marking stays.
                    String[] args = new String[2];
                    long currentExpoId = fragment.programRepository.expoId;
                    long programId = item.id;
                    args[0] = String.valueOf(currentExpoId);
                    args[1] = String.valueOf(programId);
                    database.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", args);
                    return;
                }
                return;
            }
            default: {
                // Identical to kind 0.
                ExpoProgramItemsFragment fragment = (ExpoProgramItemsFragment) holder.secondary;
                Object entry = fragment.adapter.items.get(position);
                if (entry instanceof ProgramItem) {
                    ProgramItem item = (ProgramItem) entry;
                    SQLiteDatabase database = fragment.databaseProvider.database;
                    AppSettings2.getInstance(fragment.context).getLanguage2();
                    Long expoId = Long.valueOf(fragment.programRepository.expoId);
                    if (favorite) {
                        item.favoriteExpositionIds.add(expoId);
                    } else {
                        item.favoriteExpositionIds.remove(expoId);
                    }
                    if (favorite) {
                        long currentExpoId = fragment.programRepository.expoId;
                        long programId = item.id;
                        ContentValues contentValues = new ContentValues();
                        Long expoIdValue = Long.valueOf(currentExpoId);
                        Long rowId = -1L;
                        if (rowId.longValue() > 0) {
                            contentValues.put("_id", rowId);
                        }
                        contentValues.put("id", rowId);
                        contentValues.put("expo_id", expoIdValue);
                        contentValues.put("trash", Utils.putAndBox(programId, contentValues, "expo_program_id", 0));
                        database.replace("FavPrograms", null, contentValues);
                        return;
                    }
                    String[] args = new String[2];
                    long currentExpoId = fragment.programRepository.expoId;
                    long programId = item.id;
                    args[0] = String.valueOf(currentExpoId);
                    args[1] = String.valueOf(programId);
                    database.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", args);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Returns the adapter entry at position, or null when it is not a ProgramItem.
     */
    @Override
    public final ProgramItem getItem() {
        switch (kind) {
            case 0:
                Object entry = ((ExpoProgramItemsFragment) holder.secondary).adapter.items.get(position);
                if (entry instanceof ProgramItem) {
                    return (ProgramItem) entry;
                }
                return null;
            case 1:
                Object entry2 = ((ExpoProgramItemsFragment) holder.secondary).adapter.items.get(position);
                if (entry2 instanceof ProgramItem) {
                    return (ProgramItem) entry2;
                }
                return null;
            default:
                Object entry3 = ((ExpoProgramItemsFragment) holder.secondary).adapter.items.get(position);
                if (entry3 instanceof ProgramItem) {
                    return (ProgramItem) entry3;
                }
                return null;
        }
    }
}
