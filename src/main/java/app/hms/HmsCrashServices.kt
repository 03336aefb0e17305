/*
 * initialize performs no setup: it writes one debug line through Logger and returns, and repeated
 * calls repeat the line.
 */
package app.hms

import app.logging.Logger

/**
 * Stand-in for Huawei's crash service, whose SDK is not served: MyApplication starts it only where
 * HMS is the only service, and this one only notes that it was asked to.
 */
class HmsCrashServices {
    fun initialize() {
        Logger.log("HMS crash service requested; this build has no HMS crash SDK")
    }
}
