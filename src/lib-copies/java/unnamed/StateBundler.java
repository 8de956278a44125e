/*
 * Produces a Bundle for a target chosen by a type code. Type 0 delegates to the mi0's V(). Any
 * other type treats the target as a ka handle and passes the results of its lv1 and vp1 entries to
 * handle.n, each with its key. It then turns handle.l into an array of sc1 key/value pairs for
 * lw.e.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class StateBundler implements vp1 {
    public final int type;
    /**
     * a() casts this to mi0 when type is 0 and to ka otherwise, so a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public StateBundler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Bundle a() {
        sc1[] pairs;
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return ((mi0) obj).V();
            default:
                ka handle = (ka) obj;
                for (Map.Entry entry : (Set<Map.Entry>) i11.S((LinkedHashMap) handle.o).entrySet()) {
                    // The value goes first and the key second.
                    handle.n(((lv1) entry.getValue()).e(), (String) entry.getKey());
                }
                for (Map.Entry entry2 : (Set<Map.Entry>) i11.S((LinkedHashMap) handle.m).entrySet()) {
                    // Nested vp1 entries contribute their own a() Bundle in the same way.
                    handle.n(((vp1) entry2.getValue()).a(), (String) entry2.getKey());
                }
                // handle.l is read only after both loops have run.
                LinkedHashMap linkedHashMap = (LinkedHashMap) handle.l;
                if (linkedHashMap.isEmpty()) {
                    // An empty map gives a zero-length array, so lw.e receives no pairs.
                    pairs = new sc1[0];
                } else {
                    ArrayList arrayList = new ArrayList(linkedHashMap.size());
                    for (Map.Entry entry3 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        String str = (String) entry3.getKey();
                        Object value = entry3.getValue();
                        // Pairs keep the LinkedHashMap's insertion order.
                        arrayList.add(new sc1(str, value));
                    }
                    pairs = (sc1[]) arrayList.toArray(new sc1[0]);
                }
                return lw.e(Arrays.copyOf(pairs, pairs.length));
        }
    }
}
