/*
 * Decides whether to solicit by passing the injected SolicitationInterval to
 * IntervalChecker.checkAndUpdateInterval and returning its result unchanged.
 */
package solicitation

import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.IntervalChecker
import s9.SolicitationInterval

class IntervalSolicitationCondition @Inject constructor(
    private val solicitationInterval: SolicitationInterval
) : SolicitationCondition {
    override fun isSatisfied(): Boolean {
        return IntervalChecker.checkAndUpdateInterval(solicitationInterval)
    }
}
