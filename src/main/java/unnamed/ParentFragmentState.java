package unnamed;

/**
 * The fragment that owns a fragment manager, seen from that manager: the manager it is itself
 * held in, whose dispatcher also hears of its child fragments.
 */
public interface ParentFragmentState {
    FragmentManagerState getChildManager();
}
