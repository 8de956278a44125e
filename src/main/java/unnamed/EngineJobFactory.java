package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * What every engine job of the image loader is made with: the four executors a job runs on, the
 * two listeners told of its results, and the pool finished jobs go back to.
 */
public final class EngineJobFactory {
    public GlideExecutor firstProvider;
    public GlideExecutor secondProvider;
    public GlideExecutor thirdProvider;
    public GlideExecutor fourthProvider;
    public DependencyFactory firstFactory;
    public DependencyFactory secondFactory;
    public Pools.Pool configSource;
}
