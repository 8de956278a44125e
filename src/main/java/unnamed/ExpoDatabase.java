/*
 * Reads rows of the app's local SQLite database into model objects and builds ContentValues to
 * write them back. Static and instance readers copy the current Cursor row into one object, and
 * the matching ...Values helpers produce the columns for an insert or update. Each load and count
 * method runs a query on the shared db handle, passes every row through a reader, closes the
 * cursor, and returns a list, set, map or number; the insert methods write with
 * replace-on-conflict. Directories form a tree through parent_id, survey questions hang under
 * forms through sr_formid, and the journal merges two joined queries into one sorted list. The db
 * field must be set, by a constructor or directly, before any method that queries or writes is
 * called.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Holds no state other than the database handle. Every query, insert, update and delete goes
 * through that handle, while the static row readers work on whatever cursor they are given.
 */
public final class ExpoDatabase {
   /**
    * Public, and assigned by the one- and two-argument constructors; the no-argument constructor
    * leaves it null, so any method that touches the database would then throw a
    * NullPointerException.
    */
   public SQLiteDatabase db;

   /**
    * Copies one meet row into a SyncState. The cursor must already sit on a row and expose every
    * column named here, because getColumnIndexOrThrow throws IllegalArgumentException for a
    * missing one. meetValues writes the same fields back to the same columns.
    */
   public static SyncState readMeet(Cursor cursor) {
      long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
      long startTime = cursor.getLong(cursor.getColumnIndexOrThrow("meet_id"));
      // in_update and created_local are stored as integers and only exactly 1 reads as true, so 0,
      // 2 or -1 all give false.
      boolean active = cursor.getInt(cursor.getColumnIndexOrThrow("in_update")) == 1;
      long expositionId = cursor.getLong(cursor.getColumnIndexOrThrow("exposition_id"));
      long localVersion = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
      String token = cursor.getString(cursor.getColumnIndexOrThrow("status"));
      String email = cursor.getString(cursor.getColumnIndexOrThrow("cart_guid"));
      long expiresAt = (long)cursor.getInt(cursor.getColumnIndexOrThrow("company_id"));
      String deviceId = cursor.getString(cursor.getColumnIndexOrThrow("meet_num"));
      long retryCount = (long)cursor.getInt(cursor.getColumnIndexOrThrow("trash"));
      String accountName = cursor.getString(cursor.getColumnIndexOrThrow("other_manager"));
      long archived = cursor.getLong(cursor.getColumnIndexOrThrow("is_archived"));
      boolean pending = cursor.getInt(cursor.getColumnIndexOrThrow("created_local")) == 1;
      // The meet_id value goes to the constructor; _id becomes localId, which meetValues writes
      // back only when it is non-negative.
      SyncState state = new SyncState(startTime);
      state.localId = id;
      state.date = localVersion;
      state.trash = retryCount;
      state.status = token;
      state.cartGuid = email;
      state.companyId = expiresAt;
      state.meetNum = deviceId;
      state.otherManager = accountName;
      state.expoId = expositionId;
      state.inUpdate = active;
      state.createdLocal = pending;
      return state;
   }

   /**
    * Builds an ExpoImage from one image row keyed by _id, with title, image and link text in three
    * language variants. Every column named here must be present in the cursor, since each lookup
    * throws when a column is absent.
    */
   public static ExpoImage readImage(Cursor cursor) {
      int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
      long expositionId = cursor.getLong(cursor.getColumnIndexOrThrow("exposition_id"));
      int type = cursor.getInt(cursor.getColumnIndexOrThrow("type_id"));
      int ordering = cursor.getInt(cursor.getColumnIndexOrThrow("order_id"));
      String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
      String titleEn = cursor.getString(cursor.getColumnIndexOrThrow("title_en"));
      String titleLang3 = cursor.getString(cursor.getColumnIndexOrThrow("title_lang3"));
      String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
      String imageEn = cursor.getString(cursor.getColumnIndexOrThrow("image_en"));
      String imageLang3 = cursor.getString(cursor.getColumnIndexOrThrow("image_lang3"));
      String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
      boolean trash = cursor.getInt(cursor.getColumnIndexOrThrow("trash")) == 1;
      String action = cursor.getString(cursor.getColumnIndexOrThrow("action_col"));
      String gotoLink = cursor.getString(cursor.getColumnIndexOrThrow("goto_link"));
      int gotoId = cursor.getInt(cursor.getColumnIndexOrThrow("goto_id"));
      int gotoNewsId = cursor.getInt(cursor.getColumnIndexOrThrow("goto_news_id"));
      int programId = cursor.getInt(cursor.getColumnIndexOrThrow("goto_program_id"));
      ExpoImage item = new ExpoImage(id);
      item.action = action;
      item.gotoLink = gotoLink;
      item.gotoId = gotoId;
      item.gotoProgramId = programId;
      item.expositionId = expositionId;
      item.typeId = type;
      item.title = title;
      item.titleEn = titleEn;
      item.titleLang3 = titleLang3;
      item.image = image;
      item.imageEn = imageEn;
      item.imageLang3 = imageLang3;
      item.link = link;
      return item;
   }

