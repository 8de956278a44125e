/*
 * Abstract serializable value holder that can report whether its value is valid.
 */
package unnamed;

import java.io.Serializable;

public abstract class ValueSource implements Serializable {
    public abstract boolean isValid();

    public abstract Object getValue();
}
