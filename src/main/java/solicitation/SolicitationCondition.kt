package solicitation

/**
 * Whether the viewer should offer the subscription now.
 */
interface SolicitationCondition {
    fun isSatisfied(): Boolean
}
