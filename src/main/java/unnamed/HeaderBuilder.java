package unnamed;

import java.util.Map;

/**
 * The headers of an image request being built.
 */
public abstract class HeaderBuilder {
    public Map headers;
}
