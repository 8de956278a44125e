/*
 * Holds one WorkStateListener and prints it as WaiterEB(...) using the listener's own toString.
 */
package unnamed;

public final class WaiterEventWrapper
{
    public final WorkStateListener event;

    public WaiterEventWrapper(WorkStateListener workstatelistener)
    {
        event = workstatelistener;
    }

    public final String toString()
    {
        return (new StringBuilder("WaiterEB(")).append(event).append(")").toString();
    }
}
