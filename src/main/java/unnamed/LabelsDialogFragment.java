/*
 * Dialog fragment that lets the user pick program labels grouped by category. onCreateDialog
 * inflates the layout into an AlertDialog. When labelsState is set, it fills the list from the
 * label map and from the selected label ids of the program items fragment, and it wires the clear
 * and apply buttons. labelsState must be assigned before the dialog is built, and the context
 * comes from onAttach.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import androidx.appcompat.app.AlertDialog;

public class LabelsDialogFragment
extends BaseDialogFragment2 {

	public ListView labelsListView;
	public Button clearButton;
	public Button applyButton;
	public TaggedHolder labelsState;
	public Context context;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_expo_program_items_labels, container, false);
	}

	// Builds the labels dialog
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Before onAttach the context is null, so the default dialog is returned.
		if (context == null) {
			return super.onCreateDialog(savedInstanceState);
		}

		AlertDialog.Builder delegate = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context)
			.inflate(R.layout.fragment_expo_program_items_labels, null);
		labelsListView = (ListView) view.findViewById(R.id.listView);
		applyButton = (Button) view.findViewById(R.id.applyButton);
		clearButton = (Button) view.findViewById(R.id.clearButton);

		if (labelsState != null) {
			screenName = "PROGRAMSLabels";

			// labelsState pairs the label map with the program items fragment. The map's keys
			// become the group list in insertion order. The adapter and the item click listener
			// receive the same selected-id set instance from that fragment.
			LinkedHashMap labels = (LinkedHashMap) labelsState.first;
			ArrayList groups = new ArrayList<>(labels.keySet());
			LinkedHashSet items = ((ExpoProgramItemsFragment) labelsState.second).selectedLabelIds;
			AppSettings2 settings = AppSettings2.getInstance(context);
			LabelsListAdapter labelsListViewAdapter =
				new LabelsListAdapter(this, labels, groups, settings, items);

			labelsListView.setAdapter(labelsListViewAdapter);
			labelsListView.setDivider(null);
			labelsListView.setOnItemClickListener(new ItemClickListener(labelsListViewAdapter, 1, items));
			// One listener class serves both buttons; it is told apart by 0 for clear and 1 for
			// apply.
			clearButton.setOnClickListener(new LabelsButtonListener(this, 0));
			applyButton.setOnClickListener(new LabelsButtonListener(this, 1));
		}

		delegate.setView(view);
		return delegate.create();
	}
}
