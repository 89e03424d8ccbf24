package jp.co.brimeren.kodansha.morning.weekly.tutorial

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 表示するチュートリアルコンテンツ.
 *
 * 通常のコンテンツ([General])と最後のコンテンツ([Last])の継承クラスに分かれる.
 */
sealed class TutorialContent : Parcelable {

    /**
     * 通常のコンテンツ.
     */
    @Parcelize
    data class General(val imageUrl: Uri, val title: String, val text: String) : TutorialContent()

    /**
     * チュートリアルの最後に表示するコンテンツ.
     */
    @Parcelize
    data class Last(
        val imageUrl: Uri,  // 画像URL
        val headerText: String,  // ヘッダー部の文字列
        val appealText: String?  // アピール文言(不要であればnull)
    ) : TutorialContent()
}
