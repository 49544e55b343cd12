/*
 * Maps any Context to the DefaultValue object, ignoring the context entirely.
 */
package app.context

import android.content.Context
import app.defaults.DefaultValue

object ContextMapper : Function1<Context, DefaultValue> {
    override fun invoke(context: Context): DefaultValue {
        return DefaultValue
    }

}
