/*
 * Receiving Binder end of the callback interface. It answers interface queries with DESCRIPTOR,
 * turns transaction 2 into onCallbackResult, and passes other codes to Binder.
 */
package customtabs.trusted;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TrustedWebActivityCallbackStub extends Binder implements TrustedWebActivityCallback {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes in the user call range must start with the DESCRIPTOR token; INTERFACE_TRANSACTION
        // lies outside that range and skips the check.
        if(code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            parcel.enforceInterface(DESCRIPTOR);
        }

        if(code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        } else if(code == 2) {
            // The string and optional bundle are read in the order the sender wrote them;
            // onCallbackResult takes neither.
            parcel.readString();

            Bundle bundle = null;
            if(parcel.readInt() != 0) {
                bundle = Bundle.CREATOR.createFromParcel(parcel);
            }

            this.onCallbackResult();
            reply.writeNoException();
            return true;
        } else {
            return super.onTransact(code, parcel, reply, flags);
        }
    }
}
