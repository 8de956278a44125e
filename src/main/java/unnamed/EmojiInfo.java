package unnamed;

import androidx.emoji2.text.EmojiMetadata;

/**
 * An emoji found in a text: its metadata, and flags of how it is drawn (bit 4: the system draws it).
 */
public final class EmojiInfo {
    public int flags;
    public EmojiMetadata metadata;
}
