/*
 * Runs one of several jobs on a thread, chosen by an integer kind fixed when the object is built.
 * Three untyped slots carry the job's inputs, and run casts each slot to the type its branch
 * expects. The typed constructors put their arguments in the slots their branch reads, and the
 * general constructor takes the kind from the caller and puts the owner in the third slot. A kind
 * with no case of its own, including PROCESS, reaches the final branch, which starts work on a
 * processor.
 */
package app.camera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.view.Surface
import androidx.work.impl.background.systemalarm.ConstraintProxy
import app.capturesession.SessionCallbackWrapper
import app.dispatch.DeferredRunnable
import app.graphics.WorkExtras
import app.session.EventDispatcher
import app.session.LiveDataHolder
import app.task.ResultCallback
import app.task.ResultTask
import app.work.WorkProcessor
import app.work.WorkToken
import app.worker.WorkLogger
import app.workutil.ComponentToggler

/**
 * 按 [kind] 执行不同任务的 Runnable。
 */
class TaskRunner : Runnable {

    /**
     * Selects the branch of run; the typed constructors fix it and the general constructor takes
     * it from its caller.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * The no-argument constructor selects TASK_RUN and leaves all three slots null.
     */
    constructor() {
        kind = TASK_RUN
    }

    /**
     * The owner goes into third because the OBSERVER_SWAP, EVENT_DISPATCH, TASK_RUN and
     * SURFACE_PREPARED branches cast third to the object that receives the call.
     */
    constructor(owner: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = owner
        this.first = first
        this.second = second
    }

    /**
     * run has no PROCESS case, so this object reaches the final branch, which reads the processor,
     * token and extras from the same slots set here.
     */
    constructor(processor: WorkProcessor, startStopToken: WorkToken, runtimeExtras: WorkExtras?) {
        kind = PROCESS
        first = processor
        second = startStopToken
        third = runtimeExtras
    }

    constructor(intent: Intent?, context: Context?, pendingResult: BroadcastReceiver.PendingResult?) {
        kind = CONSTRAINT_PROXY_UPDATE
        first = intent
        second = context
        third = pendingResult
    }

    override fun run() {
        when (kind) {
            // Calls i with the first observer and then f with the second on the holder's live
            // data, in that order.
            OBSERVER_SWAP -> {
                val holder = third as LiveDataHolder
                (holder.liveData as androidx.lifecycle.f0_2).i(first as CameraStateObserver?)
                (holder.liveData as androidx.lifecycle.f0_2).f(second as CameraStateObserver?)
                return
            }

            EVENT_DISPATCH -> {
                val name = first as String?
                val params = second as Map<*, *>?
                (third as EventDispatcher).dispatch(name, params)
                return
            }

            // The task runs on the current thread and any Exception is dropped, leaving the result
            // null; the result is then posted to the Handler in third, so the callback runs on
            // that handler's thread.
            TASK_RUN -> {
                var result: Any? = null
                try {
                    result = (first as ResultTask).call()
                } catch (e: Exception) {
                    // 任务失败时以 null 结果回调
                }
                val delivery = DeferredRunnable(15, second as ResultCallback?, result)
                (third as Handler).post(delivery)
                return
            }

            CONSTRAINT_PROXY_UPDATE -> {
                val pendingResult = third as BroadcastReceiver.PendingResult
                val context = second as Context?
                val intent = first as Intent
                try {
                    // Each extra defaults to false when it is missing, so an intent without a key
                    // disables that proxy component.
                    val batteryNotLow = intent.getBooleanExtra(
                        KEY_BATTERY_NOT_LOW_PROXY_ENABLED,
                        false
                    )
                    val batteryCharging = intent.getBooleanExtra(
                        KEY_BATTERY_CHARGING_PROXY_ENABLED,
                        false
                    )
                    val storageNotLow = intent.getBooleanExtra(
                        KEY_STORAGE_NOT_LOW_PROXY_ENABLED,
                        false
                    )
                    val networkState = intent.getBooleanExtra(
                        KEY_NETWORK_STATE_PROXY_ENABLED,
                        false
                    )
                    WorkLogger.get()
                    // The four components are switched one after another with the same context,
                    // each from its own extra.
                    ComponentToggler.setComponentEnabled(
                        context,
                        ConstraintProxy.BatteryNotLowProxy::class.java, batteryNotLow
                    )
                    ComponentToggler.setComponentEnabled(
                        context,
                        ConstraintProxy.BatteryChargingProxy::class.java, batteryCharging
                    )
                    ComponentToggler.setComponentEnabled(
                        context,
                        ConstraintProxy.StorageNotLowProxy::class.java, storageNotLow
                    )
                    ComponentToggler.setComponentEnabled(
                        context,
                        ConstraintProxy.NetworkStateProxy::class.java, networkState
                    )
                } finally {
                    // The finally block finishes the broadcast's pending result even when a toggle
                    // throws, because a PendingResult from goAsync must be finished for the
                    // broadcast to complete.
                    pendingResult.finish()
                }
                return
            }

            // Forwards the prepared surface and its session to the callback held by the wrapper.
            SURFACE_PREPARED -> {
                (third as SessionCallbackWrapper).callback.onSurfacePrepared(
                    first as CameraCaptureSession,
                    second as Surface
                )
                return
            }

            else -> {
                // Reached by PROCESS and by any kind without its own case; it starts work with the
                // token and extras taken from the second and third slots.
                val token = second as WorkToken?
                val extras = third as WorkExtras?
                (first as WorkProcessor).startWork(token, extras)
                return
            }
        }
    }

    private companion object {

        /**
         * Kind values that run switches on; each constructor fixes one of them or takes one from
         * its caller.
         */
        private const val OBSERVER_SWAP = 0

        private const val EVENT_DISPATCH = 1

        private const val TASK_RUN = 2

        private const val CONSTRAINT_PROXY_UPDATE = 3

        private const val SURFACE_PREPARED = 4

        private const val PROCESS = 5

        /**
         * Intent extra names read by the constraint branch; each string equals its constant's
         * name.
         */
        private const val KEY_BATTERY_NOT_LOW_PROXY_ENABLED =
            "KEY_BATTERY_NOT_LOW_PROXY_ENABLED"


        private const val KEY_BATTERY_CHARGING_PROXY_ENABLED =
            "KEY_BATTERY_CHARGING_PROXY_ENABLED"


        private const val KEY_STORAGE_NOT_LOW_PROXY_ENABLED =
            "KEY_STORAGE_NOT_LOW_PROXY_ENABLED"


        private const val KEY_NETWORK_STATE_PROXY_ENABLED =
            "KEY_NETWORK_STATE_PROXY_ENABLED"
    }
}
