package binding

import android.view.View

/** The game dialog's status views (the layout StatusHideJob hides). */
class StatusViewHolder(val statusLayout: View)
