/*
 * Holds one of many unrelated behaviours in two Object slots chosen by an int kind. The behaviours
 * are polynomial arithmetic over int coefficient arrays, black-and-white thresholding and line
 * walks over a BitMatrix, a name/value map mirrored to a SQLite Params table, saved-state provider
 * bookkeeping, lifecycle forwarding to a parent fragment manager, preference reads and writes
 * through a WorkDatabase, and list handlers that store favourites in SQLite. Each constructor
 * fixes kind and the payload types that its methods later cast. Polynomial methods return either
 * an existing holder or a new one made by the coefficient-trimming constructor, so results keep
 * that constructor's shape. getBlackMatrix and registerAutoRecreate write their result back into
 * secondary, so later calls reuse what the first call built.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MeetExtActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.os.CancellationSignal;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LegacySavedStateHandleController;
import androidx.room.RoomSQLiteQuery;
import androidx.savedstate.SavedStateRegistry;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkTag;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.firebase.concurrent.FirebaseExecutors;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * One holder whose kind decides what primary and secondary hold and which methods apply. A method
 * meant for another kind fails with ClassCastException on its casts. Kind 0 holds a WorkDatabase
 * and its PreferenceDao, 13 a params map and its SQLiteDatabase, 15 a listener list and a
 * FragmentManagerState, 16 colours and stop positions, 21 a field and its coefficients, 24 a
 * field and a generator cache, and 29 a ProcessorStore and a lock.
 */
