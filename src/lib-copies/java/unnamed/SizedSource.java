/*
 * A SizeProvider that also reports an int count through size.
 */
package unnamed;

public interface SizedSource extends SizeProvider {
  int size();
}
