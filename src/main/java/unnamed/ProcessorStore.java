package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The tokens of the background work that runs, one per work generation.
 */
public final class ProcessorStore {
    public final HashMap<WorkGenerationalId, WorkToken> runs = new HashMap<>();

    /** The token of the work, made when the work has none yet. */
    public WorkToken tokenFor(WorkGenerationalId id) {
        WorkToken token = runs.get(id);
        if (token == null) {
            token = new WorkToken(id);
            runs.put(id, token);
        }
        return token;
    }

    public WorkToken remove(WorkGenerationalId id) {
        return runs.remove(id);
    }

    /** Takes out the tokens of every generation of the work and returns them. */
    public List<WorkToken> removeAll(String workSpecId) {
        List<WorkToken> removed = new ArrayList<>();
        Iterator<Map.Entry<WorkGenerationalId, WorkToken>> iterator = runs.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<WorkGenerationalId, WorkToken> entry = iterator.next();
            if (entry.getKey().workSpecId.equals(workSpecId)) {
                removed.add(entry.getValue());
                iterator.remove();
            }
        }
        return removed;
    }
}
