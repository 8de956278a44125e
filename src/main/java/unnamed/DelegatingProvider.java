package unnamed;

public final class DelegatingProvider implements Supplier {

    public static final ErrorLogger LOGGER = new ErrorLogger(28);
    public static final DispatchHelper HELPER = new DispatchHelper(5);

    public volatile Supplier delegate;
    public ErrorLogger logger;

    @Override
    public final Object get() {
        // Reads the volatile delegate on every call, so a replaced delegate takes effect
        // immediately.
        return delegate.get();
    }
}
