/*
 * Implements a one-argument function whose behavior is chosen by an integer kind, with one
 * captured target that the chosen branch acts on. Invoke casts the argument and the target to the
 * types each branch expects, such as snapshot id sets, state observers, semantics configs, tracked
 * nodes, futures, draw scopes or channels, and returns Unit, a snapshot, a traversal action, a
 * string, true or a disposer. The secondary constructor wraps a function under the snapshot
 * registration kind. Any kind outside the listed constants reaches the final branch, which draws
 * on a canvas.
 */
package app.compose

import android.content.res.Configuration
import app.collection.ObjectVector
import app.concurrent.PendingFuture
import app.draw.RenderScope
import app.focus.TrackedNode
import app.focus.TraversalTarget
import app.future.ResultFuture
import app.graphics.DrawCanvas
import app.info.NodeInfo
import app.layer.DrawLayer
import app.modifier.ModifierElement
import app.node.TraversalAction
import app.node.TreeNode
import app.platform.AndroidHost
import app.platform.ApplyScheduler
import app.platform.HostDisposer
import app.platform.LayerOwner
import app.pointer.PointerTarget
import app.pointer.PointerTracker
import app.runtime.FrameCallbackAdapter
import app.runtime.FrameClock
import app.runtime.MutableValue
import app.runtime.ValueRecorder
import app.scatter.ElementList
import app.scatter.ElementSet
import app.scatter.ValueCountMap
import app.semantics.LabeledAction
import app.semantics.SemanticsConfig
import app.semantics.SemanticsKeys
import app.traversal.NodeTraversal
import app.worker.FutureHolder
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

/**
 * 按 [kind] 分派的单参数回调，[target] 为该回调所操作的对象。
 */
