package unnamed;

/**
 * A cell of the matchmaking grid: a free time ("HH:mm") or a programme item of the day.
 */
public final class TimeSlot {
    public final String label;
    public final ProgramItem booking;

    public TimeSlot(String label) {
        this(label, null);
    }

    public TimeSlot(String label, ProgramItem booking) {
        this.label = label;
        this.booking = booking;
    }
}
