/*
 * Binder interface for one callback; DESCRIPTOR, with dollar signs turned into dots, is its
 * interface token.
 */
package customtabs.trusted;

import android.os.IInterface;

public interface TrustedWebActivityCallback extends IInterface {
    String DESCRIPTOR =
            "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');


    void onCallbackResult();
}
