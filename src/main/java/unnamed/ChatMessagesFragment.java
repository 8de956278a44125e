/*
 * Shows one expo's chat messages, either as an embedded fragment view or inside an alert dialog.
 * On creation it loads that expo's messages from the local ChatMsg table, newest first. It skips
 * rows whose sender or recipient is -100, marks all of the expo's rows as read and broadcasts that
 * unread messages changed. Both view paths find the list and empty views and then call
 * populateList. populateList puts a date header before the first message of each day and gives the
 * mixed list to a multi-view adapter. onResume sets the action bar title from the host's menu
 * configuration.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import androidx.appcompat.app.ActionBar;

public class ChatMessagesFragment extends BaseDialogFragment2 {
    public ArrayList messages = new ArrayList<>();
    public Context context;
    public ListView listView;
    public DatabaseHelper dbManager;
    /**
     * Stays -1 when no arguments were supplied, and the query then filters on expoId = -1.
     */
    public long expoId = -1;
    public MainFragmentInterface host;
    public View emptyView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // If the context does not implement the interface, the failure is only logged, and
            // host and dbManager stay unset.
            host = (MainFragmentInterface) context;
            dbManager = DatabaseHelper.getInstance(this.context, host.getDatabaseName());
        } catch (ClassCastException e) {
            ErrorLogger.log(this.context.toString() + " must implement MainFragmentInterface");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (this.arguments != null) {
            this.expoId = this.arguments.getLong("EXPO_ID");
        }
        // load all messages
        dbManager = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName());
        SQLiteDatabase db = dbManager.database;
        AppSettings2.getInstance(this.context).getLanguage2();
        // The two -100 arguments exclude rows where either the sender or the recipient is -100.
        // Ordering by id DESC puts the newest rows first.
        Cursor c = db.query("ChatMsg", null,
                "expoId = ? AND fromUser != ?  AND toUser != ?",
                new String[] {String.valueOf(expoId), String.valueOf(-100), String.valueOf(-100)},
                null,
                null,
                "id DESC");

        List<ChatMessage> chatMessageList = new ArrayList<>();
        // moveToFirst is false for an empty result, so the list then stays empty.
        if (c.moveToFirst()) {
            do {
                chatMessageList.add(ExpoDatabase.readMessage(c));
            } while (c.moveToNext());
        }
        // close cursor
        c.close();

        messages = (ArrayList)chatMessageList;


        // mark as read all
        ContentValues values = new ContentValues();
        // Marks every row of this expo as read, including the -100 rows that were filtered out of
        // the display.
        values.put("read", "1");
        db.update("ChatMsg", values,
                "expoId = ?", new String[]{String.valueOf(expoId)});
        ServiceDranomexApi.sendCommandBroadcast(this.context, "UNREAD_MESSAGES_WAS_UPDATED", -1, null);

        // Tells the base fragment which screen this is and which expo it shows.
        screenName = "CHATMSG";
        screenObjectId = expoId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_msg_list, container, false);
        return v;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requires the hosting activity to be a MainActivity.
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        EventSettings companyInfo = host.getMenuConfig();
        if (companyInfo != null) {
            HashMap menuTitle = (HashMap) companyInfo.titles;
            // Uses the CHATMSG entry of the title map. The notifications string is used only when
            // the host has no menu configuration at all.
            LocalizedTitles localizedTitles = (LocalizedTitles) menuTitle.get(MenuItem3.CHATMSG);
            actionBar.setTitle(localizedTitles.getTitle(Language.fromContext(this.context), this.context));
        } else {
            actionBar.setTitle(getResources().getString(R.string.notifications));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(R.id.chatMsgListView);
        emptyView = view.findViewById(R.id.empty);
        // populateList needs listView and emptyView assigned first.
        populateList();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.fragment_chat_msg_list, null);

            listView = (ListView) dialogLayout.findViewById(R.id.chatMsgListView);
            emptyView = dialogLayout.findViewById(R.id.empty);

            builder.setView(dialogLayout);

            populateList();

            builder.setNegativeButton(R.string.cancel, new ClickAction(3));

            return builder.create();
        }
    }

    public final void populateList()
    {
        List<Object> chatList = new ArrayList<Object>();

        // The month name is localized using the app's language code, not the device locale.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", new Locale(AppSettings2.getLanguageCode(context)));

        // date is never reassigned, so the check below depends only on the message count.
        String date = "";
        emptyView.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);

        final HashSet<String> formattedDates = new HashSet<String>();
        if (messages.size() == 0 && TextUtils.isEmpty(date)) {
            // just set date when no messages and request
            chatList.add(dateFormat.format(new Date()));
        }

        for (Object item : messages) {
            ChatMessage msg = ((ChatMessage) item);
            final String formattedDate = dateFormat.format(msg.sent);
            // The set keeps each formatted day to one header. For example, messages from 05 March,
            // 05 March and 04 March produce "05 March", msg, msg, "04 March", msg. The format has
            // no year, so the same day and month in different years share a header.
            if (!formattedDates.contains(formattedDate)) {
                chatList.add(formattedDate);
                formattedDates.add(formattedDate);
            }
            chatList.add(msg);
        }
        // Drops the today header added above for an empty list, so the adapter receives nothing
        // while the empty view is visible.
        if (messages.size() == 0) {
            chatList.clear();
        }
        // The list mixes String headers and ChatMessage items, and the adapter must handle both
        // types.
        MultiViewListAdapter adapter = new MultiViewListAdapter(this, chatList, 2);
        listView.setAdapter(adapter);
        // The click listener is given the adapter so it can resolve which item was clicked.
        listView.setOnItemClickListener(new ListItemClicker(this, 0, adapter));
    }
}
