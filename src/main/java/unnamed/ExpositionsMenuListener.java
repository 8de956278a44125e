/*
 * Menu item click handler for the expositions screen, with kind choosing the action. Kind 0 opens
 * SupportActivity. Any other kind shows a yes/no dialog titled with the exit string and showing
 * the logout message; its yes button is a DialogClickListener with selector 1 bound to the
 * activity. Both branches return false, so the click is not marked as consumed and the framework
 * may keep handling it.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SupportActivity;

public final class ExpositionsMenuListener implements MenuItem.OnMenuItemClickListener {

    public final int kind;

    public final ExpositionsActivity activity;

    public ExpositionsMenuListener(ExpositionsActivity expositionsActivity, int i) {
        this.kind = i;
        this.activity = expositionsActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.kind;
        ExpositionsActivity expositionsActivity = this.activity;
        switch (i) {
            case 0: {
                int menuState = ExpositionsActivity.DEFAULT_FLAG;
                expositionsActivity.startActivity(new Intent(expositionsActivity, SupportActivity.class));
                return false;
            }
            default: {
                int menuState = ExpositionsActivity.DEFAULT_FLAG;
                DialogDelegate dialogDelegate = new DialogDelegate(expositionsActivity);
                dialogDelegate.setTitle(R.string.drawer_item_exit);
                dialogDelegate.setMessage(R.string.logout_message);
                dialogDelegate.setNegativeButton(R.string.no, null);
                dialogDelegate.setPositiveButton(R.string.yes, new DialogClickListener(1, expositionsActivity));
                dialogDelegate.show();
                return false;
            }
        }
    }
}
