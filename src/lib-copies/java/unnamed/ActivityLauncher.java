/*
 * Launches a result request for one registered key. The launcher holds a registry, a key and a
 * contract. launch2 looks up the request code the registry stores for the key, records the key as
 * launched and passes the code, contract and input to the registry's onLaunch. unregister hands
 * the key back to the registry.
 */
package unnamed;

import java.util.ArrayList;

public final class ActivityLauncher extends ResultLauncher {
    /**
     * Selects a switch branch, but both branches run the same steps, so every variant value
     * behaves alike.
     */
    public final int variant;
    public final GsonReflectionState contract;
    public final String key;
    public final ResultRegistry registry;

    public ActivityLauncher(ResultRegistry resultRegistry, String str, GsonReflectionState gsonUtil, int i) {
        this.variant = i;
        this.registry = resultRegistry;
        this.key = str;
        this.contract = gsonUtil;
    }

    @Override // unnamed.ResultLauncher
    public final void launch2(Object input) {
        switch (this.variant) {
            case 0:
                ResultRegistry resultRegistry = this.registry;
                ArrayList arrayList = resultRegistry.launchedKeys;
                String str = this.key;
                Object obj = resultRegistry.keyToRequestCode.get(str);
                if (obj != null) {
                    // The registry stores the request code as a Number, and it is narrowed to int
                    // here.
                    int intValue = ((Number) obj).intValue();
                    // The key is added before onLaunch so that it is recorded during the call. If
                    // onLaunch throws, one entry for the key is removed again and the same
                    // exception is rethrown.
                    arrayList.add(str);
                    try {
                        resultRegistry.onLaunch(intValue, this.contract, input);
                        return;
                    } catch (Exception e) {
                        arrayList.remove(str);
                        throw e;
                    }
                }
                // Reached only when keyToRequestCode holds no value for this key, for example
                // before registration. Nothing is added to launchedKeys in that case.
                throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + this.contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
            default:
                ResultRegistry resultRegistry2 = this.registry;
                ArrayList arrayList2 = resultRegistry2.launchedKeys;
                String str2 = this.key;
                Object obj2 = resultRegistry2.keyToRequestCode.get(str2);
                if (obj2 != null) {
                    int intValue2 = ((Number) obj2).intValue();
                    arrayList2.add(str2);
                    try {
                        resultRegistry2.onLaunch(intValue2, this.contract, input);
                        return;
                    } catch (Exception e2) {
                        arrayList2.remove(str2);
                        throw e2;
                    }
                }
                throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + this.contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
        }
    }

    public void unregister() {
        this.registry.unregister(this.key);
    }
}
