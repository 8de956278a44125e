/*
 * Base for lookups that tell a grid how many spans each position takes.
 */
package unnamed;
import androidx.recyclerview.widget.GridLayoutManager;
public abstract class SpanSizeBase extends GridLayoutManager.SpanSizeLookup {}
