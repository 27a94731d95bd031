/*
 * Binder interface for posting and cancelling notifications by package, id and tag; DESCRIPTOR is
 * the dotted interface token.
 */
package notification.sidechannel;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$','.');

    void notify(String packageName, int id, String tag,
            Notification notification) throws RemoteException;

    void cancel(int id, String packageName, String tag);

    void cancelAll( String packageName);
}
