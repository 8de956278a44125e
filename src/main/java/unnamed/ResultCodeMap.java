/*
 * Lookup table sized by StringUtils2.enumValues(10): index 6 maps to 1, index 7 maps to 2, and all
 * other indexes stay 0.
 */
package unnamed;

public abstract class ResultCodeMap
{
	public static final int[] ordinalMap;

	static
	{
		ordinalMap = new int[StringUtils2.enumValues(10).length];
		try
		{
			ResultCodeMap.ordinalMap[6] = 1;
		}
		catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			ResultCodeMap.ordinalMap[7] = 2;
		}
		catch (NoSuchFieldError noSuchFieldError2)
		{
		}
	}
}
