// Stand-in for the Sud MGP wrapper's game view info reply: a return code and the view's size in pixels.
package tech.renlefen.mgp.SudMGPWrapper.model

class GameViewInfoModel {
    @JvmField var ret_code: Int = 0
    @JvmField var view_size: GameViewSizeModel = GameViewSizeModel()

    class GameViewSizeModel {
        @JvmField var width: Int = 0
        @JvmField var height: Int = 0
    }
}
