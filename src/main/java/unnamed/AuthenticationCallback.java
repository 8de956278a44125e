package unnamed;

/**
 * Told on the main thread how a login (ProfileSaveTask mode 0) ended.
 */
public interface AuthenticationCallback {
    void onSuccess();

    void onFailure();
}
