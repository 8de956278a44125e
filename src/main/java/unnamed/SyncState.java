package unnamed;

public class SyncState {
  public boolean active;
  public String accountName;
  public String token;
  public String email;
  public long startTime;
  public long expiresAt;
  public String deviceId;
  public long localVersion;
  public long remoteVersion;
  public long retryCount = 0L;
  public boolean pending = false;
  public long lastSyncTime = -1L;

  /**
   * Unlike the no-argument constructor, this one leaves the strings null and lastSyncTime at its
   * field default of -1.
   */
  public SyncState(long startTime) {
    this.startTime = startTime;
  }

  /**
   * Every string starts empty rather than null, and startTime is -1.
   */
  public SyncState() {
    lastSyncTime = -1L;
    startTime = -1L;
    active = false;
    accountName = "";
    token = "";
    email = "";
    expiresAt = 0L;
    deviceId = "";
    localVersion = 0L;
    remoteVersion = 0L;
    retryCount = 0L;
    pending = false;
  }
}
