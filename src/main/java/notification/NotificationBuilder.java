package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Notification builder whose parts are set as fields (as RoomService does) and applied on build.
 */
public class NotificationBuilder extends NotificationCompat.Builder {
    /** Icon and ticker text are set on this notification's fields and applied on build. */
    public final Notification notification = new Notification();
    /**
     * It defaults to false, so build makes a non-ongoing notification unless this is set.
     */
    public boolean ongoing;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    @Override
    public Notification build() {
        // Fields are read only here, so changing them after build leaves the returned notification
        // as it was.
        setSmallIcon(notification.icon);
        setTicker(notification.tickerText);
        setOngoing(ongoing);
        setContentTitle(contentTitle);
        setContentText(contentText);
        setContentIntent(contentIntent);
        return super.build();
    }

    /**
     * This is the inherited length limit that NotificationCompat.Builder's text setters also
     * apply.
     */
    public static CharSequence wrapText(CharSequence text) {
        return limitCharSequenceLength(text);
    }
}
