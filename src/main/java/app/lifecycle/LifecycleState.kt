/*
 * Carries a path, two lists of any element type and a values string as public JVM fields, set once
 * at construction.
 */
package app.lifecycle

import java.util.ArrayList

class LifecycleState(
    @JvmField val path: String?,
    method: NetworkRequester,
    type: RequestType,
    title: String?,
    @JvmField val extras: ArrayList<*>?,
    @JvmField val name: ArrayList<*>?,
    summary: String?,
    detail: String?,
    @JvmField val values: String?
)
