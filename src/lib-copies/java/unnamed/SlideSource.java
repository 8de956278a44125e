/*
 * Interface that adds no members of its own to BaseSource.
 */
package unnamed;

public interface SlideSource extends BaseSource {
}
