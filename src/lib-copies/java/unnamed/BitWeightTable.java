package unnamed;

/**
 * For each symbol, the lengths of its 8 runs of equal bits, divided by 17.
 */
public abstract class BitWeightTable {

	public static final float[][] weights = new float[2787][8];

	static {
		for (int i = 0; i < 2787; ++i) {
			int symbol = NetworkUtils.symbols[i];
			int last = symbol & 1;
			for (int j = 0; j < 8; ++j) {
				float value = 0.0F;
				int bit;
				while (true) {
					bit = symbol & 1;
					if (bit != last) {
						break;
					}
					value += 1.0F;
					symbol >>= 1;
				}
				// Runs are stored from last to first. A lowest run of two 1 bits stores 2/17 at
				// index 7.
				weights[i][7 - j] = value / 17.0F;
				last = bit;
			}
		}
	}
}
