package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.ApiActivatePromocode;
import com.dranomex.leader.eventreg.communicator.ApiAddAppointment;
import com.dranomex.leader.eventreg.communicator.ApiAddCart;
import com.dranomex.leader.eventreg.communicator.ApiAddChatMessage;
import com.dranomex.leader.eventreg.communicator.ApiAddMeet;
import com.dranomex.leader.eventreg.communicator.ApiAddMeetExt;
import com.dranomex.leader.eventreg.communicator.ApiAddMessage;
import com.dranomex.leader.eventreg.communicator.ApiAddStatistics;
import com.dranomex.leader.eventreg.communicator.ApiAddUser;
import com.dranomex.leader.eventreg.communicator.ApiAddSurveyAnswer;
import com.dranomex.leader.eventreg.communicator.ApiAddVizit;
import com.dranomex.leader.eventreg.communicator.ApiAuth;
import com.dranomex.leader.eventreg.communicator.ApiCheckEmailData;
import com.dranomex.leader.eventreg.communicator.ApiAutoprintCart;
import com.dranomex.leader.eventreg.communicator.ApiDelChatMsg;
import com.dranomex.leader.eventreg.communicator.ApiDelMeetExt;
import com.dranomex.leader.eventreg.communicator.ApiDownloadFile;
import com.dranomex.leader.eventreg.communicator.ApiGetChatHistory;
import com.dranomex.leader.eventreg.communicator.ApiGetAppointmentsUser;
import com.dranomex.leader.eventreg.communicator.ApiGetChatToken;
import com.dranomex.leader.eventreg.communicator.ApiGetCompanyContacts;
import com.dranomex.leader.eventreg.communicator.ApiGetExpoProgramPlaceCount;
import com.dranomex.leader.eventreg.communicator.ApiGetExpositionsData;
import com.dranomex.leader.eventreg.communicator.ApiGetFaq;
import com.dranomex.leader.eventreg.communicator.ApiGetItem;
import com.dranomex.leader.eventreg.communicator.ApiGetMeetExt;
import com.dranomex.leader.eventreg.communicator.ApiGetUserProfile;
import com.dranomex.leader.eventreg.communicator.ApiResetPass;
import com.dranomex.leader.eventreg.communicator.ApiSetAppointmentStatus;
import com.dranomex.leader.eventreg.communicator.ApiSetChatRead;
import com.dranomex.leader.eventreg.communicator.ApiSetDeviceToken;
import com.dranomex.leader.eventreg.communicator.ApiSetMeetStatus;
import com.dranomex.leader.eventreg.communicator.ApiSetExpoProgramConfirm;
import com.dranomex.leader.eventreg.communicator.ApiSetProgramRating;
import com.dranomex.leader.eventreg.communicator.ApiUpdFavCompany;
import com.dranomex.leader.eventreg.communicator.ApiUpdFavProgram;
import com.dranomex.leader.eventreg.communicator.ApiUpdUserAvatar;
import com.dranomex.leader.eventreg.communicator.RawActivatePromocode;
import com.dranomex.leader.eventreg.communicator.RawAddAppointment;
import com.dranomex.leader.eventreg.communicator.RawAddChatMessage;
import com.dranomex.leader.eventreg.communicator.RawAddMeetExt;
import com.dranomex.leader.eventreg.communicator.RawApiAnswer;
import com.dranomex.leader.eventreg.communicator.RawAppointments;
import com.dranomex.leader.eventreg.communicator.RawCheckEmailData;
import com.dranomex.leader.eventreg.communicator.RawGetChatHistory;
import com.dranomex.leader.eventreg.communicator.RawGetChatToken;
import com.dranomex.leader.eventreg.communicator.RawGetExpoProgramPlaceCount;
import com.dranomex.leader.eventreg.communicator.RawGetExpositionsData;
import com.dranomex.leader.eventreg.communicator.RawGetFaq;
import com.dranomex.leader.eventreg.communicator.RawGetItem;
import com.dranomex.leader.eventreg.communicator.RawGetManagerMeetExt;
import com.dranomex.leader.eventreg.communicator.RawGetUserProfile;
import com.dranomex.leader.eventreg.communicator.RawStat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the organiser's server, one for the process (getInstance). attach binds it to a
 * context and builds the Retrofit on the api_host setting. Every call that does not send them as
 * multipart parts gets lgn, pswd, devicekey, lang, api=2 and app=eventreg added to its query from
 * the settings. An answer with RES "ERROR", no answer or no connection throws, and lastError then
 * holds the text to show.
 */
