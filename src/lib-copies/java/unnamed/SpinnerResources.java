/*
 * Exposes a static one-element int array named for spinner identifiers.
 */
package unnamed;

public abstract class SpinnerResources {
    public static final int[] spinnerIds = {2130969435};
}
