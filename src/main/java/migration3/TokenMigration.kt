/*
 * Nullable token fields; records with an id other than 1 or 2, or with null required fields, are
 * dropped on conversion.
 */
package migration3

data class TokenMigration(
    val id: Int?,
    val accessToken: String?,
    val refreshToken: String?,
    val expiresIn: Long?,
    val updatedAt: Long?,
    val key: String?
)
