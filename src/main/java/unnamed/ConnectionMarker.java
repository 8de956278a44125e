package unnamed;

/**
 * Marker interface with no members of its own; it only extends BaseMarker.
 */
public interface ConnectionMarker extends BaseMarker {
}
