/*
 * Keeps the app's SQLite store and its event server in step. handleCommand reads the COMMAND_NAME
 * extra, sends locally queued changes through uploadPendingData and, when a run is due, pulls
 * expositions and their content with syncExpositions and manager meets with syncManagerMeets. Each
 * fetch helper turns a failed call into an answer with RES "ERROR" and records lastError on the
 * shared DataSession, then throws or skips. Incremental requests share the date start kept in
 * AppSettings2, while MultiTypeHolder keeps SERVER_DT and DATE_LAST_UPDATE, which decide when the
 * next full run is due.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.StartActivity;
import com.dranomex.leader.eventreg.communicator.ApiAddCart;
import com.dranomex.leader.eventreg.communicator.ApiAddProgramQuestion;
import com.dranomex.leader.eventreg.communicator.ApiDelProgramQuestion;
import com.dranomex.leader.eventreg.communicator.ApiGetAnket;
import com.dranomex.leader.eventreg.communicator.ApiGetBadgeTemplates;
import com.dranomex.leader.eventreg.communicator.ApiGetBarcodeList;
import com.dranomex.leader.eventreg.communicator.ApiGetManagerMeets;
import com.dranomex.leader.eventreg.communicator.ApiGetNextExpositions;
import com.dranomex.leader.eventreg.communicator.ApiGetSurveyQuestions;
import com.dranomex.leader.eventreg.communicator.ApiGetSurveys;
import com.dranomex.leader.eventreg.communicator.ApiGetTemplateList;
import com.dranomex.leader.eventreg.communicator.ApiIndex2GetUserProfile;
import com.dranomex.leader.eventreg.communicator.RawAddChatMessage;
import com.dranomex.leader.eventreg.communicator.RawAddMeetExt;
import com.dranomex.leader.eventreg.communicator.RawAddProgramQuestion;
import com.dranomex.leader.eventreg.communicator.RawApiAnswer;
import com.dranomex.leader.eventreg.communicator.RawAppointments;
import com.dranomex.leader.eventreg.communicator.RawCompGallery;
import com.dranomex.leader.eventreg.communicator.RawExpoGallery;
import com.dranomex.leader.eventreg.communicator.RawGetAttaches;
import com.dranomex.leader.eventreg.communicator.RawGetBroadcasts;
import com.dranomex.leader.eventreg.communicator.RawGetCompanies;
import com.dranomex.leader.eventreg.communicator.RawGetExhibitors;
import com.dranomex.leader.eventreg.communicator.RawGetExpoProgram;
import com.dranomex.leader.eventreg.communicator.RawGetExpoProgramRating;
import com.dranomex.leader.eventreg.communicator.RawGetFavComp;
import com.dranomex.leader.eventreg.communicator.RawGetFavProgr;
import com.dranomex.leader.eventreg.communicator.RawGetItems;
import com.dranomex.leader.eventreg.communicator.RawGetNews;
import com.dranomex.leader.eventreg.communicator.RawGetNovelty;
import com.dranomex.leader.eventreg.communicator.RawGetSpeakers;
import com.dranomex.leader.eventreg.communicator.RawMobAppImages;
import com.dranomex.leader.eventreg.communicator.RawSchemeObjects;
import com.dranomex.leader.eventreg.communicator.RawGetAnket;
import com.dranomex.leader.eventreg.communicator.RawGetBadgeTemplates;
import com.dranomex.leader.eventreg.communicator.RawGetBarcodeList;
import com.dranomex.leader.eventreg.communicator.RawGetChatMsg;
import com.dranomex.leader.eventreg.communicator.RawGetChatToken;
import com.dranomex.leader.eventreg.communicator.RawGetDirectory;
import com.dranomex.leader.eventreg.communicator.RawGetExpositionsData;
import com.dranomex.leader.eventreg.communicator.RawGetFaq;
import com.dranomex.leader.eventreg.communicator.RawGetManagerMeetExt;
import com.dranomex.leader.eventreg.communicator.RawGetManagerMeets;
import com.dranomex.leader.eventreg.communicator.RawGetNextExpositions;
import com.dranomex.leader.eventreg.communicator.RawGetPointCount;
import com.dranomex.leader.eventreg.communicator.RawGetPoints;
import com.dranomex.leader.eventreg.communicator.RawGetProgramQuestions;
import com.dranomex.leader.eventreg.communicator.RawGetRubricators;
import com.dranomex.leader.eventreg.communicator.RawGetSurveyQuestions;
import com.dranomex.leader.eventreg.communicator.RawGetSurveys;
import com.dranomex.leader.eventreg.communicator.RawIndex2GetUserProfile;
import com.dranomex.leader.eventreg.communicator.RawStat;
import com.dranomex.leader.eventreg.communicator.RawVisitorAvals;
import com.dranomex.leader.eventreg.communicator.RawVisitors;
import com.dranomex.leader.eventreg.providers.BadgeTemplate;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Holds the context, session and database of the current command. handleCommand sets all three on
 * every call; every other method is static and gets what it needs as arguments.
 */
public final class DranomexSyncHandler implements SyncTask {
    /**
     * Set from the argument at the start of each handleCommand call; the notification, file and
     * broadcast steps of that command go through it.
     */
    public Context context;
    /**
     * The DataSession singleton, attached to the context in handleCommand before the command makes
     * any request.
     */
    public DataSession apiClient;
    /**
     * Helper for the database named by AppSettings.instance; its database field is the connection
     * that every step of a command writes through.
     */
    public DatabaseHelper database;

    /**
     * Tops up the local barcode pool of one exposition. Nothing is requested while five or more
     * barcodes are stored. Otherwise a batch is requested whose size comes from
     * REGISTRATION.BARCODE_POOL_SIZE in the menu config, 50 by default. A failed request throws
     * with the server or network message, and the new barcodes are inserted in one transaction.
     */
    public static void syncBarcodes(SQLiteDatabase sQLiteDatabase, DataSession dataSession, EventConfig eventConfig, Context context) throws Exception {
        ExpositionDao2 dao = new ExpositionDao2(sQLiteDatabase, 1);
        long expoId = eventConfig.expoId;
        // For example, with 4 stored barcodes a batch is requested; with 5 or more the method
        // returns without any request.
        if (dao.countBarcodes(expoId) >= 5) {
            return;
        }
        // Stays 50 when the menu config is null, when it lacks REGISTRATION or BARCODE_POOL_SIZE,
        // or when reading them throws.
        Integer requestedSize = 50;
        EventSettings configRequest = eventConfig.getMenuConfig(context);
        if (configRequest != null) {
            JSONObject root = (JSONObject) configRequest.json;
            try {
                if (root.has("REGISTRATION")) {
                    JSONObject registration = root.getJSONObject("REGISTRATION");
                    if (registration.has("BARCODE_POOL_SIZE")) {
                        requestedSize = registration.getInt("BARCODE_POOL_SIZE");
                    }
                }
            } catch (Exception exception) {
                // A malformed REGISTRATION section is only logged, and the request goes ahead with
                // the default size.
                exception.printStackTrace();
            }
        }
        int poolSize = requestedSize;
        RawGetBarcodeList rawGetBarcodeList;
        // Any exception from the call or from checkAnswer becomes an answer with RES "ERROR". An
        // IOException gets its text from getErrorMessage and any other exception uses its own
        // message; both are kept in lastError.
        try {
            rawGetBarcodeList = dataSession.retrofit.create(ApiGetBarcodeList.class)
                    .apiGetBarcodeList(expoId, poolSize, "509").execute().body();
            dataSession.checkAnswer(rawGetBarcodeList);
        } catch (IOException exception) {
            dataSession.lastError = dataSession.getErrorMessage(exception);
            rawGetBarcodeList = new RawGetBarcodeList();
            rawGetBarcodeList.RES = "ERROR";
            rawGetBarcodeList.MESSAGE = dataSession.lastError;
        } catch (Exception exception) {
            dataSession.lastError = exception.getMessage();
            rawGetBarcodeList = new RawGetBarcodeList();
            rawGetBarcodeList.RES = "ERROR";
            rawGetBarcodeList.MESSAGE = dataSession.lastError;
        }
        ArrayList<TimeRange> sg = new ArrayList<TimeRange>();
        // A failed request ends the method here, before anything is written. syncExpositions
        // catches this exception and drops it.
        if (rawGetBarcodeList.RES.equals("ERROR")) {
            throw new Exception(rawGetBarcodeList.MESSAGE);
        }
        if (!rawGetBarcodeList.RECORDITEMS.isEmpty()) {
            // Each record is converted with the exposition id into the TimeRange row that
            // insertBarcode stores.
            for (int index = 0; index < rawGetBarcodeList.RECORDITEMS.size(); ++index) {
                sg.add(rawGetBarcodeList.RECORDITEMS.get(index).toBarcodeSg(expoId));
            }
        }
        // One transaction for the batch. An insert that throws SQLException is logged and skipped,
        // so the other rows still commit. Any other exception skips setTransactionSuccessful and
        // rolls the whole batch back.
        sQLiteDatabase.beginTransactionNonExclusive();
        try {
            Iterator<TimeRange> iterator = sg.iterator();
            while (iterator.hasNext()) {
                TimeRange barcode = iterator.next();
                try {
                    dao.insertBarcode(barcode);
                } catch (SQLException sQLException) {
                    sQLException.printStackTrace();
                }
            }
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sQLiteDatabase.endTransaction();
        }
        dao.countBarcodes(expoId);
    }

    /**
     * Removes the progress notice that showSyncNotification posts under the same id. The
     * handleCommand branches call it once their sync step has returned.
     */
    public static void cancelSyncNotification(Context context) {
        ((NotificationManager) context.getSystemService("notification")).cancel(48975435);
    }

    /**
     * Downloads the ankets of one exposition. A failed request throws with its message. Otherwise
     * each record not marked deleted is returned as an Anket, and a RECORDCOUNT below 1 gives an
     * empty list whatever RECORDITEMS holds. syncExpositions and syncSurveys delete the
     * exposition's stored ankets before they call this.
     */
    public static ArrayList fetchAnkets(DataSession apiObj, int expoId) throws Exception {
        RawGetAnket responseObj;
        try {
            responseObj = apiObj.retrofit.create(ApiGetAnket.class).getAnket(expoId).execute().body();
            apiObj.checkAnswer(responseObj);
        } catch (IOException exception) {
            apiObj.lastError = apiObj.getErrorMessage(exception);
            responseObj = new RawGetAnket();
            responseObj.RES = "ERROR";
            responseObj.MESSAGE = apiObj.lastError;
        } catch (Exception exception) {
            apiObj.lastError = exception.getMessage();
            responseObj = new RawGetAnket();
            responseObj.RES = "ERROR";
            responseObj.MESSAGE = apiObj.lastError;
        }
        ArrayList<Anket> list = new ArrayList<Anket>();
        if (responseObj.RES.equals("ERROR")) {
            throw new Exception(responseObj.MESSAGE);
        }
        if (responseObj.RECORDCOUNT >= 1) {
            for (int index = 0; index < responseObj.RECORDITEMS.size(); ++index) {
                RawGetAnket.GetAnketRecordItem item = responseObj.RECORDITEMS.get(index);
                // Each record is converted twice: once to test the deleted flag and once more for
                // the object that is added to the list.
                if (!item.toAnket().deleted) {
                    list.add(item.toAnket());
                }
            }
        }
        return list;
    }

    /**
     * Downloads the badge templates of one exposition as BadgeTemplate objects built with the
     * exposition id. Unlike the other fetchers it makes no checkAnswer call. A failed request
     * throws an Exception with an empty message through sneakyThrow even though no checked
     * exception is declared, and syncBadgeTemplates catches it.
     */
    public static ArrayList fetchBadgeTemplates(DataSession dataSession, long expoId) {
        RawGetBadgeTemplates response;
        try {
            response = dataSession.retrofit.create(ApiGetBadgeTemplates.class)
                    .apiGetBadgeTemplates(expoId).execute().body();
        } catch (IOException exception) {
            response = new RawGetBadgeTemplates();
            dataSession.lastError = dataSession.getErrorMessage(exception);
            response.RES = "ERROR";
            response.MESSAGE = new ArrayList<>();
        } catch (Exception exception) {
            response = new RawGetBadgeTemplates();
            dataSession.lastError = exception.getMessage();
            response.RES = "ERROR";
            response.MESSAGE = new ArrayList<>();
        }
        // The templates arrive in MESSAGE rather than RECORDITEMS, which is why the failure path
        // sets MESSAGE to an empty list instead of a text.
        if (response.RES.equals("ERROR")) {
            // sneakyThrow throws the checked exception itself. The throw keyword here only tells
            // the compiler that this line never completes normally.
            throw sneakyThrow(new Exception(""));
        }
        ArrayList<BadgeTemplate> result = new ArrayList<BadgeTemplate>();
        if (!response.MESSAGE.isEmpty()) {
            for (RawGetBadgeTemplates.BadgeTemplateRecordItem item : response.MESSAGE) {
                BadgeTemplate badgeTemplate = item.toBadgeTemplate(expoId);
                result.add(badgeTemplate);
            }
        }
        return result;
    }

