/*
 * Collects change records per id and turns them into a ChangeProto message. For each id it keeps
 * enabled and disabled flag bits, the newest timestamp and a list of appended times, both divided
 * by 1000. The id comes from the count of the event's target message. The first constructor
 * rebuilds a tracker from stored maps with isFresh false, and the second starts empty with isFresh
 * true. recordChange updates the shared maps and bit sets. toProto reads them and sorts each
 * stored time list in place, so serializing reorders the tracked lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class ChangeTracker {
    public final SyncSource source;
    public final String key;
    public final ListenerList values;
    public ChangeSet session;
    public final ListenerList timestamps;
    public final boolean isFresh;
    public final BitSet enabledFlags;
    public final BitSet disabledFlags;

    /**
     * accounts maps each id to one Long, and that value becomes a one-element list in values, so
     * {5: 1200} becomes {5: [1200]}. The settings map is kept by reference as timestamps. The
     * other constructor leaves session null.
     */
    public ChangeTracker(SyncSource service, String key, ChangeSet session, BitSet enabledFlags, BitSet disabledFlags, ListenerList settings, ListenerList accounts) {
        this.source = service;
        this.key = key;
        this.enabledFlags = enabledFlags;
        this.disabledFlags = disabledFlags;
        this.timestamps = settings;
        this.values = new ListenerList(0);

        for (Integer aid : (Iterable<Integer>) (KeySetView) accounts.keySet()) {
            List times = new ArrayList();
            times.add((Long) accounts.get(aid));
            this.values.put(aid, times);
        }

        this.isFresh = false;
        this.session = session;
    }

    public ChangeTracker(SyncSource source, String key) {
        this.source = source;
        this.key = key;
        this.isFresh = true;
        this.enabledFlags = new BitSet();
        this.disabledFlags = new BitSet();
        this.timestamps = new ListenerList(0);
        this.values = new ListenerList(0);
    }

    public final void recordChange(ChangeEvent settings) {
        int accountId;
        // Kind 0 targets an AccountMessage and every other kind targets a SettingsMessage. Both
        // types supply the id through getCount.
        switch(settings.kind){
            case 0: {
                accountId = ((AccountMessage) settings.target).getCount() ;
            }
            break;
            default: {
                accountId = ((SettingsMessage) settings.target).getCount() ;
            }
        }

        // Any non-null disableFlag sets the bit whatever its value. For enableFlag, the Boolean
        // value decides whether the bit is set or cleared.
        if (settings.disableFlag != null) {
            this.disabledFlags.set(accountId);
        }

        if (settings.enableFlag != null) {
            this.enabledFlags.set(accountId, settings.enableFlag);
        }

        List saved ;

        if (settings.timestamp != null) {
            Integer recordId = accountId ;
            // Integer division truncates, and the value is stored only when it is newer. For
            // example, with 5 stored, 4999 gives 4 and is dropped, while 6000 gives 6 and replaces
            // it.
            long v = settings.timestamp / 1000L;
            Long last = (Long)this.timestamps.get(recordId);
            if (last == null || v > last) {
                this.timestamps.put(recordId, v);
            }
        }

        if (settings.appendTime != null) {
            Integer recordId = accountId ;
            Object saved1 = this.values.get(recordId);
            if (saved1 == null) {
                saved = new ArrayList();
                this.values.put(recordId, saved);
            } else {
                 saved = (List) saved1;

            }

            // Only account messages keep the values collected so far
            boolean clearAll = true;
            switch(settings.kind){
                case 0: {
                     clearAll = false ;
                }
                break;
                default: {
                }
            }

            if (clearAll) saved.clear();

            // When DEDUP_FLAG is on for this key, a locked account message also clears the list
            // before the new time is added.
            FlagRegistry.load();
            MeasurementService service = (MeasurementService) source.service;
            boolean shouldDedup = service.config.enabled(key, MeasurementFlags.DEDUP_FLAG);
            if (shouldDedup) {
                boolean filtered = false;
                switch(settings.kind){
                    case 0: {
                        filtered = ((AccountMessage) settings.target).isLocked() ;
                    }
                    break;
                    default: {
                    }
                }

                if(filtered) saved.clear();
            }

            FlagRegistry.load();
            // With deduplication, a time already present is not added again, so 3500 adds nothing
            // when 3 is present. Without it, duplicates accumulate.
            if (service.config.enabled(key, MeasurementFlags.DEDUP_FLAG)) {
                Long time = settings.appendTime / 1000L;
                if (!saved.contains(time)) {
                    saved.add(time);
                }
            } else {
                saved.add(settings.appendTime / 1000L);
            }
        }

    }

    public final ChangeProto toProto(int sequence) {
        Builder logRequest = ChangeProto.newBuilder();
        // copyOnWrite is called before every setter so that each change lands on the builder's own
        // instance.
        logRequest.copyOnWrite();
        ((ChangeProto) logRequest.instance).setId(sequence);
        logRequest.copyOnWrite();
        ((ChangeProto) logRequest.instance).setFresh(isFresh);
        if (session != null) {
            logRequest.copyOnWrite();
            ((ChangeProto) logRequest.instance).setSession(session);
        }

        Builder currentRequest = ChangeSet.newBuilder();
        ArrayList enabledList = MeasurementUtils.bitSetToList(enabledFlags);
        currentRequest.copyOnWrite();
        ((ChangeSet) currentRequest.instance).setEnabledFlags(enabledList);
        ArrayList disabledList = MeasurementUtils.bitSetToList(disabledFlags);
        currentRequest.copyOnWrite();
        ((ChangeSet) currentRequest.instance).setDisabledFlags(disabledList);
        ArrayList timestamps = null;

        ListenerList settings = this.timestamps;
        if (settings != null) {
            timestamps = new ArrayList<>(settings.size);

            // Ids whose timestamp is null are skipped and produce no ValueEntry.
            for (Integer key : (Iterable<Integer>) (KeySetView) settings.keySet()) {
                int id = key;
                Long timestamp = (Long) settings.get(key);
                if (timestamp != null) {
                    Builder valueBuilder = ValueEntry.newBuilder();
                    valueBuilder.copyOnWrite();
                    ((ValueEntry) valueBuilder.instance).setId(id);
                    long time = timestamp;
                    valueBuilder.copyOnWrite();
                    ((ValueEntry) valueBuilder.instance).setTimestamp(time);
                    timestamps.add((ValueEntry) valueBuilder.build());
                }
            }
        }

        if (timestamps != null) {
            currentRequest.copyOnWrite();
            ((ChangeSet) currentRequest.instance).setTimestamps(timestamps);
        }

        settings = this.values;
        List entryProtoList ;
        if (settings == null) {
            entryProtoList = Collections.EMPTY_LIST;

        } else {
            ArrayList entries = new ArrayList<>(settings.size);

            for (Integer key : (Iterable<Integer>) (KeySetView) settings.keySet()) {
                Builder valueBuilder = ListEntry.newBuilder();
                int id = key;
                valueBuilder.copyOnWrite();
                ((ListEntry) valueBuilder.instance).setId(id);
                // Sorting changes the stored list itself, not a copy. An id with a null list is
                // written with its id only.
                List times = (List) settings.get(key);
                if (times != null) {
                    Collections.sort(times);
                    valueBuilder.copyOnWrite();
                    ((ListEntry) valueBuilder.instance).setValues(times);
                }

                entries.add((ListEntry) valueBuilder.build());
            }
            entryProtoList = entries;
        }

        currentRequest.copyOnWrite();
        ((ChangeSet) currentRequest.instance).setValues(entryProtoList);
        logRequest.copyOnWrite();
        ((ChangeProto) logRequest.instance).setChanges((ChangeSet) currentRequest.build());
        return (ChangeProto) logRequest.build();
    }
}
