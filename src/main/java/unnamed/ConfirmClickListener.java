/*
 * Dialog button handler whose kind chooses one of two confirmed actions; receiver and the two
 * arguments are cast to the types that action needs. Kind 0 marks a program question and triggers
 * an upload; any other kind removes a visitor's autoprint entry and saves the visitor as unsynced.
 * The button index is ignored, so every button that uses this listener runs the action.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object receiver;
    public final Object firstArgument;
    public final Object secondArgument;

    public ConfirmClickListener(Object receiver, Object firstArgument, Object secondArgument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            // Sets status -9999 both on the in-memory item and in its ProgramQuestions row, so the
            // list rebuilt just after sees the same value. It then starts ServiceDranomexApi with
            // the UPLOAD_DATA command.
            case 0:
                QuestionListAdapter2 questionListAdapter2 = (QuestionListAdapter2) this.receiver;
                ExpoDatabase expoDatabase = (ExpoDatabase) this.firstArgument;
                ContractItem contractItem = (ContractItem) this.secondArgument;
                ContentValues contentValues = new ContentValues();
                contentValues.put("status", "-9999");
                contractItem.status = -9999;
                // Matches the row by _id, or by program_question_id only when it is positive: with
                // id 12 and programQuestionId 0, only the row with _id 12 changes, not every row
                // whose program_question_id is 0.
                expoDatabase.db.update("ProgramQuestions", contentValues, "_id = ? OR (program_question_id = ? AND program_question_id > 0)", new String[]{String.valueOf(contractItem.id), String.valueOf(contractItem.programQuestionId)});
                ExpoProgramDetailsFragment expoProgramDetailsFragment = questionListAdapter2.host;
                expoProgramDetailsFragment.setupProgramQuestions();
                Context context = expoProgramDetailsFragment.context;
                context.startService(new Intent(context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
                return;
            default:
                VisitorDetailsFragment visitorDetailsFragment = (VisitorDetailsFragment) this.receiver;
                ExpoDatabase expoDatabase2 = (ExpoDatabase) this.firstArgument;
                ExpoDatabase expoDatabase3 = (ExpoDatabase) this.secondArgument;
                expoDatabase2.db.delete("AutoprintCart", "card_guid = ?", new String[]{visitorDetailsFragment.visitor.badgeCode});
                // synced is cleared before visitorValues builds the row, so the stored copy is
                // marked unsynced too.
                visitorDetailsFragment.visitor.synced = false;
                // replace inserts the row or overwrites one with a conflicting key, so the visitor
                // is saved whether or not it was already stored.
                expoDatabase3.db.replace("Visitors", null, ExpoDatabase.visitorValues(visitorDetailsFragment.visitor));
                visitorDetailsFragment.updateVisitStatus();
                return;
        }
    }
}
