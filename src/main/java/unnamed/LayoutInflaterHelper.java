package unnamed;

import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Short helpers shared by the screens: inflating a cell, building texts, filling ContentValues.
 */
public final class LayoutInflaterHelper {
    private LayoutInflaterHelper() {
    }

    /** Inflates the layout with the inflater of the parent's context. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Appends the value and the suffix to the builder and returns its text. */
    public static String buildMessage(Object value, StringBuilder builder, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The three values one after the other. */
    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /** A builder that starts with the text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Puts value under key and returns result, the value of the caller's next column. */
    public static int putAndReturn(long value, ContentValues values, String key, int result) {
        values.put(key, Long.valueOf(value));
        return result;
    }

    /** The item fromEnd places from the end: 1 is the last one. */
    public static Object getFromEnd(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** The kind of a support channel: 1 for "WHATSAPP", 0 for any other (a Telegram chat). */
    public static int parseType(String type) {
        return "WHATSAPP".equals(type) ? 1 : 0;
    }
}
