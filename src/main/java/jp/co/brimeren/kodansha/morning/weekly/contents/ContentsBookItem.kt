package jp.co.brimeren.kodansha.morning.weekly.contents

/**
 * 目次画面の本体に表示するアイテム
 */
data class ContentsBookItem(val title: String, val news: String?, val documents: List<DocumentItem>) {
    /**
     * 目次画面の各ドキュメントに表示するアイテム
     */
    data class DocumentItem(
            val id: Int,
            val title: String,
            val author1: String?,
            val author2: String?,
            val author3: String?,
            val description: String?,
            val imageUrl: String,
            val status: Int,
            val isEnabled: Boolean,
            val order: Int
    )
}
