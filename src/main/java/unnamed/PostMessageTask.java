package unnamed;

/**
 * Reports a message of the printer port on the port's thread: the text is logged and the code goes
 * to the port's callback.
 */
public final class PostMessageTask implements Runnable {
    public final BluetoothPort owner;
    public final int code;
    public final String text;

    public PostMessageTask(BluetoothPort owner, int code, String text) {
        this.owner = owner;
        this.code = code;
        this.text = text;
    }

    @Override
    public final void run() {
        ErrorLogger.log(this.text);
        if (this.owner.callback != null) {
            this.owner.callback.onStatusChanged(this.code);
        }
    }
}
