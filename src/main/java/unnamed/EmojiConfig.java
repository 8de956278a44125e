package unnamed;

/**
 * An emoji configuration: the loader of its metadata.
 */
public abstract class EmojiConfig {
    public Object loader;
}
