package unnamed;

/**
 * Repeats a tap on a programme row once the list has settled.
 */
public final class ProgramClickRunnable implements Runnable {
    public final MultiTypeHolder holder;
    public final int position;
    public final int kind;

    public ProgramClickRunnable(MultiTypeHolder holder, int position, int kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.selectItem(position);
    }
}
