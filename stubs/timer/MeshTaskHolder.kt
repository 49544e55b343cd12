// Stand-in for a library's restartable timer holder under an invented name.
package timer

import android.os.CountDownTimer

class MeshTaskHolder(var running: Boolean, var timer: CountDownTimer?)
