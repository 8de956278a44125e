/*
 * Opens a ticket document when a view is clicked: the ticket PDF, or the vcard PDF when
 * includeAttachments is true. If a local copy exists, it is shown through a content URI with a PDF
 * view intent; otherwise the matching stored URL is opened with a plain view intent. Every
 * exception is printed and swallowed, leaving only the stack trace.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dranomex.leader.eventreg.TicketActivity;

import java.io.File;
import java.util.List;

public final class TicketPdfClickListener implements View.OnClickListener
{
    public final TicketActivity activity;
    public final EventConfig ticket;
    public final boolean includeAttachments;

    public TicketPdfClickListener(TicketActivity activity, EventConfig ticket, boolean includeAttachments)
    {
        this.activity = activity;
        this.ticket = ticket;
        this.includeAttachments = includeAttachments;
    }

    @Override
    public final void onClick(View v)
    {
        Context context = activity;
        EventConfig ticket1 = ticket;
        boolean includeAttachments1 = includeAttachments;


            try
            {
                File pdfFile = ticket1.getTicketPdfFile(context);
                String pdfUrl = ticket1.getTicketUrl();

                if (includeAttachments1)
                {
                    // File and URL are replaced together, so the fallback URL always matches the
                    // chosen file.
                    pdfFile = ticket1.getVcardPdfFile(context);
                    pdfUrl = ticket1.getVcardUrl();
                }
                if (pdfFile.exists())
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // getUriForFile needs the authority of a FileProvider and a file under its
                    // configured paths; otherwise it throws and the outer catch logs it.
                    Uri uri = FileProvider.getUriForFile(context, "com.dranomex.leader.eventreg.provider", pdfFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Each app that can handle a view intent is granted read and write access, so
                    // it can open the content URI.
                    for (ResolveInfo resolveInfo : resInfoList)
                    {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    context.startActivity(intent);
                }
                else // if file not exists try to open stored url
                {
                    // A separate catch keeps a missing viewer or a bad URL from reaching the outer
                    // handler.
                    try
                    {
                        Uri link = Uri.parse(pdfUrl);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, link));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }
}
