package unnamed;

/**
 * The document of a programme item (ExpositionDao2.findById): its row id and the link it opens.
 */
public final class DataRecord {
    public long id;
    public String path;
}
