/*
 * Feeds a list of HelpItem entries into an expandable list. Each group row shows one item's title,
 * and each group has exactly one child row that shows the same item's answer as HTML with
 * clickable links. Both texts go through the activity's settings.pickLocalizedText, which picks
 * among three language variants of the field. Rows are reused when the list supplies a recycled
 * view and inflated otherwise. Group and child lookups both index the same items list by group
 * position.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dranomex.leader.eventreg.HelpActivity;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class HelpExpandableAdapter extends BaseExpandableListAdapter {

  /**
   * The list is stored by reference, not copied. Each element must be a HelpItem, since both view
   * methods cast to it and would otherwise throw ClassCastException.
   */
  public HelpExpandableAdapter(HelpActivity activityIn, ArrayList list) {
    activity = activityIn;
    items = list;
 }
  
  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // The child is the group's own item, because a group's single child is its answer.
    // childPosition is ignored, so getChild(2, 0) returns items.get(2).
    return items.get(groupPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Every id is 0, and hasStableIds returns false to match.
    return 0;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

    HelpActivity activity1 = activity;
    // A recycled view is reused and only refilled. Inflating with a null parent drops the layout
    // root's own layout parameters.
    if (convertView == null) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.expandable_list_item_expanded, null);
    }

    TextView bottomTextView = ((TextView) convertView.findViewById(R.id.bottomTextView));
    bottomTextView.setMovementMethod(LinkMovementMethod.getInstance());
    HelpItem faq = (HelpItem) items.get(groupPosition);
    // The chosen text is trimmed before HTML parsing, so leading or trailing blanks add no space.
    Spanned answer = Html.fromHtml(activity1.settings.pickLocalizedText(
        faq.faq,
        faq.faqEn,
        faq.faqLang3).trim());
    bottomTextView.setText(answer);
    Pattern pattern = Pattern.compile(".*", 2);
    bottomTextView.setMovementMethod(LinkMovementMethod.getInstance());
    // Linkify.ALL marks plain web, email, phone and map text as links.
    Linkify.addLinks(bottomTextView, Linkify.ALL);
    // Linkify drops the answer's own links; they are put back where the HTML had them.
    for (URLSpan link : answer.getSpans(0, answer.length(), URLSpan.class)) {
        ((Spannable) bottomTextView.getText()).setSpan(link, answer.getSpanStart(link), answer.getSpanEnd(link), 0);
    }

    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Always one child per group, the answer row, so a list of 5 items shows 5 groups with 1 child
    // each.
    return 1;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return items.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return items.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return 0;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    HelpActivity activity1 = activity;
    if (convertView == null) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.expandable_list_item, null);
    }

    View bottomTextView = convertView.findViewById(R.id.bottomTextView);
    // The group layout also holds a bottomTextView. Hiding it keeps the answer out of the group
    // row, so the answer shows only in the expanded child.
    bottomTextView.setVisibility(View.GONE);

    TextView topTextView = (TextView) convertView.findViewById(R.id.topTextView);
    HelpItem faq = (HelpItem) items.get(groupPosition);
    topTextView.setText(Html.fromHtml(activity1.settings.pickLocalizedText(
        faq.title,
        faq.titleEn,
        faq.titleLang3).trim()));

    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Answer rows cannot be selected as list items.
    return false;
  }

  public final ArrayList items;
  public final HelpActivity activity;

}
