package unnamed;

/**
 * The chip listener of the map's rubricators sheet (kind 29): the sheet reads the chosen chips
 * when its apply button is pressed (ItemCountClickListener 1), so a change of the choice and the
 * end of choosing need nothing more here.
 */
public final class Base64Encoder implements GroupListener {
    public final int kind;

    public Base64Encoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged() {
    }

    @Override
    public final void onComplete() {
    }
}
