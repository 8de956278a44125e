package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.util.Date;

/**
 * The reply button of the dialog answering a programme question: the typed text is stored as a
 * question whose parent is parentId, sent with the next upload, and the question list reloaded.
 * Empty text stores nothing.
 */
public final class QuestionReplyListener implements DialogInterface.OnClickListener {
    public final ExpoProgramDetailsFragment fragment;
    public final EditText editText;
    public final long parentId;

    public QuestionReplyListener(ExpoProgramDetailsFragment fragment, EditText editText, long parentId) {
        this.fragment = fragment;
        this.editText = editText;
        this.parentId = parentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Editable text = editText.getText();
        if (text == null || TextUtils.isEmpty(text.toString())) {
            return;
        }
        ContractItem reply = new ContractItem();
        reply.programId = fragment.programItem.getItem().id;
        reply.parentId = parentId;
        // Unsent until the upload gives it a server id, as a new question is.
        reply.programQuestionId = -1L;
        reply.questionText = text.toString();
        reply.userId = fragment.host.getCurrentUser();
        AppSettings settings = AppSettings.instance;
        reply.authorName = settings.firstName + " " + settings.lastName;
        reply.created = new Date().getTime();
        new ExpoDatabase(fragment.databaseProvider.database).insertProgramQuestion(reply);
        fragment.context.startService(new Intent(fragment.context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
        fragment.setupProgramQuestions();
    }
}
