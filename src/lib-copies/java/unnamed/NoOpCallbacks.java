/*
 * A SlideSource whose start, stop and destroy calls all do nothing.
 */
package unnamed;

public final class NoOpCallbacks implements SlideSource {

    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onDestroy() {

    }
}
