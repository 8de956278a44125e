/*
 * Shows meeting time slots for one exposition as a grid, with one tab per date, either for one
 * staff member or for the user's own bookings. onAttach takes the host and database helper, and
 * onCreateView inflates the root view once and looks up its children. onViewCreated reads the
 * arguments, loads the exposition, and calls loadData, which starts one of two background tasks
 * depending on myList. The static updateContent rebuilds the tabs, empty view, adapter and grid
 * from the shared date maps and selectedDate. onStart and then onResume set up the action bar
 * title and the up button.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MatchMakingActivity;
import com.dranomex.leader.eventreg.R;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import androidx.appcompat.app.ActionBar;

/**
 * Фрагмент со списком назначенных встреч. Используется и для таймслотов конкретных менеджеров, и для общего списка
 */
public class MatchmakingFragment extends BaseFragment2
{
	/**
	 * подключаемая активность
	 */
	public MainFragmentInterface host;

	/**
	 * updateContent replaces the adapter each time it runs; the RecyclerView is kept.
	 */
	public RecyclerView recyclerView;
	public TimeSlotAdapter adapter;

	public ConstraintLayout emptyView;
	public TextView emptyText;
	public View rootView;
	public ProgressBar progressBar;
	/**
	 * контейнер для визитёра
	 */
	public View visitorContainer;
	/**
	 * база выставки
	 */
	public EventConfig exposition;
	/**
	 * вкладки со списком дат
	 */
	public TabLayout dateTabLayout;
	/**
	 * тип отображения списка. Если myList - false - отображается полный список, если true - только привязанные к пользователю слоты
	 */
	public Boolean myList = false;
	/**
	 * выбранная дата
	 */
	public Date selectedDate = null;
	/**
	 * контекст компонента
	 */
	public Context context;

	/**
	 * идентификатор визитёра, для которого был изначально вызван просмотр списка.
	 */
	public long visitorId;

	/**
	 * база данных
	 */
	public DatabaseHelper dbHelper;

	/**
	 * отмеченные встречи, сгруппированные по датам
	 */
	public HashMap bookingsByDate = new HashMap<>();
	/**
	 * встречи, сгруппированные по датам
	 */
	public HashMap meetingsByDate = new HashMap<>();

	/**
	 * разрешённые даты выбора списков, сгруппированные по ИД интервалов встреч
	 */
	public HashMap allowedDates = null;
	/**
	 *  видимые даты для отображения на вкладках, сгруппированные по ИД интервалов встреч
	 */
	public HashMap visibleDates = null;

	/**
	 * режим работы со списком представителей
	 */
	public boolean salesRepsMode = false;

	/**
	 * лимит списка по умолчанию
	 */
	public final Integer defaultLimit = 30;

