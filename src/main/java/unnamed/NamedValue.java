/*
 * Immutable name and value pair; the constructor rejects a null name with NullPointerException,
 * while value may be null.
 */
package unnamed;

public final class NamedValue {
    public final String name;
    public final String value;
    
    public NamedValue(String name, String value) {
        if (name == null) {
            throw new NullPointerException();
        }
        
        this.name = name;
        this.value = value;
    }
}
