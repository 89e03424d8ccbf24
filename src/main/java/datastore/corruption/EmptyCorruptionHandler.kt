/*
 * Handles DataStore corruption by rethrowing the CorruptionException, so it never produces a
 * replacement value.
 */
package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class EmptyCorruptionHandler<T : Any> : CorruptionHandler<T> {

    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
