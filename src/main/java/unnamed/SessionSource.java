/*
 * Interface that exposes a Session and whether this source is enabled.
 */
package unnamed;

public interface SessionSource {
    Session getSession();

    boolean isEnabled();
}
