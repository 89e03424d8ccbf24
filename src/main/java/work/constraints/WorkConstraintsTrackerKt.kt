/*
 * Holds the WorkManager-prefixed log tag for the constraints tracker's messages.
 */
package work.constraints

import androidx.work.Logger

val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")
