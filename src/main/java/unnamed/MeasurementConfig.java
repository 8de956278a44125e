package unnamed;

/**
 * The analytics configuration: whether a flag is on, for an app id or for all.
 */
public interface MeasurementConfig {
    boolean isEnabled(String appId, MeasurementFlag flag);
}
