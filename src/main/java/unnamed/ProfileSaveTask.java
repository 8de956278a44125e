/*
 * AsyncTask with two modes chosen by the constructor. Mode 0 signs a user in through DataSession
 * on a background thread and then calls the TaskHolder's success or failure callback. Mode 1
 * copies the profile editor's inputs into AppSettings, saves them to preferences and uploads them,
 * then shows a success or error dialog. The untyped fields host, extra and payload are cast back
 * per mode, and text carries the username in or the upload error out between doInBackground and
 * onPostExecute.
 */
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
    /**
     * In mode 0 this is the username passed to authenticate. In mode 1 it is empty on success, or
     * DataSession.lastError after a failed upload, and onPostExecute shows it as the message.
     */
    public String text;

    /**
     * activity supplies the input views and dialogs; context is the Context passed to AppModule
     * and DataSession.attach.
     */
    public ProfileSaveTask(UserProfileEditorActivity activity, UserProfileEditorActivity context, AppSettings settings) {
        mode = 1;
        host = activity;
        extra = context;
        payload = settings;
        text = "";
    }

    /**
     * host holds the TaskHolder whose errorMessage, running and callbacks are updated; payload
     * becomes DataSession.sessionKey before authentication.
     */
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
                    // errorMessage is cleared first, then set from lastError after the call,
                    // whether authentication succeeds, fails or throws.
                    holder.errorMessage = null;
                    boolean flag = apiClient.authenticate(text, (String)extra);
                    holder.errorMessage = apiClient.lastError;
                    return (flag ? Boolean.TRUE : Boolean.FALSE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.errorMessage = apiClient.lastError;
                    // Any exception is reported as a false result instead of escaping the
                    // background thread.
                    return Boolean.valueOf(false);
                }
            }
        default:
            {
                UserProfileEditorActivity activity = (UserProfileEditorActivity)host;
                AppSettings settings = (AppSettings)payload;
                UserProfileEditorActivity context = (UserProfileEditorActivity)extra;
                int nowcomeFlag = UserProfileEditorActivity.NO_FLAGS;
                // Only these text inputs are copied from the editor; other AppSettings fields,
                // such as email, login and avatar, keep their current values.
                settings.firstName = activity.firstNameEdit.getText().toString();
                settings.secondName = activity.secondNameEdit.getText().toString();
                settings.lastName = activity.lastNameEdit.getText().toString();
                settings.mobilePhone = activity.mobilePhoneEdit.getText().toString();
                settings.company = activity.companyEdit.getText().toString();
                settings.website = activity.websiteEdit.getText().toString();
                settings.post = activity.postEdit.getText().toString();
                settings.phone = activity.phoneEdit.getText().toString();
                settings.city = activity.cityEdit.getText().toString();
                settings.whatsapp = activity.WhatsappEdit.getText().toString();
                settings.telegram = activity.TelegramEdit.getText().toString();
                settings.aboutMyself = activity.aboutMyselfEdit.getText().toString();
                settings.aboutCompany = activity.aboutCompanyEdit.getText().toString();
                // Checked contact switches become a comma-separated list in a fixed order, e.g.
                // telegram and phone checked gives "telegram,phone", and none checked gives "".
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
                settings.viewContacts = TextUtils.join(",",contactProperties);
                // Each spinner position is turned into an item id through its matching option list
                // with getItemIdAt.
                settings.countryId = UserProfileEditorActivity.getItemIdAt(activity.countryOptions, activity.countriesSpinner.getSelectedItemPosition());
                settings.genderId = UserProfileEditorActivity.getItemIdAt(activity.genderOptions, activity.gendersSpinner.getSelectedItemPosition());
                settings.regionId = UserProfileEditorActivity.getItemIdAt(activity.regionOptions, activity.regionsSpinner.getSelectedItemPosition());
                settings.staffCountId = UserProfileEditorActivity.getItemIdAt(activity.staffCountOptions, activity.staffCountsSpinner.getSelectedItemPosition());
                settings.influenceId = UserProfileEditorActivity.getItemIdAt(activity.influenceOptions, activity.influencesSpinner.getSelectedItemPosition());
                // The profile is saved locally before the upload, so the edits remain in
                // preferences even when uploadProfile throws.
                AppModule m = new AppModule(context, 5);
                m.saveUserProfile();

                DataSession apiClient = DataSession.getInstance();
                apiClient.attach(context);
                try {
                    // On success text is reset to empty, which onPostExecute treats as success; on
                    // an exception it holds lastError instead.
                    apiClient.uploadProfile(settings);
                    text = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    text = apiClient.lastError;
                }
                // Mode 1 returns null; onPostExecute reads the outcome from text, not from this
                // value.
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
                    // running is cleared before unboxing; a null result makes unboxing throw, and
                    // then the error is printed and no callback runs.
                    taskHolder.running = false;
                    flag = result.booleanValue();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                // onSuccess runs on true and onFailure on false; an exception thrown by a callback
                // is printed and swallowed.
                AuthenticationCallback callback = taskHolder.callbacks;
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
                // The progress dialog is closed before the result dialog is shown.
                activity.progressDialog.cancel();
                String title = text;
                String msg = "";
                // Empty text means the upload succeeded, so both message and title come from the
                // edit_user_ok strings; otherwise the error text is the message under the error
                // title.
                if (title.isEmpty()) {
                    msg = activity.getString(R.string.edit_user_ok);
                    title = activity.getString(R.string.edit_user_ok_title);
                } else {
                    msg = title;
                    title = activity.getString(R.string.edit_user_error_title);
                }
                // setTitle is skipped only if the chosen title string is empty.
                if (!title.isEmpty()) {
                    activity.errorDialog.setTitle(title);
                }

                activity.errorDialog.setContent(msg);
                activity.errorDialog.show();
                return;
            }
        }
    }
}
