/*
 * Fixes a code table at 10 entries and passes every layout setting unchanged to CodeTableBase.
 * Indexes up to 8 report an encoded length of 156, and higher ones 155, so index 8 gives 156 and
 * index 9 gives 155.
 */
package unnamed;

public final class ShortCodeTable extends CodeTableBase {
    public ShortCodeTable(boolean useBinarySwitchTo, int binaryShiftStart, int digitShiftStart, int numberTableStart, int mixedShiftStart, int punctuationShiftStart, int mixedTableStart, int punctuationTableStart) {
        super(useBinarySwitchTo, binaryShiftStart, digitShiftStart, numberTableStart, mixedShiftStart, punctuationShiftStart, mixedTableStart, punctuationTableStart);
    }

    @Override
    public final int getTableSize() {
        return 10;
    }

    @Override
    public final int getEncodedLength(int index) {
        return index <= 8 ? 156 : 155;
    }
}