    /**
     * Pulls the list of next expositions and stores each one. When syncVisitors is false and the
     * list is not empty, it then runs every per-exposition download: barcodes, badge templates,
     * points, ticket profiles, directory, FAQ, rubricators, chat, content, favourites, surveys,
     * visitors, visitor answers and ankets. Local expositions that the server no longer lists are
     * removed last. A failed list request throws before anything is written, while most later
     * steps log their failures and carry on.
     */
    public static void syncExpositions(Boolean syncVisitors, Boolean clearVisitors, Context context, String language2, MultiTypeHolder multiTypeHolder, DataSession dataSession, SQLiteDatabase sQLiteDatabase) throws Exception {
        ExpositionDao2 dao = new ExpositionDao2(sQLiteDatabase, language2, 5);
        RawGetNextExpositions rawGetNextExpositions;
        try {
            ApiGetNextExpositions api = dataSession.retrofit.create(ApiGetNextExpositions.class);
            rawGetNextExpositions = api.getNextExpositions().execute().body();
            dataSession.checkAnswer(rawGetNextExpositions);
        } catch (IOException exception) {
            dataSession.lastError = dataSession.getErrorMessage(exception);
            rawGetNextExpositions = new RawGetNextExpositions();
            rawGetNextExpositions.RES = "ERROR";
            rawGetNextExpositions.MESSAGE = dataSession.lastError;
        } catch (Exception exception) {
            dataSession.lastError = exception.getMessage();
            rawGetNextExpositions = new RawGetNextExpositions();
            rawGetNextExpositions.RES = "ERROR";
            rawGetNextExpositions.MESSAGE = dataSession.lastError;
        }
        // Server expositions keyed by id narrowed to int, the key type that getExpositionsById
        // also uses, so the two maps can be compared key by key.
        HashMap<Integer, EventConfig> hashMap = new HashMap<Integer, EventConfig>();
        if (rawGetNextExpositions.RES.equals("ERROR")) {
            throw new Exception(rawGetNextExpositions.MESSAGE);
        }
        // The list time is saved right after a successful answer, before anything is stored.
        multiTypeHolder.putParam("GET_EXPOSITIONS_LAST_UPDATE", String.valueOf(new Date().getTime()));
        multiTypeHolder.saveParams();
        if (rawGetNextExpositions.RECORDCOUNT >= 1) {
            for (int index = 0; index < rawGetNextExpositions.RECORDITEMS.size(); ++index) {
                EventConfig eventConfig = rawGetNextExpositions.RECORDITEMS.get(index).toExposition(context);
                // Every exposition in this answer is marked as a next exposition before it is
                // written.
                eventConfig.isNext = 1;
                hashMap.put((int) eventConfig.expoId, eventConfig);
            }
        }
        // The expositions stored before this run. Entries whose ids the server returned are
        // removed from this map at the end, and every id that remains is deleted.
        HashMap<Integer, EventConfig> hashMap2 = dao.getExpositionsById();
        HashSet<EventConfig> hashSet = new HashSet<EventConfig>();
        // clearVisitors resets the incremental date start and the chat date start. Every request
        // below that reads the date start, including the one in syncPoints, therefore gets the
        // cleared value.
        if (clearVisitors) {
            AppSettings2.getInstance(context).setDateStart(null);
            SharedPreferences.Editor editor = AppSettings2.getInstance(context).prefs.edit();
            editor.putString("chat_date_start", null);
            editor.apply();
        }
        // A server exposition with no local row is inserted. One that has a local row is updated
        // by _id, which keeps any column the converted values leave out.
        for (Map.Entry<Integer, EventConfig> mapEntry : hashMap.entrySet()) {
            EventConfig localExposition = hashMap2.get(mapEntry.getKey());
            EventConfig serverExposition = mapEntry.getValue();
            if (localExposition == null) {
                ContentValues contentValues2 = ExpositionDao2.expositionToValues(serverExposition);
                // Any row with the same key is replaced.
                dao.database.insertWithOnConflict("Expositions", null, contentValues2, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                ContentValues contentValues2 = ExpositionDao2.expositionToValues(serverExposition);
                dao.database.update("Expositions", contentValues2, "_id = ?", new String[]{String.valueOf(serverExposition.expoId)});
            }
            hashSet.add(serverExposition);
        }
        // Every call in handleCommand passes false here, so the per-exposition block runs whenever
        // the server listed at least one exposition.
        if (!syncVisitors) {
            Collection<EventConfig> collection = hashMap.values();
            // Decides further down whether Visitors and VisitorAvals are emptied before they are
            // refilled.
            boolean clearLocal = clearVisitors;
            // An empty list skips every download below. The stale-exposition cleanup at the end
            // still runs.
            if (collection.size() != 0) {
                ExpositionDao2 dao2 = new ExpositionDao2(sQLiteDatabase, 4);
                ExpoDatabase epo = new ExpoDatabase(sQLiteDatabase, language2);
                ExpoDatabase epo2 = new ExpoDatabase();
                epo2.db = sQLiteDatabase;
                HashSet<Long> hashSet2 = new HashSet<Long>();
                StringBuilder stringBuilder = new StringBuilder();
                // For each exposition: barcodes unless the pool is disabled, badge templates,
                // points and the ticket profile. Meanwhile the ids are collected into a comma list
                // for the combined requests that follow, for example "12,15,20", and into a set
                // for the per-exposition requests.
                for (EventConfig eventConfig : collection) {
                    Boolean bl = eventConfig.isBarcodePoolDisabled(dataSession.context);
                    long expoId = eventConfig.expoId;
                    // A barcode failure is dropped without a trace, and the other steps still run.
                    if (!bl) {
                        try {
                            syncBarcodes(sQLiteDatabase, dataSession, eventConfig, dataSession.context);
                        } catch (Exception exception) {
                        }
                    }
                    try {
                        syncBadgeTemplates(sQLiteDatabase, dataSession, eventConfig);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Puts a comma before every id except the first.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(expoId);
                    hashSet2.add(expoId);
                    // The points changed since the last run, read before this run moves the start
                    // date on.
                    syncPoints((int) expoId, dataSession, sQLiteDatabase);
                    // Without a ticket code, no profile is requested for this exposition.
                    String string = eventConfig.ticketCode;
                    if (TextUtils.isEmpty(string)) continue;
                    try {
                        StringBuilder e2 = new StringBuilder();
                        e2.append(string);
                        // Only a 12-digit code gets a check digit appended. A code of any other
                        // length is used as it is, so "AB7" for exposition 12 becomes "AB7-12".
                        if (e2.length() == 12) {
                            // EAN-13 check digit for a 12-digit code
                            int value = 0;
                            // Counting from the right end of the loop, digits at even positions i
                            // weigh 3 and the others weigh 1. For "400638133393" the weight-1
                            // digits give 4+0+3+1+3+9 = 20 and the weight-3 digits give
                            // (0+6+8+3+3+3) x 3 = 69, a total of 89.
                            for (int i = 12; i >= 1; --i) {
                                if (i % 2 == 0) {
                                    value += 3 * Character.getNumericValue(string.charAt(i - 1));
                                    continue;
                                }
                                value += Character.getNumericValue(string.charAt(i - 1));
                            }
                            // 89 % 10 = 9, so the check digit is 10 - 9 = 1 and the code becomes
                            // "4006381333931". A total ending in 0 keeps the digit 0.
                            int checkDigit = value % 10;
                            if (checkDigit != 0) {
                                checkDigit = 10 - checkDigit;
                            }
                            e2.append(checkDigit);
                        }
                        // The profile key is the code, a dash and the exposition id, for example
                        // "4006381333931-12".
                        e2.append("-");
                        e2.append(expoId);
                        // A profile failure is logged, and the loop moves on to the next
                        // exposition.
                        saveUserProfile(dao2, dataSession, e2.toString(), expoId);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                // Directory, FAQ, rubricators and chat come in one request for all collected
                // expositions, limited by the stored date start.
                String string = "RUBRICATORS,CHATMSG,DIRECTORY".concat(",FAQ");
                String string2 = AppSettings2.getInstance(dataSession.context).getDateStart();
                // string2 keeps this start date for every later request in this run, including the
                // content, favourites, visitors and visitor answers, even after the stored date
                // start is moved on below.
                RawGetExpositionsData rawGetExpositionsData2 = dataSession.fetchExpositionsData(stringBuilder.toString(), string, string2);
                // setTransactionSuccessful sits in the finally block, so rows written before an
                // exception are still committed. The date start, however, is only moved on when
                // every section has been processed.
                sQLiteDatabase.beginTransactionNonExclusive();
                try {
                    // A trashed directory entry is deleted by id; any other entry is inserted.
                    for (RawGetDirectory.DirectoryItem item : rawGetExpositionsData2.DIRECTORY.RECORDITEMS) {
                        ChipGroupItem directory = item.toDirectory();
                        if (directory.trash) {
                            epo.deleteDirectory(directory.id);
                        } else {
                            epo.insertDirectory(directory);
                        }
                        // Lets other threads use the database between the rows of this long
                        // transaction.
                        sQLiteDatabase.yieldIfContendedSafely();
                    }
                    // The record's position in the answer, which is passed to toFaq.
                    int index = 0;

                    for (RawGetFaq.FaqRecordItem faqRecordItem : rawGetExpositionsData2.FAQ.RECORDITEMS) {
                        HelpItem helpItem = faqRecordItem.toFaq(index);
                        // Entries that are trashed or unpublished are deleted, so an entry taken
                        // down on the server disappears locally as well.
                        if (helpItem.trashed || !helpItem.published) {
                            long faqId = helpItem.id;
                            epo2.db.delete("Faq", "id = ?", new String[]{String.valueOf(faqId)});
                        } else {
                            epo2.insertFaq(helpItem);
                        }
                        sQLiteDatabase.yieldIfContendedSafely();
                        ++index;
                    }

                    // Rubricators have no trash handling; every record is inserted.
                    ExpositionDao2 dao4 = new ExpositionDao2(sQLiteDatabase, 12);
                    for (RawGetRubricators.RubricatorRecordItem item : rawGetExpositionsData2.RUBRICATORS.RECORDITEMS) {
                        dao4.insertRubricator(item.toRubricator());
                        sQLiteDatabase.yieldIfContendedSafely();
                    }

                    // messages with a repeated text are removed instead of stored
                    HashSet<Integer> hashSet3 = new HashSet<Integer>();
                    // The first record with a given text is stored. A later record whose text has
                    // the same hash has its row deleted by id, and that includes a row stored on
                    // an earlier run.
                    for (RawGetChatMsg.ChatMsgRecordItem chatMsgRecordItem : rawGetExpositionsData2.CHATMSG.RECORDITEMS) {
                        try {
                            ChatMessage message = chatMsgRecordItem.toChatMsg();
                            int n = message.message.hashCode();
                            if (!hashSet3.contains(n)) {
                                hashSet3.add(n);
                                ContentValues values = ExpoDatabase.messageValues(message);
                                // An existing row with the same key is kept, not replaced.
                                sQLiteDatabase.insertWithOnConflict("ChatMsg", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                                sQLiteDatabase.yieldIfContendedSafely();
                                continue;
                            }
                            sQLiteDatabase.delete("ChatMsg", "id = ?", new String[]{String.valueOf((int) message.id)});
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    sQLiteDatabase.yieldIfContendedSafely();
                    // The SERVER_DT of this answer becomes the next run's date start, and only
                    // after all four sections have been stored.
                    String string3 = rawGetExpositionsData2.SERVER_DT;
                    AppSettings2.getInstance(dataSession.context).setDateStart(string3);
                    // Tells listeners that the unread counts may have changed.
                    ServiceDranomexApi.sendCommandBroadcast(dataSession.context, "UNREAD_MESSAGES_WAS_UPDATED", -1, null);
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    sQLiteDatabase.setTransactionSuccessful();
                    sQLiteDatabase.endTransaction();
                }
                // The content the screens show comes in one more request for the same window.
                RawGetExpositionsData content = dataSession.fetchExpositionsData(stringBuilder.toString(), "MOBAPPIMAGES,COMPANY,EXHIBITORS,PROGRAMS,PROGRAMS_RATING,NEWS,SPEAKERS,BROADCASTS,SCHEME_OBJECTS,EXPO_GALLERY,COMP_GALLERY,ITEMS,ATTACHES,NOVELTY,APPOINTMENTS,FAV_COMP", string2);
                // Rows are stored first, then the linked files and company persons, because
                // storeLinkedContent only updates Companies rows that storeContent has already
                // written.
                storeContent(sQLiteDatabase, content, dataSession.context);
                storeLinkedContent(sQLiteDatabase, dataSession, content, collection);
                // Favourite programmes are requested one exposition at a time, with the same start
                // date.
                for (Long favoritesExpoId : hashSet2) {
                    syncFavPrograms(sQLiteDatabase, dataSession, favoritesExpoId, string2);
                }
                // Receives a copy of the exposition list. syncSurveys requests surveys from a
                // fixed early date rather than from the date start.
                syncSurveys(language2, sQLiteDatabase, dataSession, new ArrayList<EventConfig>(collection));
                try {
                    ExpoDatabase epo3 = new ExpoDatabase(sQLiteDatabase, language2);
                    // Visitors are cleared and refilled in one transaction, so a failure rolls the
                    // delete back together with the inserts.
                    sQLiteDatabase.beginTransactionNonExclusive();
                    if (clearLocal) {
                        sQLiteDatabase.delete("Visitors", null, null);
                    }
                    HashSet<Long> set = new HashSet<Long>();
                    Iterator<Long> iterator3 = hashSet2.iterator();
                    // One parser with the US locale for the modified times, shared with the
                    // recursive calls of syncVisitors.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    // visitors are requested for at most five expositions at a time
                    while (iterator3.hasNext()) {
                        set.add(iterator3.next());
                        // For example, 12 ids produce requests for 5, 5 and 2 ids. The last batch
                        // is sent when the iterator runs out, however small it is.
                        if (set.size() < 5 && iterator3.hasNext())
                            continue;
                        DranomexSyncHandler.syncVisitors(sQLiteDatabase, TextUtils.join(",", set), dataSession, string2, dateFormat, epo3);
                        set.clear();
                    }
                    sQLiteDatabase.setTransactionSuccessful();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    sQLiteDatabase.endTransaction();
                }
                try {
                    // Unlike Visitors, the VisitorAvals delete runs before the transaction begins,
                    // so the delete stands even when the refill fails.
                    if (clearLocal) {
                        sQLiteDatabase.delete("VisitorAvals", null, null);
                    }
                    sQLiteDatabase.beginTransactionNonExclusive();
                    // VISITOR_AVALS comes in its own request for the same expositions and the same
                    // start date.
                    for (RawVisitorAvals.VisitorAvalRecordItem visitorAvalRecordItem : dataSession.fetchExpositionsData(stringBuilder.toString(), "VISITOR_AVALS", string2).VISITOR_AVALS.RECORDITEMS) {
                        VisitorAval visitorAval = visitorAvalRecordItem.toVisitorAval();
                        ContentValues values = new ContentValues();
                        // A negative id is left out of the values, so the row is inserted without
                        // an _id of its own.
                        if (visitorAval.id >= 0L) {
                            values.put("_id", visitorAval.id);
                        }
                        values.put("cart_id", Long.valueOf(visitorAval.cartId));
                        values.put("anket_id", Long.valueOf(visitorAval.anketId));
                        values.put("value", visitorAval.value);
                        values.put("value_other", visitorAval.valueOther);
                        // Replaces any row with the same key.
                        sQLiteDatabase.insertWithOnConflict("VisitorAvals", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        sQLiteDatabase.yieldIfContendedSafely();
                    }
                    sQLiteDatabase.setTransactionSuccessful();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    sQLiteDatabase.endTransaction();
                }
                try {
                    sQLiteDatabase.beginTransactionNonExclusive();
                    // Ankets are rebuilt one exposition at a time: the stored ones are deleted,
                    // then the server's are inserted. If the request fails after the delete, the
                    // per-exposition catch still lets the transaction commit, and that exposition
                    // is left without ankets.
                    ExpositionDao2 dao6 = new ExpositionDao2(sQLiteDatabase, 0);
                    Iterator<EventConfig> iterator5 = collection.iterator();
                    while (iterator5.hasNext()) {
                        EventConfig eventConfig = iterator5.next();
                        try {
                            dao6.deleteAnkets(eventConfig.expoId);
                            ArrayList anketArrayList = DranomexSyncHandler.fetchAnkets(dataSession, Long.valueOf(eventConfig.expoId).intValue());
                            for (Object anket : anketArrayList) {
                                dao6.insertAnket((Anket) anket);
                                sQLiteDatabase.yieldIfContendedSafely();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    sQLiteDatabase.setTransactionSuccessful();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    sQLiteDatabase.endTransaction();
                }
            }
        }
        // expositions no longer returned by the server are removed with their data
        hashMap2.keySet().removeAll(hashMap.keySet());
        Iterator iterator = hashMap2.keySet().iterator();
        while (iterator.hasNext()) {
            Integer localExpoId = (Integer) iterator.next();
            // Each stale id loses its Expositions, Exhibitors and ExpoProgramItems rows; no other
            // table is touched here.
            dao.database.delete("Expositions", "_id = ?", new String[]{String.valueOf((long) localExpoId.intValue())});
            sQLiteDatabase.delete("Exhibitors", "exposition_id = ?", new String[]{String.valueOf((long) localExpoId.intValue())});
            sQLiteDatabase.delete("ExpoProgramItems", "exposition_id = ?", new String[]{String.valueOf((long) localExpoId.intValue())});
        }
    }

    /**
     * Downloads the questions of one survey and converts each one with the survey id. A failed
     * request throws, and a RECORDCOUNT below 1 returns an empty list.
     */
    public static ArrayList fetchSurveyQuestions(DataSession dataSession, int expoId, int companyId, int surveyId) throws Exception {
        RawGetSurveyQuestions rawGetSurveyQuestions;
        try {
            rawGetSurveyQuestions = dataSession.retrofit.create(ApiGetSurveyQuestions.class)
                    .getSurveyQuestions(expoId, companyId, surveyId).execute().body();
            dataSession.checkAnswer(rawGetSurveyQuestions);
        } catch (IOException exception) {
            dataSession.lastError = dataSession.getErrorMessage(exception);
            rawGetSurveyQuestions = new RawGetSurveyQuestions();
            rawGetSurveyQuestions.RES = "ERROR";
            rawGetSurveyQuestions.MESSAGE = dataSession.lastError;
        } catch (Exception exception) {
            dataSession.lastError = exception.getMessage();
            rawGetSurveyQuestions = new RawGetSurveyQuestions();
            rawGetSurveyQuestions.RES = "ERROR";
            rawGetSurveyQuestions.MESSAGE = dataSession.lastError;
        }
        ArrayList<SurveyQuestion> list = new ArrayList<SurveyQuestion>();
        if (rawGetSurveyQuestions.RES.equals("ERROR")) {
            throw new Exception(rawGetSurveyQuestions.MESSAGE);
        }
        if (rawGetSurveyQuestions.RECORDCOUNT >= 1) {
            for (int index = 0; index < rawGetSurveyQuestions.RECORDITEMS.size(); ++index) {
                RawGetSurveyQuestions.SurveyQuestionRecordItem surveyQuestionRecordItem = rawGetSurveyQuestions.RECORDITEMS.get(index);
                list.add(surveyQuestionRecordItem.toSurveyQuestion(surveyId));
            }
        }
        return list;
    }

    /**
     * Downloads the surveys of one exposition. The third argument is passed to getSurveys as
     * given; syncSurveys passes the manager company id. Each survey is converted with false and
     * then gets its expositionId set from the argument. A failed request throws.
     */
    public static ArrayList fetchSurveys(DataSession dataSession, int expoId, int count) throws Exception {
        RawGetSurveys rawGetSurveys;
        try {
            rawGetSurveys = dataSession.retrofit.create(ApiGetSurveys.class).getSurveys(expoId, count).execute().body();
            dataSession.checkAnswer(rawGetSurveys);
        } catch (IOException exception) {
            dataSession.lastError = dataSession.getErrorMessage(exception);
            rawGetSurveys = new RawGetSurveys();
            rawGetSurveys.RES = "ERROR";
            rawGetSurveys.MESSAGE = dataSession.lastError;
        } catch (Exception exception) {
            dataSession.lastError = exception.getMessage();
            rawGetSurveys = new RawGetSurveys();
            rawGetSurveys.RES = "ERROR";
            rawGetSurveys.MESSAGE = dataSession.lastError;
        }
        ArrayList<Survey> list = new ArrayList<Survey>();
        if (rawGetSurveys.RES.equals("ERROR")) {
            throw new Exception(rawGetSurveys.MESSAGE);
        }
        if (rawGetSurveys.RECORDCOUNT >= 1) {
            for (int index = 0; index < rawGetSurveys.RECORDITEMS.size(); ++index) {
                RawGetSurveys.SurveyRecordItem surveyRecordItem = rawGetSurveys.RECORDITEMS.get(index);
                Survey survey = surveyRecordItem.toSurvey(false);
                survey.expositionId = (long) expoId;
                list.add(survey);
            }
        }
        return list;
    }

    /**
     * Asks the server for the profile behind a code and stores it in CodeUserProfiles, replacing
     * any row with the same key. An empty or null code makes no request. A failed request only
     * sets lastError, and only an answer with RES "OK" is stored.
     */
    public static void saveUserProfile(ExpositionDao2 dao, DataSession dataSession, String string, long expoId) {
        if (string == null || string.length() == 0) return;
        RawIndex2GetUserProfile response = null;
        try {
            response = dataSession.retrofit.create(ApiIndex2GetUserProfile.class)
                    .getUserProfile(expoId, string).execute().body();
            dataSession.checkAnswer(response);
        } catch (IOException exception) {
            dataSession.lastError = dataSession.getErrorMessage(exception);
        } catch (Exception exception) {
            dataSession.lastError = exception.getMessage();
        }
        if (response != null && response.RES.equals("OK")) {
            CodeUserProfile profile = new CodeUserProfile();
            profile.visitorStatusId = response.getVisitorCardId();
            profile.json = response.getJSONString();
            // prepare runs after the card id and the JSON are set and before the exposition id and
            // the code are added.
            profile.prepare();
            profile.expoId = Long.valueOf(expoId).intValue();
            profile.code = string;
            ContentValues contentValues = ExpositionDao2.userProfileToValues(profile);
            dao.database.insertWithOnConflict("CodeUserProfiles", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Sends every registration not yet marked sent, in _id order. Each request carries cartkey,
     * datecheck and expo_id plus every key of the card's params; a params key with one of those
     * names overwrites it because it is put later. An OK answer, in any case, marks the card sent
     * and rewrites its row so it is not sent again; any failure leaves the row for the next run.
     */
    public static void uploadRegistrations(SQLiteDatabase sQLiteDatabase, DataSession dataSession) {
        // In SQL, a NULL is_sent does not satisfy !=, so only rows holding a non-NULL value other
        // than 1 are read.
        Cursor cursor = sQLiteDatabase.query("Registrations", null, "is_sent != ?", new String[]{"1"}, null, null, "_id");
        ArrayList<Card> arrayList = new ArrayList<Card>();
        // All rows are read into memory and the cursor is closed before any request, so no cursor
        // stays open across network calls.
        if (cursor.moveToFirst()) {
            do {
                Card card = ExpoDatabase.readCard(cursor);
                arrayList.add(card);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Iterator<Card> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Card card = iterator.next();
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("cartkey", card.cardKey);
                hashMap.put("datecheck", card.datecheck);
                hashMap.put("expo_id", String.valueOf(card.expositionId));
                JSONObject object = card.params;
                Iterator<String> iterator2 = object.keys();
                while (iterator2.hasNext()) {
                    String key = iterator2.next();
                    String value = object.getString(key);
                    hashMap.put(key, value);
                }
                RawApiAnswer rawApiAnswer = null;
                try {
                    rawApiAnswer = dataSession.retrofit.create(ApiAddCart.class).apiAddCartSyngenta(hashMap).execute().body();
                    dataSession.checkAnswer(rawApiAnswer);
                } catch (IOException exception) {
                    dataSession.lastError = dataSession.getErrorMessage(exception);
                } catch (Exception exception) {
                    dataSession.lastError = exception.getMessage();
                }
                if (rawApiAnswer.RES.equalsIgnoreCase("OK")) {
                    card.isSent = true;
                    sQLiteDatabase.replace("Registrations", null, ExpoDatabase.cardValues(card));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sends the favourite companies as one comma list per exposition, newest first. For example,
     * rows (expo 7, company 3), (7, 9) and (8, 4) give 7 → "3,9" and 8 → "4". Answers are not
     * checked and nothing is deleted, and an exception stops the remaining sends.
     */
    public static void uploadFavCompanies(SQLiteDatabase sQLiteDatabase, Context context, DataSession dataSession) {
        AppSettings2.getInstance(context).getLanguage2();
        Cursor cursor = sQLiteDatabase.query("FavCompanies", null, null, null, null, null, "id DESC");
        ArrayList<FavoriteCompany> arrayList = new ArrayList<FavoriteCompany>();
        if (cursor.moveToFirst()) {
            do {
                cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                long l = cursor.getLong(cursor.getColumnIndexOrThrow("expo_id"));
                long l2 = cursor.getLong(cursor.getColumnIndexOrThrow("company_id"));
                cursor.getInt(cursor.getColumnIndexOrThrow("trash"));
                FavoriteCompany favoriteCompany = new FavoriteCompany();
                favoriteCompany.expoId = l;
                favoriteCompany.companyId = l2;
                arrayList.add(favoriteCompany);
            } while (cursor.moveToNext());
        }
        cursor.close();
        HashMap<Long, StringBuilder> hashMap = new HashMap<Long, StringBuilder>();
        for (FavoriteCompany favCompany : arrayList) {
            if (hashMap.get(favCompany.expoId) == null) {
                hashMap.put(favCompany.expoId, new StringBuilder());
            }
            StringBuilder stringBuilder2 = hashMap.get(favCompany.expoId);
            if (stringBuilder2.length() > 0) {
                stringBuilder2.append(",");
            }
            stringBuilder2.append(favCompany.companyId);
        }
        try {
            // Empty lists go out only when the table has no rows at all, once for each own
            // exposition. Otherwise only the expositions that have rows are sent.
            if (arrayList.isEmpty()) {
                ArrayList ownExpositions = new ExpositionDao2(sQLiteDatabase, AppSettings2.getInstance(context).getLanguage2(), 5).getOwnExpositions();
                for (Object eventConfig : ownExpositions) {
                    dataSession.sendFavCompanies(((EventConfig) eventConfig).expoId, "").RES.equals("OK");
                }
            } else {
                for (Map.Entry<Long, StringBuilder> entry : hashMap.entrySet()) {
                    dataSession.sendFavCompanies(entry.getKey(), entry.getValue().toString()).RES.equals("OK");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The favourite programme items, as the whole list of each own exposition (empty when it has
     * none), so an item unticked on the device leaves the server's list too.
     */
    public static void uploadFavPrograms(SQLiteDatabase sQLiteDatabase, Context context, DataSession dataSession) {
        // Every own exposition starts with an empty list, so one without favourites still sends
        // "".
        HashMap<Long, StringBuilder> lists = new HashMap<Long, StringBuilder>();
        for (Object exposition : new ExpositionDao2(sQLiteDatabase, AppSettings2.getInstance(context).getLanguage2(), 5).getOwnExpositions()) {
            lists.put(((EventConfig) exposition).expoId, new StringBuilder());
        }
        Cursor cursor = sQLiteDatabase.query("FavPrograms", null, null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            // Rows that belong to an exposition outside the own expositions are skipped.
            StringBuilder ids = lists.get(cursor.getLong(cursor.getColumnIndexOrThrow("expo_id")));
            if (ids != null) {
                // Puts a comma before every id except the first, so ids 4 and then 2 give "4,2".
                ids.append(ids.length() > 0 ? "," : "").append(cursor.getString(cursor.getColumnIndexOrThrow("expo_program_id")));
            }
        }
        cursor.close();
        // A single try wraps the loop, so the first failing send stops the rest.
        try {
            for (Map.Entry<Long, StringBuilder> entry : lists.entrySet()) {
                dataSession.sendFavPrograms(entry.getKey(), entry.getValue().toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends the meets created on the device (created_local = 1) in meet_id order. A returned id
     * below 0 means the meet was not accepted, and its row stays. Otherwise the server id is
     * stored and created_local is cleared, so the meet is not sent again. Returns true when at
     * least one meet was accepted.
     */
    public static boolean uploadManagerMeets(SQLiteDatabase sQLiteDatabase, DataSession dataSession) {
        Cursor cursor = sQLiteDatabase.query("ManagerMeets", null, "created_local = ?", new String[]{"1"}, null, null, "meet_id");
        cursor.moveToFirst();
        ArrayList<SyncState> arrayList = new ArrayList<SyncState>();
        if (cursor.moveToFirst()) {
            do {
                SyncState meet = ExpoDatabase.readMeet(cursor);
                arrayList.add(meet);
            } while (cursor.moveToNext());
        }
        cursor.close();
        boolean bl = false;
        for (SyncState syncState : arrayList) {
            try {
                long l = dataSession.addManagerMeet(syncState.expoId, syncState.companyId, syncState.meetNum, syncState.cartGuid);
                if (l < 0L) continue;
                bl = true;
                syncState.meetId = l;
                syncState.createdLocal = false;
                sQLiteDatabase.replace("ManagerMeets", null, ExpoDatabase.meetValues(syncState));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return bl;
    }

    /**
     * Sends each stored support request in id order and deletes it once the answer is OK. Returns
     * true when any request completed without throwing, whatever its answer.
     */
    public static boolean uploadSupportRequests(SQLiteDatabase sQLiteDatabase, Context context, DataSession dataSession) {
        AppSettings2.getInstance(context).getLanguage2();
        Cursor cursor = sQLiteDatabase.query("support_request", null, null, null, null, null, "id");
        ArrayList<SupportRequest> arrayList = new ArrayList<SupportRequest>();
        if (cursor.moveToFirst()) {
            do {
                int n = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String string = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                SupportRequest supportRequest = new SupportRequest();
                supportRequest.id = -1;
                supportRequest.message = "";
                supportRequest.id = n;
                supportRequest.message = string;
                arrayList.add(supportRequest);
            } while (cursor.moveToNext());
        }
        cursor.close();
        boolean bl = false;
        for (SupportRequest supportRequest : arrayList) {
            try {
                RawApiAnswer apiAnswer = dataSession.sendSupportRequest(supportRequest.message);
                if (apiAnswer.RES.equals("OK"))
                    sQLiteDatabase.delete("support_request", "id = ?", new String[]{String.valueOf(supportRequest.id.intValue())});
                bl = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return bl;
    }

    /**
     * Sends all stored statistics rows in one request and deletes exactly those rows when the
     * answer is OK. An empty table makes no request, and after a failed request every row stays
     * for the next run.
     */
    public static void uploadStats(SQLiteDatabase sQLiteDatabase, DataSession dataSession) {
        Cursor cursor = sQLiteDatabase.query("Stat", null, null, null, null, null, null);
        ArrayList<StatEntry> arrayList = new ArrayList<StatEntry>();
        if (cursor.moveToFirst()) {
            do {
                int n = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long l = cursor.getLong(cursor.getColumnIndexOrThrow("viewId"));
                long l2 = cursor.getLong(cursor.getColumnIndexOrThrow("viewId2"));
                String string = cursor.getString(cursor.getColumnIndexOrThrow("viewKey"));
                String string2 = cursor.getString(cursor.getColumnIndexOrThrow("actionKey"));
                long l3 = cursor.getLong(cursor.getColumnIndexOrThrow("dt"));
                StatEntry statEntry = new StatEntry();
                statEntry.id = n;
                statEntry.viewId = l;
                statEntry.viewId2 = l2;
                statEntry.viewKey = string;
                statEntry.actionKey = string2;
                statEntry.timestamp = l3;
                arrayList.add(statEntry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (arrayList.size() == 0) {
            return;
        }
        // Times are formatted in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        RawStat[] rawStats = new RawStat[arrayList.size()];
        Integer[] integers = new Integer[arrayList.size()];
        int index = 0;
        for (StatEntry statEntry : arrayList) {
            // The long is boxed into a Long, which is a Number, and DateFormat.format reads a
            // Number as milliseconds.
            String formattedTime = simpleDateFormat.format(statEntry.timestamp);
            Long n = statEntry.viewId;
            Long n2 = statEntry.viewId2;
            rawStats[index] = new RawStat(statEntry.viewKey, statEntry.actionKey, formattedTime, String.valueOf(n), String.valueOf(n2));
            integers[index] = statEntry.id;
            ++index;
        }
        try {
            RawApiAnswer apiAnswer = dataSession.sendStats(rawStats);
            if (apiAnswer.RES.equals("OK")) {
                // The delete names the ids that were sent, for example "_id IN (3,4,9)", so rows
                // added during the request stay for the next run.
                sQLiteDatabase.delete("Stat", "_id IN (" + TextUtils.join(",", integers) + ")", null);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends each queued visit in _id order and deletes it when addVisit returns true. Returns true
     * when any send completed without throwing, whether or not it was accepted.
     */
    public static boolean uploadAddVisits(SQLiteDatabase sQLiteDatabase, DataSession dataSession) {
        Cursor cursor = sQLiteDatabase.query("AddVisits", null, null, null, null, null, "_id");
        ArrayList<AddVisitRecord> arrayList = new ArrayList<AddVisitRecord>();
        if (cursor.moveToFirst()) {
            do {
                int n = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String string = cursor.getString(cursor.getColumnIndexOrThrow("cardkey"));
                String string2 = cursor.getString(cursor.getColumnIndexOrThrow("datecheck"));
                // Both ids are read as int and widened to long.
                long l = cursor.getInt(cursor.getColumnIndexOrThrow("expoId"));
                long l2 = cursor.getInt(cursor.getColumnIndexOrThrow("compId"));
                cursor.getInt(cursor.getColumnIndexOrThrow("standId"));
                String string3 = cursor.getString(cursor.getColumnIndexOrThrow("items"));
                AddVisitRecord addVisitRecord = new AddVisitRecord();
                addVisitRecord.id = n;
                addVisitRecord.cardKey = string;
                addVisitRecord.dateCheck = string2;
                addVisitRecord.expoId = l;
                addVisitRecord.compId = l2;
                addVisitRecord.items = string3;
                arrayList.add(addVisitRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        boolean bl = false;
        for (AddVisitRecord addVisitRecord : arrayList) {
            try {
                String string = addVisitRecord.cardKey;
                String string2 = addVisitRecord.dateCheck;
                long l = addVisitRecord.compId;
                long l2 = addVisitRecord.expoId;
                String string3 = addVisitRecord.items;
                boolean bl2 = dataSession.addVisit(l, l2, string, string2, string3);
                if (bl2) {
                    sQLiteDatabase.delete("AddVisits", "_id = ?", new String[]{String.valueOf(addVisitRecord.id.intValue())});
                }
                bl = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return bl;
    }

    /**
     * Sends each queued autoprint row in _id order and deletes it once the answer is OK, in any
     * case. The row travels in a ReportRecord whose fields hold other columns: count holds _id,
     * timestamp holds expo_id, label holds card_guid, note holds datecheck, hint holds lang and
     * size holds printzone.
     */
    public static void uploadAutoprintCart(SQLiteDatabase sQLiteDatabase, DataSession dataSession) {
        Cursor cursor = sQLiteDatabase.query("AutoprintCart", null, null, null, null, null, "_id");
        ArrayList<ReportRecord> arrayList = new ArrayList<ReportRecord>();
        if (cursor.moveToFirst()) {
            do {
                int n = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long l = cursor.getLong(cursor.getColumnIndexOrThrow("expo_id"));
                String string = cursor.getString(cursor.getColumnIndexOrThrow("card_guid"));
                String string2 = cursor.getString(cursor.getColumnIndexOrThrow("lang"));
                Integer n2 = cursor.getInt(cursor.getColumnIndexOrThrow("printzone"));
                String string3 = cursor.getString(cursor.getColumnIndexOrThrow("datecheck"));
                ReportRecord report = new ReportRecord();
                report.count = n;
                report.timestamp = l;
                report.label = string;
                report.note = string3;
                report.hint = string2;
                report.size = n2;
                arrayList.add(report);
            } while (cursor.moveToNext());
        }
        cursor.close();
        for (ReportRecord report2 : arrayList) {
            try {
                RawApiAnswer apiAnswer = dataSession.sendAutoprint(report2);
                if (apiAnswer.RES.equalsIgnoreCase("OK")) {
                    sQLiteDatabase.delete("AutoprintCart", "_id = ?", new String[]{String.valueOf(report2.count.intValue())});
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Posts a progress notice with an indeterminate bar; tapping it opens StartActivity and
     * dismisses it. The notice is posted under the same id that cancelSyncNotification removes, so
     * a second call replaces it instead of adding another. Any failure is logged and the sync goes
     * on.
     */
    public static void showSyncNotification(Context mContext) {
        Log.d("LOG_TAG", "100 0 true");
        try {
            Notification.Builder builder;
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService("notification");
            // From API 26 a notice needs a channel. The channel is named after the app, and
            // creating it again on later calls keeps the existing one.
            if (Build.VERSION.SDK_INT >= 26) {
                String string = mContext.getResources().getString(R.string.app_name);
                // A progress notice: its own quiet channel, without sound or vibration.
                NotificationChannel notificationChannel = new NotificationChannel(string, string, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(mContext, string);
            } else {
                builder = new Notification.Builder(mContext);
            }
            Intent startIntent = new Intent(mContext, StartActivity.class);
            // Recent Android versions require a mutability flag on every PendingIntent.
            // FLAG_UPDATE_CURRENT lets the same request code reuse the existing intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setAutoCancel(true);
            builder.setContentTitle(mContext.getString(R.string.notify_title));
            builder.setSmallIcon(R.drawable.ic_stat_logo_symbol);
            builder.setContentIntent(pendingIntent);
            builder.setContentText(mContext.getString(R.string.notify_load_in_progress));
            // Once indeterminate is set, the max and progress values are ignored and a moving bar
            // is shown.
            builder.setProgress(100, 100, true);
            Notification notification = builder.build();
            notificationManager.notify(48975435, notification);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Refreshes one exposition's badge templates in two independent parts. First the template rows
     * are stored, replacing any row with the same key; then the template files named in the
     * server's template list are downloaded. A failure in the first part is logged and the second
     * part still runs, and a file that fails to download is skipped.
     */
    public static void syncBadgeTemplates(SQLiteDatabase sQLiteDatabase, DataSession dataSession, EventConfig eventConfig) {
        long expoId = eventConfig.expoId;
        try {
            // A failed fetch throws here and skips the transaction.
            ArrayList list = DranomexSyncHandler.fetchBadgeTemplates(dataSession, expoId);
            sQLiteDatabase.beginTransactionNonExclusive();
            try {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    BadgeTemplate badgeTemplate = (BadgeTemplate) iterator.next();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_id", badgeTemplate.getId());
                    contentValues.put("expo_id", badgeTemplate.getExpoId());
                    contentValues.put("visitor_status_id", badgeTemplate.getVisitorStatusId());
                    contentValues.put("template_width", badgeTemplate.getTemplateWidth());
                    contentValues.put("template_height", badgeTemplate.getTemplateHeight());
                    contentValues.put("fields", badgeTemplate.getFieldsString());
                    sQLiteDatabase.insertWithOnConflict("BadgeTemplates", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
                sQLiteDatabase.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                sQLiteDatabase.endTransaction();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            ResponseBody body;
            try {
                // A null body is turned into an exception, so the catch below treats it like a
                // failed request and the file part is skipped.
                body = dataSession.retrofit.create(ApiGetTemplateList.class).apiGetTemplateList(expoId).execute().body();
                if (body == null) throw new NullPointerException();
            } catch (Exception exception) {
                exception.printStackTrace();
                body = null;
            }
            if (body != null) {
                BufferedSource bufferedSource = body.source();
                String s;
                try {
                    MediaType mediaType = body.contentType();
                    Charset charset;
                    // The charset comes from the response content type, or UTF-8 when none is
                    // given.
                    if (mediaType == null || (charset = mediaType.charset()) == null) {
                        charset = StandardCharsets.UTF_8;
                    }
                    s = bufferedSource.readString(charset);
                } catch (Throwable throwable) {
                    if (bufferedSource != null) {
                        try {
                            bufferedSource.close();
                        } catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                    }
                    throw sneakyThrow(throwable);
                }
                bufferedSource.close();
                // One file name per line; blank lines and names with a ".." segment are skipped.
                String[] listnames = TextUtils.split(s, "\n");
                for (String name : listnames) {
                    name = name.trim();
                    // For example, "a/../b" is skipped while "a..b" is kept, because only whole
                    // segments count.
                    if (TextUtils.isEmpty(name) || hasParentSegment(name)) continue;
                    // Locale.ENGLISH keeps the exposition id in ASCII digits, and the URL is then
                    // passed through fixedHostUrl.
                    String url = AppSettings2.fixedHostUrl(String.format(Locale.ENGLISH, "https://api.eventreg.example/appdata/templates/%d/%s", expoId, name));
                    InputStream inputStream = null;
                    try {
                        // The request is opened before the old file is deleted, so a failed
                        // request keeps the previous file. A failure while writing can leave the
                        // file partly written.
                        inputStream = dataSession.openUrl(url).byteStream();
                        File file = EventConfig.getTemplateFile(dataSession.context, expoId, name);
                        if (file.exists()) {
                            file.delete();
                        }
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                        HashUtil.writeStream(file, inputStream);
                        inputStream.close();
                    } catch (Exception exception) {
                        // a template that fails to download is skipped
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores the content sections of one get_expositions_data answer in one transaction: images,
     * companies, exhibitors, programme and its ratings, news, speakers, broadcasts, scheme
     * objects, galleries, items and their attaches, novelties, appointments and favourite
     * companies. Each record goes through its converter. Rows with the same key are replaced; the
     * programme, companies and speakers are updated in place, so the local favourite marks and
     * ratings stay. Records marked trash are deleted. A section the answer lacks is skipped.
     */
    public static void storeContent(SQLiteDatabase db, RawGetExpositionsData data, Context context) {
        // One transaction for all sections, so an exception in any record is logged and rolls back
        // everything this call wrote.
        db.beginTransactionNonExclusive();
        try {
            // A null section is skipped and its table is left as it is.
            if (data.MOBAPPIMAGES != null) {
                for (RawMobAppImages.MobAppImagesItem item : data.MOBAPPIMAGES.RECORDITEMS) {
                    ExpoImage image = item.toMobAppImage(context);
                    // Trashed images are deleted by id and not written.
                    if (item.trash == 1) {
                        db.delete("MobAppImages", "_id = ?", new String[]{String.valueOf(item.id)});
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("exposition_id", item.exposition_id);
                    values.put("type_id", item.type_id);
                    values.put("order_id", item.order_id);
                    values.put("trash", item.trash);
                    values.put("title", item.title);
                    values.put("title_en", item.title_en);
                    values.put("title_lang3", item.title_lang3);
                    // Image paths come from the converted image; every other column comes straight
                    // from the record.
                    values.put("image", image.image);
                    values.put("image_en", image.imageEn);
                    values.put("image_lang3", image.imageLang3);
                    values.put("link", item.link);
                    values.put("action_col", item.action);
                    values.put("goto_id", item.goto_id);
                    values.put("goto_link", item.gotolink);
                    values.put("goto_news_id", item.gotonews_id);
                    values.put("goto_program_id", item.gotoprogram_id);
                    db.insertWithOnConflict("MobAppImages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.COMPANY != null) {
                for (RawGetCompanies.GetCompaniesRecordItem item : data.COMPANY.RECORDITEMS) {
                    // Most text columns come from the converted company, while name_lang3 and
                    // integration_key are taken from the record.
                    Company company = item.toCompany();
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("name", company.nameRu);
                    values.put("name_en", company.nameEn);
                    values.put("name_lang3", item.name_lang3);
                    values.put("short_name", company.shortNameRu);
                    values.put("short_name_en", company.shortNameEn);
                    values.put("short_name_lang3", company.shortNameLang3);
                    values.put("description", company.descriptionRu);
                    values.put("description_en", company.descriptionEn);
                    values.put("description_lang3", company.descriptionLang3);
                    values.put("short_desc", company.shortDescRu);
                    values.put("short_desc_en", company.shortDescEn);
                    values.put("short_desc_lang3", company.shortDescLang3);
                    values.put("contacts", company.contactsRu);
                    values.put("contacts_en", company.contactsEn);
                    values.put("contacts_lang3", company.contactsLang3);
                    values.put("image", company.image);
                    values.put("logo", company.logoUrl);
                    values.put("website", company.website);
                    values.put("email", company.email);
                    values.put("phone", company.phone);
                    values.put("link_pres", company.linkPres);
                    values.put("link_video", company.linkVideo);
                    values.put("country_id", company.countryId);
                    values.put("integration_key", item.integration_key);
                    // The row is updated in place, so columns left out here keep their values,
                    // such as persons_json, which storeLinkedContent writes.
                    updateOrInsert(db, "Companies", "_id", values);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.EXHIBITORS != null) {
                // An exhibitor record's id is the company's; the row is one company at one
                // exposition.
                for (RawGetExhibitors.GetExhibitorsRecordItem item : data.EXHIBITORS.RECORDITEMS) {
                    PageSchemeInfo exhibitor = item.toExhibitor();
                    ContentValues values = new ContentValues();
                    // The PageSchemeInfo fields carry other columns: id holds the company id,
                    // version the exposition id, name the stand number and label the linked
                    // company ids.
                    values.put("company_id", exhibitor.id);
                    values.put("exposition_id", exhibitor.version);
                    values.put("space_number", exhibitor.name);
                    values.put("scheme_pos", item.scheme_pos);
                    values.put("order_level", item.order_level);
                    values.put("link_company_ids", exhibitor.label);
                    db.insertWithOnConflict("Exhibitors", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.PROGRAMS != null) {
                for (RawGetExpoProgram.ExpoProgramItemRecordItem item : data.PROGRAMS.RECORDITEMS) {
                    ContentValues values = ExpositionDao.toContentValues(item.toExpoProgramItem());
                    // The user's own rating and calendar entry are local and stay as they are.
                    values.remove("user_rating");
                    values.remove("rating_comment");
                    values.remove("cal_event_id");
                    // An existing programme row keeps its values for the three removed columns; a
                    // new row gets the table's defaults for them.
                    updateOrInsert(db, "ExpoProgramItems", "_id", values);
                    db.yieldIfContendedSafely();
                }
            }
            // Ratings only update rows that are already stored. PROGRAMS is handled first, so a
            // programme that arrives in the same answer already has its row, and a rating for an
            // unknown programme changes nothing.
            if (data.PROGRAMS_RATING != null) {
                for (RawGetExpoProgramRating.ExpoProgramRatingRecordItem item : data.PROGRAMS_RATING.RECORDITEMS) {
                    ContentValues values = new ContentValues();
                    values.put("avg_rating", item.rating);
                    db.update("ExpoProgramItems", values, "_id = ?", new String[]{String.valueOf(item.program_id)});
                }
            }
            if (data.NEWS != null) {
                // The row is replaced whole, so no column of an earlier version of the news row
                // survives.
                for (RawGetNews.NewsItem item : data.NEWS.RECORDITEMS) {
                    News news = item.toNews();
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("exposition_id", item.exposition_id);
                    values.put("publish_up", news.publishUp);
                    values.put("title", news.title);
                    values.put("fulltext", news.fullText);
                    values.put("image", news.imagePath);
                    values.put("isorgnews", item.isorgnews);
                    values.put("lang", item.lang);
                    db.insertWithOnConflict("News", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.SPEAKERS != null) {
                for (RawGetSpeakers.SpeakersRecordItem item : data.SPEAKERS.RECORDITEMS) {
                    Speaker speaker = item.toSpeaker();
                    ContentValues values = new ContentValues();
                    values.put("id", item.id);
                    values.put("exposition_id", item.exposition_id);
                    values.put("name", item.name);
                    values.put("name_en", item.name_en);
                    values.put("name_lang3", item.name_lang3);
                    values.put("description", item.description);
                    values.put("description_en", item.description_en);
                    values.put("description_lang3", item.description_lang3);
                    values.put("image", item.image);
                    values.put("user_id", item.user_id);
                    // Stored as 1 or 0.
                    values.put("published", speaker.published ? 1 : 0);
                    values.put("type_id", item.type_id);
                    values.put("category_id", item.category_id);
                    values.put("country_id", item.country_id);
                    values.put("order_id", item.order_id);
                    // The search text is taken from the values that TaggedHolder.toContentValues
                    // builds for the converted speaker.
                    values.put("search_text", TaggedHolder.toContentValues(speaker).getAsString("search_text"));
                    // Speakers are keyed on id rather than _id.
                    updateOrInsert(db, "Speakers", "id", values);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.BROADCASTS != null) {
                for (RawGetBroadcasts.BroadcastRecordItem item : data.BROADCASTS.RECORDITEMS) {
                    RecordInfo broadcast = item.toBroadcast();
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("exposition_id", item.exposition_id);
                    values.put("name", broadcast.name);
                    values.put("name_en", broadcast.nameEn);
                    values.put("name_lang3", broadcast.nameLang3);
                    values.put("link", broadcast.link);
                    values.put("link_en", broadcast.linkEn);
                    values.put("link_lang3", broadcast.linkLang3);
                    // Start and end times are converted by NetworkUtils.parseDate before they are
                    // stored.
                    values.put("dt_start", NetworkUtils.parseDate(item.dt_start));
                    values.put("dt_end", NetworkUtils.parseDate(item.dt_end));
                    values.put("ordering", item.order);
                    values.put("page_link", item.page_link);
                    db.insertWithOnConflict("Broadcasts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.SCHEME_OBJECTS != null) {
                for (RawSchemeObjects.SchemeObjectRecordItem item : data.SCHEME_OBJECTS.RECORDITEMS) {
                    SchemeObject object = item.toSchemeObject();
                    ContentValues values = new ContentValues();
                    values.put("id", item.id);
                    values.put("companyId", item.company_id);
                    values.put("coords", object.coords);
                    values.put("descriptionRu", object.descriptionRu);
                    values.put("descriptionEn", object.descriptionEn);
                    values.put("descriptionLang3", object.descriptionLang3);
                    values.put("expositionId", item.exposition_id);
                    values.put("level", item.level);
                    values.put("picture", object.picture);
                    values.put("title", object.title);
                    values.put("titleEn", object.titleEn);
                    values.put("titleLang3", object.titleLang3);
                    values.put("typeId", item.type_id);
                    values.put("searchText", object.searchText);
                    db.insertWithOnConflict("SchemeObjects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.EXPO_GALLERY != null) {
                for (RawExpoGallery.ExpoGalleryRecordItem item : data.EXPO_GALLERY.RECORDITEMS) {
                    RowImageItem image = item.toExpoGallery();
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("expo_id", item.exposition_id);
                    values.put("url", image.url);
                    values.put("status", item.status);
                    values.put("title", item.title);
                    values.put("title_en", item.title_en);
                    values.put("title_lang3", item.title_lang3);
                    values.put("group_name", item.group_name);
                    values.put("modified", item.modified);
                    db.insertWithOnConflict("ExpoGallery", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.COMP_GALLERY != null) {
                for (RawCompGallery.CompGalleryRecordItem item : data.COMP_GALLERY.RECORDITEMS) {
                    RowImageItem image = item.toCompGallery();
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("comp_id", item.company_id);
                    values.put("url", image.url);
                    values.put("status", item.status);
                    values.put("title", item.title);
                    values.put("title_en", item.title_en);
                    values.put("title_lang3", item.title_lang3);
                    values.put("modified", item.modified);
                    db.insertWithOnConflict("CompGallery", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.ITEMS != null) {
                for (RawGetItems.ItemRecordItem item : data.ITEMS.RECORDITEMS) {
                    // Items go through itemToValues and have no trash handling.
                    db.insertWithOnConflict("Items", null, ExpositionDao2.itemToValues(item.toItem()), SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.ATTACHES != null) {
                for (RawGetAttaches.AttachRecordItem item : data.ATTACHES.RECORDITEMS) {
                    Attach attach = item.toAttach();
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("item_id", item.item_id);
                    values.put("filename", attach.filename);
                    values.put("link", attach.link);
                    values.put("title", attach.title);
                    values.put("title_en", attach.titleEn);
                    values.put("title_lang3", attach.titleLang3);
                    values.put("hits", item.hits);
                    values.put("size_kb", item.size_kb);
                    db.insertWithOnConflict("Attaches", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.NOVELTY != null) {
                for (RawGetNovelty.NoveltyRecordItem item : data.NOVELTY.RECORDITEMS) {
                    Novelty novelty = item.toNovelty();
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("company_id", novelty.companyId);
                    values.put("exposition_id", novelty.expositionId);
                    values.put("category_id", novelty.categoryId);
                    values.put("country_id", item.country_id);
                    values.put("archive_id", item.archive_id);
                    values.put("firm_name", novelty.firmName);
                    values.put("firm_name_en", novelty.firmNameEn);
                    values.put("firm_name_lang3", novelty.firmNameLang3);
                    values.put("product_name", novelty.productName);
                    values.put("product_name_en", novelty.productNameEn);
                    values.put("product_name_lang3", novelty.productNameLang3);
                    values.put("description", novelty.description);
                    values.put("description_en", novelty.descriptionEn);
                    values.put("description_lang3", novelty.descriptionLang3);
                    values.put("image", novelty.image);
                    values.put("status", item.status);
                    values.put("rating_ru", item.rating_ru);
                    values.put("rating_en", item.rating_en);
                    values.put("ordering", item.order);
                    values.put("published", item.published);
                    values.put("modified", item.modified);
                    values.put("number_stand", novelty.numberStand);
                    values.put("number_stand_en", novelty.numberStandEn);
                    values.put("number_stand_lang3", novelty.numberStandLang3);
                    db.insertWithOnConflict("Novelty", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.APPOINTMENTS != null) {
                for (RawAppointments.AppointmentRecordItem item : data.APPOINTMENTS.RECORDITEMS) {
                    // s_time and e_time come from the converted appointment, and the record's raw
                    // date and time strings are stored alongside them.
                    Appointment appointment = item.toAppointment();
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("user_id", item.user);
                    values.put("staff_id", item.staff);
                    values.put("date_start", item.appointmentDate);
                    values.put("starting_time", item.startingTime);
                    values.put("ending_time", item.endingTime);
                    values.put("s_time", appointment.startTime);
                    values.put("e_time", appointment.endTime);
                    values.put("name", item.name);
                    values.put("keyring", item.keyring);
                    values.put("is_published", item.published);
                    values.put("is_checkout", item.checked_out);
                    values.put("status_staff", item.status_staff);
                    values.put("status_user", item.status_user);
                    values.put("expo_id", item.exposition_id);
                    values.put("target_id", item.target);
                    values.put("service_id", item.place_id);
                    values.put("sysmsg", item.sysmsg);
                    values.put("sysmsg_en", item.sysmsg_en);
                    values.put("sysmsg_lang3", item.sysmsg_lang3);
                    values.put("comments", item.comments);
                    values.put("address", item.address);
                    db.insertWithOnConflict("appointments", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            if (data.FAV_COMP != null) {
                for (RawGetFavComp.FavCompRecordItem item : data.FAV_COMP.RECORDITEMS) {
                    FavoriteCompany favorite = item.toFavComp();
                    String[] key = {String.valueOf(favorite.expoId), String.valueOf(favorite.companyId)};
                    // A trashed favourite is deleted by exposition and company rather than by id,
                    // so a row for the same pair under another id is deleted as well.
                    if (item.trash == 1L) {
                        db.delete("FavCompanies", "expo_id = ? AND company_id = ?", key);
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("id", item.id);
                    values.put("expo_id", favorite.expoId);
                    values.put("company_id", favorite.companyId);
                    // A live favourite is always stored with trash 0.
                    values.put("trash", 0);
                    db.insertWithOnConflict("FavCompanies", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.yieldIfContendedSafely();
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * What a content answer only points to: the files of the floor plans and directions (image
     * types 4 and 3) and of the events' routes (SCHEME.ROUTES), which the map reads from the device,
     * and the contact persons of each company (Companies.persons_json). A file or company that
     * fails is skipped.
     */
    public static void storeLinkedContent(SQLiteDatabase db, DataSession dataSession, RawGetExpositionsData data, Collection<EventConfig> events) {
        // For each event with a routes URL, the file is downloaded to its scheme file. An event
        // without routes or without a scheme file is skipped.
        for (EventConfig event : events) {
            if (TextUtils.isEmpty(event.getSchemeRoutes(dataSession.context))) continue;
            File file = event.getSchemeFile(dataSession.context);
            if (file == null) continue;
            // try-with-resources closes the stream even when writing fails, and the parent folders
            // are created before writing.
            try (InputStream in = dataSession.openUrl(event.getSchemeRoutes(dataSession.context)).byteStream()) {
                file.getParentFile().mkdirs();
                HashUtil.writeStream(file, in);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Runs outside any transaction, with one request per file.
        if (data.MOBAPPIMAGES != null) {
            for (RawMobAppImages.MobAppImagesItem item : data.MOBAPPIMAGES.RECORDITEMS) {
                ExpoImage image = item.toMobAppImage(dataSession.context);
                // Only live images of type 3 or 4 are downloaded, in each of their three language
                // variants. A variant for which localFile returns null is skipped.
                if (item.trash == 1 || item.type_id != 3 && item.type_id != 4) continue;
                for (String url : new String[]{image.image, image.imageEn, image.imageLang3}) {
                    File file = ExpoImage.localFile(dataSession.context, url);
                    if (file == null) continue;
                    try (InputStream in = dataSession.openUrl(url).byteStream()) {
                        file.getParentFile().mkdirs();
                        HashUtil.writeStream(file, in);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        if (data.COMPANY != null) {
            for (RawGetCompanies.GetCompaniesRecordItem item : data.COMPANY.RECORDITEMS) {
                try {
                    ContentValues values = new ContentValues();
                    // One request per company. This is an update only, so a company without a
                    // stored row gets nothing.
                    values.put("persons_json", dataSession.fetchCompanyPersons(item.id));
                    db.update("Companies", values, "_id = ?", new String[]{String.valueOf(item.id)});
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * The favourite programme items of one exposition; their records do not name the exposition,
     * so each exposition is asked for on its own. Records marked trash are deleted.
     */
    public static void syncFavPrograms(SQLiteDatabase db, DataSession dataSession, long expoId, String dateStart) {
        RawGetFavProgr favorites = dataSession.fetchExpositionsData(String.valueOf(expoId), "FAV_PROGR", dateStart).FAV_PROGR;
        // Nothing is written when the answer has no FAV_PROGR section.
        if (favorites == null) {
            return;
        }
        db.beginTransactionNonExclusive();
        try {
            for (RawGetFavProgr.FavProgrRecordItem item : favorites.RECORDITEMS) {
                // Rows are matched by exposition and programme, not by the record id.
                String[] key = {String.valueOf(expoId), String.valueOf(item.program_id)};
                if (item.trash == 1L) {
                    db.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", key);
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("id", item.id);
                values.put("expo_id", expoId);
                values.put("expo_program_id", item.program_id);
                values.put("trash", 0);
                // A live favourite replaces any row with the same key and is stored with trash 0.
                db.insertWithOnConflict("FavPrograms", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /** Updates the row with the same key, keeping the columns values leaves out, or inserts it. */
    private static void updateOrInsert(SQLiteDatabase db, String table, String keyColumn, ContentValues values) {
        // The key value is read from values itself. update returns the number of rows changed, and
        // 0 means there was no row to update.
        if (db.update(table, values, keyColumn + " = ?", new String[]{values.getAsString(keyColumn)}) == 0) {
            db.insert(table, null, values);
        }
    }

    /**
     * Downloads the visitors of up to five comma-separated expositions changed since the given
     * date and replaces their rows. A page of exactly 30000 records counts as full, and the method
     * then calls itself with the modified time of the last record that parsed, repeating until a
     * shorter page arrives. The caller holds the transaction.
     */
    public static void syncVisitors(SQLiteDatabase sQLiteDatabase, String string, DataSession dataSession, String string2, SimpleDateFormat dateFormat, ExpoDatabase epo) {
        RawVisitors rawVisitors = dataSession.fetchExpositionsData(string, "VISITORS", string2).VISITORS;
        if (rawVisitors == null) {
            return;
        }
        // a full page means more visitors may follow after the last modification date
        int n = 0;
        // For example, pages of 30000 and then 12 records make two requests, while a page of 29999
        // ends after one.
        if (rawVisitors.RECORDCOUNT == 30000) {
            n = 1;
        }
        Date date = null;
        int n2 = 0;
        for (RawVisitors.VisitorRecordItem item : rawVisitors.RECORDITEMS) {
            // The running index within this page is passed to toVisitor.
            VisitorBadge visitorBadge = item.toVisitor(n2);
            try {
                // A time that fails to parse keeps the previous one, so the next page starts from
                // the last good time.
                date = dateFormat.parse(item.modified);
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
            ContentValues contentValues = ExpoDatabase.visitorValues(visitorBadge);
            epo.db.insertWithOnConflict("Visitors", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            sQLiteDatabase.yieldIfContendedSafely();
            ++n2;
        }
        // Records stamped with that exact time may arrive again on the next page and are simply
        // written again.
        if (n != 0 && date != null) {
            String string3 = dateFormat.format(date);
            DranomexSyncHandler.syncVisitors(sQLiteDatabase, string, dataSession, string3, dateFormat, epo);
        }
    }

    /**
     * Reloads all program questions of one exposition from a fixed early start date. Only rows
     * with a server id of 0 or more are deleted first, so locally pending questions (-1) and rows
     * without an id survive, and so do rows marked for deletion (status -9999): the server's copy
     * does not replace them before the upload has deleted them. No other write comes between the
     * delete and the inserts, so a question marked meanwhile keeps its mark.
     */
    public static void syncProgramQuestions(SQLiteDatabase database, DataSession apiRequest, Long expoId) {
        String expoIdStr = String.valueOf(expoId);
        // A fixed early date, so every question of the exposition is returned, not only recent
        // changes.
        String lastSyncDate = "2010-01-01";
        RawGetExpositionsData responseData = apiRequest.fetchExpositionsData(expoIdStr, "PROGRAM_QUESTIONS", lastSyncDate);

        database.beginTransactionNonExclusive();
        try {
            ExpoDatabase expoDb = new ExpoDatabase(database);

            // Rows with a server id of 0 or more are deleted unless marked -9999. A NULL status
            // also fails != in SQL and keeps its row.
            database.delete("ProgramQuestions", "program_question_id IS NOT NULL AND program_question_id >= ? AND status != ?",
                    new String[]{String.valueOf(0), "-9999"});

            for (RawGetProgramQuestions.ProgramQuestionRecordItem item :
                    responseData.PROGRAM_QUESTIONS.RECORDITEMS) {
                // Worked case: stored server ids 5 and 7, with 7 marked -9999, plus a pending -1
                // row; the server returns 5, 7 and 8. Row 5 is deleted and inserted afresh, 8 is
                // inserted, 7 is kept with its mark and not duplicated, and the -1 row is left
                // alone.
                if (DatabaseUtils.queryNumEntries(database, "ProgramQuestions", "program_question_id = ?", new String[]{String.valueOf(item.id)}) == 0)
                    expoDb.insertProgramQuestion(item.toProgramQuestion());
            }
            database.yieldIfContendedSafely();
            database.setTransactionSuccessful();
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reloads surveys and their questions for the given expositions from a fixed early date,
     * keeping each local passed flag. It then rebuilds their ankets, adds per-company surveys for
     * expositions that have a manager company, and finally deletes stored surveys that were not
     * written in this run. An empty list returns at once.
     */
    public static void syncSurveys(String language3, SQLiteDatabase database, DataSession api2, ArrayList expositions) {
        if (expositions.size() == 0) {
            return;
        }
        ExpositionDao2 dao2 = new ExpositionDao2(database, language3, 14);
        ExpoDatabase expoDb2 = new ExpoDatabase(database);
        HashSet<Integer> surveyIds = new HashSet<Integer>();
        boolean surveysLoaded = false;
        new HashSet<>();
        HashSet<Integer> serverExpoIdsLong = new HashSet<Integer>();
        HashSet<Long> expoIds = new HashSet<Long>();
        StringBuilder expoIdsSb = new StringBuilder();
        for (Object item : expositions) {
            EventConfig config = (EventConfig) item;
            if (expoIdsSb.length() > 0) {
                expoIdsSb.append(",");
            }
            long updateTime = config.companyId;
            long expoId = config.expoId;
            serverExpoIdsLong.add((int) updateTime);
            expoIdsSb.append(expoId);
            expoIds.add(expoId);
        }
        RawGetExpositionsData data = api2.fetchExpositionsData(expoIdsSb.toString(), "SURVEYS,SURVEY_QUESTIONS", "2010-01-01");
        HashSet<Integer> surveyQuestionPass = new HashSet<Integer>();
        // The ids of passed questions and surveys are read before anything is rewritten, so the
        // flags can be put back on the fresh rows.
        Cursor cr2 = expoDb2.db.query("Survey_questions", new String[]{"question_id"}, "is_passed = ?", new String[]{"1"}, null, null, null);
        if (cr2.moveToFirst()) {
            do {
                surveyQuestionPass.add(cr2.getInt(cr2.getColumnIndexOrThrow("question_id")));
            } while (cr2.moveToNext());
        }
        cr2.close();
        HashSet<Integer> surveyPass = new HashSet<Integer>();
        Cursor cr3 = dao2.database.query("Surveys", new String[]{"id"}, "passed = ?", new String[]{"1"}, null, null, null);
        if (cr3.moveToFirst()) {
            do {
                surveyPass.add(cr3.getInt(cr3.getColumnIndexOrThrow("id")));
            } while (cr3.moveToNext());
        }
        cr3.close();
        database.beginTransactionNonExclusive();
        try {
            try {
                // If SURVEYS is absent or a survey fails to store, the exception skips
                // surveysLoaded and the final cleanup deletes nothing.
                for (RawGetSurveys.SurveyRecordItem item : data.SURVEYS.RECORDITEMS) {
                    Survey survey = item.toSurvey(true);
                    survey.passed = surveyPass.contains(survey.id);
                    dao2.insertSurvey(survey);
                    surveyIds.add(survey.id);
                    database.yieldIfContendedSafely();
                }
                surveysLoaded = true;
                // Questions are optional in the answer, and each is converted with the survey id
                // its own record carries.
                if (data.SURVEY_QUESTIONS != null && data.SURVEY_QUESTIONS.RECORDITEMS != null) {
                    for (RawGetSurveyQuestions.SurveyQuestionRecordItem item : data.SURVEY_QUESTIONS.RECORDITEMS) {
                        SurveyQuestion question = item.toSurveyQuestion(item.survey_id);
                        question.isPassed = surveyQuestionPass.contains(question.questionId);
                        expoDb2.insertSurveyQuestion(question);
                        database.yieldIfContendedSafely();
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            database.yieldIfContendedSafely();
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            // Success is set in finally, so whatever was stored before an exception is committed.
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        try {
            database.beginTransactionNonExclusive();
            // The same per-exposition anket rebuild as in syncExpositions: delete first, then
            // insert the server's. A failed request leaves that exposition without ankets.
            ExpositionDao2 anketsDao = new ExpositionDao2(database, 0);
            for (Object item : expositions) {
                EventConfig config = (EventConfig) item;
                try {
                    anketsDao.deleteAnkets(config.expoId);
                    ArrayList ankets = DranomexSyncHandler.fetchAnkets(api2, Long.valueOf(config.expoId).intValue());
                    for (Object anket : ankets) {
                        anketsDao.insertAnket((Anket) anket);
                        database.yieldIfContendedSafely();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            database.endTransaction();
        }

        try {
            database.beginTransactionNonExclusive();
            for (Object item : expositions) {
                EventConfig config = (EventConfig) item;
                // Per-company surveys are fetched only for expositions where the user manages an
                // exhibitor company, whose id goes as comp_id. There is no per-exposition catch,
                // so any failure here ends the loop and rolls back this whole block.
                if (config.managerCompanyId <= 0)
                    continue;

                long expoId = config.expoId;
                // The manager company id goes in as the third argument of fetchSurveys.
                ArrayList newSurveys = DranomexSyncHandler.fetchSurveys(api2, Long.valueOf(expoId).intValue(), config.managerCompanyId);
                for (Object surveyItem : newSurveys) {
                    Survey survey = (Survey) surveyItem;
                    survey.passed = surveyPass.contains(survey.id);
                    dao2.insertSurvey(survey);
                    surveyIds.add(survey.id);
                    database.yieldIfContendedSafely();
                    ArrayList questions = DranomexSyncHandler.fetchSurveyQuestions(api2, Long.valueOf(expoId).intValue(), config.managerCompanyId, survey.id);
                    // Worked case: stored questions 1, 2 and 3, and the server returns 2, 3 and 4.
                    // Question 4 is inserted, 2 and 3 are rewritten, and 1 stays in questionIds
                    // and is deleted below.
                    HashSet questionIds = expoDb2.loadQuestionIds(survey.id);
                    for (Object questionItem : questions) {
                        SurveyQuestion question = (SurveyQuestion) questionItem;
                        question.isPassed = surveyQuestionPass.contains(question.questionId);
                        expoDb2.insertSurveyQuestion(question);
                        questionIds.remove(question.questionId);
                        database.yieldIfContendedSafely();
                    }
                    // questions the server no longer returns are removed
                    Iterator obsoleteIterator = questionIds.iterator();
                    while (obsoleteIterator.hasNext()) {
                        Integer obsoleteQuestionId = (Integer) obsoleteIterator.next();
                        expoDb2.db.delete("Survey_questions", "survey_id = ? AND question_id = ?",
                                new String[]{
                                        String.valueOf(survey.id),
                                        String.valueOf(obsoleteQuestionId.intValue())
                                });
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            database.endTransaction();
        }

        // The cleanup runs only when the first survey block finished, so a failed download never
        // deletes stored surveys.
        if (!surveysLoaded) return;
        database.beginTransactionNonExclusive();
        Cursor cr = dao2.database.query("Surveys", new String[]{"id"}, null, null, null, null, null);
        // Reads the ids of every stored survey, not only those of the given expositions.
        HashSet<Integer> storedSurveyIds = new HashSet<Integer>();
        if (cr.moveToFirst()) {
            do {
                storedSurveyIds.add(cr.getInt(cr.getColumnIndexOrThrow("id")));
            } while (cr.moveToNext());
        }
        cr.close();
        // Every stored survey whose id was not inserted in this run is deleted with its questions.
        // A loaded survey section with no records removes them all.
        for (Integer surveyId : storedSurveyIds) {
            // Worked case: surveys 10, 11 and 12 are stored and 10 and 12 were written in this
            // run, so survey 11 is deleted together with its questions.
            if (!surveyIds.contains(surveyId)) {
                dao2.database.delete("Surveys", "id = ?", new String[]{String.valueOf(surveyId.intValue())});
                expoDb2.db.delete("Survey_questions", "survey_id = ?", new String[]{String.valueOf(surveyId.intValue())});
            }
            database.yieldIfContendedSafely();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Downloads the manager meets changed since the formatted server date and mirrors them
     * locally. A trashed meet is deleted together with its extensions. Any other meet is inserted
     * when no row has its meet_id, or otherwise updated by local _id, and then its extensions are
     * synced. A failed request throws before anything is written.
     */
    public static void syncManagerMeets(DataSession dataSession, String string, ExpoDatabase epo, ExpositionDao2 epo2, ExpositionDao2 dao2) throws Exception {
        SQLiteDatabase sQLiteDatabase = epo.db;
        RawGetManagerMeets rawGetManagerMeets;
        try {
            rawGetManagerMeets = dataSession.retrofit.create(ApiGetManagerMeets.class).getManagerMeets(string).execute().body();
            dataSession.checkAnswer(rawGetManagerMeets);
        } catch (IOException exception) {
            dataSession.lastError = dataSession.getErrorMessage(exception);
            rawGetManagerMeets = new RawGetManagerMeets();
            rawGetManagerMeets.RES = "ERROR";
            rawGetManagerMeets.MESSAGE = dataSession.lastError;
        } catch (Exception exception) {
            dataSession.lastError = exception.getMessage();
            rawGetManagerMeets = new RawGetManagerMeets();
            rawGetManagerMeets.RES = "ERROR";
            rawGetManagerMeets.MESSAGE = dataSession.lastError;
        }
        if (rawGetManagerMeets.RES.equals("ERROR")) {
            throw new Exception(rawGetManagerMeets.MESSAGE);
        }
        Cursor cursor = dao2.database.query("Expositions", null, null, null, null, null, "date_start ASC");
        HashMap<Long, Boolean> hashMap = new HashMap<Long, Boolean>();
        if (cursor.moveToFirst()) {
            do {
                EventConfig eventConfig = dao2.readExposition(cursor);
                boolean bl = eventConfig.managerCompanyId == 0;
                hashMap.put(eventConfig.expoId, bl);
            } while (cursor.moveToNext());
        }
        cursor.close();
        for (int index = 0; index < rawGetManagerMeets.RECORDITEMS.size(); ++index) {
            long meetId = rawGetManagerMeets.RECORDITEMS.get(index).id;
            long trash = rawGetManagerMeets.RECORDITEMS.get(index).trash;
            Locale locale2 = Locale.US;
            rawGetManagerMeets.RECORDITEMS.size();
            // Looks up the stored meet by its server meet_id.
            Cursor cursor2 = epo.db.query("ManagerMeets", null, "meet_id = ?", new String[]{String.valueOf(meetId)}, null, null, "meet_id");
            SyncState syncState;
            if (!cursor2.moveToFirst()) {
                cursor2.close();
                syncState = null;
            } else {
                syncState = ExpoDatabase.readMeet(cursor2);
                cursor2.close();
            }
            if (trash == 1L) {
                if (syncState != null) {
                    // Extensions are keyed by the meet's local id, so they are deleted before the
                    // meet row.
                    epo2.database.delete("ManagerMeetsExt", "internal_meet_id = ?", new String[]{String.valueOf(syncState.localId)});
                    sQLiteDatabase.delete("ManagerMeets", "meet_id = ?", new String[]{String.valueOf(meetId)});
                }
            } else {
                SyncState managerMeet;
                boolean hasLocal_changes;
                // When no row is stored, hasLocal_changes is true and the meet is inserted; when a
                // row exists, it is updated and keeps its local id.
                if (syncState == null) {
                    managerMeet = new SyncState(meetId);
                    hasLocal_changes = true;
                } else {
                    managerMeet = syncState;
                    hasLocal_changes = false;
                }
                managerMeet.cartGuid = rawGetManagerMeets.RECORDITEMS.get(index).cart_guid;
                managerMeet.expoId = rawGetManagerMeets.RECORDITEMS.get(index).exposition_id;
                managerMeet.date = NetworkUtils.parseDate(rawGetManagerMeets.RECORDITEMS.get(index).date);
                managerMeet.status = rawGetManagerMeets.RECORDITEMS.get(index).status;
                managerMeet.otherManager = rawGetManagerMeets.RECORDITEMS.get(index).other_manager;
                managerMeet.companyId = rawGetManagerMeets.RECORDITEMS.get(index).company_id;
                managerMeet.meetNum = rawGetManagerMeets.RECORDITEMS.get(index).meet_num;
                managerMeet.otherManager = rawGetManagerMeets.RECORDITEMS.get(index).other_manager;
                if (hasLocal_changes) {
                    ContentValues contentValues = ExpoDatabase.meetValues(managerMeet);
                    // in_update is written only on insert; an update leaves the stored value.
                    contentValues.put("in_update", Boolean.valueOf(managerMeet.inUpdate));
                    // The new rowid becomes localId before syncMeetExts runs, so the extensions
                    // are stored under the new row.
                    managerMeet.localId = epo.db.insert("ManagerMeets", null, contentValues);
                } else {
                    sQLiteDatabase.update("ManagerMeets", ExpoDatabase.meetValues(managerMeet), "_id = ?", new String[]{String.valueOf(managerMeet.localId)});
                }
                // Runs outside a transaction, with one request per meet.
                syncMeetExts(dataSession, epo2.database, managerMeet);
                Long meet = managerMeet.expoId;
                if (hashMap.containsKey(meet)) {
                    Boolean bl = hashMap.get(meet);
                }
            }
        }
    }

    /**
     * The notes, photos and files of one meet on the server, kept under the meet's local _id; those
     * trashed there are removed. A failed request leaves the stored ones.
     */
    public static void syncMeetExts(DataSession dataSession, SQLiteDatabase db, SyncState meet) {
        try {
            // There is no transaction here, so extensions written before an exception stay
            // written.
            for (RawGetManagerMeetExt.ManagerMeetExtRecordItem item : dataSession.fetchMeetExts(meet.meetId).RECORDITEMS) {
                String[] key = {String.valueOf(item.id)};
                if (item.trash == 1L) {
                    // Trashed extensions are deleted by their server id.
                    db.delete("ManagerMeetsExt", "api_meet_ext_id = ?", key);
                    continue;
                }
                ManagerMeetExt ext = item.toManagerMeetExt();
                // Each extension is tied to the meet's local id, which has to be set before this
                // call.
                ext.internalMeetId = meet.localId;
                ContentValues values = ExpositionDao2.meetMessageToValues(ext);
                // Updates by server id, and inserts when no row has that id.
                if (db.update("ManagerMeetsExt", values, "api_meet_ext_id = ?", key) == 0) {
                    db.insert("ManagerMeetsExt", null, values);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Downloads the point records of one exposition changed since the stored date start and
     * inserts them in one transaction, then returns the POINT_COUNT section of the same answer.
     * syncExpositions calls it before the date start is moved on and ignores the result.
     */
    public static RawGetPointCount syncPoints(Integer expoId, DataSession dataSession, SQLiteDatabase sQLiteDatabase) {
        ExpositionDao2 dao2 = new ExpositionDao2(sQLiteDatabase, 10);
        RawGetExpositionsData rawGetExpositionsData = dataSession.fetchExpositionsData(String.valueOf(expoId), "POINTS", AppSettings2.getInstance(dataSession.context).getDateStart());
        sQLiteDatabase.beginTransactionNonExclusive();
        try {
            for (RawGetPoints.PointItem pointItem : rawGetExpositionsData.POINTS.RECORDITEMS) {
                dao2.insertPointRecord(pointItem.toPointRecord());
                sQLiteDatabase.yieldIfContendedSafely();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Success is set in finally, so points written before an exception are kept.
            sQLiteDatabase.setTransactionSuccessful();
            sQLiteDatabase.endTransaction();
        }
        return rawGetExpositionsData.POINT_COUNT;
    }

    /**
     * Sends every kind of locally queued change. Rows are deleted or marked only after the server
     * accepts them, so a failed row is retried on the next run. Returns true when a chat, meet,
     * survey, status, attachment, support, visit or program-question step made a change.
     * Registrations, autoprint, stats, favourites, ratings and the push token are sent after the
     * result is fixed and never affect it.
     */
    public static boolean uploadPendingData(SQLiteDatabase sQLiteDatabase, Context context, DataSession dataSession) {
        AppSettings2.getInstance(context).getLanguage2();
        // Queued profiles are sent one by one, and each is deleted once sendProfile returns true;
        // a failed one stays.
        Cursor cursor = sQLiteDatabase.query("Profiles", null, null, null, null, null, "_id");
        ArrayList<RecordData> arrayList = new ArrayList<RecordData>();
        if (cursor.moveToFirst()) {
            do {
                RecordData recordData = new RecordData();
                recordData.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                recordData.cardKey = cursor.getString(cursor.getColumnIndexOrThrow("card_key"));
                recordData.dateCheck = cursor.getString(cursor.getColumnIndexOrThrow("datecheck"));
                recordData.firstName = cursor.getString(cursor.getColumnIndexOrThrow("firstname"));
                recordData.secondName = cursor.getString(cursor.getColumnIndexOrThrow("secondname"));
                recordData.lastName = cursor.getString(cursor.getColumnIndexOrThrow("lastname"));
                recordData.email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                recordData.expositionId = cursor.getInt(cursor.getColumnIndexOrThrow("exposition_id"));
                recordData.website = cursor.getString(cursor.getColumnIndexOrThrow("website"));
                recordData.mobilePhone = cursor.getString(cursor.getColumnIndexOrThrow("mobile_phone"));
                recordData.city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
                recordData.company = cursor.getString(cursor.getColumnIndexOrThrow("company"));
                recordData.phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
                recordData.post = cursor.getString(cursor.getColumnIndexOrThrow("post"));
                recordData.emailBiz = cursor.getString(cursor.getColumnIndexOrThrow("email_biz"));
                recordData.language = cursor.getString(cursor.getColumnIndexOrThrow("language"));
                arrayList.add(recordData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        for (RecordData pack : arrayList) {
            try {
                if (!dataSession.sendProfile(pack)) continue;
                sQLiteDatabase.delete("Profiles", "_id = ?", new String[]{String.valueOf(pack.id)});
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        AppSettings2 instance = AppSettings2.getInstance(context);
        AppSettings2 instance2 = AppSettings2.getInstance(context);
        // The chat host comes from the settings field, or else from chat_api_host in the
        // preferences. Without a host, every chat step is skipped.
        String wss = instance2.chatApiHost;
        if (wss == null) {
            wss = instance2.prefs.getString("chat_api_host", null);
        }
        String sChatToken = AppSettings2.getInstance(context).getChatToken();
        // Loaded before the user id and login are read from AppSettings.instance below.
        new AppModule(context, 5).loadUserProfile();
        AppSettings app_settings = AppSettings.instance;
        long account_id = app_settings.userId;
        String login = app_settings.login;
        boolean chatChanged = false;
        if (!TextUtils.isEmpty(wss)) {
            if (TextUtils.isEmpty(sChatToken)) {
                // A token is requested only when none is stored. The hash covers the login, "@"
                // and the account id, for example "user1@42".
                RawGetChatToken token = dataSession.fetchChatToken(account_id, wss, instance.getDeviceKey(), HashUtil.hash(login + "@" + account_id));
                if (token != null) {
                    sChatToken = token.token;
                    SharedPreferences.Editor local_edit = instance.prefs.edit();
                    // Saved both in the preferences and in the field, so the next run finds it.
                    local_edit.putString("chat_token", sChatToken);
                    local_edit.apply();
                    instance.chatToken = sChatToken;
                }
            }
            if (!TextUtils.isEmpty(sChatToken)) {
                instance.getLanguage2();
                instance.getLanguage2();
                // Pending messages are those marked for upload that either have no server id or
                // are marked trash, sent in order of sending time.
                Cursor cr = sQLiteDatabase.query("ChatMsg", null, "to_upload = ? AND (id is null  OR trash =? )", new String[]{"1", "1"}, null, null, "sent");
                ArrayList<ChatMessage> arrayList2 = new ArrayList<ChatMessage>();
                if (cr.moveToFirst()) {
                    do {
                        arrayList2.add(ExpoDatabase.readMessage(cr));
                    } while (cr.moveToNext());
                }
                cr.close();
                for (ChatMessage activity_id_access2 : arrayList2) {
                    try {
                        if (activity_id_access2.trash == 1) {
                            // a message marked as deleted is removed on the server
                            long messageId = activity_id_access2.id;
                            // A trashed message without a positive server id is skipped, and its
                            // row stays.
                            if (messageId <= 0L)
                                continue;
                            if (dataSession.deleteChatMessage(wss, sChatToken, String.valueOf(messageId)).RES.equalsIgnoreCase("OK")) {
                                sQLiteDatabase.delete("ChatMsg", "id = ?", new String[]{String.valueOf((int) activity_id_access2.id)});
                            }
                            // chatChanged is set once the request returns, whatever the answer.
                            chatChanged = true;
                            continue;
                        }
                        long expo_id = activity_id_access2.expositionId;
                        long recipient_id = activity_id_access2.toUser;
                        RawAddChatMessage sendMessage = dataSession.sendChatMessage(expo_id, recipient_id, wss, activity_id_access2.message, sChatToken);
                        if (sendMessage.RES.equalsIgnoreCase("OK")) {
                            // On OK the server's id is stored and the upload flag cleared, so the
                            // row is not sent again.
                            activity_id_access2.id = sendMessage.chat_msg_id;
                            activity_id_access2.toUpload = false;
                            sQLiteDatabase.replace("ChatMsg", null, ExpoDatabase.messageValues(activity_id_access2));
                        }
                        chatChanged = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Read receipts are merged per user into one JSON object. Rows (_id 1, ids "5,6",
                // user 9), (2, "7", 9) and (3, "8", 4) give {"9":"5,6,7","4":"8"}. _ids collects
                // the message ids for the local update, and _id collects the receipt rows to
                // delete, here "1,2,3".
                HashMap<String, String> hashMap2 = new HashMap<String, String>();
                Cursor dat = sQLiteDatabase.query("ChatMsgRead", null, null, null, null, null, null, null);
                ArrayList<ChatReadRecord> arrayList3 = new ArrayList<ChatReadRecord>();
                if (dat.moveToFirst()) {
                    do {
                        int db_id = dat.getInt(dat.getColumnIndexOrThrow("_id"));
                        String ids = dat.getString(dat.getColumnIndexOrThrow("ids"));
                        long user_id = dat.getLong(dat.getColumnIndexOrThrow("user_id"));
                        ChatReadRecord chatReadRecord = new ChatReadRecord();
                        chatReadRecord.id = db_id;
                        chatReadRecord.ids = ids;
                        chatReadRecord.userId = user_id;
                        arrayList3.add(chatReadRecord);
                    } while (dat.moveToNext());
                }
                dat.close();
                String _ids_str = "";
                String _ids = "";
                String _id = "";
                for (ChatReadRecord c_id : arrayList3) {
                    String key_str = String.valueOf(c_id.userId);
                    String user_ids_str = hashMap2.get(key_str);
                    if (!TextUtils.isEmpty(user_ids_str)) {
                        _ids_str = user_ids_str + ",";
                    }
                    // joined is the user's ids so far plus this row's ids. Appending it to _ids
                    // repeats earlier ids of the same user, giving "5,6,5,6,7,8" in the example,
                    // which the IN list below accepts.
                    String joined = LayoutInflaterHelper.newBuilder(_ids_str).append(c_id.ids).toString();
                    hashMap2.put(key_str, joined);
                    if (!TextUtils.isEmpty(_ids)) {
                        _ids = _ids.concat(",");
                    }
                    _ids = _ids.concat(joined);
                    if (!TextUtils.isEmpty(_id)) {
                        _id = _id.concat(",");
                    }
                    _id = LayoutInflaterHelper.newBuilder(_id).append(c_id.id).toString();
                    // Reset so the next row starts without this user's prefix.
                    _ids_str = "";
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    for (Map.Entry<String, String> entry : hashMap2.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                    // Runs only when there are receipts. On OK the messages are marked read with
                    // the current time in milliseconds, and the receipt rows that were sent are
                    // deleted.
                    if (!hashMap2.isEmpty()) {
                        if (dataSession.markChatRead(wss, sChatToken, jsonObject.toString()).RES.equalsIgnoreCase("OK")) {
                            ContentValues last_val = new ContentValues();
                            last_val.put("read", "1");
                            last_val.put("read_date", Long.valueOf(new Date().getTime()));
                            sQLiteDatabase.update("ChatMsg", last_val, "id IN (" + _ids + ")", null);
                            sQLiteDatabase.delete("ChatMsgRead", "_id IN (" + _id + ")", null);
                        }
                        chatChanged = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (chatChanged) {
                    // setPackage keeps the broadcast inside this app.
                    Intent intent = new Intent("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast");
                    intent.putExtra("COMMAND_NAME", "NEW_CHAT_MSG");
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            }
        }
        // The upload call stands to the left of ||, so it runs whatever the value of chatChanged.
        boolean bl = uploadManagerMeets(sQLiteDatabase, dataSession) || chatChanged;
        boolean answersSent = false;
        // Each answer is sent on its own and deleted when sendSurveyAnswer returns true.
        cursor = sQLiteDatabase.query("survey_answers", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = new Date();
            do {
                boolean bl2;
                try {
                    int n2 = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    long l4 = cursor.getLong(cursor.getColumnIndexOrThrow("company_id"));
                    long l5 = cursor.getLong(cursor.getColumnIndexOrThrow("expo_id"));
                    long l6 = cursor.getLong(cursor.getColumnIndexOrThrow("survey_id"));
                    String string4 = cursor.getString(cursor.getColumnIndexOrThrow("card_key"));
                    long l3 = cursor.getLong(cursor.getColumnIndexOrThrow("question_id"));
                    String string5 = cursor.getString(cursor.getColumnIndexOrThrow("answer_values"));
                    String string6 = cursor.getString(cursor.getColumnIndexOrThrow("answer_value_other"));
                    // The stored timestamp is in seconds, and multiplying by 1000 gives the
                    // milliseconds Date needs; 1500 seconds become 1500000 ms.
                    date.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")) * 1000L);
                    bl2 = dataSession.sendSurveyAnswer(l4, l5, l6, string4, l3, string5, string6, simpleDateFormat.format(date),
                            cursor.getString(cursor.getColumnIndexOrThrow("lang")));
                    if (bl2) {
                        sQLiteDatabase.delete("survey_answers", "_id = ?", new String[]{String.valueOf(n2)});
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // continue inside a do-while jumps to the moveToNext condition, so a failing
                    // row does not stop the loop.
                    continue;
                }
                answersSent = answersSent || bl2;
            } while (cursor.moveToNext());
        }
        cursor.close();
        bl = answersSent || bl;
        AppSettings2.getInstance(context).getLanguage2();
        // Queued meet statuses are carried in TransferStats objects whose fields hold other
        // columns: totalBytes holds _id, bytesSent holds internal_meet_id, endTime holds
        // status_id, startTime holds datecheck and name holds message.
        cursor = sQLiteDatabase.query("SetMeetStatuses", null, null, null, null, null, "_id");
        cursor.moveToFirst();
        ArrayList<TransferStats> stats_list = new ArrayList<TransferStats>();
        if (cursor.moveToFirst()) {
            do {
                long l9 = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                long l10 = cursor.getLong(cursor.getColumnIndexOrThrow("internal_meet_id"));
                long l11 = cursor.getLong(cursor.getColumnIndexOrThrow("status_id"));
                long l12 = cursor.getLong(cursor.getColumnIndexOrThrow("datecheck"));
                String string9 = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                TransferStats stats2 = new TransferStats();
                stats2.totalBytes = l9;
                stats2.bytesSent = l10;
                stats2.endTime = l11;
                stats2.startTime = l12;
                stats2.name = string9;
                stats_list.add(stats2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        boolean statusesSent = false;
        for (TransferStats stats2 : stats_list) {
            try {
                Cursor meetCursor = sQLiteDatabase.query("ManagerMeets", null, "_id = ?", new String[]{String.valueOf(stats2.bytesSent)}, null, null, "_id");
                SyncState syncState;
                if (!meetCursor.moveToFirst()) {
                    meetCursor.close();
                    syncState = null;
                } else {
                    syncState = ExpoDatabase.readMeet(meetCursor);
                    meetCursor.close();
                }
                // A status whose local meet no longer exists is skipped and its row kept, and so
                // is one that updateMeetStatus does not accept.
                if (syncState == null) continue;
                // The server meet id is sent, with datecheck formatted from milliseconds.
                if (!dataSession.updateMeetStatus(syncState.meetId, stats2.endTime, stats2.name, formatDate(stats2.startTime, "yyyy-MM-dd HH:mm:ss")))
                    continue;
            } catch (Exception exception) {
                exception.printStackTrace();
                continue;
            }
            try {
                // Deleted only after the server has accepted the status.
                sQLiteDatabase.delete("SetMeetStatuses", "_id = ?", new String[]{String.valueOf(stats2.totalBytes)});
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            statusesSent = true;
        }
        bl = statusesSent || bl;
        AppSettings2.getInstance(context).getLanguage2();
        // Extensions waiting for upload: not trashed, and with api_meet_ext_id of -1 or the text
        // null.
        cursor = sQLiteDatabase.query("ManagerMeetsExt", null, "trash = ? AND (api_meet_ext_id = ? OR api_meet_ext_id = ?)", new String[]{"0", "-1", "null"}, null, null, "_id");
        ArrayList<ManagerMeetExt> record_list = new ArrayList<ManagerMeetExt>();
        if (cursor.moveToFirst()) {
            do {
                record_list.add(ExpositionDao2.readMeetMessage(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        boolean extsSent = false;
        for (ManagerMeetExt meet_ext : record_list) {
            long meet_id;
            long expo_id;
            try {
                Cursor meetCursor = sQLiteDatabase.query("ManagerMeets", null, "_id = ?", new String[]{String.valueOf(meet_ext.internalMeetId)}, null, null, "_id");
                SyncState syncState;
                if (!meetCursor.moveToFirst()) {
                    meetCursor.close();
                    syncState = null;
                } else {
                    syncState = ExpoDatabase.readMeet(meetCursor);
                    meetCursor.close();
                }
                // A missing meet leaves syncState null, and the resulting throw is caught as a
                // skip. A meet not yet on the server (meetId 0 or less) also waits for a later
                // run.
                meet_id = syncState.meetId;
                if (meet_id <= 0L) continue;
                expo_id = syncState.expoId;
            } catch (Exception exception) {
                continue;
            }
            RawAddMeetExt _add_meet_ext;
            int _id;
            try {
                _add_meet_ext = dataSession.addMeetExt(expo_id, meet_id, meet_ext.type, meet_ext.message, meet_ext.filePath, meet_ext.dateCreated);
                _id = _add_meet_ext.meet_ext_id;
                // A returned id of 0 or less means the extension was not stored, and the row stays
                // for the next run.
                if (_id <= 0) continue;
            } catch (Exception exception) {
                continue;
            }
            try {
                ContentValues change_meet_ext = new ContentValues();
                // The server id is saved first. When the server names a file, the row is rewritten
                // through that id with the file as filePath. Then the file at filePath is deleted
                // if it exists.
                change_meet_ext.put("api_meet_ext_id", Long.valueOf(_id));
                sQLiteDatabase.update("ManagerMeetsExt", change_meet_ext, "_id = ?", new String[]{String.valueOf(meet_ext.id)});
                if (_add_meet_ext.file.length() > 0) {
                    meet_ext.filePath = _add_meet_ext.file;
                    meet_ext.apiMeetExtId = _add_meet_ext.meet_ext_id;
                    ContentValues uploaded_meet_ext = ExpositionDao2.meetMessageToValues(meet_ext);
                    sQLiteDatabase.update("ManagerMeetsExt", uploaded_meet_ext, "api_meet_ext_id = ?", new String[]{String.valueOf(meet_ext.apiMeetExtId)});
                }
                File meet_ext_file = new File(meet_ext.filePath);
                if (meet_ext_file.exists()) {
                    meet_ext_file.delete();
                    meet_ext_file.getAbsolutePath();
                }
            } catch (Exception exception) {
                // the attachment is already on the server
            }
            extsSent = true;
        }
        bl = extsSent || bl;
        AppSettings2.getInstance(context).getLanguage2();
        // Trashed extensions: one whose meet is gone or not yet on the server is just deleted
        // locally; otherwise the row is deleted after sendMeetExt returns true.
        cursor = sQLiteDatabase.query("ManagerMeetsExt", null, "trash = ? ", new String[]{"1"}, null, null, "_id");
        ArrayList<ManagerMeetExt> list = new ArrayList<ManagerMeetExt>();
        if (cursor.moveToFirst()) {
            do {
                list.add(ExpositionDao2.readMeetMessage(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        boolean trashSent = false;
        for (ManagerMeetExt temp_meet_ext : list) {
            try {
                Cursor meetCursor = sQLiteDatabase.query("ManagerMeets", null, "_id = ?", new String[]{String.valueOf(temp_meet_ext.internalMeetId)}, null, null, "_id");
                SyncState temp_meet;
                if (!meetCursor.moveToFirst()) {
                    meetCursor.close();
                    temp_meet = null;
                } else {
                    temp_meet = ExpoDatabase.readMeet(meetCursor);
                    meetCursor.close();
                }
                if (temp_meet == null || temp_meet.meetId <= 0L) {
                    sQLiteDatabase.delete("ManagerMeetsExt", "_id = ?", new String[]{String.valueOf(temp_meet_ext.id)});
                    continue;
                }
                if (!dataSession.sendMeetExt(temp_meet_ext, temp_meet.expoId, temp_meet.meetId))
                    continue;
                sQLiteDatabase.delete("ManagerMeetsExt", "_id = ?", new String[]{String.valueOf(temp_meet_ext.id)});
                trashSent = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        bl = trashSent || bl;
        bl = uploadSupportRequests(sQLiteDatabase, context, dataSession) || bl;
        bl = uploadAddVisits(sQLiteDatabase, dataSession) || bl;
        AppSettings2.getInstance(context).getLanguage2();
        // Questions written on the device carry program_question_id -1 until the server returns
        // their id.
        cursor = sQLiteDatabase.query("ProgramQuestions", null, "program_question_id = ?", new String[]{"-1"}, null, null, "_id");
        ArrayList<ContractItem> arrayList5 = new ArrayList<ContractItem>();
        if (cursor.moveToFirst()) {
            do {
                arrayList5.add(ExpoDatabase.readProgramQuestion(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        boolean bl5 = false;
        for (ContractItem contractItem : arrayList5) {
            try {
                long l = contractItem.programId;
                long l15 = contractItem.speakerId;
                long l16 = contractItem.parentId;
                String questionText = contractItem.questionText;
                RawAddProgramQuestion rawAddProgramQuestion = null;
                try {
                    rawAddProgramQuestion = dataSession.retrofit.create(ApiAddProgramQuestion.class)
                            .addProgramQuestion(l, l15, l16, questionText).execute().body();
                    dataSession.checkAnswer(rawAddProgramQuestion);
                } catch (IOException exception) {
                    dataSession.lastError = dataSession.getErrorMessage(exception);
                } catch (Exception exception) {
                    dataSession.lastError = exception.getMessage();
                }
                // A failed request leaves the row at -1, so it is sent again on the next run.
                if (rawAddProgramQuestion.RES.equalsIgnoreCase("OK")) {
                    contractItem.programQuestionId = rawAddProgramQuestion.ID;
                    ContentValues programQuestion = new ContentValues();
                    programQuestion.put("program_question_id", Long.valueOf(contractItem.programQuestionId));
                    sQLiteDatabase.update("ProgramQuestions", programQuestion, "_id = ?", new String[]{String.valueOf(contractItem.id)});
                }
                // Set for each question whose request returned, whatever the answer.
                bl5 = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        bl = bl5 || bl;
        AppSettings2.getInstance(context).getLanguage2();
        // Questions marked for deletion (status -9999) are deleted on the server by their server
        // id, and then locally once the answer is OK.
        cursor = sQLiteDatabase.query("ProgramQuestions", null, "status = ?", new String[]{"-9999"}, null, null, "_id");
        ArrayList<ContractItem> arrayList6 = new ArrayList<ContractItem>();
        if (cursor.moveToFirst()) {
            do {
                arrayList6.add(ExpoDatabase.readProgramQuestion(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        boolean deletedSent = false;
        for (ContractItem contractItem : arrayList6) {
            try {
                long l17 = contractItem.programQuestionId;
                RawApiAnswer rawApiAnswer = null;
                try {
                    rawApiAnswer = dataSession.retrofit.create(ApiDelProgramQuestion.class)
                            .delProgramQuestion(l17).execute().body();
                    dataSession.checkAnswer(rawApiAnswer);
                } catch (IOException exception) {
                    dataSession.lastError = dataSession.getErrorMessage(exception);
                } catch (Exception exception) {
                    dataSession.lastError = exception.getMessage();
                }
                if (rawApiAnswer.RES.equalsIgnoreCase("OK")) {
                    sQLiteDatabase.delete("ProgramQuestions", "_id = ?", new String[]{String.valueOf(contractItem.id)});
                }
                deletedSent = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The result is fixed here; the uploads below never change it.
        boolean result = deletedSent || bl;
        uploadRegistrations(sQLiteDatabase, dataSession);
        uploadAutoprintCart(sQLiteDatabase, dataSession);
        uploadStats(sQLiteDatabase, dataSession);
        uploadFavCompanies(sQLiteDatabase, context, dataSession);
        uploadFavPrograms(sQLiteDatabase, context, dataSession);
        AppSettings2.getInstance(context).getLanguage2();
        // Every rated item is sent on every run, since nothing marks a rating as sent. Answers are
        // ignored, and the first exception stops the rest.
        cursor = sQLiteDatabase.query("ExpoProgramItems", null, "user_rating > ?", new String[]{"0"}, null, null, null);
        ArrayList<ProgramItem> program_rate_items = new ArrayList<ProgramItem>();
        if (cursor.moveToFirst()) {
            do {
                program_rate_items.add(ExpositionDao.programItemFromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        try {
            for (ProgramItem program_rate_item : program_rate_items) {
                dataSession.rateProgramItem(program_rate_item.expositionId, program_rate_item.id, (int) program_rate_item.userRating, program_rate_item.ratingComment).RES.equals("OK");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AppSettings2 push_settings = AppSettings2.getInstance(context);
        String cur_token = push_settings.pushToken;
        SharedPreferences access_dat = push_settings.prefs;
        // Both tokens fall back to the preferences when their fields are null.
        if (cur_token == null) {
            cur_token = access_dat.getString("push_token", null);
        }
        String new_token = push_settings.localPushToken;
        if (new_token == null) {
            new_token = access_dat.getString("local_push_token", null);
        }
        // Registers the local token when it differs from the registered one, ignoring case, or
        // when none is registered yet. It is saved only after success, so a failure is retried on
        // the next run.
        if (new_token != null && !new_token.equalsIgnoreCase(cur_token)) {
            boolean registered;
            try {
                registered = dataSession.registerPushToken(new_token);
            } catch (Exception exception) {
                exception.printStackTrace();
                registered = false;
            }
            if (registered) {
                push_settings.setPushToken(new_token);
            }
        }
        return result;
    }

    /**
     * Runs the command named by the intent's COMMAND_NAME extra. RELOAD_DATA uploads pending data,
     * wipes cached files and server-sourced rows, then goes on into a full sync with visitors
     * cleared. The two next-exposition commands and UPLOAD_DATA each run one step under the
     * progress notice and return. Any other command uploads pending data and runs a full sync when
     * 15 minutes have passed, when the upload changed something, or for SYNC_DATA_NO_TIMEOUT.
     */
    public final void handleCommand(Context context, Intent intent) throws Exception {
        Objects.toString(intent);
        this.context = context;
        // The database opened is the one named by AppSettings.instance.
        this.database = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName());
        (this.apiClient = DataSession.getInstance()).attach(this.context);
        SQLiteDatabase sQLiteDatabase = this.database.database;
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(sQLiteDatabase);
        String string = AppSettings2.getInstance(this.context).getLanguage2();

        SQLiteDatabase sQLiteDatabase2 = this.database.database;
        ExpositionDao2 dao = new ExpositionDao2(sQLiteDatabase2, string, 5);
        ExpositionDao2 dao2 = new ExpositionDao2(sQLiteDatabase2, 8);
        ExpoDatabase epo = new ExpoDatabase(sQLiteDatabase2);
        boolean bl = intent.getStringExtra("COMMAND_NAME").equals("RELOAD_DATA");
        Boolean bl2 = null;
        // The stored push token is cleared before the upload below compares it with the local one,
        // and the session is cleared before any request.
        if (bl) {
            AppSettings2 dataSession2 = AppSettings2.getInstance(this.context);
            dataSession2.setPushToken(null);
            dataSession2.clearSession();
            try {
                // Pending changes go up before anything is wiped, and this result stands in for
                // the later upload of this command.
                bl2 = DranomexSyncHandler.uploadPendingData(this.database.database, this.context, this.apiClient);
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(context);
                // Glide's disk cache may only be cleared off the main thread. On the main thread
                // this throws, the catch below ends the reset, and the command goes on.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.clearDiskCache();
                // For each stored exposition, the files derived from its URLs are deleted:
                // hashSalt, imageUrl, the ticket and vCard PDFs, the scheme file, and every
                // organizer entry that has a URL.
                Iterator expositions = dao.getExpositionsById().values().iterator();
                while (expositions.hasNext()) {
                    EventConfig epo2 = (EventConfig) expositions.next();
                    Context main_c = this.context;
                    String file_name;
                    try {
                        // URL.getFile gives the path together with any query, so a URL whose path
                        // is /img/logo.png maps to img/logo.png under the external files folder,
                        // or under the external cache when that folder is missing or not writable.
                        // A malformed URL deletes nothing.
                        file_name = new URL(epo2.hashSalt).getFile();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        file_name = null;
                    }
                    File take_file_path;
                    if (file_name == null) {
                        take_file_path = null;
                    } else {
                        File project_files_dir = main_c.getExternalFilesDir(null);
                        if (project_files_dir == null || !project_files_dir.exists() || !project_files_dir.canWrite()) {
                            project_files_dir = main_c.getExternalCacheDir();
                        }
                        take_file_path = new File(project_files_dir, file_name);
                    }
                    if (take_file_path != null && take_file_path.exists()) {
                        take_file_path.delete();
                    }
                    main_c = this.context;
                    try {
                        file_name = new URL(epo2.imageUrl).getFile();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        file_name = null;
                    }
                    if (file_name == null) {
                        take_file_path = null;
                    } else {
                        File project_files_dir = main_c.getExternalFilesDir(null);
                        if (project_files_dir == null || !project_files_dir.exists() || !project_files_dir.canWrite()) {
                            project_files_dir = main_c.getExternalCacheDir();
                        }
                        String image_name;
                        try {
                            image_name = new URL(epo2.imageUrl).getFile();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            image_name = null;
                        }
                        take_file_path = new File(project_files_dir, image_name);
                    }
                    if (take_file_path != null && take_file_path.exists()) {
                        take_file_path.delete();
                    }

                    File ticket_file = epo2.getTicketPdfFile(this.context);
                    if (ticket_file != null && ticket_file.exists()) {
                        ticket_file.delete();
                    }
                    File vc_file = epo2.getVcardPdfFile(this.context);
                    if (vc_file != null && vc_file.exists()) {
                        vc_file.delete();
                    }
                    File scheme_file = epo2.getSchemeFile(this.context);
                    if (scheme_file != null && scheme_file.exists()) {
                        scheme_file.delete();
                    }
                    ArrayList location_music = epo2.parseOrganizers();
                    for (Object item : location_music) {
                        ScheduleEntry entry = (ScheduleEntry) item;
                        if (entry.url == null) continue;
                        Context entry_context = this.context;
                        String entry_name;
                        try {
                            entry_name = new URL(entry.url).getFile();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            entry_name = null;
                        }
                        File internalFile;
                        if (entry_name == null) {
                            internalFile = null;
                        } else {
                            File project_files_dir = entry_context.getExternalFilesDir(null);
                            if (project_files_dir == null || !project_files_dir.exists() || !project_files_dir.canWrite()) {
                                project_files_dir = entry_context.getExternalCacheDir();
                            }
                            internalFile = new File(project_files_dir, entry_name);
                        }
                        if (internalFile != null && internalFile.exists()) {
                            internalFile.delete();
                        }
                    }
                }
                // Each stored image has its file deleted first and then its row.
                Cursor imagesCursor = sQLiteDatabase2.query("MobAppImages", null, null, null, null, null, "order_id ASC,_id DESC");
                ArrayList<ExpoImage> images = new ArrayList<ExpoImage>();
                if (imagesCursor.moveToFirst()) {
                    do {
                        images.add(ExpoDatabase.readImage(imagesCursor));
                    } while (imagesCursor.moveToNext());
                }
                imagesCursor.close();
                for (ExpoImage image : images) {
                    image.deleteFile(context);
                    sQLiteDatabase2.delete("MobAppImages", "_id = ?", new String[]{String.valueOf(image.id)});
                }
                // The extensions are read before the delete below so their files can be removed
                // first.
                Cursor extsCursor = dao2.database.query("ManagerMeetsExt", null, null, null, null, null, "_id");
                ArrayList<ManagerMeetExt> exts = new ArrayList<ManagerMeetExt>();
                if (extsCursor.moveToFirst()) {
                    do {
                        exts.add(ExpositionDao2.readMeetMessage(extsCursor));
                    } while (extsCursor.moveToNext());
                }
                extsCursor.close();
                for (ManagerMeetExt ext : exts) {
                    try {
                        // Extensions of type 1 that are already on the server and have a file path
                        // get that file deleted; the others keep theirs.
                        if (ext.apiMeetExtId > 0L && (ext.filePath != null && ext.type == 1L)) {
                            File file = new File(ext.filePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                SQLiteDatabase serverDateFormatted = this.database.database;
                // Server-sourced tables are emptied. Rows that exist only on the device survive:
                // questions without a server id, and extensions and meets not yet uploaded.
                serverDateFormatted.delete("SchemeObjects", null, null);
                this.database.database.delete("ProgramQuestions", "program_question_id IS NOT NULL AND program_question_id >= ?", new String[]{String.valueOf(0)});
                this.database.database.delete("BadgeTemplates", null, null);
                dao2.database.delete("ManagerMeetsExt", "api_meet_ext_id IS NOT NULL AND api_meet_ext_id > ?", new String[]{String.valueOf(0)});
                epo.db.delete("ManagerMeets", "meet_id IS NOT NULL AND meet_id > ?", new String[]{String.valueOf(0)});
                sQLiteDatabase2.delete("CodeUserProfiles", null, null);
                serverDateFormatted.delete("PointRecords", null, null);
                sQLiteDatabase2.delete("Novelty", null, null);
                sQLiteDatabase2.delete("Broadcasts", null, null);
                sQLiteDatabase2.delete("Rubricators", null, null);
                sQLiteDatabase2.delete("Exhibitors", null, null);
                dao.database.delete("Expositions", null, null);
                sQLiteDatabase2.delete("Faq", null, null);
                SQLiteDatabase galleryDatabase = this.database.database;
                galleryDatabase.delete("News", null, null);
                galleryDatabase.delete("ExpoGallery", null, null);
                galleryDatabase.delete("CompGallery", null, null);
                this.database.database.delete("Speakers", null, null);
                this.database.database.delete("Ankets", null, null);
                ((HashMap) multiTypeHolder.primary).put("SERVER_DT", "0");
                ((HashMap) multiTypeHolder.primary).put("DATE_LAST_UPDATE", "0");
                // Both times are reset to "0", so the elapsed-time check below forces a full run
                // and manager meets are requested from time 0.
                multiTypeHolder.saveParams();
                ServiceDranomexApi.sendCommandBroadcast(this.context, "", 400, null);
            } catch (Exception epo2) {
                epo2.printStackTrace();
            }
        }
        // REFRESH_NEXT_EXPOSITIONS_ONLY and GET_NEXT_EXPOSITIONS run the same exposition sync
        // without clearing anything, then return.
        if (intent.getStringExtra("COMMAND_NAME").equals("REFRESH_NEXT_EXPOSITIONS_ONLY")) {
            DranomexSyncHandler.showSyncNotification(this.context);
            Boolean noFlag = Boolean.FALSE;
            DranomexSyncHandler.syncExpositions(noFlag, noFlag, context, string, multiTypeHolder, this.apiClient, this.database.database);
            DranomexSyncHandler.cancelSyncNotification(this.context);
            return;
        }
        // The time of the last full sync in milliseconds, 0 when none has run.
        long date_last_update = Long.parseLong(multiTypeHolder.getTrimmedString("DATE_LAST_UPDATE", "0"));
        long curt = new Date().getTime();
        // SERVER_DT formatted with the request date format from the resources, for
        // syncManagerMeets.
        String serverDateFormatted2 = formatDate(Long.parseLong(multiTypeHolder.getTrimmedString("SERVER_DT", "0")), this.context.getString(R.string.date_request_format));
        if (intent.getStringExtra("COMMAND_NAME").equals("GET_NEXT_EXPOSITIONS")) {
            DranomexSyncHandler.showSyncNotification(this.context);
            Boolean noFlag = Boolean.FALSE;
            DranomexSyncHandler.syncExpositions(noFlag, noFlag, context, string, multiTypeHolder, this.apiClient, this.database.database);
            DranomexSyncHandler.cancelSyncNotification(this.context);
            return;
        }
        // UPLOAD_DATA only sends pending data.
        if (intent.getStringExtra("COMMAND_NAME").equals("UPLOAD_DATA")) {
            DranomexSyncHandler.showSyncNotification(this.context);
            DranomexSyncHandler.uploadPendingData(this.database.database, this.context, this.apiClient);
            DranomexSyncHandler.cancelSyncNotification(this.context);
            return;
        }
        // bl2 is null unless RELOAD_DATA has already uploaded, and a failed upload counts as no
        // change.
        if (bl2 == null) {
            try {
                bl2 = DranomexSyncHandler.uploadPendingData(this.database.database, this.context, this.apiClient);
            } catch (Exception exception) {
                exception.printStackTrace();
                bl2 = Boolean.FALSE;
            }
        }
        long curt_elapsed_time = curt - date_last_update;
        try {
            Math.abs(curt_elapsed_time);
            Math.abs(curt_elapsed_time);
            intent.getStringExtra("COMMAND_NAME").equals("SYNC_DATA_NO_TIMEOUT");
        } catch (Exception date_last_update2) {
            date_last_update2.printStackTrace();
        }
        // a full sync runs after 15 minutes, after uploaded changes or on demand
        if (Math.abs(curt_elapsed_time) <= 900000L && !bl2 && !intent.getStringExtra("COMMAND_NAME").equals("SYNC_DATA_NO_TIMEOUT")) {
            Locale locale = Locale.US;
        } else {
            DranomexSyncHandler.showSyncNotification(this.context);
            boolean reload = intent.getStringExtra("COMMAND_NAME").equals("RELOAD_DATA");
            DataSession session = this.apiClient;
            DatabaseHelper helper = this.database;
            // RELOAD_DATA passes clearVisitors as true, so Visitors and VisitorAvals are emptied
            // and the date start is reset.
            if (reload) {
                DranomexSyncHandler.syncExpositions(Boolean.FALSE, Boolean.TRUE, context, string, multiTypeHolder, session, helper.database);
            } else {
                Boolean noFlag = Boolean.FALSE;
                DranomexSyncHandler.syncExpositions(noFlag, noFlag, context, string, multiTypeHolder, session, helper.database);
            }
            DataSession meetsSession = this.apiClient;
            Object meetsDatabase = this.database.database;
            // dao fills the dao2 parameter, which reads Expositions, and dao2 fills the epo2
            // parameter, which holds the extensions.
            DranomexSyncHandler.syncManagerMeets(meetsSession, serverDateFormatted2, epo, dao2, dao);
            // Both times are set to the device time taken at the start, and only after both syncs
            // have returned. An exception leaves them unchanged, so the next command tries again.
            multiTypeHolder.putParam("SERVER_DT", String.valueOf(curt));
            multiTypeHolder.putParam("DATE_LAST_UPDATE", String.valueOf(curt));
            multiTypeHolder.saveParams();
            String.valueOf(curt);
            DranomexSyncHandler.cancelSyncNotification(this.context);
        }
    }

    /** The time in milliseconds in the given date pattern, with ASCII digits whatever the locale. */
    private static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /**
     * True when any segment between / or \ is exactly "..", as in "x/../y" and "a\..\b", but not
     * for "..a".
     */
    private static boolean hasParentSegment(String name) {
        for (String segment : name.split("[/\\\\]")) {
            if (segment.equals("..")) {
                return true;
            }
        }
        return false;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
