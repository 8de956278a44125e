package unnamed;

/**
 * Eight settings sections whose ordinals follow declaration order, from 0 to 7.
 */
public enum SettingsSection {
    SECTION1,
    SECTION2,
    SECTION3,
    SECTION4,
    SECTION5,
    SECTION6,
    SECTION_SETTINGS,
    SECTION_OTHER;
}
