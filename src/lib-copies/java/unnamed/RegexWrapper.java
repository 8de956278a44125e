/*
 * Holds either any value (kind 0, from the no-argument constructor) or a compiled Pattern (kind 1,
 * from the String constructor). toString prints the value or the pattern source, and matchAt tries
 * the pattern at one index.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexWrapper implements Serializable {
    public final int kind;
    public Object value;

    public RegexWrapper() {
        this.kind = 0;
    }

    public MatchResult matchAt(String str, int i) {
        str.getClass();
        // Only valid when value is a Pattern. Transparent bounds let lookbehind see text before i,
        // and non-anchoring bounds stop ^ from matching at i unless i is 0. lookingAt requires a
        // match starting exactly at i and otherwise returns null.
        Matcher matcher = ((Pattern) this.value).matcher(str).useAnchoringBounds(false).useTransparentBounds(true).region(i, str.length());
        if (matcher.lookingAt()) {
            return new MatchResult(matcher, str);
        }
        return null;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return String.valueOf(this.value);
            default:
                String obj = ((Pattern) this.value).toString();
                obj.getClass();
                return obj;
        }
    }

    public RegexWrapper(String str) {
        this.kind = 1;
        Pattern compile = Pattern.compile(str);
        compile.getClass();
        this.value = compile;
    }

}
