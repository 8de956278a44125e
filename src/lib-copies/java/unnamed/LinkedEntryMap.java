/*
 * A doubly linked list of key/value entries that is searched linearly by key, with head and tail
 * kept so removal can relink from either side. Each iterator it hands out is registered in a weak
 * map, and removal notifies every registered iterator before the entry is unlinked. equals,
 * hashCode and toString all walk the list through such iterators, so each call registers another
 * one.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {
   public LinkedEntry head;
   public LinkedEntry tail;
   /**
    * Keys are held weakly, so iterators that are no longer referenced drop out of the map after
    * garbage collection; the Boolean value is unused.
    */
   public final WeakHashMap<IteratorListener, Boolean> iterators = new WeakHashMap<>();
   public int size = 0;

   public LinkedEntryMap() {
   }

   public LinkedEntry findEntry(Object key) {
      // Lookup is O(n) and returns the first entry whose key equals the argument.
      for (LinkedEntry entry = this.head; entry != null; entry = entry.next) {
         if (entry.key.equals(key)) {
            return entry;
         }
      }

      return null;
   }

   public Object remove(Object key) {
      LinkedEntry entry = this.findEntry(key);
      if (entry == null) {
         return null;
      } else {
         // Only the count and the links change; a missing key returns null and leaves everything
         // untouched.
         --this.size;
         WeakHashMap<IteratorListener, Boolean> iterators = this.iterators;
         if (!iterators.isEmpty()) {
            for (IteratorListener listener : iterators.keySet()) {
               // Listeners run before unlinking, so they can still read the entry's prev and next
               // to move past it.
               listener.onRemove(entry);
            }
         }

         LinkedEntry prev = entry.prev;
         LinkedEntry next = entry.next;
         if (prev != null) {
            prev.next = next;
         } else {
            // Removing the first entry moves head to its successor, and likewise tail below.
            this.head = next;
         }

         next = entry.next;
         if (next != null) {
            next.prev = prev;
         } else {
            this.tail = prev;
         }

         // Clearing the links detaches the entry fully, so it cannot keep the rest of the list
         // reachable.
         entry.next = null;
         entry.prev = null;
         return entry.value;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof LinkedEntryMap)) {
         return false;
      } else {
         LinkedEntryMap map = (LinkedEntryMap) other;
         // Sizes are compared first as a cheap reject, then entries pairwise in order, so the same
         // pairs in a different order are not equal.
         if (this.size != map.size) {
            return false;
         } else {
            Iterator iterator = this.iterator();
            Iterator otherIterator = map.iterator();

            while (iterator.hasNext() && otherIterator.hasNext()) {
               Map.Entry entry = (Map.Entry) iterator.next();
               Object otherEntry = otherIterator.next();
               if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                  return false;
               }
            }

            return !iterator.hasNext() && !otherIterator.hasNext();
         }
      }
   }

   @Override
   public final int hashCode() {
      Iterator iterator = this.iterator();

      int hash;
      Map.Entry entry;
      // The result is the sum of the entry hashes, matching the Map hash convention.
      for (hash = 0; iterator.hasNext(); hash += entry.hashCode()) {
         entry = (Map.Entry) iterator.next();
      }

      return hash;
   }

   @Override
   public final Iterator iterator() {
      LinkedEntryIterator iterator = new LinkedEntryIterator(this.head, this.tail, 0);
      this.iterators.put(iterator, Boolean.FALSE);
      return iterator;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("[");
      Iterator iterator = this.iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         builder.append(entry.toString());
         if (iterator.hasNext()) {
            builder.append(", ");
         }
      }

      return builder.append("]").toString();
   }
}
