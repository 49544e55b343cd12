// Stand-in for the Sud Unity service's handler (DispatchTask kinds 23 and 24, which nothing here
// builds; Unity is not rebuilt).
package app.unity

import tech.renlefen.mgp.engine.hub.real.unitymp.service.SudUnityService

class UnityServiceHandler(@JvmField val service: SudUnityService)
