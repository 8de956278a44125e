package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.userProfile.UserProfileEditorActivity;

import java.util.ArrayList;

public final class ProfileSaveTask extends AsyncTask {
    public final Object extra;
    public final int mode;
    public final Object host;
    public final Object payload;
    public String text;

    public ProfileSaveTask(UserProfileEditorActivity activity, UserProfileEditorActivity context, AppSettings settings) {
        mode = 1;
        host = activity;
        extra = context;
        payload = settings;
        text = "";
    }

    public ProfileSaveTask(TaskHolder holder, String username, String password, String type) {
        mode = 0;
        host = holder;
        text = username;
        extra = password;
        payload = type;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        int mode = this.mode;
        Object payload = this.payload;
        Object host = this.host;
        Object extra = this.extra;
        switch (mode) {
        case 0:
            {
                TaskHolder holder = (TaskHolder)host;
                DataSession apiClient = DataSession.getInstance();
                apiClient.sessionKey = (String)payload;
                try {
                    holder.errorMessage = null;
                    boolean flag = apiClient.authenticate(text, (String)extra);
                    holder.errorMessage = apiClient.lastError;
                    return (flag ? Boolean.TRUE : Boolean.FALSE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.errorMessage = apiClient.lastError;
                    return Boolean.valueOf(false);
                }
            }
        default:
            {
                UserProfileEditorActivity activity = (UserProfileEditorActivity)host;
                AppSettings settings = (AppSettings)payload;
                UserProfileEditorActivity context = (UserProfileEditorActivity)extra;
                int nowcomeFlag = UserProfileEditorActivity.NO_FLAGS;
                activity.profile.firstName = activity.firstNameEdit.getText().toString();
                activity.profile.secondName = activity.secondNameEdit.getText().toString();
                activity.profile.lastName = activity.lastNameEdit.getText().toString();
                activity.profile.mobilePhone = activity.mobilePhoneEdit.getText().toString();
                activity.profile.company = activity.companyEdit.getText().toString();
                activity.profile.website = activity.websiteEdit.getText().toString();
                activity.profile.post = activity.postEdit.getText().toString();
                activity.profile.phone = activity.phoneEdit.getText().toString();
                activity.profile.city = activity.cityEdit.getText().toString();
                activity.profile.whatsapp = activity.whatsappEdit.getText().toString();
                activity.profile.telegram = activity.telegramEdit.getText().toString();
                activity.profile.aboutMyself = activity.aboutMyselfEdit.getText().toString();
                activity.profile.aboutCompany = activity.aboutCompanyEdit.getText().toString();
                ArrayList<String> contactProperties = new ArrayList<>();
                if(activity.whatsappSwitch.isChecked()){
                   contactProperties.add("whatsapp");
                }
                if(activity.telegramSwitch.isChecked()){
                    contactProperties.add("telegram");
                }
                if(activity.emailSwitch.isChecked()){
                    contactProperties.add("email");
                }
                if(activity.phoneSwitch.isChecked()){
                    contactProperties.add("phone");
                }
                if(activity.mobileSwitch.isChecked()){
                    contactProperties.add("mobile");
                }
                activity.profile.viewContacts = TextUtils.join(",",contactProperties);
                activity.profile.countryId = UserProfileEditorActivity.getItemIdAt(activity.countryOptions, activity.countriesSpinner.getSelectedItemPosition());
                activity.profile.genderId = UserProfileEditorActivity.getItemIdAt(activity.genderOptions, activity.gendersSpinner.getSelectedItemPosition());
                activity.profile.regionId = UserProfileEditorActivity.getItemIdAt(activity.regionOptions, activity.regionsSpinner.getSelectedItemPosition());
                activity.profile.staffCountId = UserProfileEditorActivity.getItemIdAt(activity.staffCountOptions, activity.staffCountsSpinner.getSelectedItemPosition());
                activity.profile.influenceId = UserProfileEditorActivity.getItemIdAt(activity.influenceOptions, activity.influencesSpinner.getSelectedItemPosition());
                AppModule m = new AppModule(context, 5);
                m.saveUserProfile();

                DataSession apiClient = DataSession.getInstance();
                apiClient.attach(context);
                try {
                    apiClient.uploadProfile(settings);
                    text = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    text = apiClient.lastError;
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object arg) {
        int mode = this.mode;
        Object host = this.host;
        switch (mode) {
        case 0:
            {
                Boolean result = (Boolean)arg;
                TaskHolder taskHolder = (TaskHolder)host;
                boolean flag;
                try {
                    taskHolder.inProgress = false;
                    flag = result.booleanValue();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                AuthenticationCallback callback = (AuthenticationCallback)taskHolder.callback;
                try {
                    if(flag) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
        default:
            {
                UserProfileEditorActivity activity = (UserProfileEditorActivity)host;
                int nowcomeFlag = UserProfileEditorActivity.NO_FLAGS;
                activity.progressDialog.cancel();
                String title = text;
                String msg = "";
                if (title.isEmpty()) {
                    msg = activity.getString(R.string.edit_user_ok);
                    title = activity.getString(R.string.edit_user_ok_title);
                } else {
                    msg = title;
                    title = activity.getString(R.string.edit_user_error_title);
                }
                if (!title.isEmpty()) {
                    activity.errorDialog.setTitle(title);
                }

                activity.errorDialog.c(msg);
                activity.errorDialog.show();
                return;
            }
        }
    }
}
