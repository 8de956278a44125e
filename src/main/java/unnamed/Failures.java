package unnamed;

/**
 * Throws the standard exceptions for a broken precondition.
 */
public final class Failures {
    private Failures() {
    }

    /** Throws IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IOException for a value of a type the caller cannot take: message, then the value. */
    public static void unexpectedType(Object value, String message) throws java.io.IOException {
        throw new java.io.IOException(message + value);
    }

    /**
     * Rethrows the errors no caller should catch: virtual machine errors, thread death and
     * linkage errors.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
