package unnamed;

/**
 * Something that can be made active.
 */
public interface ViewStateHolder {
    void setActive(boolean active);
}
