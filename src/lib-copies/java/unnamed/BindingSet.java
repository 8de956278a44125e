/*
 * Stores inset values in up to nine slots chosen by bit flags and replays them to subclass
 * callbacks. setBinding fills the slots, and applyBindings combines slots 0 and 1 (with context
 * defaults) for onTop, then hands any set optional slots to onStart, onEnd and onCenter.
 */
package unnamed;

public abstract class BindingSet {
    public final id2 context;
    public hs0[] bindings;

    public BindingSet() {
        this(new id2());
    }

    public BindingSet(id2 context) {
        this.context = context;
    }

    public abstract id2 getContext();

    public abstract void onTop(hs0 insets);

    public abstract void onBottom(hs0 insets);

    public void onStart(hs0 insets) {
    }

    public void onEnd(hs0 insets) {
    }

    public void onCenter(hs0 insets) {
    }

    /**
     * Does nothing until setBinding has created the array. Null slots 0 and 1 fall back to
     * context.a.f(1) and context.a.f(2). Null optional slots are skipped.
     */
    public final void applyBindings() {
        if (bindings != null) {
            hs0 topBinding = bindings[0];
            hs0 bottomBinding = bindings[1];
            hs0 bottomInsets = bottomBinding == null ? context.a.f(2) : bottomBinding;
            onTop(hs0.a(topBinding == null ? context.a.f(1) : topBinding, bottomInsets));

            hs0 startBinding = bindings[HashUtil.indexOf(16)];
            if (startBinding != null) {
                onStart(startBinding);
            }

            hs0 endBinding = bindings[HashUtil.indexOf(32)];
            if (endBinding != null) {
                onEnd(endBinding);
            }

            hs0 centerBinding = bindings[HashUtil.indexOf(64)];
            if (centerBinding != null) {
                onCenter(centerBinding);
            }
        }
    }

    /**
     * The loop visits the nine single-bit flags 1, 2, 4 … 256, so type 0x11 writes the same insets
     * into the slots for flags 1 and 16.
     */
    public void setBinding(int type, hs0 insets) {
        if (bindings == null) {
            bindings = new hs0[9];
        }
        for (int i = 1; i <= 256; i <<= 1) {
            if ((type & i) != 0) {
                bindings[HashUtil.indexOf(i)] = insets;
            }
        }
    }
}
