package work.constraints

import b3.k_2

/**
 * Top-level constant, built once when this file's class is loaded.
 */
val TAG = k_2.i("WorkConstraintsTracker")
