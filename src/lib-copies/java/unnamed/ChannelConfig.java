/*
 * Holds one buffer size, read once at class load from a system property through
 * SystemProperties.getLongInRange.
 */
package unnamed;

public final class ChannelConfig {
  
  public static final ChannelConfig instance = new ChannelConfig();
  
  static {
    DEFAULT_BUFFER = (int) SystemProperties.getLongInRange(64L, 1L, 2147483646L, "kotlinx.coroutines.channels.defaultBuffer");
  }
  
  public static final int DEFAULT_BUFFER;
  
}
