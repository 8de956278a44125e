/*
 * Routes checkbox and chip toggle events to one of several screens, chosen by the kind given to
 * the constructor, with target cast to the type that kind expects. Favorite toggles flip an
 * in-memory set, write or delete a row in the local SQLite database, and in kinds 1 to 3 start
 * ServiceDranomexApi with an UPLOAD_DATA command. Guest or demo sessions are blocked by showing a
 * restriction and resetting the control. Other kinds switch a torch, store a survey answer,
 * persist a speaker flag or update a survey holder.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CompoundButton;

import com.dranomex.leader.eventreg.CompanyDetailsActivity;
import com.dranomex.leader.eventreg.ReadQRActivitySg;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.android.material.chip.Chip;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged: 0 chip, 1 company activity, 2 company fragment, 3
     * program details, 4 QR torch, 5 Anket, 6 speaker, and any other value the survey fragment.
     */
    public final int kind;
    /**
     * Must be an instance of the type the kind expects, or the cast in onCheckedChanged throws
     * ClassCastException.
     */
    public final Object target;

    public CheckedChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                CheckableChip chip = (CheckableChip) target;
                ChipDelegate chipDelegate = chip.internalListener;
                if (chipDelegate != null) {
                    ChipSelectionHelper chipSelectionHelper = (ChipSelectionHelper) ((ClipDataBuilderApi31) chipDelegate).helper;
                    // When checked, select(chip) decides; when unchecked, isSelectable with the
                    // helper's state does; notifyChanged runs only when that call returns true,
                    // and this happens before the chip's own listener is called.
                    boolean select = isChecked ? chipSelectionHelper.select(chip) : chipSelectionHelper.isSelectable(chip, chipSelectionHelper.state);
                    if (select) {
                        chipSelectionHelper.notifyChanged();
                    }
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.listener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    return;
                }
                return;
            }
            case 1: {
                Long zero = 0L;
                CompanyDetailsActivity companyDetailsActivity = (CompanyDetailsActivity) target;
                // In demo mode a check is rejected and the box is reset; unchecking still goes
                // through.
                if (isChecked && companyDetailsActivity.appSettings.isDemoMode()) {
                    companyDetailsActivity.showGuestRestriction();
                    companyDetailsActivity.checkBox.setChecked(false);
                    return;
                }
                Company company = companyDetailsActivity.company;
                Long l = companyDetailsActivity.exhibitionId;
                // Toggles by current membership, not by isChecked, so the set flips even if it
                // already held the requested state.
                if (company.favoriteExpositionIds.contains(l)) {
                    company.favoriteExpositionIds.remove(l);
                } else {
                    company.favoriteExpositionIds.add(l);
                }
                SQLiteDatabase sQLiteDatabase = companyDetailsActivity.dbHelper.database;
                AppSettings2.getInstance(companyDetailsActivity).getLanguage2();
                long longValue = companyDetailsActivity.exhibitionId;
                Company company2 = companyDetailsActivity.company;
                // Checking writes a FavCompanies row with this expo_id and company_id via replace;
                // unchecking deletes every row matching both ids.
                if (isChecked) {
                    long companyId = company2.id;
                    ContentValues values = new ContentValues();
                    if (0L > 0L) {
                        values.put("", zero);
                    }
                    values.put("id", zero);
                    values.put("expo_id", Long.valueOf(longValue));
                    values.put("trash", LayoutInflaterHelper.putAndReturn(companyId, values, "company_id", 0));
                    sQLiteDatabase.replace("FavCompanies", null, values);
                } else {
                    sQLiteDatabase.delete("FavCompanies", "expo_id = ? AND company_id = ?", new String[]{String.valueOf(longValue), String.valueOf(company2.id)});
                }
                // Upload failures are printed and swallowed, so the activity result below is still
                // set.
                try {
                    companyDetailsActivity.startService(new Intent(companyDetailsActivity, (Class<?>) ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("company_id", companyDetailsActivity.company.id);
                // is_favorite is read from the set after the toggle, and result code 901 carries
                // it back to the calling activity.
                intent.putExtra("is_favorite", companyDetailsActivity.company.favoriteExpositionIds.contains(companyDetailsActivity.exhibitionId));
                intent.putExtra("company_position", companyDetailsActivity.companyPosition);
                companyDetailsActivity.setResult(901, intent);
                return;
            }
            case 2: {
                Long zero = 0L;
                CompanyDetailsFragment companyDetailsFragment = (CompanyDetailsFragment) target;
                // Follows case 1 for the fragment: the body runs unless a check happens in demo
                // mode, which falls through to the restriction at the end.
                if (!isChecked || !companyDetailsFragment.mode.isDemoMode()) {
                    Company company3 = companyDetailsFragment.company;
                    Long l2 = companyDetailsFragment.expositionId;
                    if (company3.favoriteExpositionIds.contains(l2)) {
                        company3.favoriteExpositionIds.remove(l2);
                    } else {
                        company3.favoriteExpositionIds.add(l2);
                    }
                    SQLiteDatabase sQLiteDatabase2 = companyDetailsFragment.dbHelper.database;
                    AppSettings2.getInstance(companyDetailsFragment.context).getLanguage2();
                    long longValue2 = companyDetailsFragment.expositionId;
                    Company company4 = companyDetailsFragment.company;
                    if (isChecked) {
                        long companyId2 = company4.id;
                        ContentValues values2 = new ContentValues();
                        if (0L > 0L) {
                            values2.put("", zero);
                        }
                        values2.put("id", zero);
                        values2.put("expo_id", Long.valueOf(longValue2));
                        values2.put("trash", LayoutInflaterHelper.putAndReturn(companyId2, values2, "company_id", 0));
                        sQLiteDatabase2.replace("FavCompanies", null, values2);
                    } else {
                        sQLiteDatabase2.delete("FavCompanies", "expo_id = ? AND company_id = ?", new String[]{String.valueOf(longValue2), String.valueOf(company4.id)});
                    }
                    try {
                        companyDetailsFragment.context.startService(new Intent(companyDetailsFragment.context, (Class<?>) ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // The callback receives isChecked, not the toggled set membership.
                    FavoriteListener favoriteListener = companyDetailsFragment.callback;
                    if (favoriteListener != null) {
                        favoriteListener.setFavorite(isChecked);
                        return;
                    }
                    return;
                }
                ((ActionBarProvider) companyDetailsFragment.host).showGuestRestriction();
                companyDetailsFragment.favoriteCheckBox.setChecked(false);
                return;
            }
            case 3: {
                ExpoProgramDetailsFragment eventsDetailsFragment = (ExpoProgramDetailsFragment) target;
                // A guest's toggle is undone by setting the button back to the opposite of
                // isChecked.
                if (eventsDetailsFragment.host.isGuest()) {
                    ((ActionBarProvider) eventsDetailsFragment.host).showGuestRestriction();
                    buttonView.setChecked(!isChecked);
                    return;
                } else {
                    eventsDetailsFragment.programItem.setFavorite(isChecked);
                    eventsDetailsFragment.programItem.refresh();
                    // Unlike cases 1 and 2, startService is not wrapped in a try, so a thrown
                    // exception reaches the caller.
                    eventsDetailsFragment.context.startService(new Intent(eventsDetailsFragment.context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
                    return;
                }
            }
            case 4:
                ((ReadQRActivitySg) target).barcodeView.setTorch(isChecked);
                return;
            case 5: {
                ((Anket) target).value = isChecked ? "1" : null;
                return;
            }
            case 6: {
                ProgramsScreen baseSpeakerFragment = (ProgramsScreen) target;
                // Only the local Speakers row is replaced; no upload service is started in this
                // case.
                baseSpeakerFragment.speaker.isFavorite = isChecked;
                SQLiteDatabase sQLiteDatabase3 = baseSpeakerFragment.fragmentHost.database;
                AppSettings2.getInstance(baseSpeakerFragment.context).getLanguage2();
                sQLiteDatabase3.replace("Speakers", null, TaggedHolder.toContentValues(baseSpeakerFragment.speaker));
                return;
            }
            default: {
                // Any kind above 6 or below 0 lands here, so the target must then be a
                // SurveyFragment.
                SurveyFragment surveyFragment = (SurveyFragment) target;
                surveyFragment.holder.setFavorite(isChecked);
                surveyFragment.holder.refresh();
                return;
            }
        }
    }
}
