package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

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
