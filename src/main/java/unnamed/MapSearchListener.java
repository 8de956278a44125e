package unnamed;

import java.util.ArrayList;

/**
 * The rubricator filters of the company search (owner) on the map: for the rubricators sheet it
 * reads the map's groups, sets the search's counter, redraws its chips and refilters, for the
 * search it refilters the companies when the chosen chips change.
 */
public final class MapSearchListener implements GroupListener {
    public final Object owner;

    public MapSearchListener(Object owner) {
        this.owner = owner;
    }

    public final String getCacheKey() {
        return ((FindCompanyFragment) this.owner).dataSource.getDatabaseName();
    }

    public final ArrayList getRubricators() {
        return ((FindCompanyFragment) this.owner).dataSource.getRubricators();
    }

    public final ArrayList getGroups() {
        return ((FindCompanyFragment) this.owner).dataSource.getRubricators();
    }

    public final void updateCount(int count) {
        ((FindCompanyFragment) this.owner).setRubricatorsCount(count);
        ((FindCompanyFragment) this.owner).rubricatorsAdapter.notifyDataSetChanged();
        onChanged();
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
