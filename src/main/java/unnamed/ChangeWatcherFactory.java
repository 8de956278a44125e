package unnamed;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * Makes the editable text of emoji EditTexts: a builder that keeps the layout's change watcher
 * informed of emoji spans, or a plain editable when that watcher class is not found.
 */
public final class ChangeWatcherFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile ChangeWatcherFactory instance;
    public static Class<?> changeWatcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        if (changeWatcherClass != null) {
            return SpannableBuilder.create(changeWatcherClass, source);
        }
        return super.newEditable(source);
    }
}
