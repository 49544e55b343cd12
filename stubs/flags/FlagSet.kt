// Stand-in for media3's FlagSet under an invented name (its constructor is private there; media3 is not in the
// build): the set flags that CallbackHolder's builder role collected.
package flags

import android.util.SparseBooleanArray

class FlagSet(@JvmField val flags: SparseBooleanArray)
