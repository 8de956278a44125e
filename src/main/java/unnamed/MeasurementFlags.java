package unnamed;

/**
 * Flags of the analytics receiver.
 */
public final class MeasurementFlags {
    /** Whether the receiver acts on "triggers available". */
    public static final MeasurementFlag triggerFlag = new MeasurementFlag("measurement.triggers.receiver", Boolean.TRUE);

    private MeasurementFlags() {
    }
}
