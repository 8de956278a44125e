package unnamed;

import android.net.Uri;

import java.util.Date;

/**
 * A booked meeting slot between a visitor (userId) and a company's staff member (table
 * appointments): its day, start and end times ("HH:mm:ss"), the chosen target and place (both
 * 1-based), the status and an optional presentation file. meetingId is the server's id, 0 until
 * the appointment is sent.
 */
public final class Appointment {
    public long meetingId;
    public long userId;
    public long staffId;
    public Date date;
    /** The presentation file stored on the server. */
    public String presentationPath;
    /** The presentation file the user picked to send with the appointment. */
    public Uri presentationUri;
    public String startTime;
    public String endTime;
    public String userName;
    public int status;
    public int eventId;
    public int target;
    public int place;
    public String sysmsg;
    public String sysmsgEn;
    public String sysmsgLang3;
    public String comments;

    /** Not sent to the server yet. */
    public boolean isDraft() {
        return meetingId <= 0;
    }

    /** The user booked it. */
    public boolean isOwnedBy(long id) {
        return userId == id;
    }

    /** The server's note in the language with this code, falling back to English, then Russian. */
    public String getSystemMessage(String language) {
        if ("ru".equalsIgnoreCase(language)) {
            return sysmsg;
        }
        if (!"en".equalsIgnoreCase(language) && sysmsgLang3 != null && !sysmsgLang3.isEmpty()) {
            return sysmsgLang3;
        }
        return sysmsgEn != null && !sysmsgEn.isEmpty() ? sysmsgEn : sysmsg;
    }
}