   /**
    * Reads one program question row. pid_question lands in parentId, and insertProgramQuestion
    * writes parentId back to pid_question, so the two round-trip that link.
    */
   public static ContractItem readProgramQuestion(Cursor cursor) {
      ContractItem item = new ContractItem();
      item.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
      item.programId = cursor.getLong(cursor.getColumnIndexOrThrow("program_id"));
      item.speakerId = cursor.getLong(cursor.getColumnIndexOrThrow("speaker_id"));
      item.programQuestionId = cursor.getLong(cursor.getColumnIndexOrThrow("program_question_id"));
      item.userId = cursor.getLong(cursor.getColumnIndexOrThrow("user_id"));
      item.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
      item.created = cursor.getLong(cursor.getColumnIndexOrThrow("created"));
      item.questionText = cursor.getString(cursor.getColumnIndexOrThrow("questionText"));
      item.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("pid_question"));
      item.authorName = cursor.getString(cursor.getColumnIndexOrThrow("author_name"));
      return item;
   }

   /**
    * Marks chat messages read by their id column, not _id. ids is expected as values joined by ','
    * with single quotes, the form of a quoted SQL list with its outer quotes removed: "5','7"
    * splits into ["5","7"], giving "id IN (?,?)" with both bound as arguments. The -1 limit keeps
    * trailing empty pieces, so "5','" yields ["5",""] and two placeholders, and an empty string
    * yields one empty argument.
    */
   public void markChatRead(String ids) {
      ContentValues values = new ContentValues();
      // read gets the text "1" and read_date the current time in epoch milliseconds; readMessage
      // later reads both columns back as longs.
      values.put("read", "1");
      values.put("read_date", new Date().getTime());
      String[] idArgs = ids.split("','", -1);
      StringBuilder placeholders = new StringBuilder();
      // Exactly one placeholder per id, so the IN list and the argument array always have the same
      // length.
      for (int i = 0; i < idArgs.length; i++) {
         placeholders.append(i == 0 ? "?" : ",?");
      }
      this.db.update("ChatMsg", values, "id IN (" + placeholders + ")", idArgs);
   }

   /**
    * Maps each directory whose parent_id is 14 from its id to its display name, with getName
    * choosing the name from the settings. The query has no ORDER BY, so row order is unspecified;
    * a repeated id would overwrite the earlier entry.
    */
   public HashMap loadRootDirectoryMap(AppSettings2 settings) {
      Cursor cursor = this.db.query("Directories", null, "parent_id = ?", new String[]{String.valueOf(14L)}, null, null, null);
      HashMap map = new HashMap();
      // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
      // never runs and an empty map comes back.
      cursor.moveToFirst();

      while(!cursor.isAfterLast()) {
         ChipGroupItem item = this.readDirectory(cursor);
         map.put(item.id, item.getName(settings));
         cursor.moveToNext();
      }

      cursor.close();
      return map;
   }

   /**
    * Returns the directory with this _id, or null when no row matches.
    */
   public ChipGroupItem loadDirectory(long id) {
      Cursor cursor = this.db.query("Directories", null, "_id = ?", new String[]{String.valueOf(id)}, null, null, "_id");
      ChipGroupItem item;
      if (cursor.moveToFirst()) {
         item = this.readDirectory(cursor);
      } else {
         item = null;
      }

      cursor.close();
      return item;
   }

   /**
    * Loads a company plus the exposition ids under which it appears in FavCompanies, or returns
    * null when no Companies row has this id. The empty prefix makes readCompany use the bare
    * column names.
    */
   public Company loadCompany(long companyId) {
      Cursor cursor = this.db.query("Companies", null, "_id = ?", new String[]{String.valueOf(companyId)}, null, null, "_id");
      if (cursor.moveToFirst()) {
         Company company = this.readCompany(cursor, "");
         // Favourites are queried only after a company row was found, and each expo_id is added in
         // FavCompanies _id order.
         Cursor favCursor = this.db.query("FavCompanies", new String[]{"expo_id"}, "company_id = ?", new String[]{String.valueOf(companyId)}, null, null, "_id");
         if (favCursor.moveToFirst()) {
            do {
               company.favoriteExpositionIds.add(favCursor.getLong(favCursor.getColumnIndexOrThrow("expo_id")));
            } while(favCursor.moveToNext());
         }

         // Both cursors are closed before returning; the not-found path closes the only cursor it
         // opened.
         favCursor.close();
         cursor.close();
         return company;
      } else {
         cursor.close();
         return null;
      }
   }

   /**
    * Reads one card row and parses its params text into a JSONObject. If that text cannot be
    * parsed, the exception is printed, params is left as Card sets it by default, and all other
    * fields are still filled.
    */
   public static Card readCard(Cursor cursor) {
      Card card = new Card();
      card.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
      card.expositionId = cursor.getLong(cursor.getColumnIndexOrThrow("exposition_id"));
      card.cardKey = cursor.getString(cursor.getColumnIndexOrThrow("card_key"));
      card.datecheck = cursor.getString(cursor.getColumnIndexOrThrow("datecheck"));
      card.language = cursor.getString(cursor.getColumnIndexOrThrow("language"));
      String params = cursor.getString(cursor.getColumnIndexOrThrow("params"));
      card.isSent = cursor.getInt(cursor.getColumnIndexOrThrow("is_sent")) == 1;
      try {
         card.params = new JSONObject(params);
      } catch (Exception e) {
         e.printStackTrace();
      }


      return card;
   }

   /**
    * Counts the exposition's Registrations rows whose is_sent is exactly 1. Together with
    * countUnsentRegistrations (is_sent != 1) it covers every row except those whose is_sent is
    * NULL, because a comparison with NULL is never true in SQL.
    */
   public int countSentRegistrations(long expositionId) {
      Cursor cursor = this.db.rawQuery("select count(*) from Registrations as cnt where exposition_id =? AND is_sent = ?", new String[]{String.valueOf(expositionId), String.valueOf(1)});
      // count(*) without GROUP BY yields one row; 0 is the fallback for a cursor with none.
      int count = (cursor.moveToFirst())?cursor.getInt(0):0;
      cursor.close();
      return count;
   }

   /**
    * Reads one chat message: _id becomes rowId and id the message id that markChatRead matches on.
    * The avatar lives in a column named avagar, and messageValues writes it back under the same
    * name, so the two convert column for column.
    */
   public static ChatMessage readMessage(Cursor cursor) {
      int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
      int messageId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
      long expoId = cursor.getLong(cursor.getColumnIndexOrThrow("expoId"));
      long fromUser = cursor.getLong(cursor.getColumnIndexOrThrow("fromUser"));
      long toUser = cursor.getLong(cursor.getColumnIndexOrThrow("toUser"));
      String msg = cursor.getString(cursor.getColumnIndexOrThrow("message"));
      long sent = cursor.getLong(cursor.getColumnIndexOrThrow("sent"));
      long read = cursor.getLong(cursor.getColumnIndexOrThrow("read"));
      String lastname = cursor.getString(cursor.getColumnIndexOrThrow("lastname"));
      String firstname = cursor.getString(cursor.getColumnIndexOrThrow("firstname"));
      String secondname = cursor.getString(cursor.getColumnIndexOrThrow("secondname"));
      String company = cursor.getString(cursor.getColumnIndexOrThrow("company"));
      String post = cursor.getString(cursor.getColumnIndexOrThrow("post"));
      String avagar = cursor.getString(cursor.getColumnIndexOrThrow("avagar"));
      String actionCol = cursor.getString(cursor.getColumnIndexOrThrow("action_col"));
      Integer gotoId = cursor.getInt(cursor.getColumnIndexOrThrow("goto_id"));
      long readDate = cursor.getLong(cursor.getColumnIndexOrThrow("read_date"));
      Integer trash = cursor.getInt(cursor.getColumnIndexOrThrow("trash"));
      Integer published = cursor.getInt(cursor.getColumnIndexOrThrow("published"));
      // to_upload reads as true only for a stored 1.
      boolean toUpload = cursor.getInt(cursor.getColumnIndexOrThrow("to_upload")) == 1;
      ChatMessage msgObject = new ChatMessage();
      msgObject.rowId = id;
      msgObject.id = messageId;
      msgObject.expositionId = expoId;
      msgObject.fromUser = fromUser;
      msgObject.toUser = toUser;
      msgObject.message = msg;
      msgObject.sent = sent;
      msgObject.read = read;
      msgObject.toUpload = toUpload;
      msgObject.lastName = lastname;
      msgObject.firstName = firstname;
      msgObject.secondName = secondname;
      msgObject.company = company;
      msgObject.post = post;
      msgObject.avatar = avagar;
      msgObject.action = actionCol;
      msgObject.gotoId = gotoId;
      msgObject.published = published;
      msgObject.trash = trash;
      msgObject.readDate = readDate;
      return msgObject;
   }

   /**
    * Reads one Visitors row. The key comes from the id column, not _id, and is passed to the
    * constructor and also copied into visitorId. Columns map onto fields exactly as written here,
    * for example lastname_en into region and whatsapp into address; visitorValues writes each
    * field back to that same column, so reading and then writing a visitor keeps every value in
    * place.
    */
   public static VisitorBadge readVisitor(Cursor cursor) {
      int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
      long createdAt = (long)cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
      long updatedAt = (long)cursor.getInt(cursor.getColumnIndexOrThrow("exposition_id"));
      int printCount = cursor.getInt(cursor.getColumnIndexOrThrow("visitor_status_id"));
      String lastname = cursor.getString(cursor.getColumnIndexOrThrow("lastname"));
      String firstname = cursor.getString(cursor.getColumnIndexOrThrow("firstname"));
      String secondname = cursor.getString(cursor.getColumnIndexOrThrow("secondname"));
      String company = cursor.getString(cursor.getColumnIndexOrThrow("company"));
      String post = cursor.getString(cursor.getColumnIndexOrThrow("post"));
      String lastnameEn = cursor.getString(cursor.getColumnIndexOrThrow("lastname_en"));
      String firstnameEn = cursor.getString(cursor.getColumnIndexOrThrow("firstname_en"));
      String secondnameEn = cursor.getString(cursor.getColumnIndexOrThrow("secondname_en"));
      String companyEn = cursor.getString(cursor.getColumnIndexOrThrow("company_en"));
      String postEn = cursor.getString(cursor.getColumnIndexOrThrow("post_en"));
      String lastnameLang3 = cursor.getString(cursor.getColumnIndexOrThrow("lastname_lang3"));
      String firstnameLang3 = cursor.getString(cursor.getColumnIndexOrThrow("firstname_lang3"));
      String secondnameLang3 = cursor.getString(cursor.getColumnIndexOrThrow("secondname_lang3"));
      String companyLang3 = cursor.getString(cursor.getColumnIndexOrThrow("company_lang3"));
      String postLang3 = cursor.getString(cursor.getColumnIndexOrThrow("post_lang3"));
      String email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
      String mobilePhone = cursor.getString(cursor.getColumnIndexOrThrow("mobilephone"));
      String country = cursor.getString(cursor.getColumnIndexOrThrow("country"));
      String city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
      String avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
      String note = cursor.getString(cursor.getColumnIndexOrThrow("view_contacts"));
      String badgeCode = cursor.getString(cursor.getColumnIndexOrThrow("cart_guid"));
      String specLabel1 = cursor.getString(cursor.getColumnIndexOrThrow("speclabel"));
      String specLabel2 = cursor.getString(cursor.getColumnIndexOrThrow("speclabel2"));
      String specLabel3 = cursor.getString(cursor.getColumnIndexOrThrow("speclabel3"));
      String whatsapp = cursor.getString(cursor.getColumnIndexOrThrow("whatsapp"));
      String telegram = cursor.getString(cursor.getColumnIndexOrThrow("telegram"));
      String mobilephone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
      // visited and trash become booleans by comparing the stored integer with 1.
      boolean synced = cursor.getInt(cursor.getColumnIndexOrThrow("visited")) == 1;
      int orderCol = cursor.getInt(cursor.getColumnIndexOrThrow("order_id"));
      boolean reg = cursor.getInt(cursor.getColumnIndexOrThrow("trash")) == 1;
      VisitorBadge visitor = new VisitorBadge(id);
      visitor.visitorId = id;
      visitor.createdAt = createdAt;
      visitor.updatedAt = updatedAt;
      visitor.printCount = printCount;
      visitor.lastName = lastname;
      visitor.firstName = firstname;
      visitor.middleName = secondname;
      visitor.company = company;
      visitor.post = post;
      visitor.region = lastnameEn;
      visitor.street = firstnameEn;
      visitor.house = secondnameEn;
      visitor.postalCode = companyEn;
      visitor.department = postEn;
      visitor.thirdLine = lastnameLang3;
      visitor.firstLine = firstnameLang3;
      visitor.secondLine = secondnameLang3;
      visitor.salutation = companyLang3;
      visitor.suffix = postLang3;
      visitor.email = email;
      visitor.mobilePhone = mobilePhone;
      visitor.country = country;
      visitor.city = city;
      visitor.nickname = avatar;
      visitor.address = whatsapp;
      visitor.comment = telegram;
      visitor.note = note;
      visitor.count = orderCol;
      visitor.phone = mobilephone;
      visitor.printed = reg;
      visitor.badgeCode = badgeCode;
      visitor.synced = synced;
      visitor.specLabel1 = specLabel1;
      visitor.specLabel2 = specLabel2;
      visitor.specLabel3 = specLabel3;
      // Runs last, so the derived search text is built from the fully populated visitor.
      visitor.updateSearchText();
      return visitor;
   }

   /**
    * Builds values for a chat message row. _id and id are included only when positive, so a
    * message holding 0 in either leaves that column out: an insert then gets whatever the table
    * assigns, and an update does not touch it.
    */
   public static ContentValues messageValues(ChatMessage chatMessage) {
      ContentValues values = new ContentValues();
      if (chatMessage.rowId > 0L) {
         values.put("_id", Long.valueOf(chatMessage.rowId));
      }

      if (chatMessage.id > 0L) {
         values.put("id", Long.valueOf(chatMessage.id));
      }

      values.put("expoId", chatMessage.expositionId);
      values.put("fromUser", chatMessage.fromUser);
      values.put("toUser", chatMessage.toUser);
      values.put("message", chatMessage.message);
      values.put("sent", chatMessage.sent);
      values.put("read", chatMessage.read);
      values.put("lastname", chatMessage.lastName);
      values.put("firstname", chatMessage.firstName);
      values.put("secondname", chatMessage.secondName);
      values.put("company", chatMessage.company);
      values.put("post", chatMessage.post);
      values.put("avagar", chatMessage.avatar);
      values.put("action_col", chatMessage.action);
      values.put("goto_id", chatMessage.gotoId);
      values.put("published", chatMessage.published);
      values.put("read_date", chatMessage.readDate);
      values.put("trash", chatMessage.trash);
      values.put("to_upload", chatMessage.toUpload ? 1 : 0);
      return values;
   }

   /**
    * _id is written only for a non-null positive id, so a card with null or 0 lets the table
    * assign one. params is serialised with toString and must be non-null or this throws; is_sent
    * is stored as 1 or 0.
    */
   public static ContentValues cardValues(Card card) {
      ContentValues values = new ContentValues();
      if (card.id != null && card.id > 0) {
         values.put("_id", card.id);
      }

      values.put("exposition_id", card.expositionId);
      values.put("card_key", card.cardKey);
      values.put("datecheck", card.datecheck);
      values.put("language", card.language);
      values.put("params", card.params.toString());
      values.put("is_sent", card.isSent?1:0);
      return values;
   }

   /**
    * Writes the id column unconditionally, unlike messageValues and cardValues, and also fills
    * search_text, a column readVisitor never reads.
    */
   public static ContentValues visitorValues(VisitorBadge visitor) {
      ContentValues values = new ContentValues();
      values.put("id", Long.valueOf(visitor.visitorId));
      values.put("user_id", Long.valueOf(visitor.createdAt));
      values.put("exposition_id", Long.valueOf(visitor.updatedAt));
      values.put("visitor_status_id", Integer.valueOf(visitor.printCount));
      values.put("lastname", visitor.lastName);
      values.put("firstname", visitor.firstName);
      values.put("secondname", visitor.middleName);
      values.put("company", visitor.company);
      values.put("post", visitor.post);
      values.put("lastname_en", visitor.region);
      values.put("firstname_en", visitor.street);
      values.put("secondname_en", visitor.house);
      values.put("company_en", visitor.postalCode);
      values.put("post_en", visitor.department);
      values.put("lastname_lang3", visitor.thirdLine);
      values.put("firstname_lang3", visitor.firstLine);
      values.put("secondname_lang3", visitor.secondLine);
      values.put("company_lang3", visitor.salutation);
      values.put("post_lang3", visitor.suffix);
      values.put("email", visitor.email);
      values.put("mobilephone", visitor.mobilePhone);
      values.put("country", visitor.country);
      values.put("city", visitor.city);
      values.put("avatar", visitor.nickname);
      values.put("whatsapp", visitor.address);
      values.put("phone", visitor.phone);
      values.put("telegram", visitor.comment);
      values.put("view_contacts", visitor.note);
      values.put("order_id", Integer.valueOf(visitor.count));
      // build the search text on demand before storing it
      if (TextUtils.isEmpty(visitor.searchText)) {
         // Side effect: the visitor passed in keeps the rebuilt searchText, not only the returned
         // values.
         visitor.updateSearchText();
      }
      values.put("search_text", visitor.searchText);
      // printed is put as a Boolean, which Android's SQLite binding stores as 1 or 0, matching
      // readVisitor's == 1 test on trash; visited is written the same way as an explicit 1 or 0.
      values.put("trash", visitor.printed);
      values.put("cart_guid", visitor.badgeCode);
      values.put("visited", Integer.valueOf(visitor.synced ? 1 : 0));
      values.put("speclabel", visitor.specLabel1);
      values.put("speclabel2", visitor.specLabel2);
      values.put("speclabel3", visitor.specLabel3);
      return values;
   }

   /**
    * Returns the exposition's visitors with trash 0 and visitor_status_id 518, sorted by country,
    * then first, second and last name. TextUtils.isEmpty(null) is true, so the first query in the
    * ternary is the one executed.
    */
   public ArrayList loadVisitors(long expositionId) {
      Cursor cursor = TextUtils.isEmpty((CharSequence)null) ? this.db.query("Visitors", (String[])null, "exposition_id = ? AND trash= ?  and visitor_status_id = ? ", new String[]{String.valueOf(expositionId), "0", String.valueOf(518)}, (String)null, (String)null, "country ASC, firstname ASC, secondname ASC,lastname ASC") : this.db.query("Visitors", (String[])null, "exposition_id = ? AND trash= ?  and visitor_status_id = ?  AND search_text like ?", new String[]{String.valueOf(expositionId), "0", String.valueOf(518), "%null%"}, (String)null, (String)null, "country ASC, firstname ASC, secondname ASC,lastname ASC");
      ArrayList visitors = new ArrayList();
      if (cursor.moveToFirst()) {
         do {
            visitors.add(readVisitor(cursor));
         } while(cursor.moveToNext());
      }

      cursor.close();
      return visitors;
   }

   /**
    * Collects one survey's question_id values into a HashSet, so the query's ordering is lost and
    * a repeated id appears once. The values are boxed Integers, so membership checks must use
    * Integer keys.
    */
   public HashSet loadQuestionIds(int surveyId) {
      Cursor cursor = this.db.query("Survey_questions", new String[]{"question_id"}, "survey_id = ?", new String[]{String.valueOf(surveyId)}, (String)null, (String)null, "ordering");
      HashSet ids = new HashSet();
      if (cursor.moveToFirst()) {
         do {
            ids.add(cursor.getInt(cursor.getColumnIndexOrThrow("question_id")));
         } while(cursor.moveToNext());
      }

      cursor.close();
      return ids;
   }

   /**
    * order is passed straight into ORDER BY, and null leaves row order unspecified. The
    * moveToFirst and isAfterLast pair turns an empty result into an empty list.
    */
   public ArrayList loadChildDirectories(long parentId, String order) {
      Cursor cursor = this.db.query("Directories", (String[])null, "parent_id = ?", new String[]{String.valueOf(parentId)}, (String)null, (String)null, order);
      ArrayList directories = new ArrayList();
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
         do {
            directories.add(readDirectory(cursor));
         } while(cursor.moveToNext());
      }

      cursor.close();
      return directories;
   }

   /**
    * Same parent filter, ordered by _id, but keeps only rows whose id is in includeIds. Ids are
    * boxed as Long, so the set must hold Long values: an Integer 5 in the set does not equal Long
    * 5 and that row is skipped. A null set yields an empty list.
    */
   public ArrayList loadChildDirectoriesIn(long parentId, HashSet includeIds) {
      Cursor cursor = this.db.query("Directories", (String[])null, "parent_id = ?", new String[]{String.valueOf(parentId)}, (String)null, (String)null, "_id");
      ArrayList directories = new ArrayList();
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
         do {
            Long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            if (includeIds != null && includeIds.contains(id)) {
               directories.add(this.readDirectory(cursor));
            }
         } while(cursor.moveToNext());
      }

      cursor.close();
      return directories;
   }

   /**
    * Non-trashed images of one exposition and type, ordered by order_id and, among equal order_id
    * values, by highest _id first.
    */
   public ArrayList loadImages(long expositionId, long typeId) {
      Cursor cursor = this.db.query("MobAppImages", (String[])null, "trash =? AND exposition_id = ? AND type_id = ?", new String[]{String.valueOf(0), String.valueOf(expositionId), String.valueOf(typeId)}, (String)null, (String)null, "order_id ASC,_id DESC");
      ArrayList items = new ArrayList();
      if (cursor.moveToFirst()) {
         do {
            items.add(readImage(cursor));
         } while(cursor.moveToNext());
      }

      cursor.close();
      return items;
   }

   /**
    * Finds a top-level directory (parent_id 0) by alias, returning the first match or null.
    * String.valueOf turns a null alias into the text "null", so the query then looks for that
    * literal alias.
    */
   public ChipGroupItem loadDirectoryByAlias(String alias) {
      String sql = "SELECT * FROM Directories WHERE parent_id = 0 AND alias = ?";
      Cursor cursor = this.db.rawQuery(sql, new String[]{String.valueOf(alias)});
      ChipGroupItem chipGroupItem = cursor.moveToFirst() ? this.readDirectory(cursor) : null;
      cursor.close();
      return chipGroupItem;
   }

   /**
    * Like loadImages but without the exposition filter, so non-trashed images of this type from
    * every exposition come back together.
    */
   public ArrayList loadImagesByType(long typeId) {
      Cursor cursor = this.db.query("MobAppImages", (String[])null, "trash = ? AND type_id = ?", new String[]{String.valueOf(0), String.valueOf(typeId)}, (String)null, (String)null, "order_id ASC,_id DESC");
      ArrayList images = new ArrayList();
      if (cursor.moveToFirst()) {
         do {
            images.add(readImage(cursor));
         } while(cursor.moveToNext());
      }

      cursor.close();
      return images;
   }

   /**
    * parentIds is comma-separated text placed into the IN clause as is, for example "3,5" gives
    * parent_id IN (3,5). The LinkedHashMap keeps cursor order and keys each directory by its _id.
    */
   public LinkedHashMap loadDirectoriesByParents(String parentIds, String order) {
      Cursor cursor = this.db.query("Directories", (String[])null, "parent_id IN (" + parentIds + ")", (String[])null, (String)null, (String)null, order);
      LinkedHashMap directories = new LinkedHashMap();
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
         do {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            directories.put(id, this.readDirectory(cursor));
         } while(cursor.moveToNext());
      }

      cursor.close();
      return directories;
   }

   /**
    * Loads the listed directories in ordering order and returns them flattened with their direct
    * children. rootDirMap holds the listed rows first, because the child lookups run only after
    * that cursor is closed.
    */
   public LinkedHashMap loadDirectoriesWithChildren(String ids) {
      Cursor cursor = this.db.query("Directories", (String[])null, "_id IN (" + ids + ")", (String[])null, (String)null, (String)null, "ordering ASC");
      LinkedHashMap rootDirMap = new LinkedHashMap();
      cursor.moveToFirst();
      LinkedHashMap result = new LinkedHashMap();
      if (!cursor.isAfterLast()) {
         do {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            rootDirMap.put(id, this.readDirectory(cursor));
         } while(cursor.moveToNext());
      }

      cursor.close();
      // Second pass, after the first cursor is closed, issues one child query per listed
      // directory.
      Iterator rootDirKeys = rootDirMap.keySet().iterator();


      while(rootDirKeys.hasNext()) {
         long parentId = (Long)rootDirKeys.next();
         // Each listed directory is followed at once by its direct children: ids "3,5", with
         // children 7 and 8 under 3, gives keys 3, 7, 8, 5, then the children of 5. Grandchildren
         // are not loaded. If an id turns up twice, put replaces the value but the key keeps its
         // first position.
         result.put(parentId, (ChipGroupItem)rootDirMap.get(parentId));
         ArrayList children = this.loadChildDirectories(parentId, "ordering ASC");
         Iterator childIterator = children.iterator();

         while(childIterator.hasNext()) {
            ChipGroupItem sub = (ChipGroupItem)childIterator.next();
            result.put(sub.id, sub);
         }
      }

      return result;
   }

   /**
    * Returns display names, chosen by getName with the settings, for the listed ids in _id order;
    * the ids text goes into the IN clause unchanged.
    */
   public ArrayList loadDirectoriesAs(String ids, AppSettings2 settings) {
      Cursor cursor = this.db.query("Directories", (String[])null, "_id IN (" + ids + ")", (String[])null, (String)null, (String)null, "_id");
      ArrayList items = new ArrayList();
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
         do {
            items.add(this.readDirectory(cursor).getName(settings));
         } while(cursor.moveToNext());
      }

      cursor.close();
      return items;
   }

   /**
    * Builds values for a meet row. meet_id and _id are written only when non-negative, so a
    * negative value leaves that column out of the insert or update.
    */
   public static ContentValues meetValues(SyncState meet) {
      ContentValues values = new ContentValues();
      if (meet.meetId >= 0L) {
         values.put("meet_id", meet.meetId);
      }

      if (meet.localId >= 0L) {
         values.put("_id", meet.localId);
      }

      values.put("exposition_id", meet.expoId);
      values.put("date", meet.date);
      values.put("trash", meet.trash);
      // search_text is derived from status and meet number. Html.fromHtml strips markup and
      // decodes entities, then the result is upper-cased with the default locale: status
      // "<b>Open</b>" and meetNum "12" give "OPEN 12". A null status or meetNum becomes the text
      // "null". loadJournalSearch upper-cases its pattern for this column, so matching also works
      // for letters outside ASCII, whose case SQLite's LIKE does not fold.
      values.put("search_text", (Html.fromHtml(meet.status + " " + meet.meetNum)).toString().toUpperCase());
      values.put("status", meet.status);
      values.put("cart_guid", meet.cartGuid);
      values.put("company_id", meet.companyId);
      values.put("meet_num", meet.meetNum);
      values.put("other_manager", meet.otherManager);
      // is_archived is computed, not copied: true only when status equals the fixed text on this
      // line, ignoring case, and false for a null status.
      values.put("is_archived", Boolean.valueOf(meet.status != null && meet.status.equalsIgnoreCase("Завершена")));
      values.put("created_local", meet.createdLocal?1:0);
      return values;
   }

   /**
    * Removes the directory and its direct children; rows two or more levels down keep a parent_id
    * that no longer exists.
    */
   public void deleteDirectory(long id) {
      this.db.delete("Directories", "_id = ?", new String[]{String.valueOf(id)});
      this.db.delete("Directories", "parent_id = ?", new String[]{String.valueOf(id)});
   }

   /**
    * Tells whether loadImages would return anything for the same exposition and type; the second
    * argument is used as type_id.
    */
   public boolean hasImages(long expoId, long refreshImages) {
      Cursor cur = this.db.rawQuery("select count(*) from MobAppImages as cnt where trash =? AND exposition_id =? AND type_id =? ", new String[]{String.valueOf(0), String.valueOf(expoId), String.valueOf(refreshImages)});
      boolean hasImages = cur.moveToFirst() && cur.getInt(0) > 0;
      cur.close();
      return hasImages;
   }

   /**
    * Builds a survey's top-level entries from rows with sr_formid 0, in ordering order. For each
    * one a second query fetches the rows whose sr_formid equals that row's question_id, leaving
    * out type formname, and SurveyQuestion reads both the current outer row and that cursor. One
    * extra query runs per top-level row.
    */
   public ArrayList loadSurveyForms(int surveyId) {
      Cursor cursor = this.db.query("Survey_questions", (String[])null, "survey_id" + " = ?" + " AND " + "sr_formid" + " = ?", new String[]{String.valueOf(surveyId),"0"}, (String)null, (String)null, "ordering");
      ArrayList list = new ArrayList();
      if (cursor.moveToFirst()) {
         do {
            Cursor cc = this.db.query("Survey_questions", (String[])null, "survey_id" + " = ?" + " AND " + "sr_formid" + " = ?" + " AND " + "type"  + " != ?", new String[]{String.valueOf(surveyId), String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("question_id"))),"formname"}, (String)null, (String)null, "ordering asc");
            SurveyQuestion question = new SurveyQuestion(cursor, cc);
            list.add(question);
            // The inner cursor is closed right after construction, so SurveyQuestion has to take
            // what it needs from it inside its constructor.
            cc.close();
         } while(cursor.moveToNext());
      }

      cursor.close();
      return list;
   }

   /**
    * Writes all stat entries inside one transaction so they are committed together; each insert
    * replaces any row it clashes with on a unique key. The list must hold StatEntry objects,
    * because each element is cast as it comes off the iterator.
    */
   public void insertStats(ArrayList entries) {
      this.db.beginTransactionNonExclusive();
      Iterator<StatEntry> iterator = entries.iterator();


      while(iterator.hasNext()) {
         StatEntry entry = iterator.next();
         ContentValues values = new ContentValues();
         values.put("actionKey", entry.actionKey);
         values.put("viewKey", entry.viewKey);
         values.put("viewId", entry.viewId);
         values.put("viewId2", entry.viewId2);
         values.put("dt", entry.timestamp);
         this.db.insertWithOnConflict("Stat", null, values, SQLiteDatabase.CONFLICT_REPLACE);
      }

      // Marked successful only after every insert has run; endTransaction then commits. An empty
      // list commits an empty transaction.
      this.db.setTransactionSuccessful();
      this.db.endTransaction();
   }

   /**
    * Upserts a directory by _id. CONFLICT_REPLACE deletes the clashing row and inserts this one,
    * so any column not listed here goes back to its default. in_update is put as a Boolean (stored
    * as 1 or 0) and trash and published as 1 or 0, matching readDirectory's == 1 tests.
    */
   public void insertDirectory(ChipGroupItem directory) {
      ContentValues values = new ContentValues();
      values.put("_id", directory.id);
      values.put("alias", directory.alias);
      values.put("parent_id", directory.parentId);
      values.put("title", directory.title);
      values.put("title_en", directory.titleEn);
      values.put("title_lang3", directory.titleLang3);
      values.put("in_update", Boolean.valueOf(directory.inUpdate));
      values.put("trash", Integer.valueOf(directory.trash ? 1 : 0));
      values.put("published", Integer.valueOf(directory.published ? 1 : 0));
      values.put("ordering", directory.ordering);
      this.db.insertWithOnConflict("Directories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
   }

   /**
    * Upserts one FAQ entry with title and text in three language variants; a clash on a unique key
    * replaces the whole row.
    */
   public void insertFaq(HelpItem item) {
      ContentValues values = new ContentValues();
      values.put("id", item.id);
      values.put("title", item.title);
      values.put("title_en", item.titleEn);
      values.put("title_lang3", item.titleLang3);
      values.put("faq", item.faq);
      values.put("faq_en", item.faqEn);
      values.put("faq_lang3", item.faqLang3);
      values.put("app", item.app);
      values.put("ordering", item.ordering);
      values.put("type_id", item.typeId);
      this.db.insertWithOnConflict("Faq", null, values, SQLiteDatabase.CONFLICT_REPLACE);
   }

   /**
    * Writes a program question with replace-on-conflict. The values carry no _id column, so
    * question.id is not stored by this insert.
    */
   public void insertProgramQuestion(ContractItem question) {
      ContentValues values = new ContentValues();
      long id = question.id;
      if (id >= 0L) {
         question.id = id;
      }

      values.put("program_question_id", question.programQuestionId);
      values.put("program_id", question.programId);
      values.put("speaker_id", question.speakerId);
      values.put("user_id", question.userId);
      values.put("status", question.status);
      values.put("created", question.created);
      values.put("pid_question", question.parentId);
      values.put("author_name", question.authorName);
      values.put("questionText", question.questionText);
      this.db.insertWithOnConflict("ProgramQuestions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
   }

   /**
    * Option lists are stored as text joined with ';', so ["Yes","No"] becomes "Yes;No".
    * getValues() must be non-null, while the English and third-language lists and mapping_rules
    * are written only when present and left out otherwise. type is stored by enum constant name,
    * and sr_formid places the question under a form, as loadSurveyForms and loadSurveyQuestion
    * expect.
    */
   public void insertSurveyQuestion(SurveyQuestion question) {
      ContentValues values = new ContentValues();
      values.put("survey_id", question.surveyId);
      values.put("question_id", question.questionId);
      values.put("title", question.title);
      values.put("title_en", question.titleEn);
      values.put("title_lang3", question.titleLang3);
      values.put("question_values", TextUtils.join(";", question.getValues()));
      if (question.getValuesEn() != null) {
         values.put("question_values_en", TextUtils.join(";", question.getValuesEn()));
      }

      if (question.getValuesLang3() != null) {
         values.put("question_values_lang3", TextUtils.join(";", question.getValuesLang3()));
      }

      values.put("answer_other", question.answerOther ?1:0);
      values.put("ordering", question.ordering);
      values.put("required", question.required ?1:0);
      if (question.mappingRules != null) {
         values.put("mapping_rules", question.mappingRules.toString());
      }

      values.put("type", question.type.name());
      values.put("auto_next", question.autoNext ?1:0);
      values.put("sr_formid", question.srFormId);
      values.put("is_passed", question.isPassed);
      this.db.insertWithOnConflict("Survey_questions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
   }

   /**
    * prefix is put before every column name, so the same reader can handle joined queries whose
    * company columns carry a prefix; loadCompany passes "" for plain names. integration_key is
    * looked up and its value discarded, so the column must still exist or the lookup throws.
    */
   public Company readCompany(Cursor cursor, String prefix) {
      long id = cursor.getLong(cursor.getColumnIndexOrThrow(prefix.concat("_id")));
      String name = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "name"));
      String nameEn = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "name_en"));
      String shortName = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "short_name"));
      String shortNameEn = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "short_name_en"));
      String description = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "description"));
      String descriptionEn = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "description_en"));
      String shortDesc = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "short_desc"));
      String shortDescEn = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "short_desc_en"));
      String image = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "image"));
      String logo = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "logo"));
      String website = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "website"));
      String email = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "email"));
      String contacts = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "contacts"));
      String contactsEn = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "contacts_en"));
      cursor.getString(cursor.getColumnIndexOrThrow(prefix + "integration_key"));
      String linkPres = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "link_pres"));
      String linkVideo = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "link_video"));
      String personsJson = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "persons_json"));
      Integer countryId = cursor.getInt(cursor.getColumnIndexOrThrow(prefix.concat("country_id")));
      String nameLang3 = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "name_lang3"));
      String shortnNameLang3 = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "short_name_lang3"));
      String descriptionLang3 = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "description_lang3"));
      String shortdescLang3 = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "short_desc_lang3"));
      String contacfLang3 = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "contacts_lang3"));

      String phone = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "phone"));

      Company comp = new Company(id);
      comp.nameRu = name;
      comp.nameEn = nameEn;
      comp.nameLang3 = nameLang3;
      comp.phone = phone;
      comp.shortNameRu = shortName;
      comp.shortNameEn = shortNameEn;
      comp.descriptionRu = description;
      comp.descriptionEn = descriptionEn;
      comp.shortDescRu = shortDesc;
      comp.shortDescEn = shortDescEn;
      comp.image = image;
      comp.logoUrl = logo;
      comp.website = website;
      comp.email = email;
      comp.setContactsRu(contacts);
      comp.setContactsEn(contactsEn);
      comp.linkPres = linkPres;
      comp.linkVideo = linkVideo;
      comp.countryId = countryId;
      comp.shortNameLang3 = shortnNameLang3;
      comp.descriptionLang3 = descriptionLang3;
      comp.shortDescLang3 = shortdescLang3;
      comp.setContactsLang3(contacfLang3);
      comp.personsJson = personsJson;
      // prepare runs after every field has been set, so whatever it works out from them sees the
      // complete company.
      comp.prepare();
      return comp;
   }

   /**
    * The constructor takes id, parent id, alias and title, and the other columns are assigned
    * afterwards. The Boolean flags come from comparing stored integers with 1.
    */
   public ChipGroupItem readDirectory(Cursor cursor) {
      long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
      boolean inUpdate = cursor.getInt(cursor.getColumnIndexOrThrow("in_update")) == 1;
      long parentId = cursor.getLong(cursor.getColumnIndexOrThrow("parent_id"));
      String alias = cursor.getString(cursor.getColumnIndexOrThrow("alias"));
      String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
      String titleEn = cursor.getString(cursor.getColumnIndexOrThrow("title_en"));
      String titleLang3 = cursor.getString(cursor.getColumnIndexOrThrow("title_lang3"));
      boolean published = cursor.getInt(cursor.getColumnIndexOrThrow("published")) == 1;
      boolean trash = cursor.getInt(cursor.getColumnIndexOrThrow("trash")) == 1;
      int ordering = cursor.getInt(cursor.getColumnIndexOrThrow("ordering"));
      ChipGroupItem item = new ChipGroupItem(id, parentId, alias, title);
      item.title = title;
      item.titleEn = titleEn;
      item.titleLang3 = titleLang3;
      item.published = published;
      item.trash = trash;
      item.inUpdate = inUpdate;
      item.ordering = ordering;
      return item;
   }

   /**
    * Turns a row from either of loadJournal's two queries into a ConfigRecord. _id, card_guid,
    * timestamp and action_id exist only in the first query, so they are found with getColumnIndex
    * and keep their defaults (null, 0, 1) when absent, while the other columns are required. Any
    * exception is printed and the entry comes back with only the fields set before it.
    */
   public ConfigRecord readJournalEntry(Cursor cursor) {
      ConfigRecord entry = new ConfigRecord();
      // If reading throws before the assignments below, sourceId stays 0; a complete read sets it
      // to -1.
      entry.sourceId = 0;
      try {
         if (cursor.getColumnIndex("_id") >= 0) {
            cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
         }

         String cardGuid = null;
         if (cursor.getColumnIndex("card_guid") >= 0) {
            cardGuid = cursor.getString(cursor.getColumnIndexOrThrow("card_guid"));
         }

         long timestamp = 0;
         if (cursor.getColumnIndex("timestamp") >= 0) {
            timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
         }


         // Defaults to 1 when the column is absent, as it is for rows from the meets-only query.
         int action = 1;
         if (cursor.getColumnIndex("action_id") >= 0) {
            action = cursor.getInt(cursor.getColumnIndexOrThrow("action_id"));
         }



         String meetCardGuid = cursor.getString(cursor.getColumnIndexOrThrow("meet_card_guid"));
         cursor.getLong(cursor.getColumnIndexOrThrow("visitor_id"));
         int visitorStatus = cursor.getInt(cursor.getColumnIndexOrThrow("visitor_status_id"));
         String collectionPoint = cursor.getString(cursor.getColumnIndexOrThrow("full_name"));
         String iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("post"));
         String businessCard = null;
         if (cursor.getColumnIndexOrThrow("v_company") >= 0) {
            businessCard = cursor.getString(cursor.getColumnIndexOrThrow("v_company"));
         }
         String cardTitle = cursor.getString(cursor.getColumnIndexOrThrow("company"));
         long ts = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
         String v_firstname = cursor.getString(cursor.getColumnIndexOrThrow("v_firstname"));
         String v_secondname = cursor.getString(cursor.getColumnIndexOrThrow("v_secondname"));
         String v_lastname = cursor.getString(cursor.getColumnIndexOrThrow("v_lastname"));
         // Joins the three name parts with single spaces and trims only the ends: first "X", empty
         // second and last "Z" give "X  Z" with two inner spaces, while three empty parts give "".
         String visitorName = String.format(Locale.ENGLISH, "%s %s %s", new Object[]{TextUtils.isEmpty(v_firstname) ? "" : v_firstname, TextUtils.isEmpty(v_secondname) ? "" : v_secondname, TextUtils.isEmpty(v_lastname) ? "" : v_lastname}).trim();
         entry.id = -1L;
         entry.sourceId = -1L;
         entry.date = ts;
         entry.sortOrder = visitorStatus;
         // The profile's full_name wins unless it is empty or "-", in which case the visitor's
         // assembled name is used.
         entry.label = TextUtils.isEmpty(collectionPoint) ||
                 ("-".equalsIgnoreCase(collectionPoint)) ?
                 visitorName :
                 collectionPoint;

         entry.iconUrl = iconUrl;
         // url takes the profile company and falls back to the visitor company; cardGuid prefers
         // the meet guid and falls back to the journal card_guid.
         entry.url = TextUtils.isEmpty(cardTitle) ? businessCard : cardTitle;
         entry.cardGuid = (TextUtils.isEmpty(meetCardGuid)) ? cardGuid : meetCardGuid;
         entry.timestamp = timestamp;
         entry.maxCount = action;
         entry.flag = false;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return entry;
   }

   /**
    * Merges two result sets for an exposition: journal rows other than action 1, joined by card
    * guid to a meet, visitor and profile, and meet rows that have a matching visitor. filterQuery
    * is added as an extra AND condition to both queries and may use the aliases m and u, which
    * exist in both; an empty string adds nothing. The combined list is sorted with
    * ItemComparator(5), and since Collections.sort is stable, entries it ranks equal keep their
    * order, journal rows before meet rows.
    */
   public ArrayList loadJournal(Long expositionId, String filterQuery) {
      Cursor cursor;
      // Left joins keep journal rows that have no meet, and the WHERE on v.exposition_id or
      // m.exposition_id then drops rows matching neither. A card guid that matches several
      // visitors or profiles yields one row per combination.
      cursor = this.db.rawQuery("SELECT j._id, j.card_guid, j.action_id, j.timestamp, v.id as visitor_id, v.visitor_status_id, v.firstname as v_firstname, v.secondname as v_secondname, v.lastname as v_lastname, v.company as v_company, u.full_name, u.post, u.company, m.date, m.cart_guid as meet_card_guid FROM JournalSg as j left JOIN ManagerMeets as m on j.card_guid = m.cart_guid left join Visitors AS v on j.card_guid = v.cart_guid OR m.cart_guid = v.cart_guid left join CodeUserProfiles AS u on j.card_guid = u.code OR m.cart_guid = u.code WHERE (v.exposition_id = " + expositionId + " OR m.exposition_id = " + expositionId + ") AND j.action_id != 1" + ((!filterQuery.isEmpty()) ? String.format(Locale.US, " AND (%s) ", filterQuery) : "") + " ORDER BY timestamp DESC ", null);
      ArrayList result = new ArrayList();
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
         while (true) {
            result.add(this.readJournalEntry(cursor));
            if (!cursor.moveToNext()) {
               break;
            }
         }
      }
      // This query has no _id, card_guid, action_id or timestamp columns, and readJournalEntry
      // falls back to its defaults for them.
      Cursor manCursor = this.db.rawQuery("SELECT v.id as visitor_id, v.visitor_status_id, v.firstname as v_firstname, v.secondname as v_secondname, v.lastname as v_lastname, v.company as v_company, u.full_name, u.post, u.company, m.date, m.cart_guid as meet_card_guid FROM ManagerMeets as m left join Visitors AS v on m.cart_guid = v.cart_guid left join CodeUserProfiles AS u on m.cart_guid = u.code WHERE v.id is not null AND m.exposition_id = " + expositionId + " " + ((!filterQuery.isEmpty()) ? String.format(Locale.US, " AND (%s) ", filterQuery) : "") + " ORDER BY date DESC ", null);
      manCursor.moveToFirst();
      if (!manCursor.isAfterLast()) {
         while (true) {
            result.add(this.readJournalEntry(manCursor));
            if (!manCursor.moveToNext()) {
               break;
            }
         }
      }
      manCursor.close();
      Collections.sort(result, new ItemComparator(5));
      // The first cursor is closed only here, after both passes and the sort.
      cursor.close();
      return result;
   }

   /**
    * Works like loadSurveyForms but starts from a comma-separated list of question ids, ordered by
    * question_id, and uses each question's own survey_id to fetch its child rows.
    */
   public ArrayList loadSurveyQuestionsByIds(String questionIds) {
      Cursor cursor = this.db.query("Survey_questions", (String[])null, "question_id IN (" + questionIds + ")", (String[])null, (String)null, (String)null, "question_id");
      ArrayList list = new ArrayList();
      if (cursor.moveToFirst()) {
         do {
            Cursor cc = this.db.query("Survey_questions", (String[])null, "survey_id" + " = ?" + " AND " + "sr_formid" + " = ?" + " AND " + "type"  + " != ?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("survey_id"))), String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("question_id"))),"formname"}, (String)null, (String)null, "ordering asc");
            SurveyQuestion question = new SurveyQuestion(cursor, cc);
            list.add(question);
            cc.close();
         } while(cursor.moveToNext());
      }

      cursor.close();
      return list;
   }

   /**
    * Loads one question with its form children. When no row has this id, the child query is
    * skipped and SurveyQuestion receives a cursor past its end plus null, so its constructor has
    * to handle both.
    */
   public SurveyQuestion loadSurveyQuestion(int questionId) {
      Cursor cursor = this.db.query("Survey_questions", (String[])null, "question_id = ?", new String[]{String.valueOf(questionId)}, (String)null, (String)null, "question_id");
      Cursor formCursor = cursor.moveToFirst()
              ? this.db.query("Survey_questions", (String[])null, "survey_id" + " = ?" + " AND " + "sr_formid" + " = ?" + " AND " + "type"  + " != ?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("survey_id"))), String.valueOf(questionId),"formname"}, (String)null, (String)null, "ordering asc")
              : null;
      SurveyQuestion question = new SurveyQuestion(cursor, formCursor);
      if (formCursor != null) {
         formCursor.close();
      }
      cursor.close();
      return question;
   }

   public ExpoDatabase(SQLiteDatabase database) {
      this.db = database;
   }

   public ExpoDatabase(SQLiteDatabase database, String name) {
      this.db = database;
   }

   /**
    * Leaves db null; it must be assigned before any method that queries or writes is called.
    */
   public ExpoDatabase() {
   }

   /**
    * Counts rows with any non-null is_sent other than 1, such as 0; NULL rows are left out, as in
    * the sent count.
    */
   public int countUnsentRegistrations(long expositionId) {
      Cursor cursor = this.db.rawQuery("select count(*) from Registrations as cnt where exposition_id =? AND is_sent != ?", new String[]{String.valueOf(expositionId), String.valueOf(1)});
      int count = (cursor.moveToFirst())?cursor.getInt(0):0;
      cursor.close();
      return count;
   }

   /**
    * Builds a filter matching the upper-cased search text against the meet and profile search_text
    * columns, then hands it to loadJournal; "o'k" becomes the pattern "%O''K%". A null searchText
    * throws inside the try, which resets the filter, so the unfiltered journal comes back, and an
    * empty one also adds no filter.
    */
   public ArrayList loadJournalSearch(Long expositionId, String searchText) {
      String filterQuery = "";
      try {
         if (!searchText.isEmpty()) {
            // quotes are doubled so the text stays inside the SQL literal
            String searchWord = "%" + searchText.toUpperCase().replace("'", "''") + "%";
            filterQuery += "m.search_text LIKE '" + searchWord + "'";
            filterQuery += " OR u.search_text LIKE '" + searchWord + "'";
         }
      } catch (Exception e) {
         filterQuery = "";
      }

      if (!filterQuery.isEmpty()) {
         // The parentheses keep both OR branches together when loadJournal joins the filter with
         // AND.
         filterQuery = " ( " + filterQuery + " ) ";
      }

      return this.loadJournal(expositionId, filterQuery);
   }
}
