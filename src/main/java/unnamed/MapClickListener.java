/*
 * Handles clicks for several controls on the exposition map screen with one listener class. The
 * action code chosen at construction decides what a click does: it may open a search or exhibitor
 * dialog, show the route finder, swap or hide the route, reset the web map, or zoom it. Every
 * branch works through the owning fragment's fields and methods.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class MapClickListener implements View.OnClickListener {

    public final int action;
    public final ExpositionMapFragment owner;

    public MapClickListener(ExpositionMapFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        ExpositionMapFragment owner = this.owner;

        // Codes 0 to 9 have their own branches; any other code zooms the web map in.
        switch (action) {
            case 0:
                // Opens ExhibitorFragment as a dialog. The exposition id goes in under
                // "exposition_id", and the owner is set as the callback together with its
                // exposition object.
                Bundle args = BundleUtils.withLong(owner.expoId, "exposition_id");
                ExhibitorFragment mapBannersFragment = new ExhibitorFragment();
                mapBannersFragment.fragmentCallbacks = owner;
                mapBannersFragment.exposition = owner.exposition;
                mapBannersFragment.setArguments(args);
                mapBannersFragment.show(owner.getChildFragmentManager(), "mapFindBannersDialogFragment");
                return;
            case 1:
                // Reuses whatever click handling the navigation button has, instead of repeating
                // it here.
                owner.navigationButton.callOnClick();
                return;
            case 2:
                owner.hideRoute();
                return;
            case 3:
                // Swap the route's start and end points and redraw it.
                PageSchemeInfo oldStartItem = owner.startItem;
                owner.startItem = owner.endItem;
                owner.endItem = oldStartItem;
                owner.drawRoute(owner.startItem, owner.endItem);
                return;
            case 4:
                // Unlike the other dialogs, this reads the id from owner.exposition rather than
                // owner.expoId.
                Bundle args3 = BundleUtils.withLong(owner.exposition.expoId, "exposition_id");
                FindHelpFragment findHelpFragment = new FindHelpFragment();
                findHelpFragment.mapHost = owner;
                findHelpFragment.setArguments(args3);
                findHelpFragment.show(owner.getChildFragmentManager(), "mapSearchCompanyRubricatorsDialogFragment");
                return;
            case 5:
                // Codes 5 and 6 run identical code and open the same company search dialog under
                // the same tag.
                Bundle args2 = BundleUtils.withLong(owner.expoId, "exposition_id");
                FindCompanyFragment findCompanyFragment = new FindCompanyFragment();
                findCompanyFragment.dataSource = owner;
                findCompanyFragment.setArguments(args2);
                findCompanyFragment.show(owner.getChildFragmentManager(), "mapSearchCompanyDialogFragment");
                return;
            case 6:
                Bundle args2b = BundleUtils.withLong(owner.expoId, "exposition_id");
                FindCompanyFragment findCompanyFragment2 = new FindCompanyFragment();
                findCompanyFragment2.dataSource = owner;
                findCompanyFragment2.setArguments(args2b);
                findCompanyFragment2.show(owner.getChildFragmentManager(), "mapSearchCompanyDialogFragment");
                return;
            case 7:
                // Hides the current route and clears both endpoints before the route dialog is
                // shown, so the owner holds no start or end point at that moment.
                owner.hideRoute();
                owner.startItem = null;
                owner.endItem = null;
                owner.showFindRouteDialog();
                return;
            case 8:
                // Sets the initial scale twice, to 2 and then to 25; the later value is the one
                // left in place.
                owner.webView.setInitialScale(2);
                owner.webView.setInitialScale(25);
                // Runs clearRoute() and then clearCompanySelection() in the loaded map page, and
                // then hides the route.
                owner.webView.loadUrl("javascript:(function(){ clearRoute(); })();");
                owner.webView.loadUrl("javascript:(function(){ clearCompanySelection(); })();");
                owner.hideRoute();
                return;
            case 9:
                // Code 9 zooms out.
                owner.webView.zoomOut();
                return;
            default:
                owner.webView.zoomIn();
        }
    }
}
