package app.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value: V = initialValue
    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    /**
     * If beforeChange returns false, the value stays and afterChange is not called. oldValue is
     * captured first so afterChange receives both values.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * このプロパティの値を変更するときに呼ばれます．
     *
     * @param property このプロパティの[KProperty]
     * @param oldValue このプロパティの古い値
     * @param newValue このプロパティの新しい値
     * @return プロパティの値を変更する場合 true．変更しない場合 false
     */
    protected open fun beforeChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V
    ): Boolean = true

    /**
     * このプロパティの値が変更された際に呼ばれます
     *
     * @param property このプロパティの[KProperty]
     * @param oldValue このプロパティの古い値
     * @param newValue このプロパティの新しい値
     */
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    override fun toString(): String = "ObservableProperty(value=$value)"
}
