/*
 * Holds a message with five optional scalar fields (name, code, timestamp, score, ratio) and a
 * repeated list of nested messages of the same type. Presence of each scalar is tracked in
 * bitField0: each setter sets its field's bit, and each clear method drops that bit and restores
 * the default, so the has methods report presence apart from the stored value. The static block
 * builds one shared default instance and passes it to ps2.m, and both newBuilder and o reuse that
 * instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemListMessage extends ps2 {
    private static final ItemListMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 name, 2 code, 4 timestamp, 8 score, 16 ratio.
     */
    private int bitField0;
    private String name = "";
    private String code = "";
    private long timestamp;
    private float score;
    private double ratio;
    /**
     * Starts as ProtoLists.EMPTY_LIST; the add methods replace it through grow whenever it is not
     * flagged mutable, and clearItems resets it to that same shared list.
     */
    private ProtoList items = ProtoLists.EMPTY_LIST;

    static {
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        ps2.m(ItemListMessage.class, itemListMessage);
    }

    public static ItemListMessageBuilder newBuilder() {
        return (ItemListMessageBuilder) DEFAULT_INSTANCE.h();
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final void setName(String str) {
        // getClass on the argument throws NullPointerException for null before any state changes,
        // so a failed call leaves both the bit and the value untouched.
        str.getClass();
        this.bitField0 |= 1;
        this.name = str;
    }

    public final void setCode(String str) {
        str.getClass();
        this.bitField0 |= 2;
        this.code = str;
    }

    public final void clearCode() {
        // -3 is every bit except 2, so only the code presence bit is cleared.
        this.bitField0 &= -3;
        this.code = DEFAULT_INSTANCE.code;
    }

    public final void setTimestamp(long j) {
        this.bitField0 |= 4;
        this.timestamp = j;
    }

    public final void clearTimestamp() {
        this.bitField0 &= -5;
        this.timestamp = 0L;
    }

    public final void setRatio(double d) {
        this.bitField0 |= 16;
        this.ratio = d;
    }

    public final void clearRatio() {
        this.bitField0 &= -17;
        this.ratio = 0.0d;
    }

    public final void addItems(ItemListMessage value) {
        ProtoList protoList = this.items;
        // A list not flagged mutable is replaced via grow with twice its current size, e.g. 3
        // items give 6 and an empty list gives 0, before the add writes to it.
        if (!((MutableProtoList) protoList).mutable) {
            int size = protoList.size();
            this.items = protoList.grow(size + size);
        }
        this.items.add(value);
    }

    public final void addAllItems(ArrayList arrayList) {
        ProtoList protoList = this.items;
        if (!((MutableProtoList) protoList).mutable) {
            int size = protoList.size();
            this.items = protoList.grow(size + size);
        }
        ListHelper.addAll(arrayList, this.items);
    }

    public final void clearItems() {
        this.items = ProtoLists.EMPTY_LIST;
    }

    @Override
    public final Object o(int i) {
        // Dispatches on i - 1: an argument of 1 gives the byte 1, 3 a zt2 built from the default
        // instance, 4 a new empty message, 5 a builder over the default instance, and 6 the
        // default instance itself; 2 and any other value throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new zt2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ItemListMessage.class});
            case 3:
                return new ItemListMessage();
            case 4:
                return new ItemListMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final boolean hasName() {
        return (this.bitField0 & 1) != 0;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasCode() {
        return (this.bitField0 & 2) != 0;
    }

    public final String getCode() {
        return this.code;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 4) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasScore() {
        return (this.bitField0 & 8) != 0;
    }

    public final float getScore() {
        return this.score;
    }

    public final boolean hasRatio() {
        return (this.bitField0 & 16) != 0;
    }

    public final double getRatio() {
        return this.ratio;
    }

    public final List getItemsList() {
        return this.items;
    }
}
