package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.impl.WorkDatabase_Impl;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.ReadQRActivity;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Two fields are reused for every kind. Each method casts first and second to what its kind's
 * constructor stored, so a call on a holder of another kind fails with ClassCastException.
 */
public class TaggedHolder
        implements om1, FavoriteListener, wi, x60, by1,
        aq, cj, ie1, dd0, l40 {
    /**
     * Indexed by check digit: entry k is the parity pattern the five extension digits must show
     * when the check digit is k. Bit 4 stands for the first digit, down to bit 0 for the fifth.
     */
    public static final int[] extensionChecks = {24, 20, 18, 17, 12, 6, 3, 10, 9, 5};
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Kinds 14, 16 and 10 get their own containers. Any other kind gets the int[4] counters and
     * StringBuilder that decodeExtension needs.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                this.first = new ArrayList<>();
                this.second = new ArrayList<>();
                return;
            case 16:
                this.first = new cn0(null);
                this.second = new HashMap<>();
                return;
            case 10:
                this.first = new HashMap<>();
                this.second = new lm0(21);
                return;
            default:
                this.first = new int[4];
                this.second = new StringBuilder();
        }
    }

    private final void noOp() {
    }

    /**
     * OutputStream.write(byte[]) declares IOException; the catch hands it to u90.g instead of
     * passing it up.
     */
    public static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        try {
            stream.write(bytes);
        } catch (IOException e) {
            u90.g(e);
        }
    }

    public TaggedHolder(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes second before first; flag is not used.
     */
    public TaggedHolder(Object second, Object first, int kind, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public TaggedHolder(qf2 dispatcher, d60 spanFactory) {
        this.kind = 2;
        this.second = "ClientTelemetry.API";
        this.first = dispatcher;
    }

    public TaggedHolder(wp1 savedStateRegistry) {
        this.kind = 26;
        this.first = savedStateRegistry;
        this.second = new fe1(26, savedStateRegistry);
    }

    public TaggedHolder(rb1 factory) {
        this.kind = 17;
        this.first = new HashMap<>();
        this.second = factory;
    }

    /**
     * The tr1 gets empty j and l, pool as m and tr1.o as k before it is stored.
     */
    public TaggedHolder(ce2 pool) {
        this.kind = 20;
        tr1 factory = new tr1();
        factory.j = new ArrayList<>();
        factory.l = new HashSet<>();
        factory.m = pool;
        factory.k = tr1.o;
        this.second = new zy(3);
        this.first = factory;
    }

    public TaggedHolder(WorkDatabase_Impl database) {
        this.kind = 0;
        this.first = database;
        this.second = new q20(database, 6);
        new py1(database, 20);
    }

    /**
     * Copies five fields into a new bh and calls a() on the copy only. The slot array spans h to i
     * of the original, inclusive.
     */
    public TaggedHolder(bh shadow) {
        this.kind = 9;
        bh bounds = new bh();
        we cornerTopLeft = shadow.a;
        pn1 cornerTopRight = shadow.b;
        pn1 cornerBottomRight = shadow.c;
        pn1 cornerBottomLeft = shadow.d;
        pn1 centerWidth = shadow.e;
        bounds.a = cornerTopLeft;
        bounds.b = cornerTopRight;
        bounds.c = cornerBottomRight;
        bounds.d = cornerBottomLeft;
        bounds.e = centerWidth;
        bounds.a();
        this.first = bounds;
        this.second = new ld[shadow.i - shadow.h + 1];
    }

    /**
     * Leaves first and second null.
     */
    public TaggedHolder(int i, boolean b) {
        this.kind = i;
    }

    public TaggedHolder(ExecutorService executorService) {
        this.kind = 24;
        this.second = new ba(0);
        this.first = executorService;
    }

    public TaggedHolder(EditText editText) {
        this.kind = 3;
        this.first = editText;
        this.second = new ht2(editText);
    }

    /**
     * host is not kept.
     */
    public TaggedHolder(vi0 host, th0 content, FrameLayout container) {
        this.kind = 15;
        this.first = content;
        this.second = container;
    }

    /**
     * Sets l to j's length under the stream's monitor.
     */
    @Override
    public void q() {
        ni1 stream = (ni1) this.first;
        synchronized (stream) {
            stream.l = stream.j.length;
        }
    }

    @Override
    public Object b() {
        return (v52) this.first;
    }

    @Override
    public void doNothing() {
    }

    /**
     * Booleans go in as Boolean, which SQLite stores as 1 or 0; fromCursor reads them back as true
     * only for 1.
     */
    public static ContentValues toContentValues(Speaker speaker) {
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(speaker.id));
        values.put("exposition_id", Integer.valueOf(speaker.expositionId));
        values.put("name", speaker.name);
        values.put("name_en", speaker.nameEn);
        values.put("name_lang3", speaker.nameLang3);
        values.put("description", speaker.description);
        values.put("description_en", speaker.descriptionEn);
        values.put("description_lang3", speaker.descriptionLang3);
        values.put("image", speaker.image);
        values.put("order_id", Integer.valueOf(speaker.orderId));
        // Fills speaker.searchText in place when empty, lowercasing all six name and description
        // fields run together. A null field adds the text "null". Example: name "Ann" with the
        // rest "" gives "ann".
        if (TextUtils.isEmpty(speaker.searchText)) {
            speaker.searchText = (speaker.name + speaker.nameEn + speaker.nameLang3 + speaker.description
                    + speaker.descriptionEn + speaker.descriptionLang3).toLowerCase();
        }
        values.put("search_text", speaker.searchText);
        values.put("user_id", Integer.valueOf(speaker.userId));
        values.put("published", Boolean.valueOf(speaker.published));
        values.put("category_id", Integer.valueOf(speaker.categoryId));
        values.put("type_id", Integer.valueOf(speaker.typeId));
        values.put("country_id", Integer.valueOf(speaker.countryId));
        values.put("is_favorite", Boolean.valueOf(speaker.isFavorite));
        return values;
    }

    /**
     * Every listed column must exist, or getColumnIndexOrThrow throws. search_text is not read
     * back, so searchText keeps what reset() leaves.
     */
    public static Speaker fromCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        int eventId = cursor.getInt(cursor.getColumnIndexOrThrow("exposition_id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String nameEn = cursor.getString(cursor.getColumnIndexOrThrow("name_en"));
        String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        String descriptionEn = cursor.getString(cursor.getColumnIndexOrThrow("description_en"));
        String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
        int order = cursor.getInt(cursor.getColumnIndexOrThrow("order_id"));
        int userId = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
        boolean published = cursor.getInt(cursor.getColumnIndexOrThrow("published")) == 1;
        int typeId = cursor.getInt(cursor.getColumnIndexOrThrow("type_id"));
        int categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"));
        String lang3Name = cursor.getString(cursor.getColumnIndexOrThrow("name_lang3"));
        String lang3Description = cursor.getString(cursor.getColumnIndexOrThrow("description_lang3"));
        int countryId = cursor.getInt(cursor.getColumnIndexOrThrow("country_id"));
        boolean isFavorite = cursor.getInt(cursor.getColumnIndexOrThrow("is_favorite")) == 1;
        Speaker speaker = new Speaker();
        speaker.reset();
        speaker.id = id;
        speaker.expositionId = eventId;
        speaker.name = name;
        speaker.nameEn = nameEn;
        speaker.nameLang3 = lang3Name;
        speaker.description = description;
        speaker.descriptionEn = descriptionEn;
        speaker.descriptionLang3 = lang3Description;
        speaker.image = image;
        speaker.orderId = order;
        speaker.userId = userId;
        speaker.published = published;
        speaker.typeId = typeId;
        speaker.categoryId = categoryId;
        speaker.countryId = countryId;
        speaker.isFavorite = isFavorite;
        return speaker;
    }

    /**
     * Only buffers; the text reaches the port when writeIntLine or writeLineCrlf sends the buffer.
     */
    public void writeWithSpace(String str) {
        byte[] bytes = toGbkBytes(str.concat(" "));
        writeBytes((ByteArrayOutputStream) this.second, bytes);
    }

    /**
     * Decodes a five-digit extension that starts after extensionStartRange[1]. It throws c91.l
     * unless exactly five digits are read and their parity pattern and checksum agree. It reuses
     * the int[4] counters and StringBuilder from the default constructor, so it needs a holder
     * built that way, and two calls at once on one holder would share them.
     */
    public nn1 decodeExtension(int rowNumber, ve row, int[] extensionStartRange)
            throws c91 {
        StringBuilder sb = (StringBuilder) this.second;
        sb.setLength(0);
        int[] counters = (int[]) this.first;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.k;
        int rowOffset = extensionStartRange[1];
        int checkParity = 0;
        // Stops early if the row ends; fewer than five digits then fails the length check below.
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = f52.i(row, counters, rowOffset, f52.h);
            // A match of 10 or more is the same digit in the other parity, so only its last
            // decimal digit is kept.
            sb.append((char) (48 + (bestMatch % 10)));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Shift binds looser than minus, so this is 1 << (4 - x): the first digit sets bit
                // 4 (16), the fifth sets bit 0 (1).
                checkParity |= 1 << 4 - x;
            }
            // Skipped after the fifth digit, so rowOffset stays at that digit's end and becomes
            // the result's right point.
            if (x != 4) {
                rowOffset = row.i(row.g(rowOffset));
            }
        }
        if (sb.length() != 5) {
            throw c91.l;
        }
        // Checksum example for "52495": the 2nd and 4th digits give (2+9)*3 = 33, the 1st, 3rd and
        // 5th add 14 for 47, and 47*3 = 141, so the check digit is 1. The parity must then equal
        // extensionChecks[1] = 20.
        for (int check = 0; check < 10; check++) {
            if (checkParity == extensionChecks[check]) {
                String digits = sb.toString();
                int length = digits.length();
                int sum = 0;
                for (int z = length - 2; z >= 0; z -= 2) {
                    sum += digits.charAt(z) - '0';
                }
                int weighted = sum * 3;
                for (int z = length - 1; z >= 0; z -= 2) {
                    weighted += digits.charAt(z) - '0';
                }
                if ((weighted * 3) % 10 != check) {
                    throw c91.l;
                }
                String resultString = sb.toString();
                EnumMap metadata;
                if (resultString.length() == 5) {
                    char leadingDigit = resultString.charAt(0);
                    String price;
                    // The leading digit selects the currency; some 9xxxx codes are special values
                    parse: {
                        String currency;
                        if (leadingDigit != '0') {
                            if (leadingDigit != '5') {
                                currency = "";
                                if (leadingDigit == '9') {
                                    switch (resultString) {
                                        case "90000":
                                            price = null;
                                            break parse;
                                        case "99990":
                                            price = "Used";
                                            break parse;
                                        case "99991":
                                            price = "0.00";
                                            break parse;
                                        default:
                                            break;
                                    }
                                }
                            } else {
                                currency = "$";
                            }
                        } else {
                            currency = "\u00a3";
                        }
                        // The last four digits are hundredths. "52495" gives rawAmount 2495, units
                        // "24", hundredths 95, price "$24.95". "00500" gives "£5.00". A leading
                        // digit other than 0, 5 or 9 gets no symbol.
                        int rawAmount = Integer.parseInt(resultString.substring(1));
                        String units = String.valueOf(rawAmount / 100);
                        int hundredths = rawAmount % 100;
                        price = currency + units + "." + (hundredths < 10 ? "0" + hundredths : String.valueOf(hundredths));
                    }
                    // "90000" leaves price null, so the result carries no metadata.
                    if (price != null) {
                        metadata = new EnumMap<>(on1.class);
                        metadata.put(on1.SUGGESTED_PRICE, price);
                    } else {
                        metadata = null;
                    }
                } else {
                    metadata = null;
                }
                // The left point is the middle of the start range and the right point is the end
                // of the fifth digit, both on rowNumber.
                float centerX = (extensionStartRange[0] + extensionStartRange[1]) / 2.0f;
                float y = rowNumber;
                nn1 extensionResult = new nn1(resultString, null,
                        new pn1[]{new pn1(centerX, y), new pn1(rowOffset, y)},
                        jd.UPC_EAN_EXTENSION);
                if (metadata != null) {
                    extensionResult.e = metadata;
                }
                return extensionResult;
            }
        }
        throw c91.l;
    }

    /**
     * Returns the value most recently added for key, or null when none is held. Either way the
     * entry is moved next to head on the c side, where evictOldest reaches it last. When key is
     * already mapped, the passed key gets a() and the stored one is kept.
     */
    public Object removeLastFor(wd1 key) {
        HashMap keyToEntry = (HashMap) this.second;
        cn0 entry = (cn0) keyToEntry.get(key);
        if (entry == null) {
            entry = new cn0(key);
            keyToEntry.put(key, entry);
        } else {
            key.a();
        }
        // Unlink the entry and move it to the head of the list
        cn0 next = entry.d;
        next.c = entry.c;
        entry.c.d = next;
        cn0 head = (cn0) this.first;
        entry.d = head;
        entry.c = head.c;
        entry.c.d = entry;
        entry.d.c = entry;
        ArrayList values = entry.b;
        int size = values != null ? values.size() : 0;
        if (size > 0) {
            return entry.b.remove(size - 1);
        }
        return null;
    }

    /**
     * Tries the exact slot, then slots 1 to 4 away, lower side before higher, and returns null if
     * all are empty. n must map into the array for the first lookup.
     */
    public ld findNearest(int n) {
        ld[] ldArr = (ld[]) this.second;
        ld ldVar = ldArr[toIndex(n)];
        if (ldVar != null) {
            return ldVar;
        }
        for (int i = 1; i < 5; i++) {
            if (toIndex(n) - i >= 0 && (ldVar = ldArr[toIndex(n) - i]) != null) {
                return ldVar;
            }
            if (toIndex(n) + i < ldArr.length && (ldVar = ldArr[toIndex(n) + i]) != null) {
                return ldVar;
            }
        }
        return null;
    }

    /**
     * Synchronized on the holder, so lookups through the same holder run one at a time.
     */
    public synchronized ArrayList getInstances(Class<?> componentType) {
        tr1 componentContainer = (tr1) this.first;
        return componentContainer.o(componentType);
    }

    /**
     * NumberKeyListener instances pass through unwrapped, and a w60 is not wrapped twice. Null
     * gives null; anything else is wrapped in a new w60.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        if (!(keyListener instanceof w60)) {
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            keyListener = new w60(keyListener);
        }
        return keyListener;
    }

    /**
     * Keeps one am1 per owner in first. A new one gets a listener on the owner's lifecycle and
     * runs j() at once only when startNow is set. An existing one is returned as is, and startNow
     * is then ignored.
     */
    public am1 getOrCreateRequestManager(Context context, com.bumptech.glide.a glide, pw0 owner,
                                         mi0 fragmentManager, boolean startNow) {
        t62.c();
        t62.c();
        HashMap managers = (HashMap) this.first;
        am1 existing = (am1) managers.get(owner);
        if (existing == null) {
            kw0 lifecycle = new kw0(owner);
            fo0 treeNode = new fo0(this, fragmentManager);
            am1 created = new am1(glide, lifecycle, treeNode, context);
            managers.put(owner, created);
            lifecycle.m(new qw0(this, owner));
            if (startNow) {
                created.j();
            }
            return created;
        }
        return existing;
    }

    /**
     * Cursor and query are both released in finally, also when reading fails. An unknown id gives
     * an empty list.
     */
    public ArrayList getTagsForWorkSpec(String str) {
        xn1 query = xn1.b("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        query.z(str, 1);
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.first;
        workDatabase_Impl.b();
        Cursor cursor = workDatabase_Impl.m(query);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.h();
        }
    }

    /**
     * Slot 0 is n == h of the copied bh. With h 3 and i 7 the array has 5 slots, covering n 3 to
     * 7.
     */
    public int toIndex(int n) {
        int indexX = n - ((bh) this.first).h;
        return indexX;
    }

    /**
     * Editable defaults to true when the attribute is absent. The TypedArray is recycled before
     * setEnabled, even if reading throws.
     */
    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        EditText editText = (EditText) this.first;
        TypedArray a = editText.getContext().obtainStyledAttributes(attrs, ch1.i, defStyleAttr, 0);
        boolean editableState = true;
        try {
            if (a.hasValue(14)) {
                editableState = a.getBoolean(14, true);
            }
        } finally {
            a.recycle();
        }
        setEnabled(editableState);
    }

    /**
     * Null gives null. A t60 is returned as is, so connections are not wrapped twice; otherwise a
     * new t60 is bound to the EditText held by the helper.
     */
    public t60 wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        t60 connection = null;
        ht2 emojiHelper = (ht2) this.second;

        if (inputConnection == null) {
            connection = null;
        } else {
            fe1 helper = (fe1) emojiHelper.k;
            EditText editText = (EditText) helper.k;

            if (inputConnection instanceof t60) {
                connection = ((t60) inputConnection);
            } else {
                connection = new t60(editText, inputConnection, editorInfo);
            }
        }
        return connection;
    }

    /**
     * Stores the ids comma-joined both in prefs and in app.selectedLabels, then clears loaded
     * before calling loadPrograms().
     */
    public void saveSelectedLabels() {
        ExpoProgramItemsFragment controller = (ExpoProgramItemsFragment) this.second;
        AppSettings app = AppSettings.getInstance(controller.context);
        String csv = TextUtils.join(",", controller.selectedLabelIds);
        SharedPreferences prefs = app.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selected_labels", csv);
        editor.apply();
        app.selectedLabels = csv;
        controller.loaded = false;
        controller.loadPrograms();
    }

    /**
     * Result code 0 posts the loaded typeface; any other code is posted as is. Both go through
     * handler.
     */
    public void dispatchTypeface(og0 typefaceResult) {
        Handler handler = (Handler) this.second;
        ActionDispatcher actionDispatcher1 = (ActionDispatcher) this.first;
        int resultCode = typefaceResult.b;
        if (resultCode == 0) {
            Typeface result = typefaceResult.a;
            handler.post(new ExpositionTask(actionDispatcher1, 5, result));
        } else {
            handler.post(new PostedTask(actionDispatcher1, resultCode, 0));
        }
    }

    public void attachRegistry() {
        ((wp1) this.first).a();
    }

    /**
     * Accepted only while the owner's state is below STARTED, and only once. A second call goes to
     * cn1.o and a late one goes to u90.r. A missing bundle or key leaves f null but still marks
     * the registry restored.
     */
    public void restoreState(Bundle bundle) {
        wp1 savedStateRegistry = (wp1) this.first;
        nw0 lifecycle = savedStateRegistry.a;
        if (!savedStateRegistry.e) {
            savedStateRegistry.a();
        }
        if (lifecycle.G().c.compareTo(ew0.STARTED) < 0) {
            if (!savedStateRegistry.g) {
                savedStateRegistry.f = bundle != null
                        && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                        ? sq2.l("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) : null;
                savedStateRegistry.g = true;
                return;
            }
            cn1.o("SavedStateRegistry was already restored.");
            return;
        }
        u90.r(lifecycle.G().c, "performRestore cannot be called when owner is ");
    }

    /**
     * Merges state restored but not yet consumed (f) with each registered provider's current
     * bundle. A provider's bundle replaces a restored one under the same key, since it is put
     * later. Nothing is written to bundle when both are empty.
     */
    public void saveState(Bundle bundle) {
        wp1 savedStateRegistry = (wp1) this.first;
        Bundle savedState = lw.e(Arrays.copyOf(new sc1[0], 0));
        Bundle restored = savedStateRegistry.f;
        if (restored != null) {
            savedState.putAll(restored);
        }
        // The provider map is read under c's monitor.
        synchronized (savedStateRegistry.c) {
            for (Object item : savedStateRegistry.d.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                Bundle providerState = ((vp1) entry.getValue()).a();
                savedState.putBundle(key, providerState);
            }
        }
        if (!savedState.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
        }
    }

    /**
     * Appends value to key's list. A new key's entry is linked right after head on the d side, so
     * evictOldest visits it first. An existing key keeps its position, and the passed key gets
     * a().
     */
    public void putInList(wd1 key, Object value) {
        HashMap keyToEntry = (HashMap) this.second;
        cn0 entry = (cn0) keyToEntry.get(key);
        if (entry == null) {
            entry = new cn0(key);
            entry.d = entry;
            // Link the new entry in just before the head
            cn0 head = (cn0) this.first;
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            keyToEntry.put(key, entry);
        } else {
            key.a();
        }
        if (entry.b == null) {
            entry.b = new ArrayList<>();
        }
        entry.b.add(value);
    }

    /**
     * Counts down one holder of the lock for str. The map entry must exist and have a count of at
     * least 1. At zero the lock leaves the map and goes back to the lm0 pool.
     */
    public void releaseLock(String str) {
        r30 lock;
        synchronized (this) {
            Object valueLock = ((HashMap) this.first).get(str);
            lh1.h(valueLock, "Argument must not be null");
            lock = (r30) valueLock;
            int interestedThreads = lock.b;
            if (interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + lock.b);
            }
            int remaining = lock.b = interestedThreads - 1;
            if (remaining == 0) {
                r30 removed = (r30) ((HashMap) this.first).remove(str);
                // Checks that the map still held the very lock that was just counted down.
                if (!removed.equals(lock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + str);
                }
                lm0 lockPool = (lm0) this.second;
                lockPool.V(removed);
            }
        }
        // Unlocked after leaving the monitor, through the reference taken inside it, so the
        // monitor is not held while unlocking.
        lock.a.unlock();
    }

    /**
     * Walks from head.d along d and returns the last value of the first entry that still holds
     * one. Entries found empty on the way are unlinked, dropped from the map and have a() called
     * on their key. Returns null once every list is empty.
     */
    public Object evictOldest() {
        cn0 head = (cn0) this.first;
        cn0 node = head.d;
        while (!node.equals(head)) {
            Object removed;
            ArrayList arrayList = node.b;
            int size = arrayList != null ? arrayList.size() : 0;
            if (size > 0) {
                removed = node.b.remove(size - 1);
            } else {
                removed = null;
            }
            if (removed != null) {
                return removed;
            }
            node.d.c = node.c;
            node.c.d = node.d;
            Object key = node.a;
            ((HashMap) this.second).remove(key);
            ((wd1) key).a();
            // node keeps its own links after being unlinked, so node.d still leads onward.
            node = node.d;
        }
        return null;
    }

    /**
     * With a search text, rows must match event, published = 1, type and a substring of
     * search_text; categoryId is not used. Without one, the category must match too. Language "en"
     * (any case) sorts by name_en after order_id.
     */
    public ArrayList querySpeakers(long eventId, String searchQuery, Integer typeId, Integer categoryId) {
        ArrayList speakers = new ArrayList();
        String orderBy = "order_id ASC, name ASC";
        if (((String) this.second).equalsIgnoreCase("en")) {
            orderBy = "order_id ASC, name_en ASC";
        }
        Cursor cursor = null;
        if (!TextUtils.isEmpty(searchQuery)) {
            cursor = ((SQLiteDatabase) this.first).query("Speakers", null, "exposition_id = ? "
                            + " AND published= ? "
                            + " AND type_id= ? "
                            + " AND search_text like ?",
                    new String[]{String.valueOf(eventId), "1", String.valueOf(typeId), "%" + searchQuery + "%"
                    }, null, null, orderBy);
        } else {
            cursor = ((SQLiteDatabase) this.first).query("Speakers", null, "exposition_id = ?"
                            + " AND published= ? "
                            + " AND type_id= ? "
                            + " AND category_id= ? "
                    ,
                    new String[]{String.valueOf(eventId), "1", String.valueOf(typeId), String.valueOf(categoryId)
                    }, null, null, orderBy);
        }

        if (cursor.moveToFirst()) {
            do {
                speakers.add(fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return speakers;
    }

    /**
     * Does nothing when the flag already matches. Otherwise the previous init callback is removed
     * from n60's set under its write lock, and enabling then runs d70.a.
     */
    public void setEnabled(boolean enabled) {
        d70 state = (d70) ((fe1) ((ht2) this.second).k).l;
        if (state.l != enabled) {
            if (state.k != null) {
                n60 emojiCompat = n60.a();
                c70 previous = state.k;
                fq2.d(previous, "initCallback cannot be null");
                ReentrantReadWriteLock lock = emojiCompat.a;
                lock.writeLock().lock();
                try {
                    emojiCompat.b.remove(previous);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            state.l = enabled;
            if (enabled) {
                d70.a(state.j, n60.a().b());
            }
        }
    }

    /**
     * A response that fails to convert goes to b() as a failure, and d() is skipped. Errors thrown
     * by either callback are caught here and not passed back to the caller.
     */
    @Override
    public void a(zh1 call, fn1 response) {
        bj callback = (bj) this.first;
        na1 okHttpCall = (na1) this.second;
        en1 parsed;
        try {
            parsed = okHttpCall.d(response);
        } catch (Throwable t) {
            dm0.P(t);
            try {
                callback.b(okHttpCall, t);
            } catch (Throwable t2) {
                dm0.P(t2);
                t2.printStackTrace();
            }
            return;
        }
        try {
            callback.d(okHttpCall, parsed);
        } catch (Throwable t) {
            dm0.P(t);
            t.printStackTrace();
        }
    }

    @Override
    public void s(zh1 call, IOException exception) {
        try {
            ((bj) this.first).b((na1) this.second, exception);
        } catch (Throwable t) {
            dm0.P(t);
            t.printStackTrace();
        }
    }

    /**
     * The activity closes with the barcode only when one was read; with an empty barcode it stays
     * open.
     */
    @Override
    public void handleError(Exception e) {
        ReadQRActivity activity = (ReadQRActivity) this.second;
        e.toString();
        String barcode = (String) this.first;
        if (!TextUtils.isEmpty(barcode)) {
            int resultCanceled = ReadQRActivity.resultCanceled;
            activity.setBarcodeResult(barcode);
            activity.finish();
        }
    }

    /**
     * With a stored IOException, the bitmap is handed back to the pool first, then the exception
     * is thrown even though it is checked.
     */
    @Override
    public void c(lf bitmapPool, Bitmap bitmap) {
        IOException ioException = ((b90) this.second).k;
        if (ioException != null) {
            if (bitmap != null) {
                bitmapPool.d(bitmap);
            }
            throw rethrowUnchecked(ioException);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        // T is erased, so no cast happens at run time. The RuntimeException return type only lets
        // callers write throw rethrowUnchecked(e); the method never returns normally.
        throw (T) e;
    }

    /**
     * Starts the reload in the service and turns the spinner off at once, without waiting for the
     * reload to finish.
     */
    @Override
    public void d() {
        Context context = (ExpositionsActivity) this.second;
        Intent intent = new Intent(context, ServiceDranomexApi.class);
        intent.putExtra("COMMAND_NAME", "RELOAD_DATA");
        context.startService(intent);
        ((SwipeRefreshLayout) first).setRefreshing(false);
    }

    @Override
    public boolean g(Object resource, File imageFile, xb1 options) {
        im1 drawableResource = (im1) resource;
        ff encoder = (ff) this.second;
        Bitmap bitmapB = ((BitmapDrawable) drawableResource.get()).getBitmap();
        lf pool = (lf) this.first;
        return encoder.g(new mf(pool, bitmapB), imageFile, options);
    }

    /**
     * Builds a new zo1 on every call from first's value, second and yb.f.
     */
    @Override
    public Object get() {
        v81 clock = new v81(12);
        rb1 uptimeClock = new rb1(9);
        Object context = ((qf1) this.first).get();
        qf1 provider = (qf1) this.second;
        fq1 schemaManager = (fq1) context;
        yb eventStoreConfig = yb.f;
        return new zo1(clock, uptimeClock, eventStoreConfig, schemaManager, provider);
    }

    /**
     * Kind 6 takes the event id from the ChatMessagesFragment; other kinds take it from the item.
     * replace() adds or overwrites the FavPrograms row, and delete removes it by event and program
     * id.
     */
    @Override
    public void setFavorite(boolean favorite) {
        if (this.kind == 6) {
            ChatMessagesFragment controller = (ChatMessagesFragment) this.second;
            SQLiteDatabase db = (SQLiteDatabase) controller.dbManager.database;
            AppSettings.getInstance(controller.context).refresh();
            ProgramItem item = (ProgramItem) this.first;
            Long expoId = controller.expoId;
            HashSet favoriteExpoIds = item.favoriteExpoIds;
            if (favorite) {
                favoriteExpoIds.add(expoId);
            } else {
                favoriteExpoIds.remove(expoId);
            }
            long expoIdValue = controller.expoId;
            if (favorite) {
                long programId = item.id;
                ContentValues contentValues = new ContentValues();
                if (-1L > 0L) {
                    contentValues.put("_id", Long.valueOf(-1L));
                }
                contentValues.put("id", Long.valueOf(-1L));
                contentValues.put("expo_id", Long.valueOf(expoIdValue));
                contentValues.put("expo_program_id", Long.valueOf(programId));
                contentValues.put("trash", 0);
                db.replace("FavPrograms", null, contentValues);
            } else {
                String[] whereArgs = new String[2];
                long programId = item.id;
                whereArgs[0] = String.valueOf(expoIdValue);
                whereArgs[1] = String.valueOf(programId);
                db.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", whereArgs);
            }
        } else {
            MatchmakingFragment controller = (MatchmakingFragment) ((ActionDispatcher) this.second).owner;
            SQLiteDatabase db = (SQLiteDatabase) controller.dbHelper.database;
            AppSettings.getInstance(controller.context).refresh();
            ProgramItem item = (ProgramItem) this.first;
            Long expoId = item.expoId;
            HashSet favoriteExpoIds = item.favoriteExpoIds;
            if (favorite) {
                favoriteExpoIds.add(expoId);
            } else {
                favoriteExpoIds.remove(expoId);
            }
            long expoIdValue = item.expoId;
            if (favorite) {
                long programId = item.id;
                ContentValues contentValues = new ContentValues();
                if (-1L > 0L) {
                    contentValues.put("_id", Long.valueOf(-1L));
                }
                contentValues.put("id", Long.valueOf(-1L));
                contentValues.put("expo_id", Long.valueOf(expoIdValue));
                contentValues.put("expo_program_id", Long.valueOf(programId));
                contentValues.put("trash", 0);
                db.replace("FavPrograms", null, contentValues);
            } else {
                String[] whereArgs = new String[2];
                long programId = item.id;
                whereArgs[0] = String.valueOf(expoIdValue);
                whereArgs[1] = String.valueOf(programId);
                db.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", whereArgs);
            }
        }
    }

    @Override
    public int i(xb1 options) {
        return 2;
    }

    @Override
    public ProgramItem getId() {
        if (this.kind == 6) {
            return (ProgramItem) this.first;
        }
        return (ProgramItem) this.first;
    }

    /**
     * Without an executor the call is returned unwrapped; otherwise it is wrapped in d00 with that
     * executor.
     */
    @Override
    public Object m(na1 call) {
        Executor availableExecutor = (Executor) this.second;
        if (availableExecutor == null) {
            return call;
        }
        return new d00(availableExecutor, call);
    }

    @Override
    public long currentId() {
        if (this.kind == 6) {
            return currentId();
        }
        return ((MatchmakingFragment) ((ActionDispatcher) this.second).owner).host.currentId();
    }

    @Override
    public void refreshState() {
        if (this.kind == 6) {
            return;
        } else {
            ((MatchmakingFragment) ((ActionDispatcher) this.second).owner).loadData();
        }
    }

    @Override
    public Type j() {
        return (Type) this.first;
    }

    @Override
    public void setSelected(boolean selected) {
        try {
            Company company = (Company) this.first;
            if (company != null) {
                Long expoId = ((MainActivity) this.second).expo.expoId;
                if (selected) {
                    company.selectedExpoIds.add(expoId);
                } else {
                    company.selectedExpoIds.remove(expoId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A span with bit value 4 set in c is skipped but still reported as handled. The Spannable
     * wrapper is created on first use, copying into a SpannableString when sequence is not already
     * Spannable.
     */
    @Override
    public boolean n(CharSequence sequence, int min, int max, c52 spanInfo) {
        if ((spanInfo.c & 4) > 0) {
            return true;
        }
        if (((v52) this.first) == null) {
            first = new v52(!(sequence instanceof Spannable) ? new SpannableString(sequence) : ((Spannable) sequence));
        }
        d52 span = new d52(spanInfo);
        ((v52) this.first).setSpan(span, min, max, 33);
        return true;
    }

    /**
     * Saves the frame as a JPEG at quality 100 and returns its path with RESULT_OK (-1). The
     * barcode is added only when non-empty. If the file cannot be written, no result is set and
     * the activity stays open.
     */
    @Override
    public void saveBarcodeResult(yt1 frame) {
        String barcode = (String) this.first;
        Activity activity = (ReadQRActivity) this.second;
        frame.f = new Rect(0, 0, frame.c, frame.b);
        Bitmap bitmap = frame.a(1);
        try {
            File imageFile = MainActivity.createImageFile(activity);
            String imagePath = imageFile.getAbsolutePath();
            try (FileOutputStream fileOutputStream = new FileOutputStream(imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            Intent resultIntent = new Intent();
            Bundle resultBundle = new Bundle();
            resultBundle.putString("outputPhoto", imagePath);
            if (!TextUtils.isEmpty(barcode)) {
                resultBundle.putString("barcode", barcode);
            }
            resultIntent.putExtras(resultBundle);
            activity.setResult(-1, resultIntent);
            activity.finish();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            ioException.toString();
        }
    }

    @Override
    public String toString() {
        // Walks along c, the reverse of evictOldest's order, printing each key with its value
        // count. The trailing ", " is cut only when at least one entry was printed; an empty map
        // gives "GroupedLinkedMap(  )".
        if (this.kind == 16) {
            StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
            cn0 head = (cn0) this.first;
            cn0 node = head.c;
            boolean found = false;
            while (!node.equals(head)) {
                builder.append('{');
                builder.append(node.a);
                builder.append(':');
                ArrayList values = node.b;
                builder.append(values != null ? values.size() : 0);
                builder.append("}, ");
                node = node.c;
                found = true;
            }
            if (found) {
                builder.delete(builder.length() - 2, builder.length());
            }
            return builder.append(" )").toString();
        }
        if (this.kind != 9) {
            return super.toString();
        }
        // One line per slot: the row number, then f and e of the codeword, or blanks for an empty
        // slot. The formatter is closed on both paths.
        Formatter formatter = new Formatter();
        String formatted;
        try {
            int row = 0;
            for (ld codeword : (ld[]) this.second) {
                if (codeword == null) {
                    formatter.format("%3d:    |   %n", Integer.valueOf(row));
                } else {
                    formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(codeword.f), Integer.valueOf(codeword.e));
                }
                row++;
            }
            formatted = formatter.toString();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                try {
                    formatter.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
            }
        }
        formatter.close();
        return formatted;
    }

    /**
     * Falls back to an empty array, so an unsupported charset appends nothing rather than
     * throwing.
     */
    public byte[] toGbkBytes(String s) {
        try {
            return s.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            String message = e.getMessage();
            int unused = LogTags.level;
            e.printStackTrace();
            return new byte[0];
        }
    }

    public void writeInt(int i) {
        byte[] gbkBytes = toGbkBytes(i + ",");
        writeBytes((ByteArrayOutputStream) this.second, gbkBytes);
    }

    /**
     * Sends the whole buffer, including earlier writeWithSpace and writeInt text, then clears it.
     * With no port the buffered bytes are dropped. Example: writeInt(5) then writeIntLine(7) sends
     * "5,7\r\n".
     */
    public void writeIntLine(int i) {
        ByteArrayOutputStream outputStream = (ByteArrayOutputStream) this.second;
        writeBytes(outputStream, toGbkBytes(i + "\r\n"));
        byte[] byteArray = outputStream.toByteArray();
        BluetoothPort port = (BluetoothPort) this.first;
        if (port != null) {
            if ((byteArray != null) && (byteArray.length > 0)) {
                for (byte d : byteArray) {
                    String hex = Integer.toHexString(d & 255);
                    hex.length();
                }
            }

            int unused = LogTags.level;
            port.queueWrite(byteArray);
        }
        int unused = LogTags.level;
        outputStream.reset();
    }

    /**
     * Same flush as writeIntLine, with str plus CRLF as the last part.
     */
    public void writeLineCrlf(String str) {
        String formatted = str.concat("\r\n");
        byte[] gbkBytes = toGbkBytes(formatted);
        ByteArrayOutputStream outputStream = (ByteArrayOutputStream) this.second;
        writeBytes(outputStream, gbkBytes);
        byte[] byteArray = outputStream.toByteArray();
        BluetoothPort port = (BluetoothPort) this.first;
        if (port != null) {
            if ((byteArray != null) && (byteArray.length > 0)) {
                for (byte d : byteArray) {
                    String hex = Integer.toHexString(d & 255);
                    hex.length();
                }
            }
            int unused = LogTags.level;
            port.queueWrite(byteArray);
        }
        int unused = LogTags.level;
        outputStream.reset();
    }

}
