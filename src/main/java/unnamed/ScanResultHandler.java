/*
 * Handles a finished activity result for MainActivity by dispatching on which extras the returned
 * Intent carries. A barcode finds or creates a meet, and a photo alone creates a meet from the
 * photo. create_new_meet opens an add-participant dialog, and the company, item and expo ids queue
 * a background task. A questionId opens survey results or the survey itself, and a map pair opens
 * the map or shows a wrong-exposition error. The checks run in that order, and only the first
 * match acts. Results other than RESULT_OK or without data are ignored.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SurveyActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

public final class ScanResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public ScanResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        // -1 is Activity.RESULT_OK.
        if (activityResult.getResultCode() == -1) {
            Intent data2 = activityResult.getData();
            if(data2 != null) {
                if (data2.hasExtra("barcode")) {
                    long companyId = this.activity.expo.companyId;
                    String barcodeStr = data2.getStringExtra("barcode");
                    if (barcodeStr != null) {
                        // The meet key joins the barcode and expo id, so barcode ABC and expo 42
                        // give "ABC-42". The same barcode is therefore kept separately per expo.
                        SyncState accountState = MainActivity.findOrCreateMeet(this.activity.dbHelper.database, this.activity, this.activity.expo.expoId, companyId, barcodeStr.concat("-").concat(String.valueOf(this.activity.expo.expoId)), null);
                        if (data2.hasExtra("outputPhoto")) {
                            String photoPath = data2.getStringExtra("outputPhoto");
                            // The photo file is compressed before its path is linked to the meet.
                            MainActivity.compressImageFile(photoPath);
                            MainActivity.insertMeetExt(this.activity.dbHelper.database, this.activity, accountState, photoPath, 6);
                        }

                        // Cards are reloaded before the editor opens, so the list already contains
                        // the meet.
                        this.activity.retainedFragment.loadMeetCards();
                        this.activity.openMeetEditor(accountState, false);
                    }
                } else if (data2.hasExtra("outputPhoto")) {
                    String photoPath2 = data2.getStringExtra("outputPhoto");
                    int state = MainActivity.INITIAL_STATE;
                    this.activity.createMeetFromCode(photoPath2);

                } else if (data2.getBooleanExtra("create_new_meet", false)) {
                    MainActivityListener listener = new MainActivityListener(this.activity);
                    // intValue narrows the long expo id, and values outside the int range wrap.
                    int expoId = Long.valueOf(this.activity.expo.expoId).intValue();
                    AddParticipantDialog dialog = new AddParticipantDialog();
                    Bundle args = new Bundle();
                    args.putInt("last_expo_id", expoId);
                    dialog.setArguments(args);
                    dialog.listener = listener;
                    dialog.show(this.activity.getSupportFragmentManager(), "add_participant_dialog");

                } else if (data2.hasExtra("comp_id") && (data2.hasExtra("item_id")) && (data2.hasExtra("expo_id"))) {
                    int eventId = data2.getIntExtra("expo_id", -1);
                    int itemValue = data2.getIntExtra("item_id", -1);
                    int user = data2.getIntExtra("comp_id", -1);
                    // The three ids are present whenever this line runs, so the -1 defaults are
                    // never used. The work runs on the activity's scheduler, not on this callback.
                    this.activity.scheduler.submit(new CompanyVisitTask(this, user, eventId, itemValue));

                } else if (data2.hasExtra("questionId")) {
                    long question = data2.getLongExtra("questionId", -1L);
                    int state = MainActivity.INITIAL_STATE;
                    try {
                        // Demo mode shows the guest restriction and fades the fragment container
                        // back to full opacity over 150 ms.
                        if (this.activity.appSettings.isDemoMode()) {
                            this.activity.showGuestRestriction();
                            this.activity.fragmentContainer.animate().alpha(1.0f).setDuration(150L);
                        } else {
                            SQLiteDatabase database = this.activity.dbHelper.database;
                            AppSettings2.getInstance(activity).getLanguage2() ;
                            ExpoDatabase eDatabase = new ExpoDatabase(database);
                            SurveyQuestion surveyQuestion = eDatabase.loadSurveyQuestion(((int) question));
                            // Stored before branching so the results dialog reads the same id from
                            // the activity.
                            this.activity.lastRequestId = question;
                            if (surveyQuestion.isPassed) {
                                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                                Long expositionID = this.activity.expositionId;
                                Long questionId = this.activity.lastRequestId;
                                SurveyResultsFragment fragment = new SurveyResultsFragment();
                                fragment.setArguments(null);
                                if (expositionID != null) {
                                    fragment.eventId = expositionID ;
                                }
                                fragment.questionId = questionId;
                                fragment.show(fragmentManager, "SurveyResultsDialogFragment");

                            }

                            else {
                                // An unpassed question launches SurveyActivity with the id as a
                                // string. Any exception in this branch, including from database
                                // access or unboxing expositionId, is printed and swallowed.
                                Bundle bundle = new Bundle();
                                bundle.putString("quiz_questions_list", String.valueOf(question));
                                bundle.putLong("exposition_id", this.activity.expositionId);
                                Intent surveyIntent = new Intent(this.activity, SurveyActivity.class);
                                surveyIntent.putExtras(bundle);
                                this.activity.createMeetLauncher.launch(surveyIntent);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (data2.hasExtra("mapFromId") && data2.hasExtra("mapExpoId")) {
                    // The map code must belong to the current exposition. On a mismatch, any open
                    // alert is dismissed first so the activity tracks only the new one.
                    if (data2.getLongExtra("mapExpoId", -1L) != this.activity.expositionId.longValue()) {
                        AlertDialog altDialog = this.activity.alertDialog;
                        if (altDialog != null) {
                            altDialog.dismiss();
                        }

                        DialogDelegate builder = new DialogDelegate(this.activity);
                        builder.setTitle(R.string.error_title);
                        builder.setMessage(R.string.main_activity_qr_map_wrong_exposition);
                        builder.setPositiveButton(R.string.agree, new ClickAction(6));
                        this.activity.alertDialog = builder.show();

                    } else {
                        // On a match the map opens from the scanned id, with -1 passed for the
                        // third argument.
                        this.activity.openMap(true, data2.getLongExtra("mapFromId", -1L), -1L);
                    }
                }
            }
        }
    }
}
