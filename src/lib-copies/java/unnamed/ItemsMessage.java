/*
 * A message type with one list field, which starts empty, and a shared default instance created
 * once in the static block.
 */
package unnamed;

public final class ItemsMessage extends ps2 {
    private static final ItemsMessage DEFAULT_INSTANCE;
    private ProtoList items_;

    static {
        ItemsMessage instance = new ItemsMessage();
        DEFAULT_INSTANCE = instance;
        m(ItemsMessage.class, instance);
    }

    public ItemsMessage() {
        this.items_ = ProtoArrayList.EMPTY;
    }

    @Override
    public Object o(int method) {
        // Requests 1, 3, 4, 5 and 6 return, in order, the byte 1, a zt2 over the default instance,
        // a fresh message, a builder and the default instance. Request 2 and any other value
        // throw.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {""};
                ItemsMessage instance = DEFAULT_INSTANCE;
                return new zt2(instance, "", objects);
            case 3:
                return new ItemsMessage();
            case 4:
                return new ItemsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
