/*
 * Refreshes a ticket for TicketActivity in two steps. Action 0 attaches the DataSession singleton
 * to the activity. If the event config has a ticket code, it then streams the vcard URL into the
 * vcard PDF file, replacing any older copy. Any Exception during the download is printed and
 * swallowed, so the reload is posted whether or not the file was written.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dranomex.leader.eventreg.TicketActivity;

import java.io.File;
import java.io.InputStream;

// Action 0 downloads the ticket file and then posts action 1, which reloads the ticket on the main thread.
public final class TicketDownloadTask implements Runnable {
    public final int action;
    public final TicketActivity activity;

    public TicketDownloadTask(TicketActivity ticketActivity, int i) {
        this.action = i;
        this.activity = ticketActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                TicketActivity ticketActivity = this.activity;
                int i = TicketActivity.VARIANT;
                DataSession exposuresDataSource = DataSession.getInstance();
                exposuresDataSource.attach(ticketActivity);
                EventConfig eventConfig = ticketActivity.eventConfig;
                // TextUtils.isEmpty treats both null and empty as empty. In that case nothing is
                // downloaded, but the reload is still posted.
                if (!TextUtils.isEmpty(eventConfig.ticketCode)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            inputStream = exposuresDataSource.openUrl(eventConfig.getVcardUrl()).byteStream();
                            File vcardPdfFile = eventConfig.getVcardPdfFile(exposuresDataSource.context);
                            // If getVcardPdfFile returns null, the write is skipped, and the
                            // opened stream is closed just below.
                            if (vcardPdfFile != null) {
                                // An existing file is deleted first. If the delete fails, the file
                                // still exists, the write is skipped and the old copy stays.
                                if (vcardPdfFile.exists()) {
                                    vcardPdfFile.delete();
                                }
                                if (!vcardPdfFile.exists()) {
                                    // The parent directories are created before createNewFile,
                                    // which cannot create a file in a missing directory.
                                    vcardPdfFile.getParentFile().mkdirs();
                                    vcardPdfFile.createNewFile();
                                    HashUtil.writeStream(vcardPdfFile, inputStream);
                                    inputStream.close();
                                }
                            }
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    } catch (Throwable th) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }
                        throw th;
                    }
                }
                // Posting through a Handler on the main looper makes loadTicket run on the main
                // thread, after the file work is done.
                new Handler(Looper.getMainLooper()).post(new TicketDownloadTask(ticketActivity, 1));
                return;
            default:
                TicketActivity ticketActivity2 = this.activity;
                int i2 = TicketActivity.VARIANT;
                ticketActivity2.loadTicket();
                return;
        }
    }
}
