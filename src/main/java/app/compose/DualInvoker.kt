/*
 * Combines two one-argument functions under one kind: kind 0 reserves a fresh snapshot id under
 * the registry lock and returns a MutableSnapshot holding both functions, while any other kind
 * calls first and then second with the same value and returns Unit.
 */
package app.compose

import kotlin.jvm.internal.Lambda

class DualInvoker(
    @JvmField val first: Function1<Any?, Any?>,
    @JvmField val second: Function1<Any?, Any?>,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The id is taken with a post-increment inside the lock before the snapshot is built,
            // so two snapshots built at the same time never get the same id.
            MUTABLE_SNAPSHOT -> {
                val invalid = value as IdSet?
                val id = synchronized(SnapshotRegistry.lock) {
                    SnapshotRegistry.nextId++
                }
                return MutableSnapshot(id, invalid, first, second)
            }

            PLUS_FUNCTION -> {
                first.invoke(value)
                second.invoke(value)
                return Unit
            }

            else -> {
                first.invoke(value)
                second.invoke(value)
                return Unit
            }
        }
    }

    private companion object {

        const val MUTABLE_SNAPSHOT = 0

        const val PLUS_FUNCTION = 1
    }
}
