/*
 * Lifecycle handler that ties one result key of a ResultRegistry to an owner's lifecycle. On start
 * it installs the callback and contract in the registry and hands over any result that arrived
 * earlier. On stop it removes the callback, and on destroy it unregisters the key.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultLifecycleObserver implements Handler2 {
    public final ResultRegistry owner;
    public final String key;
    public final ResultCallback5 callback;
    public final GsonReflectionState contract;

    public ResultLifecycleObserver(ResultRegistry resultRegistry, String str, ResultCallback5 resultCallback, GsonReflectionState gsonReflectionState) {
        this.owner = resultRegistry;
        this.key = str;
        this.callback = resultCallback;
        this.contract = gsonReflectionState;
    }

    @Override
    public final void handle(LifecycleOwner lifecycleOwner, LifecycleEvent event) {
        ResultRegistry resultRegistry = this.owner;
        Bundle pendingResults = resultRegistry.pendingResults;
        Map<String, RegistryEntry> map = resultRegistry.callbacks;
        LinkedHashMap<String, Object> linkedHashMap = resultRegistry.parsedResults;
        Object err;
        if (LifecycleEvent.ON_START == event) {
            String resultKey = this.key;
            map.put(resultKey, new RegistryEntry(this.callback, this.contract));
            // A result already parsed is delivered first; there is no return here, so a raw result
            // stored under the same key is still delivered afterwards.
            if (linkedHashMap.containsKey(resultKey)) {
                err = linkedHashMap.get(resultKey);
                linkedHashMap.remove(resultKey);
                this.callback.onResult(err);
            }
            // A raw ActivityResult held in the bundle is removed before delivery, and its two
            // fields are passed through the contract to build the callback's value.
            err = BundleUtils2.getParcelable(resultKey, pendingResults);
            if (err != null) {
                pendingResults.remove(resultKey);
                this.callback.onResult(this.contract.parseResult(((ActivityResult) err).j, ((ActivityResult) err).k));
                return;
            }
        } else if (LifecycleEvent.ON_STOP == event) {
            map.remove(this.key);
        } else if (LifecycleEvent.ON_DESTROY == event) {
            owner.unregister(this.key);
        }
    }
}
