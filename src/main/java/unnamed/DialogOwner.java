package unnamed;

/**
 * A dialog and the object that opened it (host). DialogClickListener's case 2 reaches the
 * exposition list through it to open the support screen.
 */
public final class DialogOwner {
    public final Object host;

    public DialogOwner(Object host) {
        this.host = host;
    }
}
