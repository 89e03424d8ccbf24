/*
 * Makes ids by turning a new Random's signed long into decimal text, which can be negative, and
 * reads time from the system clock.
 */
package usecase

import java.util.Date
import java.util.Random
import javax.inject.Inject

class IdGeneratorImpl @Inject constructor() : IdGenerator {
    override fun newRandomId() = Random().nextLong().toString()
    override fun currentDate(): Date = Date()
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
