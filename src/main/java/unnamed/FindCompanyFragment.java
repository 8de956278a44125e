/*
 * Shows an exposition's exhibitors in a bottom-sheet dialog, with a row of selected rubricator
 * chips that filter the list. onAttach opens the database named by dataSource, so dataSource must
 * be assigned before the fragment attaches, and onDetach clears it along with the context.
 * onViewCreated reads the exposition id from the arguments, loads the exposition, its rubricator
 * tree and its exhibitors, then binds both recycler views to the selected-rubricator list taken
 * from dataSource. The selected total drives the counter button and whether the filter is applied
 * at once.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FindCompanyFragment extends BaseDialogFragment 
{
	public RecyclerView companiesRecyclerView;
    public RecyclerView rubricatorsRecyclerView;

    public Context context;
    public MapFragmentHost dataSource;
    public ImageButton closeButton;
    public DatabaseHelper dbHelper;
    public Button rubricatorsButton;
    public Button rubricatorsCounterButton;
    public EventConfig exposition;
    public EditText searchEditText;

    public GroupChipAdapter rubricatorsAdapter;
    public View emptyView;
	public ExhibitorsAdapter companiesAdapter;
	
	public View rootView;

	@Override
	public final void onAttach(Context context) 
	{
		super.onAttach(context);

		this.context = context;

		try
		{
			// Only ClassCastException is caught, so a null dataSource or a failing database lookup
			// propagates out of onAttach.
			dbHelper = DatabaseHelper.getInstance(context, dataSource.getDatabaseName());

			AppSettings2.getInstance(FindCompanyFragment.this.context);
		}
		catch (ClassCastException e)
		{
			ErrorLogger.log(context.toString() + " must implement MainFragmentInterface");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    // Inflate the layout for this fragment
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_find_company, container, false);

		// The view is cached, so after the view is destroyed and recreated the same widgets come
		// back and onViewCreated runs on them again.
		return rootView;
	}

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Once these are cleared, getAvailableHeight lands in its catch and returns 100.
        context = null;
        dataSource = null;
    }
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		item.getItemId();
		// Returning false leaves every menu item to other handlers.
		return false;
	}

    @Override
    public final void onStart()
    {
        super.onStart();
    }
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
  {

        closeButton = (ImageButton) view.findViewById(R.id.closeButton);
        companiesRecyclerView = (RecyclerView) view.findViewById(R.id.companiesRecyclerView);
        rubricatorsRecyclerView = (RecyclerView) view.findViewById(R.id.rubricatorsRecyclerView);

        searchEditText = (EditText) view.findViewById(R.id.searchEditText);
        rubricatorsButton = (Button) view.findViewById(R.id.rubricatorsButton);
        rubricatorsCounterButton = (Button) view.findViewById(R.id.rubricatorsCounterButton);

        // Removing first keeps a single registration when onViewCreated runs again on the cached
        // view.
        searchEditText.removeTextChangedListener(searchTextWatcher);
        searchEditText.addTextChangedListener(searchTextWatcher);
        closeButton.setOnClickListener(new ClickHandler(this, 0));

        emptyView = view.findViewById(R.id.empty);

        Bundle bundle = arguments;
        // The expoId reads below need exposition loaded, so this fragment expects arguments
        // carrying exposition_id; Bundle.getLong returns 0 when that key is missing.
        if (bundle != null)
        {
            long expoId = bundle.getLong("exposition_id");
            exposition = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(context).getLanguage2(), 5).getExposition(expoId);
        }

        rubricatorsButton.setOnClickListener(new ClickHandler(this, 1));

        ExpositionDao expositionDao = new ExpositionDao(dbHelper.database, AppSettings2.getInstance(context).getLanguage2());
        AppSettings2.getInstance(context).getLanguage2();
        AppSettings2.getInstance(context).getLanguage2();
        ExpositionDao2 expositionDao2 = new ExpositionDao2(dbHelper.database, 12);

        ArrayList selectedRubricators = dataSource.getRubricators();
        // The secondary part of the rubricator tree is taken as a map and passed, with the
        // hidden-company set, into the exhibitor query.
        HashMap rubricatorData = (HashMap) expositionDao2.getRubricatorTree(exposition.expoId).secondary;
        ArrayList exhibitors = expositionDao.getExhibitors(exposition.expoId, rubricatorData, exposition.getHiddenCompanies(context));

        companiesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Both adapters are given the same list reference obtained from dataSource.
        companiesAdapter = new ExhibitorsAdapter(context, exhibitors, selectedRubricators, new ActionDispatcher(6, FindCompanyFragment.this));
        companiesAdapter.mapMode = true;
        companiesRecyclerView.setAdapter(companiesAdapter);
        companiesRecyclerView.setNestedScrollingEnabled(true);

        rubricatorsRecyclerView.setNestedScrollingEnabled(false);
        rubricatorsAdapter = new GroupChipAdapter(context, selectedRubricators, new MapSearchListener(FindCompanyFragment.this));
        rubricatorsAdapter.collapsed = true;
        rubricatorsAdapter.mapMode = true;
        // One span with orientation 0, which is horizontal, lays the chips out in a single
        // scrolling row.
        rubricatorsRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, 0, false));
        rubricatorsRecyclerView.setAdapter(rubricatorsAdapter);

        // total number of selected rubricators over all groups
        int count = 0;
        // count1 is added after each body runs, so the last group is included: groups with 2 and 3
        // selections give count1 2 then count 2, then count1 3 then count 5. A group that throws,
        // such as an element that is not a ChipGroupItem, adds 0.
        for (int i = 0, count1 = 0;  i < dataSource.getRubricators().size(); count = count + count1)
        {
            try
            {
                ChipGroupItem chipGroupItem = (ChipGroupItem) dataSource.getRubricators().get(i);
                count1 = chipGroupItem.selectedItems.size();
                i++;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                count1 = 0;
                i++;
            }
        }
        setRubricatorsCount(count);
        // With nothing selected the exhibitor list is left unfiltered.
        if (count > 0)
        {
            rubricatorsAdapter.notifyDataSetChanged();
            companiesAdapter.applyFilter();
        }

        screenName = "MapFindCompany";
        screenObjectId = exposition.expoId;
	}

    @Override
    public final int getTheme() 
    {
    return R.style.AppBottomSheetDialogThemeWithRoundedCorners;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new ShowListenerSheet(this, 4));
        return dialog;
    }

    public final int getAvailableHeight()
    {
        int titleBarHeight;
        int screenHeight;
        try
        {
            // The fallback bar height is 25 dp in pixels; for example, density 2.0 gives 50.
            int barHeight = Math.round(context.getResources().getDisplayMetrics().density * 25);
            try
            {
                Rect rectangle = new Rect();
                Window window = ((Activity) requireContext()).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                int statusBarHeight = rectangle.top;
                int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                // The measured value replaces the fallback and can be negative, so Math.abs is
                // taken below: a visible frame top of 63 with a content top of 0 gives -63, then
                // 63.
                barHeight = contentViewTop - statusBarHeight;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            titleBarHeight = Math.abs(barHeight);

            // get available height
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) requireContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenHeight = displaymetrics.heightPixels;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure, including a detached context, yields a fixed 100.
            return 100;
        }
        // For example, a display height of 1920 minus a bar of 63 returns 1857.
        return screenHeight - titleBarHeight;
    }

    public final SearchTextWatcher searchTextWatcher = new SearchTextWatcher(2, this);

    public final void setRubricatorsCount(int count)
    {
        // The counter and the chip row are shown and hidden together.
        if (count > 0)
        {
            rubricatorsCounterButton.setVisibility(View.VISIBLE);
            rubricatorsCounterButton.setText(String.valueOf(count));

            rubricatorsRecyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            rubricatorsCounterButton.setVisibility(View.GONE);
            rubricatorsRecyclerView.setVisibility(View.GONE);
        }
    }
}
