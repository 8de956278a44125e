package unnamed;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuProvider;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.dranomex.leader.eventreg.CompanyDetailsActivity;
import com.dranomex.leader.eventreg.DranomexApplication;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MatchMakingActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawApiAnswer;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.internal.ViewUtils;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class WrapperHolder implements MenuBuilder.Callback, AssetUriLoader.AssetFetcherFactory, ModelLoaderFactory, LoaderCallbacks,
		ViewUtils.OnApplyWindowInsetsListener, ItemListener, StateListener, TypefaceCallback, ObserverCallback, ContentInfoSource,
		ScrollListener, NetworkListener, ContactActionListener, ImageLoader, ListController, CursorSource, Controller,
		ActionListener, FactoryPools.Factory, PreviewCallback {

	public final int type;
	public Object value;
	public WrapperHolder(int type) {
		this.type = type;
		switch (type) {
		case 1:
			this.value = new ConcurrentHashMap();
			break;
		case 16:
			this.value = new DataUrlLoader.StreamFactory();
			break;
		case 17:
			this.value = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
			break;
		case 21:
			this.value = new ArrayDeque();
			break;
		case 23:
			this.value = Constants.EMPTY;
			break;
		default:
			this.value = new HashSet();
			break;
		}
	}
	
	public WrapperHolder(int type, boolean b) {
		this.type = type;
	}

	public WrapperHolder(Context context, Uri uri) {
		this.type = 27;
		this.value = context.getContentResolver().
						acquireUnstableContentProviderClient(uri);
	}
	
	public WrapperHolder(ContentInfo contentInfo) {
		this.type = 13;
		contentInfo.getClass();
		this.value = contentInfo;
	}
	
	public WrapperHolder(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public WrapperHolder(int maxAttempts, int multiplierNumerator, int multiplierDenominator,
						  int delayMillis, boolean reuseOlderScheme, boolean shouldRetryOnError,
						  ConsensusValue consensus) {
		this.type = 12;
		Scheduler schedulerFactory = Scheduler.INSTANCE;
		Clock clockFactory = Clock.INSTANCE;
		TimeUnit timeUnit = TimeUnit.MINUTES;

		timeUnit.getClass();
		schedulerFactory.getClass();

		FibonacciBackoff backoffPolicy = new FibonacciBackoff(schedulerFactory, maxAttempts, multiplierNumerator, multiplierDenominator,
						delayMillis, reuseOlderScheme, shouldRetryOnError, consensus);

		this.value = new ExecutorQueue(schedulerFactory,
										timeUnit,
										clockFactory,
										backoffPolicy
										);
	}
	
	/**
	 * Clears the report directory when the stored SDK version differs from the current one.
	 * @param holder Not used
	 * @param context The application context
	 */
	public static void resetCacheIfOutdated(WrapperHolder holder, DranomexApplication context)
	{
		File dir = new File(CrashFiles.getCrashDirectory(context));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		final String PREFS_NAME = "ru.softerium.preferences";
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		final String SDK_VER = "sdk_ver";
		int sdk = preferences.contains(SDK_VER) ? preferences.getInt(SDK_VER, 3) : 0;
		if (3 != sdk)
		{
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(SDK_VER, 3);
			editor.apply();
		}
	}
	
	/**
	 * Sends the stored crash reports to the server, if any exist, and deletes them afterwards.
	 * @param holder The holder whose value is the application
	 * @throws IOException In case of a problem or the connection is aborted
	 */
	public static void sendCrashReport(WrapperHolder holder) throws IOException 
	{
		final DranomexApplication context = (DranomexApplication) holder.value;
		final File dir = new File(CrashFiles.getCrashDirectory(context));
		File[] files = dir.listFiles();
		if (null == files || 0 == files.length) {
			return;
		}
		
		ByteArrayOutputStream allFiles = null;
		try {
			allFiles = new ByteArrayOutputStream(100 * 1024);
			CrashReportUtils.writeReportHeader(context, allFiles);
			Math.min(files.length, 128);
			for (File file : files) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					byte[] buffer = new byte[(int) file.length()];
					//noinspection ResultOfMethodCallIgnored
					fis.read(buffer);
					allFiles.write(buffer);
				} finally {
					if (null != fis) {
						fis.close();
					}
				}
			}
		} finally {
			if (null != allFiles) {
				allFiles.close();
			}
		}
		
		byte[] bytes = allFiles.toByteArray();
		final String url = AppSettings2.fixedHostUrl("https://api.reports.example");
		Log.d("CrashReport", "Send report to host " + url);
		
		OutputStream os = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.connect();
			
			os = connection.getOutputStream();
			byte[] arg = ("method=add_message" +
							"&lgn=mobile_app" +
							"&pswd=YOUR_PASSWORD" +
							"&api=2" +
							"&app=eventreg" +
							"&msg=").getBytes(StandardCharsets.UTF_8);
			if (null != arg) {
				os.write(arg);
			}
			
			os.write(URLEncoder.encode(new String(bytes, StandardCharsets.UTF_8), "UTF-8").getBytes(StandardCharsets.UTF_8));
			os.flush();
			
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP Response code not is 200 OK.");
			}
		} finally {
			if (null != os) {
				os.close();
			}
			if (null != connection) {
				connection.disconnect();
			}
		}
		
		for (File file : files) {
			//noinspection ResultOfMethodCallIgnored
			file.delete();
		}
	}

	@Override
	public ModelLoader build(MultiModelLoaderFactory container) {

		switch (type) {
		case 5:
			return new AssetUriLoader((AssetManager) value, this);
		default:
			return ((DataUrlLoader.StreamFactory) value).build(container);
		}
	}

	@Override
	public void teardown() {
		// nothing to release
	}

	@Override
	public void onListChanged(List list) {
		// not needed in this callback
	}

	/**
	 * Return single instance of class.
	 * @return Single instance of the object
	 */
	public static WrapperHolder getInstance()
	{
		if (null == WrapperHolder.singleton)
		{
			synchronized (lock)
			{
				if (null == WrapperHolder.singleton) {
					WrapperHolder.singleton = new WrapperHolder(1);
				}
			}
		}
		WrapperHolder instance = WrapperHolder.singleton;
		com.google.android.gms.common.internal.Preconditions.checkNotNull(instance);
		return instance;
	}
	
	public static volatile WrapperHolder sharedInstance;

	public static volatile WrapperHolder singleton;

	public static final Object 	lock	= new Object();
	public static final String[] 	upperTable = { 
		"CTRL_PS", " ", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", 
		"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "CTRL_LL", "CTRL_ML", "CTRL_DL", "CTRL_BS" };
	public static final String[] 	lowerTable = { 
		"CTRL_PS", " ", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", 
		"q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "CTRL_US", "CTRL_ML", "CTRL_DL", "CTRL_BS" };
	public static final String[] 	symbolTable = { 
		"CTRL_PS", " ", "\u0001", "\u0002", "\u0003", "\u0004", "\u0005", "\u0006", "\u0007", "\b", "\t", 
		"\n", "\u000b", "\f", "\r", "\u001b", "\u001c", "\u001d", "\u001e", "\u001f", "@", "\\", "^", 
		"_", "`", "|", "~", "\u007f", "CTRL_LL", "CTRL_UL", "CTRL_PL", "CTRL_BS" };
	public static final String[] 	punctuationTable = { "", "\r", "\r\n", ". ", ", ", ": ", "!", "\"", "#", "$", "%", "&", "'", "(", 
		")", "*", "+", ",", "-", ".", "/", ":", ";", "<", "=", ">", "?", "[", "]", "{", "}", "CTRL_UL" };
	public static final String[] 	digitTable = { 
		"CTRL_PS", " ", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ",", ".", "CTRL_UL", "CTRL_US" };
	
	/**
	 * Reads bitsToRead bits starting at startIndex as a big-endian integer.
	 */
	public static int readBits(boolean[] rawbits, int startIndex, int bitsToRead)
	{
		int result = 0;
		for (int i = startIndex; i < startIndex + bitsToRead; i++)
		{
			result <<= 1;
			if (rawbits[i]) {
				result |= 0x01;
			}
		}
		return result;
	}

	/**
	 * Corrects the codewords in place. With a non-zero mode only every second codeword,
	 * selected by the mode, takes part in the correction.
	 * @throws ChecksumException if the correction fails
	 */
	public void correctErrors(byte[] codewordBytes, int start, int dataCodewords,
							   int numECCodewords, int fieldPolyMode) throws ChecksumException {
		int codewords = dataCodewords + numECCodewords;
		int divisor;
		if (fieldPolyMode == 0) {
			divisor = 1;
		} else {
			divisor = 2;
		}
		int[] received = new int[codewords / divisor];

		for (int i = 0; i < codewords; i++) {
			if (fieldPolyMode == 0 || i % 2 == fieldPolyMode - 1) {
				received[i / divisor] = 0xFF & codewordBytes[start + i];
			}
		}

		try {
			((ReedSolomonDecoder)value).decode(received, numECCodewords / divisor);
		} catch (ReedSolomonException ignored) {
			throw ChecksumException.getChecksumInstance();
		}

		for (int i = 0; i < dataCodewords; i++) {
			if (fieldPolyMode == 0 || i % 2 == fieldPolyMode - 1) {
				codewordBytes[start + i] = (byte) received[i / divisor];
			}
		}
	}

	public DecoderResult decodeDetector(AztecDetectorResult detectorResult) {
		try {
			this.value = detectorResult;
			BitMatrix bits = detectorResult.getBits();
			boolean compact = detectorResult.isCompact();
			int nbLayers = detectorResult.getNbLayers();
			int baseMatrixSize = compact ? 11 + (nbLayers << 2) : 14 + (nbLayers << 2); // not including alignment lines
			int[] alignmentMap = new int[baseMatrixSize];
			if (compact) {
				for (int i = 0; i < alignmentMap.length; i++) {
					alignmentMap[i] = i;
				}
			} else {
				int matrixSize = baseMatrixSize + 1 + 2 * ((baseMatrixSize / 2 - 1) / 15);
				int origCenter = baseMatrixSize / 2;
				int center = matrixSize / 2;
				for (int i = 0; i < origCenter; i++) {
					int newOffset = i + i / 15;
					alignmentMap[origCenter - i - 1] = center - newOffset - 1;
					alignmentMap[origCenter + i] = center + newOffset + 1;
				}
			}
			boolean[] rawbits;
			{
				rawbits = new boolean[totalBitsInLayer(nbLayers, compact)];
				for (int i = 0, rowOffset = 0; i < nbLayers; i++) {
					int rowSize = (nbLayers - i << 2) + (compact ? 9 : 12);
					// Top left to right
					int p = 0;
					for (int j = 0; j < rowSize; j++) {
						for (int k = 0; k < 2; k++) {
							if (bits.get(alignmentMap[i * 2 + k], alignmentMap[i * 2 + j])) {
								rawbits[rowOffset + p] = true;
							}
							p++;
						}
					}
					// Right top to bottom
					for (int j = 0; j < rowSize; j++) {
						for (int k = 0; k < 2; k++) {
							if (bits.get(alignmentMap[i * 2 + j], alignmentMap[baseMatrixSize - 1 - i * 2 - k])) {
								rawbits[rowOffset + p] = true;
							}
							p++;
						}
					}
					// Bottom right to left
					for (int j = 0; j < rowSize; j++) {
						for (int k = 0; k < 2; k++) {
							if (bits.get(alignmentMap[baseMatrixSize - 1 - i * 2 - k],
											alignmentMap[baseMatrixSize - 1 - i * 2 - j])) {
								rawbits[rowOffset + p] = true;
							}
							p++;
						}
					}
					// Left bottom to top
					for (int j = 0; j < rowSize; j++) {
						for (int k = 0; k < 2; k++) {
							if (bits.get(alignmentMap[baseMatrixSize - 1 - i * 2 - j], alignmentMap[i * 2 + k])) {
								rawbits[rowOffset + p] = true;
							}
							p++;
						}
					}
					rowOffset += rowSize << 3;
				}
			}
			return decode(rawbits, nbLayers);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private static int totalBitsInLayer(int layers, boolean compact) {
		return ((compact ? 88 : 112) + (layers << 4)) * layers;
	}

	private DecoderResult decode(boolean[] rawbits, int layers) throws FormatException {
		boolean[] correctedBits;
		int codewordSize;
		GenericGF ec;
		if (layers <= 2) {
			codewordSize = 6;
			ec = GenericGF.AZTEC_DATA_6;
		} else if (layers <= 8) {
			codewordSize = 8;
			ec = GenericGF.AZTEC_DATA_8;
		} else if (layers <= 22) {
			codewordSize = 10;
			ec = GenericGF.AZTEC_DATA_10;
		} else {
			codewordSize = 12;
			ec = GenericGF.AZTEC_DATA_12;
		}

		int numDataCodewords = ((AztecDetectorResult)this.value).getNbDatablocks();
		int numCodewords = rawbits.length / codewordSize;
		if (numCodewords < numDataCodewords) {
			throw FormatException.getFormatInstance();
		}
		int offset = rawbits.length % codewordSize;

		int[] dataWords = new int[numCodewords];
		for (int i = 0; i < numCodewords; i++, offset += codewordSize) {
			dataWords[i] = readBits(rawbits, offset, codewordSize);
		}

		try {
			ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(ec);
			rsDecoder.decode(dataWords, numCodewords - numDataCodewords);
		} catch (ReedSolomonException e) {
			throw FormatException.getFormatInstance(e);
		}

		// Now perform the unstuffing operation.
		// First, count how many bits are going to be thrown out as stuffing
		int mask = (1 << codewordSize) - 1;
		int stuffedBits = 0;
		for (int i = 0; i < numDataCodewords; i++) {
			int dataWord = dataWords[i];
			if (dataWord == 0 || dataWord == mask) {
				throw FormatException.getFormatInstance();
			} else if (dataWord == 1 || dataWord == mask - 1) {
				stuffedBits++;
			}
		}
		// Now, actually unpack the bits and remove the stuffing
		correctedBits = new boolean[numDataCodewords * codewordSize - stuffedBits];
		int index = 0;
		for (int i = 0; i < numDataCodewords; i++) {
			int dataWord = dataWords[i];
			if (dataWord == 1 || dataWord == mask - 1) {
				// next codewordSize-1 bits are all zeros or all ones
				Arrays.fill(correctedBits, index, index + codewordSize - 1, dataWord > 1);
				index += codewordSize - 1;
			} else {
				for (int bit = codewordSize - 1; bit >= 0; --bit) {
					correctedBits[index++] = (dataWord & (1 << bit)) != 0;
				}
			}
		}

		// Convert to bytes
		int	pred = (correctedBits.length + 7) / 8;
		byte[] bytes = new byte[pred];
		int b = 0;
		int i = 0;
		while (b < correctedBits.length) {
			bytes[i++] = (byte) (b + 8 <= correctedBits.length
							? readBits(correctedBits, b, 8)
							: readBits(correctedBits, b, correctedBits.length - b) << (8 - (correctedBits.length - b)));
			b += 8;
		}

		// Convert data to a string
		StringBuilder result = new StringBuilder(20);
		int index2 = 0;
		int table = 1;
		int latchTable = 1;
		while (index2 < correctedBits.length) {
			if (table == 6 /*BINARY*/) {
				if (correctedBits.length  - index2 < 5) {
					break;
				}
				int code = readBits(correctedBits, index2, 5);
				index2 += 5;
				if (code == 0) {
					if (correctedBits.length  - index2 < 11) {
						break;
					}
					code = readBits(correctedBits, index2, 11) + 31;
					index2 += 11;
				}
				int count = 0;
				while (count < code) {
					if (correctedBits.length - index2 < 8) {
						index2 = correctedBits.length;
						break;
					}
					int letter = readBits(correctedBits, index2, 8);
					result.append((char) letter);
					index2 += 8;
					count++;
				}
				// Go back to whatever mode we had been in
				table = latchTable;
			} else {
				int size = table == 4 /*DIGIT*/ ? 4 : 5;
				if (correctedBits.length  - index2 < size) {
					break;
				}
				int code = readBits(correctedBits, index2, size);
				index2 += size;
				String str = getCharacter(table, code);
				if (str == null) {
					return null;
				}
				if (str.startsWith("CTRL_")) {
					// Table changes
					latchTable = TableIndex.toTableIndex(str.charAt(5));
					if (str.charAt(6) != 'L') {
						// A shift uses the new table for one character, then returns to the current one
						int previous = table;
						table = latchTable;
						latchTable = previous;
						continue;
					}
				} else {
					result.append(str);
				}
				// Go back to whatever mode we had been in
				table = latchTable;
			}
		}
		String resultString = result.toString();
		return new DecoderResult(bytes, resultString, null, null);
	}

	/**
	 * Gets the string character at the given index in the given mode.
	 *
	 * @param table Mode
	 * @param code  character code
	 * @return character string, or null for an unknown mode
	 */
	private static String getCharacter(int table, int code) {
		switch (table - 1) {
		case 0:
			return upperTable[code];
		case 1:
			return lowerTable[code];
		case 2:
			return symbolTable[code];
		case 3:
			return digitTable[code];
		case 4:
			return punctuationTable[code];
		default:
			Failures.illegalState("Bad table");
			return null;
		}
	}

	private static final class TableIndex {
		
		// Maps the letter after "CTRL_" to the table it selects
		private static int toTableIndex(char letter) {
			switch (letter) {
			case 'B':
				return 6;
			case 'D':
				return 4;
			case 'P':
				return 5;
			case 'L':
				return 2;
			case 'M':
				return 3;
			}
			return 1;
		}
	}

	public Set getEntries() {
		synchronized ((HashSet) value) {
			return Collections.unmodifiableSet((HashSet) value);
		}
	}

	public PooledItem acquire() {
		PooledItem item;
		synchronized ((ArrayDeque) value) {
			item = (PooledItem) ((ArrayDeque) value).poll();
		}
		return item == null ? new PooledItem() : item;
	}

	public void release(PooledItem item) {
		synchronized ((ArrayDeque) value) {
			if (((ArrayDeque) value).size() < 10) {
				((ArrayDeque) value).offer(item);
			}
		}
	}

	@Override
	public void scrollToPosition(int idx) {
		FragmentActivity a = ((FavoritesFragment) value).getActivity();
		if (a instanceof MainActivity) {
			((MainActivity) a).openMapForObjects(true,null,null, null);
		}
	}

	@Override public void postAnimation(AnimationTask task)
	{
		((Host) this.value).session.state.update();

		Request bridge = ((Host) this.value).pending;
		synchronized (bridge)
		{
			if (bridge.active) {
				bridge.reset();
			}
		}

		((Host) this.value).handler.post(new ExpositionTask(this, task, 7, false));	
	}

	@Override
	public void onPositionOffset(int position, float offset) {
		// not needed in this callback
	}

	@Override
	public Session getSession() {
		return ((ScanController) this.value).session;
	}

	@Override
	public void onTypefaceLoaded(Typeface font) {
		((CollapsingTextHelper) value).setCollapsedTypeface(font);
	}

	@Override
	public void selectItem(int idx) {
		FavoritesFragment a = (FavoritesFragment) this.value;
		a.exhibitorAdapter.groups.clear();

		Object obj = a.exhibitorAdapter.filteredItems.get(idx);
		if (obj instanceof PageSchemeInfo) {
			PageSchemeInfo ci = (PageSchemeInfo) obj;
			long cid = ci.getId();
			CompanyDetailsFragment dlg = CompanyDetailsFragment.newInstance(cid, ci.name,
								idx, a.exposition.expoId, -1L, new CompanyFavoriteListener(this, idx, cid, 3));
			dlg.show(a.getChildFragmentManager(), "companyInfoDialogFragment");
		}
	}

	/**
	 * Reads up to length bytes into data.
	 *
	 * @return the number of bytes read
	 * @throws EndOfStreamException if the stream ended before any byte was read
	 * @throws IOException if the underlying stream throws an IOException.
	 */
	@Override
	public int readFully(int length, byte[] data) throws IOException {
		int count = 0;
		int pos = 0;
		while (pos < length) {
			count = ((InputStream) this.value).read(data, pos, length - pos);
			if (count == -1) {
				break;
			}
			pos += count;
		}
		if (pos == 0 && count == -1) {
			throw new EndOfStreamException();
		}
		return pos;
	}

	@Override
	public ContentInfo getContentInfo() {
		return (ContentInfo) this.value;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return ((FavoritesFragment) value).recyclerView;
	}

	@Override
	public void setItemExpanded(int idx, boolean fav) {
		final FavoritesFragment f = (FavoritesFragment) value;
		Object itemObj = f.exhibitorAdapter.filteredItems.get(idx);
		if (!(itemObj instanceof PageSchemeInfo)) {
			return;
		}
		PageSchemeInfo item = (PageSchemeInfo) itemObj;
		Company ci = item.scheme;
		Long expoId = f.exposition.expoId;

		ci.getClass();
		Set<Long> favorites = ci.favoriteExpositionIds;
		if (fav) {
			favorites.add(expoId);
		} else {
			favorites.remove(expoId);
		}
		SQLiteDatabase db = f.databaseHelper.database;
		AppSettings a = AppSettings.getInstance(f.context);
		a.refresh();
		long expoId2 = f.exposition.expoId;
		long companyId = ci.id;
		if (fav) {
			ContentValues v = new ContentValues();

			Long pk = 0L;
			if (pk > 0) {
				v.put("_id", pk);
			}
			v.put("id", pk);
			v.put("expo_id", Long.valueOf(expoId2));
			v.put("trash", LayoutInflaterHelper.putAndReturn(companyId, v, "company_id", 0));

			db.replace("FavCompanies", null, v);
		} else {
			db.delete("FavCompanies", "expo_id = ? AND company_id = ?", new String[]{String.valueOf(expoId2), String.valueOf(companyId)});

			f.exhibitorAdapter.filteredItems.remove(idx);
		}

		f.recyclerView.post(new DispatchTask(10, this));

		// Trigger the data upload
		try {
			f.context.startService(new Intent(f.context, ServiceDranomexApi.class)
							.putExtra("COMMAND_NAME", "UPLOAD_DATA"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
		BottomBarInsets obj = (BottomBarInsets) this.value;

		if (obj.paddingBottomSystemWindowInsets) {
			obj.bottomInset = insets.getSystemWindowInsetBottom();
		}

		boolean leftInsetChanged = false;

		if (obj.paddingLeftSystemWindowInsets) {
			leftInsetChanged = obj.leftInset != insets.getSystemWindowInsetLeft();
			obj.leftInset = insets.getSystemWindowInsetLeft();
		}

		boolean rightInsetChanged = false;

		if (obj.paddingRightSystemWindowInsets) {
			rightInsetChanged = obj.rightInset != insets.getSystemWindowInsetRight();
			obj.rightInset = insets.getSystemWindowInsetRight();
		}

		if (leftInsetChanged || rightInsetChanged) {
			Animator existingAttach = obj.attachAnimator;
			if (existingAttach != null) {
				existingAttach.cancel();
			}

			Animator existingMode = obj.modeAnimator;
			if (existingMode != null) {
				existingMode.cancel();
			}

			obj.setCutoutStateAndTranslateFab();
			obj.setActionMenuViewPosition();
		}

		return insets;
	}

	@Override
	public int getSource2() {
		return ((ContentInfo) this.value).getSource();
	}

	@Override public boolean matches(Filter expoIds)
	{
		expoIds.getClass();
		return ((ScanController) value).matches(expoIds);
	}

	@Override
	public short readUnsignedByte() throws IOException {
		int read = ((InputStream) this.value).read();
		if (read == -1) {
			throw new EndOfStreamException();
		}
		return (short) read;
	}

	@Override
	public int readUnsignedShort() throws IOException {
		int high = readUnsignedByte() << 8;
		return readUnsignedByte() | high;
	}

	/**
	 * Skips and discards bytes. More or less (or none) might be skipped and discarded.
	 *
	 * This method will never throw {@code EOFException}.
	 * Instead, the stream reaching its end is understood as if the stream has been skipped.
	 *
	 * @param count bytes to skip
	 * @return actually skipped bytes
	 * @throws IOException if the underlying {@code InputStream} throws {@code IOException}
	 */
	@Override
	public long skip(long count) throws IOException {
		InputStream in = (InputStream) this.value;

		if (count < 0) {
			return 0;
		}

		long n = 0;
		while (n < count) {
			long m = in.skip(count - n);
			if (m <= 0) {
				if (in.read() == -1) {
					break;
				}
				m = 1;
			}
			n += m;
		}

		return n;
	}

	public boolean bindService(Context context, Intent intent, ServiceConnection mService, int i) {
		return this.bindTracked(context, context.getClass().getName(), intent, mService, i, null);
	}

	/**
	 * Binds the service and remembers the connection unless it is an untracked one.
	 * Binding to a service of a stopped package is refused.
	 */
	public boolean bindTracked(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, Executor executor) {
		ConcurrentHashMap connections = (ConcurrentHashMap) this.value;
		ComponentName component = intent.getComponent();
		if (component != null) {
			String packageName = component.getPackageName();
			"com.google.android.gms".equals(packageName);
			boolean stopped;
			try {
				stopped = (Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 0x200000) != 0;
			} catch (PackageManager.NameNotFoundException e) {
				stopped = false;
			}
			if (stopped) {
				Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
				return false;
			}
		}
		boolean bound;
		if (!(connection instanceof UntrackedConnection)) {
			ServiceConnection existing = (ServiceConnection) connections.putIfAbsent(connection, connection);
			if (existing != null && connection != existing) {
				Log.w("ConnectionTracker",
						String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName,
						intent.getAction()));
			}
			if (executor == null) {
				executor = null;
			}
			try {
				if (Build.VERSION.SDK_INT >= 29 && executor != null) {
					bound = context.bindService(intent, flags, executor, connection);
				} else {
					bound = context.bindService(intent, connection, flags);
				}
			} catch (Throwable e) {
				connections.remove(connection, connection);
				throw e;
			}
			if (!bound) {
				connections.remove(connection, connection);
				return false;
			}
		} else {
			if (executor == null) {
				executor = null;
			}
			bound = Build.VERSION.SDK_INT >= 29 && executor != null
					? context.bindService(intent, flags, executor, connection) : context.bindService(intent, connection, flags);
		}
		return bound;
	}

	/**
	 * Unbinds the connection and forgets it if it was tracked.
	 *
	 * @param context The context used to unbind.
	 * @param connection The ServiceConnection to unbind.
	 */
	public void unbindService(Context context, ServiceConnection connection) {
		ConcurrentHashMap connections = (ConcurrentHashMap) this.value;
		if (!(connection instanceof UntrackedConnection) && connections.containsKey(connection)) {
			try {
				ServiceConnection tracked = (ServiceConnection) connections.get(connection);
				try {
					context.unbindService(tracked);
				} catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
					// the service is not bound any more
				}
			} finally {
				connections.remove(connection);
			}
			return;
		}
		try {
			context.unbindService(connection);
		} catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
			// the service is not bound any more
		}
	}

	@Override
	public void sendCommand(String cmd) {
		try {
			((ServiceHost) value).client.send(cmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setCompany(PersonInfo contact) {
		CompanyDetailsActivity a = (CompanyDetailsActivity) this.value;
		a.pendingContact = contact;
		if (a.ensureContactsPermission(a)) {
			a.saveContact(contact);
		}
	}

	@Override
	public void setLoading(boolean loading) {
		((FavoritesFragment) value).refreshProgramList();
	}

	@Override
	public void openMatchMaking(PersonInfo parseResult) {
		CompanyDetailsActivity a = (CompanyDetailsActivity) this.value;
		if (a.appSettings.isDemoMode()) {
			a.showGuestRestriction();
			a.checkBox.setChecked(false);
		} else {
			Intent intent = new Intent(a, MatchMakingActivity.class);
			intent.putExtra("expositionId", a.eventConfig.expoId);
			intent.putExtra("visitorId", a.appSettings.userId);
			intent.putExtra("staffId", parseResult.userId);
			intent.putExtra("staffName", parseResult.getFullName());
			a.startActivity(intent);
		}
	}

	@Override
	public void onProgress(int progress) {
		// not needed in this callback
	}

	@Override
	public boolean onMenuItemSelected(MenuBuilder itemImpl, MenuItem menuItem) {
		MenuViewCallbacks v = (MenuViewCallbacks) this.value;
		ActionMenuView.OnMenuItemClickListener cb = v.itemClickListener;
		if (cb != null) {
			ToolbarHolder toolbar = (ToolbarHolder) cb;
			Iterator iterator = toolbar.menuProviders.iterator();
			boolean handled;

			while (true) {
				if (iterator.hasNext()) {
					MenuProvider item = (MenuProvider) iterator.next();
					if (item.onMenuItemSelected(menuItem)) {
						handled = true;
						break;
					}
					continue;
				}

				Toolbar.OnMenuItemClickListener adapter = toolbar.menuItemClickListener;
				handled = adapter != null ? ((ToolbarMenuBridge) adapter).windowCallback.onMenuItemSelected(0, menuItem) : false;
				break;
			}

			if (handled) {
				return true;
			}
		}

		return false;
	}

	@Override
	public Cursor query(Uri photoUri, String[] projection, String[] strings) {
		ContentProviderClient client = ((ContentProviderClient) value);
		if (client == null) {
			return null;
		}
		try {
			return client.query(photoUri, projection, "query = ?",
							strings, null, null);
		} catch (RemoteException e) {
			Log.w("FontsProvider", "Unable to query the content provider", e);
		}
		return null;
	}

	@Override
	public void setSelectedPosition(int position) {
		// not needed in this callback
	}

	@Override
	public void showProgress() {
		ExpoTourDialogFragment d = (ExpoTourDialogFragment) this.value;
		d.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRegistrationResult(boolean confirmed, RawApiAnswer answer, int errorCode) {
		ExpoTourDialogFragment d = (ExpoTourDialogFragment) this.value;

		try {
			d.progressBar.setVisibility(View.GONE);
			if (!confirmed) {
				if (answer == null) {
					String msg = d.context.getResources().getString(R.string.error_no_inet_connection);
					Toast.makeText(d.context, msg, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(d.context, answer.MESSAGE, Toast.LENGTH_LONG).show();
				}
				return;
			}

			String msg = "";
			Context ctx = d.context;
			if (1 == errorCode) {
				msg = ctx.getResources().getString(R.string.expo_tour_dialog_confirmed);
			} else {
				msg = ctx.getResources().getString(R.string.expo_tour_dialog_canceled);
			}

			Toast.makeText(d.context, msg, Toast.LENGTH_LONG).show();
			d.dismiss();
			d.tour.setFavorite(1 == errorCode);
			d.tour.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMenuModeChange(MenuBuilder itemImpl) {
		MenuBuilder.Callback presenter = ((MenuViewCallbacks) this.value).menuCallback;
		if (presenter != null) {
			presenter.onMenuModeChange(itemImpl);
		}
	}

	@Override
	public void onPreview(SourceData result) {
		ScanHandler sh = (ScanHandler) this.value;
		synchronized (sh.lock) {
			if (sh.running) {
				sh.handler.obtainMessage(R.id.zxing_decode, result).sendToTarget();
			}
		}
	}

	@Override
	public void onPreviewError(Exception e) {
		ScanHandler sh = (ScanHandler) this.value;
		synchronized (sh.lock) {
			if (sh.running) {
				sh.handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
			}
		}
	}

	@Override
	public boolean handle(Request vendorId) {
		return ((ScanController) this.value).handle(vendorId);
	}

	@Override
	public State getState() {
		return ((ScanController) value).getState();
	}

	@Override
	public int getFlags2() {
		return ((ContentInfo) this.value).getFlags();
	}

	@Override
	public Policy getPolicy() {
		return ((ScanController) value).policy;
	}

	@Override
	public ClipData getClip2() {

		return ((ContentInfo)this.value).getClip();
	}

	@Override public RecyclerAdapterSection buildAdapter(ArrayList sessions) {
		return null;
	}

	@Override
	public void close() {
		final ContentProviderClient briefcase = (ContentProviderClient) this.value;
		if(briefcase != null) {
			briefcase.release();
		}
	}

	@Override public Object create()
	{
		EngineJobFactory obj = (EngineJobFactory) value;

		return new Bundler(obj.firstProvider, obj.secondProvider,
						obj.thirdProvider, obj.fourthProvider,
						obj.firstFactory, obj.secondFactory,
						obj.configSource);
	}

	@Override
	public boolean isReady() {
		return ((ScanController) this.value).tracker.isReady();
	}

	@Override
	public String toString() {
		switch (type) {
		case 13:
			return "ContentInfoCompat{" + ((ContentInfo) value) + "}";
		}
		return super.toString();
	}

	@Override public DataFetcher buildFetcher(AssetManager am, String path) {
		return new StreamAssetPathFetcher(am, path);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
