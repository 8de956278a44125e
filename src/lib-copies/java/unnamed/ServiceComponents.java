/*
 * Groups an executor, an API client, a payload builder and two database helpers so they travel
 * together as final fields set once by the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ServiceComponents {
  /**
   * Static logger named after TransportRuntime's class, shared by every instance.
   */
  public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

  public final Executor backgroundExecutor;
  public final ApiClient apiClient;
  public final PayloadBuilder config;
  public final LogDatabaseHelper cacheStore;
  public final LogDatabaseHelper fallbackStore;

  public ServiceComponents(
    Executor backgroundExecutor,
    ApiClient apiClient,
    PayloadBuilder config,
    LogDatabaseHelper cacheStore,
    LogDatabaseHelper fallbackStore) {
    this.backgroundExecutor = backgroundExecutor;
    this.apiClient = apiClient;
    this.config = config;
    this.cacheStore = cacheStore;
    this.fallbackStore = fallbackStore;
  }
}