public final class DataSession {
    private static DataSession instance;

    public Context context;
    public Retrofit retrofit;
    public String lastError;
    /** Sent as devicekey instead of the stored device key while set (the login sets it). */
    public String sessionKey;
    private String apiHost;

    public static synchronized DataSession getInstance() {
        if (instance == null) {
            instance = new DataSession();
        }
        return instance;
    }

    /**
     * Keeps the application context. The Retrofit is built again only when api_host has changed.
     */
    public synchronized void attach(Context context) {
        this.context = context.getApplicationContext();
        String host = AppSettings2.getInstance(context).getApiHost();
        if (retrofit == null || !host.equals(apiHost)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(this::addCommonParameters).build();
            retrofit = new Retrofit.Builder().baseUrl(host).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();
            apiHost = host;
        }
    }

    /**
     * Adds the common parameters a request to the API host does not name itself. Multipart calls
     * carry them as parts, and other hosts (files, templates) get none.
     */
    private Response addCommonParameters(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (request.body() instanceof MultipartBody || !url.host().equals(HttpUrl.get(apiHost).host())) {
            return chain.proceed(request);
        }
        String[][] common = {{"lgn", AppSettings.instance.login}, {"pswd", AppSettings.instance.password},
                {"devicekey", getDeviceKey()}, {"lang", AppSettings2.getInstance(context).getLanguage2()},
                {"api", "2"}, {"app", "eventreg"}};
        HttpUrl.Builder builder = url.newBuilder();
        for (String[] parameter : common) {
            if (url.queryParameter(parameter[0]) == null) {
                builder.addQueryParameter(parameter[0], parameter[1]);
            }
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }

    private String getDeviceKey() {
        return sessionKey != null ? sessionKey : AppSettings2.getInstance(context).getDeviceKey();
    }

    /**
     * Throws when there is no answer (an IOException: the server gave no usable reply) or the
     * answer is RES "ERROR" (its MESSAGE, or ERR_CODE when MESSAGE is empty).
     */
    public void checkAnswer(RawApiAnswer answer) throws Exception {
        if (answer == null) {
            throw new IOException("No answer from the server");
        }
        if (answer.RES.equals("ERROR")) {
            throw new Exception(TextUtils.isEmpty(answer.MESSAGE) ? answer.ERR_CODE : answer.MESSAGE);
        }
    }

    public String getErrorMessage(IOException exception) {
        return context.getString(R.string.error_no_inet_connection);
    }

    /** Runs a call and checks its answer; a failure sets lastError and throws. */
    private <T extends RawApiAnswer> T execute(Call<T> call) throws Exception {
        try {
            T answer = call.execute().body();
            checkAnswer(answer);
            return answer;
        } catch (IOException exception) {
            lastError = getErrorMessage(exception);
            throw new IOException(lastError, exception);
        } catch (Exception exception) {
            lastError = exception.getMessage();
            throw exception;
        }
    }

    private static RequestBody text(Object value) {
        return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value));
    }

    private static String chatUrl(String chatHost, String action) {
        return chatHost.endsWith("/") ? chatHost + action : chatHost + "/" + action;
    }

    /**
     * The requested sections (comma-separated ds_names) for the comma-separated exposition ids,
     * changed since dateStart. Never throws: a failure gives RES "ERROR" with lastError as MESSAGE
     * and no sections.
     */
    public RawGetExpositionsData fetchExpositionsData(String expoIds, String dsNames, String dateStart) {
        try {
            return execute(retrofit.create(ApiGetExpositionsData.class).GetExpositionsData(expoIds, dsNames, dateStart));
        } catch (Exception exception) {
            RawGetExpositionsData answer = new RawGetExpositionsData();
            answer.RES = "ERROR";
            answer.MESSAGE = lastError;
            return answer;
        }
    }

    /** True when the server accepts the login; the credentials are then the ones sent. */
    public boolean authenticate(String login, String password) throws Exception {
        lastError = null;
        execute(retrofit.create(ApiAuth.class).auth(login, password));
        AppSettings.instance.login = login;
        AppSettings.instance.password = password;
        return true;
    }

    public boolean resetPassword(String email) throws Exception {
        return execute(retrofit.create(ApiResetPass.class).resetPass(email)).RES.equals("OK");
    }

    /** A new account; the server mails its password to the address. */
    public boolean addUser(String email, String lastName, String firstName, String secondName, String mobilePhone) throws Exception {
        RawApiAnswer answer = execute(retrofit.create(ApiAddUser.class).addUser(email, lastName, firstName, secondName, mobilePhone));
        // The server's reason stays in lastError for a caller that gets false.
        lastError = TextUtils.isEmpty(answer.MESSAGE) ? answer.ERR_CODE : answer.MESSAGE;
        return answer.RES.equals("OK");
    }

    /** The signed-in user's profile, looked up by e-mail. */
    public RawGetUserProfile fetchUserProfile(String email) throws Exception {
        return execute(retrofit.create(ApiGetUserProfile.class).getUserProfile(email));
    }

    /** The help questions and answers of the server (table Faq). */
    public RawGetFaq fetchFaq() throws Exception {
        return execute(retrofit.create(ApiGetFaq.class).getFaq());
    }

    public void uploadProfile(AppSettings profile) throws Exception {
        execute(retrofit.create(ApiGetUserProfile.class).setUserProfile(profile.lastName, profile.firstName,
                profile.secondName, profile.mobilePhone, profile.city, profile.company, profile.post, profile.phone,
                profile.whatsapp, profile.telegram, profile.viewContacts, profile.website, profile.aboutCompany,
                profile.aboutMyself, profile.genderId, profile.countryId, profile.regionId, profile.staffCountId,
                profile.influenceId));
    }

    /** Uploads a photo file as the user's avatar; the answer's file is its address on the server. */
    public RawAddMeetExt uploadPhoto(String path) throws Exception {
        File file = new File(path);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        return execute(retrofit.create(ApiUpdUserAvatar.class).apiUpdUserAvatar(text("upd_user_avatar"), text(2),
                text("eventreg"), text(AppSettings.instance.login), text(AppSettings.instance.password),
                text(getDeviceKey()), text(AppSettings2.getInstance(context).getLanguage2()), null, photo));
    }

    /** A visitor profile queued offline (Profiles table), sent as a cart. */
    public boolean sendProfile(RecordData profile) throws Exception {
        return execute(retrofit.create(ApiAddCart.class).apiAddCart(profile.email, profile.lastName, profile.firstName,
                profile.secondName, profile.cardKey, profile.dateCheck, profile.mobilePhone, profile.expositionId,
                profile.city, profile.company, profile.post, profile.emailBiz, profile.website, null, null,
                profile.phone)).RES.equals("OK");
    }

    public RawGetItem fetchItem(long expoId, long itemId, String cdr) throws Exception {
        return execute(retrofit.create(ApiGetItem.class).apiGetItem(expoId, itemId, cdr));
    }

    /** Stand -1: the visit is to the company, not to one stand. */
    public boolean addVisit(long companyId, long expoId, String cardKey, String dateCheck, String items) throws Exception {
        return execute(retrofit.create(ApiAddVizit.class).apiAddVizit(cardKey, dateCheck, expoId, companyId, -1L, items)).RES.equals("OK");
    }

    /** The whole favourite list of one exposition (comma-separated company ids) replaces the stored one. */
    public RawApiAnswer sendFavCompanies(long expoId, String companyIds) throws Exception {
        return execute(retrofit.create(ApiUpdFavCompany.class).apiUpdFavCompany(expoId, companyIds, 1));
    }

    /** The same for the favourite programme items (comma-separated programme item ids). */
    public RawApiAnswer sendFavPrograms(long expoId, String programIds) throws Exception {
        return execute(retrofit.create(ApiUpdFavProgram.class).apiUpdFavProgram(expoId, programIds, 1));
    }

    /** The contact persons of a company, as the JSON array that Companies.persons_json keeps. */
    public String fetchCompanyPersons(long companyId) throws Exception {
        return execute(retrofit.create(ApiGetCompanyContacts.class).getCompanyContacts(companyId)).getPersonsJSONString();
    }

    public RawApiAnswer rateProgramItem(long expoId, long programId, int rating, String comment) throws Exception {
        return execute(retrofit.create(ApiSetProgramRating.class).apiSetProgramRating(expoId, programId, rating, comment));
    }

    /** Books (status 1) or cancels (status -1) a place on a programme item such as a guest tour. */
    public RawApiAnswer setExpoProgramConfirm(long expoId, long programId, int status) throws Exception {
        return execute(retrofit.create(ApiSetExpoProgramConfirm.class).setExpoProgramConfirm(expoId, programId, status));
    }

    public RawActivatePromocode activatePromocode(String promocode) throws Exception {
        return execute(retrofit.create(ApiActivatePromocode.class).apiActivatePromocode(promocode));
    }

    public RawApiAnswer sendSupportRequest(String message) throws Exception {
        return execute(retrofit.create(ApiAddMessage.class).addMessage(message));
    }

    public RawApiAnswer sendStats(RawStat[] stats) throws Exception {
        return execute(retrofit.create(ApiAddStatistics.class).postJson("/index.php?method=add_statistics", stats));
    }

    /** An autoprint row: timestamp holds expo_id, label the card, note datecheck, hint lang, size printzone. */
    public RawApiAnswer sendAutoprint(ReportRecord record) throws Exception {
        return execute(retrofit.create(ApiAutoprintCart.class).apiAutoprintCart(record.timestamp, record.label,
                record.note, record.hint, record.size));
    }

    public boolean sendSurveyAnswer(long companyId, long expoId, long surveyId, String cardKey, long questionId,
                                    String values, String valueOther, String dateCheck, String lang) throws Exception {
        return execute(retrofit.create(ApiAddSurveyAnswer.class).apiAddSurveyAnswer(companyId, expoId, surveyId, cardKey,
                questionId, values, valueOther, dateCheck, lang)).RES.equals("OK");
    }

    /** The token belongs to the device, not to one exposition, so expo_id is 0. */
    public boolean registerPushToken(String token) throws Exception {
        return execute(retrofit.create(ApiSetDeviceToken.class).apiSetDeviceToken(0L, token)).RES.equals("OK");
    }

    /** Returns the server's id of the new meet. */
    public long addManagerMeet(long expoId, long companyId, String meetNumber, String cartKey) throws Exception {
        return execute(retrofit.create(ApiAddMeet.class).apiAddMeet(meetNumber, cartKey, expoId, companyId)).MEET_ID;
    }

    public boolean updateMeetStatus(long meetId, long status, String message, String dateCheck) throws Exception {
        return execute(retrofit.create(ApiSetMeetStatus.class).apiSetMeetStatus(meetId, status, message, dateCheck)).RES.equals("OK");
    }

    /**
     * A note or file of a meet: type, the text as value, the file (when the path names one) and the
     * check time in milliseconds, sent as yyyy-MM-dd HH:mm:ss.
     */
    public RawAddMeetExt addMeetExt(long expoId, long meetId, long type, String message, String filePath, long dateCheck) throws Exception {
        MultipartBody.Part filePart = null;
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            File file = new File(filePath);
            filePart = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(dateCheck));
        return execute(retrofit.create(ApiAddMeetExt.class).apiAddMeetExt(text("add_meet_ext"), text(2), text("eventreg"),
                text(AppSettings.instance.login), text(AppSettings.instance.password), text(getDeviceKey()),
                text(AppSettings2.getInstance(context).getLanguage2()), text(expoId), text(meetId), text(type),
                text(message == null ? "" : message), filePart, text(date)));
    }

    /** The notes, photos and files of a meet on the server. */
    public RawGetManagerMeetExt fetchMeetExts(long meetId) throws Exception {
        return execute(retrofit.create(ApiGetMeetExt.class).getManagerMeetExt(meetId));
    }

    /** Deletes a trashed note or file of a meet on the server. */
    public boolean sendMeetExt(ManagerMeetExt meetExt, long expoId, long meetId) throws Exception {
        return execute(retrofit.create(ApiDelMeetExt.class).apiDelMeetExt(expoId, meetExt.apiMeetExtId, meetId)).RES.equals("OK");
    }

    /**
     * Books a slot with a staff member; the file behind the uri, when given, goes along under its
     * display name.
     */
    public RawAddAppointment addAppointment(long expoId, long staffId, String dtStart, String dtEnd, int targetId,
                                            int placeId, String comments, Uri uri, String fileName) throws Exception {
        MultipartBody.Part filePart = null;
        if (uri != null) {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try {
                byte[] bytes = Okio.buffer(Okio.source(inputStream)).readByteArray();
                filePart = MultipartBody.Part.createFormData("file", fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
            } finally {
                inputStream.close();
            }
        }
        return execute(retrofit.create(ApiAddAppointment.class).apiAddAppointment(text("add_appointment"), text(2),
                text("eventreg"), text(AppSettings.instance.login), text(AppSettings.instance.password),
                text(getDeviceKey()), text(AppSettings2.getInstance(context).getLanguage2()), text(expoId),
                text(staffId), text(dtStart), text(dtEnd), text(targetId), text(placeId),
                text(comments == null ? "" : comments), filePart));
    }

    public RawApiAnswer changeAppointment(long expoId, long appointmentId, int status) throws Exception {
        return execute(retrofit.create(ApiSetAppointmentStatus.class).apiSetAppointmentStatus(expoId, appointmentId, status));
    }

    public RawAppointments getAppointments(long expoId, long staffId) throws Exception {
        return execute(retrofit.create(ApiGetAppointmentsUser.class).AppointmentsUser(expoId, staffId));
    }

    /** Any file by its full address, for reading as a stream. */
    public ResponseBody openUrl(String url) throws IOException {
        ResponseBody body = retrofit.create(ApiDownloadFile.class).downloadFile(url).execute().body();
        if (body == null) {
            throw new IOException("No file at " + url);
        }
        return body;
    }

    /**
     * A token for the chat host; hash is md5(login + "@" + user id). Returns null on any failure,
     * leaving the reason in lastError.
     */
    public RawGetChatToken fetchChatToken(long userId, String chatHost, String deviceKey, String hash) {
        try {
            return execute(retrofit.create(ApiGetChatToken.class).post(chatUrl(chatHost, "token"), userId, deviceKey,
                    "eventreg", hash, AppSettings.instance.login));
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * The user's chat messages after the message id start, sending along the profile, push token
     * and build the chat host shows.
     */
    public RawGetChatHistory fetchChatHistory(String chatHost, String token, long start) throws Exception {
        AppSettings profile = AppSettings.instance;
        String version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        return execute(retrofit.create(ApiGetChatHistory.class).getChatHistory(chatUrl(chatHost, "history"), token, start,
                profile.avatar, AppSettings2.getInstance(context).prefs.getString("push_token", null), profile.firstName,
                profile.secondName, profile.lastName, profile.company, version, profile.login));
    }

    public RawAddChatMessage sendChatMessage(long expoId, long toUser, String chatHost, String message, String token) throws Exception {
        return execute(retrofit.create(ApiAddChatMessage.class).post(chatUrl(chatHost, "add_message"), text(expoId),
                text(toUser), text(message), text(token), text(AppSettings.instance.login)));
    }

    public RawApiAnswer deleteChatMessage(String chatHost, String token, String messageId) throws Exception {
        return execute(retrofit.create(ApiDelChatMsg.class).post(chatUrl(chatHost, "del_message"), text(messageId),
                text(token), text(AppSettings.instance.login)));
    }

    /** ids is a JSON object of comma-separated message ids per sender. */
    public RawApiAnswer markChatRead(String chatHost, String token, String ids) throws Exception {
        return execute(retrofit.create(ApiSetChatRead.class).post(chatUrl(chatHost, "set_read"), text(ids),
                text(token), text(AppSettings.instance.login)));
    }

    /** The places of a programme item (a guest tour): how many there are and whether the user booked one. */
    public RawGetExpoProgramPlaceCount fetchExpoProgramPlaceCount(long expoId, long programId) throws Exception {
        return execute(retrofit.create(ApiGetExpoProgramPlaceCount.class).getExpoProgramPlaceCount(expoId, programId));
    }

    /** Whether an e-mail is valid and already known to the event (registered or in a cart). */
    public RawCheckEmailData checkEmailData(long expoId, String email) throws Exception {
        return execute(retrofit.create(ApiCheckEmailData.class).checkEmailData(expoId, email));
    }
}
