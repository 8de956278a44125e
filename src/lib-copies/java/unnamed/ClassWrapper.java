/*
 * Wraps a java.lang.Class so that wrappers compare, hash and print by that class, with toString
 * adding a note that Kotlin reflection is not available.
 */
package unnamed;

public final class ClassWrapper implements ClassHolder {
    public final Class javaClass;

    /**
     * javaClass is stored as given; if it is null, equals against another wrapper, hashCode and
     * toString all throw NullPointerException.
     */
    public ClassWrapper(Class javaClass) {
        this.javaClass = javaClass;
    }

    @Override
    public final Class getJavaClass() {
        return javaClass;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ClassWrapper) {
            return javaClass.equals(
                    ((ClassWrapper) object).javaClass);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public final String toString() {
        return javaClass.toString() + " (Kotlin reflection is not available)";
    }
}
