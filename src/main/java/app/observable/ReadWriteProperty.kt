package app.observable

import kotlin.reflect.KProperty

/**
 * V is invariant because it is both read and written.
 */
interface ReadWriteProperty<in T, V> : ReadOnlyProperty<T, V> {

    override operator fun getValue(thisRef: T, property: KProperty<*>): V

    /**
     * このプロパティの値を変更します．
     *
     * @param thisRef このプロパティが定義されているオブジェクト
     * @param property このプロパティの[KProperty]
     * @param value このプロパティの新しい値
     */
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
