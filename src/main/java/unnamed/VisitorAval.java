package unnamed;

/**
 * A visitor's answer to one registration form field (table VisitorAvals).
 */
public final class VisitorAval {
    public long id;
    public long cartId;
    public long anketId;
    public String value;
    public String valueOther;
}
