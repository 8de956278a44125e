/*
 * A shared ValueSource that is never valid; its getValue throws IllegalStateException, so callers
 * check isValid first.
 */
package unnamed;

/**
 * The absent ValueSource.
 */
public final class ValueSources {
    public static final ValueSource ABSENT = new ValueSource() {
        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public Object getValue() {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
    };

    private ValueSources() {
    }
}
