package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Activates a promo code on the server, then runs onSuccess when the server took it, onFailure
 * when it refused it or could not be reached, and onCancel when the task was cancelled.
 */
public final class NetworkCheckTask extends AsyncTask<String, Void, Boolean> {
    public Context context;
    public Runnable onSuccess;
    public Runnable onFailure;
    public Runnable onCancel;

    @Override
    protected Boolean doInBackground(String... promocodes) {
        try {
            DataSession session = DataSession.getInstance();
            session.attach(context);
            session.activatePromocode(promocodes[0]);
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean activated) {
        (activated ? onSuccess : onFailure).run();
    }

    @Override
    protected void onCancelled() {
        onCancel.run();
    }
}
