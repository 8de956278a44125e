package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.util.Locale;

/**
 * Click handler of single buttons across the app; kind picks the button and the type of target:
 * 2 the bottom bar's central button, 5 show the halls on the map, 6 reload the exposition list,
 * 9 a tapped slide, 13 the ticket barcode, 16 close a map search, 18 a matchmaking time, 20 send
 * the registrations, 22 send a rating, 24 done choosing filters, any other kind a screen's title
 * bar, which goes back.
 */
public final class ScrollClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScrollClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                // The main screen opens the new meet when it sees this result.
                Activity activity = (Activity) this.target;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("create_new_meet", true));
                activity.finish();
                return;
            }
            case 5:
                ((MainActivity) ((ExpoProgramItemsFragment) this.target).getActivity()).openMap(true, -1L, -1L);
                return;
            case 6: {
                ExpositionsActivity activity = (ExpositionsActivity) this.target;
                activity.startService(new Intent(activity, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "RELOAD_DATA"));
                return;
            }
            case 9: {
                InstructionFragment2 fragment = (InstructionFragment2) this.target;
                if (fragment.listener != null && fragment.slideInfo != null) {
                    fragment.listener.onImageSelected(fragment.slideInfo);
                }
                return;
            }
            case 13:
                ((MainMenuAdapter) this.target).mediaProvider.host.openTicket(false);
                return;
            case 16:
                ((FindHelpFragment) this.target).dismiss();
                return;
            case 18: {
                // A booked time opens its appointment; a free one (not a programme item) opens a
                // draft of the user's appointment with the staff member, one step long.
                TimeSlotViewHolder holder = (TimeSlotViewHolder) this.target;
                MatchmakingFragment fragment = (MatchmakingFragment) holder.settings.target;
                TimeSlot slot = fragment.adapter.timeSlots.get(holder.getAdapterPosition());
                Appointment appointment = fragment.adapter.bookings != null ? (Appointment) fragment.adapter.bookings.get(slot.label) : null;
                if (appointment == null && slot.booking == null) {
                    appointment = new Appointment();
                    appointment.userId = fragment.adapter.userId;
                    appointment.userName = fragment.host.getUserFullName();
                    appointment.staffId = fragment.getArguments().getLong("staffId");
                    appointment.eventId = (int) fragment.exposition.expoId;
                    appointment.date = fragment.adapter.date;
                    int end = Integer.parseInt(slot.label.substring(0, 2)) * 60 + Integer.parseInt(slot.label.substring(3, 5)) + fragment.defaultLimit;
                    appointment.startTime = slot.label + ":00";
                    appointment.endTime = String.format(Locale.US, "%02d:%02d:00", end / 60, end % 60);
                }
                if (appointment != null) {
                    AppointmentDialog dialog = new AppointmentDialog();
                    dialog.controller = new AppointmentController(fragment, fragment.context, appointment, 7, false);
                    dialog.show(fragment.getChildFragmentManager(), "AppointmentDialogFM");
                }
                return;
            }
            case 20: {
                MeetsRecyclerAdapter adapter = (MeetsRecyclerAdapter) this.target;
                adapter.context.startService(new Intent(adapter.context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
                return;
            }
            case 22: {
                // The rating and comment are kept on the item; the next upload sends them.
                RatingDialogFragment fragment = (RatingDialogFragment) this.target;
                ProgramItem item = fragment.ratingInfo;
                item.userRating = fragment.rating;
                ContentValues values = new ContentValues();
                values.put("user_rating", fragment.rating);
                values.put("rating_comment", fragment.messageEditText.getText().toString());
                fragment.ratingManager.database.update("ExpoProgramItems", values, "_id = ?", new String[]{String.valueOf(item.id)});
                fragment.context.startService(new Intent(fragment.context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
                fragment.getParentFragmentManager().setFragmentResult("RATING_RESULT", new Bundle());
                fragment.dismiss();
                return;
            }
            case 24:
                ((GroupChipAdapter) this.target).listener.onComplete();
                return;
            default:
                ((Activity) this.target).onBackPressed();
        }
    }
}
