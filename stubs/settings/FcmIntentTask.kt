// Stand-in for Facebook's Logger companion holder: the logger instance.
package settings

import logging.AppLogger

object FcmIntentTask {
    @JvmField val logger = AppLogger
}
