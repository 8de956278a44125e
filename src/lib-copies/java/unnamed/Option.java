/*
 * A keyed option carrying a value and a DigestUpdater codec. Equality and hash use the key alone,
 * so options with the same key but different values count as equal. of builds an option with the
 * shared default codec.
 */
package unnamed;

import android.text.TextUtils;

public final class Option
{
    public static final SettingsValueProvider DEFAULT_CODEC;
    public final DigestUpdater codec;
    public volatile byte encodedBytes[];
    public final String key;
    public final Object value;

    public Option(String s, Object obj, DigestUpdater digestupdater)
    {
        if(TextUtils.isEmpty(s))
        {
            // A null or empty key is rejected; if Checks.fail returns, throw null still raises
            // NullPointerException.
            Checks.fail("Must not be null or empty");
            throw null;
        }
        key = s;
        value = obj;
        codec = digestupdater;
    }

    /**
     * The value comes first and the key second, the reverse of the constructor.
     */
    public static Option of(Object obj, String s)
    {
        return new Option(s, obj, DEFAULT_CODEC);
    }

    public final boolean equals(Object obj)
    {
        if(!(obj instanceof Option))
            return false;
        return key.equals(((Option)obj).key);
    }

    public final int hashCode()
    {
        return key.hashCode();
    }

    public final String toString()
    {
        return (new StringBuilder("Option{key='")).append(key).append("'}").toString();
    }

    static
    {
        DEFAULT_CODEC = new SettingsValueProvider(0);
    }
}
