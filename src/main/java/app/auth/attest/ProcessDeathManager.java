/*
 * Singleton that pairs the default ProcessDeathHelper with the shared AuthStore. Clearing deletes
 * the helper's fixed preferences file for the given activity and resets the helper's timestamp to
 * zero.
 */
package app.auth.attest;

import android.content.Context;

public final class ProcessDeathManager {
    public static final ProcessDeathManager INSTANCE = new ProcessDeathManager();
    public final ProcessDeathHelper processDeathHelper;
    public final store.AuthStore storage;


    public ProcessDeathManager() {
        ProcessDeathHelper pdh = ProcessDeathHelper.DEFAULT;

        // A store is created, with enabled set to false, only when none exists yet. A store that
        // was installed earlier is reused unchanged.
        if (store.AuthStore.instance == null) {
            store.AuthStore created = new store.AuthStore(0);
            created.enabled = false;
            store.AuthStore.instance = created;
        }
        store.AuthStore authStore = store.AuthStore.instance;

        this.processDeathHelper = pdh;
        this.storage = authStore;
    }

    public final void clearOnProcessDeath(androidx.fragment.app.FragmentActivity activity) {
        ProcessDeathHelper pdh = this.processDeathHelper;
        pdh.getClass();
        ProcessDeathHelper.clearPreferences(activity.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", Context.MODE_PRIVATE));
        pdh.timestamp = 0L;
    }
}
