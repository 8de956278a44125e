package unnamed;

/**
 * Told of each emoji found in a text; the result is the text with its emoji spans.
 */
public interface EmojiSpanCallback {
    boolean handleEmoji(CharSequence sequence, int start, int end, EmojiInfo info);

    Object getResult();
}
