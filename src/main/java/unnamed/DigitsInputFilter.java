package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a numeric survey answer well formed: kinds 0 and 3 an integer, 1 and 4 a decimal number,
 * 2 and 5 an amount with at most two decimals. An edit that would break the form is refused.
 */
public final class DigitsInputFilter implements InputFilter {
    public final int kind;

    public DigitsInputFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        String pattern;
        switch (this.kind % 3) {
            case 0:
                pattern = "-?\\d*";
                break;
            case 1:
                pattern = "-?\\d*([.,]\\d*)?";
                break;
            default:
                pattern = "\\d*([.,]\\d{0,2})?";
        }
        return result.matches(pattern) ? null : "";
    }
}
