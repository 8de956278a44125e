/*
 * Runnable that calls refresh(false) on its target when action is 0, and complete() for every
 * other action value.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final int action;
    public final ActionTarget target;

    public CallbackRunnable(ActionTarget target, int action){
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run(){
        switch (action){
            case 0:
                target.refresh(false);
                break;
            default:
                target.complete();
                break;
        }
    }
}
