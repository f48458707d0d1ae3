/*
 * Runs one deferred action per instance: the constructor fixes an integer kind and a target
 * object, and run casts the target to the type that kind expects and does that branch's work. The
 * work ranges from closing a reader session and releasing surfaces to cancelling futures,
 * relaunching an activity, sending lifecycle events and triggering view or playback callbacks.
 * Instances share no state. The branches that lock (kinds 0, 1 and 11) synchronize on the target's
 * own lock objects, and a kind paired with the wrong target type fails at the cast.
 */
package app.action

import android.app.Activity
import android.media.ImageReader
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.m_2
import androidx.activity.o_2
import androidx.core.app.f_2
import androidx.core.app.g_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.n_2
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.airbnb.lottie.d0_2
import com.airbnb.lottie.w_2
import com.google.android.material.textfield.d_2
import com.google.android.material.textfield.h_2
import com.milelix.gamepro.GamePlayActivity
import com.milelix.gamepro.MainActivity
import com.milelix.gamepro.`MainActivity$downloadApk$1`
import com.milelix.gamepro.RealGamePlayActivity
import com.milelix.gamepro.adapter.GameAdapter
import com.milelix.gamepro.adapter.PhysicalGameTypeAdapter
import com.milelix.gamepro.adapter.RealGameAdapter
import com.milelix.gamepro.ui.activity.AwaitBannerActivity
import com.milelix.gamepro.ui.custom.MovableImageView
import com.milelix.gamepro.ui.custom.MovableLinearLayout
import dispatch.DispatchRunnable
import futures.CombinedListFuture
import futures.TaskRunnable
import playback.PlayerHolder
import streams.StreamHandler
import app.camera.DeferrableSurface
import java.io.ByteArrayInputStream

/**
 * Runnable that performs one of several deferred actions on [target], chosen by [kind].
 */
