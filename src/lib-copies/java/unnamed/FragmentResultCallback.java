/*
 * Routes an activity result back to the fragment that asked for it. The kind given to the
 * constructor decides how the result is read. Kind 0 reads a map of permission names to grant
 * flags, and any other kind reads an ActivityResult. Both branches take the oldest entry from
 * mLaunchedFragments, find the fragment by its mWho in mFragmentStore, and call that fragment with
 * the entry's request code. Results are matched to requests only by queue order.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

public final class FragmentResultCallback implements ActivityResultCallback {
    public FragmentResultCallback(FragmentManager fragmentManager, int i) {
        this.resultKind = i;
        this.fragmentManager = fragmentManager;
    }

    /**
     * 0 selects permission handling; every other value, not only 1, selects the ActivityResult
     * branch.
     */
    public final int resultKind;
    public final FragmentManager fragmentManager;

    @Override
    public final void onActivityResult(Object o) {
        int kind = this.resultKind;
        FragmentManager fragmentManager = this.fragmentManager;
        switch (kind) {
            case 0:
                Map map = (Map) o;
                String[] permissions = (String[]) map.keySet().toArray(new String[0]);
                ArrayList grantList = new ArrayList(map.values());
                int[] grantResults = new int[grantList.size()];
                for (int index = 0; index < grantList.size(); index++) {
                    // Each Boolean becomes 0 when granted and -1 when denied, so {A=true, B=false}
                    // yields grantResults {0, -1}.
                    grantResults[index] = ((Boolean) grantList.get(index)).booleanValue() ? 0 : -1;
                }
                // pollFirst removes the entry even when the fragment lookup below fails. An empty
                // queue yields null, and then the result is only logged.
                LaunchedFragmentInfo pendingRequest = (LaunchedFragmentInfo) fragmentManager.mLaunchedFragments.pollFirst();
                if (pendingRequest == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this);
                } else {
                    String who = pendingRequest.mWho;
                    int requestCode = pendingRequest.mRequestCode;
                    // The fragment is looked up by mWho at delivery time, so a fragment gone from
                    // the store gets a warning instead of a call.
                    final Fragment fragment = fragmentManager.mFragmentStore.findFragmentByWho(who);
                    if (fragment == null) {
                        Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
                    } else {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) o;
                LaunchedFragmentInfo senderRequest = (LaunchedFragmentInfo) fragmentManager.mLaunchedFragments.pollFirst();
                if (senderRequest == null) {
                    Log.w("FragmentManager", "No IntentSenders were started for " + this);
                } else {
                    String senderWho = senderRequest.mWho;
                    int senderRequestCode = senderRequest.mRequestCode;
                    final Fragment senderFragment = fragmentManager.mFragmentStore.findFragmentByWho(senderWho);
                    if (senderFragment == null) {
                        Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + senderWho);
                    } else {
                        // The fragment gets the request code stored in the queue entry, together
                        // with the result code and data unwrapped from the ActivityResult.
                        senderFragment.onActivityResult(senderRequestCode, activityResult.mResultCode, activityResult.mData);
                    }
                }
                return;
        }
    }
}
