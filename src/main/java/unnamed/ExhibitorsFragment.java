/*
 * Shows the exhibitors of one exposition, or its novelties in novelty mode, as a vertical list
 * with a horizontal row of filter chips. onAttach takes the host and the database helper from the
 * context. onViewCreated reads the exposition id and the mode from the arguments, loads the
 * exposition settings and calls populateLists, which builds both adapters. The noveltyMode flag
 * set there also chooses the action bar title and the bottom menu item in onResume. The filter
 * menu item is shown or hidden by whichever of onCreateOptionsMenu and populateLists runs second.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import androidx.appcompat.app.ActionBar;

public class ExhibitorsFragment extends BaseFragment2 implements ListFragmentListener {

	public View emptyView;
	public View rootView;
	public Context context;
	public DatabaseHelper dbHolder;
	public RecyclerView exhibitorsRecyclerView;
	public RecyclerView filtersRecyclerView;
	public MenuItem filterMenuItem;
	public EventConfig settings;
	/**
	 * Set from the arguments in onViewCreated. It switches the list contents, the title, the
	 * screen name and the selected bottom item between exhibitors and novelties.
	 */
	public boolean noveltyMode = false;
	/**
	 * Built in populateLists; onCreateOptionsMenu reads its item count to decide whether the
	 * filter item is visible.
	 */
	public GroupChipAdapter filtersAdapter;
	/**
	 * The attaching context cast to MainFragmentInterface; it is cleared in onDetach.
	 */
	public MainFragmentInterface host;
	public ExhibitorsAdapter adapter;

	// Keeps the context and resolves the hosting activity and its database
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;

		// If the context does not implement the interface, the cast fails, the error is logged,
		// and host and dbHolder stay unset.
		try {
			host = (MainFragmentInterface) context;
			dbHolder = DatabaseHelper.getInstance(context, host.getDatabaseName());
		} catch (ClassCastException ignored) {
			ErrorLogger.log(this.context + " must implement MainFragmentInterface");
		}
	}

	// Inflates the filter menu
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_filter, menu);

		filterMenuItem = menu.findItem(R.id.action_filter);
		try {
			// The menu may be created before or after populateLists. When the chips already exist,
			// their count decides the visibility here; otherwise populateLists sets it later.
			if (filtersAdapter != null) {
				filterMenuItem.setVisible(filtersAdapter.getItemCount() > 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		filterMenuItem.setOnMenuItemClickListener(new BackClickListener(1, this));
	}

	// Creates the view once and binds its widgets
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_exhibitors, container, false);
		}

		emptyView = rootView.findViewById(R.id.empty);
		exhibitorsRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		filtersRecyclerView = (RecyclerView) rootView.findViewById(R.id.filtersRecyclerView);

		// The root view is reused, so without these count checks each call would add another
		// decoration. Each list gets one decoration: argument 0 for the filter row and 1 for the
		// exhibitor list.
		if (filtersRecyclerView.getItemDecorationCount() == 0) {
			filtersRecyclerView.addItemDecoration(new ExhibitorsItemDecoration(this, 0));
		}

		if (exhibitorsRecyclerView.getItemDecorationCount() == 0) {
			exhibitorsRecyclerView.addItemDecoration(new ExhibitorsItemDecoration(this, 1));
		}

		return rootView;
	}

	// Releases the context and the host
	@Override
	public final void onDetach() {
		super.onDetach();
		context = null;
		host = null;
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	// Sets up the action bar title and the selected menu item
	@Override
	public final void onResume() {
		ActionBar ab = ((MainActivity)getActivity()).getSupportActionBar();
		if (ab != null && ab.getCustomView() != null) {
			ab.getCustomView().setVisibility(View.GONE);
		}

		// The title comes from the localized menu titles keyed by the current mode, or from a
		// string resource when the host has no menu config.
		EventSettings exposition = host.getMenuConfig();
		if (!noveltyMode) {
			if (exposition != null) {
				ab.setTitle(((LocalizedTitles) ((HashMap) exposition.titles).get(MenuItem3.EXHIBITORS))
						.getTitle(Language.fromContext(context), context));
			} else {
				ab.setTitle(getResources().getString(R.string.bottom_menu_exhibitors));
			}
		} else {
			if (exposition != null) {
				ab.setTitle(((LocalizedTitles) ((HashMap) exposition.titles).get(MenuItem3.NOVELTY))
						.getTitle(Language.fromContext(context), context));
			} else {
				ab.setTitle(getResources().getString(R.string.main_menu_item_novelties));
			}
		}

		ab.setDisplayHomeAsUpEnabled(true);
		ab.show();
		if (host != null) {
			host.setSearchVisible(true);
			if (!noveltyMode) {
				host.selectBottomItem(MenuItem3.EXHIBITORS);
			} else {
				host.selectBottomItem(MenuItem3.NOVELTY);
			}
		}
		// Last, so that the base records the statistics entry after this screen's own work.
		super.onResume();
	}

	// Reads the arguments and fills the lists
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Without arguments nothing is loaded, the options menu is not enabled and the lists stay
		// empty.
		BaseBundle args = this.arguments;
		if (args == null) {
			return;
		}

		setHasOptionsMenu(true);
		long expositionId = args.getLong("expositionId");
		noveltyMode = args.getBoolean("noveltyMode", false);

		ExpositionDao2 expositionDao = new ExpositionDao2(
			dbHolder.database,
			AppSettings2.getInstance(context)
				.getLanguage2(),
			5
		);
		// populateLists reads settings, so this lookup must come first.
		settings = expositionDao.getExposition(expositionId);

		if (noveltyMode) {
			screenName = "NOVELTY";
		} else {
			screenName = "EXHIBITORS";
		}
		// screenName and screenObjectId are inherited from the base fragment. Here they record the
		// mode and the exposition id.
		screenObjectId = expositionId;

		populateLists();
	}

	@Override
	public final void onImageSelected(ExpoImage image) {
		host.onMenuEvent(image);
	}

	@Override
	public final void onClose() {}

	@Override
	public final void onNext() {}

	@Override
	public final boolean isAvailable() {
		return false;
	}

	@Override
	public final boolean isFitXY() {
		return true;
	}

	/**
	 * Fills both lists for settings.expoId: the main adapter gets exhibitors or novelties, and the
	 * filter row gets chip groups built from directory codes. Any exception is printed and stops
	 * the work wherever it happened.
	 */
	public final void populateLists() {
		try {
			ExpositionDao dao = new ExpositionDao(
				dbHolder.database,
				AppSettings2.getInstance(context)
					.getLanguage2()
			);

			AppSettings2.getInstance(context).getLanguage2();
			AppSettings2.getInstance(context).getLanguage2();
			ExpositionDao2 expositionDao2 = new ExpositionDao2(
				dbHolder.database,
				12
			);

			ExpoDatabase database = new ExpoDatabase(
				dbHolder.database,
				AppSettings2.getInstance(context)
					.getLanguage2()
			);

			ExpositionDao dao2 = new ExpositionDao(
				dbHolder.database,
				AppSettings2.getInstance(context)
					.getLanguage2()
			);

			exhibitorsRecyclerView.setLayoutManager(new LinearLayoutManager(context));

			final ArrayList<ChipGroupItem> chipGroupItems = new ArrayList<>();
			// The rubricator holder supplies a category map for the exhibitor query and, in its
			// primary part, a set of ids that limits the child directories of each chip group.
			MultiTypeHolder holder = expositionDao2.getRubricatorTree(settings.expoId);
			if (!noveltyMode) {
				final HashMap categories = (HashMap) holder.secondary;
				ArrayList exhibitors = dao.getExhibitors(
					settings.expoId,
					categories,
					settings.getHiddenCompanies(context)
				);

				if (filterMenuItem != null) {
					filterMenuItem.setVisible(categories.size() > 0);
				}

				// Chip groups come from a comma-separated list of codes, with settings.cityCode
				// used when that list is empty. For example, "12,40" gives two groups, and a code
				// that fails to parse or load is printed and skipped.
				String categoriesCodes = settings.getRubricators(context);
				if (TextUtils.isEmpty(categoriesCodes)) {
					categoriesCodes = settings.cityCode;
				}
				final String[] codes = categoriesCodes.split(",");

				for (String code : codes) {
					try {
						ChipGroupItem groupItem = database.loadDirectory(Long.parseLong(code));
						groupItem.children = database.loadChildDirectoriesIn(Long.parseLong(code), (HashSet) holder.primary);

						chipGroupItems.add(groupItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				SQLiteDatabase db = dbHolder.database;
				AppSettings2.getInstance(context).getLanguage2();

				ArrayList searchesAds;
				// Guests get no ad images. Other users get the MobAppImages rows with trash 0,
				// this exposition and type 10, sorted by order_id and then by newest _id.
				if (!host.isGuest()) {
					String selection = "trash =? AND exposition_id = ? AND type_id = ?";
					String[] args = new String[]{
						String.valueOf(0),
						String.valueOf(settings.expoId),
						String.valueOf(10L)
					};

					Cursor c = db.query("MobAppImages",
						null,
						selection,
						args,
						null,
						null,
						"order_id ASC,_id DESC"
					);
					searchesAds = new ArrayList<>();
					// On an empty result moveToFirst returns false, which leaves an empty list
					// rather than null.
					if (c.moveToFirst()) {
						do {
							searchesAds.add(ExpoDatabase.readImage(c));
						} while (c.moveToNext());
					}
					c.close();
				} else {
					searchesAds = null;
				}

				ExhibitorsItemListener callback = new ExhibitorsItemListener(this);
				adapter = new ExhibitorsAdapter(this.context, exhibitors, chipGroupItems, searchesAds, callback);
				exhibitorsRecyclerView.setAdapter(adapter);
			} else {
				if (filterMenuItem != null) {
					// In novelty mode the filter item is shown only when logoCode is not empty.
					// Its comma-separated codes give the chip groups, whose children are limited
					// to the exposition's category ids.
					filterMenuItem.setVisible(!TextUtils.isEmpty(settings.logoCode));
				}

				String[] categories = settings.logoCode.split(",");
				for (String category : categories) {
					try {
						ChipGroupItem groupItem = database.loadDirectory(Long.parseLong(category));
						groupItem.children = database.loadChildDirectoriesIn(Long.parseLong(category), dao2.getCategoryIds(settings.expoId));

						chipGroupItems.add(groupItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				ArrayList novelties = dao2.getNovelties(settings.expoId);
				ExhibitorsItemListener callback1 = new ExhibitorsItemListener(this);
				adapter = new ExhibitorsAdapter(
						ExhibitorsFragment.this.context,
						novelties,
						chipGroupItems,
						callback1
				);
				exhibitorsRecyclerView.setAdapter(adapter);
			}

			// The chips use a fresh ExhibitorsItemListener on this fragment. A GridLayoutManager
			// with one span and orientation 0 lays them out as a single horizontal row.
			ExhibitorsItemListener callback = new ExhibitorsItemListener(this);
			filtersAdapter = new GroupChipAdapter(context, chipGroupItems, callback);
			filtersRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, 0, false));
			filtersRecyclerView.setAdapter(filtersAdapter);

			// An empty filter row is hidden.
			if (chipGroupItems.size() == 0) {
				filtersRecyclerView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
