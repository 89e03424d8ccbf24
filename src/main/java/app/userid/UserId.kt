package app.userid

/**
 * ユーザーID
 */
@JvmInline
value class UserId(val value: String)