class ActionFunction(@JvmField val kind: Int, @JvmField val target: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * invoke then calls the wrapped function to create a snapshot and records that snapshot's id
     * as open; the function must be a Lambda instance, or the cast throws.
     */
    constructor(function: Function1<*, *>) : this(REGISTER_SNAPSHOT, function as Lambda<*>)

    override fun invoke(first: Any?): Any? {
        when (kind) {
            // Each listener is called in index order with the same argument, over the size read
            // before the loop.
            INVOKE_ALL -> {
                val listeners = target as List<*>
                val size = listeners.size
                for (i in 0 until size) {
                    (listeners[i] as Function1<Any?, Any?>).invoke(first)
                }
                return Unit
            }

            // The id is reserved under the registry lock with a post-increment, so the snapshot
            // gets the old value; with nextId 7 the snapshot gets id 7 and nextId becomes 8.
            READ_ONLY_SNAPSHOT -> {
                val invalid = first as IdSet?
                val id = synchronized(SnapshotRegistry.lock) {
                    SnapshotRegistry.nextId++
                }
                return ReadOnlySnapshot(id, invalid, target as Function1<*, *>?)
            }

            // The snapshot is created outside the lock, and only the update of the open-id set is
            // done under it.
            REGISTER_SNAPSHOT -> {
                val invalid = first as IdSet?
                val snapshot = (target as Function1<Any?, Any?>).invoke(invalid) as Snapshot
                synchronized(SnapshotRegistry.lock) {
                    SnapshotRegistry.openIds = SnapshotRegistry.openIds.including(snapshot.id)
                }
                return snapshot
            }

            // Works under the observer's lock and needs a current map and scope, or the !! calls
            // throw; the per-scope count map is created once and stored both as the current reads
            // and in scopeToValues, so later reads in the same scope reuse it.
            RECORD_READ -> {
                val observer = target as StateObserver
                synchronized(observer.lock) {
                    val scopeMap = observer.currentMap!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentScopeReads
                    if (reads == null) {
                        reads = ValueCountMap()
                        scopeMap.currentScopeReads = reads
                        scopeMap.scopeToValues.put(scope, reads)
                    }
                    scopeMap.recordRead(first, token, scope, reads)
                }
                return Unit
            }

            // Puts the target string, wrapped in a one-element list, under the description key of
            // the config's properties.
            SET_DESCRIPTION -> {
                val config = first as SemanticsConfig
                val key = SemanticsKeys.description
                val value = listOf(target as String)
                val props = config.props
                if ((value as Any) is LabeledAction && props.containsKey(key)) {
                    val current = props[key] as LabeledAction
                    val incoming = (value as Any) as LabeledAction
                    props[key] = LabeledAction(
                        incoming.label ?: current.label,
                        incoming.action ?: current.action
                    )
                } else {
                    props[key] = value
                }
                return Unit
            }

            // A detached node skips its subtree; an attached node with a pending child visits that
            // child with a new visitor for the same target, traverses the child's descendants only
            // when that visit returns ContinueTraversal, then clears both pending links so the
            // pair is not visited again.
            VISIT_NODE -> {
                val tracked = first as TrackedNode
                val action: TraversalAction
                if (!tracked.node.isAttached) {
                    action = TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    val pending = tracked.pendingChild
                    action = TraversalAction.ContinueTraversal
                    if (pending != null) {
                        val child = pending as TrackedNode
                        val visitor = ActionFunction(VISIT_NODE, target as TraversalTarget?)
                        if (visitor.invoke(child) == action) {
                            NodeTraversal.traverseDescendants(child, visitor)
                        }
                    }
                    tracked.pendingChild = null
                    tracked.pendingParent = null
                }
                return action
            }

            // A null error requires the future to be done already, or require throws; a
            // CancellationException cancels the future with interruption; any other error fails it
            // with its cause when present, so a wrapper around an IOException fails the future
            // with the IOException.
            COMPLETE_FUTURE -> {
                val error = first as Throwable?
                val holder = target as FutureHolder
                if (error == null) {
                    require((holder.future as ResultFuture).isDone)
                } else if (error is CancellationException) {
                    (holder.future as ResultFuture).cancel(true)
                } else {
                    val future = holder.future as ResultFuture
                    val cause = error.cause
                    future.fail(cause ?: error)
                }
                return Unit
            }

            // Cancels without interrupting a running task.
            CANCEL_FUTURE -> {
                (target as PendingFuture).cancel(false)
                return Unit
            }

            // Prints "(this)" when the element is the list itself, so printing a list that
            // contains itself does not recurse without end.
            LIST_ELEMENT_STRING ->
                return if (first === target as ElementList) "(this)" else first.toString()

            // The same self-reference guard as above, for sets.
            SET_ELEMENT_STRING ->
                return if (first === target as ElementSet) "(this)" else first.toString()

            DRAW_LAYER -> {
                val scope = first as RenderScope?
                val layer = target as DrawLayer
                (layer.drawBlock as Function1<Any?, Any?>).invoke(scope)
                return Unit
            }

            UPDATE_NODE -> {
                val info = first as NodeInfo?
                (target as TreeNode).update(info)
                return Unit
            }

            REMOVE_FRAME_CALLBACK -> {
                FrameClock.choreographer.removeFrameCallback(target as FrameCallbackAdapter?)
                return Unit
            }

            // The argument is in nanoseconds and integer division truncates, so 2,500,000 ns
            // becomes 2 ms before it is passed to the target.
            NANOS_TO_MILLIS -> {
                val millis = (first as Number).toLong() / 1000000L
                return (target as androidx.media3.ui.compose.state.b_2).invoke(millis)
            }

            RECORD_VALUE -> {
                (target as ValueRecorder).record(first)
                return Unit
            }

            // Each pointer target gets the same tracker, in list order.
            DISPATCH_POINTER -> {
                val tracker = first as PointerTracker?
                val pointerTargets = target as ArrayList<*>
                val size = pointerTargets.size
                for (i in 0 until size) {
                    PointerTracker.dispatch(pointerTargets[i] as PointerTarget?, tracker)
                }
                return Unit
            }

            // Adds the element and returns true.
            ADD_ELEMENT -> {
                val element = first as ModifierElement?
                (target as ObjectVector).add(element)
                return true
            }

            // The configuration is copied first, so later changes to the passed object do not
            // alter the stored value.
            UPDATE_CONFIGURATION -> {
                val configuration = first as Configuration
                val copy = Configuration(configuration)
                (target as MutableValue).value = copy
                return Unit
            }

            DISPOSE_HOST -> return HostDisposer(target as AndroidHost?)

            // Only the caller that switches the flag from false to true sends on the channel;
            // while the flag stays true, further calls send nothing, and trySend does not suspend.
            SCHEDULE_APPLY -> {
                if (ApplyScheduler.scheduled.compareAndSet(false, true)) {
                    (target as Channel<Unit>).trySend(Unit)
                }
                return Unit
            }

            // Draws through the owner's callback, if one is set, with the scope's canvas and
            // current layer.
            DRAW_WITH_LAYER -> {
                val scope = first as RenderScope
                val canvas = scope.context().canvas()
                val callback = (target as LayerOwner).drawCallback
                if (callback != null) {
                    callback.invoke(canvas, scope.context().layer as DrawLayer?)
                }
                return Unit
            }

            else -> {
                // Final branch for any unlisted kind: the target draws on the canvas with a null
                // second argument.
                val canvas = first as DrawCanvas?
                (target as CanvasDrawer).invoke(canvas, null)
                return Unit
            }
        }
    }

    private companion object {

        /**
         * Kind values matched by invoke; the secondary constructor uses REGISTER_SNAPSHOT.
         */
        const val INVOKE_ALL = 0
        const val READ_ONLY_SNAPSHOT = 1
        const val REGISTER_SNAPSHOT = 2
        const val RECORD_READ = 3
        const val SET_DESCRIPTION = 4
        const val VISIT_NODE = 5
        const val COMPLETE_FUTURE = 6
        const val CANCEL_FUTURE = 7
        const val LIST_ELEMENT_STRING = 8
        const val SET_ELEMENT_STRING = 9
        const val DRAW_LAYER = 10
        const val UPDATE_NODE = 11
        const val REMOVE_FRAME_CALLBACK = 12
        const val NANOS_TO_MILLIS = 13
        const val RECORD_VALUE = 14
        const val DISPATCH_POINTER = 15
        const val ADD_ELEMENT = 16
        const val UPDATE_CONFIGURATION = 17
        const val DISPOSE_HOST = 18
        const val SCHEDULE_APPLY = 19
        const val DRAW_WITH_LAYER = 20
    }
}
