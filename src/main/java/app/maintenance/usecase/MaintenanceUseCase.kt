/*
 * Declares one suspending lookup of the current maintenance status.
 */
package app.maintenance.usecase

import model.MaintenanceStatus

interface MaintenanceUseCase {
    /**
     * メンテナンスを取得する
     */
    suspend fun getMaintenance(): MaintenanceStatus
}
