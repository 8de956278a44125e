package unnamed;

public final class RefreshTask extends BaseTask {
   public final AdapterHost fragment;

   public RefreshTask(final AdapterHost fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      // The items are reloaded before the adapter is refreshed, so the adapter sees the new data.
      fragment.listController.reloadItems();
      FragmentHelper.refreshAdapter(fragment);
   }
}
