package unnamed;

/**
 * Hands a screen to the adapter or launcher it made: value is that screen.
 */
public final class ConsensusValue {
    public final int kind;
    public final Object value;

    public ConsensusValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
