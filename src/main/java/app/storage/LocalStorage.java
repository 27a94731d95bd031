/*
 * Hands the Android context to BaseStorage and fixes the storage name to Storage.
 */
package app.storage;

import android.content.Context;

public final class LocalStorage extends BaseStorage {
    public final String storageName;

    public LocalStorage(Context context) {
        super(context);

        this.storageName = "Storage";

    }
}
