// Stand-in for ViewCompat's view-property-animator map under an invented name (private in the served androidx.core).
package viewcompat

import android.view.View
import java.util.WeakHashMap

object ViewCompatHelper {
    @JvmField val tagMap = WeakHashMap<View, Any>()
}
