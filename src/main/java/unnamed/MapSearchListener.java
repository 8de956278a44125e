package unnamed;

import java.util.ArrayList;

/**
 * The rubricator filters of the map: for the rubricators sheet it reads and counts the map's
 * groups, for the company search it refilters the companies when the chosen chips change.
 */
public final class MapSearchListener implements GroupListener {
    public final Object owner;

    public MapSearchListener(Object owner) {
        this.owner = owner;
    }

    public final String getCacheKey() {
        return ((MapFragmentHost) this.owner).getDatabaseName();
    }

    public final ArrayList getRubricators() {
        return ((MapFragmentHost) this.owner).getRubricators();
    }

    public final ArrayList getGroups() {
        return ((MapFragmentHost) this.owner).getRubricators();
    }

    public final void updateCount(int count) {
        ((MapFragmentHost) this.owner).setRubricatorsCount(count);
    }

    @Override
    public final void onChanged() {
        if (this.owner instanceof FindCompanyFragment) {
            ((FindCompanyFragment) this.owner).companiesAdapter.applyFilter();
        }
    }

    @Override
    public final void onComplete() {
    }
}
