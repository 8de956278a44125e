/*
 * Adapter that shows groups of selected items as Material chips, in one of two modes. Expanded,
 * each group gets a row with its name, one removable chip per selected item, an add chip wired to
 * the group's children, and, on the last row outside map mode, a complete chip. Collapsed, the
 * list shrinks to one row previewing selected items drawn from the groups in order, showing up to
 * three as chips followed by a "..." chip. mapMode picks the inflated layout and hides the
 * complete chip; collapsed picks the item count and bind path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupChipAdapter extends RecyclerAdapter {
	public final Context context;
	public final AppSettings2 formatter;
	public final ArrayList groups;
	public boolean mapMode;
	public final GroupListener listener;
	public boolean collapsed;

	public GroupChipAdapter(Context context, ArrayList groups, GroupListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		this.groups = groups;
		this.formatter = AppSettings2.getInstance(context);
		this.formatter.getLanguage2();
	}

	@Override // unnamed.RecyclerAdapter
	public final int getItemCount() {
		// Collapsed always reports one row, even with no groups, and that row binds a preview
		// built from the groups' selections.
		if (this.collapsed) {
			return 1;
		}
		return this.groups.size();
	}

	@Override // unnamed.RecyclerAdapter
	public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
		GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
		int position = i;
		View addChip = groupViewHolder.addChip;
		TextView titleView = groupViewHolder.titleView;
		ChipGroup chipGroup = groupViewHolder.chipGroup;
		View completeChip = groupViewHolder.completeChip;
		boolean collapsed = this.collapsed;
		AppSettings2 formatter = this.formatter;
		Context context = this.context;
		ArrayList groups = this.groups;
		if (!collapsed) {
			ChipGroupItem group = (ChipGroupItem) groups.get(position);
			ArrayList items = group.children;
			titleView.setText(group.getName(formatter));
			// Chip ids start at position times 1000 and count up, so row 2 uses 2000, 2001 and so
			// on, keeping ids apart between rows while a group has fewer than 1000 selections.
			int firstId = position * 1000;
			chipGroup.removeAllViews();
			ArrayList selectedItems = group.selectedItems;
			Iterator it = selectedItems.iterator();
			int id = firstId;
			while (it.hasNext()) {
				Object next = it.next();
				int nextId = id + 1;
				ChipGroupItem item = (ChipGroupItem) next;
				Chip chip = new Chip(context, null);
				chip.setId(id);
				chip.setText(item.getName(formatter));
				chip.setChipBackgroundColorResource(R.color.readQrSecondaryButtonBackgroundColor);
				chip.setCloseIconVisible(false);
				chip.setTextColor(context.getResources().getColor(R.color.color_white));
				// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14 sp.
				chip.setTextSize(2, 14.0f);
				chip.setChipCornerRadius(context.getResources().getDimension(R.dimen.defaultCornerRadius));
				chip.setCloseIconVisible(true);
				// The close icon's listener gets the group, the item and the row position, tagged
				// 0; the add chip below gets the group's children, tagged 1.
				chip.setOnCloseIconClickListener(new ChipClickListener(this, group, item, position, 0));
				chipGroup.addView(chip);
				id = nextId;
			}
			if (completeChip != null) {
				completeChip.setOnClickListener(new ScrollClickListener(24, this));
			}
			// The complete chip appears only on the last row and never in map mode.
			if (position == getItemCount() - 1 && !this.mapMode) {
				completeChip.setVisibility(View.VISIBLE);
			} else {
				completeChip.setVisibility(View.GONE);
			}
			addChip.setOnClickListener(new ChipClickListener(this, group, items, position, 1));
			return;
		}
		// Collapsed mode: preview the first selected items of all groups
		ArrayList preview = new ArrayList();
		// Groups are taken whole in order until at least four items are gathered, so groups with 3
		// and 5 selections give 8; the chip loop below uses at most three of them.
		int index = 0;
		while (true) {
			if (index < groups.size()) {
				preview.addAll(((ChipGroupItem) groups.get(index)).selectedItems);
				if (preview.size() >= 4) {
					break;
				} else {
					index++;
				}
			} else {
				break;
			}
		}
		titleView.setVisibility(View.GONE);
		chipGroup.removeAllViews();
		// 5 dp converted to pixels for the current display, truncated to int.
		chipGroup.setChipSpacing(Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, context.getResources().getDisplayMetrics())).intValue());
		int id = 0;
		Iterator it = preview.iterator();
		while (true) {
			if (it.hasNext()) {
				Object next = it.next();
				int nextId = id + 1;
				ChipGroupItem item = (ChipGroupItem) next;
				Chip chip = new Chip(context, null);
				chip.setId(id);
				chip.setText(item.getName(formatter).trim());
				chip.setChipBackgroundColorResource(R.color.readQrSecondaryButtonBackgroundColor);
				chip.setCloseIconVisible(false);
				chip.setChipStartPadding(0.0f);
				chip.setChipEndPadding(0.0f);
				chip.setCheckedIconVisible(false);
				chip.setGravity(4);
				chip.setTextColor(context.getResources().getColor(R.color.color_white));
				chip.setTextSize(12.0f);
				chip.setEllipsize(TextUtils.TruncateAt.END);
				chip.setChipCornerRadius(context.getResources().getDimension(R.dimen.mapChipRadius));
				chip.setCloseIconVisible(false);
				chip.setEnsureMinTouchTargetSize(false);
				chip.setCloseIconEndPadding(0.0f);
				chip.setCloseIconStartPadding(0.0f);
				chipGroup.addView(chip);
				// nextId passes 2 only after the third chip, so the third item chip is always
				// followed by a "..." chip with id 4 and the loop ends; a preview of 8 shows items
				// 0 to 2 then "...".
				if (nextId > 2) {
					Chip moreChip = new Chip(context, null);
					moreChip.setId(id + 2);
					moreChip.setText("...");
					moreChip.setChipStartPadding(0.0f);
					moreChip.setChipEndPadding(0.0f);
					moreChip.setEnsureMinTouchTargetSize(false);
					moreChip.setChipBackgroundColorResource(R.color.colorPrimaryTransparent);
					moreChip.setCloseIconVisible(false);
					moreChip.setTextColor(context.getResources().getColor(R.color.color_white));
					moreChip.setTextSize(2, 10.0f);
					moreChip.setCloseIconVisible(false);
					chipGroup.addView(moreChip);
					break;
				}
				id = nextId;
			} else {
				break;
			}
		}
		// Collapsed rows show neither the add nor the complete chip.
		if (completeChip != null) {
			completeChip.setVisibility(View.GONE);
		}
		if (addChip != null) {
			addChip.setVisibility(View.GONE);
		}
	}

	@Override // unnamed.RecyclerAdapter
	public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
		// mapMode is read at inflation, choosing between the map-mode and regular cell layouts.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.mapMode ? R.layout.grid_cell_rubricators_group_map_mode : R.layout.grid_cell_rubricators_group, viewGroup, false);
		GroupViewHolder groupViewHolder = new GroupViewHolder(view);
		ChipGroup chipGroup = (ChipGroup) view.findViewById(R.id.chipGroup);
		groupViewHolder.chipGroup = chipGroup;
		TextView textView = (TextView) view.findViewById(R.id.titleTextView);
		groupViewHolder.titleView = textView;
		Chip addChip = (Chip) view.findViewById(R.id.addChip);
		groupViewHolder.addChip = addChip;
		Chip completeChip = (Chip) view.findViewById(R.id.completeChip);
		groupViewHolder.completeChip = completeChip;
		return groupViewHolder;
	}
}
