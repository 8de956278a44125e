package unnamed;

/**
 * Flags of the analytics uploads.
 */
public final class ConfigFlags {
    /** The HTTP codes after which an upload backs off, separated by commas. */
    public static final MeasurementFlag backoffResponseCodes = new MeasurementFlag("measurement.sgtm.upload.backoff_http_codes", "404,429,503,504");

    private ConfigFlags() {
    }
}
