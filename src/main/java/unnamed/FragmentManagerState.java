package unnamed;

/**
 * What the fragment lifecycle dispatcher reads from its fragment manager: the fragment that owns
 * the manager, the manager's own dispatcher, and the host activity.
 */
public final class FragmentManagerState {
    public ParentFragmentState mParent;
    public MultiTypeHolder mLifecycleCallbacksDispatcher;
    public FragmentHostState mHost;
}
