/*
 * Final BasePresenter that adds nothing, so all its behavior is inherited unchanged.
 */
package unnamed;

public final class DefaultPresenter extends BasePresenter {}
