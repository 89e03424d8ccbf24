package app.status.model

/**
 * 購読コースとその状態
 */
data class Subscription(
    val course: SubscriptionType,
    val status: Status
) {

    /**
     * A subscription is active while it is paid or in its free trial; a free user has none.
     */
    val isActive: Boolean
        get() = status == Status.PAID || status == Status.FREE_TRIAL

    enum class SubscriptionType {
        MORNING,
        PREMIUM
    }

    enum class Status {
        FREE_TRIAL,
        FREE,
        PAID,
        EXPIRED
    }
}
