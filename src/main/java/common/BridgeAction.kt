package common

/** A bridge action handed to the page's JS object; MeshJsBridge takes it and does not use it. */
class BridgeAction(val kind: Int)
