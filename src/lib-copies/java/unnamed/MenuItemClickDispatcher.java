/*
 * Handles menu item clicks in one of two modes fixed at construction. Mode 0 invokes a reflected
 * method on a receiver, passing the clicked item. Mode 1 forwards a wrapped item to another
 * listener.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickDispatcher implements MenuItem.OnMenuItemClickListener {
    /**
     * Parameter list of a method that takes a single MenuItem.
     */
    public static final Class[] ITEM_PARAM_TYPES = new Class[]{MenuItem.class};
    public final int mode;
    public Object target;
    public Object receiver;

    public MenuItemClickDispatcher(ItemWrapper target, MenuItem.OnMenuItemClickListener receiver) {
        this.mode = 1;
        this.target = target;
        this.receiver = receiver;
    }

    public MenuItemClickDispatcher() {
        // target and receiver stay null here and must be set to a Method and its receiver before a
        // click arrives.
        this.mode = 0;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch(this.mode) {
            case 0:
                // Reflective handler: target holds the method, receiver the object it is invoked on
                Object receiver = this.receiver;
                Method method = (Method) this.target;
                try {
                    // A method returning boolean decides the result; any other return type counts
                    // as handled.
                    if (method.getReturnType() == Boolean.TYPE) {
                        Object result = method.invoke(receiver, item);
                        return ((Boolean)result).booleanValue();
                    } else {
                        method.invoke(receiver, item);
                        return true;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return false;
                }
            default:
                return ((MenuItem.OnMenuItemClickListener)this.receiver).onMenuItemClick(((ItemWrapper)this.target).wrapMenuItem(item));
        }
    }
}
