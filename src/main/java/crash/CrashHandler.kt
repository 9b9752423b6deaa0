package crash

import app.support.FileLogger
import com.android.steadywork.app.App

/** After an uncaught crash: notes it in the log file and starts the app afresh. */
object CrashHandler {
    @JvmStatic
    fun handleCrash(app: App) {
        FileLogger.logError("CrashHandler", "uncaught crash, restarting the app")
        app.restartApp(app)
    }
}
