/*
 * Receiving Binder end of the service interface. onTransact checks the interface token, unpacks
 * each numbered call's arguments from the parcel, calls the matching abstract method and writes
 * its result to the reply. Each returned bundle is preceded by the int 1, the same presence flag
 * used when reading incoming bundles, where 0 means absent. Codes with no case go to Binder.
 */
package customtabs.trusted;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class TrustedWebActivityServiceStub extends Binder implements TrustedWebActivityService {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Call codes in the user range must open with DESCRIPTOR; INTERFACE_TRANSACTION lies
        // outside it and is answered without the check.
        if(code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            parcel.enforceInterface(DESCRIPTOR);
        }

        if(code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        } else {
            Bundle bundle;
            switch(code) {
                case 2:
                    bundle = null;
                    // A leading nonzero int means a Bundle follows; 0 passes null to
                    // processRequest.
                    if(parcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(parcel);
                    }

                    Bundle bundle1 = this.processRequest(bundle);
                    reply.writeNoException();
                    reply.writeInt(1);
                    bundle1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 3:
                    bundle = null;
                    if(parcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(parcel);
                    }

                    this.setExtras(bundle);
                    reply.writeNoException();
                    return true;
                // The version is written as a bare int after the no-exception marker, with no
                // presence flag.
                case 4:
                    int i = this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                case 5:
                    Bundle bundle2 = this.getMetadata();
                    reply.writeNoException();
                    reply.writeInt(1);
                    bundle2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 6:
                    bundle = null;
                    if(parcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(parcel);
                    }

                    Bundle bundle3 = this.processExtras(bundle);
                    reply.writeNoException();
                    reply.writeInt(1);
                    bundle3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 7:
                    Bundle bundle4 = this.getInfo();
                    reply.writeNoException();
                    reply.writeInt(1);
                    bundle4.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Call 9 reads a string and an optional bundle before the callback binder, in
                // sender order, and registers only the binder.
                case 9:
                    parcel.readString();
                    bundle = null;
                    if(parcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(parcel);
                    }

                    this.registerCallback(parcel.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                // Codes 1 and 8, and any other code without a case, fall through to Binder's
                // default handling.
                default:
                    return super.onTransact(code, parcel, reply, flags);
            }
        }
    }
}
