/*
 * Shows a bottom-sheet dialog listing rubricators from a MapSearchListener as chips in a one-row
 * horizontal grid. Its close, clear and apply buttons call back into this fragment.
 * rubricatorModel must be set before onAttach, which opens the DatabaseHelper for the model's
 * cache key. onViewCreated then uses that database to load the exposition named in the arguments.
 * onDetach drops both the context and the model, so they must be supplied again before another
 * attach.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

public class RubricatorsBottomSheet extends BaseDialogFragment {

    public RecyclerView rubricatorsList;
    public ImageButton closeButton;
    public Button applyButton;
    public Button clearButton;
    public GroupChipAdapter rubricatorAdapter;

    public Context context;
    public DatabaseHelper host;

    public MapSearchListener rubricatorModel;
    public EventConfig expositionData;
    public View rootView;

    @Override
    public final int getTheme() {
        return R.style.AppBottomSheetDialogThemeWithRoundedCorners;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // получаем экземпляр стандартного диалогового окна
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new ShowListenerSheet(this, 5));
        // возвращаем результат
        return dialog;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            this.host = DatabaseHelper.getInstance(this.context, this.rubricatorModel.getCacheKey());
            AppSettings2.getInstance(this.context);
        } catch (ClassCastException e) {
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, new StringBuilder(), " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The detached fragment keeps no Context; a later getAvailableHeight call therefore falls
        // back to 100.
        this.context = null;
        this.rubricatorModel = null;

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept and returned again on later calls instead of inflating a new
        // view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_find_company_rubricators, container, false);
        }

        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.closeButton = (ImageButton) view.findViewById(R.id.closeButton);

        this.rubricatorsList = (RecyclerView) view.findViewById(R.id.rubricatorsRecyclerView);
        this.applyButton = (Button) view.findViewById(R.id.applyButton);
        this.clearButton = (Button) view.findViewById(R.id.clearRubricatorsButton);
        ImageButton closeButton = this.closeButton;

        closeButton.setOnClickListener(new ItemCountClickListener(this, 0));

        // getLong returns 0 when the key is missing. The exposition is read through host's
        // database in the language from AppSettings2.
        if (this.arguments != null) {
            BaseBundle arguments = this.arguments;
            long expoId = arguments.getLong("exposition_id");
            EventConfig newExpo;
            ExpositionDao2 settings = new ExpositionDao2(this.host.database, AppSettings2.getInstance(this.context).getLanguage2(), 5);
            newExpo = settings.getExposition(expoId);
            this.expositionData = newExpo;
        }

        // The same list object is passed to the clear listener and to the adapter.
        ArrayList rubricatorList = this.rubricatorModel.getRubricators();
        RecyclerView list = this.rubricatorsList;
        list.setNestedScrollingEnabled(false);
        this.clearButton.setOnClickListener(new ActionClickListener3(this, 7, rubricatorList));
        this.applyButton.setOnClickListener(new ItemCountClickListener(this, 1));
        GroupChipAdapter rubricatorAdapter = new GroupChipAdapter(this.context, rubricatorList, new Base64Encoder(29));
        this.rubricatorAdapter = rubricatorAdapter;
        rubricatorAdapter.mapMode = true;
        // Orientation 0 is RecyclerView.HORIZONTAL, so with one span the chips form a single
        // scrolling row.
        this.rubricatorsList.setLayoutManager(new GridLayoutManager(context, 1, 0, false));
        this.rubricatorsList.setAdapter(this.rubricatorAdapter);
        this.rubricatorsList.setVisibility(View.VISIBLE);
        this.rubricatorsList.setNestedScrollingEnabled(true);

        this.screenName = "MapRubricators";
        // expositionData is loaded above only when arguments are present.
        this.screenObjectId = this.expositionData.expoId;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; returning false for every selection lets normal menu processing
        // continue.
        switch (item.getItemId()) {
            default:
                return false;
        }
    }

    // Display height minus the status bar; 100 when the window metrics can't be read
    public final int getAvailableHeight() {
        int statusBarHeight;
        int displayHeight;
        try {
            // 25dp is the fallback status bar height
            int topOffset = Math.round(this.context.getResources().getDisplayMetrics().density * 25.0F);
            try {
                Rect visibleFrame = new Rect();
                Window window = ((Activity) this.getContext()).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                int frameTop = visibleFrame.top;
                // The content view's top minus the visible frame's top; e.g. 0 - 63 = -63, which
                // abs below turns into 63.
                topOffset = window.findViewById(android.R.id.content).getTop() - frameTop;
            } catch (Exception e) {
                e.printStackTrace();
            }
            statusBarHeight = Math.abs(topOffset);

            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // Example: heightPixels 1920 with a 63 px bar returns 1857.
            displayHeight = outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 100;
        }
        return displayHeight - statusBarHeight;
    }
}
