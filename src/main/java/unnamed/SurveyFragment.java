/*
 * Shows one survey programme item in the shared programme-item details layout, and hides that
 * layout's speaker, broadcast, rating, quiz and question parts. The item comes from holder, which
 * must be set before the view is created, because onViewCreated reads it at once. context comes
 * from onAttach. The survey button starts SurveyActivity through surveyLauncher, and
 * CallbackDispatcher2 of kind 21 receives the result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SurveyActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A programme item that is a survey (programme type 3), or a vacancy: its name, time, place and
 * description, its favourite mark, a tap on its name opens its company, and a button starts the
 * survey; once the survey is answered, CallbackDispatcher2 shows its results.
 */
public class SurveyFragment extends BaseFragment2 {
    public Context context;
    public ProgramItemHolder holder;
    /**
     * Registered as a field so that it exists before the fragment reaches the created state; the
     * activity result API throws when registering happens later, as in a click handler.
     */
    public final ActivityResultLauncher surveyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(21, this));

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expo_program_item_details, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ProgramItem item = holder.getItem();
        AppSettings2 settings = AppSettings2.getInstance(context);
        TextView nameView = (TextView) view.findViewById(R.id.nameTextView);
        // The name may carry HTML markup, so it is rendered as HTML rather than shown raw.
        nameView.setText(Html.fromHtml(String.valueOf(item.getLocalizedName(settings))));
        // Only items tied to a company (a positive companyId) get a tappable name; for the rest
        // the name stays plain text.
        if (item.companyId > 0) {
            nameView.setOnClickListener(new ActionClickListener3(this, 13, item));
        }
        // Each text is picked by the settings among the base, English and third-language variants,
        // and setOptionalText receives the one in the user's language.
        SpeakerListAdapter.setOptionalText((TextView) view.findViewById(R.id.prenameTextView), settings.pickLocalizedText(item.prename, item.prenameEn, item.prenameLang3));
        SpeakerListAdapter.setOptionalText((TextView) view.findViewById(R.id.hallNameTextView), settings.pickLocalizedText(item.hallName, item.hallEnName, item.hallLang3Name));
        SpeakerListAdapter.setOptionalText((TextView) view.findViewById(R.id.descriptionTextView), settings.pickLocalizedText(item.description, item.descriptionEn, item.descriptionLang3));
        SpeakerListAdapter.setOptionalText((TextView) view.findViewById(R.id.labelsTextView), item.labels);
        // Date and time are filled only when both ends are known; a start at 14:00 and an end at
        // 15:30 give the duration text "14:00 — 15:30". Otherwise the layout's own texts stay.
        if (item.startDate != null && item.endDate != null) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            ((TextView) view.findViewById(R.id.dateTextView)).setText(new SimpleDateFormat("d MMMM", Locale.getDefault()).format(item.startDate));
            ((TextView) view.findViewById(R.id.durationTextView)).setText(timeFormat.format(item.startDate) + " \u2014 " + timeFormat.format(item.endDate));
        }
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        // The box starts checked when the item's exposition id is among its favourite exposition
        // ids; CheckedChangeDispatcher of kind 7 handles later changes.
        checkBox.setChecked(item.favoriteExpositionIds.contains(item.expositionId));
        checkBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(7, this));

        View surveyButton = view.findViewById(R.id.quizImageButton);
        // TextUtils.isEmpty treats a null list like an empty one, so items without questions hide
        // the button.
        surveyButton.setVisibility(TextUtils.isEmpty(item.questionsList) ? View.GONE : View.VISIBLE);
        surveyButton.setOnClickListener(v -> {
            Bundle args = new Bundle();
            // The survey screen gets the questions as the raw questionsList string, plus the
            // exposition id.
            args.putString("quiz_questions_list", item.questionsList);
            args.putLong("exposition_id", item.expositionId);
            surveyLauncher.launch(new Intent(context, SurveyActivity.class).putExtras(args));
        });
        // The details' other parts (speakers, broadcast, rating, questions) are not this item's.
        for (int id : new int[]{R.id.speakersTextView, R.id.moreImageButton, R.id.broadcastImageButton, R.id.ratingButton,
                R.id.quizTextView, R.id.quizListView, R.id.programQuestionsTextView, R.id.programQuestionsListView,
                R.id.questionEditText, R.id.askAQuestionButton}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        // Tags this screen as SURVEY with the item's id, in the fields BaseFragment2 provides.
        screenName = "SURVEY";
        screenObjectId = item.id;
    }
}
