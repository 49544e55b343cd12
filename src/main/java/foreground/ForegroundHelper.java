package foreground;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Starts a service in the foreground as a microphone service (the room keeps audio running).
 */
public final class ForegroundHelper {
    private ForegroundHelper() {
    }

    public static void startForeground(Service service, Notification notification) {
        // This three-argument form needs API 29, and the id must be non-zero. The service must
        // also declare the microphone type in the manifest.
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }
}
