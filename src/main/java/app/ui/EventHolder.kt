package app.ui

import androidx.databinding.ObservableField

abstract class EventHolder<T> {
    val events = ObservableField<T>()

    /**
     * Replaces the held item and notifies data-binding observers of events.
     */
    open fun post(item: T) {
        events.set(item)
    }
}
