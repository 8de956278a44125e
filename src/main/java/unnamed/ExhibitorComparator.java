package unnamed;

import java.util.Comparator;

/**
 * Orders exhibitors (PageSchemeInfo rows with their company) by the company's name in the chosen
 * language, ignoring case.
 */
public final class ExhibitorComparator implements Comparator<Object> {
    public final AppSettings2 settings;

    public ExhibitorComparator(FavoritesFragment fragment, AppSettings2 settings) {
        this.settings = settings;
    }

    @Override
    public final int compare(Object first, Object second) {
        String firstName = ((PageSchemeInfo) first).scheme.getName(this.settings);
        String secondName = ((PageSchemeInfo) second).scheme.getName(this.settings);
        return String.valueOf(firstName).compareToIgnoreCase(String.valueOf(secondName));
    }
}
