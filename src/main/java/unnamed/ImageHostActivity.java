package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MeetExtActivity;
import com.dranomex.leader.eventreg.MeetsActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The card of one manager meet, a fragment of MeetExtActivity despite its name: the visitor's
 * details, then the notes, photos and files added to the meet "INTERNAL_MEET_ID" (table
 * ManagerMeetsExt), and below them the field and buttons that add a note or a photo. A swipe on
 * an added row offers to delete it.
 */
public class ImageHostActivity extends BaseFragment2 {
    public Context context;
    public MeetExtActivity hostActivity;
    public DatabaseHelper databaseHelper;
    public RecyclerView recyclerView;
    public VisitorAdapter adapter;
    public long meetId;
    public EditText noteEditText;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostActivity = (MeetExtActivity) context;
        this.databaseHelper = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meet_ext, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noteEditText = (EditText) view.findViewById(R.id.noteEditText);
        view.findViewById(R.id.addNoteButton).setOnClickListener(v -> addNote());
        // A photo is taken as the screen's own camera request keeps it: a row of type 1.
        view.findViewById(R.id.addPhotoButton).setOnClickListener(v -> {
            if (MeetsActivity.requestCameraPermission(hostActivity)) {
                hostActivity.launchCamera(1);
            }
        });
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.arguments != null) {
            meetId = this.arguments.getLong("INTERNAL_MEET_ID", 0L);
        }
        adapter = new VisitorAdapter();
        adapter.context = context;
        adapter.viewState = this;
        adapter.dbHolder = databaseHelper;
        adapter.typeLabels = new HashMap();
        adapter.cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        reloadData();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpacingDecoration(10, this));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new MeetHolder(this, 1)).attachToRecyclerView(recyclerView);
        screenName = "MEETEXT";
        screenObjectId = meetId;
    }

    /** Reads the meet's visitor and its untrashed attachments, oldest first, into the adapter. */
    public final void reloadData() {
        if (adapter == null) {
            return;
        }
        SQLiteDatabase db = databaseHelper.database;
        ArrayList rows = new ArrayList();
        Cursor cursor = db.query("ManagerMeetsExt", null, "internal_meet_id = ? AND trash = ?",
                new String[]{String.valueOf(meetId), "0"}, null, null, "_id");
        if (cursor.moveToFirst()) {
            do {
                rows.add(ExpositionDao2.readMeetMessage(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        adapter.visitorRows = rows;
        adapter.visitorCount = rows.size();
        SyncState meet = hostActivity.meet;
        adapter.meetContext = meet;
        adapter.hasCart = meet != null && !TextUtils.isEmpty(meet.cartGuid);
        // The visitor is read again, as a record saved for the meet may have changed it.
        adapter.exhibitorInfo = meet == null ? null : new ExpositionDao2(db, 4).findCodeUserProfile(meet.cartGuid, (int) meet.expoId);
    }

    /** The typed note becomes a row of the meet (type 0), which the service uploads. */
    public final void addNote() {
        String note = noteEditText.getText().toString().trim();
        if (note.isEmpty()) {
            return;
        }
        ManagerMeetExt row = new ManagerMeetExt();
        row.message = note;
        row.dateCreated = new Date().getTime();
        row.internalMeetId = hostActivity.meet.localId;
        databaseHelper.database.insert("ManagerMeetsExt", null, ExpositionDao2.meetMessageToValues(row));
        noteEditText.setText("");
        context.startService(new Intent(context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
        reloadData();
        refreshViews();
    }

    /** Shows what reloadData read. */
    public final void refreshViews() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A visitor record (label, its notes) was saved for this meet: the card shows it. */
    public final void onRecordSaved(String label) {
        reloadData();
        refreshViews();
    }
}
