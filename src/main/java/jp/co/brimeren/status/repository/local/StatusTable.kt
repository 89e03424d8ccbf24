/*
 * Room entity storing one subscription status per course.
 */
package jp.co.brimeren.status.repository.local

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import app.status.model.Subscription.Status
import app.status.model.Subscription.SubscriptionType

@Keep
@Entity(tableName = "statuses")
class StatusTable(
    @PrimaryKey @ColumnInfo(name = "course") val course: SubscriptionType,
    @ColumnInfo(name = "status") val status: Status
)
