package unnamed;

import java.util.Random;

/**
 * A source of randomness.
 */
public abstract class RandomSource extends SeededBase
{
	public abstract Random getRandom();

	public RandomSource()
	{
		// Every subclass passes 0 to SeededBase through this constructor.
		super(0);
	}
}
