/*
 * Finds views inside a fragment's root view, reading fragment.view on each call so lookups follow
 * the current view. When hasView is false, findViewById reports through Preconditions.illegalState
 * and otherwise returns null.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends AttributeReader {
  public final AdapterHost fragment;

  public FragmentViewFinder(AdapterHost fragment) {
    this.fragment = fragment;
  }

  @Override
  public View findViewById(int id) {
    View view = fragment.view;
    if (view != null) {
      return view.findViewById(id);
    } else {
      Preconditions.illegalState(
        BundleUtils.concatWithObject("Fragment ", fragment, " does not have a view")
      );
      return null;
    }
  }

  @Override
  public boolean hasView() {
    return fragment.view != null;
  }
}
