/*
 * Injectable notice-list use case that holds the repository it is built with.
 */
package jp.co.brimeren.appinfo.usecase

import javax.inject.Inject
import jp.co.brimeren.appinfo.repository.AppInfoRepository

class AppInfoUseCaseImpl @Inject constructor(
    private val repository: AppInfoRepository
) : AppInfoUseCase
