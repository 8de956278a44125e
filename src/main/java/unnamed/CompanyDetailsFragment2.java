/*
 * Shows one company as an alert dialog, reading it from the local database by the long
 * "company_id" argument. loadCompany runs in onCreate and again while the dialog is built. When no
 * company matches, it dismisses the fragment and the default dialog is returned. Otherwise images
 * load through Glide from the API host plus the company's paths, HTML texts are rendered, and each
 * empty field hides its view. Both steps need the context saved in onAttach.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;
import com.bumptech.glide.Glide;
import androidx.appcompat.app.AlertDialog;

public class CompanyDetailsFragment2 extends BaseDialogFragment2 {
    public Context context;
    public ImageView logoImageView;
    public TextView nameTextView, descriptionTextView, websiteTextView, emailTextView, contactsTextView;
    public Company company;
    public DatabaseHelper dbHelper;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCompany();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an attached context nothing can be inflated or loaded, so the default dialog is
        // returned.
        if (context == null)
            return super.onCreateDialog(savedInstanceState);
        final DialogDelegate builder = new DialogDelegate(context);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_company_details, null);
        ((AlertDialog.Builder) builder.target).setView(view);
        logoImageView = (ImageView) view.findViewById(R.id.companyLogoImageView);
        nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
        websiteTextView = (TextView) view.findViewById(R.id.websiteTextView);
        emailTextView = (TextView) view.findViewById(R.id.emailTextView);
        contactsTextView = (TextView) view.findViewById(R.id.contactsTextView);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        RecyclerView personsRecyclerView = (RecyclerView) view.findViewById(R.id.personsRecyclerView);

        builder.setPositiveButton(R.string.agree, new ClickAction(4));
        // Reads the company again from the database so the views are filled from the current
        // arguments.
        loadCompany();
        // loadCompany() dismisses the dialog when the company is not found
        if (company == null)
            return super.onCreateDialog(savedInstanceState);
        AppSettings2 appSettings = AppSettings2.getInstance(context);
        String host = AppSettings2.getInstance(context).getApiHost();
        // Host and stored path are joined with no separator. The company image goes to the view
        // with the logoImageView id, and the logo goes to the view found as companyLogoImageView.
        Glide.with(context).load(new StringBuilder().append(host).append(company.image).toString()).centerCrop().into((ImageView) view.findViewById(R.id.logoImageView));
        Glide.with(context).load(new StringBuilder().append(host).append(company.logoUrl).toString()).centerCrop().into(logoImageView);
        String str = company.getName(appSettings);
        if (!TextUtils.isEmpty(str)) {
            nameTextView.setText(Html.fromHtml(str));
        } else {
            nameTextView.setVisibility(View.GONE);
        }
        // The three language variants go to pickLocalizedText; TextUtils.isEmpty treats null and
        // "" alike, so either result hides the view.
        str = appSettings.pickLocalizedText(company.descriptionRu, company.descriptionEn, company.descriptionLang3);
        if (!TextUtils.isEmpty(str)) {
            descriptionTextView.setText(Html.fromHtml(str));
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }
        // Website and email are shown as plain text, not parsed as HTML.
        if (!TextUtils.isEmpty(company.website)) {
            websiteTextView.setText(company.website);
        } else {
            websiteTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(company.email)) {
            emailTextView.setText(company.email);
        } else {
            emailTextView.setVisibility(View.GONE);
        }
        str = appSettings.pickLocalizedText(company.contactsRu, company.contactsEn, company.contactsLang3);
        if (!TextUtils.isEmpty(str)) {
            contactsTextView.setText(Html.fromHtml(str));
        } else {
            contactsTextView.setVisibility(View.GONE);
        }

        return builder.buildDialog();
    }

    public final void loadCompany() {
        // Missing arguments or a missing key leave id at 0, since Bundle.getLong returns 0 for an
        // absent key, and that id is still looked up.
        long id = 0L;
        if (this.getArguments() != null)
            id = this.getArguments().getLong("company_id");
        dbHelper = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName());
        ExpoDatabase expoDatabase = new ExpoDatabase(dbHelper.database, AppSettings2.getInstance(context).getLanguage2());
        company = expoDatabase.loadCompany(id);
        if (company == null) {
            dismiss();
            return;
        }
        // screenName and screenObjectId are set only when a company was found, because the dismiss
        // path returns before them.
        screenName = "EXHIBITORSDetails";
        final MenuItem3 ET = MenuItem3.VCARDEXT;
        screenObjectId = id;
    }
}
