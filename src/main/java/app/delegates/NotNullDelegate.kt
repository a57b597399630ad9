/*
 * Holds a property value that starts null and must be set through the value field before the
 * delegated property is read.
 */
package app.delegates

import kotlin.reflect.KProperty

class NotNullDelegate<T> {
    @JvmField var value: T? = null //defaults to null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Reading before value is assigned throws IllegalStateException naming the property.
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.") //will never be null
    }

    override fun toString(): String =
        "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
}
