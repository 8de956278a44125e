/*
 * Abstract Spannable with no members of its own; it leaves the interface methods to subclasses.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableText implements Spannable {
}
