package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.HashMap;

/**
 * Drops a lifecycle's request manager from the retriever's map when the lifecycle is destroyed.
 */
public final class RequestManagerRemover implements LifecycleListener {
    public final TaggedHolder retriever;
    public final Object lifecycle;

    public RequestManagerRemover(TaggedHolder retriever, Object lifecycle) {
        this.retriever = retriever;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        ((HashMap) retriever.first).remove(lifecycle);
    }
}
