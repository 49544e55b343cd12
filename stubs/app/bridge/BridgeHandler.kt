// Stand-in for the Sud MGP SDK's Unity view holder (DorveBexManager.unityView, never set here).
package app.bridge

class BridgeHandler
