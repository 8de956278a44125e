package unnamed;

/**
 * A meet (table ManagerMeets): localId is the local row, meetId the server's id, cartGuid the
 * visitor's cart.
 */
public class SyncState {
  public boolean inUpdate;
  public String otherManager;
  public String status;
  public String cartGuid;
  public long meetId;
  public long companyId;
  public String meetNum;
  public long expoId;
  public long date;
  public long trash = 0L;
  public boolean createdLocal = false;
  public long localId = -1L;

  /**
   * Unlike the no-argument constructor, this one leaves the strings null and localId at its
   * field default of -1.
   */
  public SyncState(long meetId) {
    this.meetId = meetId;
  }

  /**
   * Every string starts empty rather than null, and meetId is -1.
   */
  public SyncState() {
    localId = -1L;
    meetId = -1L;
    inUpdate = false;
    otherManager = "";
    status = "";
    cartGuid = "";
    companyId = 0L;
    meetNum = "";
    expoId = 0L;
    date = 0L;
    trash = 0L;
    createdLocal = false;
  }
}
