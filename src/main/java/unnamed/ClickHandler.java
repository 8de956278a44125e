package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Action 0 opens the fragment's rubricators. Any other value shows a rubricator sheet for the
 * fragment's exposition, using a MapSearchListener as its model.
 */
public final class ClickHandler implements View.OnClickListener
{
	public final int action;
	public final FindCompanyFragment fragment;

	public ClickHandler(final FindCompanyFragment fragment, final int action)
	{
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view)
	{
		final FindCompanyFragment fragment = this.fragment;

		switch (action)
		{
			case 0:
				fragment.openRubricators();
				break;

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
