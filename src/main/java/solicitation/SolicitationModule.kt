/*
 * Dagger module binding SolicitationCondition to the interval-based IntervalSolicitationCondition.
 */
package solicitation

import dagger.Module
import dagger.Provides

@Module
object SolicitationModule {
    @Provides
    fun provideCondition(impl: IntervalSolicitationCondition): SolicitationCondition = impl
}
