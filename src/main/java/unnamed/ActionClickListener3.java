/*
 * One click listener serves many screens. The constructor stores a kind code, a target and a
 * payload, and onClick casts both objects to the types that kind expects, then runs one action,
 * mostly opening an activity, a link or a dialog. Kinds 0 to 12 are handled explicitly, and any
 * other value falls through to the company-details action. Callers must pair each kind with
 * matching target and payload types, because a mismatch only shows up as a ClassCastException at
 * click time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dranomex.leader.eventreg.CompanyDetailsActivity;
import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SupportActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Set once at construction; together these three select and parameterize the action performed
     * in onClick.
     */
    public final int kind;
    public final Object target, payload;

    /**
     * The arguments come in the order target, kind, payload, which differs from the field order,
     * so callers must follow this constructor's order.
     */
    public ActionClickListener3(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // The kind picks which action this listener performs.
        switch (kind) {
            // The payload is a URI string, opened with an ACTION_VIEW intent started from the
            // gallery fragment.
            case 0:
                GalleryFragment galleryFragment = (GalleryFragment) target;
                Uri uri = Uri.parse((String) payload);
                galleryFragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            case 1:
                ExpoProgramItemsFragment expoProgramItemsFragment = (ExpoProgramItemsFragment) target;
                LinkedHashMap linkedHashMap = (LinkedHashMap) payload;
                // Wraps the fragment and its label map for the labels dialog. The dialog reads it
                // from labelsState, so it is assigned before show.
                TaggedHolder taggedHolder = new TaggedHolder(expoProgramItemsFragment, linkedHashMap, 12, false);
                LabelsDialogFragment labelsDialogFragment = new LabelsDialogFragment();
                labelsDialogFragment.labelsState = taggedHolder;
                labelsDialogFragment.show(expoProgramItemsFragment.getParentFragmentManager(), "expoProgramLabelsDialogFragment");
                return;
            case 2:
                ExpoProgramDetailsFragment expoProgramDetailsFragment = (ExpoProgramDetailsFragment) target;
                Speaker speaker = (Speaker) payload;
                MainActivity mainActivity = (MainActivity) expoProgramDetailsFragment.getActivity();
                // getActivity returns null when the fragment is detached, and in that case the
                // click does nothing.
                if (mainActivity != null) {
                    mainActivity.openSpeaker(speaker.id);
                    return;
                }
                return;
            case 3:
                QuestionListAdapter2 questionListAdapter2 = (QuestionListAdapter2) target;
                ContractItem contractItem = (ContractItem) payload;
                ExpoProgramDetailsFragment detailsFragment = questionListAdapter2.host;
                long itemId = contractItem.programQuestionId;
                // Any dialog already held in progressDialog is dismissed first, because that field
                // is overwritten with the new reply dialog below.
                AlertDialog alertDialog2 = detailsFragment.progressDialog;
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                DialogDelegate dialogDelegate = new DialogDelegate(detailsFragment.context);
                AlertDialog.Builder alertParams = (AlertDialog.Builder) dialogDelegate.target;
                LinearLayout linearLayout = new LinearLayout(detailsFragment.context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                // Converts 8dp to pixels for the padding. For example, at density 2.0 this gives
                // 16.0, truncated to 16 by intValue.
                int intValue = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, detailsFragment.context.getResources().getDisplayMetrics())).intValue();
                linearLayout.setPadding(intValue, intValue, intValue, intValue);
                EditText editText = new EditText(detailsFragment.context);
                editText.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                editText.setBackground(ContextCompat.getDrawable(detailsFragment.context, R.drawable.edit_text_rounded));
                editText.setHint(detailsFragment.context.getString(R.string.program_question_answer_hint));
                editText.setSingleLine(false);
                // setLines(2) fixes both line bounds, but the next two calls replace them, leaving
                // a box that grows from 3 to 5 lines.
                editText.setLines(2);
                editText.setMinLines(3);
                editText.setMaxLines(5);
                // 8388611 is Gravity.START, so text starts at the leading edge.
                editText.setGravity(8388611);
                // 147457 combines TYPE_CLASS_TEXT, TYPE_TEXT_FLAG_CAP_SENTENCES and
                // TYPE_TEXT_FLAG_MULTI_LINE (1 + 0x4000 + 0x20000).
                editText.setInputType(147457);
                alertParams.setMessage(null);
                alertParams.setTitle(detailsFragment.context.getString(R.string.program_question_reply));
                linearLayout.addView(editText);
                alertParams.setView(linearLayout);
                // The reply listener is given the edit text and the question id, so it can read
                // the typed answer when the button is pressed.
                dialogDelegate.setPositiveButton(detailsFragment.context.getResources().getString(R.string.program_question_reply), new QuestionReplyListener(detailsFragment, editText, itemId));
                dialogDelegate.setNegativeButton(detailsFragment.context.getResources().getString(R.string.cancel), new ClickAction(6));
                // Stored so that the next reply click can dismiss this dialog before building
                // another.
                detailsFragment.progressDialog = dialogDelegate.show();
                return;
            case 4:
                ExpositionMapFragment expositionMapFragment = (ExpositionMapFragment) target;
                Float[] coordinates = (Float[]) payload;
                // The coordinates become ll=first,second at zoom 17. Any exception from building
                // the URL or starting the activity, such as no app handling the intent, is printed
                // and swallowed.
                try {
                    String mapUrl = "https://yandex.ru/maps/?ll=" + coordinates[0] + "," + coordinates[1] + "&z=17";
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(mapUrl));
                    expositionMapFragment.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                ExpositionAdapter expositionAdapter = (ExpositionAdapter) target;
                EventConfig eventConfig = (EventConfig) payload;
                Context context = expositionAdapter.activity;
                int defaultFlag = ExpositionsActivity.DEFAULT_FLAG;
                Intent mainIntent = new Intent(context, MainActivity.class);
                // Starts MainActivity for the chosen exposition, using the adapter's activity as
                // the context.
                mainIntent.putExtra("exposition_id", eventConfig.expoId);
                context.startActivity(mainIntent);
                return;
            case 6:
                ShareImageDialogFragment imageHolder = (ShareImageDialogFragment) target;
                BasePresenter basePresenter = (BasePresenter) payload;
                // Glide loads the bitmap asynchronously and delivers it to this listener, which
                // holds the dialog fragment.
                ImageRequestListener imageRequestListener = new ImageRequestListener(0, imageHolder);
                RequestBuilder request = Glide.with(imageHolder.context).asBitmap().load(basePresenter.getImageSource(imageHolder.context));
                request.into(imageRequestListener);
                return;
            case 7:
                RubricatorsBottomSheet rubricatorsBottomSheet = (RubricatorsBottomSheet) target;
                ArrayList arrayList = (ArrayList) payload;
                // Each chip group is cleared in its own try, so one failing item does not stop the
                // rest. Afterwards the count is reset to 0 and the sheet is closed.
                for (int i = 0; i < arrayList.size(); i++) {
                    try {
                        ((ChipGroupItem) arrayList.get(i)).selectedItems.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                rubricatorsBottomSheet.rubricatorModel.updateCount(0);
                rubricatorsBottomSheet.dismiss();
                return;
            case 8:
                AppointmentDialog appointmentDialog = (AppointmentDialog) target;
                // The payload is a path appended to the fixed host to form the URL that is opened.
                appointmentDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://api.fairportal.example" + ((String) payload))));
                return;
            case 9:
                AppointmentDialog attachmentDialog = (AppointmentDialog) target;
                Uri fileUri = (Uri) payload;
                Context dialogContext = attachmentDialog.context;
                // A content URI takes its MIME type from the content resolver. Any other URI
                // derives it from the lowercased file extension of its path.
                String type = "content".equals(fileUri.getScheme()) ? dialogContext.getApplicationContext().getContentResolver().getType(fileUri) : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.getPath()).toLowerCase());
                Intent viewIntent = new Intent();
                viewIntent.setAction("android.intent.action.VIEW");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen viewer read the
                // content URI.
                viewIntent.setFlags(1);
                viewIntent.setDataAndType(fileUri, type);
                // resolveActivity checks that some app can handle the intent before starting it.
                // If none can, a toast is shown instead of letting the start call throw.
                if (viewIntent.resolveActivity(attachmentDialog.context.getPackageManager()) != null) {
                    attachmentDialog.startActivityForResult(viewIntent, 10);
                    return;
                } else {
                    Toast.makeText(attachmentDialog.context, attachmentDialog.context.getResources().getString(R.string.no_suitable_application_is_installed), Toast.LENGTH_LONG).show();
                    return;
                }
            case 10:
                MeetViewHolder meetViewHolder = (MeetViewHolder) target;
                MeetsRecyclerAdapter meetsRecyclerAdapter = (MeetsRecyclerAdapter) payload;
                // Forwards the click to the adapter's listener, passing the holder's meet and
                // position.
                meetsRecyclerAdapter.listener.onMeetClick(meetViewHolder.meet, meetViewHolder.position);
                return;
            case 11:
                SelfRegistrationAdapter selfRegistrationAdapter = (SelfRegistrationAdapter) target;
                Anket anket = (Anket) payload;
                RegistrationHost appContext = selfRegistrationAdapter.host;
                Fragment adapterHost = appContext.screen;
                // The host fragment's arguments are reused for the select dialog. The question and
                // a dispatcher wrapping the host are assigned before show.
                Bundle bundle = adapterHost.getArguments();
                CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(18, appContext);
                SearchableSelectDialogFragment searchableSelectDialogFragment = new SearchableSelectDialogFragment();
                searchableSelectDialogFragment.setArguments(bundle);
                searchableSelectDialogFragment.question = anket;
                searchableSelectDialogFragment.dispatcher = callbackDispatcher2;
                searchableSelectDialogFragment.show(adapterHost.getParentFragmentManager(), "selectSearchDialogFragment");
                return;
            case 12:
                SupportChartAdapter supportChartAdapter = (SupportChartAdapter) target;
                SupportItem supportItem = (SupportItem) payload;
                CallbackDispatcher2 dispatcher = supportChartAdapter.helper;
                String link = supportItem.link;
                // The dispatcher's target must be the SupportActivity. The link is opened with
                // ACTION_VIEW, and a failure such as an unhandled or malformed link is printed and
                // swallowed.
                SupportActivity supportActivity = (SupportActivity) dispatcher.target;
                int defaultCode = SupportActivity.DEFAULT_CODE;
                try {
                    Intent browserIntent = new Intent("android.intent.action.VIEW");
                    browserIntent.setData(Uri.parse(link));
                    supportActivity.startActivity(browserIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Any kind outside 0 to 12 lands here and opens company details at position 0. The
                // ids are boxed as Long extras, so the receiving activity must read them as long
                // values.
                SurveyFragment surveyFragment = (SurveyFragment) target;
                ProgramItem programItem = (ProgramItem) payload;
                Intent companyIntent = new Intent(surveyFragment.context, CompanyDetailsActivity.class);
                companyIntent.putExtra("company_id", Long.valueOf(programItem.companyId));
                companyIntent.putExtra("company_position", 0);
                companyIntent.putExtra("exposition_id", Long.valueOf(programItem.expositionId));
                surveyFragment.context.startActivity(companyIntent);
                return;
        }
    }
}
