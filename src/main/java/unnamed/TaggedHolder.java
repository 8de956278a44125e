/*
 * A general-purpose two-slot holder serves many unrelated library callbacks and helpers, with kind
 * and the chosen constructor deciding what first and second hold. Each method casts first and
 * second to the types it expects, so a method works only on a holder built with matching contents;
 * for example, the linked-list methods need kind 16 and releaseLock needs kind 10. The roles
 * include UPC/EAN extension decoding and a codeword slot table, a grouped linked map, lock
 * reference counting, image request managers and bitmap encoding, saved state, emoji editing,
 * Retrofit and OkHttp callbacks, speaker rows and favourites, QR capture results, and GBK text
 * buffered in a byte stream and then queued to a Bluetooth port. kind also picks the branch in
 * setFavorite, getItemId, refresh and toString.
 */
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

import androidx.collection.ArrayMap;
import androidx.core.os.BundleKt;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.room.RoomSQLiteQuery;
import androidx.savedstate.SavedStateRegistry;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.work.impl.WorkDatabase_Impl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.bumptech.glide.util.Util;
import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ReadQRActivity;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import com.google.android.gms.common.api.Api;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.camera.PreviewCallback;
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

import javax.inject.Provider;

public class TaggedHolder
        implements Downsampler.DecodeCallbacks, ProgramItemHolder, okhttp3.Callback, EmojiSpanCallback,
        PreviewCallback, retrofit2.CallAdapter, ResourceEncoder, Provider, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Lookup table for decodeExtension: the index of the entry equal to the five parity bits is
     * the check digit that the digit sum must produce. Its ten entries cover indexes 0 to 9, one
     * for each possible check digit.
     */
    public static final int[] extensionChecks = {24, 20, 18, 17, 12, 6, 3, 10, 9, 5};
    /**
     * Set once by each constructor. It picks the branch in setFavorite, getItemId, refresh and
     * toString and fixes what first and second hold for the kinds set up here.
     */
    public final int kind;
    /**
     * Holds whatever the constructor or caller put in, and every method casts it to the type it
     * needs. handleEmoji replaces it with a Spannable on first use.
     */
    public Object first;
    /**
     * Second payload slot, also cast per method: for example a StringBuilder, a map, a helper, an
     * activity or a byte stream, depending on how the holder was built.
     */
    public Object second;

    /**
     * Builds the slots for the kinds that need owned collections. Any kind not listed gets the
     * int[4] counters and StringBuilder that decodeExtension reuses.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 14 starts with two empty lists.
            case 14:
                this.first = new ArrayList<>();
                this.second = new ArrayList<>();
                return;
            // Kind 16 is the grouped linked map: first is the head sentinel entry with no key, and
            // second maps each key to its entry. removeLastFor, putInList, evictOldest and
            // toString rely on this layout.
            case 16:
                this.first = new LinkedEntry(null);
                this.second = new HashMap<>();
                return;
            // Kind 10 is the layout releaseLock expects: first maps each key to its counted lock,
            // and second is the pool that released locks go back to.
            case 10:
                this.first = new HashMap<>();
                this.second = new WrapperHolder(21);
                return;
            // Scratch state for decodeExtension: four bar-width counters and the buffer the digits
            // are appended to.
            default:
                this.first = new int[4];
                this.second = new StringBuilder();
        }
    }

    private final void noOp() {
    }

    /**
     * OutputStream.write(byte[]) declares IOException; the catch prints it instead of passing it
     * up.
     */
    public static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        try {
            stream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both payloads as given, with first before kind in the argument list.
     */
    public TaggedHolder(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The argument order differs from the three-argument constructor: the value that ends up in
     * second comes first here.
     */
    public TaggedHolder(Object second, Object first, int kind, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 2 keeps the client builder in first and the fixed name "ClientTelemetry.API" in second.
     */
    public TaggedHolder(Api.AbstractClientBuilder dispatcher, Api.ClientKey spanFactory) {
        this.kind = 2;
        this.second = "ClientTelemetry.API";
        this.first = dispatcher;
    }

    /**
     * Kind 26: restoreState, saveState and attachRegistry work on the store in first, and second
     * is a recreator built on that same store.
     */
    public TaggedHolder(SavedStateStore savedStateRegistry) {
        this.kind = 26;
        this.first = savedStateRegistry;
        this.second = new SavedStateRecreator(savedStateRegistry);
    }

    /**
     * Kind 17: first starts as an empty owner-to-manager map that getOrCreateRequestManager fills,
     * and second is the factory that builds each manager.
     */
    public TaggedHolder(RequestManagerRetriever.RequestManagerFactory factory) {
        this.kind = 17;
        this.first = new HashMap<>();
        this.second = factory;
    }

    /**
     * The registry gets empty component lists, pool as its executor and the default processor
     * before it is stored.
     */
    public TaggedHolder(Executor pool) {
        this.kind = 20;
        ComponentRegistry factory = new ComponentRegistry();
        factory.components = new ArrayList<>();
        factory.initialized = new HashSet<>();
        factory.executor = pool;
        factory.processor = ComponentRegistry.DEFAULT_PROCESSOR;
        this.second = new Object();
        this.first = factory;
    }

    /**
     * Kind 0: getTagsForWorkSpec queries the database in first, and second is a tag adapter built
     * on the same database.
     */
    public TaggedHolder(WorkDatabase_Impl database) {
        this.kind = 0;
        this.first = database;
        this.second = new WorkTagAdapter(database);
        new WorkTagDelete(database);
    }

    /**
     * Copies the image and the four corners into a new BoundingBox and computes its bounds on the
     * copy only. The slot array spans minY to maxY of the original, inclusive.
     */
    public TaggedHolder(BoundingBox shadow) {
        this.kind = 9;
        BoundingBox bounds = new BoundingBox();
        BitMatrix image = shadow.image;
        ResultPoint topLeft = shadow.topLeft;
        ResultPoint bottomLeft = shadow.bottomLeft;
        ResultPoint topRight = shadow.topRight;
        ResultPoint bottomRight = shadow.bottomRight;
        bounds.image = image;
        bounds.topLeft = topLeft;
        bounds.bottomLeft = bottomLeft;
        bounds.topRight = topRight;
        bounds.bottomRight = bottomRight;
        bounds.calculateMinMaxValues();
        this.first = bounds;
        this.second = new Codeword[shadow.maxY - shadow.minY + 1];
    }

    /**
     * Only kind is set, so first and second stay null until a caller assigns them.
     */
    public TaggedHolder(int i, boolean b) {
        this.kind = i;
    }

    /**
     * Kind 24 keeps the executor service in first and starts second as an empty ArrayMap with no
     * initial capacity.
     */
    public TaggedHolder(ExecutorService executorService) {
        this.kind = 24;
        this.second = new ArrayMap(0);
        this.first = executorService;
    }

    /**
     * Kind 3: the EditText in first and an emoji helper bound to it in second back
     * wrapKeyListener, wrapInputConnection, applyAttributes and setEnabled.
     */
    public TaggedHolder(EditText editText) {
        this.kind = 3;
        this.first = editText;
        this.second = new EmojiEditTextHelper(editText);
    }

    /**
     * Kind 15 keeps the fragment in first and its container in second.
     */
    public TaggedHolder(FragmentStateAdapter host, Fragment content, FrameLayout container) {
        this.kind = 15;
        this.first = content;
        this.second = container;
    }

    /**
     * Lets the stream be reset as far back as its whole buffer.
     */
    @Override
    public void onObtainBounds() {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) this.first;
        stream.fixMarkLimit();
    }

    @Override
    public Object getResult() {
        // Returns the Spannable that handleEmoji created or reused, or null when no emoji span was
        // ever added.
        return (Spannable) this.first;
    }

    public void doNothing() {
    }

    /**
     * Maps each Speaker field to its column. Ids and flags are boxed so ContentValues stores them
     * with their types.
     */
    public static ContentValues toContentValues(Speaker speaker) {
        ContentValues values = new ContentValues();
        values.put("id", Long.valueOf(speaker.id));
        values.put("exposition_id", Integer.valueOf(speaker.expositionId));
        values.put("name", speaker.name);
        values.put("name_en", speaker.nameEn);
        values.put("name_lang3", speaker.nameLang3);
        values.put("description", speaker.description);
        values.put("description_en", speaker.descriptionEn);
        values.put("description_lang3", speaker.descriptionLang3);
        values.put("image", speaker.image);
        values.put("order_id", Integer.valueOf(speaker.orderId));
        // When searchText is empty, it is derived as the lowercase concatenation of all six name
        // and description texts and is also written back into speaker. For example, name "Ann" and
        // nameEn "Ann" start the text "annann…". A null field adds the text "null", following Java
        // string concatenation.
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
     * Reads one row at the cursor's current position without moving it. getColumnIndexOrThrow
     * throws IllegalArgumentException when a column is missing from the result.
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
        // A stored flag counts as true only when it equals 1, so 0, 2 or any other value reads as
        // false. is_favorite below follows the same rule.
        boolean published = cursor.getInt(cursor.getColumnIndexOrThrow("published")) == 1;
        int typeId = cursor.getInt(cursor.getColumnIndexOrThrow("type_id"));
        int categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"));
        String lang3Name = cursor.getString(cursor.getColumnIndexOrThrow("name_lang3"));
        String lang3Description = cursor.getString(cursor.getColumnIndexOrThrow("description_lang3"));
        int countryId = cursor.getInt(cursor.getColumnIndexOrThrow("country_id"));
        boolean isFavorite = cursor.getInt(cursor.getColumnIndexOrThrow("is_favorite")) == 1;
        Speaker speaker = new Speaker();
        // reset runs before the fields are filled, so any field not assigned below keeps the value
        // reset gives it.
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
     * Appends str plus one space to the byte buffer in second. Nothing is sent until writeIntLine
     * or writeLineCrlf flushes the buffer.
     */
    public void writeWithSpace(String str) {
        byte[] bytes = toGbkBytes(str.concat(" "));
        writeBytes((ByteArrayOutputStream) this.second, bytes);
    }

    /**
     * Decodes a five-digit extension that starts after extensionStartRange[1]. It throws
     * NotFoundException unless exactly five digits are read and their parity pattern and checksum
     * agree. It reuses the int[4] counters and StringBuilder from the default constructor, so it
     * needs a holder built that way, and two calls at once on one holder would share them.
     */
    public Result decodeExtension(int rowNumber, BitArray row, int[] extensionStartRange)
            throws NotFoundException {
        // The builder and counters are cleared first because they are shared by every call on this
        // holder.
        StringBuilder sb = (StringBuilder) this.second;
        sb.setLength(0);
        int[] counters = (int[]) this.first;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        // Decoding starts at the end of the start guard, extensionStartRange[1], and must not pass
        // the row's width.
        int end = row.getSize();
        int rowOffset = extensionStartRange[1];
        int checkParity = 0;
        // Reads at most five digits. The loop also ends early when rowOffset reaches the row end,
        // and the length check below then rejects the shorter result.
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            // bestMatch ranges from 0 to 19: values under 10 match an L pattern and values of 10
            // or more match a G pattern for digit bestMatch % 10.
            int bestMatch = UpcEanDigits.decodeDigit(row, counters, rowOffset, UpcEanDigits.L_AND_G_PATTERNS);
            sb.append((char) (48 + (bestMatch % 10)));
            // The digit's four counted bar and space widths are summed to move rowOffset past the
            // digit just read.
            for (int counter : counters) {
                rowOffset += counter;
            }
            // A G-pattern digit at position x sets bit 4 - x, so x = 0 sets 16 and x = 4 sets 1.
            // For example, G at positions 0 and 3 gives 16 + 2 = 18.
            if (bestMatch >= 10) {
                checkParity |= 1 << 4 - x;
            }
            // Between digits the offset skips the next run of set bits, so the next digit is read
            // from the start of the following space. After the fifth digit rowOffset stays at its
            // end, which becomes the right result point.
            if (x != 4) {
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }
        if (sb.length() != 5) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Finds which check digit the parity bits encode. If no entry matches, the loop ends and
        // NotFoundException is thrown below.
        for (int check = 0; check < 10; check++) {
            if (checkParity == extensionChecks[check]) {
                String digits = sb.toString();
                int length = digits.length();
                int sum = 0;
                // Digits at odd positions 3 and 1 are summed and tripled, then digits at positions
                // 4, 2 and 0 are added. For "51234": (3 + 1) × 3 = 12, plus 4 + 2 + 5 gives 23,
                // and 23 × 3 = 69 gives check digit 9, so checkParity must equal
                // extensionChecks[9].
                for (int z = length - 2; z >= 0; z -= 2) {
                    sum += digits.charAt(z) - '0';
                }
                int weighted = sum * 3;
                for (int z = length - 1; z >= 0; z -= 2) {
                    weighted += digits.charAt(z) - '0';
                }
                // A mismatch between the parity-derived check digit and the computed one rejects
                // the whole extension.
                if ((weighted * 3) % 10 != check) {
                    throw NotFoundException.getNotFoundInstance();
                }
                String resultString = sb.toString();
                EnumMap metadata;
                // Only a five-character result can carry a suggested price. Without a price the
                // result gets no metadata map.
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
                        // The last four digits are an amount in hundredths. "51234" gives 1234,
                        // which is 12 units and 34 hundredths, so the price is "$12.34". A leading
                        // '0' uses the pound sign, and any other leading digit uses no currency
                        // symbol.
                        int rawAmount = Integer.parseInt(resultString.substring(1));
                        String units = String.valueOf(rawAmount / 100);
                        int hundredths = rawAmount % 100;
                        // Hundredths under 10 get a leading zero, so "50105" becomes "$1.05" and
                        // not "$1.5".
                        price = currency + units + "." + (hundredths < 10 ? "0" + hundredths : String.valueOf(hundredths));
                    }
                    // "90000" leaves price null, so that code gets no SUGGESTED_PRICE metadata.
                    if (price != null) {
                        metadata = new EnumMap<>(ResultMetadataType.class);
                        metadata.put(ResultMetadataType.SUGGESTED_PRICE, price);
                    } else {
                        metadata = null;
                    }
                } else {
                    metadata = null;
                }
                // The first point is the centre of the start guard and the second is where reading
                // stopped, both on rowNumber.
                float centerX = (extensionStartRange[0] + extensionStartRange[1]) / 2.0f;
                float y = rowNumber;
                Result extensionResult = new Result(resultString, null,
                        new ResultPoint[]{new ResultPoint(centerX, y), new ResultPoint(rowOffset, y)},
                        BarcodeFormat.UPC_EAN_EXTENSION);
                if (metadata != null) {
                    extensionResult.putAllMetadata(metadata);
                }
                return extensionResult;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Returns the value most recently added for key, or null when none is held. Either way the
     * entry is moved next to head on the next side, where evictOldest reaches it last. When key
     * is already mapped, the passed key is offered back to its pool and the stored one is kept.
     */
    public Object removeLastFor(Poolable key) {
        // Uses the kind 16 layout: second maps keys to entries and first is the head sentinel.
        HashMap keyToEntry = (HashMap) this.second;
        LinkedEntry entry = (LinkedEntry) keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        // Unlink the entry and move it to the head of the list
        LinkedEntry next = entry.prev;
        next.next = entry.next;
        entry.next.prev = next;
        LinkedEntry head = (LinkedEntry) this.first;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList values = entry.values;
        // The value is taken from the end of the list, so values come back newest first. For
        // example, [a, b] returns b and leaves [a].
        int size = values != null ? values.size() : 0;
        if (size > 0) {
            return entry.values.remove(size - 1);
        }
        return null;
    }

    /**
     * Returns the codeword stored for row n or, when that slot is empty, the nearest filled slot
     * within four rows, checking below before above at each distance. If slot 6 is empty, slots 5,
     * 7, 4, 8, 3, 9, 2 and 10 are tried in that order. Returns null when all of them are empty.
     */
    public Codeword findNearest(int n) {
        Codeword[] ldArr = (Codeword[]) this.second;
        // n must map to an index inside the slot array, or this first lookup throws
        // ArrayIndexOutOfBoundsException. Only the neighbour lookups below are bounds-checked.
        Codeword ldVar = ldArr[toIndex(n)];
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
     * Synchronized on this holder, so concurrent lookups through it are serialized before the
     * registry is asked for instances of componentType.
     */
    public synchronized ArrayList getInstances(Class<?> componentType) {
        ComponentRegistry componentContainer = (ComponentRegistry) this.first;
        return componentContainer.instancesOf(componentType);
    }

    /**
     * NumberKeyListener instances pass through unwrapped, and an emoji key listener is not
     * wrapped twice. Null gives null; anything else is wrapped by the emoji helper.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        return ((EmojiEditTextHelper) this.second).getKeyListener(keyListener);
    }

    /**
     * Keeps one RequestManager per owner in first. A new one gets a listener on the owner's
     * lifecycle and starts at once only when startNow is set. An existing one is returned as is,
     * and startNow is then ignored.
     */
    public RequestManager getOrCreateRequestManager(Context context, Glide glide, Lifecycle owner,
                                         FragmentManager fragmentManager, boolean startNow) {
        // Must run on the main thread, because the manager map in first is unsynchronized and the
        // lifecycle listener is added here.
        Util.assertMainThread();
        Util.assertMainThread();
        HashMap managers = (HashMap) this.first;
        RequestManager existing = (RequestManager) managers.get(owner);
        if (existing == null) {
            GlideLifecycle lifecycle = new GlideLifecycle(owner);
            // A new manager gets a lifecycle wrapper around the owner and a request tree node tied
            // to this holder and the fragment manager.
            RequestTreeNode treeNode = new RequestTreeNode(this, fragmentManager);
            RequestManager created = ((RequestManagerRetriever.RequestManagerFactory) this.second)
                    .build(glide, lifecycle, treeNode, context);
            // The manager is stored before the listener is added, so the map already holds it when
            // the listener built with this holder and owner is registered.
            managers.put(owner, created);
            lifecycle.addListener(new RequestManagerRemover(this, owner));
            if (startNow) {
                created.onStart();
            }
            return created;
        }
        return existing;
    }

    /**
     * Returns the distinct tags for one work spec id, in cursor order. An id with no tags gives an
     * empty list.
     */
    public ArrayList getTagsForWorkSpec(String str) {
        // One bind argument is reserved, and index 1 below fills the single placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        query.bindString(1, str);
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.first;
        workDatabase_Impl.assertNotSuspendingTransaction();
        Cursor cursor = workDatabase_Impl.query(query);
        // The list is sized from the row count up front. The finally block closes the cursor and
        // releases the pooled query even when reading throws.
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Slot 0 is n == minY of the copied box. With minY 3 and maxY 7 the array has 5 slots,
     * covering n 3 to 7.
     */
    public int toIndex(int n) {
        int indexX = n - ((BoundingBox) this.first).minY;
        return indexX;
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        EditText editText = (EditText) this.first;
        // Reads the emojiCompatEnabled attribute from the view's style. When the attribute is
        // absent, emoji support stays enabled.
        TypedArray a = editText.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        boolean editableState = true;
        try {
            if (a.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                editableState = a.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            }
        } finally {
            // The TypedArray is recycled in finally so it goes back to its pool even if reading
            // the attribute throws.
            a.recycle();
        }
        setEnabled(editableState);
    }

    /**
     * Null gives null. An emoji input connection is returned as is, so connections are not
     * wrapped twice; otherwise the helper wraps it for its EditText.
     */
    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        // Null input returns null at once without calling the helper.
        InputConnection connection = null;
        EmojiEditTextHelper emojiHelper = (EmojiEditTextHelper) this.second;

        if (inputConnection == null) {
            connection = null;
        } else {
            connection = emojiHelper.onCreateInputConnection(inputConnection, editorInfo);
        }
        return connection;
    }

    /**
     * Saves the controller's selected label ids as one comma-separated string. For example, ids 3
     * and 7 become "3,7". It then updates the in-memory copy and reloads the programs.
     */
    public void saveSelectedLabels() {
        ExpoProgramItemsFragment controller = (ExpoProgramItemsFragment) this.second;
        AppSettings2 app = AppSettings2.getInstance(controller.context);
        String csv = TextUtils.join(",", controller.selectedLabelIds);
        SharedPreferences prefs = app.prefs;
        // apply() writes the preference asynchronously, so the in-memory selectedLabelIds is set
        // as well for readers in this process.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selected_labels", csv);
        editor.apply();
        app.selectedLabelIds = csv;
        // loaded is cleared before loadPrograms so the reload runs against the new label
        // selection.
        controller.loaded = false;
        controller.loadPrograms();
    }

    /**
     * Sends the font request outcome to the callback through the handler, so the callback runs on
     * the handler's thread and not on the caller's.
     */
    public void dispatchTypeface(TypefaceResult typefaceResult) {
        Handler handler = (Handler) this.second;
        FontsContractCompat.FontRequestCallback actionDispatcher1 = (FontsContractCompat.FontRequestCallback) this.first;
        int resultCode = typefaceResult.result;
        // A result code of 0 carries the typeface. Any other code is passed on as the failure
        // reason.
        if (resultCode == 0) {
            Typeface result = typefaceResult.typeface;
            handler.post(new ExpositionTask(actionDispatcher1, 5, result));
        } else {
            handler.post(new PostedTask(actionDispatcher1, resultCode, 0));
        }
    }

    /**
     * Attaches the store in first to its owner. restoreState also attaches it on its own when
     * needed.
     */
    public void attachRegistry() {
        ((SavedStateStore) this.first).attach();
    }

    /**
     * Accepted only while the owner's state is below STARTED, and only once. A second or a late
     * call throws IllegalStateException. A missing bundle or key leaves restoredState null but
     * still marks the registry restored.
     */
    public void restoreState(Bundle bundle) {
        // The attach check runs before the lifecycle test, so even a rejected call leaves the
        // store attached.
        SavedStateStore savedStateRegistry = (SavedStateStore) this.first;
        Lifecycle lifecycle = savedStateRegistry.owner.getLifecycle();
        if (!savedStateRegistry.attached) {
            savedStateRegistry.attach();
        }
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            if (!savedStateRegistry.restored) {
                // Only the nested bundle under the registry key is kept. A bundle without that key
                // restores as null.
                savedStateRegistry.restoredState = bundle != null
                        && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                        ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
                savedStateRegistry.restored = true;
                return;
            }
            Failures.illegalState("SavedStateRegistry was already restored.");
            return;
        }
        Failures.illegalState("performRestore cannot be called when owner is " + lifecycle.getCurrentState());
    }

    /**
     * Merges state restored but not yet consumed (restoredState) with each registered provider's
     * current bundle. A provider's bundle replaces a restored one under the same key, since it is
     * put later. Nothing is written to bundle when both are empty.
     */
    public void saveState(Bundle bundle) {
        SavedStateStore savedStateRegistry = (SavedStateStore) this.first;
        // Starts from a fresh empty bundle, so providers' entries never go into the caller's
        // bundle directly.
        Bundle savedState = BundleKt.bundleOf(Arrays.copyOf(new kotlin.Pair[0], 0));
        Bundle restored = savedStateRegistry.restoredState;
        if (restored != null) {
            savedState.putAll(restored);
        }
        // The provider map is read under the lock's monitor.
        synchronized (savedStateRegistry.lock) {
            // Each provider is asked for its current state under its registered key. For example,
            // provider "form" adds a nested bundle named "form".
            for (Object item : savedStateRegistry.providers.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                Bundle providerState = ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState();
                savedState.putBundle(key, providerState);
            }
        }
        // An empty merge writes nothing, so the caller's bundle stays free of the registry key.
        if (!savedState.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
        }
    }

    /**
     * Appends value to key's list. A new key's entry is linked right after head on the prev side,
     * so evictOldest visits it first. An existing key keeps its position, and the passed key is
     * offered back to its pool.
     */
    public void putInList(Poolable key, Object value) {
        // Kind 16 layout: second maps keys to entries and first is the list's head sentinel.
        HashMap keyToEntry = (HashMap) this.second;
        LinkedEntry entry = (LinkedEntry) keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            // Link the new entry in just before the head
            LinkedEntry head = (LinkedEntry) this.first;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        // The value list is created lazily on the first value for a key.
        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(value);
    }

    /**
     * Counts down one holder of the lock for str. The map entry must exist and have a count of at
     * least 1. At zero the lock leaves the map and goes back to the lock pool.
     */
    public void releaseLock(String str) {
        // Lock bookkeeping for the kind 10 layout: first maps each key to a counted lock and
        // second is the lock pool.
        PooledItem lock;
        // The count change, map removal and pool return happen together under this holder's
        // monitor, so another thread cannot take the same lock entry halfway through.
        synchronized (this) {
            Object valueLock = ((HashMap) this.first).get(str);
            com.bumptech.glide.util.Preconditions.checkNotNull(valueLock, "Argument must not be null");
            lock = (PooledItem) valueLock;
            int interestedThreads = lock.interestedThreads;
            if (interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + lock.interestedThreads);
            }
            // For example, a count of 2 drops to 1 and the entry stays in the map. A count of 1
            // drops to 0 and the entry is removed and pooled.
            int remaining = lock.interestedThreads = interestedThreads - 1;
            if (remaining == 0) {
                PooledItem removed = (PooledItem) ((HashMap) this.first).remove(str);
                // The removed entry must be the one just counted down. Otherwise the map was
                // changed outside this bookkeeping, and an IllegalStateException is thrown.
                if (!removed.equals(lock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + str);
                }
                WrapperHolder lockPool = (WrapperHolder) this.second;
                lockPool.release(removed);
            }
        }
        // The underlying lock is unlocked only after the count and map are updated, and outside
        // this holder's monitor.
        lock.lock.unlock();
    }

    /**
     * Walks from head.prev along prev and returns the last value of the first entry that still
     * holds one. Entries found empty on the way are unlinked, dropped from the map and their key
     * offered back to its pool. Returns null once every list is empty.
     */
    public Object evictOldest() {
        // The head entry is a sentinel with no key. Reaching it again ends the walk.
        LinkedEntry head = (LinkedEntry) this.first;
        LinkedEntry node = head.prev;
        while (!node.equals(head)) {
            Object removed;
            ArrayList arrayList = node.values;
            int size = arrayList != null ? arrayList.size() : 0;
            if (size > 0) {
                removed = node.values.remove(size - 1);
            } else {
                removed = null;
            }
            if (removed != null) {
                return removed;
            }
            node.prev.next = node.next;
            node.next.prev = node.prev;
            Object key = node.key;
            ((HashMap) this.second).remove(key);
            ((Poolable) key).offer();
            // node keeps its own links after being unlinked, so node.prev still leads onward.
            node = node.prev;
        }
        return null;
    }

    /**
     * Loads published speakers of one event and type, ordered by order_id and then by name in the
     * language held in second. The search branch filters by search text; the other branch filters
     * by category.
     */
    public ArrayList querySpeakers(long eventId, String searchQuery, Integer typeId, Integer categoryId) {
        ArrayList speakers = new ArrayList();
        String orderBy = "order_id ASC, name ASC";
        // A language of "en", in any letter case, sorts by name_en. Every other language sorts by
        // name.
        if (((String) this.second).equalsIgnoreCase("en")) {
            orderBy = "order_id ASC, name_en ASC";
        }
        Cursor cursor = null;
        // A non-empty query matches anywhere in the lowercase search_text. "ann" becomes the
        // pattern "%ann%". This branch does not filter by category.
        if (!TextUtils.isEmpty(searchQuery)) {
            // Filter values are passed as bound arguments, so the query text never becomes part of
            // the SQL.
            cursor = ((SQLiteDatabase) this.first).query("Speakers", null, "exposition_id = ? "
                            + " AND published= ? "
                            + " AND type_id= ? "
                            + " AND search_text like ?",
                    new String[]{String.valueOf(eventId), "1", String.valueOf(typeId), "%" + searchQuery + "%"
                    }, null, null, orderBy);
        } else {
            // Without a search query, only the category narrows the result beyond event,
            // publication and type.
            cursor = ((SQLiteDatabase) this.first).query("Speakers", null, "exposition_id = ?"
                            + " AND published= ? "
                            + " AND type_id= ? "
                            + " AND category_id= ? "
                    ,
                    new String[]{String.valueOf(eventId), "1", String.valueOf(typeId), String.valueOf(categoryId)
                    }, null, null, orderBy);
        }

        // moveToFirst returns false on an empty result, so no rows are read and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                speakers.add(fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        // Every row is copied into Speaker objects before the cursor is closed, so the returned
        // list does not depend on the cursor.
        cursor.close();
        return speakers;
    }

    /**
     * Does nothing when the flag already matches. Otherwise the emoji helper drops its pending
     * init callback and, when enabling, processes the EditText's text.
     */
    public void setEnabled(boolean enabled) {
        ((EmojiEditTextHelper) this.second).setEnabled(enabled);
    }

    /**
     * A response that fails to convert goes to onFailure, and onResponse is skipped. Errors thrown
     * by either callback are caught here and not passed back to the caller.
     */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // first is the Retrofit callback and second is the call it reports on. The raw OkHttp call
        // argument is not used.
        retrofit2.Callback callback = (retrofit2.Callback) this.first;
        OkHttpCall okHttpCall = (OkHttpCall) this.second;
        retrofit2.Response parsed;
        // Parsing runs first, so onResponse only ever receives a converted response.
        try {
            parsed = okHttpCall.parseResponse(response);
        } catch (Throwable t) {
            // Each caught throwable goes to Failures.throwIfFatal before it is reported or
            // printed.
            Failures.throwIfFatal(t);
            try {
                callback.onFailure(okHttpCall, t);
            } catch (Throwable t2) {
                Failures.throwIfFatal(t2);
                t2.printStackTrace();
            }
            return;
        }
        try {
            callback.onResponse(okHttpCall, parsed);
        } catch (Throwable t) {
            Failures.throwIfFatal(t);
            t.printStackTrace();
        }
    }

    /**
     * Transport failures go straight to the callback with the Retrofit call from second, and
     * errors thrown by the callback are printed and not rethrown.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException exception) {
        try {
            ((retrofit2.Callback) this.first).onFailure((OkHttpCall) this.second, exception);
        } catch (Throwable t) {
            Failures.throwIfFatal(t);
            t.printStackTrace();
        }
    }

    /**
     * Only a non-empty captured barcode makes the activity store it and finish. With none, the
     * error leaves the activity open.
     */
    @Override
    public void onPreviewError(Exception e) {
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
     * Runs after a decode. If the passthrough stream in second recorded an IOException, the
     * decoded bitmap goes back to the pool before the exception is thrown.
     */
    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
        IOException ioException = ((ExceptionPassthroughInputStream) this.second).getException();
        if (ioException != null) {
            if (bitmap != null) {
                bitmapPool.put(bitmap);
            }
            // rethrowUnchecked never returns, and the throw keeps the compiler satisfied that this
            // path ends here.
            throw rethrowUnchecked(ioException);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        // T is erased to Throwable at runtime, so the cast always succeeds and the checked
        // exception leaves without being declared.
        throw (T) e;
    }

    /**
     * Asks the API service to reload data and then stops the refresh spinner at once, without
     * waiting for the reload to finish.
     */
    @Override
    public void onRefresh() {
        Context context = (ExpositionsActivity) this.second;
        Intent intent = new Intent(context, ServiceDranomexApi.class);
        intent.putExtra("COMMAND_NAME", "RELOAD_DATA");
        context.startService(intent);
        ((SwipeRefreshLayout) first).setRefreshing(false);
    }

    @Override
    public boolean encode(Object resource, File imageFile, Options options) {
        Resource drawableResource = (Resource) resource;
        BitmapEncoder encoder = (BitmapEncoder) this.second;
        // The resource's drawable must be a BitmapDrawable, or this cast throws
        // ClassCastException.
        Bitmap bitmapB = ((BitmapDrawable) drawableResource.get()).getBitmap();
        BitmapPool pool = (BitmapPool) this.first;
        // The bitmap is rewrapped with the pool from first so the bitmap encoder can write it to
        // imageFile.
        return encoder.encode(new BitmapResource(bitmapB, pool), imageFile, options);
    }

    /**
     * Builds a new event store on every call from first's value, second and the default store
     * config.
     */
    @Override
    public Object get() {
        WallTimeClock clock = new WallTimeClock();
        UptimeClock uptimeClock = new UptimeClock();
        // The provider in first is asked for its value on each call, and that value is passed as
        // the schema manager.
        Object context = ((Provider) this.first).get();
        Provider provider = (Provider) this.second;
        Object schemaManager = context;
        Object eventStoreConfig = EventStoreModule_StoreConfigFactory.storeConfig();
        return SQLiteEventStore_Factory.newInstance(clock, uptimeClock, eventStoreConfig, schemaManager, provider);
    }

    /**
     * Kind 18 marks the company shown in MainActivity (setSelected). Kind 6 takes the event id from
     * the ChatMessagesFragment; other kinds take it from the item. replace() adds or overwrites
     * the FavPrograms row, and delete removes it by event and program id.
     */
    @Override
    public void setFavorite(boolean favorite) {
        // Kind 18 only updates the company's favourite set in memory. The other kinds also write
        // the FavPrograms table.
        if (this.kind == 18) {
            setSelected(favorite);
        } else if (this.kind == 6) {
            ChatMessagesFragment controller = (ChatMessagesFragment) this.second;
            SQLiteDatabase db = controller.dbManager.database;
            AppSettings.getInstance(controller.context).refresh();
            ProgramItem item = (ProgramItem) this.first;
            Long expoId = controller.expoId;
            HashSet favoriteExpoIds = item.favoriteExpositionIds;
            // The in-memory favourite set is updated before the database row, so the item reflects
            // the change even before the write finishes.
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
                // replace() inserts the row or overwrites a conflicting one, so marking an item
                // favourite twice leaves one row.
                db.replace("FavPrograms", null, contentValues);
            } else {
                String[] whereArgs = new String[2];
                long programId = item.id;
                whereArgs[0] = String.valueOf(expoIdValue);
                whereArgs[1] = String.valueOf(programId);
                // Deleting a pair with no row affects nothing and raises no error.
                db.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", whereArgs);
            }
        } else {
            // For kinds other than 6 and 18, the fragment is reached through the dispatcher in
            // second, and the event id comes from the item itself.
            MatchmakingFragment controller = (MatchmakingFragment) ((ActionDispatcher) this.second).target;
            SQLiteDatabase db = controller.dbHelper.database;
            AppSettings.getInstance(controller.context).refresh();
            ProgramItem item = (ProgramItem) this.first;
            Long expoId = item.expositionId;
            HashSet favoriteExpoIds = item.favoriteExpositionIds;
            if (favorite) {
                favoriteExpoIds.add(expoId);
            } else {
                favoriteExpoIds.remove(expoId);
            }
            long expoIdValue = item.expositionId;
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
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.TRANSFORMED;
    }

    /**
     * Returns the program item stored in first for every kind.
     */
    @Override
    public ProgramItem getItem() {
        if (this.kind == 6) {
            return (ProgramItem) this.first;
        }
        return (ProgramItem) this.first;
    }

    /**
     * Without an executor the call is returned unwrapped; otherwise its callbacks are moved to that
     * executor.
     */
    @Override
    public Object adapt(retrofit2.Call call) {
        Executor availableExecutor = (Executor) this.second;
        if (availableExecutor == null) {
            return call;
        }
        return new ExecutorCallbackCall(availableExecutor, call);
    }

    /**
     * Reports the host's current user. Kind 6 gets the host from the chat fragment in second, and
     * other kinds get it through the dispatcher's target.
     */
    @Override
    public long getItemId() {
        if (this.kind == 6) {
            return ((ChatMessagesFragment) this.second).host.getCurrentUser();
        }
        return ((MatchmakingFragment) ((ActionDispatcher) this.second).target).host.getCurrentUser();
    }

    @Override
    public void refresh() {
        // Kind 6 does nothing on refresh. Other kinds reload the matchmaking fragment's data.
        if (this.kind == 6) {
            return;
        } else {
            ((MatchmakingFragment) ((ActionDispatcher) this.second).target).loadData();
        }
    }

    /**
     * Returns the response type stored in first when this holder acts as the call adapter.
     */
    @Override
    public Type responseType() {
        return (Type) this.first;
    }

    /**
     * Adds or removes the main activity's current event id in the company's favourites. A null
     * company does nothing.
     */
    public void setSelected(boolean selected) {
        try {
            Company company = (Company) this.first;
            if (company != null) {
                Long expoId = ((MainActivity) this.second).expo.expoId;
                if (selected) {
                    company.favoriteExpositionIds.add(expoId);
                } else {
                    company.favoriteExpositionIds.remove(expoId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An emoji with bit value 4 set in its flags is skipped but still reported as handled. The
     * Spannable is taken on first use, copying into a SpannableString when sequence is not already
     * Spannable.
     */
    @Override
    public boolean handleEmoji(CharSequence sequence, int min, int max, EmojiInfo spanInfo) {
        if ((spanInfo.flags & 4) > 0) {
            return true;
        }
        if (((Spannable) this.first) == null) {
            first = !(sequence instanceof Spannable) ? new SpannableString(sequence) : ((Spannable) sequence);
        }
        // Each emoji gets its own span from its metadata, covering characters min up to max.
        TypefaceEmojiSpan span = new TypefaceEmojiSpan(spanInfo.metadata);
        ((Spannable) this.first).setSpan(span, min, max, 33);
        return true;
    }

    /**
     * Captures the whole preview frame as a JPEG file and returns its path, plus the barcode when
     * one was read, as the activity's result.
     */
    @Override
    public void onPreview(SourceData frame) {
        String barcode = (String) this.first;
        Activity activity = (ReadQRActivity) this.second;
        // The crop rectangle is set to the full frame before getBitmap, so the saved image covers
        // the whole preview.
        frame.setCropRect(new Rect(0, 0, frame.getDataWidth(), frame.getDataHeight()));
        Bitmap bitmap = frame.getBitmap(1);
        try {
            File imageFile = MainActivity.createImageFile(activity);
            String imagePath = imageFile.getAbsolutePath();
            // try-with-resources closes the file before its path is handed back, so the result
            // never points at a half-written image.
            try (FileOutputStream fileOutputStream = new FileOutputStream(imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            Intent resultIntent = new Intent();
            Bundle resultBundle = new Bundle();
            resultBundle.putString("outputPhoto", imagePath);
            // An empty barcode leaves the "barcode" extra out of the result.
            if (!TextUtils.isEmpty(barcode)) {
                resultBundle.putString("barcode", barcode);
            }
            resultIntent.putExtras(resultBundle);
            // RESULT_OK and finish happen only after the file is written. An IOException is
            // printed and the activity stays open.
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            ioException.toString();
        }
    }

    @Override
    public String toString() {
        // Walks along next, the reverse of evictOldest's order, printing each key with its value
        // count. The trailing ", " is cut only when at least one entry was printed; an empty map
        // gives "GroupedLinkedMap(  )".
        if (this.kind == 16) {
            StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
            LinkedEntry head = (LinkedEntry) this.first;
            LinkedEntry node = head.next;
            boolean found = false;
            while (!node.equals(head)) {
                builder.append('{');
                builder.append(node.key);
                builder.append(':');
                ArrayList values = node.values;
                builder.append(values != null ? values.size() : 0);
                builder.append("}, ");
                node = node.next;
                found = true;
            }
            // For one key K holding two values the text is "GroupedLinkedMap( {K:2} )".
            if (found) {
                builder.delete(builder.length() - 2, builder.length());
            }
            return builder.append(" )").toString();
        }
        if (this.kind != 9) {
            return super.toString();
        }
        // One line per slot: the row number, then the codeword's row number and value, or blanks
        // for an empty slot. The formatter is closed on both paths.
        Formatter formatter = new Formatter();
        String formatted;
        try {
            int row = 0;
            // Slots are printed by index, so for example a codeword at slot 0 with row 5 and value
            // 42 prints "  0:   5| 42".
            for (Codeword codeword : (Codeword[]) this.second) {
                if (codeword == null) {
                    formatter.format("%3d:    |   %n", Integer.valueOf(row));
                } else {
                    formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(codeword.rowNumber), Integer.valueOf(codeword.value));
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
     * Encodes s as GBK. If the charset is unavailable, an empty array is returned and nothing is
     * written for that text.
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

    /**
     * Appends the number and a comma, for example 42 as "42,", to the buffer without sending it.
     */
    public void writeInt(int i) {
        byte[] gbkBytes = toGbkBytes(i + ",");
        writeBytes((ByteArrayOutputStream) this.second, gbkBytes);
    }

    /**
     * Appends the number with CRLF, then sends everything buffered so far, such as "12,42\r\n", as
     * one write.
     */
    public void writeIntLine(int i) {
        ByteArrayOutputStream outputStream = (ByteArrayOutputStream) this.second;
        writeBytes(outputStream, toGbkBytes(i + "\r\n"));
        byte[] byteArray = outputStream.toByteArray();
        BluetoothPort port = (BluetoothPort) this.first;
        // With no port in first nothing is sent, yet the buffer is still reset below, so the
        // buffered text is dropped.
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
        // The buffer is reset after each flush, so the next line starts empty.
        outputStream.reset();
    }

    /**
     * Appends str with CRLF, then sends the whole buffer, including earlier writeWithSpace or
     * writeInt text, to the port in first as one write.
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
        // The buffer is cleared whether or not a port was present, so each line is sent at most
        // once.
        outputStream.reset();
    }

}
