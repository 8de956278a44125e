package unnamed;

/**
 * Host of RegistrationFragment.
 */
public interface RegistrationCallback {

    /** The key of the user's database for DatabaseHelper. */
    String getDatabaseName();

    /** The menu configuration of the current event, or null. */
    EventSettings getMenuConfig();

    void openVisitor(long visitorId);

    /** A registration was saved and nothing is left to show: the host may start the next one. */
    void onRegistrationFinished();

    void onRegistrationSaved(long visitorId);

    AppModule createActivityHandler();
}
