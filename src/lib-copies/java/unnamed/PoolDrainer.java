/*
 * Reacts to a drain signal: when onChanged gets true, it locks the shared ListHost and walks the
 * pool's item set as turned into a list by BitmapUtils.toList. Each item that is neither complete
 * nor cleared is cleared, then begun again at once or, while the pool is paused, added to the
 * pool's pending set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class PoolDrainer implements OnDrainListener {
    public final PoolState pool;
    public final ListHost lock;

    public PoolDrainer(ListHost lock, PoolState pool) {
        this.lock = lock;
        this.pool = pool;
    }

    @Override // unnamed.OnDrainListener
    public final void onChanged(boolean isDraining) {
        // A false flag does nothing, and the lock is not taken.
        if (isDraining) {
            synchronized (this.lock) {
                PoolState poolState = this.pool;
                ArrayList list = BitmapUtils.toList((Set) poolState.items);
                int size = list.size();
                int i = 0;
                while (i < size) {
                    PooledItem pooledItem = (PooledItem) list.get(i);
                    i++;
                    if (!pooledItem.isComplete() && !pooledItem.isCleared()) {
                        pooledItem.clear();
                        if (!poolState.paused) {
                            pooledItem.begin();
                        } else {
                            ((HashSet) poolState.pending).add(pooledItem);
                        }
                    }
                }
            }
        }
    }
}
