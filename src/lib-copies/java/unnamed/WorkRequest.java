/*
 * Builds a one-time work request for DiagnosticsWorker. create gives it a random UUID, a WorkSpec
 * naming the worker class, and a tag set holding that class name. It then rejects an expedited
 * spec that carries unsupported constraints or an initial delay, returning null. If the spec has
 * no short tag yet, it fills one from the part of the class name after the last dot, cut to at
 * most 127 characters. The returned request holds the same spec object that was updated in place.
 */
package unnamed;

import android.os.Build;

import androidx.work.impl.workers.DiagnosticsWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

public final class WorkRequest
{
    public final UUID id;
    public final WorkSpec workSpec;
    /**
     * LinkedHashSet keeps tags in insertion order.
     */
    public final LinkedHashSet tags;

    public WorkRequest(UUID id, WorkSpec workSpec2, LinkedHashSet tags) {
        this.id = id;
        this.workSpec = workSpec2;
        this.tags = tags;
    }

    // Builds a request for DiagnosticsWorker; returns null when the expedited checks fail.
    public static WorkRequest create() {
        UUID id = UUID.randomUUID();
        String idStr = id.toString();
        String clsName = DiagnosticsWorker.class.getName();
        WorkSpec spec = new WorkSpec(idStr, 0, clsName, null, null, null, 0, 0, 0,
                null, 0, 0, 0, 0, 0, 0, false, 0, 0, 0, 0, 0, null,
                16777210);
        String[] tagNames = {DiagnosticsWorker.class.getName()};
        // Sizes the set for exactly one element, the class-name tag.
        int capacity = CollectionSizing.capacityFor(1);
        LinkedHashSet tags = new LinkedHashSet(capacity);
        tags.add(tagNames[0]);
        WorkRequest request = new WorkRequest(id, spec, tags);

        int sdk = Build.VERSION.SDK_INT;
        Constraints constraints = spec.constraints;
        // && binds tighter than ||, so the SDK 24 check gates only constraints.b(). The flags e, c
        // and d count on every SDK.
        boolean hasUnsupportedConstraints = sdk >= 24 && constraints.b() || constraints.e || constraints.c
                || constraints.d;
        // These checks apply only to expedited specs. A non-expedited spec passes regardless of
        // constraints or delay.
        if (spec.expedited) {
            if (hasUnsupportedConstraints) {
                ErrorHelper.error("Expedited jobs only support network and storage constraints");
                return null;
            }
            if (spec.initialDelay > 0L) {
                ErrorHelper.error("Expedited jobs cannot be delayed");
                return null;
            }
        }
        // Derive the tag from the last part of the worker class name.
        if (spec.x == null) {
            String[] splitChars = {"."};
            String delim = splitChars[0];
            List split;
            // The delimiter is "." with length 1, so this branch is skipped and StringSlicer.split
            // does the work. The matcher path only covers an empty delimiter.
            if (delim.length() <= 0) {
                DelimiterMatcher matcher = new DelimiterMatcher(0, Arrays.asList(splitChars));
                DelimiterSource source = new DelimiterSource(clsName, matcher);
                MatchSequence seq = new MatchSequence(source);
                int n = SizeUtils.sizeOrDefault(seq);
                ArrayList result = new ArrayList(n);
                Iterator it = seq.iterator();
                while (it.hasNext()) {
                    ValueRange cur = (ValueRange) it.next();
                    // Each match range is end-inclusive, which is why end + 1 is passed to
                    // subSequence.
                    result.add(clsName.subSequence(cur.start, cur.end + 1).toString());
                }
                split = result;
            } else {
                split = StringSlicer.split(clsName, delim);
            }
            // A name without dots yields one element, which is taken as-is. Otherwise the last
            // segment is taken, so "androidx.work.impl.workers.DiagnosticsWorker" becomes
            // "DiagnosticsWorker".
            String last = split.size() == 1 ? (String) split.get(0) : (String) ListUtils.last(split);
            final int MAX_TAG_LENGTH = 127;
            // Names over 127 characters are cut down to that limit.
            String shortened = last.length() > MAX_TAG_LENGTH
                    ? StringSlicer.truncate(last, MAX_TAG_LENGTH)
                    : last;
            spec.x = shortened;
        }

        UUID id2 = UUID.randomUUID();
        String idStr2 = id2.toString();
        int origState = spec.b;
        Object emptyData = Data.b;
        Data inputDataCopy = new Data(spec.e);
        Data outputDataCopy = new Data(spec.f);
        Constraints constraintsCopy = new Constraints(constraints);
        long lastEnqueueTime = spec.n;
        boolean expedited = spec.expedited;
        String tag = spec.x;
        String workerClassName = spec.workerClassName;
        String inputMergerClassName = spec.d;
        long initialDelay = spec.initialDelay;
        long intervalDuration = spec.h;
        long flexDuration = spec.i;
        int runAttemptCount = spec.k;
        int backoffPolicy = spec.l;
        long backoffDelay = spec.m;
        long minimumRetentionDuration = spec.o;
        long scheduleRequestedAt = spec.p;
        int minLogLevel = spec.r;
        int runtimeExtras = spec.s;
        long scheduleRequestedAt2 = spec.u;
        int traceTag = spec.v;
        int traceTag2 = spec.w;

        new WorkSpec(idStr2, origState, workerClassName,
                inputMergerClassName, inputDataCopy, outputDataCopy,
                initialDelay, intervalDuration, flexDuration, constraintsCopy,
                runAttemptCount, backoffPolicy, backoffDelay, lastEnqueueTime,
                minimumRetentionDuration, scheduleRequestedAt, expedited, minLogLevel,
                runtimeExtras, scheduleRequestedAt2, traceTag, traceTag2, tag,
                524288);
        return request;
    }
}
