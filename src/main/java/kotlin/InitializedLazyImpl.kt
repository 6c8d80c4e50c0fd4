/*
 * A Lazy holding a value given up front, so it always reports initialized.
 */
package kotlin

import java.io.Serializable

internal class InitializedLazyImpl<out T>(override val value: T) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
