package solicitation

object SolicitationModule {
    /**
     * Exposes IntervalSolicitationCondition as the SolicitationCondition implementation.
     */
    fun provideCondition(impl: IntervalSolicitationCondition): SolicitationCondition = impl
}
