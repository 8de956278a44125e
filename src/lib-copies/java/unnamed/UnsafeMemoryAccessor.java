/*
 * Reads and writes primitives at an offset in a target object through sun.misc.Unsafe. Byte and
 * boolean accesses go through UnsafeAccess helpers chosen by its isBigEndian flag. Floats and
 * doubles travel as their raw int and long bit patterns. Getters take the offset before the
 * target, and setters take the target before the offset.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    @Override
    public final void putByte(Object target, long offset, byte b) {
        if (UnsafeAccess.isBigEndian) {
            UnsafeAccess.putByteBigEndian(target, offset, b);
        } else {
            UnsafeAccess.putByteLittleEndian(target, offset, b);
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        return UnsafeAccess.isBigEndian ? UnsafeAccess.getBooleanBigEndian(offset, target) : UnsafeAccess.getBooleanLittleEndian(offset, target);
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        // A boolean is stored as a single byte, with true as 1 and false as 0.
        byte asByte = value ? (byte) 1 : (byte) 0;
        if (UnsafeAccess.isBigEndian) {
            UnsafeAccess.putByteBigEndian(target, offset, asByte);
        } else {
            UnsafeAccess.putByteLittleEndian(target, offset, asByte);
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        // The stored int is reinterpreted, not converted, so bits written by putFloat read back as
        // the same float.
        return Float.intBitsToFloat(((Unsafe) unsafe).getInt(target, offset));
    }

    @Override
    public final void putFloat(Object target, long offset, float f) {
        ((Unsafe) unsafe).putInt(target, offset, Float.floatToIntBits(f));
    }

    @Override
    public final double getDouble(long offset, Object target) {
        return Double.longBitsToDouble(((Unsafe) unsafe).getLong(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double d) {
        ((Unsafe) unsafe).putLong(target, offset, Double.doubleToLongBits(d));
    }

    public UnsafeMemoryAccessor(Object unsafe) {
        super(unsafe);
    }
}
