/*
 * Watches an EditText and, after each insertion, hands the inserted range to EmojiCompat, so that
 * typed emoji become spans drawn with the emoji font.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Turns emoji typed into an EditText into emoji spans, once the emoji font is loaded.
 */
public final class TextWatcherHolder implements TextWatcher {
    public final EditText editText;

    public TextWatcherHolder(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int after) {
        // Does nothing in the layout editor, on deletions (before > after), on text that cannot
        // hold spans, or before EmojiCompat is configured, since get() would throw then.
        if (editText.isInEditMode() || before > after || !(s instanceof Spannable) || !EmojiCompat.isConfigured()) {
            return;
        }
        EmojiCompat emojiCompat = EmojiCompat.get();
        if (emojiCompat.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Only the inserted characters, from start to start + after, are scanned, with no cap
            // on the number of emoji. While the font is still loading, or has failed, the text
            // stays as typed.
            emojiCompat.process(s, start, start + after, Integer.MAX_VALUE, EmojiCompat.REPLACE_STRATEGY_DEFAULT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
