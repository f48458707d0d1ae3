/*
 * A shared no-argument function whose every call returns null.
 */
package app.nulls

object NullSupplier : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
