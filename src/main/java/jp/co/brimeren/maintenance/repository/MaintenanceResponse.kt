/*
 * Gson model of the maintenance response, whose integer flag is read as a boolean.
 */
package jp.co.brimeren.maintenance.repository

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MaintenanceResponse(
  @SerializedName("enabled")
  val enabled: Int,
  @SerializedName("message")
  val message: String?,
) {

  /**
   * Any enabled value of 1 or more means maintenance; 0 or negative means none.
   */
  val isMaintenance: Boolean get() = enabled >= 1
}
