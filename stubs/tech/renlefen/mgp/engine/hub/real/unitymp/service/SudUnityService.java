// Stand-in for the Sud MGP SDK's Unity service (SudUnityService), which runs the Unity player for a
// game in its own process. Not Unity: it answers the AIDL calls with a player that renders nothing.
// A launch request (sendMessage) makes the player and reports it ready to the listeners; an app
// command sent to the game (OnAppCustomCommandEvent) is answered, as the game does, with its ctx_id
// and data; everything else is recorded in `calls`.
package tech.renlefen.mgp.engine.hub.real.unitymp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sud.unity.aidl.UnityAidlListener;
import sud.unity.aidl.UnityAidlStub;

public class SudUnityService extends Service {
    public static final String _TAG = "SudUnityService";
    public static final List<String> calls = new ArrayList<>();
    public String mCorePath;
    public com.unity3d.player.UnityPlayer mUnityPlayer;
    public static Surface surface;
    private final List<UnityAidlListener> listeners = new ArrayList<>();
    private boolean ready;

    private final UnityAidlStub binder = new UnityAidlStub() {
        @Override
        public void addListener(UnityAidlListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(UnityAidlListener listener) {
            listeners.remove(listener);
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void sendMessage(String message) throws RemoteException {
            calls.add("sendMessage " + message);
            ready = true;
            for (UnityAidlListener listener : new ArrayList<>(listeners)) {
                listener.onReady();
            }
        }

        @Override
        public void sendCustomCommand(String objectName, String methodName, String message) throws RemoteException {
            calls.add("sendCustomCommand " + objectName + " " + methodName + " " + message);
            if (!"OnAppCustomCommandEvent".equals(methodName)) {
                return;
            }
            try {
                JSONObject command = new JSONObject(message);
                for (UnityAidlListener listener : new ArrayList<>(listeners)) {
                    listener.onAppCustomCommandEventCallback(command.getLong("ctx_id"), command.getString("state"),
                            command.optString("data_json"));
                }
            } catch (JSONException e) {
                calls.add("bad command " + e.getMessage());
            }
        }

        @Override
        public void setSurface(Surface s) {
            surface = s;
            calls.add("setSurface " + (s != null));
        }

        @Override
        public void start() {
            calls.add("start");
        }

        @Override
        public void resume() {
            calls.add("resume");
        }

        @Override
        public void pause() {
            calls.add("pause");
        }

        @Override
        public void setFocus(boolean focused) {
            calls.add("setFocus " + focused);
        }

        @Override
        public void setMuted(boolean muted) {
            calls.add("setMuted " + muted);
        }

        @Override
        public boolean injectMotionEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean injectKeyEvent(KeyEvent event) {
            return false;
        }

        @Override
        public void destroyMG() {
            calls.add("destroyMG");
            ready = false;
        }
    };

    public void intentStartUnityPlayerActivity(String corePath) {
        calls.add("intentStartUnityPlayerActivity " + corePath);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
