/*
 * Routes clicks from several screens through one listener. The action code picks a branch, and the
 * three Object slots carry that branch's arguments, cast back to concrete types only when the
 * click arrives. The branches confirm deleting a question, load an image bitmap through Glide,
 * hide the keyboard and dismiss a dialog, open the dialer with a support number, or open a print
 * dialog. Arguments must match the types the branch casts to, or the click throws
 * ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SupportActivity;

import java.io.File;
import com.bumptech.glide.RequestBuilder;
import androidx.appcompat.app.AlertDialog;

public final class ClickActionHandler implements View.OnClickListener {
    public final int action;
    public final Object target, secondArg, thirdArg;

    /**
     * Arguments come as target, second, third, with the action code last. Codes 0 to 5 each have
     * their own branch, and any other code falls to the default branch.
     */
    public ClickActionHandler(Object obj, Object obj2, Object obj3, int i) {
        this.action = i;
        this.target = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                QuestionListAdapter2 questionListAdapter = (QuestionListAdapter2) this.target;
                ContractItem contractItem = (ContractItem) this.secondArg;
                ExpoDatabase db = (ExpoDatabase) this.thirdArg;
                ExpoProgramDetailsFragment expoProgramDetailsFragment = questionListAdapter.host;
                Context context = expoProgramDetailsFragment.context;
                DialogDelegate dialogDelegate = new DialogDelegate(context);
                // The message is the delete prompt, a blank line and an opening quote, with the
                // question text and a closing quote added through LayoutInflaterHelper.concat.
                String message = LayoutInflaterHelper.concat(new StringBuilder()
                        .append(expoProgramDetailsFragment.context.getResources().getString(R.string.dialog_ask_for_delete)).append("\n\n\""),
                        contractItem.questionText, "\"");
                ((AlertDialog.Builder) dialogDelegate.target).setMessage(message);
                // Agree sits on the negative button and gives the adapter, database and item to a
                // ConfirmClickListener with code 0. Cancel takes the neutral button with no
                // listener, so it only closes the dialog.
                dialogDelegate.setNegativeButton(R.string.agree, new ConfirmClickListener(questionListAdapter, db, contractItem, 0));
                dialogDelegate.setNeutralButton(R.string.cancel, null);

                // The shown dialog is stored in the fragment's progressDialog field, so the
                // fragment keeps a reference to it after this handler returns.
                expoProgramDetailsFragment.progressDialog = dialogDelegate.show();
                break;
            case 1:
                VisitorAdapter visitorAdapter = (VisitorAdapter) this.target;
                String localPath = (String) this.secondArg;
                String remoteUrl = (String) this.thirdArg;
                ImageHostActivity imageHostActivity = visitorAdapter.viewState;
                // The decoded bitmap is delivered to an ImageRequestListener in mode 1, bound to
                // the adapter's host activity.
                ImageRequestListener imageRequestListener = new ImageRequestListener(1, imageHostActivity);
                // Any absolute path counts as local, including paths under the app's files
                // directory. An existing file loads from disk, a missing one falls back to the
                // remote URL, and a relative path goes straight to the remote URL. For example, a
                // path starting with / whose file was deleted loads remoteUrl.
                if (localPath.startsWith(imageHostActivity.context.getFilesDir().toString()) || localPath.startsWith("/")) {
                    File file = new File(localPath);
                    if (file.exists()) {
                        RequestBuilder localRequest = Glide.with(imageHostActivity.context).asBitmap().load(file);
                        localRequest.into(imageRequestListener);
                        break;
                    } else {
                        RequestBuilder missingFileRequest = Glide.with(imageHostActivity.context).asBitmap().load(remoteUrl);
                        missingFileRequest.into(imageRequestListener);
                        break;
                    }
                } else {
                    RequestBuilder remoteRequest = Glide.with(imageHostActivity.context).asBitmap().load(remoteUrl);
                    remoteRequest.into(imageRequestListener);
                    break;
                }
            case 2:
                GridAnswerAdapter gridAnswerAdapter = (GridAnswerAdapter) this.target;
                EditText editText = (EditText) this.secondArg;
                Dialog dialog = (Dialog) this.thirdArg;
                // Focus is cleared and the keyboard hidden with the field's window token before
                // the dialog is dismissed, while the field is still attached to a window.
                editText.clearFocus();
                ((InputMethodManager) gridAnswerAdapter.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialog.dismiss();
                break;
            case 3:
                SearchableSelectDialogFragment searchableSelectDialogFragment = (SearchableSelectDialogFragment) this.target;
                EditText editText2 = (EditText) this.secondArg;
                Dialog dialog2 = (Dialog) this.thirdArg;
                editText2.clearFocus();
                ((InputMethodManager) searchableSelectDialogFragment.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText2.getWindowToken(), 0);
                dialog2.dismiss();
                break;
            case 4:
                ShareImageDialogFragment shareImageDialogFragment = (ShareImageDialogFragment) this.target;
                String shareLocalPath = (String) this.secondArg;
                String shareRemoteUrl = (String) this.thirdArg;
                // Uses the same local-or-remote choice as action 1, but the bitmap goes to an
                // ImageRequestListener in mode 2 bound to the share dialog fragment.
                ImageRequestListener imageRequestListener2 = new ImageRequestListener(2, shareImageDialogFragment);
                if (shareLocalPath.startsWith(shareImageDialogFragment.context.getFilesDir().toString()) || shareLocalPath.startsWith("/")) {
                    File file2 = new File(shareLocalPath);
                    if (file2.exists()) {
                        RequestBuilder shareLocalRequest = Glide.with(shareImageDialogFragment.context).asBitmap().load(file2);
                        shareLocalRequest.into(imageRequestListener2);
                        break;
                    } else {
                        RequestBuilder shareMissingFileRequest = Glide.with(shareImageDialogFragment.context).asBitmap().load(shareRemoteUrl);
                        shareMissingFileRequest.into(imageRequestListener2);
                        break;
                    }
                } else {
                    RequestBuilder shareRemoteRequest = Glide.with(shareImageDialogFragment.context).asBitmap().load(shareRemoteUrl);
                    shareRemoteRequest.into(imageRequestListener2);
                    break;
                }
            case 5:
                SupportActivity supportActivity = (SupportActivity) this.target;
                SupportContact databaseHelper = (SupportContact) this.secondArg;
                String countryCode = (String) this.thirdArg;
                int defaultCode = SupportActivity.DEFAULT_CODE;
                Intent intent = new Intent("android.intent.action.DIAL");
                StringBuilder phoneUri = new StringBuilder("tel:");
                // ACTION_DIAL opens the dialer with the number filled in rather than placing a
                // call. A country code of RU in any letter case picks the Russian number, and any
                // other value picks the English one.
                phoneUri.append(countryCode.equalsIgnoreCase("RU") ? (String) databaseHelper.phoneNumberRu : (String) databaseHelper.phoneNumberEn);
                intent.setData(Uri.parse(phoneUri.toString()));
                supportActivity.startActivity(intent);
                break;
            default:
                // Default branch: both extra slots are passed to showPrintDialog as ExpoDatabase.
                VisitorDetailsFragment visitorDetailsFragment = (VisitorDetailsFragment) this.target;
                visitorDetailsFragment.showPrintDialog((ExpoDatabase) this.secondArg, (ExpoDatabase) this.thirdArg);
                break;
        }
    }
}
