package jp.co.brimeren.appinfo.usecase

/**
 * お知らせ一覧のユースケース
 */
interface AppInfoUseCase
