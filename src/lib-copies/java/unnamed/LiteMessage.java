/*
 * Wraps an fu2 instance in fieldSet and adds a static encoder for one field value, a freeze step,
 * copying and equality. writeField writes a tag made of the field number and the type's k, then
 * picks the value encoding from the type's ordinal. makeImmutable calls g() on every ps2 value in
 * the set, and it freezes the set's two maps only when the set is empty. equals and hashCode both
 * defer to fieldSet, so they stay consistent.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class LiteMessage {
    public static final int defaultValue;
    public boolean initialized;
    public final fu2 fieldSet;

    static {
        defaultValue = 0;
        new LiteMessage(0);
    }

    public LiteMessage() {
        this.fieldSet = new fu2();
    }

    public LiteMessage(int i) {
        this.fieldSet = new fu2();
        makeImmutable();
        makeImmutable();
    }

    /**
     * A group has no length prefix: the group writes its own body between two tags for the same
     * number, the first with 3 and the last with 4.
     */
    public static void writeField(ur2 output, ev2 fieldType, int number, Object value) throws pp0 {
        if (fieldType == ev2.GROUP) {
            hr2 group = (hr2) value;
            Charset charset = xs2.a;
            output.c(number, 3);
            ((ps2) group).d(output);
            output.c(number, 4);
            return;
        }
        output.c(number, fieldType.k);
        gv2 javaType = gv2.INT;
        // Cases follow ev2's declaration order, so reordering its constants would change the
        // encoding.
        switch (fieldType.ordinal()) {
            case 0:
                // Floating values are written as raw bit patterns: 64 bits for case 0 and 32 for
                // case 1, with NaN payloads kept.
                output.o(Double.doubleToRawLongBits(((Double) value).doubleValue()));
                return;
            case 1:
                output.m(Float.floatToRawIntBits(((Float) value).floatValue()));
                return;
            case 2:
                output.n(((Long) value).longValue());
                return;
            case 3:
                output.n(((Long) value).longValue());
                return;
            case 4:
                output.k(((Integer) value).intValue());
                return;
            case 5:
                output.o(((Long) value).longValue());
                return;
            case 6:
                output.m(((Integer) value).intValue());
                return;
            case 7:
                output.j(((Boolean) value).booleanValue() ? (byte) 1 : (byte) 0);
                return;
            case 8:
                if (value instanceof rr2) {
                    output.i((rr2) value);
                    return;
                } else {
                    output.q((String) value);
                    return;
                }
            case 9:
                ((ps2) ((hr2) value)).d(output);
                return;
            case 10:
                ps2 message = (ps2) ((hr2) value);
                // The length from k() is written before the body, so it must match the bytes that
                // d() then writes.
                output.l(message.k());
                message.d(output);
                return;
            case 11:
                if (value instanceof rr2) {
                    output.i((rr2) value);
                    return;
                } else {
                    byte[] bArr = (byte[]) value;
                    int length = bArr.length;
                    output.l(length);
                    output.p(length, bArr);
                    return;
                }
            case 12:
                output.l(((Integer) value).intValue());
                return;
            case 13:
                if (value instanceof ss2) {
                    output.k(((ss2) value).a());
                    return;
                } else {
                    output.k(((Integer) value).intValue());
                    return;
                }
            case 14:
                output.m(((Integer) value).intValue());
                return;
            case 15:
                output.o(((Long) value).longValue());
                return;
            case 16:
                int intValue = ((Integer) value).intValue();
                // Zigzag maps signed to unsigned so that small negatives stay small: 0→0, -1→1,
                // 1→2, -2→3. For -1, (-1 >> 31) is all ones and -1 + -1 is -2, and their XOR is 1.
                output.l((intValue >> 31) ^ (intValue + intValue));
                return;
            case 17:
                long longValue = ((Long) value).longValue();
                output.n((longValue >> 63) ^ (longValue + longValue));
                return;
            default:
                return;
        }
    }

    /**
     * initialized makes later calls return at once, but it is set only at the end, so a call that
     * leaves through cn1.a() runs again next time.
     */
    public final void makeImmutable() {
        if (this.initialized) {
            return;
        }
        fu2 fieldSet = this.fieldSet;
        int i = fieldSet.k;
        for (int i2 = 0; i2 < i; i2++) {
            Object obj = fieldSet.a(i2).k;
            if (obj instanceof ps2) {
                ((ps2) obj).g();
            }
        }
        Iterator it = fieldSet.b().iterator();
        while (it.hasNext()) {
            Object value = ((Map.Entry) it.next()).getValue();
            if (value instanceof ps2) {
                ((ps2) value).g();
            }
        }
        // If the set is not frozen and holds any entry, either in the array part (k > 0) or in
        // b(), control goes to cn1.a() and returns without freezing or setting initialized.
        if (!fieldSet.m) {
            if (fieldSet.k <= 0) {
                Iterator it2 = fieldSet.b().iterator();
                if (it2.hasNext()) {
                    ((Map.Entry) it2.next()).getKey().getClass();
                    cn1.a();
                    return;
                }
            } else {
                fieldSet.a(0).j.getClass();
                cn1.a();
                return;
            }
        }
        if (!fieldSet.m) {
            // An empty map becomes Collections.emptyMap(); any other becomes an unmodifiable view
            // of the same map.
            fieldSet.l = fieldSet.l.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fieldSet.l);
            fieldSet.o = fieldSet.o.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fieldSet.o);
            fieldSet.m = true;
        }
        this.initialized = true;
    }

    @Override
    public final Object clone() {
        // Only an empty set yields a copy, which is this new empty instance. With entries, a null
        // key in the first b() entry throws NullPointerException; otherwise cn1.a() is called and
        // null is returned.
        LiteMessage liteMessage = new LiteMessage();
        fu2 fieldSet = this.fieldSet;
        if (fieldSet.k <= 0) {
            Iterator it = fieldSet.b().iterator();
            if (!it.hasNext()) {
                return liteMessage;
            }
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            cn1.a();
            return null;
        }
        fieldSet.a(0).j.getClass();
        cn1.a();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiteMessage)) {
            return false;
        }
        LiteMessage liteMessage = (LiteMessage) obj;
        return this.fieldSet.equals(liteMessage.fieldSet);
    }

    @Override
    public final int hashCode() {
        return this.fieldSet.hashCode();
    }
}
