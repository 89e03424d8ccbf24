package log

import timber.log.Timber

/**
 * The app's log, written through Timber: what reaches a log or Crashlytics depends on the trees
 * planted in MorningApplication.
 */
object Logger {

    @JvmStatic
    fun error(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun error(t: Throwable, message: String) = Timber.e(t, message)

    @JvmStatic
    fun e(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun e(t: Throwable, message: String) = Timber.e(t, message)

    @JvmStatic
    fun logError(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun logException(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun w(message: String) = Timber.w(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(t: Throwable, message: String) = Timber.d(t, message)
}
