// Stand-in for the Sud MGP wrapper's app-to-game state models: the self-end request carries no fields.
package tech.renlefen.mgp.SudMGPWrapper.state

class SudMGPAPPState {
    class APPCommonSelfEnd
}
