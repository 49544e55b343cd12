/*
 * Answers the game SDK's request for the game view size. After the view's next global layout pass,
 * it reports the measured width and height through the state handle as a JSON GameViewInfoModel
 * with ret_code 0.
 */
package sud.flutter.plugin;

import android.view.View;
import android.view.ViewTreeObserver;

import tech.renlefen.mgp.SudMGPWrapper.model.GameViewInfoModel;
import tech.renlefen.mgp.core.ISudFSMStateHandle;

import json.GsonHolder;

public final class ViewSizeListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    public ViewSizeListener(GameViewBase owner, View view, ISudFSMStateHandle handle)
    {
        this.owner = owner;
        this.view = view;
        this.handle = handle;
    }

    public final View view;
    public final ISudFSMStateHandle handle;
    public final GameViewBase owner;

    @Override
    public void onGlobalLayout()
    {
        // Removing the listener first makes the report one-shot; otherwise each later layout pass
        // would call handle.success again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Measured sizes are in pixels; a 1080 by 1920 view reports view_size width 1080 and
        // height 1920.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        owner.getClass();
        GameViewInfoModel gameViewInfoModel = new GameViewInfoModel();
        gameViewInfoModel.ret_code = 0;
        // The nested size model already on the new GameViewInfoModel is filled in place.
        GameViewInfoModel.GameViewSizeModel gameViewSizeModel = gameViewInfoModel.view_size;
        gameViewSizeModel.width = width;
        gameViewSizeModel.height = height;
        String json = GsonHolder.INSTANCE.getGson().toJson(gameViewInfoModel);
        handle.success(json);
    }
}