class DispatchRunnable2(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Runnable {

    /**
     * Fixes kind to 11 so run takes the DeferrableSurface branch; only the surface is kept as the
     * target.
     */
    constructor(surface: DeferrableSurface, result: String) : this(11, surface)

    override fun run() {
        // Copied into a local so each branch's as cast smart-casts it for the rest of that branch.
        val target = target
        when (kind) {
            0 -> {
                target as ReaderSession
                // Locks are taken in the order sLock, then holder; mClosed is set and the listener
                // detached while sLock is held.
                synchronized(target.sLock) {
                    target.mClosed = true
                    val holder = target.mHolder
                    synchronized(holder) {
                        (holder.mReader as ImageReader).setOnImageAvailableListener(null, null)
                    }
                    // Cleanup runs only when mCount is zero: 0 cleans up at once, while 2 leaves
                    // the session marked closed but not cleaned up.
                    val shouldCleanup = target.mCount == 0
                    if (shouldCleanup) {
                        target.cleanup()
                    }
                }
            }
            1 -> {
                target as PendingState
                synchronized(target.sLock) {
                    target.mSurfaceProvider = null
                    // The field is nulled before release, so running this branch again finds null
                    // and does not release the same surface twice.
                    val detachedSurface2 = target.mSurface
                    if (detachedSurface2 != null) {
                        target.mSurface = null
                        target.releaseSurface(detachedSurface2)
                    }
                }
            }
            2 -> {
                (target as FutureHolder).future.cancel(true)
            }
            3 -> {
                target as ComponentActivity
                target.invalidateMenu()
            }
            4 -> {
                target as m_2
                // The stored runnable runs at most once: b is cleared after it runs, so a later
                // run with b null returns without effect.
                val invokable = target.b
                if (invokable != null) {
                    invokable.run()
                    target.b = null
                } else {
                    return
                }
            }
            5 -> {
                target as o_2
                o_2.a(target)
            }
            6 -> {
                target as Activity
                if (target.isFinishing) {
                    return
                } else if (Build.VERSION.SDK_INT >= 28) {
                    target.recreate()
                } else {
                    // Before API 28 the relaunch goes through reflection; any failure falls back to recreate().
                    val requiresPendingIntent = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                    val f = g_2.f
                    // The reflective path is tried only when g_2.e or g_2.d is set and, on API 26
                    // and 27, f is also present; otherwise control drops to the plain recreate at
                    // the end.
                    if (!(requiresPendingIntent && f == null) && (g_2.e != null || g_2.d != null)) {
                        try {
                            val mResultInfo = g_2.c[target]
                            val result = g_2.b[target]
                            // If either lookup for this activity yields null, the try block ends
                            // without returning and the plain recreate runs.
                            if (mResultInfo != null && result != null) {
                                val application = target.application
                                val callbacks = f_2(target)
                                // The callbacks are registered before the relaunch, and a
                                // DispatchRunnable carrying them and mResultInfo is posted to
                                // handler g_2.g.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = g_2.g
                                handler.post(DispatchRunnable(1, callbacks, mResultInfo))
                                try {
                                    val usePendingIntent = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                                    if (usePendingIntent) {
                                        // On API 26 and 27 the reflected method f is invoked with
                                        // result, mResultInfo and fixed default arguments; other
                                        // levels below 28 call recreate.
                                        f.invoke(result, mResultInfo, null, null, 0, false, null, null, false, false)
                                    } else {
                                        target.recreate()
                                    }
                                } finally {
                                    // Posted in finally, so the application and callbacks reach a
                                    // TaskRunnable even when the relaunch throws; the return after
                                    // it skips the fallback recreate.
                                    handler.post(TaskRunnable(2, application, callbacks))
                                }
                                return
                            }
                        } catch (e: Throwable) {
                            // handled by the plain recreate below
                        }
                    }
                    target.recreate()
                }
            }
            7 -> {
                target as k0_2
                val resumeCount = target.b
                val registry = target.f
                // ON_PAUSE is sent only when b is zero, and ON_STOP also needs a to be zero and c
                // to be set. With b 0 and a 0 both events fire and d becomes true; with b 1 and c
                // still false, neither fires.
                if (resumeCount == 0) {
                    target.c = true
                    registry.e(n_2.ON_PAUSE)
                }
                if (target.a == 0 && target.c) {
                    registry.e(n_2.ON_STOP)
                    target.d = true
                }
            }
            8 -> {
                target as DefaultAnalyticsCollector
                DefaultAnalyticsCollector.R(target)
            }
            9 -> {
                target as AdsMediaSource
                AdsMediaSource.d(target)
            }
            10 -> {
                target as PlayerHolder
                // Only a player whose state equals 2 is disabled; any other state leaves it
                // untouched.
                if (target.player.state != 2) return
                target.player.setEnabled(false)
            }
            11 -> {
                target as DeferrableSurface
                try {
                    // Blocks until the surface's future completes; on success the instance count
                    // is decremented and logged together with the total count.
                    target.future.get()
                    DeferrableSurface.logTermination(DeferrableSurface.instanceCount.decrementAndGet(), DeferrableSurface.totalCount.get(), "Surface terminated")
                } catch (exception: Exception) {
                    target.toString()
                    // The closed flag and use count are read under the surface's lock, so the
                    // IllegalArgumentException reports one consistent snapshot and carries the
                    // original exception as its cause.
                    synchronized(target.lock) {
                        val useCount = target.useCount
                        throw IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", target, target.closed, useCount), exception)
                    }
                }
            }
            12 -> {
                target as CombinedListFuture
                target.cancel(true)
            }
            13 -> {
                target as ByteArrayInputStream
                StreamHandler.handle(target)
            }
            14 -> {
                target as w_2
                val semaphore = target.Z
                val mCallback = target.o
                if (mCallback == null) return
                try {
                    semaphore.acquire()
                    // The semaphore Z is held while b.a() is evaluated and passed to onResult, and
                    // the release sits in finally so it runs even if onResult throws.
                    mCallback.onResult(target.b.a())
                } catch (interruptedException: InterruptedException) {
                } finally {
                    semaphore.release()
                }
            }
            15 -> {
                target as d0_2
                target.c()
            }
            16 -> {
                target as d_2
                target.t(true)
            }
            17 -> {
                target as h_2
                // The popup state is read once and used both as the argument to t and as the new
                // value of m, so the two agree.
                val popupShowing = target.h.isPopupShowing
                target.t(popupShowing)
                target.m = popupShowing
            }
            18 -> {
                target as GamePlayActivity
                GamePlayActivity.stopPlayback(target)
            }
            19 -> {
                target as MainActivity
                `MainActivity$downloadApk$1`.showDownloadFailure(target)
            }
            20 -> {
                target as RealGamePlayActivity
                RealGamePlayActivity.releaseRealGame(target)
            }
            21 -> {
                target as GameAdapter.GameHorizontalViewHolder
                GameAdapter.GameHorizontalViewHolder.startTadaAnimation(target)
            }
            22 -> {
                target as GameAdapter.GameViewHolder
                GameAdapter.GameViewHolder.startTadaAnimation(target)
            }
            23 -> {
                target as PhysicalGameTypeAdapter.RealGameHorizontalViewHolder
                PhysicalGameTypeAdapter.RealGameHorizontalViewHolder.startOpenTadaAnimation(target)
            }
            24 -> {
                target as PhysicalGameTypeAdapter.RealGameViewHolder
                PhysicalGameTypeAdapter.RealGameViewHolder.startOpenTadaAnimation(target)
            }
            25 -> {
                target as RealGameAdapter.RealGameHorizontalViewHolder
                RealGameAdapter.RealGameHorizontalViewHolder.startTadaAnimation(target)
            }
            26 -> {
                target as RealGameAdapter.RealGameViewHolder
                RealGameAdapter.RealGameViewHolder.startTadaAnimation(target)
            }
            27 -> {
                target as AwaitBannerActivity
                AwaitBannerActivity.autoScrollTick(target)
            }
            28 -> {
                target as MovableImageView
                MovableImageView.updateParentSize(target)
            }
            else -> {
                // Any kind outside 0 through 28 lands here, so such a kind with a target that is
                // not a MovableLinearLayout throws ClassCastException.
                target as MovableLinearLayout
                MovableLinearLayout.updateParentSize(target)
            }
        }
    }
}
