/*
 * Binder interface whose methods exchange Bundles, report a version and register a callback
 * binder; DESCRIPTOR is its dotted interface token.
 */
package customtabs.trusted;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface TrustedWebActivityService extends IInterface {
    String DESCRIPTOR =
            "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');

    Bundle getInfo();

    void setExtras(Bundle extras);

    Bundle getMetadata();

    Bundle processRequest(Bundle commandName);

    void registerCallback(IBinder callback);

    int getVersion();

    Bundle processExtras(Bundle extras);
}
