package notification.sidechannel;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy whose calls are marshalled onto remote, so remote must be set before any call.
 */
public final class NotificationSideChannelProxy implements NotificationSideChannel {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void cancelAll(String packageName) {
        throw null;
    }

    @Override
    public final void cancel(int id, String packageName, String tag) {
        throw null;
    }

    @Override
    public final void notify(String packageName, int id, String tag, Notification notification) throws RemoteException {
       android.os.Parcel parcel = Parcel.obtain();

        try {
            // The write order must mirror NotificationSideChannelStub: token, package, id, tag,
            // presence flag, then the notification.
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeString(packageName);
            parcel.writeInt(id);
            parcel.writeString((String)null);
            if(notification != null) {
                parcel.writeInt(1);
                notification.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            // Flag 1 is FLAG_ONEWAY, so the call does not wait and no reply parcel is used.
            this.remote.transact(1, parcel, (android.os.Parcel)null, 1);
        } finally {
            // Recycling in finally returns the pooled parcel even when transact throws.
            parcel.recycle();
        }

    }
}
