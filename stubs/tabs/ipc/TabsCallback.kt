// androidx.browser's CustomTabsCallback and EngagementSignalsCallback (served) under the names the
// callback binder uses.
package tabs.ipc

import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.EngagementSignalsCallback

open class TabsCallback : CustomTabsCallback()

interface SessionListener : EngagementSignalsCallback
