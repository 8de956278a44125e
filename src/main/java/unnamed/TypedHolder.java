/*
 * Bundles several unrelated small roles into one class, where the int kind picks the role and
 * three untyped slots carry that role's collaborators. Roles here include reading styled
 * attributes from a TypedArray, posting lifecycle events on a Handler, logging transport events,
 * and handling measurement upload responses. Others are rate-limited telemetry logging, favoriting
 * a program in SQLite, and providing JobInfoScheduler or TransportRuntime instances. Methods do
 * not check kind before casting the slots, so each method must only be called on a holder built
 * for its role, or a ClassCastException follows.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dranomex.leader.eventreg.VacancyDetailsActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLogging;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.encoders.EncodingException;

import javax.inject.Provider;

public final class TypedHolder implements Provider, ProgramItemHolder, UpdateListener, ErrorHandler, UploadResultCallback
{
	// Selects which of the roles below this holder plays; the three slots are interpreted per kind.
	public final int kind;
	public Object primary;
	public Object secondary;
	public Object tertiary;

	public static TypedHolder sharedUploader;
	public static TypedHolder sharedCompat;
	/**
	 * Encoder that logEvent uses for every event payload. It must be set before logEvent runs,
	 * since a null value fails the getClass check there.
	 */
	public static TypedHolder sharedEncoder;

	public TypedHolder(int kind) {
		this.kind = kind;
		// Kind 9 starts with two empty snapshots and an empty list; every other kind passed here
		// keeps all three slots null.
		switch (kind) {
			case 9:
				this.primary = new EventSnapshot("", 0L, null);
				this.secondary = new EventSnapshot("", 0L, null);
				this.tertiary = new ArrayList<>();
				return;
			default:
				return;
		}
	}

	/**
	 * Rotates the arguments: first lands in tertiary, second in primary, and third in secondary.
	 * The boolean only selects this overload.
	 */
	public TypedHolder(Object first, Object second, Object third, int kind, boolean reordered) {
		this.kind = kind;
		this.primary = second;
		this.secondary = third;
		this.tertiary = first;
	}

	public TypedHolder(Object first, Object second, Object third, int kind) {
		this.kind = kind;
		this.primary = first;
		this.secondary = second;
		this.tertiary = third;
	}

	public TypedHolder(Context context, MeasurementService service) {
		this.kind = 12;
		// -1 marks that no telemetry log time is recorded yet, which logRateLimited treats as
		// permission to log.
		this.tertiary = new AtomicLong(-1L);
		this.secondary = TelemetryLogging.getClient(context, TelemetryLoggingOptions.builder().setApi("measurement:api").build());
		this.primary = service;
	}

	public TypedHolder(EventSnapshot snapshot) {
		super();
		this.kind = 9;
		this.primary = snapshot;
		// secondary receives snapshot.clone(), an object separate from primary.
		this.secondary = snapshot.clone();
		this.tertiary = new ArrayList<>();
	}

	public TypedHolder(LifecycleOwner host) {
		super();
		this.kind = 2;
		this.primary = new LifecycleRegistry(host);
		// The no-argument Handler binds to the calling thread's Looper, so this constructor must
		// run on a thread that has one.
		this.secondary = new Handler();
	}

	public TypedHolder(TransportContext encodedPayload, Encoding encodingSpec, Transformer clearcutLogger, TransportRuntime runtime) {
		super();
		this.kind = 5;
		this.primary = encodedPayload;
		this.secondary = encodingSpec;
		// tertiary holds the runtime whose clocks and scheduler logEvent uses.
		this.tertiary = runtime;
	}

	public TypedHolder(Context context, TypedArray typedArray) {
		super();
		this.kind = 4;
		this.primary = context;
		this.secondary = typedArray;
	}

	public TypedHolder(Context context, LocationManager locationManager) {
		super();
		this.kind = 7;
		this.tertiary = new DaylightState();
		this.primary = context;
		this.secondary = locationManager;
	}

	/**
	 * The returned holder owns the TypedArray; call recycle() when done reading attributes.
	 */
	public static TypedHolder obtainStyled(Context context, AttributeSet attributeSet, int[] attrs) {
		return new TypedHolder(context, context.obtainStyledAttributes(attributeSet, attrs));
	}

	/**
	 * Same as obtainStyled, but also resolves the default style attribute, with 0 as the default
	 * style resource.
	 */
	public static TypedHolder obtainStyledWithDefault(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
		return new TypedHolder(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
	}

	@Override
	public void onUploadResult(String appId, int status, final Throwable error, byte[] body, Map headers) {
		Object failure = error;
		switch (this.kind)
		{
			case 14:
				((MeasurementUploader) this.tertiary).onBatchUploaded(true, status, error, body, (String) this.primary, (ArrayList) this.secondary);
				return;
			default:
			{
				// In the default kind, primary is the app id, secondary the queued upload row, and
				// tertiary the uploader.
				long rowId = ((QueuedUpload) this.secondary).rowId;
				final MeasurementUploader uploader = (MeasurementUploader) this.tertiary;
				final String uploadAppId = (String) this.primary;
				// Must run on the uploader's worker thread with the uploader ready; both are
				// checked before any store access.
				uploader.getScheduler().checkOnWorkerThread();
				uploader.verifyReady();
				try {
					if (body == null) {
						body = new byte[0];
					}
					handled:
					{
						// Only 200 or 204 with no error counts as success. For example, status 204
						// with a non-null error, or status 500, falls through to the failure path.
						if (status != 200) {
							if (status != 204) {
								break handled;
							}
							status = 204;
						}
						if (error == null) {
							UploadStore store = uploader.store;
							MeasurementUploader.checkComponent(store);
							store.deleteUpload(rowId);
							uploader.getLogger().verbose.logWithArgs(uploadAppId, status, "Successfully uploaded batch from upload queue. appId, status");
							NetworkMonitor monitor = uploader.networkMonitor;
							MeasurementUploader.checkComponent(monitor);
							// With a network connection and more rows pending for this app, the
							// next batch is sent at once; otherwise a later upload is scheduled.
							if (monitor.isNetworkConnected()) {
								UploadStore pendingStore = uploader.store;
								MeasurementUploader.checkComponent(pendingStore);
								if (pendingStore.hasPendingUploads(uploadAppId)) {
									uploader.uploadNextBatch(uploadAppId);
									return;
								}
							}
							uploader.scheduleUpload();
							return;
						}
					}
					final String s = new String(body, StandardCharsets.UTF_8);
					// At most the first 32 characters of the body are logged, and only when there
					// is no exception to log instead; a 100-character body logs characters 0 to
					// 31.
					final String snippet = s.substring(0, Math.min(32, s.length()));
					uploader.getLogger().warn.logFormat("Network upload failed. Will retry later. appId, status, error", uploadAppId, status, (error == null) ? snippet : failure);
					UploadStore store = uploader.store;
					MeasurementUploader.checkComponent(store);
					// The row is marked failed rather than deleted, and another upload is
					// scheduled.
					store.markUploadFailed(rowId);
					uploader.scheduleUpload();
				} finally {
					// Runs on every exit, including the early returns after success, so the
					// in-progress flag is always cleared.
					uploader.uploadInProgress = false;
					uploader.finishUpload();
				}
				return;
			}
		}
	}

	public void recordEvent(String eventName, String description, Long primaryId, Long secondaryId) {
		// Without a database in primary, the event is dropped silently.
		if (((ExpoDatabase) this.primary) == null)
			return;
		StatEntry entry = new StatEntry();
		// The entry is stamped with wall-clock milliseconds and then submitted to the
		// ExecutorService in secondary, so recording does not block the caller.
		entry.timestamp = new Date().getTime();
		entry.viewKey = eventName;
		entry.actionKey = description;
		entry.viewId = primaryId;
		entry.viewId2 = secondaryId;
		((ExecutorService) this.secondary).submit(new MainThreadTask(this, 23, entry));
	}

	public void encodeTo(Object obj, ByteArrayOutputStream out) throws IOException {
		HashMap encoders;
		ProtobufDataEncoderContext context = new ProtobufDataEncoderContext(out, encoders = (HashMap) this.primary, (HashMap) this.secondary, (FallbackEncoder) this.tertiary);
		// Encoders are looked up by the object's exact runtime class. A subclass of a registered
		// type has no entry and raises EncodingException.
		FallbackEncoder encoder = (FallbackEncoder) encoders.get(obj.getClass());
		if (encoder != null) {
			encoder.encode(obj, context);
			return;
		}
		throw new EncodingException("No encoder for " + String.valueOf(obj.getClass()));
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		switch (this.kind) {
			// Kind 9 copies deeply: the primary snapshot and each list element are cloned. The
			// constructor derives the copy's secondary from the cloned primary rather than from
			// this.secondary.
			case 9:
				TypedHolder copy = new TypedHolder(((EventSnapshot) this.primary).clone());
				for (EventSnapshot next : (ArrayList<EventSnapshot>) this.tertiary)
					((ArrayList<EventSnapshot>) copy.tertiary).add(next.clone());
				return copy;
		}
		return super.clone();
	}

	public ColorStateList getColorStateListAttr(int index) {
		TypedArray typedArray = (TypedArray) this.secondary;
		// A resource id is preferred and resolved through AppCompatResources. The TypedArray's own value
		// is used when there is no id or the helper returns null.
		if (typedArray.hasValue(index)) {
			Context context = (Context) this.primary;
			int resourceId = typedArray.getResourceId(index, 0);
			if (resourceId != 0) {
				ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
				if (colorStateList != null) {
					return colorStateList;
				}
			}
		}
		return typedArray.getColorStateList(index);
	}

	@Override
	public long getItemId()
	{
		// The id comes from the activity's getCurrentUser(), not from the program in secondary.
		return ((VacancyDetailsActivity) this.tertiary).getCurrentUser();
	}

	/**
	 * Refreshing only sets the activity's result to RESULT_OK.
	 */
	@Override
	public void refresh() {
		((VacancyDetailsActivity) this.tertiary).setResult(Activity.RESULT_OK);
	}

	/**
	 * Unlike getColorStateListAttr, this returns AppCompatResources' result for a resource id even
	 * when it is null, with no fallback to the TypedArray.
	 */
	public Drawable getDrawableAttr(int index) {
		TypedArray typedArray = (TypedArray) this.secondary;
		if (typedArray.hasValue(index)) {
			Context context = (Context) this.primary;
			int resourceId = typedArray.getResourceId(index, 0);
			if (resourceId != 0) {
				return AppCompatResources.getDrawable(context, resourceId);
			}
		}
		return typedArray.getDrawable(index);
	}

	@Override
	public Object get() {
		// Kind 1 builds a JobInfoScheduler and every other kind builds a TransportRuntime. Each call
		// creates a new instance.
		switch (this.kind)
		{
			case 1:
			{
				Context context = (Context) ((Provider) this.primary).get();
				EventStore logDatabaseHelper = (EventStore) ((Provider) this.secondary).get();
				SchedulerConfig expositionInfo = (SchedulerConfig) ((Provider) this.tertiary).get();
				return new JobInfoScheduler(context, logDatabaseHelper, expositionInfo);
			}
			default:
			{
				WallTimeClock baseViewHolder = new WallTimeClock();
				UptimeClock settingsValueProvider = new UptimeClock();
				EventScheduler scheduler = (EventScheduler) ((Provider) this.primary).get();
				Uploader eventUploader = (Uploader) ((Provider) this.secondary).get();
				WorkInitializer databaseHelper = (WorkInitializer) ((Provider) this.tertiary).get();
				return new TransportRuntime(baseViewHolder, settingsValueProvider, scheduler, eventUploader, databaseHelper);
			}
		}
	}

	@Override
	public void setFavorite(boolean favorite) {
		Integer trash = 0;
		Long id = 0L;
		// In the program-holder role, primary is the database helper, secondary the program, and
		// tertiary the activity that supplies the exposition id.
		final DatabaseHelper helper = (DatabaseHelper) this.primary;
		final SQLiteDatabase db = helper.database;
		final VacancyDetailsActivity activity = (VacancyDetailsActivity) this.tertiary;
		AppSettings2.getInstance(activity).getLanguage2();
		final ProgramItem program = (ProgramItem) this.secondary;
		final Long expoId = activity.expositionId;
		final HashSet favorites = program.favoriteExpositionIds;
		// The in-memory favorite set is updated before the database, so it already reflects the
		// change if a later write throws.
		if (favorite) {
			favorites.add(expoId);
		} else {
			favorites.remove(expoId);
		}
		if (favorite) {
			// Adding a favorite also favorites the program's company when it has one. replace()
			// inserts or overwrites each row, with trash set to 0.
			final Company company = program.company;
			if (company != null) {
				final SQLiteDatabase companyDb = helper.database;
				AppSettings2.getInstance(activity).getLanguage2();
				final long companyExpoId = activity.expositionId;
				final long companyId = company.id;
				final ContentValues companyValues = new ContentValues();
				if (0L > 0L) {
					companyValues.put("_id", id);
				}
				companyValues.put("id", id);
				companyValues.put("expo_id", Long.valueOf(companyExpoId));
				companyValues.put("company_id", Long.valueOf(companyId));
				companyValues.put("trash", trash);
				companyDb.replace("FavCompanies", null, companyValues);
			}
			final long programExpoId = activity.expositionId;
			final long programId = program.id;
			final ContentValues programValues = new ContentValues();
			if (-1L > 0L) {
				programValues.put("_id", Long.valueOf(-1L));
			}
			programValues.put("id", Long.valueOf(-1L));
			programValues.put("expo_id", Long.valueOf(programExpoId));
			programValues.put("expo_program_id", Long.valueOf(programId));
			programValues.put("trash", trash);
			db.replace("FavPrograms", null, programValues);
			return;
		}
		// Removing deletes only the FavPrograms row matching this exposition and program; any
		// FavCompanies row is left in place.
		final String[] array = new String[2];
		array[0] = String.valueOf(activity.expositionId);
		array[1] = String.valueOf(program.id);
		db.delete("FavPrograms", "expo_id = ? AND expo_program_id = ?", array);
	}

	/**
	 * Returns null when the attribute has no resource id. Otherwise it reads through the shared
	 * AppCompatDrawableManager while holding that manager's lock.
	 */
	public Drawable getCachedDrawable(int index) {
		if (((TypedArray) this.secondary).hasValue(index)) {
			int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
			if (resourceId != 0) {
				final AppCompatDrawableManager drawableManager = AppCompatDrawableManager.get();
				final Context context = (Context) this.primary;
				synchronized (drawableManager) {
					return drawableManager.getDrawable(context, resourceId);
				}
			}
		}
		return null;
	}

	/**
	 * tertiary is created lazily as a reusable TypedValue buffer. A restricted context or a
	 * missing resource id yields null.
	 */
	public Typeface getFont(int index, int style, ResourcesCompat.FontCallback callback) {
		int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
		if (resourceId != 0) {
			if (this.tertiary == null) {
				this.tertiary = new TypedValue();
			}
			Context context = (Context) this.primary;
			TypedValue typedValue = (TypedValue) this.tertiary;
			if (!context.isRestricted()) {
				return ResourcesCompat.getFont(context, resourceId, typedValue, style, callback);
			}
		}
		return null;
	}

	@Override
	public void onUpdate(final Task result) {
		final PendingTaskRegistry registry = (PendingTaskRegistry) this.primary;
		final String key = (String) this.secondary;
		final Future future = (ScheduledFuture) this.tertiary;
		// The key is removed under the map's lock; the scheduled future is then cancelled without
		// interrupting it if it is already running.
		synchronized (registry.pendingTasks) {
			registry.pendingTasks.remove(key);
		}
		future.cancel(false);
	}

	@Override
	public void onError(int status, Throwable error, byte[] body) {
		final MeasurementComponent component = (MeasurementComponent) this.primary;
		component.checkOnWorkerThread();
		final QueuedBatch batch = (QueuedBatch) this.tertiary;
		UploadStatus result = null;
		resolved:
		{
			// Maps the response to an UploadStatus: 200, 204 or 304 with no error is SUCCESS.
			// Otherwise the result is BACKOFF when the status appears in the comma-separated
			// backoffResponseCodes flag, else FAILURE. For example, status 503 gives BACKOFF only
			// if "503" is one of those entries.
			if (status != 200 && status != 204) {
				if (status != 304) {
					MeasurementLogger logger = ((MeasurementService) component.service).logger;
					MeasurementService.checkInitialized(logger);
					logger.error.logFormat("[sgtm] Upload failed for row_id. response, exception", batch.rowId, status, error);
					if (Arrays.asList(((String) ConfigFlags.backoffResponseCodes.get(null)).split(",")).contains(String.valueOf(status))) {
						result = UploadStatus.BACKOFF;
					} else {
						result = UploadStatus.FAILURE;
					}
					break resolved;
				}
				status = 304;
			}
			if (error == null) {
				final MeasurementLogger logger = ((MeasurementService) component.service).logger;
				MeasurementService.checkInitialized(logger);
				logger.verbose.logWithArg(batch.rowId, "[sgtm] Upload succeeded for row_id");
				result = UploadStatus.SUCCESS;
			} else {
				final MeasurementLogger logger = ((MeasurementService) component.service).logger;
				MeasurementService.checkInitialized(logger);
				logger.error.logFormat("[sgtm] Upload failed for row_id. response, exception", batch.rowId, status, error);
				if (Arrays.asList(((String) ConfigFlags.backoffResponseCodes.get(null)).split(",")).contains(String.valueOf(status))) {
					result = UploadStatus.BACKOFF;
				} else {
					result = UploadStatus.FAILURE;
				}
			}
		}
		final AtomicReference<UploadStatus> reference = (AtomicReference<UploadStatus>) this.secondary;
		final RemoteServiceClient client = ((MeasurementService) component.service).getServiceClient();
		final long rowId = batch.rowId;
		final int code = result.code;
		// The new status is sent to the remote service along with the batch's row id and creation
		// time.
		final UploadStatusUpdate update = new UploadStatusUpdate(rowId, batch.creationTimestamp, code);
		client.checkOnWorkerThread();
		client.verifyInitialized();
		final ServiceRequestInfo requestInfo = client.createRequestInfo(true);
		client.runOnService(new ServiceCallTask(client, requestInfo, update, 13));
		final MeasurementLogger logger = ((MeasurementService) component.service).logger;
		MeasurementService.checkInitialized(logger);
		logger.verbose.logWithArgs(rowId, result, "[sgtm] Updated status for row_id");
		// Publishing under the reference's monitor with notifyAll wakes any thread waiting on it
		// for this result.
		synchronized (reference) {
			reference.set(result);
			reference.notifyAll();
		}
	}

	public void postDispatch(Lifecycle.Event event) {
		// A task still held from the previous call is run directly before the new one is queued,
		// so the earlier event is dispatched first.
		LifecycleDispatchTask previous = (LifecycleDispatchTask) this.tertiary;
		if (previous != null) {
			previous.run();
		}
		LifecycleDispatchTask task = new LifecycleDispatchTask((LifecycleRegistry) this.primary, event);
		// The new task is kept so the next call can run it, then posted ahead of other pending
		// messages on the Handler.
		this.tertiary = task;
		((Handler) this.secondary).postAtFrontOfQueue(task);
	}

	@Override
	public ProgramItem getItem() {
		return (ProgramItem) this.secondary;
	}

	/**
	 * Returns the TypedArray to the system; the attribute getters must not be used afterwards.
	 */
	public void recycle() {
		((TypedArray) this.secondary).recycle();
	}

	public void logEvent(Event event) {
		TransportScheduleCallback gsonLog = e -> { };
		TransportRuntime runtime = (TransportRuntime) this.tertiary;
		TransportContext payload = (TransportContext) this.primary;
		Encoding encodingSpec = (Encoding) this.secondary;
		EventScheduler scheduler = runtime.scheduler;
		// The event context keeps primary's backend name and extras but forces DEFAULT priority.
		TransportContext.Builder payloadBuilder = TransportContext.builder();
		payloadBuilder.setBackendName(payload.getBackendName());
		payloadBuilder.setPriority(Priority.DEFAULT);
		payloadBuilder.setExtras(payload.getExtras());
		TransportContext prioritized = payloadBuilder.build();
		// builder() starts the event's metadata as an empty map.
		EventInternal.Builder eventBuilder = EventInternal.builder();
		eventBuilder.setEventMillis(runtime.eventClock.getTime());
		eventBuilder.setUptimeMillis(runtime.uptimeClock.getTime());
		eventBuilder.setTransportName("FCM_CLIENT_EVENT_LOGGING");
		Object clientEvent = event.getPayload();
		TypedHolder encoder = TypedHolder.sharedEncoder;
		encoder.getClass();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			encoder.encodeTo(clientEvent, stream);
		} catch (IOException e) {}
		// If encoding throws an IOException, the stream keeps whatever was written before it, and
		// those bytes become the payload.
		byte[] bytes = stream.toByteArray();
		eventBuilder.setEncodedPayload(new com.google.android.datatransport.runtime.EncodedPayload(encodingSpec, bytes));
		eventBuilder.setCode(null);
		EventInternal transportEvent = eventBuilder.build();
		// The event is handed to the scheduler's executor, so logEvent returns before the event is
		// stored or sent.
		scheduler.executor.execute(new TaskRunnable2(scheduler, prioritized, gsonLog, transportEvent));
	}

	public void logRateLimited(int status, int detail, long startTime, long endTime) {
		// Synchronized on the holder, so concurrent callers see a consistent last-logged time.
		synchronized (this) {
			((MeasurementService) this.primary).clock.getClass();
			final long elapsedRealtime = SystemClock.elapsedRealtime();
			final AtomicLong lastLogged = (AtomicLong) this.tertiary;
			if (lastLogged.get() != -1L) {
				// Allows at most one log per 30 minutes (1,800,000 ms of elapsed realtime). For
				// example, a last log at 1,000,000 and a current time of 2,500,000 differ by
				// 1,500,000, so this call is skipped.
				if (elapsedRealtime - lastLogged.get() <= 1800000L) {
					return;
				}
			}
			final TelemetryLoggingClient client = (TelemetryLoggingClient) this.secondary;
			final List list = Arrays.asList(new MethodInvocation[]{new MethodInvocation(36301, status, 0, startTime, endTime, null, null, 0, detail)});
			TelemetryData data = new TelemetryData(0, list);
			Task result = client.log(data);
			// The last-logged time is not updated here. The current elapsedRealtime is passed,
			// together with this holder, to the failure listener added below.
			final TelemetryFailureListener listener = new TelemetryFailureListener(this, elapsedRealtime);
			result.getClass();
			result.addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
		}
	}
}
