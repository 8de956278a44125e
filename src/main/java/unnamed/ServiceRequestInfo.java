package unnamed;

/**
 * What a request to the remote analytics service carries about the app.
 */
public abstract class ServiceRequestInfo {
}
