// Stand-in for Unity's UnityPlayer: not the engine. A plain FrameLayout that renders nothing, with
// the members and private fields (all null here) that the Sud host reaches, directly or by reflection.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.Surface;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    private Activity mActivity;
    private Context mContext;
    private Object m_PersistentUnitySurface;
    private HFPStatus m_HFPStatus;
    private Camera2Wrapper m_Camera2Wrapper;
    private Object mGlView;
    private AudioVolumeHandler m_AudioVolumeHandler;
    private OrientationLockListener m_OrientationLockListener;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        mContext = context;
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    public void kill() {
    }

    /**
     * Always false here; Unity's player hands the event to the engine.
     */
    public boolean injectEvent(InputEvent event) {
        return false;
    }

    private boolean updateDisplayInternal(int display, Surface surface) {
        return false;
    }
}
