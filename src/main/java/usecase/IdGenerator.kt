/*
 * Declares sources of random ids and of the current time, as a Date or as epoch milliseconds.
 */
package usecase

import java.util.Date

interface IdGenerator {
    fun newRandomId(): String
    fun currentDate(): Date
    fun currentTimeMillis(): Long
}
