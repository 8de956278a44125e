package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dranomex.leader.eventreg.MainActivity;

/**
 * What the appointment dialog shows and where its changes go: the appointment, whether the user
 * made it, whether a presentation may be attached, and the host screen to refresh.
 */
public final class AppointmentController {
    public final Object host;
    public final Context context;
    public final Appointment appointment;
    public final int kind;
    public final boolean presentationAllowed;

    public AppointmentController(Object host, Context context, Appointment appointment, int kind, boolean presentationAllowed) {
        this.host = host;
        this.context = context;
        this.appointment = appointment;
        this.kind = kind;
        this.presentationAllowed = presentationAllowed;
    }

    public final Appointment getAppointment() {
        return this.appointment;
    }

    public final boolean isPresentationAllowed(Appointment appointment) {
        return this.presentationAllowed;
    }

    /** The signed-in user made the appointment. */
    public final boolean isOutgoing() {
        return this.appointment.isOwnedBy(AppSettings.getInstance(this.context).userId);
    }

    /** Only the user's own draft can be changed. */
    public final boolean isEditable() {
        return isOutgoing() && this.appointment.isDraft();
    }

    /** Names of incoming appointments open the visitor, which only the main screen can do. */
    public final boolean isUserLinkEnabled() {
        return this.context instanceof MainActivity;
    }

    /** The staff member's name, as given to the matchmaking screen the dialog came from. */
    public final String getStaffName(long staffId) {
        if (this.host instanceof MatchmakingFragment && ((MatchmakingFragment) this.host).getArguments() != null) {
            return ((MatchmakingFragment) this.host).getArguments().getString("staffName", "");
        }
        return "";
    }

    /** The display height less a 25 dp status bar. */
    public final int getAvailableHeight() {
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        return metrics.heightPixels - Math.round(metrics.density * 25);
    }

    /** Reloads the matchmaking grid the appointment was opened from. */
    public final void refresh() {
        if (this.host instanceof MatchmakingFragment) {
            ((MatchmakingFragment) this.host).loadData();
        }
    }
}
