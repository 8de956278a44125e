/*
 * Contract for an object that exposes a value and can test whether another object matches it.
 */
package unnamed;

public interface Filterable {
    Object getValue();

    boolean matches(Object obj);
}
