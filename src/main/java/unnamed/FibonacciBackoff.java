/*
 * Holds a set of retry settings as one immutable value: every field is final and set once by the
 * constructor, and no method here reads or combines them.
 */
package unnamed;

/**
 * The limits and retry rules a connection queue plans its connections by.
 */
public final class FibonacciBackoff {
    public final Scheduler scheduler;
    public final int maxAttempts;
    /**
     * The multiplier is kept as an int numerator and denominator pair rather than a single number;
     * a zero denominator is not checked here.
     */
    public final int multiplierNumerator;
    public final int multiplierDenominator;
    public final int delayMillis;
    public final boolean reuseOlderScheme;
    public final boolean shouldRetryOnError;
    public final ConsensusValue consensus;

    public FibonacciBackoff(Scheduler scheduler, int maxAttempts, int multiplierNumerator, int multiplierDenominator,
                            int delayMillis, boolean reuseOlderScheme, boolean shouldRetryOnError, ConsensusValue consensus) {
        this.scheduler = scheduler;
        this.maxAttempts = maxAttempts;
        this.multiplierNumerator = multiplierNumerator;
        this.multiplierDenominator = multiplierDenominator;
        this.delayMillis = delayMillis;
        this.reuseOlderScheme = reuseOlderScheme;
        this.shouldRetryOnError = shouldRetryOnError;
        this.consensus = consensus;
    }
}
