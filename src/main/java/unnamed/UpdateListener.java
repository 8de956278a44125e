package unnamed;

/**
 * Single-method listener; implementations receive the ResultHolder of each update.
 */
public interface UpdateListener {
  void onUpdate(ResultHolder holder);
}
