package app.status.model

/**
 * 購読コースとその状態
 */
data class Subscription(
    val course: SubscriptionType,
    val status: Status
) {

    /**
     * Only an expired subscription is inactive.
     */
    val isActive: Boolean
        get() = status != Status.EXPIRED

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
