/*
 * Receiving end of the side-channel interface. onTransact checks the token, reads each call's
 * arguments in the order the proxy wrote them, and dispatches code 1 to notify, 2 to cancel and 3
 * to cancelAll. No reply data is written for these codes, matching the one-way sends.
 */
package notification.sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class NotificationSideChannelStub extends Binder implements NotificationSideChannel {
    public static final int VALUE_NONE=0;

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // User-range codes must begin with DESCRIPTOR; INTERFACE_TRANSACTION, outside that range,
        // skips the check.
        if(code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            parcel.enforceInterface(DESCRIPTOR);
        }

        if(code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        } else {
            if(code == 1) {
                String _arg0 = parcel.readString();
                int _arg1 = parcel.readInt();
                String _arg2 = parcel.readString();
                Notification _arg3;
                // A nonzero flag means a Notification follows; 0 passes null.
                if(parcel.readInt() != 0) {
                    _arg3 = Notification.CREATOR.createFromParcel(parcel);
                } else {
                    _arg3 = null;
                }

                this.notify(_arg0, _arg1, _arg2, _arg3);
                return true;
            } else if(code == 2) {
                String _arg0 = parcel.readString();
                int _arg1 = parcel.readInt();
                String _arg2 = parcel.readString();
                // The parcel holds package before id, so the arguments are reordered to match
                // cancel(id, package, tag).
                this.cancel(_arg1, _arg0, _arg2);
                return true;
            } else if(code == 3) {
                String _arg0 = parcel.readString();
                this.cancelAll(_arg0);
                return true;
            } else {
                return super.onTransact(code, parcel, reply, flags);
            }
        }
    }
}
