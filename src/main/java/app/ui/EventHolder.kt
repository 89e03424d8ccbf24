package app.ui

import androidx.databinding.ObservableField

abstract class EventHolder<T> {
    val item = ObservableField<T>()

    /**
     * Replaces the held item and notifies its data-binding observers.
     */
    open fun post(item: T) {
        this.item.set(item)
    }
}
