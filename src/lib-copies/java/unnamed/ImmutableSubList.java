/*
 * A read-only window onto a range of another FrozenList that shares the delegate's backing array
 * instead of copying it. Positions are translated by adding this view's offset to the delegate's
 * start. Bounds are checked against this view's length before any shift.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends FrozenList {
   public final FrozenList delegate;
   /**
    * The offset is relative to the delegate's own start in the array, not to the array itself.
    */
   public final transient int offset;
   public final transient int length;

   public ImmutableSubList(FrozenList delegate, int offset, int length) {
      this.delegate = delegate;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final Object[] internalArray() {
      return this.delegate.internalArray();
   }

   @Override
   public final int internalArrayEnd() {
      // For example, delegate start 4, offset 3 and length 5 give an end of 12, exclusive.
      return this.delegate.internalArrayStart() + this.offset + this.length;
   }

   @Override
   public final int internalArrayStart() {
      return this.delegate.internalArrayStart() + this.offset;
   }

   @Override
   public final FrozenList subList(int fromIndex, int toIndex) {
      SystemProperties.checkPositionIndexes(fromIndex, toIndex, this.length);
      FrozenList delegate = this.delegate;
      int offset = this.offset;
      // Slicing goes straight to the delegate, so nested views do not stack: subList(2, 5) on a
      // view with offset 3 becomes delegate.subList(5, 8).
      return delegate.subList(fromIndex + offset, toIndex + offset);
   }

   @Override
   public final Object get(int index) {
      SystemProperties.checkElementIndex(index, this.length);
      FrozenList delegate = this.delegate;
      // Index 0 of this view maps to delegate index offset.
      index += this.offset;
      return delegate.get(index);
   }

   @Override
   public final Iterator iterator() {
      return this.listIterator(0);
   }

   @Override
   public final ListIterator listIterator() {
      return this.listIterator(0);
   }

   @Override
   public final int size() {
      return this.length;
   }
}
