package model

/**
 * メンテナンス状態。messageは空のときnull
 */
data class MaintenanceStatus(
    val isInMaintenance: Boolean,
    val message: String?
)
