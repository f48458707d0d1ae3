/*
 * Routes many single-method callback interfaces to one stored target. onRefresh and
 * attachCompleter pick their branch by the integer kind given at construction, and the other
 * overrides forward straight to a static helper on the target's class. Every override casts target
 * to the type it expects, so a mismatched kind and target fails with ClassCastException.
 * attachCompleter stores the completer on the target, under the target's lock in two branches, and
 * returns a label string. The Function2 constructor sets kind 9 and a Lambda target, which is the
 * form removeListener casts to.
 */
package app.media

import accessibility.ActionInfo
import accessibility.TaskRunner
import android.net.Uri
import android.view.View
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.action.DirectExecutors
import async.ListenableFuture
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.milelix.gamepro.HallActivity
import com.milelix.gamepro.RankingListActivity
import com.milelix.gamepro.bean.BannerBean
import com.milelix.gamepro.service.RSManager
import com.milelix.gamepro.ui.fragment.GameListFragment
import com.milelix.gamepro.ui.fragment.GameListSplitFragment
import com.milelix.gamepro.ui.fragment.RealListFragment
import com.milelix.gamepro.ui.fragment.RealListSplitFragment
import com.milelix.gamepro.ui.fragment.SlGameFragment
import com.youth.banner.listener.OnBannerListener
import concurrent.PairCombiner
import concurrent.ResultCallback
import futures.Futures
import mapping.Bindable
import mapping.FieldValueMapper
import mapping.ListBinder
import mapping.ListTransforms
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import preview.TextureViewImpl
import registry.ListenerRegistry
import repository.CameraRepository
import session.StreamingSession
import app.camera.DeferrableSurface
import top.maybesix.xhlibrary.serialport.ComPortData
import top.maybesix.xhlibrary.serialport.SerialPortHelper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/** 类描述：按 kind 把多个回调接口的方法分发到 target 上 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher : TaskRunner, ListenerSet.IterationFinishedEvent<Player.Listener>,
    ByteArrayDataSource.UriResolver, DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter,
    ReorderingBufferQueue.OutputConsumer, PairCombiner, Bindable, OnBannerListener,
    SwipeRefreshLayout.OnRefreshListener, SerialPortHelper.OnSerialPortReceivedListener, EventListener.Factory {
    /**
     * Read only by onRefresh and attachCompleter; every other method ignores it.
     */
    val kind: Int
    /**
     * Receiver of every forwarded call. Its runtime type must match the cast in whichever override
     * is called.
     */
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 9 appears in neither when block, so onRefresh would treat this target as SlGameFragment
     * and attachCompleter as StreamingSession.
     */
    constructor(function: Function2<*, *, *>) {
        kind = 9
        target = function as Lambda<*>
    }

    /**
     * Kinds 14 and 16 to 19 call the matching screen's refresh handler. Any other kind, including
     * 9, casts target to SlGameFragment and calls stopRefreshing.
     */
    override fun onRefresh() {
        when (kind) {
            16 -> GameListFragment.handleRefresh(target as GameListFragment)
            17 -> GameListSplitFragment.handleRefresh(target as GameListSplitFragment)
            18 -> RealListFragment.handleRefresh(target as RealListFragment)
            19 -> RealListSplitFragment.handleRefresh(target as RealListSplitFragment)
            14 -> RankingListActivity.onRefresh(target as RankingListActivity)
            else -> SlGameFragment.stopRefreshing(target as SlGameFragment)
        }
    }

    /**
     * Returns a label for the pending work. Any kind other than 7, 8, 21 and 22 casts target to
     * StreamingSession.
     */
    override fun attachCompleter(completer: ResultCallback): Any? = when (kind) {
        7 -> {
            val repository = target as CameraRepository
            // The completer is set under the repository's lock, and the label is the value of the
            // synchronized block.
            synchronized(repository.lock) {
                repository.deinitCompleter = completer
                "CameraRepository-deinit"
            }
        }
        8 -> {
            val surface = target as DeferrableSurface
            // Only the assignment is locked. The label, which embeds the surface's string form, is
            // built after the lock is released.
            synchronized(surface.lock) {
                surface.terminationCompleter = completer
            }
            "DeferrableSurface-termination($surface)"
        }
        21 -> {
            val executor = DirectExecutors.directExecutor()
            val future = target as ListenableFuture<*>
            // Passes false, the future, the completer and a direct executor to Futures.propagate.
            // The label embeds the future's string form.
            Futures.propagate(false, future, completer, executor)
            "nonCancellationPropagating[$future]"
        }
        22 -> {
            (target as TextureViewImpl).nextFrameCompleter.set(completer)
            "textureViewImpl_waitForNextFrame"
        }
        else -> {
            val session = target as StreamingSession
            // No lock is taken here, unlike kinds 7 and 8.
            session.startStreamingCompleter = completer
            "StartStreamingFuture[session=$session]"
        }
    }

    /**
     * Ignores both arguments and the kind. The result is whatever a() returns on the target.
     */
    override fun perform(view: View?, arguments: ActionInfo?): Boolean {
        BottomSheetDragHandleView.m
        return (target as BottomSheetDragHandleView).a()
    }

    /**
     * These one-line overrides ignore kind and pass their arguments, along with the cast target,
     * to a static helper on the target's class.
     */
    override fun invoke(listener: Player.Listener, flags: FlagSet) = SimpleBasePlayer.y(target as SimpleBasePlayer, listener, flags)
    override fun OnBannerClick(data: Any?, position: Int) = HallActivity.onBannerClick(target as HallActivity, data as BannerBean?, position)
    override fun resolve(uri: Uri): ByteArray? = ByteArrayDataSource.b(target as ByteArray, uri)
    /**
     * Converts a time in microseconds into the target's sample number through getSampleNumber.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long = (target as FlacStreamMetadata).getSampleNumber(timeUs)
    override fun consume(timeUs: Long, data: ParsableByteArray) = FragmentedMp4Extractor.c(target as FragmentedMp4Extractor, timeUs, data)
    /**
     * The helper's result is cast to List<Nothing> without a check, so callers get whatever
     * element type it really holds.
     */
    override fun create(rendererIndex: Int, group: TrackGroup, support: IntArray): List<Nothing> = DefaultTrackSelector.b(target as DefaultTrackSelector.Parameters, rendererIndex, group, support) as List<Nothing>
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition?): ExoTrackSelection? = RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

    /**
     * The registry's listener list is replaced with l(this) while its lock is held, so two
     * removals made through this method cannot overwrite each other's result.
     */
    fun removeListener() = (target as Lambda<*>).run {
        synchronized(ListenerRegistry.lock) {
            ListenerRegistry.listeners = ListenerRegistry.listeners.l(this)
        }
    }

    override fun onSerialPortDataReceived(data: ComPortData) = RSManager.dispatchReceivedData(target as RSManager.OnDataReceivedListener, data)
    /**
     * Builds the per-call EventListener from the stored EventListener and the call, whatever the
     * kind.
     */
    override fun create(call: Call): EventListener? = Util.a(target as EventListener, call)
    /**
     * One FieldValueMapper, built from the binder's helper and value, is applied across the list
     * by ListTransforms.transform. The list argument must be a List or null, not just any
     * Collection, or the cast throws.
     */
    override fun combine(value: Any?, list: Any?): Any? {
        val collection = list as Collection<*>?
        val binder = target as ListBinder<Any?, Any?>
        val helper = binder.helper
        return ListTransforms.transform(collection as List<*>?, FieldValueMapper(helper, value))
    }
}