	/**
	 * Вызывает обновление списка дат и таймслотов
	 *
	 * @param frag фрагмент
	 */
	public static void updateContent(final MatchmakingFragment frag)
	{
		// The whole rebuild sits in one try, so an exception stops every later step and is only
		// printed.
		try
		{
			frag.visitorContainer.setVisibility(View.GONE);

			// Fields inherited from BaseFragment2; the visitor id serves as the screen's object id
			// in both modes.
			frag.screenName = frag.salesRepsMode ? "SALESREPS" : "MATCHMAKING";
			frag.screenObjectId = frag.visitorId;

			// Clearing the listeners before adding one keeps repeated rebuilds from stacking
			// listeners on the same TabLayout.
			frag.dateTabLayout.removeAllTabs();
			frag.dateTabLayout.clearOnTabSelectedListeners();
			frag.dateTabLayout.addOnTabSelectedListener(new TabSelectListener(5, frag));

			// Получаем все даты и обходим их в цикле
			ArrayList<Date> allDates = frag.exposition.getDates();

			// The first exposition date is the default only when no date is chosen yet, so a
			// chosen date survives rebuilds; with no dates it stays null.
			if (frag.selectedDate == null)
			{
				if (allDates.size() > 0)
				{
					frag.selectedDate = allDates.get(0);
				}
			}

			// "dd MMMM" gives the day and full month name in the app language, for example "05
			// March" in English.
			SimpleDateFormat weekFormat = new SimpleDateFormat("dd MMMM", new Locale(AppSettings2.getLanguageCode(frag.context)));

			Calendar visitorAvailabilityFrom = Calendar.getInstance();
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", new Locale(AppSettings2.getLanguageCode(frag.context)));


			int idx = 0;
			for (Date one: allDates)
			{
				// A null map means no filter; otherwise the date needs a key in that map. With
				// allowedDates {d1, d2} and visibleDates null, only d1 and d2 get tabs.
				if (frag.visibleDates != null && !frag.visibleDates.containsKey(one)) continue;
				if (frag.allowedDates != null && !frag.allowedDates.containsKey(one)) continue;

				// Формируем подпись даты
				String weekPart = weekFormat.format(one);
				TabLayout.Tab tab = frag.dateTabLayout.newTab();
				tab.setText(weekPart);
				// The tag holds the Date itself, while the text is only the formatted label.
				tab.setTag(one);

				frag.dateTabLayout.addTab(tab);

				// The first tab that passes the filters is selected, even when it is not
				// selectedDate; the listener is already attached, so it is told of this selection.
				if (frag.dateTabLayout.getTabCount() == 1)
				{
					frag.dateTabLayout.selectTab(tab, true);
				}

				try
				{
					// idx counts only added tabs. The first tab loses its margins, and so does a
					// tab whose idx equals allDates.size() - 1; a failed cast is caught here so
					// the loop goes on.
					ViewGroup.MarginLayoutParams s1 = (ViewGroup.MarginLayoutParams) tab.view.getLayoutParams();

					float dpValue = 5f;
					Float mDim = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, frag.getResources().getDisplayMetrics());

					if (idx == 0)
					{

						s1.setMargins(0,0,0,0);
						tab.view.requestLayout();
					}
					else if (idx == allDates.size() - 1)
					{
						s1.setMargins(0,0,0,0);
						tab.view.requestLayout();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				idx++;
			}

			// No date passed the filters, so the allowed dates are listed as dd.MM, e.g. "05.03,
			// 06.03", after the no-dates text and a blank line.
			if (frag.dateTabLayout.getTabCount() == 0)
			{
				ArrayList<String> shortDates = new ArrayList<String>();
				Set<Date> ds = frag.allowedDates.keySet();
				Iterator<Date> iterator = ds.iterator();
				SimpleDateFormat formatter = new SimpleDateFormat("dd.MM", new Locale(AppSettings2.getLanguageCode(frag.context)));

				while (iterator.hasNext())
				{
					Date date = iterator.next();

					String s1 = formatter.format(date);

					shortDates.add(s1);
				}

				frag.emptyView.setVisibility(View.VISIBLE);

				String t1 = String.format(frag.context.getResources().getString(R.string.matchmaking_visitor_dates), TextUtils.join(", ", shortDates));
				String t2 = frag.context.getResources().getString(R.string.matchmaking_no_dates);

				String s = t2 + "\n\n" + t1;
				frag.emptyText.setText(s);

			}
			else
			{
				frag.emptyView.setVisibility(View.GONE);
			}

			// The screen width in pixels sets how many slot columns fit.
			DisplayMetrics displaymetrics = new DisplayMetrics();
			frag.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;

			ArrayList<Integer> favProgramIds = null;

			// 96dp is the reference slot width. At density 3 it is 288px, so a 1080px screen gives
			// floor(1080 / 288) = floor(3.75) = 3 columns.
			Float mDim1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0f, frag.getResources().getDisplayMetrics());
			int itemWidth = mDim1.intValue();// опорная ширина таймслота для расчета количества колонок

			AppSettings2 settings = AppSettings2.getInstance(frag.context);
			ExpositionDao dao = new ExpositionDao(frag.dbHelper.database, AppSettings2.getInstance(frag.context).getLanguage2());
			favProgramIds = dao.getFavoriteProgramItemsForExposition(settings, frag.exposition.expoId);

			// The adapter gets the booking and meeting maps for the selected date only; a date
			// missing from either map passes null.
			frag.adapter = new TimeSlotAdapter(frag.context, frag.selectedDate, frag.exposition,
					frag.visibleDates, frag.allowedDates,
					favProgramIds, (HashMap) frag.bookingsByDate.get(frag.selectedDate), (HashMap) frag.meetingsByDate.get(frag.selectedDate),
					frag.host.getCurrentUser(), frag.myList, frag.salesRepsMode, new ActionDispatcher(7, frag));

			// Must follow adapter creation because it reads adapter.timeSlots; in myList mode its
			// text replaces any no-dates message set above.
			frag.updateEmptyView();

			frag.recyclerView.setAdapter(frag.adapter);

			int spanCount = (int) Math.floor((float) width / itemWidth);

			GridLayoutManager layoutManager = new GridLayoutManager(frag.context, spanCount);
			frag.recyclerView.setLayoutManager(layoutManager);

			// учитываем размер окна при определении количества колонок на экране
			layoutManager.setSpanSizeLookup(new GridSpanLookup(frag, spanCount));

			// The spacing decoration is added only once, since decorations would otherwise pile up
			// on every rebuild.
			if (frag.recyclerView.getItemDecorationCount() == 0)
			{
				SpacingDecoration decoration = new SpacingDecoration(8, frag);
				frag.recyclerView.addItemDecoration(decoration);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * конструктор инстанции фрагмента для указанной выставки
	 *
	 * @param expositionId ИД выставки
	 * @param managerId    ИД сотрудника
	 * @return экземпляр фрагмента
	 */
	public static MatchmakingFragment newInstance(long expositionId, long visitorId, long managerId, String managerName, boolean spi)
	{
		// These keys are read back in onViewCreated, loadData and onStart; "myList" is not set
		// here, so it reads as false.
		Bundle args = BundleUtils.withLong(expositionId, "expositionId");
		args.putLong("staffId", managerId);
		args.putString("staffName", managerName);
		args.putLong("visitorId", visitorId);
		args.putBoolean("salesRepsMode", spi);

		MatchmakingFragment fragment = new MatchmakingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
		try
		{
			// A host of the wrong type is only logged, which leaves host and dbHelper null.
			this.host = (MainFragmentInterface) context;
			this.dbHelper = DatabaseHelper.getInstance(context, this.host.getDatabaseName());
		}
		catch (ClassCastException e)
		{
			ErrorLogger.log(this.context + " must implement MainFragmentInterface");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		// The root view is inflated once and reused when the view is created again, but the child
		// lookups are redone each time.
		if (this.rootView == null)
		{
			this.rootView = inflater.inflate(R.layout.fragment_matchmaking_list, container, false);
		}

		this.visitorContainer = this.rootView.findViewById(R.id.visitorContainer);

		this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
		this.dateTabLayout = (TabLayout) this.rootView.findViewById(R.id.dateTabLayout);

		this.emptyView = (ConstraintLayout) this.rootView.findViewById(R.id.empty);
		this.emptyText = (TextView) this.rootView.findViewById(R.id.emptyText);

		this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);

		return this.rootView;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Cleared when detached, as onAttach set them; a view created again from the back stack
		// still has them.
		this.context = null;
		this.host = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// обрабатываем действие на разных уровнях
		switch (item.getItemId())
		{
			// Up goes to the menu or visitor profile in sales reps mode, and otherwise ends
			// MatchMakingActivity, goes to the menu for myList, or opens the visitor by visitorId;
			// false is returned in every case.
			case android.R.id.home:
			{

				Activity current = this.getActivity();
				if (current != null && current instanceof MainActivity)
				{
					if (this.salesRepsMode)
					{
						if (this.myList)
						{
							((MainActivity) current).showFragment(true, MenuItem3.MENU);
						}
						else
						{
							((MainActivity) current).openVisitorProfile();
						}
					}
					else
					{
						if (current instanceof MatchMakingActivity)
						{
							current.finish();
						}
						else if (this.myList)
						{
							((MainActivity) current).showFragment(true, MenuItem3.MENU);
						}
						else
						{
							// возвращаем к профилю визитёра
							((MainActivity) current).openVisitor(this.visitorId);
						}
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Вызывается, когда пользователь возвращается на фрагмент из остановленного состояния
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// onResume runs after onStart, so the up button it disables here stays disabled, and
			// the custom view it shows replaces the title; with no custom view the exposition
			// description becomes the title. Errors are printed.
			ActionBarProvider ap = (ActionBarProvider) getActivity();
			ActionBar actionBar = ap.getSupportActionBar();
			if (actionBar != null)
			{
				// сбрасываем заголовок и показываем пользовательскую вьюху
				actionBar.setTitle(null);
				if (actionBar.getCustomView() != null)
				{
					actionBar.getCustomView().setVisibility(View.VISIBLE);
				}
				else
				{
					actionBar.setTitle(this.exposition.getDescription(AppSettings2.getInstance(this.context)));
				}
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();


		// прячем спинер
		ActionBarProvider ap = (ActionBarProvider) getActivity();
		ActionBar actionBar = ap.getSupportActionBar();
		if (actionBar != null)
		{
			if (actionBar.getCustomView() != null)
			{
				actionBar.getCustomView().setVisibility(View.GONE);
			}

			// вызываем кнопку возврата назад списка
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.show();
		}

		EventSettings currentExposition = this.host.getMenuConfig();

		// arguments is inherited from BaseFragment2; an explicit staff name takes precedence over
		// the mode titles below.
		String staffName = this.arguments == null ? null : this.arguments.getString("staffName", null);


		// ищем заголовок списка. Варианты:
		// 1. задан явно
		// 2. режим представителей
		// 3. матчмейкинг

		// название списка сотрудником явно задано
		if (staffName != null && !TextUtils.isEmpty(staffName))
		{
			actionBar.setTitle(Html.fromHtml("<small>"+staffName+"</small>"));
		}

		// прочие кейсы
		else
		{
			if (this.salesRepsMode)
			{
				// выставка задана в настройках, ее заголовок
				if (currentExposition != null)
				{
					// The title comes from the menu config's titles map, keyed by menu item and
					// localized for the current language.
					actionBar.setTitle(((LocalizedTitles) ((HashMap) currentExposition.titles).get(MenuItem3.SALESREPS)).getTitle(Language.fromContext(this.context), this.context));
				}

				// иначе название пункта меню по умолчанию
				else
				{
					// заглушка
					actionBar.setTitle(this.getResources().getString(R.string.main_menu_item_sales_reps));
				}
			}
			else
			{
				// выставка задана в настройках, ее заголовок
				if (currentExposition != null)
				{
					actionBar.setTitle(((LocalizedTitles) ((HashMap) currentExposition.titles).get(MenuItem3.MATCHMAKING)).getTitle(Language.fromContext(this.context), this.context));
				}

				// иначе название пункта меню по умолчанию
				else
				{
					// заглушка
					actionBar.setTitle(this.getResources().getString(R.string.main_menu_item_matchmaking));
				}
			}
		}

		// Search is hidden while this list is shown.
		if (this.host != null)
		{
			this.host.setSearchVisible(false);
		}

		// Redraws existing slots on return, since bookings may have changed while the fragment was
		// stopped.
		if (this.adapter != null)
		{
			this.adapter.notifyDataSetChanged();
		}
	}




	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Without arguments nothing is set up and no data is loaded.
		if (this.arguments == null)
		{
			return;
		}


		long expoId = this.arguments.getLong("expositionId");

		// -1 marks the absence of a visitor.
		this.visitorId = this.arguments.getLong("visitorId", -1);

		this.myList = this.arguments.getBoolean("myList", false);

		this.salesRepsMode = this.arguments.getBoolean("salesRepsMode", false);

		ExpositionDao2 expoDao = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(this.context).getLanguage2(), 5);
		this.exposition = expoDao.getExposition(expoId);

		this.setHasOptionsMenu(true);

		this.dateTabLayout.removeAllTabs();

		this.visitorContainer.setVisibility(View.GONE);

		// Runs last because loadData depends on myList and the fields set above.
		this.loadData();
	}

	/**
	 * устанавливает параметр отображения пустой вьюхи в зависимости от содержимого списка
	 */
	public final void updateEmptyView()
	{
		if (this.myList)
		{
			if (this.adapter.timeSlots.size() == 0)
			{
				this.emptyText.setText(this.context.getResources().getString(R.string.matchmaking_empty));
				this.emptyView.setVisibility(View.VISIBLE);
			}
			else
			{
				this.emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Заполняет списки данными
	 */
	public final void loadData()
	{
		// A missing key gives -1, and then no task starts, the progress bar is not shown and the
		// list stays empty.
		long expoId = this.arguments.getLong("expositionId", -1);
		long managerId = this.arguments.getLong("staffId", -1);

		if (expoId >= 0 && managerId >= 0)
		{
			this.progressBar.setVisibility(View.VISIBLE);

			// The full list loads dates for the current user and staff member; the own-bookings
			// list loads appointments instead.
			if (!this.myList)
			{

				new LoadDatesTask(this, this.context, expoId, this.host.getCurrentUser(), managerId).execute();
			}
			else
			{
				new LoadAppointmentsTask(this, this.context, expoId, managerId).execute();


			}
		}

	}
}
