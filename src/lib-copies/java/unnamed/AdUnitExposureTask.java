/*
 * Starts or ends exposure tracking for one ad unit on the owner's exposure client, passing the
 * elapsed time kept by the base event. The mode value picks which of the two calls is made.
 */
package unnamed;

public final class AdUnitExposureTask extends AbstractLifecycleEvent {

  public final int mode;
  public final String adUnitId;
  public final AnalyticsHolder owner;

  public AdUnitExposureTask(AnalyticsHolder owner, String adUnitId, int mode) {
    super(owner, true);
    this.mode = mode;
    this.adUnitId = adUnitId;
    this.owner = owner;
  }

  @Override
  public final void execute() {
    // Only mode 0 begins exposure; any other mode value ends it. The client is null-checked before
    // either call, so a missing client fails here.
    switch (this.mode) {
      case 0:
        AdExposureClient activeClient = this.owner.exposureClient;
        Checks.checkNotNull(activeClient);
        activeClient.beginAdUnitExposure(this.adUnitId, this.elapsedTime);
        break;
      default:
        AdExposureClient activeClient1 = this.owner.exposureClient;
        Checks.checkNotNull(activeClient1);
        activeClient1.endAdUnitExposure(this.adUnitId, this.elapsedTime);
        break;
    }
  }
}
