package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dranomex.leader.eventreg.CompanyDetailsActivity;
import com.dranomex.leader.eventreg.ImageUrlActivity;

import java.util.ArrayList;

/**
 * The company details' own callbacks, of the dialog or (when activity is set) of the activity: a
 * tap on an image of the company's gallery opens the gallery at that image, a tap on the logo of
 * one of linkedCompanies opens that company's details, and back from the screen started for a
 * result the contact person waiting to be saved is saved once the contacts may be written.
 */
public final class CompanyDetailsCallback implements ImageSelectionListener, ActivityResultCallback<ActivityResult> {
    public final CompanyDetailsFragment fragment;
    public final CompanyDetailsActivity activity;
    public final ArrayList linkedCompanies;

    public CompanyDetailsCallback(CompanyDetailsActivity activity) {
        this.fragment = null;
        this.activity = activity;
        this.linkedCompanies = null;
    }

    public CompanyDetailsCallback(CompanyDetailsFragment fragment) {
        this(fragment, null);
    }

    public CompanyDetailsCallback(CompanyDetailsFragment fragment, ArrayList linkedCompanies) {
        this.fragment = fragment;
        this.activity = null;
        this.linkedCompanies = linkedCompanies;
    }

    @Override
    public final void onImageSelected(int position) {
        if (this.activity != null) {
            Intent intent = new Intent(this.activity, ImageUrlActivity.class);
            intent.putExtra("title", this.activity.company.getName(this.activity.settings));
            intent.putExtra("compId", this.activity.companyId);
            intent.putExtra("index", position);
            intent.putExtra("userGuid", AppSettings.instance.getDatabaseName());
            this.activity.startActivity(intent);
            return;
        }
        CompanyDetailsFragment fragment = this.fragment;
        if (this.linkedCompanies != null) {
            Company company = (Company) this.linkedCompanies.get(position);
            CompanyDetailsFragment.newInstance(company.id, null, -1, fragment.expositionId, -1L, fragment.callback)
                    .show(fragment.getParentFragmentManager(), "companyInfoDialogFragment");
            return;
        }
        Intent intent = new Intent(fragment.context, ImageUrlActivity.class);
        intent.putExtra("title", fragment.company.getName(AppSettings2.getInstance(fragment.context)));
        intent.putExtra("compId", fragment.companyId);
        intent.putExtra("index", position);
        intent.putExtra("userGuid", AppSettings.instance.getDatabaseName());
        fragment.startActivity(intent);
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (this.activity != null) {
            if (this.activity.pendingContact != null && this.activity.ensureContactsPermission(this.activity)) {
                this.activity.saveContact(this.activity.pendingContact);
            }
            return;
        }
        CompanyDetailsFragment fragment = this.fragment;
        if (fragment.pendingContact != null && fragment.hasWriteContactsPermission(fragment.context)) {
            fragment.saveContact(fragment.pendingContact);
        }
    }
}
