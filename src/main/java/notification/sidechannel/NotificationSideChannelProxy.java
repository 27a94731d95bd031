/*
 * Sending end of the side-channel interface. Each method packs DESCRIPTOR and its arguments into
 * an obtained Parcel and sends it one-way through remote, using codes 1 to 3 for notify, cancel
 * and cancelAll.
 */
package notification.sidechannel;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotificationSideChannelProxy implements NotificationSideChannel {
    /**
     * The target binder must be assigned before any call, since each transaction dereferences it.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void cancelAll(String packageName) {
        this.transact(3, packageName, 0, null, false);
    }

    @Override
    public final void cancel(int id, String packageName, String tag) {
        // Writes package, then id, then tag, the order the stub reads before calling cancel with
        // id first.
        this.transact(2, packageName, id, tag, true);
    }

    // cancel and cancelAll are one-way calls like notify; a remote failure is not reported.
    private void transact(int code, String packageName, int id, String tag, boolean withIdAndTag) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeString(packageName);
            if(withIdAndTag) {
                parcel.writeInt(id);
                parcel.writeString(tag);
            }
            this.remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } catch(RemoteException e) {
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final void notify(String packageName, int id, String tag, Notification notification) throws RemoteException {
       android.os.Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeString(packageName);
            parcel.writeInt(id);
            parcel.writeString(tag);
            // A leading 1 or 0 tells the receiver whether a Notification follows.
            if(notification != null) {
                parcel.writeInt(1);
                notification.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            // Unlike cancel and cancelAll, a RemoteException here propagates to the caller, and
            // the finally block still recycles the parcel.
            this.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }

    }
}