public final class MultiTypeHolder implements ActionListener, ItemListener, ItemBinder, ResultListener, ProgramItemHolder,
        Provider, CancellationSignal.OnCancelListener {
    /**
     * Cast to whatever the calling method expects, with no check of kind first. A holder built by
     * the wrong constructor fails at the first cast or dereference, not at construction.
     */
    public Object primary;
    /**
     * Doubles as a cache or lock for some kinds. getBlackMatrix stores the built matrix here and
     * registerAutoRecreate stores its ProviderHolder here. The ProcessorStore methods synchronize
     * on the object kept here.
     */
    public Object secondary;
    /**
     * Read only by the switch-based methods (cases 5, 12, 18, 28 and 4, 21, 22, 23 in toString).
     * Every other method relies on the caller having picked a holder of the right kind.
     */
    public int kind;

    /**
     * The PreferenceDao wraps the same WorkDatabase, so runInTransaction writes and
     * getLongPreference reads go to one database.
     */
    public MultiTypeHolder(WorkDatabase database) {kind = 0; this.primary = database; this.secondary = new PreferenceDao(database);}
    /**
     * Normalises the coefficient array so that index 0, the highest degree, is non-zero unless the
     * whole polynomial is zero. For example {0,0,3,5} becomes {3,5}, {0,0,0} becomes {0}, and {0}
     * or {7} is kept as given.
     */
    public MultiTypeHolder(FieldArithmetic field, int[] coefficients) {
        kind = 21;
        if (coefficients.length == 0) {
            // An empty array is refused, so every stored polynomial has at least one coefficient.
            Failures.illegalArgument(null);
            // If Failures.illegalArgument() returns, throw null raises NullPointerException, so an
            // empty array never gets stored.
            throw null;
        }

        this.primary = field;
        int coefficientsLength = coefficients.length;
        // A single-element array is never trimmed, which keeps {0} as the one form of the zero
        // polynomial that isZero tests.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            // Stops at the first non-zero entry, or at the array length when every entry is zero.
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0)
                ++firstNonZero;

            // All-zero input of any length collapses to {0}, so getDegree reports 0 for it.
            if (firstNonZero == coefficientsLength) {
                this.secondary = new int[]{0};
            } else {
                int[] result = new int[coefficientsLength - firstNonZero];
                this.secondary = result;
                // Copies the tail starting at the first non-zero entry. With {0,0,3,5},
                // firstNonZero is 2 and the result has length 2.
                System.arraycopy(coefficients, firstNonZero, result, 0, result.length);
            }
        } else {
            // The caller's array is stored by reference here, so later writes to it change this
            // polynomial.
            this.secondary = coefficients;
        }
    }
    /**
     * Only kind 28 creates the AnimatorTracker and the pending list that trackAnimator uses. Any
     * other kind leaves both slots null.
     */
    public MultiTypeHolder(int zero) {this.kind = zero; switch (zero) {case 28 -> {secondary = new AnimatorTracker();primary = new ArrayList();}}}
    /**
     * Stores a single payload in primary and leaves secondary null.
     */
    public MultiTypeHolder(int zero, Object txt) {kind = zero; primary = txt;}
    /**
     * Kind 24 starts its generator cache with the constant polynomial 1 at index 0.
     * computeModuleSizes extends the list so that index d holds the generator of degree d.
     */
    public MultiTypeHolder(HeaderFragment header) {
        kind = 24;
        this.primary = header;
        ArrayList<Polynomial> results = new ArrayList();
        this.secondary = results;
        results.add(new Polynomial(header, new int[]{1}));
    }
    /**
     * For kind 22, secondary supplies the class name that toString prints, and primary gathers the
     * "key=value" strings added by appendKeyValue.
     */
    public MultiTypeHolder(Object finalActivity) {this.kind = 22; this.secondary = finalActivity; this.primary = new ArrayList();}
    /**
     * Two colour stops: c at position 0 and n at position 1.
     */
    public MultiTypeHolder(int c, int n) {this.kind = 16; this.primary = new int[]{c, n}; this.secondary = new float[]{0f, 1f};}
    /**
     * Builds parallel arrays sized by c. n must have at least as many entries, and a null element
     * in either list throws on unboxing.
     */
    public MultiTypeHolder(ArrayList c, ArrayList n) {kind = 16; int size = c.size(); primary = new int[size]; secondary = new float[size]; for (int i = 0; i < size; i++) {((int[])primary)[i] = ((Integer)c.get(i)).intValue(); ((float[])secondary)[i] = ((Float)n.get(i)).floatValue();}}
    /**
     * Three stops, with the middle colour m at position 0.5.
     */
    public MultiTypeHolder(int c, int n, int m) {this.kind = 16; this.primary = new int[]{c, n, m}; this.secondary = new float[]{0f, 0.5f, 1f};}
    /**
     * Kind 13 loads the Params table ordered by _id into the map through putParam. A name that
     * appears twice keeps the value from the row with the larger _id, and a null value makes
     * putParam throw.
     */
    public MultiTypeHolder(SQLiteDatabase db) {
        kind = 13;
        secondary = db;
        primary = new HashMap();
        Cursor c = db.query("Params", null, null, null, null, null, "_id");
        // On an empty table moveToFirst leaves the cursor after the last row, so the do-while is
        // skipped.
        c.moveToFirst();
        if (!c.isAfterLast()) {
            do {this.putParam(c.getString(c.getColumnIndexOrThrow("name")), c.getString(c.getColumnIndexOrThrow("value")));} while(c.moveToNext());
        }
        c.close();
    }

    private void clearState() {}

    /**
     * Kind 29 uses a private lock object. The four ProcessorStore methods below synchronize on it,
     * which serialises their store accesses against each other.
     */
    public MultiTypeHolder(ProcessorStore store) {
        kind = 29;
        this.primary = store;
        this.secondary = new Object();
    }

    /**
     * Kind 15 starts with an empty copy-on-write listener list. secondary is the manager state
     * whose mParent the notify methods forward to.
     */
    public MultiTypeHolder(FragmentManagerState a) {
        kind = 15;
        this.primary = new CopyOnWriteArrayList();
        this.secondary = a;
    }

    /**
     * Sets only kind and secondary, so primary stays null for holders built this way.
     */
    public MultiTypeHolder(int z, Object w, boolean k) {
        kind = z;
        this.secondary = w;
    }

    /**
     * The argument order is crossed: obj goes to secondary and replacement goes to primary.
     */
    public MultiTypeHolder(Object obj, Object replacement, int i, boolean a) {
        kind = i;
        this.secondary = obj;
        this.primary = replacement;
    }

    /**
     * Kind 5 reads the MaterialCalendar style. Every other kind stores the context and a direct
     * executor, which handleIntent uses.
     */
    public MultiTypeHolder(Context context, int i) {
        this.kind = i;

        switch (this.kind) {
            case 5 -> {
                // Throws when the current theme does not define materialCalendarStyle.
                int defStyleRes = MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName());
                int[] attrs = R.styleable.MaterialCalendar;
                TypedArray array = context.obtainStyledAttributes(defStyleRes, attrs);
                // Of the styles created from this TypedArray, only those at indexes 9 and 10 are
                // kept, in primary and secondary. The others are built and discarded.
                FieldHelper.createStyle(context, array.getResourceId(4, 0));
                FieldHelper.createStyle(context, array.getResourceId(2, 0));
                FieldHelper.createStyle(context, array.getResourceId(3, 0));
                FieldHelper.createStyle(context, array.getResourceId(5, 0));
                ColorStateList colors = MaterialResources.getColorStateList(context, array, 7);
                this.primary = FieldHelper.createStyle(context, array.getResourceId(9, 0));
                FieldHelper.createStyle(context, array.getResourceId(8, 0));
                this.secondary = FieldHelper.createStyle(context, array.getResourceId(10, 0));
                (new Paint()).setColor(colors.getDefaultColor());
                // Recycled after its last read. Reading it after this point is not allowed by the
                // TypedArray contract.
                array.recycle();
            }
            default -> {
                this.primary = context;
                // A direct executor runs each task on the thread that submits it. The Tasks.call
                // and continueWithTask steps in handleIntent therefore run inline.
                this.secondary = FirebaseExecutors.directExecutor();
            }
        }
    }

    /**
     * Only kind 12 has a RecyclerView to return. Any other kind yields null.
     */
    @Override
    public RecyclerView getRecyclerView() { switch (kind) { case 12 -> { return ((ExpoProgramItemsFragment)secondary).recyclerView; } } return null; }

    /**
     * Builds the sectioned adapter from the kind 12 fragment's context, child fragment manager and
     * lifecycle. Other kinds return null.
     */
    @Override
    public RecyclerAdapterSection buildAdapter(ArrayList programsArray) { switch (kind) { case 12 -> {ExpoProgramItemsFragment fr = (ExpoProgramItemsFragment)this.secondary; return new RecyclerAdapterSection(fr.context, fr.getChildFragmentManager(), fr.getLifecycle(), programsArray, true);} } return null; }

    /**
     * Searches a square window around (iLeft, jTop) in the BitMatrix in primary, reporting to the
     * ResultPointCallback in secondary. The half-width is allowance = estModuleSize *
     * overallEstModuleSize, clipped to the image. For example, overallEst 4, est 5 and iLeft 10
     * give allowance 20 and columns 0..30. The window must span at least 3 * overallEstModuleSize
     * in each direction, or NotFoundException is thrown.
     */
    public ResultPoint findAlignmentInRegion(float overallEstModuleSize, float estModuleSize, int iLeft, int jTop) throws NotFoundException {
        int allowance = (int)(estModuleSize * overallEstModuleSize);
        int alignmentAreaLeftX = Math.max(0, iLeft - allowance);
        int alignmentAreaRightX = Math.min(((BitMatrix)this.primary).getWidth() - 1, iLeft + allowance);
        if ((float)(alignmentAreaRightX - alignmentAreaLeftX) < overallEstModuleSize * 3f)
            throw NotFoundException.getNotFoundInstance();
        else {
            int alignmentAreaTopY = Math.max(0, jTop - allowance);
            int alignmentAreaBottomY = Math.min(((BitMatrix)this.primary).getHeight() - 1, jTop + allowance);
            if ((float)(alignmentAreaBottomY - alignmentAreaTopY) < overallEstModuleSize * 3f)
                throw NotFoundException.getNotFoundInstance();
            else {
                BitMatrix image = (BitMatrix)this.primary;
                // The finder covers only the clipped window. Its startX, width, startY and height
                // bound the scan below.
                AlignmentFinder alignmentFinder = new AlignmentFinder(image, alignmentAreaLeftX, alignmentAreaTopY, alignmentAreaRightX - alignmentAreaLeftX, alignmentAreaBottomY - alignmentAreaTopY, overallEstModuleSize, (ResultPointCallback)this.secondary);
                int startX = alignmentFinder.startX;
                int maxJ = startX + alignmentFinder.width;
                int height = alignmentFinder.height;
                // Rows are visited starting at the middle row of the window.
                int middleI = height / 2 + alignmentFinder.startY;
                int[] stateCount = new int[3];

                // search rows outward from the middle: middle, below, above, ...
                for(int iGen = 0; iGen < height; ++iGen) {
                    // The offsets from the middle run 0, -1, +1, -2, +2, and so on. For iGen = 3
                    // the offset is -(4 >> 1) = -2, and for iGen = 4 it is +(5 >> 1) = +2.
                    int i = middleI + ((iGen & 1) == 0 ? iGen + 1 >> 1 : -(iGen + 1 >> 1));
                    stateCount[0] = 0;
                    stateCount[1] = 0;
                    stateCount[2] = 0;

                    int j;
                    // Skips any white run at the left edge of the window, because a run cut off by
                    // the edge has no usable length.
                    for(j = startX; j < maxJ && !image.get(j, i); ++j) {}

                    byte currentState = 0;

                    // stateCount holds three consecutive run lengths: one of white, one of black
                    // and one of white. currentState is the index of the run being counted.
                    for(; j < maxJ; ++j) {
                        if (image.get(j, i)) {
                            if (currentState == 1) {
                                ++stateCount[1];
                            } else if (currentState == 2) {
                                // Once all three runs are counted and a black pixel starts a new
                                // run, the proportions are tested. A confirmed centre ends the
                                // search at once.
                                if (alignmentFinder.foundPatternCross(stateCount)) {
                                    ResultPoint confirmed = alignmentFinder.handlePossibleCenter(i, j, stateCount);
                                    if (confirmed != null)
                                        return confirmed;
                                }

                                // The last white run becomes the first run of the next candidate,
                                // and the black pixel just read starts its middle run with length
                                // 1.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = 1;
                                stateCount[2] = 0;
                                currentState = 1;
                            } else {
                                ++currentState;
                                ++stateCount[currentState];
                            }
                        } else {
                            // A white pixel after a black run moves counting to the closing white
                            // run, index 2.
                            if (currentState == 1)
                                ++currentState;

                            ++stateCount[currentState];
                        }
                    }

                    // The row can end inside the closing white run, so the final triple is tested
                    // with maxJ as its end column.
                    if (alignmentFinder.foundPatternCross(stateCount)) {
                        ResultPoint confirmed = alignmentFinder.handlePossibleCenter(i, maxJ, stateCount);
                        if (confirmed != null)
                            return confirmed;
                    }
                }

                // When no row gave a confirmed centre, the first candidate the finder recorded is
                // returned. With no candidates at all, NotFoundException is thrown.
                ArrayList possibleCenters = alignmentFinder.possibleCenters;
                if (possibleCenters.isEmpty())
                    throw NotFoundException.getNotFoundInstance();
                else
                    return (ResultPoint) possibleCenters.get(0);
            }
        }
    }

    /**
     * Builds the binarised matrix once and keeps it in secondary, and also in the binarizer's
     * matrix field. Later calls return that same matrix without reading the source again.
     */
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (this.secondary == null) {
            HistogramBinarizer binarizer = (HistogramBinarizer)this.primary;
            BitMatrix cached = (BitMatrix)binarizer.matrix;
            if (cached == null) {
                LuminanceSource source = binarizer.source;
                int width = source.getWidth();
                int height = source.getHeight();
                // Images narrower or shorter than 40 pixels use one global threshold. Larger
                // images get a threshold per 8x8 block.
                if (width < 40 || height < 40) {
                    // small images: one global threshold from a histogram of four sample rows
                    BitMatrix matrix = new BitMatrix(width, height);
                    // The row buffer is reused and only replaced when it is shorter than a row.
                    if (((byte[])binarizer.luminances).length < width) {
                        binarizer.luminances = new byte[width];
                    }

                    int[] buckets = (int[])binarizer.buckets;
                    // 32 buckets, each covering 8 luminance levels, so a pixel value of 200 falls
                    // in bucket 200 >> 3 = 25.
                    for(int bucket = 0; bucket < 32; ++bucket) {
                        buckets[bucket] = 0;
                    }

                    // Samples the rows at 1/5 to 4/5 of the height and, in each, the middle three
                    // fifths of the columns. For a 30x30 image that is rows 6, 12, 18 and 24, and
                    // columns 6 to 23.
                    for(int y = 1; y < 5; ++y) {
                        byte[] row = source.getRow(height * y / 5, (byte[])binarizer.luminances);
                        int right = (width << 2) / 5;

                        for(int x = width / 5; x < right; ++x) {
                            buckets[(row[x] & 255) >> 3]++;
                        }
                    }

                    // Every pixel in the image is compared with this threshold, and only values
                    // strictly below it are set as black.
                    int thresholdHere = HistogramBinarizer.estimateBlackPoint(buckets);
                    byte[] luminances = source.getMatrix();

                    for(int y = 0; y < height; ++y) {
                        int offset = y * width;

                        for(int x = 0; x < width; ++x) {
                            if ((luminances[offset + x] & 255) < thresholdHere) {
                                matrix.set(x, y);
                            }
                        }
                    }

                    binarizer.matrix = matrix;
                } else {
                    // larger images: a local threshold per 8x8 block
                    byte[] luminances = source.getMatrix();
                    // Rounds the block count up: a width of 50 gives 6 full blocks plus 1, so 7.
                    int subWidth = width >> 3;
                    if ((width & 7) != 0) {
                        ++subWidth;
                    }

                    int subHeight = height >> 3;
                    if ((height & 7) != 0) {
                        ++subHeight;
                    }

                    // The last block in a row or column is shifted back so that it ends at the
                    // image edge. With width 50, block 6 would start at 48 and is moved to 42,
                    // overlapping block 5 instead of reading past the edge.
                    int maxYOffset = height - 8;
                    int maxXOffset = width - 8;
                    int[][] blackPoints = new int[subHeight][subWidth];

                    for(int blockY = 0; blockY < subHeight; ++blockY) {
                        int yOffset = blockY << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }

                        for(int blockX = 0; blockX < subWidth; ++blockX) {
                            int xOffset = blockX << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }

                            int offset = yOffset * width + xOffset;
                            int sum = 0;
                            int min = 255;
                            int max = 0;

                            // Collects the sum, minimum and maximum over the 64 pixels of the
                            // block.
                            for(int yy = 0; yy < 8; ++yy, offset += width) {
                                for(int xx = 0; xx < 8; ++xx) {
                                    int pixel = luminances[offset + xx] & 255;
                                    sum += pixel;
                                    if (pixel < min) {
                                        min = pixel;
                                    }

                                    if (pixel > max) {
                                        max = pixel;
                                    }
                                }

                                // enough contrast found: only the sum of the remaining rows is needed
                                if (max - min > 24) {
                                    // This loop advances yy to 8, so the outer row loop ends as
                                    // soon as this inner loop finishes.
                                    for(++yy, offset += width; yy < 8; ++yy, offset += width) {
                                        for(int xx = 0; xx < 8; ++xx) {
                                            sum += luminances[offset + xx] & 255;
                                        }
                                    }
                                }
                            }

                            // Divides the sum by 64 to get the mean.
                            int average = sum >> 6;
                            // A flat block, with a range of 24 or less, takes half its minimum as
                            // its black point. When it has a top and a left neighbour, it takes
                            // their weighted mean instead if its minimum is below that mean. For
                            // example, min 100 gives 50. Neighbours of 80 (top), 90 (left) and 70
                            // (top-left) give (80 + 180 + 70) / 4 = 82, and since 100 is not below
                            // 82 the value stays 50.
                            if (max - min <= 24) {
                                average = min / 2;
                                if (blockY > 0 && blockX > 0) {
                                    int averageNeighborBlackPoint = (blackPoints[blockY - 1][blockX] + 2 * blackPoints[blockY][blockX - 1] + blackPoints[blockY - 1][blockX - 1]) / 4;
                                    if (min < averageNeighborBlackPoint) {
                                        average = averageNeighborBlackPoint;
                                    }
                                }
                            }

                            blackPoints[blockY][blockX] = average;
                        }
                    }

                    BitMatrix matrix = new BitMatrix(width, height);

                    for(int blockY = 0; blockY < subHeight; ++blockY) {
                        int yOffset = blockY << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }

                        // Clamps the centre of the 5x5 block window into the range 2 to
                        // subHeight-3, so top+z never leaves the grid. A height of at least 40
                        // guarantees subHeight ≥ 5. With subHeight 7, row 0 uses centre 2 and row
                        // 5 uses centre 4.
                        int top = subHeight - 3;
                        if (blockY < 2) {
                            top = 2;
                        } else if (blockY <= top) {
                            top = blockY;
                        }

                        for(int blockX = 0; blockX < subWidth; ++blockX) {
                            int xOffset = blockX << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }

                            int left = subWidth - 3;
                            if (blockX < 2) {
                                left = 2;
                            } else if (blockX <= left) {
                                left = blockX;
                            }

                            int sum = 0;

                            for(int z = -2; z <= 2; ++z) {
                                int[] blackRow = blackPoints[top + z];
                                sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                            }

                            // The threshold is the mean of the 25 surrounding black points. Pixels
                            // at or below it are set, unlike the strict comparison used on small
                            // images.
                            int threshold = sum / 25;
                            int offset = yOffset * width + xOffset;

                            for(int yy = 0; yy < 8; ++yy, offset += width) {
                                for(int xx = 0; xx < 8; ++xx) {
                                    if ((luminances[offset + xx] & 255) <= threshold) {
                                        matrix.set(xOffset + xx, yOffset + yy);
                                    }
                                }
                            }
                        }
                    }

                    binarizer.matrix = matrix;
                }

                // Read back from the binarizer so that both branches, and an earlier cached
                // result, end up in the same variable.
                cached = (BitMatrix)binarizer.matrix;
            }

            // Keeping the matrix in secondary is what makes the null test at the top skip all the
            // work on later calls.
            this.secondary = cached;
        }

        return (BitMatrix)this.secondary;
    }

    /**
     * Thresholds one source row using a histogram of that row alone. The BitArray passed in is
     * cleared and reused when it is large enough, and replaced otherwise, so callers must use the
     * returned value.
     */
    public BitArray getBlackRow(BitArray row, int y) throws NotFoundException {
        HistogramBinarizer binarizer = (HistogramBinarizer)this.primary;
        int[] buckets = (int[])binarizer.buckets;
        LuminanceSource source = binarizer.source;
        int width = source.getWidth();
        // A row shorter than the image width is replaced by a new array, so the caller's array is
        // not written to.
        if (row.getSize() < width) {
            row = new BitArray(width);
        } else {
            int length = row.getBitArray().length;

            for(int x = 0; x < length; ++x) {
                row.getBitArray()[x] = 0;
            }
        }

        if (((byte[])binarizer.luminances).length < width) {
            binarizer.luminances = new byte[width];
        }

        for(int x = 0; x < 32; ++x) {
            buckets[x] = 0;
        }

        byte[] savedRow = source.getRow(y, (byte[])binarizer.luminances);

        for(int x = 0; x < width; ++x) {
            buckets[(savedRow[x] & 255) >> 3]++;
        }

        // The threshold comes only from this row's 32-bucket histogram and does not depend on
        // other rows.
        int rowThreshold = HistogramBinarizer.estimateBlackPoint(buckets);
        // Rows under 3 pixels have no neighbours to sharpen with, so raw values are compared with
        // the threshold.
        if (width < 3) {
            for(int x = 0; x < width; ++x) {
                if ((savedRow[x] & 255) < rowThreshold) {
                    row.set(x);
                }
            }
        } else {
            int left = savedRow[0] & 255;
            int center = savedRow[1] & 255;

            // a simple sharpening filter on each pixel before thresholding
            for(int x = 1; x < width - 1; ++x) {
                int right = savedRow[x + 1] & 255;
                // Computes (4·centre − left − right) / 2 before comparing. For centre 100, left
                // 120 and right 80 that is (400 − 200) / 2 = 100. Pixels 0 and width−1 are never
                // set on this path.
                if (((center << 2) - left - right) / 2 < rowThreshold) {
                    row.set(x);
                }

                left = center;
                center = right;
            }
        }

        return row;
    }

    /**
     * Correct only because the constructor trims leading zeros. The zero polynomial is then
     * exactly {0}, and a non-zero polynomial never starts with 0.
     */
    public boolean isZero() {return ((int[])this.secondary)[0] == 0;}

    /**
     * Returns the field's shared zero for 0 and this holder itself for 1, so no new array is made
     * in those cases. Any other scalar multiplies every coefficient with the field's multiply.
     */
    public MultiTypeHolder scalarMultiply(int scalar) {
        int[] coefficients = (int[])this.secondary;
        FieldArithmetic field = (FieldArithmetic)this.primary;
        if (scalar == 0) {
            return field.zero;
        } else if (scalar == 1) {
            return this;
        } else {
            int size = coefficients.length;
            int[] product = new int[size];

            for(int i = 0; i < size; ++i) {
                product[i] = field.multiply(coefficients[i], scalar);
            }

            // The product goes back through the trimming constructor, so any leading zeros are
            // dropped.
            return new MultiTypeHolder(field, product);
        }
    }

    /**
     * Scans the registered providers under store.lock for the entry whose key equals the fixed
     * SavedStateHandlesProvider key. If that key is absent, or is mapped to null, the method
     * returns null.
     */
    public SavedStateRegistry.SavedStateProvider findSavedStateProvider() {
        SavedStateStore store = (SavedStateStore)this.primary;
        synchronized (store.lock) {
            Iterator components = store.providers.entrySet().iterator();

            SavedStateRegistry.SavedStateProvider provider;
            do {
                if (!components.hasNext()) {
                    return null;
                }

                Map.Entry entry = (Map.Entry)components.next();
                String key = (String)entry.getKey();
                SavedStateRegistry.SavedStateProvider savedStateProvider = (SavedStateRegistry.SavedStateProvider)entry.getValue();
                provider = null;
                if (HashUtil.areEqual(key, "androidx.lifecycle.internal.SavedStateHandlesProvider")) {
                    provider = savedStateProvider;
                }
            } while(provider == null);

            return provider;
        }
    }

    /**
     * kind is assigned 7 twice. primary holds the filter array and secondary holds the tag.
     */
    public MultiTypeHolder(String[] filter, WorkTag f) {kind = 7; secondary = f; kind = 7; primary = filter;}

    /**
     * Each key's bundle can be taken only once, because it is removed from the restored state as
     * it is read. A missing key returns null and the remove has no effect.
     */
    public Bundle consumeRestoredStateForKey(String key) {
        SavedStateStore store = (SavedStateStore) this.primary;
        // Calling this before restoration goes to Failures.illegalState. If that call returns, the
        // result is null.
        if (!store.restored) {
            Failures.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
            return null;
        } else {
            Bundle bundle = store.restoredState;
            if (bundle == null) {
                return null;
            } else {
                Bundle result = bundle.containsKey(key) ? bundle.getBundle(key) : null;
                bundle.remove(key);
                // Once every key has been consumed, the bundle reference is dropped, and later
                // calls return null at the bundle check.
                if (bundle.isEmpty()) {
                    store.restoredState = null;
                }

                return result;
            }
        }
    }

    /**
     * Forwards the attach event to the parent fragment's child manager with true before looking at
     * the local listener list. When there is no parent, nothing is forwarded.
     */
    public void notifyAttached(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyAttached(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Measures a run from (fromX, fromY) toward (toX, toY), then a second run in the mirror
     * direction clipped to the image, and combines them. For example, from (5,10) to (20,10)
     * mirrors to x = −10. That is clipped to 0 with scale 5/15, and the y offset 0 keeps otherToY
     * at 10.
     */
    public float computeModuleSize(int fromX, int fromY, int toX, int toY) {
        BitMatrix matrix = (BitMatrix)(this.primary);
        float module = computeBresenhamDistance(fromX, fromY, toX, toY);
        // mirror the line through the start point and clip it to the image
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float scale;

        // When the mirrored end leaves the image on the left or right, scale is the fraction of
        // the mirrored vector that stays inside. The same fraction is then applied to the y
        // offset.
        if (otherToX < 0) {
            scale = (float)fromX / (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= matrix.getWidth()) {
            scale = (float)(matrix.getWidth() - 1 - fromX) / (otherToX - fromX);
            otherToX = matrix.getWidth() - 1;
        } else {
            scale = 1.0f;
        }

        float fromYFloat = fromY;
        int projectedY = (int)(fromYFloat - (toY - fromY) * scale);
        float scaleY;

        // When the projected y leaves the image, scaleY shortens the x offset as well. otherToY
        // stays 0 when it leaves the top edge.
        if (projectedY < 0) {
            scaleY = fromYFloat / (fromY - projectedY);
        } else if (projectedY >= matrix.getHeight()) {
            scaleY = (float)(matrix.getHeight() - 1 - fromY) / (projectedY - fromY);
            otherToY = matrix.getHeight() - 1;
        } else {
            otherToY = projectedY;
            scaleY = 1.0f;
        }

        // Both walks start at (fromX, fromY). Their sum minus 1 is returned, and if either walk
        // returned NaN the result is NaN.
        return computeBresenhamDistance(fromX, fromY, (int)((otherToX - fromX) * scaleY + fromX), otherToY) + module - 1.0f;
    }

    /**
     * Stores the shadow insets, then pads the card by those insets plus its content padding. For
     * example, a shadow inset of 4 and content padding of 8 on a side give 12.
     */
    public void setCardPadding(int left, int top, int right, int bottom) {
        CardViewState cardView = (CardViewState)this.secondary;
        cardView.shadowBounds.set(left, top, right, bottom);
        Rect contentPadding = cardView.contentPadding;
        cardView.applyPadding(left + contentPadding.left, top + contentPadding.top, right + contentPadding.right, bottom + contentPadding.bottom);
    }

    /**
     * Hands each candidate point to the scanner's viewfinder one at a time, looking up the
     * viewfinder again for each point.
     */
    public void addPossibleResultPoints(List points) {
        for (ResultPoint resultPoint : (List<ResultPoint>) points) {
            ViewfinderView viewfinderView = ((DecoratedBarcodeView)this.secondary).getViewFinder();

            viewfinderView.addPossibleResultPoint(resultPoint);
        }
    }

    /**
     * Allowed only while allowingSavingState is set. The ProviderHolder is created on the first
     * call and kept in secondary. A missing no-argument constructor on the recreated class throws
     * before the name is recorded. The LinkedHashSet keeps each class name once, in insertion
     * order.
     */
    public void registerAutoRecreate() {
        SavedStateStore store = (SavedStateStore)this.primary;
        if (store.allowingSavingState) {
            ProviderHolder bundleRegistry = (ProviderHolder) this.secondary;
            this.secondary = bundleRegistry == null ? new ProviderHolder(this) : bundleRegistry;

            try {
                // getDeclaredConstructor with no arguments only checks that a no-argument
                // constructor exists. It does not create an instance.
                LegacySavedStateHandleController.OnRecreation.class.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + LegacySavedStateHandleController.OnRecreation.class.getSimpleName() + " must have default constructor in order to be automatically recreated", e);
            }

            ProviderHolder registry = (ProviderHolder) this.secondary;
            if (registry != null) {
                String className = LegacySavedStateHandleController.OnRecreation.class.getName();
                ((LinkedHashSet)registry.classNames).add(className);
            }
        } else {
            Failures.illegalState("Can not perform this action after onSaveInstanceState");
        }
    }

    /**
     * Runs under the kind 29 lock, so it cannot overlap getStateFor, containsWorkId or
     * removeAllFor on the same holder.
     */
    public WorkToken getWorkSpecState(WorkGenerationalId id) {
        synchronized (this.secondary) {
            return ((ProcessorStore)this.primary).tokenFor(id);
        }
    }

    /**
     * Kind 18 ignores refresh. Any other kind reloads the matchmaking fragment reached through the
     * dispatcher's target.
     */
    @Override public void refresh() { switch(kind) { case 18 -> {} default -> { ((MatchmakingFragment)((ActionDispatcher)this.secondary).target).loadData(); } } }

    /**
     * Kind 12 reads items from the fragment adapter and every other kind from the ProgramsScreen
     * adapter. A ProgramItem at that position is looked up by id and its path opened in
     * MainActivity. Any exception, including a bad position or a missing record, is printed and
     * swallowed.
     */
    @Override
    public void onItemToggled(int position) {switch (kind) {case 12 -> {ExpoProgramItemsFragment fr = (ExpoProgramItemsFragment)this.secondary; try {Object item = fr.adapter.items.get(position); if (item instanceof ProgramItem) {ProgramItem programItem = (ProgramItem)item; DataRecord itemDB = (new ExpositionDao2((SQLiteDatabase)fr.databaseProvider.database, AppSettings2.getInstance(fr.context).getLanguage2(), 2)).findById(programItem.id); MainActivity activity = (MainActivity)fr.getActivity(); if (activity != null)activity.openDocument(itemDB.path);} } catch (Exception e) {e.printStackTrace();}} default -> {ProgramsScreen screen = (ProgramsScreen)this.secondary; try {Object item = screen.listAdapter.items.get(position); if (item instanceof ProgramItem) {ProgramItem programItem = (ProgramItem)item; DataRecord itemDB = (new ExpositionDao2((SQLiteDatabase)screen.fragmentHost.database, AppSettings2.getInstance(screen.context).getLanguage2(), 2)).findById(programItem.id); MainActivity activity = (MainActivity)screen.getActivity(); if (activity != null)activity.openDocument(itemDB.path);} } catch (Exception e) {e.printStackTrace();}} } }

    /**
     * Forwards the resume event to the parent's child manager when a parent exists.
     */
    public void notifyResumed(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyResumed(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Holds store.lock, the same lock findSavedStateProvider uses. Registering a key that is
     * already present throws and leaves the earlier provider in place.
     */
    public void registerSavedStateProvider(String key, SavedStateRegistry.SavedStateProvider provider) {
        SavedStateStore store = (SavedStateStore)this.primary;
        synchronized (store.lock) {
            if (store.providers.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            store.providers.put(key, provider);
        }
    }

    /**
     * Convolves the two coefficient arrays using the field's add and multiply. Because index 0 is
     * the highest degree, index i+j collects the terms whose degrees add up. Degree 1 times degree
     * 2 gives 2 + 3 − 1 = 4 coefficients, which is degree 3.
     */
    public MultiTypeHolder multiply(MultiTypeHolder other) {
        FieldArithmetic field = (FieldArithmetic)this.primary;
        // A field mismatch goes to Failures.illegalArgument. If that call returns, the result is
        // null.
        if (!field.equals((FieldArithmetic)other.primary)) {
            Failures.illegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        } else if (!this.isZero() && !other.isZero()) {
            int[] aCoefficients = (int[])this.secondary;
            int aLength = aCoefficients.length;
            int[] bCoefficients = (int[])other.secondary;
            int bLength = bCoefficients.length;
            int[] product = new int[aLength + bLength - 1];

            for(int i = 0; i < aLength; ++i) {
                int aCoeff = aCoefficients[i];

                for(int j = 0; j < bLength; ++j) {
                    product[i + j] = field.add(product[i + j], field.multiply(aCoeff, bCoefficients[j]));
                }
            }

            return new MultiTypeHolder(field, product);
        } else {
            return field.zero;
        }
    }

    /**
     * Kind 18 asks MainActivity for the current user. Every other kind goes through the
     * matchmaking fragment's host.
     */
    @Override
    public long getItemId() { switch(kind) { case 18 -> { return ((MainActivity)secondary).getCurrentUser(); } default -> {return ((MatchmakingFragment)((ActionDispatcher)secondary).target).host.getCurrentUser();} } }

    /**
     * A key that is present wins even when its value is null, which gives null rather than the
     * default. Only an absent key falls back to the trimmed default.
     */
    public String getTrimmedString(String name, String defaultValue) {
        HashMap<String, String> optionsMap = (HashMap<String, String>)this.primary;

        if (optionsMap.containsKey(name)) {
            String value = optionsMap.get(name);
            return value != null ? value.trim() : null;
        } else if (defaultValue != null) {
            return defaultValue.trim();
        } else {
            return null;
        }
    }

    /**
     * Replaces the Base64 "gcm.rawData64" extra with decoded bytes under "rawData". On Android O
     * or later with a target SDK of 26 or more, an intent without flag bit 268435456 goes to
     * bindToService. Every other intent runs ServiceTask on the executor in secondary and
     * continues with ServiceTaskListener on the same executor.
     */
    public Task handleIntent(Intent intent) { String str = intent.getStringExtra("gcm.rawData64"); if (str != null) {intent.putExtra("rawData", Base64.decode(str, 0)); intent.removeExtra("gcm.rawData64");} Context ctx = (Context)this.primary; Executor delegate = (Executor)this.secondary; boolean useStarTrigger = HashUtil.isAtLeastO() && (ctx.getApplicationInfo().targetSdkVersion >= 26); boolean isUser2 = (intent.getFlags() & 268435456) != 0; if (useStarTrigger && !isUser2) { return bindToService(ctx, intent, isUser2); } else { return Tasks.call(delegate , new ServiceTask(ctx, 0, intent)).continueWithTask(delegate, new ServiceTaskListener(ctx, intent, isUser2)); }}

    /**
     * Changes only the in-memory map. The table is rewritten only by saveParams, and a null value
     * throws when trimmed.
     */
    public void putParam(String key, String value) {
        ((HashMap)this.primary).put(key, value.trim());
    }

    /**
     * Counts from the end of the array because index 0 holds the highest degree. For {3,5}, degree
     * 0 gives 5 and degree 1 gives 3. A degree above getDegree throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getCoefficient(int degree) {
        int[] coefficients = (int[])this.secondary;

        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * Forwards to the parent first. Then, for a local (non-global) call, each listener whose
     * callback's first element is the hidden fragment is removed from the manager's dispatcher
     * list, and bindView is added to the FrameLayout in the callback's second element.
     */
    public void notifyHidden(Fragment host, View bindView, boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;

        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyHidden(host, bindView, true);
        }

        // Iterating a CopyOnWriteArrayList uses a snapshot, so the removal below does not disturb
        // this loop.
        for (ListenerEntry second : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder entry = second.callback;
            FragmentManagerState manager = (FragmentManagerState)this.secondary;
            if (host == ((Fragment)entry.first)) {
                MultiTypeHolder holder = manager.mLifecycleCallbacksDispatcher;
                // Removal happens under the dispatcher list's own lock, and the break limits it to
                // the first entry that holds this callback.
                synchronized ((CopyOnWriteArrayList) holder.primary) {
                    int size = ((CopyOnWriteArrayList)holder.primary).size();

                    for(int x = 0; x < size; ++x) {
                        if (((ListenerEntry) ((CopyOnWriteArrayList)holder.primary).get(x)).callback == entry) {
                            ((CopyOnWriteArrayList) holder.primary).remove(x);
                            break;
                        }
                    }
                }

                ViewHelper.addViewToContainer(bindView, (FrameLayout)entry.second);
            }
        }
    }

    /**
     * Evaluates in the field. At 0 it returns the constant term, at 1 the field sum of all
     * coefficients, and otherwise it uses Horner's rule. For {3,5} at a, Horner gives
     * add(multiply(a, 3), 5).
     */
    public int evaluateAt(int a) {
        FieldArithmetic field = (FieldArithmetic)this.primary;
        int[] coefficients = (int[])this.secondary;

        if (a == 0) {
            return this.getCoefficient(0);
        }

        if (a == 1) {
            // at 1 the value is the sum of all coefficients
            int result = 0;
            int length = coefficients.length;

            for(int i = 0; i < length; ++i) {
                result = field.add(result, coefficients[i]);
            }

            return result;
        }

        int result = coefficients[0];
        int length = coefficients.length;

        for(int i = 1; i < length; ++i) {
            result = field.add(field.multiply(a, result), coefficients[i]);
        }

        return result;
    }

    /**
     * Looks up the id in the store's runs map under the same lock as the other ProcessorStore
     * methods.
     */
    public boolean containsWorkId(WorkGenerationalId id) {
        synchronized (this.secondary) {
            return ((ProcessorStore)this.primary).runs.containsKey(id);
        }
    }

    /**
     * Treats the last ecBytes entries of dataBytes as the slots to fill and the rest as message
     * coefficients. It writes the remainder of message·x^ecBytes divided by the generator of
     * degree ecBytes into those slots. ecBytes of 0, or no message entries, goes to
     * Failures.illegalArgument.
     */
    public void computeModuleSizes(int[] dataBytes, int ecBytes) {
        HeaderFragment field = (HeaderFragment)this.primary;
        if (ecBytes == 0) {
            Failures.illegalArgument("No error correction bytes");
        } else {
            int dataCoefficients = dataBytes.length - ecBytes;

            if (dataCoefficients <= 0) {
                Failures.illegalArgument("No data bytes provided");
            } else {
                ArrayList cachedGenerators = (ArrayList)this.secondary;

                // Extends the cache only as far as needed. Generator d is generator d−1 times (x +
                // expTable[d−1+generatorBase]). With a cache of size 1 and ecBytes 3, this builds
                // d = 1, 2 and 3.
                if (ecBytes >= cachedGenerators.size()) {
                    Polynomial lastGenerator = (Polynomial) LayoutInflaterHelper.getFromEnd(cachedGenerators, 1);

                    for(int d = cachedGenerators.size(); d <= ecBytes; ++d) {
                        Polynomial nextGenerator = lastGenerator.multiply(new Polynomial(field, new int[]{1, field.expTable[d - 1 + field.generatorBase]}));
                        cachedGenerators.add(nextGenerator);
                        lastGenerator = nextGenerator;
                    }
                }

                Polynomial generator = (Polynomial) cachedGenerators.get(ecBytes);
                int[] infoCoefficients = new int[dataCoefficients];
                // Copies only the message part, so dataBytes stays unchanged until the remainder
                // is written back.
                System.arraycopy(dataBytes, 0, infoCoefficients, 0, dataCoefficients);
                if (dataCoefficients == 0) {
                    Failures.illegalArgument(null);
                    return;
                }

                // leading zero coefficients are dropped
                if (dataCoefficients > 1 && infoCoefficients[0] == 0) {
                    int firstNonZero = 1;
                    while (firstNonZero < dataCoefficients && infoCoefficients[firstNonZero] == 0)
                        ++firstNonZero;

                    if (firstNonZero == dataCoefficients) {
                        infoCoefficients = new int[]{0};
                    } else {
                        int[] trimmed = new int[dataCoefficients - firstNonZero];
                        System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmed.length);
                        infoCoefficients = trimmed;
                    }
                }

                if (ecBytes >= 0) {
                    int length = infoCoefficients.length;
                    // The extra ecBytes zeros at the low-degree end multiply the message by
                    // x^ecBytes, because index 0 is the highest degree.
                    int[] shifted = new int[length + ecBytes];

                    for(int i = 0; i < length; ++i) {
                        shifted[i] = field.multiply(infoCoefficients[i], 1);
                    }

                    Polynomial info = new Polynomial(field, shifted);
                    if (field.equals(generator.field)) {
                        if (generator.isZero()) {
                            Failures.illegalArgument("Divide by 0");
                        } else {
                            Polynomial quotient = field.zero;
                            int inverseDenominatorLeadingTerm = field.inverse(generator.getCoefficient(generator.getDegree()));

                            // Long division: each pass cancels the current leading term with a
                            // scaled, shifted copy of the generator. It stops once the remainder's
                            // degree is below the generator's or the remainder is zero.
                            while(info.getDegree() >= generator.getDegree() && !info.isZero()) {
                                int degreeDifference = info.getDegree() - generator.getDegree();
                                int scale = field.multiply(info.getCoefficient(info.getDegree()), inverseDenominatorLeadingTerm);
                                Polynomial term = generator.multiplyByMonomial(degreeDifference, scale);
                                quotient = quotient.addOrSubtract(field.buildMonomial(degreeDifference, scale));
                                info = info.addOrSubtract(term);
                            }

                            // Only the remainder, at index 1, is used. The quotient is built but
                            // never read.
                            int[] coefficients = (new Polynomial[]{quotient, info})[1].coefficients;
                            // A remainder shorter than ecBytes is left-padded with zeros. For
                            // example, ecBytes 4 and a 3-coefficient remainder give one 0 followed
                            // by the three coefficients.
                            int numZeroCoefficients = ecBytes - coefficients.length;

                            for(int i = 0; i < numZeroCoefficients; ++i) {
                                dataBytes[dataCoefficients + i] = 0;
                            }

                            System.arraycopy(coefficients, 0, dataBytes, dataCoefficients + numZeroCoefficients, coefficients.length);
                        }
                    } else {
                        Failures.illegalArgument("GenericGFPolys do not have same GenericGF field");
                    }
                } else {
                    Failures.illegalArgument(null);
                }
            }
        }
    }

    /**
     * Negates each coefficient of other modulo 929 and adds the result with add2. A coefficient of
     * 5 becomes 924, and 0 stays 0 because 929 % 929 is 0.
     */
    public MultiTypeHolder subtract(MultiTypeHolder other) {
        FieldArithmetic field = (FieldArithmetic)this.primary;
        if (!field.equals((FieldArithmetic)other.primary)) {
            Failures.illegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        } else if (other.isZero()) {
            return this;
        } else {
            int[] coefficientsOther = (int[])other.secondary;
            int cLength = coefficientsOther.length;
            int[] negativeCoefficients = new int[cLength];

            for(int i = 0; i < cLength; ++i) {
                int coeff = coefficientsOther[i];
                negativeCoefficients[i] = (929 - coeff) % 929;
            }
            MultiTypeHolder anotherSummand = new MultiTypeHolder((FieldArithmetic)other.primary, negativeCoefficients);
            return this.add2(anotherSummand);
        }
    }

    /**
     * Each call asks both providers again and builds a new instance, with the context coming from
     * primary's provider.
     */
    @Override
    public Object get() { return MetadataBackendRegistry_Factory.newInstance((Context)((Provider)this.primary).get(), ((Provider)this.secondary).get()); }

    /**
     * Forwards the create event to the parent's child manager when a parent exists.
     */
    public void notifyCreated(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyCreated(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Formats the pair by string concatenation, so a null value is added as "key=null". toString
     * for kind 22 joins these strings.
     */
    public void appendKeyValue(Object value, String key) {
        String kv = key + "=" + value;
        ((ArrayList)this.primary).add(kv);
    }

    /**
     * The shared AnimatorTracker from kind 28 listens to every tracked animator, and each call
     * appends one PendingAnimation to the list in primary.
     */
    public void trackAnimator(ValueAnimator animator) {
        PendingAnimation pending = new PendingAnimation(5);
        animator.addListener((AnimatorTracker)this.secondary);
        ((ArrayList)this.primary).add(pending);
    }

    /**
     * Removes and returns the token for the id under the kind 29 lock.
     */
    public WorkToken getStateFor(WorkGenerationalId id) {
        synchronized (this.secondary) {
            return ((ProcessorStore)this.primary).remove(id);
        }
    }

    /**
     * Removes every token for the work spec id under the same lock and returns them as a list.
     */
    public List removeAllFor(String workSpecId) {
        synchronized (this.secondary) {
            return ((ProcessorStore)this.primary).removeAll(workSpecId);
        }
    }

    /** @noinspection EmptyMethod*/
    private void resetFlag(boolean update) {}

    /**
     * Created lazily by bindToService under lock. The context passed on the first call is the one
     * the shared instance keeps.
     */
    public static SyncHelper sharedInstance;
    public static final Object lock = new Object();

    /**
     * Reuses one SyncHelper across all holders. A foreground intent is sent (wakefully when the
     * wake lock permission is held) and the method returns a finished task with -1 at once. Any
     * other intent returns the send result mapped by TaskResultMapper.
     */
    public static Task bindToService(Context context, Intent intent, boolean isForeground) {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        SyncHelper connection;
        synchronized (lock) {
            if (sharedInstance == null) {
                sharedInstance = new SyncHelper(context);
            }
            connection = sharedInstance;
        }
        if (isForeground) {
            if (WakeLockChecker.getInstance().hasWakeLockPermission(context)) {
                WakeLockChecker.sendWakeful(context, connection, intent);
            } else {
                connection.sendIntent(intent);
            }
            return Tasks.forResult(-1);
        }
        return connection.sendIntent(intent).continueWith(FirebaseExecutors.directExecutor(), new TaskResultMapper(3));
    }

    /**
     * Only AnimatedImageDrawable is accepted. Any other type goes to Failures.unexpectedType, and
     * null is returned if that call returns.
     */
    public static AnimatedImageResource decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        // The listener receives the requested width, height and options when the header is
        // decoded, before the drawable is produced.
        Drawable drawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedImageResource(0, (AnimatedImageDrawable) drawable);
        }
        Failures.unexpectedType(drawable, "Received unexpected drawable type for animated image, failing: ");
        return null;
    }

    /**
     * Deletes every Params row, then inserts one row per map entry in the map's iteration order. A
     * thrown SQLException is printed and ends the write, leaving any rows already inserted in
     * place.
     */
    public void saveParams() {
        HashMap<String, String> first = (HashMap<String, String>) this.primary;
        SQLiteDatabase db = (SQLiteDatabase) this.secondary;
        try {
            db.delete("Params", null, null);
            for (String key : first.keySet()) {
                ContentValues cv = new ContentValues();
                cv.put("name", key);
                cv.put("value",  first.get(key));
                db.insert("Params", null, cv);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row matches the key and when long_value is null. The cursor is
     * closed and the statement released in finally, whichever way the read ends.
     */
    public Long getLongPreference(String key) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        statement.bindString(1, key);
        WorkDatabase database = (WorkDatabase) this.primary;
        // Room requires this check before a blocking query runs on a database that may be inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        Cursor query = database.query(statement);

        Long value = null;

        try {
            if (query.moveToFirst() && !query.isNull(0)) {
                value = query.getLong(0);
            }
        } finally {
            query.close();
            statement.release();
        }

        return value;
    }

    /**
     * Wraps one PreferenceDao insert in its own transaction on the WorkDatabase held in primary.
     */
    public void runInTransaction(Preference workSpecRecord) {
        WorkDatabase database = (WorkDatabase) this.primary;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        // setTransactionSuccessful() is reached only after insert returns. endTransaction() runs
        // in finally, so it follows beginTransaction() even when the insert throws.
        try {
            PreferenceDao dao = (PreferenceDao) this.secondary;
            dao.insert(workSpecRecord);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Passes the task straight to the wrapper in primary.
     */
    @Override public void postAnimation(AnimationTask md) {((WrapperHolder)primary).postAnimation(md);}

    /**
     * Forwards to the parent's child manager when a parent exists.
     */
    public void notifyOther(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyOther(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Forwards the start event to the parent's child manager when a parent exists.
     */
    public void notifyStarted(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyStarted(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Forwards the ready event to the parent's child manager when a parent exists.
     */
    public void notifyReady(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyReady(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Forwards the enabled event to the parent's child manager when a parent exists.
     */
    public void notifyEnabled(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;

        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyEnabled(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Forwards the pause event to the parent's child manager when a parent exists.
     */
    public void notifyPaused(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyPaused(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Reads mHost.activity before anything else, so a null mHost throws before the parent is
     * notified.
     */
    public void notifyStopped(boolean global) {
        FragmentManagerState components = (FragmentManagerState)this.secondary;
        FragmentActivity activity = components.mHost.activity;
        ParentFragmentState parent = components.mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyStopped(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Forwards the view-created event to the parent's child manager when a parent exists.
     */
    public void notifyCreatedView(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyCreatedView(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Forwards the destroy event to the parent's child manager when a parent exists.
     */
    public void notifyDestroyed(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyDestroyed(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Forwards to the parent's child manager when a parent exists.
     */
    public void notifyFirst(boolean global) {
        ParentFragmentState parent = ((FragmentManagerState)this.secondary).mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyFirst(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * Like notifyStopped, this dereferences mHost first, so a null host throws before any
     * forwarding.
     */
    public void notifyDetached(boolean global) {
        FragmentManagerState components = (FragmentManagerState)this.secondary;
        FragmentActivity activity = components.mHost.activity;
        ParentFragmentState parent = components.mParent;
        if (parent != null) {
            parent.getChildManager().mLifecycleCallbacksDispatcher.notifyDetached(true);
        }

        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)this.primary) {
            if (global) {
                continue;
            }
            TaggedHolder call = entry.callback;
        }
    }

    /**
     * The zero polynomial {0} reports degree 0, the same as a non-zero constant. Use isZero to
     * tell them apart.
     */
    public int getDegree() { return ((int[])this.secondary).length - 1; }

    /**
     * Aligns the shorter array with the low-degree end of the longer one. For {1,2,3} plus {4,5},
     * lengthDiff is 1, so the result is {1, add(2,4), add(3,5)}. The trimming constructor drops
     * any leading terms that cancel.
     */
    public MultiTypeHolder add2(MultiTypeHolder other) {
        FieldArithmetic field = (FieldArithmetic)this.primary;
        if (!field.equals((FieldArithmetic)other.primary)) {
            Failures.illegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        } else if (this.isZero()) {
            return other;
        } else if (other.isZero()) {
            return this;
        } else {
            int[] smallerCoefficients = (int[])this.secondary;
            int[] largerCoefficients = (int[])other.secondary;
            if (smallerCoefficients.length > largerCoefficients.length) {
                int[] temp = smallerCoefficients;
                smallerCoefficients = largerCoefficients;
                largerCoefficients = temp;
            }

            int[] sumDiff = new int[largerCoefficients.length];
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

            for(int i = lengthDiff; i < largerCoefficients.length; ++i) {
                sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
            }

            return new MultiTypeHolder(field, sumDiff);
        }
    }

    /**
     * Measures from each point toward the other. If one direction gives NaN, the other is divided
     * by 7; otherwise the sum is divided by 14. For example, 70 and 84 give 154 / 14 = 11. If both
     * are NaN, the result is NaN.
     */
    public float calculateModuleSize(ScaledPoint oe, ScaledPoint oe1) {
        int fromY = (int) oe.getY();
        int toY = (int) oe1.getY();
        float forward = computeModuleSize((int) oe.getX(), fromY, (int) oe1.getX(), toY);
        float backward = computeModuleSize((int) oe1.getX(), toY, (int) oe.getX(), fromY);
        if (Float.isNaN(forward)) {
            return backward / 7.0f;
        }
        if (Float.isNaN(backward)) {
            return forward / 7.0f;
        }
        return (forward + backward) / 14.0f;
    }

    /**
     * Kind 11 attaches a TextWatcherHolder and installs a process-wide editable factory. The
     * factory is created once with double-checked locking, so two threads that both pass the outer
     * null test still create only one.
     */
    public MultiTypeHolder(EditText editText) {
        this.kind = 11;
        this.primary = editText;
        TextWatcherHolder textWatcher = new TextWatcherHolder(editText);
        this.secondary = textWatcher;
        editText.addTextChangedListener(textWatcher);
        if (ChangeWatcherFactory.instance == null) {
            Object factoryLock = ChangeWatcherFactory.lock;
            synchronized(factoryLock) {
                if (ChangeWatcherFactory.instance == null) {
                    ChangeWatcherFactory factory = new ChangeWatcherFactory();

                    try {
                        // A failed lookup of the DynamicLayout ChangeWatcher class is ignored. The
                        // factory is still published, and changeWatcherClass is left unset.
                        ChangeWatcherFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, ChangeWatcherFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }

                    ChangeWatcherFactory.instance = factory;
                }
            }
        }

        // Every EditText wrapped this way shares the same factory instance.
        editText.setEditableFactory(ChangeWatcherFactory.instance);
    }

    /**
     * primary gets search and secondary gets cleaner.
     */
    public MultiTypeHolder(Object search, int i, Object cleaner) { kind = i; primary = search; secondary = cleaner; }

    /**
     * Only kind 12 has a progress view. Any other kind ignores the call.
     */
    @Override public void setVisibleState(boolean state) { switch (kind) { case 12 -> { ((ExpoProgramItemsFragment)secondary).progressView.setVisibility(state ? View.VISIBLE : View.GONE); } } }

    /**
     * Walks the pixels of the line with Bresenham steps, swapping axes for steep lines so that x
     * is always the major axis. It returns the Euclidean distance at which the third colour change
     * is reached: first a white pixel, then a black one, then white again. If the line ends
     * exactly after the second change, the distance is that of the whole segment. Otherwise it
     * returns NaN.
     */
    public float computeBresenhamDistance(int fromX, int fromY, int toX, int toY) {
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int fromXX;
        int fromYY;
        int toXX;
        int toYY;
        if (steep) {
            fromXX = fromY;
            fromYY = fromX;
            toXX = toY;
            toYY = toX;
        } else {
            fromXX = fromX;
            fromYY = fromY;
            toXX = toX;
            toYY = toY;
        }

        int dx = Math.abs(toXX - fromXX);
        int deltaY = toYY - fromYY;
        int dy = Math.abs(deltaY);
        // Starting the error term at −dx/2 centres the minor-axis steps along the line.
        int error = -dx / 2;
        int xStep = fromXX < toXX ? 1 : -1;
        int yStep = fromYY < toYY ? 1 : -1;
        int xLimit = toXX + xStep;
        int y = fromYY;
        int stateCount = 0;

        // walk the line until the white-black-white transitions have been seen
        for (int x = fromXX; x != xLimit; x += xStep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // In states 0 and 2 the walk waits for a white pixel, and in state 1 it waits for a
            // black one. A match moves the state on.
            boolean pixel = stateCount == 1;
            if (pixel == ((BitMatrix)this.primary).get(realX, realY)) {
                if (stateCount == 2) {
                    int diffX = x - fromXX;
                    int diffY = y - fromYY;
                    return (float)Math.sqrt(diffY * diffY + diffX * diffX);
                }

                ++stateCount;
            }

            error += dy;
            if (error > 0) {
                // Stops the walk instead of stepping the minor axis past its end coordinate.
                if (y == toYY) {
                    break;
                }

                y += yStep;
                error -= dx;
            }
        }

        if (stateCount == 2) {
            // Uses xLimit, one step past the end, and the full minor-axis delta, so the distance
            // counts the whole segment.
            int diffX = xLimit - fromXX;
            return (float)Math.sqrt(deltaY * deltaY + diffX * diffX);
        } else {
            return Float.NaN;
        }
    }

    /**
     * end() moves the animator to its final state at once instead of leaving it partway. The
     * message is logged only when verbose logging is enabled for the FragmentManager tag.
     */
    @Override
    public void onCancel() {
        ((Animator)this.primary).end();
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation " + this.secondary + " has been canceled.");
        }
    }

    /**
     * Tells the wrapped callback first, then removes any pending popup show and fades the action
     * mode view out. It then clears actionMode, requests new insets and refreshes the back
     * callback. A fade already running is cancelled before the new one starts, so only one fade
     * owns the view.
     */
    public void onDestroyActionMode2(androidx.appcompat.view.ActionMode mode) {
        ActionModeWrapper wrapper = (ActionModeWrapper) this.primary;
        ((ActionMode.Callback) wrapper.callback).onDestroyActionMode(wrapper.wrap(mode));
        ActionBarDelegate delegate = (ActionBarDelegate)this.secondary;
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }

        if (delegate.actionModeView != null) {
            ViewPropertyAnimatorCompat running = delegate.fadeAnimation;
            if (running != null) {
                running.cancel();
            }

            ViewPropertyAnimatorCompat fadeOut = ViewAnimations.animate(delegate.actionModeView);
            fadeOut.alpha(0.0F);
            delegate.fadeAnimation = fadeOut;
            fadeOut.setListener(new ActionModeListener(2, this));
        }

        delegate.actionMode = null;
        ViewGroup subDecor = delegate.subDecor;
        WeakHashMap animators = ViewAnimations.animatorMap;
        ViewCompat.requestApplyInsets(subDecor);
        delegate.refreshBackCallback();
    }

    /**
     * Caches a MenuWrapperICS for each original menu in the wrapper's map, so repeated prepare
     * calls give the callback the same wrapped menu object.
     */
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        ViewGroup subDecor = ((ActionBarDelegate)this.secondary).subDecor;
        WeakHashMap animators = ViewAnimations.animatorMap;
        ViewCompat.requestApplyInsets(subDecor);
        ActionModeWrapper wrapper = (ActionModeWrapper) this.primary;
        ActionMode.Callback callback = (ActionMode.Callback) wrapper.callback;
        ActionMode wrappedMode = wrapper.wrap(mode);
        SimpleArrayMap menus = (SimpleArrayMap) wrapper.menus;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) wrapper.context, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }

        return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    /**
     * Kind 12 first collapses an expanded search view and repeats the selection later through a
     * posted runnable. Otherwise typeId 1 opens the tour dialog, 3 opens the survey, and any other
     * type opens program details with a result listener.
     */
    @Override
    public void selectItem(int position) {switch (kind) {case 12 -> {
        ExpoProgramItemsFragment fragment = (ExpoProgramItemsFragment) this.secondary;
        if (((MainActivity) fragment.getActivity()).searchMenuItem.isActionViewExpanded()) {
            ((MainActivity) fragment.getActivity()).searchMenuItem.collapseActionView();
            fragment.recyclerView.post(new PositionRunnable(this, position, 2));
        } else {
            int typeId = fragment.typeId;
            if (typeId == 1) {
                FavoriteToggle callback = new FavoriteToggle(this, position, 0);
                ExpoTourDialogFragment dialog = new ExpoTourDialogFragment();
                dialog.tour = callback;
                dialog.show(((FragmentActivity) fragment.context).getSupportFragmentManager(), "ExpoTourDialog");
            } else if (typeId == 3) {
                FavoriteToggle callback = new FavoriteToggle(this, position, 1);
                SurveyFragment surveyFragment = new SurveyFragment();
                surveyFragment.holder = callback;
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openFragment(surveyFragment);
                }
            } else {
                ExpoProgramDetailsFragment details = ExpoProgramDetailsFragment.newInstance(new FavoriteToggle(this, position, 2));
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity)activity;
                    ResultListenerImpl listener = new ResultListenerImpl(position, this);
                    // Sets syncOnResume to false before the details fragment is shown, and
                    // registers the listener for "EXPO_PROGRAM_DETAILS_RESULT" against
                    // MainActivity's lifecycle.
                    mainActivity.syncOnResume = false;
                    FragmentManager manager = mainActivity.getSupportFragmentManager();
                    manager.setFragmentResultListener("EXPO_PROGRAM_DETAILS_RESULT", mainActivity, listener);
                    MeetExtActivity.showFragment(manager, mainActivity.fragmentContainer, details, false, true);
                    // Fades the container in to full opacity over 300 ms after the fragment is
                    // placed.
                    BundleUtils.fadeIn(mainActivity.fragmentContainer, 1.0f, 300L);
                }
            }
        }
    }
    // For other kinds, the ProgramsScreen collapses search the same way. A tour item (typeId 1)
    // opens the tour dialog, and any other ProgramItem opens details through
    // MainActivity.openFragment.
    default -> {ProgramsScreen refreshFavoriteProgramsFragment = (ProgramsScreen)this.secondary; if (((MainActivity) refreshFavoriteProgramsFragment.getActivity()).searchMenuItem.isActionViewExpanded()) {((MainActivity) refreshFavoriteProgramsFragment.getActivity()).searchMenuItem.collapseActionView();refreshFavoriteProgramsFragment.recyclerView.post(new ProgramClickRunnable(this, position, 4));} else {Object ha = refreshFavoriteProgramsFragment.listAdapter.items.get(position);if (ha instanceof ProgramItem) {ProgramItem hb = (ProgramItem)ha;if (hb.typeId == 1) {TourListener tcc = new TourListener(this, hb, position, 8);ExpoTourDialogFragment expoTourDialogFragment = new ExpoTourDialogFragment();expoTourDialogFragment.tour = tcc;expoTourDialogFragment.show(((FragmentActivity)refreshFavoriteProgramsFragment.context).getSupportFragmentManager(), "ExpoTourDialog");} else {DialogDelegate tcc = new DialogDelegate(this, position, 8);ExpoProgramDetailsFragment expoProgramDetailsFragment = ExpoProgramDetailsFragment.newInstance(tcc);FragmentActivity a = refreshFavoriteProgramsFragment.getActivity();if (a instanceof MainActivity) {((MainActivity)a).openFragment(expoProgramDetailsFragment);}}}}
    } } }

    /**
     * Both branches return primary as the item.
     */
    @Override public ProgramItem getItem() { switch (kind) { case 18 -> { return (ProgramItem)primary; } default -> {return (ProgramItem)primary;} } }

    /**
     * Adds or removes the current expo id in the item's in-memory favourites set, then mirrors the
     * change in FavPrograms. It replaces a row on favourite and deletes the row matching expo_id
     * and expo_program_id otherwise. Kind 18 gets the database and expo from MainActivity, and
     * other kinds get them from the matchmaking fragment.
     */
    @Override public void setFavorite(boolean favorite) { switch (kind) { case 18 -> { MainActivity activity = (MainActivity)secondary; SQLiteDatabase db = activity.dbHelper.database; AppSettings2.getInstance(activity).getLanguage2(); ProgramItem item = (ProgramItem)primary; Long expoId = activity.expo.expoId; HashSet favorites = item.favoriteExpositionIds; if (favorite) favorites.add(expoId); else favorites.remove(expoId); EventConfig config = activity.expo; if (favorite) { long e1 = config.expoId, e2 = item.id; ContentValues val = new ContentValues(); if (-1L > 0L) val.put("_id", Long.valueOf(-1L)); val.put("id", Long.valueOf(-1L)); val.put("expo_id", Long.valueOf(e1)); val.put("trash", LayoutInflaterHelper.putAndReturn(e2, val, "expo_program_id", 0)); db.replace("FavPrograms", null, val); } else db.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", new String[]{String.valueOf(config.expoId), String.valueOf(item.id)});} default -> {ActionDispatcher ad = (ActionDispatcher)secondary; MatchmakingFragment mm = (MatchmakingFragment)ad.target; SQLiteDatabase db = mm.dbHelper.database; AppSettings2.getInstance(mm.context).getLanguage2(); ProgramItem item = (ProgramItem)primary; MatchmakingFragment owner = (MatchmakingFragment)ad.target; Long expoId = owner.exposition.expoId; HashSet favorites = item.favoriteExpositionIds; if (favorite) favorites.add(expoId); else favorites.remove(expoId); if (favorite) { long e1 = owner.exposition.expoId, e2 = item.id; ContentValues val = new ContentValues(); if (-1L > 0L) val.put("_id", Long.valueOf(-1L)); val.put("id", Long.valueOf(-1L)); val.put("expo_id", Long.valueOf(e1)); val.put("trash", LayoutInflaterHelper.putAndReturn(e2, val, "expo_program_id", 0)); db.replace("FavPrograms", null, val); } else db.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", new String[]{String.valueOf(owner.exposition.expoId), String.valueOf(item.id)});} } }

    /**
     * Kind 12 collapses an expanded search and retries later through a posted runnable. A tour
     * item asks for confirmation in a dialog worded by expanded. Any other item updates favourites
     * in memory and in FavPrograms, posts a refresh for the position, starts the upload service
     * and updates the calendar reminder.
     */
    @Override public void setItemExpanded(int position, boolean expanded) {
        switch (kind) {
            case 12 -> {
                Integer trash = 0;
                Long companyRowId = 0L;
                ExpoProgramItemsFragment fr = (ExpoProgramItemsFragment)this.secondary;
                if (((MainActivity) fr.getActivity()).searchMenuItem.isActionViewExpanded()) {
                    ((MainActivity) fr.getActivity()).searchMenuItem.collapseActionView();
                    fr.recyclerView.post(new PositionRunnable(this, position, 0));
                } else {
                    Object ha = fr.adapter.items.get(position);
                    if (ha instanceof ProgramItem) {
                        ProgramItem hb = (ProgramItem)ha;
                        int type = hb.typeId;
                        if (type == 1) {
                            TourListener tcc = new TourListener(this, hb, position, 5);
                            DialogDelegate builder = new DialogDelegate(fr.context);
                            AlertDialog.Builder params = (AlertDialog.Builder) builder.target;
                            if (expanded) params.setMessage(fr.context.getResources().getString(R.string.expo_tour_dialog_config));
                            else params.setMessage(fr.context.getResources().getString(R.string.expo_tour_dialog_cancel));
                            builder.setNegativeButton(R.string.survey_back_button, new ListenerImpl(this, position, 0));
                            builder.setPositiveButton(R.string.yes, new ListenerImpl2(this, hb, expanded, tcc, 0));
                            fr.progressDialog = builder.show();
                        } else {
                            // Only when a type 3 item is being added is its company written to
                            // FavCompanies. Removing the favourite leaves that row alone.
                            if (type == 3 && expanded) {
                                Company company = hb.company;
                                if (company != null) {
                                    SQLiteDatabase db = fr.databaseProvider.database;
                                    AppSettings2.getInstance(fr.context).getLanguage2();
                                    long expoId = fr.programRepository.expoId, companyId = company.id;
                                    ContentValues contentValues = new ContentValues();
                                    if (0L > 0L) {contentValues.put("_id", companyRowId);}
                                    contentValues.put("id", companyRowId);
                                    contentValues.put("expo_id", Long.valueOf(expoId));
                                    contentValues.put("company_id", Long.valueOf(companyId));
                                    contentValues.put("trash", trash);
                                    // replace inserts the row, or replaces an existing row it
                                    // conflicts with under the table's constraints.
                                    db.replace("FavCompanies", null, contentValues);
                                }
                            }
                            Long m0 = fr.programRepository.expoId;
                            HashSet favoriteProgramsEventList = hb.favoriteExpositionIds;
                            if (expanded) {
                                favoriteProgramsEventList.add(m0);
                            } else {
                                favoriteProgramsEventList.remove(m0);
                            }
                            SQLiteDatabase db = fr.databaseProvider.database;
                            AppSettings2.getInstance(fr.context).getLanguage2();
                            EventConfig event = fr.programRepository;
                            if (expanded) {
                                long e1 = event.expoId, e2 = hb.id;
                                ContentValues contentValues = new ContentValues();
                                if (-1L > 0L) {
                                    contentValues.put("_id", Long.valueOf(-1L));
                                }
                                contentValues.put("id", Long.valueOf(-1L));
                                contentValues.put("expo_id", Long.valueOf(e1));
                                contentValues.put("expo_program_id", Long.valueOf(e2));
                                contentValues.put("trash", trash);
                                db.replace("FavPrograms", null, contentValues);
                            } else {
                                String[] whereArgs = new String[]{String.valueOf(event.expoId), String.valueOf(hb.id)};
                                db.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", whereArgs);
                            }
                            // The posted refresh runs after this handler returns, so the list
                            // redraws with the favourite already stored.
                            fr.recyclerView.post(new PositionRunnable(this, position, 1));
                            // A failure to start the upload service is printed, and the reminder
                            // update below still runs.
                            try { fr.context.startService(new Intent(fr.context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA")); } catch (Exception e) {e.printStackTrace();}
                            ExpoProgramItemsFragment.updateCalendarReminder(fr.context, (ExpositionDao)this.primary, hb, expanded, true);
                        }
                    }
                }
            }
            // The ProgramsScreen path takes the expo id from the screen's speaker. A non-tour item
            // follows the same favourite, upload and reminder steps as kind 12.
            default -> {
                ProgramsScreen refreshFavoriteProgramsFragment = (ProgramsScreen)this.secondary;
                Object itemObject = refreshFavoriteProgramsFragment.listAdapter.items.get(position);
                if (itemObject instanceof ProgramItem) {
                    ProgramItem programItem = (ProgramItem)itemObject;
                    if (programItem.typeId == 1) {
                        Context context = refreshFavoriteProgramsFragment.context;
                        int dialogTheme = resolveDialogTheme(context, 0);
                        Context themedContext = new ContextThemeWrapper(context, resolveDialogTheme(context, dialogTheme));
                        LayoutInflater inflater = (LayoutInflater) themedContext.getSystemService("layout_inflater");
                        Context screenContext = refreshFavoriteProgramsFragment.context;
                        if (expanded)
                            screenContext.getResources().getString(R.string.expo_tour_dialog_config);
                        else
                            screenContext.getResources().getString(R.string.expo_tour_dialog_cancel);
                        themedContext.getText(R.string.survey_back_button);
                        themedContext.getText(R.string.yes);
                    } else {
                        // The speaker's expositionId is widened to long, so it matches the Long
                        // ids stored in the favourites set.
                        Long m0 = (long)refreshFavoriteProgramsFragment.speaker.expositionId;
                        HashSet favoriteProgramsEventList = programItem.favoriteExpositionIds;
                        if (expanded) {
                            favoriteProgramsEventList.add(m0);
                        } else {
                            favoriteProgramsEventList.remove(m0);
                        }
                        SQLiteDatabase db = (SQLiteDatabase)refreshFavoriteProgramsFragment.fragmentHost.database;
                        AppSettings2.getInstance(refreshFavoriteProgramsFragment.context).getLanguage2();
                        Speaker event = refreshFavoriteProgramsFragment.speaker;
                        if (expanded) {
                            long e1 = event.expositionId;
                            long e2 = programItem.id;
                            ContentValues contentValues = new ContentValues();
                            if (-1L > 0L) {
                                contentValues.put("_id", Long.valueOf(-1L));
                            }
                            contentValues.put("id", Long.valueOf(-1L));
                            contentValues.put("expo_id", Long.valueOf(e1));
                            contentValues.put("trash", LayoutInflaterHelper.putAndReturn(e2, contentValues, "expo_program_id", 0));
                            db.replace("FavPrograms", null, contentValues);
                        } else {
                            long e1 = event.expositionId;
                            String[] whereArgs = new String[]{String.valueOf(e1), String.valueOf(programItem.id)};
                            db.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", whereArgs);
                        }

                        try {
                            refreshFavoriteProgramsFragment.context.startService(
                                new Intent(refreshFavoriteProgramsFragment.context, ServiceDranomexApi.class)
                                .putExtra("COMMAND_NAME", "UPLOAD_DATA")
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ExpoProgramItemsFragment.updateCalendarReminder(refreshFavoriteProgramsFragment.context, (ExpositionDao)this.primary, programItem, expanded, true);
                    }
                }
            }
        }
    }

    /**
     * The dialog theme for resid: resid itself when it names a resource, otherwise the theme's
     * alertDialogTheme.
     */
    private static int resolveDialogTheme(Context context, int resid) {
        // Android resource ids have a non-zero top byte, so any id there is used as given. A resid
        // of 0 falls through to the theme's alertDialogTheme attribute.
        if (((resid >>> 24) & 0x000000ff) >= 0x00000001) {
            return resid;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    public String toString() {
        // The text depends on kind, and kinds without a case use Object's default form.
        switch (this.kind) {
            case 4 -> {
                String s = "";
                try {
                    // Builds the black matrix if it is not cached yet, which also stores it in
                    // secondary. On NotFoundException the empty string is returned.
                    s = getBlackMatrix().toString();
                } catch (NotFoundException e) {
                    // no matrix could be built: empty text
                }
                return s;
            }
            case 21 -> {
                // Prints terms from the highest degree down and skips zero coefficients. A
                // coefficient of 1 is omitted except on the constant term. {1,0,5} prints "x^2 +
                // 5", and {2,1} prints "2x + 1".
                StringBuilder builder = new StringBuilder(getDegree() * 8);
                for (int degree = getDegree(); degree >= 0; degree--) {
                    int coefficient = getCoefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            builder.append(" - ");
                            coefficient = -coefficient;
                        } else if (builder.length() > 0) {
                            builder.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            builder.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                builder.append('x');
                            } else {
                                builder.append("x^");
                                builder.append(degree);
                            }
                        }
                    }
                }
                return builder.toString();
            }
            // Prints the class name of secondary followed by the collected pairs, as in "Name{a=1,
            // b=2}".
            case 22 -> {
                StringBuilder builder = new StringBuilder(100);
                builder.append(secondary.getClass().getSimpleName());
                builder.append('{');
                ArrayList entries = (ArrayList) this.primary;
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) entries.get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            // Lists the nine values followed by the state's own string. A null state gives "[ ]
            // null".
            case 23 -> {
                TransformState state = (TransformState) this.primary;
                String s = "[ ";
                if (state != null) {
                    for (int i = 0; i < 9; i++) {
                        s = LayoutInflaterHelper.newBuilder(s).append(((TransformState) this.primary).values[i]).append(" ").toString();
                    }
                }
                return s + "] " + (TransformState) this.primary;
            }
            default -> {
                return super.toString();
            }
        }
    }
}
