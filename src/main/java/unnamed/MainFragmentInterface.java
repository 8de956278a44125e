package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * What the content fragments ask of the screen hosting them (MainActivity and the single-purpose
 * screens): the user's database and session, the event and its menu, the host's bars and
 * navigation.
 */
public interface MainFragmentInterface {

    /** The key of the user's database for DatabaseHelper. */
    String getDatabaseName();

    String getUserFullName();

    String getSubtitle();

    EventConfig getExposition();

    long getCurrentUser();

    void setSearchVisible(boolean visible);

    void setSubtitle(String subtitle);

    void openRegistration(String externalCode);

    void selectBottomItem(MenuItem3 item);

    void openVisitors(long visitorPosition);

    void disableSyncOnResume();

    void showFragment(boolean strict, MenuItem3 type);

    void openMapForObjects(boolean showLayoutFirst, PageSchemeInfo info1, PageSchemeInfo info2, PageSchemeInfo info3);

    void openFragment(Fragment fragment);

    void onMenuEvent(ExpoImage image);

    ArrayList getFragmentList();

    boolean isGuest();

    /** The menu configuration of the current event. */
    EventSettings getMenuConfig();
}
