/*
 * A shared no-argument function whose every call returns false.
 */
package app.falses

object FalseProvider : Function0<Boolean> {

    override fun invoke(): Boolean {
        return false
    }
}
