package unnamed;

/**
 * What a printer reply belongs to: the print job's holder, the task and the event id.
 */
public final class ResponseHolder {
    public final Object first;
    public final Object second;
    public final Object third;

    public ResponseHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
