/*
 * Fetches the maintenance state from MaintenanceApi, passing the current time from IdGenerator
 * formatted as yyyyMMddHHmmss, and maps the response to MaintenanceStatus.
 */
package app.maintenance.usecase

import jp.co.brimeren.maintenance.repository.MaintenanceResponse

import model.MaintenanceStatus

import api.MaintenanceApi

import usecase.IdGenerator

import app.ext.formatDate

import javax.inject.Inject

class MaintenanceUseCaseImpl @Inject constructor(
    private val api: MaintenanceApi,
    private val values: IdGenerator,
) : MaintenanceUseCase {
    private fun MaintenanceResponse.toMaintenanceStatus(): MaintenanceStatus {
        // An empty message becomes null, so callers only need a null check; a null message stays
        // null.
        return MaintenanceStatus(
            isInMaintenance = isMaintenance,
            message = message?.takeUnless { it.isEmpty() },
        )
    }

    override suspend fun getMaintenance(): MaintenanceStatus {
        return api.getMaintenance(
            now = values.currentDate().formatDate("yyyyMMddHHmmss"),
        ).toMaintenanceStatus()
    }
}
