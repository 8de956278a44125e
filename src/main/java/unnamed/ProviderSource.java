/*
 * Supplies a ModelResult through its single getProvider method.
 */
package unnamed;

public interface ProviderSource
{
	ModelResult getProvider();
}
