package unnamed;

import org.json.JSONObject;

/**
 * What the FastReportMobile page reports to the badge printer. Kind 0 takes a rendered badge and
 * hands its image to the print job waiting for it in the printer's cache under the print task's
 * id; kind 1 shows an error text in the printer's error dialog.
 */
public final class PrinterCallback {
    public final PrinterManager manager;
    public final int kind;

    public PrinterCallback(PrinterManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    /** Called on the page's bridge thread. */
    public void accept(String value) {
        switch (this.kind) {
            case 0:
                try {
                    JSONObject result = new JSONObject(value);
                    // A badge whose job has stopped waiting is dropped.
                    ExpositionTask job = (ExpositionTask) this.manager.cache.get(result.getInt("printTaskId"));
                    if (job != null) {
                        job.deliver(result.getString("image"));
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                return;
            default:
                this.manager.runOnMainThread(value);
        }
    }
}
