/*
 * Task that, when run, reloads the list items of the given fragment and then refreshes that
 * fragment's adapter.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class RefreshTask extends BaseTask {
   public final Fragment fragment;

   public RefreshTask(final Fragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      fragment.listController.reloadItems();
      FragmentHelper.refreshAdapter(fragment);
   }
}
