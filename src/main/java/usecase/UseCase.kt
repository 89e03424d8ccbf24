package usecase

/**
 * A use case that holds subscriptions; its view model disposes it when the view is destroyed.
 */
interface UseCase {
    fun dispose()
}
