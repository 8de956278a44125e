/*
 * A RecyclerView adapter that shows a summary header row followed by one row per meet record.
 * Position 0 binds the three public counters and a send button. Every later position maps to meets
 * index position minus 1 and fills the visitor name, company, post, status badge and date lines
 * from a ConfigRecord. Callers set the counters and labelsById directly before the rows are bound.
 * Both row types use MeetViewHolder, so one holder class carries the fields of both layouts.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import androidx.core.content.ContextCompat;

public final class MeetsRecyclerAdapter extends RecyclerAdapter {
    /**
     * The caller's list is kept by reference, so items the caller adds or removes change
     * getItemCount and binding directly.
     */
    public final ArrayList meets;
    public final Context context;
    public final boolean isExhibitor;
    /**
     * Four status texts are loaded in resource order. Index 0 is used when a meet has no
     * timestamp, and otherwise index maxCount minus 1 is used, so maxCount must be 1 to 4.
     */
    public final String[] statusTexts;

    /**
     * The three header counters are read only when row 0 is bound; nothing in this class updates
     * them.
     */
    public int totalRegistrations = 0;
    public int notSentCount = 0;
    public int sentCount = 0;

    public MeetListener listener;
    public TaskRunnable2 dialog;
    /**
     * Keys are looked up as Long.valueOf(sortOrder), so the map needs Long keys; an Integer key
     * with the same value would not match.
     */
    public HashMap labelsById = null;

    public MeetsRecyclerAdapter(Context context1, ArrayList arrayList, boolean isExhibitor1) {
        context = context1;
        meets = arrayList;
        isExhibitor = isExhibitor1;
        statusTexts = new String[]{
                context.getResources().getString(R.string.sg_journal_status_1),
                context.getResources().getString(R.string.sg_journal_status_2),
                context.getResources().getString(R.string.sg_journal_status_3),
                context.getResources().getString(R.string.sg_journal_status_4) };
    }

    // One extra row for the summary header
    @Override
    public final int getItemCount() {
        return meets.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the header and type 1 is a meet row; onCreateViewHolder picks the layout from
        // these two values.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int position) {

        MeetViewHolder meetViewHolder = (MeetViewHolder) viewHolderBase;
        // Both the header check and the list offset use the position argument.
        int adapterPosition = position;
        // Note the naming: event holds the eventDate view and event1 holds the event view.
        TextView meetDate = meetViewHolder.meetDate, visitorName = meetViewHolder.visitorName, visitorCompany = meetViewHolder.visitorCompany, visitorPost = meetViewHolder.visitorPost, visitorStatus = meetViewHolder.visitorStatus, visit = meetViewHolder.visit, event = meetViewHolder.eventDate, event1 = meetViewHolder.event;
        Context context1 = context;
        if(adapterPosition == 0){
            // Each format string takes one integer. Locale.US keeps the digits in ASCII form.
            meetViewHolder.line1.setText(String.format(Locale.US, context1.getResources().getString(R.string.sg_total_registrations), (Object[]) new Integer[] { totalRegistrations }));
            meetViewHolder.line2.setText(String.format(Locale.US, context1.getResources().getString(R.string.sg_sent_registrations), (Object[]) new Integer[] { sentCount }));
            meetViewHolder.line3.setText(String.format(Locale.US, context1.getResources().getString(R.string.sg_not_sent_registrations), (Object[]) new Integer[] { notSentCount }));
            // A new listener is built on every header bind, with code 20 and this adapter.
            meetViewHolder.sendButton.setOnClickListener(new ScrollClickListener(20, this));
            return;
        }
        // Shifts past the header, so adapter position 3 reads meets index 2. The position and
        // record are stored in the holder, which is the object given to the row click listener in
        // onCreateViewHolder.
        position = adapterPosition - 1;
        final ConfigRecord meet = (ConfigRecord) meets.get(position);
        meetViewHolder.position = position;
        meetViewHolder.meet = meet;

        // With a prefix, the date is shown as prefix plus the date_format pattern. Without one, a
        // relative string at minute resolution is used, which switches to an absolute date after
        // three days.
        if (meet.prefix != null && meet.prefix.length() != 0) {
            meetDate.setText(meet.prefix + " " + NetworkUtils.format(meet.date, context.getString(R.string.date_format)));
        } else {
            meetDate.setText(String.format(Locale.US, "%s", new Object[] {
                    DateUtils.getRelativeDateTimeString(context, meet.date, DateUtils.MINUTE_IN_MILLIS, DateUtils.DAY_IN_MILLIS * 3, 0)
            }));
        }

        // Only a null label gets the fallback text, and that text depends on isExhibitor. An empty
        // label is kept and hidden below.
        String visitorNameS = meet.label;
        if (visitorNameS == null) {
            if (isExhibitor) {
                visitorNameS = context1.getResources().getString(R.string.dialog_cart_details_not_exhibitor);
            } else {
            visitorNameS = context1.getResources().getString(R.string.barcode_not_recognized);
            }
        }

        // An empty label or a single space hides the name line entirely.
        if (visitorNameS != null && visitorNameS.length() != 0 && !visitorNameS.equals(" ")) {
            visitorName.setVisibility(View.VISIBLE);
            visitorName.setText(visitorNameS);
        } else {
            visitorName.setVisibility(View.GONE);
        }

        // The record's url fills the company line and its iconUrl fills the post line.
        if (meet.url != null && meet.url.length() > 0) {
            visitorCompany.setVisibility(View.VISIBLE);
            visitorCompany.setText(meet.url);
        } else {
            visitorCompany.setVisibility(View.GONE);
        }
        if (meet.iconUrl != null && meet.iconUrl.length() > 0) {
            visitorPost.setVisibility(View.VISIBLE);
            visitorPost.setText(meet.iconUrl);
        } else {
            visitorPost.setVisibility(View.GONE);
        }

    // labelsById must be set before any meet with a positive sortOrder is bound. With sortOrder 0
    // or less, the status text and tint are cleared.
    if (meet.sortOrder > 0) {
        // If sortOrder has no entry in the map, get returns null and the status text is cleared.
        // The tint still comes from VisitorBadge.statusColor.
        visitorStatus.setText((CharSequence) labelsById.get(Long.valueOf(meet.sortOrder)));
        visitorStatus.setBackgroundTintList(ContextCompat.getColorStateList(context1, VisitorBadge.statusColor(meet.sortOrder)));
    } else {
        visitorStatus.setText(null);
        visitorStatus.setBackgroundTintList(null);
    }

    // INVISIBLE rather than GONE keeps the space in the row so the layout does not shift when the
    // date is 0.
    if (meet.date == 0) {
        meetDate.setVisibility(View.INVISIBLE);
        visit.setVisibility(View.INVISIBLE);
    } else {
        meetDate.setVisibility(View.VISIBLE);
        visit.setVisibility(View.VISIBLE);
    }

    if (meet.timestamp == 0) {
        // Without a timestamp, the event line repeats the date text, even when that text was just
        // made invisible, and shows the first status.
        event.setText(meetDate.getText());
        event1.setText(statusTexts[0]);
        return;
    }

        event.setText(String.format(Locale.US, "%s", new Object[] {
                DateUtils.getRelativeDateTimeString(context, meet.timestamp, DateUtils.MINUTE_IN_MILLIS, DateUtils.DAY_IN_MILLIS * 3, 0)
        }));
        // For example, maxCount 2 shows statusTexts[1]. A null maxCount fails when it is unboxed.
        event1.setText(statusTexts[meet.maxCount.intValue() - 1]);
}

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflated = null;
        // Only 0 and 1 come from getItemViewType; any other value leaves inflated null.
        if (viewType == 1) {
            inflated = LayoutInflaterHelper.inflate(viewGroup, R.layout.list_item_meet_sg, viewGroup, false);
        } else if (viewType == 0) {
            inflated = LayoutInflaterHelper.inflate(viewGroup, R.layout.list_item_meets_header_syngenta, viewGroup, false);
        }
        MeetViewHolder viewHolder = new MeetViewHolder(inflated);
        // Every id is looked up for both layouts. findViewById returns null for ids missing from
        // the inflated layout, so some holder fields stay null depending on the row type.
        viewHolder.line1 = (TextView) inflated.findViewById(R.id.line1TextView);
        viewHolder.line2 = (TextView) inflated.findViewById(R.id.line2TextView);
        viewHolder.line3 = (TextView) inflated.findViewById(R.id.line3TextView);
        viewHolder.sendButton = (Button) inflated.findViewById(R.id.sendButton);

        TextView meetsNumberTextView = (TextView) inflated.findViewById(R.id.meetsNumber);
        viewHolder.visitorName = (TextView) inflated.findViewById(R.id.visitorName);
        viewHolder.visitorPost = (TextView) inflated.findViewById(R.id.visitorPost);
        viewHolder.visitorCompany = (TextView) inflated.findViewById(R.id.visitorCompany);
        viewHolder.meetDate = (TextView) inflated.findViewById(R.id.meetDate);
        viewHolder.visitorStatus = (TextView) inflated.findViewById(R.id.visitorStatusTextView);
        viewHolder.visit = (TextView) inflated.findViewById(R.id.visitTextView);
        viewHolder.eventDate = (TextView) inflated.findViewById(R.id.eventDateTextView);
        viewHolder.event = (TextView) inflated.findViewById(R.id.eventTextView);
        // One click listener per holder, with code 10, is attached to header rows as well as meet
        // rows.
        inflated.setOnClickListener(new ActionClickListener3(viewHolder, 10, this));
        return viewHolder;
    }
}
