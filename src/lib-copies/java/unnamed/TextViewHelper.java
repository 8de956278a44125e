/*
 * Static pass-throughs that read and write four TextView settings: line-break strategy, compound
 * drawable tint list, compound drawable tint mode and hyphenation frequency. Each getter returns
 * the view's current value, and each setter forwards its argument unchanged.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

public abstract class TextViewHelper {
	public static int getBreakStrategy(TextView textView) {
		return textView.getBreakStrategy();
	}

	public static void setBreakStrategy(TextView textView, int breakStrategy) {
		textView.setBreakStrategy(breakStrategy);
	}

	public static ColorStateList getCompoundDrawableTintList(TextView textView) {
		return textView.getCompoundDrawableTintList();
	}

	public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
		textView.setCompoundDrawableTintList(colorStateList);
	}

	public static PorterDuff.Mode getCompoundDrawableTintMode(TextView textView) {
		return textView.getCompoundDrawableTintMode();
	}

	public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
		textView.setCompoundDrawableTintMode(mode);
	}

	public static int getHyphenationFrequency(TextView textView) {
		return textView.getHyphenationFrequency();
	}

	public static void setHyphenationFrequency(TextView textView, int hyphenationFrequency) {
		textView.setHyphenationFrequency(hyphenationFrequency);
	}
}
