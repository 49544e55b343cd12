package binding

import android.view.View

/** The game dialog's status views (the layout hideStatusAfterDelay hides). */
class StatusViewHolder(val statusLayout: View)
