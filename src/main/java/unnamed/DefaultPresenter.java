package unnamed;

public final class DefaultPresenter extends BasePresenter {}
