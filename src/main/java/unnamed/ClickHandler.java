package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Action 0 closes the company search. Action 15 closes target, the map's banners. Action 29
 * applies the chosen visitor filters of target, a VisitorsFragment, and folds them away. Any
 * other value shows a rubricator sheet for the company search's exposition, using a
 * MapSearchListener as its model.
 */
public final class ClickHandler implements View.OnClickListener
{
	public final int action;
	public final FindCompanyFragment fragment;
	public final Object target;

	public ClickHandler(final FindCompanyFragment fragment, final int action)
	{
		this.action = action;
		this.fragment = fragment;
		this.target = fragment;
	}

	public ClickHandler(final int action, final Object target)
	{
		this.action = action;
		this.fragment = null;
		this.target = target;
	}

	@Override
	public void onClick(final View view)
	{
		final FindCompanyFragment fragment = this.fragment;

		switch (action)
		{
			case 0:
				fragment.dismiss();
				break;

			case 15:
				((ExhibitorFragment) target).dismiss();
				break;

			case 29:
			{
				final VisitorsFragment visitors = (VisitorsFragment) target;
				visitors.filtersApplied = true;
				visitors.searchVisitors(visitors.searchText);
				visitors.filterGroup.setVisibility(View.GONE);
				if (visitors.filterMenuItem != null)
				{
					visitors.filterMenuItem.setVisible(true);
				}
				break;
			}

			default:
			{
				final long expoId = fragment.exposition.expoId;
				final MapSearchListener listener =
					new MapSearchListener(fragment);
				final Bundle bundle =
					BundleUtils.withLong(
						expoId,
						"exposition_id"
					);
				final RubricatorsBottomSheet sheet =
					new RubricatorsBottomSheet();

				sheet.rubricatorModel = listener;
				sheet.setArguments(bundle);
				// The sheet is shown on the child fragment manager, so it is bound to this
				// fragment's lifecycle.
				sheet.show(
					fragment.getChildFragmentManager(),
					"mapSearchCompanyRubricatorsDialogFragment"
				);
			}
		}
	}
}
