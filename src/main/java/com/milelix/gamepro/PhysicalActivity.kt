/*
 * Shows a live RTSP video of one remote machine and sends control actions to it through
 * PhysicalViewModel. onCreate reads the machine id and stream address from the intent, joins the
 * push channel for that machine, then runs initView, initData and observeData, and registers with
 * EventBus, in that order. The player is built in onStart and released in onStop, so a new one
 * exists each time the screen becomes visible. Button taps and dialog callbacks call
 * doPhysicalAction, and LiveData observers react to the replies by refreshing the score, opening
 * the down dialog or finishing. Pushed messages arrive through EventBus and go to
 * handleServiceData.
 */
package com.milelix.gamepro

import ZtlApi.ZtlManager

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.effect.ScaleAndRotateTransformation
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.bumptech.glide.Glide
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.service.MessagePusher
import com.milelix.gamepro.ui.dialog.PhysicalDownDialog
import com.milelix.gamepro.ui.dialog.PhysicalOpenDialog
import com.milelix.gamepro.uimodel.MemberViewModel
import com.milelix.gamepro.uimodel.PhysicalViewModel
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.SystemUiUtils
import com.xiasuhuei321.loadingdialog.view.LoadingDialog

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhysicalActivity : BaseActivity() ,View.OnClickListener{

    /**
     * A tap is acted on only when more than this many milliseconds have passed since the last
     * accepted tap, and all control buttons share one timer. The back button has its own listener
     * and is not debounced.
     */
    private val debounceTime = 500L // 防抖时间为 500 毫秒

    private var ivRocker: ImageButton? = null
    private var ivBtn1: ImageButton? = null
    private var ivBtn2: ImageButton? = null
    private var ivBtn3: ImageButton? = null
    private var ivStopAuto: ImageButton? = null
    private var ivUp: ImageButton? = null
    private var ivDown: ImageButton? = null
    private var ivWatch: ImageButton? = null
    private var ivBack: ImageView? = null

    private var ivSlow: ImageView? = null
    private var tvName: TextView? = null
    private var tvRate: TextView? = null
    private var tvMineScore: TextView? = null

    private var llBar: LinearLayoutCompat? = null
    private var clControl: ConstraintLayout? = null

    /**
     * Filled in onCreate and used both as the action target and as the push channel name.
     */
    private var machineId = ""
    private var videoUrl = ""

    /**
     * Starts at 0, so the first tap always passes the debounce check.
     */
    private var lastClickTime: Long = 0
    /**
     * Null while the activity is stopped.
     */
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null

    // 在activity顶部定义，需要根据设备调整
    private var isNeedRotation = true // 默认需要旋转

    /**
     * Assigned in onCreate before initView runs, so any use earlier would throw.
     */
    private lateinit var physicalViewModel: PhysicalViewModel
    private lateinit var memberViewModel: MemberViewModel

    /**
     * Created in initView and checked with isInitialized in onDestroy.
     */
    private lateinit var physicalOpenDialog: PhysicalOpenDialog
    private lateinit var physicalDownDialog: PhysicalDownDialog
    /**
     * Created in initData and closed by the machine detail observer once data arrives.
     */
    private lateinit var loadingDialog: LoadingDialog


    /**
     * Builds the player with an RTSP source that forces RTP over TCP and times out after 10 000
     * ms. It optionally rotates frames, resizes the view once the stream format is known, and
     * starts playing as soon as it is prepared. It needs playerView from initView, and it is
     * called from onStart, which runs after onCreate.
     */
    @SuppressLint("AuthLeak")
    private fun initializePlayer(videoUrl: String) {
        // 创建 RTSP MediaSourceFactory，启用 TCP 接收数据
        val rtspMediaSourceFactory = RtspMediaSource.Factory()
            .setForceUseRtpTcp(true)
            .setTimeoutMs(10000)
        // 创建播放器
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(rtspMediaSourceFactory)
            .build()
        player?.apply {
            // 只有在需要旋转时才设置视频效果
            if (isNeedRotation) {
                // A 90 degree rotation swaps the frame's width and height, which
                // adjustPlayerViewSizeFromFormat mirrors.
                val scaleRotationEffect = ScaleAndRotateTransformation.Builder()
                    .setRotationDegrees(90f)
                    .build()
                setVideoEffects(listOf(scaleRotationEffect))
            }
            // 添加视频尺寸检测
            addAnalyticsListener(object : AnalyticsListener {
                // Fires when the stream reports its format, which is the first point at which the
                // video size is known.
                override fun onVideoInputFormatChanged(
                    eventTime: AnalyticsListener.EventTime,
                    format: Format,
                    decoderReuseEvaluation: DecoderReuseEvaluation?
                ) {
                    LogUtils.d("VideoPlayer", "Video input format: ${format.width}x${format.height}")
                    // Dimensions reported as Format.NO_VALUE are skipped, so the view is not
                    // resized and the controls are not shown from that event.
                    if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
                        // The layout change is posted with runOnUiThread so it runs on the main
                        // thread whatever thread delivers the callback.
                        runOnUiThread {
                            adjustPlayerViewSizeFromFormat(format.width, format.height)
                        }
                    }
                }
            })
            // PlayerView设置
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // 设置媒体源
            val mediaItem = MediaItem.Builder()
                .setUri(Uri.parse(videoUrl))
                .setMimeType(MimeTypes.APPLICATION_RTSP)
                .build()
            setMediaItem(mediaItem)
            // Setting playWhenReady before prepare makes playback start as soon as enough of the
            // stream is buffered.
            playWhenReady = true
            prepare()
        }
        // Throws if initView did not find the PlayerView.
        playerView!!.player = player
    }

    // 从Format调整PlayerView大小
    private fun adjustPlayerViewSizeFromFormat(width: Int, height: Int) {
        // With rotation on, a 1920x1080 stream is passed on as 1080x1920.
        LogUtils.d("VideoPlayer", "Format size - w/h: $width/$height")
        // 根据是否旋转来确定目标尺寸
        val (targetWidth, targetHeight) = if (isNeedRotation) {
            // 需要旋转：交换宽高
            Pair(height, width)
        } else {
            // 不需要旋转：直接使用format的宽高
            Pair(width, height)
        }
        // 调用原有的调整方法
        adjustPlayerViewLayout(targetWidth, targetHeight)
    }

    // 调整PlayerView大小的具体实现
    private fun adjustPlayerViewLayout(videoWidth: Int, videoHeight: Int) {
        // 检查有效尺寸（关键检查）
        if (videoWidth <= 0 || videoHeight <= 0) {
            // A zero or negative size returns early, so the control panel and bar are not made
            // visible.
            return
        }
        // The final size depends only on SCREEN_TYPE and isNeedRotation, and the video size serves
        // only as a validity check. For example, SCREEN_TYPE 1 with rotation gives 607x1080, and
        // any other value with rotation gives 1080x1920, both about 0.56 width to height.
        val finalWidth: Int
        val finalHeight: Int
        // 根据设备类型和旋转情况确定最终尺寸
        if (DefaultContext.SCREEN_TYPE == 1) {
            if (isNeedRotation) {
                finalWidth = 607
                finalHeight = 1080
            } else {
                finalWidth = 1920
                finalHeight = 1080
            }
        } else {
            if (isNeedRotation) {
                finalWidth = 1080
                finalHeight = 1920
            } else {
                finalWidth = 1080
                finalHeight = 607
            }
        }
        LogUtils.d("VideoPlayer", "Target size: ${finalWidth}x${finalHeight}")
        // 设置PlayerView尺寸
        val layoutParams = playerView?.layoutParams as? ConstraintLayout.LayoutParams
        // Applied only when the view's params are ConstraintLayout params. Pinning all four edges
        // to the parent centres the view, and assigning layoutParams again triggers a relayout.
        layoutParams?.apply {
            width = finalWidth
            height = finalHeight
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            playerView!!.layoutParams = this
        }
        // The controls appear only after the first valid format has been received.
        clControl?.visibility = View.VISIBLE
        llBar?.visibility = View.VISIBLE
    }

    // 释放资源
    private fun releasePlayer() {
        // Clearing the reference after release means the next onStart builds a fresh player rather
        // than reusing a released one.
        player?.release()
        player = null
    }

    override fun initData() {
        // The dialog is created here, before observeData, so the detail observer can always close
        // it.
        loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText("遊戲加載中……")
        loadingDialog.show()
        // Score and machine detail are requested together, and each result reaches its own
        // observer.
        memberViewModel.loadMemberInfo()
        physicalViewModel.getMachineDetail(machineId)
    }

    override fun initView() {
        // The chosen open count is converted with toInt before being sent as the text parameter of
        // the plc_open_times action.
        physicalOpenDialog = PhysicalOpenDialog(this) { openTimes ->
            physicalViewModel.doPhysicalAction(machineId, "plc_open_times", openTimes.toInt().toString())
        }
        // The dialog reports true to leave the machine and false to send a down action.
        physicalDownDialog = PhysicalDownDialog(this) { leave ->
            if (leave) {
                physicalViewModel.doPhysicalAction(machineId, "leave", "")
            } else {
                physicalViewModel.doPhysicalAction(machineId, "down", "")
            }
        }
        // These lookups must finish before onStart, because initializePlayer and the layout code
        // dereference playerView.
        playerView = findViewById<PlayerView>(R.id.playerView)
        clControl = findViewById<ConstraintLayout>(R.id.cl_control)
        llBar = findViewById<LinearLayoutCompat>(R.id.ll_bar)
        //*****************************控制操作***********************/
        ivUp =  findViewById<ImageButton>(R.id.iv_up)
        ivDown =  findViewById<ImageButton>(R.id.iv_down)
        ivWatch =  findViewById<ImageButton>(R.id.iv_watch)
        ivBack =  findViewById<ImageView>(R.id.iv_back)
        ivSlow =  findViewById<ImageView>(R.id.iv_slow)
        tvName =  findViewById<TextView>(R.id.tv_name)
        tvRate =  findViewById<TextView>(R.id.tv_rate)
        tvMineScore =  findViewById<TextView>(R.id.tv_mine_score)
        ivRocker =  findViewById<ImageButton>(R.id.iv_rocker)
        ivBtn1 =  findViewById<ImageButton>(R.id.iv_btn_1)
        ivBtn2 =  findViewById<ImageButton>(R.id.iv_btn_2)
        ivBtn3 =  findViewById<ImageButton>(R.id.iv_btn_3)
        ivStopAuto =  findViewById<ImageButton>(R.id.iv_stop_auto)
        ivRocker?.setOnClickListener(this)
        ivBtn1?.setOnClickListener(this)
        ivBtn2?.setOnClickListener(this)
        ivBtn3?.setOnClickListener(this)
        ivStopAuto?.setOnClickListener(this)
        ivUp?.setOnClickListener(this)
        ivDown?.setOnClickListener(this)
        ivWatch?.setOnClickListener(this)
        // Back only finishes the activity, and onDestroy then removes the channel.
        ivBack?.setOnClickListener { finish() }
    }

    //实时监听游戏信息变化
    @SuppressLint("SetTextI18n")
    private fun observeData() {
        // Shows the machine code and odds, so odds_x 1 and odds_y 10 display as "1:10". It picks
        // the slow icon when type is 1 and the other icon otherwise, then closes the loading
        // dialog.
        physicalViewModel.physicalInfoBean.observe(this) { data ->
            tvName?.text = data.code
            tvRate?.text = data.odds_x.toString()+":"+data.odds_y
            Glide.with(this).load(if (data.type == 1) R.mipmap.icon_slow else R.mipmap.icon_gz).into(ivSlow!!)
            loadingDialog.close()
        }
        // Dispatches on the action name returned for each doPhysicalAction call, and any other
        // name is ignored.
        physicalViewModel.physicalActionBean.observe(this) { data ->
            when(data.action){
                "pressure_score"->{
                    // The dialog is opened only if it is not already showing, and it receives the
                    // returned data.
                    if(!physicalDownDialog.isShowing){
                        physicalDownDialog.show(data)
                    }
                }
                "leave" ->{
                    //离开游戏
                    finish()
                }
                "plc_open_times","down" ->{
                    // Open and down change the member's points, so the score is reloaded.
                    memberViewModel.loadMemberInfo()
                }
            }

        }

        // The score is shown and also given to the open dialog as the points available to it.
        memberViewModel.memberInfo.observe(this) { data ->
            tvMineScore?.text = data.score.toString()
            physicalOpenDialog.setPoint(data.score)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_physical)
        // System bars are hidden unless ZtlManager.d() returns the string compared here.
        if(ZtlManager.d() != "rk3576"){
            SystemUiUtils.hideSystemBars(this)
        }
        // toString on a missing extra yields the text "null", which is then used as the id and
        // channel.
        machineId = intent.getStringExtra("machineId").toString()
        videoUrl = intent.getStringExtra("videoUrl").toString()
        // Joins the push channel for this machine, and onDestroy removes it with the same id.
        MessagePusher.getInstance().addChannel(machineId)
        // The key matches the one ViewModelProvider uses by default, so the same instance is
        // returned from viewModelStore when the activity is recreated.
        val physicalViewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val physicalViewModelClass = PhysicalViewModel::class
        val physicalViewModelName = physicalViewModelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        physicalViewModel = physicalViewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(physicalViewModelName), physicalViewModelClass)
        val memberViewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val memberViewModelClass = MemberViewModel::class
        val memberViewModelName = memberViewModelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        memberViewModel = memberViewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(memberViewModelName), memberViewModelClass)
        // This order matters because initView creates the dialogs and views the observers touch,
        // and initData creates loadingDialog before observeData can close it.
        initView()
        initData()
        observeData()
        EventBus.getDefault().register(this)
    }


    /**
     * Runs on the main thread. Only maps whose filter value matches the app message constant are
     * handled, and all others are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: HashMap<String, String>) {
        //过滤消息
        if (map.get("filter") == MessageConstant.WANPAI_APP_MESSAGE) {
            handleServiceData(map)
        }
    }

    /**
     * Routes pushed messages by their action value. A score change reloads the member info, and a
     * failed down shows the message text or an empty string.
     */
    private fun handleServiceData(data: HashMap<String,String>){
        when(data["action"]){
            "UP_SCORE", "DOWN_SCORE"->{
                memberViewModel.loadMemberInfo()
            }
            "DOWN_SCORE_FAIL"->{
                DialogUtils.showMsgToast(this,"信息提示",data["message"] ?: "")
            }
            "MACHINE_START" ->{
                // This local shadows the field. A message for another machine, or one with no
                // machine_id, returns early.
                val machineId = data["machine_id"]
                //判断消息是不是当前游戏机
                if(machineId != this.machineId)return
                //被踢了, 退出游戏
                DialogUtils.showMessageDialog(this,"提示","此機台有人使用中，您已被踢除遊戲") {
                    finish()
                }
            }
        }
    }

    /**
     * The score is refreshed on returning from the background, and any exception from the load is
     * swallowed.
     */
    override fun onRestart() {
        super.onRestart()
        try {
            memberViewModel.loadMemberInfo()
        }catch (e: Exception){
            // 忽略加载异常
        }

    }

    override fun onStart() {
        super.onStart()
        // Each start builds a new player for the same videoUrl.
        initializePlayer(videoUrl)
    }

    override fun onStop() {
        super.onStop()
        // Releasing on stop frees the decoder and network stream while the screen is hidden.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // The isInitialized guard covers destruction before initView ran, and only a showing
        // dialog is dismissed.
        if(::physicalOpenDialog.isInitialized) {
            if (physicalOpenDialog.isShowing) {
                physicalOpenDialog.dismiss()
            }
        }

        if(::physicalDownDialog.isInitialized) {
            if (physicalDownDialog.isShowing) {
                physicalDownDialog.dismiss()
            }
        }

        if(::loadingDialog.isInitialized){
            loadingDialog.close()
        }
        // Leaves the push channel and unregisters from EventBus before super.onDestroy.
        MessagePusher.getInstance().delChannel(machineId)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        // For example, with the last accepted tap at 700 ms, a tap at 1000 ms is ignored and
        // lastClickTime stays at 700, so ignored taps do not extend the window.
        if (System.currentTimeMillis() - lastClickTime > debounceTime) {
            lastClickTime = System.currentTimeMillis()
             when(v.id){
                 R.id.iv_rocker->{
                     physicalViewModel.doPhysicalAction(machineId,"start","")
                 }
                 R.id.iv_btn_1->{
                     physicalViewModel.doPhysicalAction(machineId,"stop_1","")
                 }
                 R.id.iv_btn_2->{
                     physicalViewModel.doPhysicalAction(machineId,"stop_2","")
                 }
                 R.id.iv_btn_3->{
                     physicalViewModel.doPhysicalAction(machineId,"stop_3","")
                 }
                 R.id.iv_stop_auto->{
                     physicalViewModel.doPhysicalAction(machineId,"stop_auto","")
                 }
                 // Up does not send an action itself. It opens the open dialog, whose callback
                 // sends plc_open_times.
                 R.id.iv_up->{
                     if(!physicalOpenDialog.isShowing){
                         physicalOpenDialog.show()
                     }
                 }
                 R.id.iv_down->{
                     // The pressure_score reply is what opens the down dialog in observeData.
                     physicalViewModel.doPhysicalAction(machineId,"pressure_score","")
                 }
            }
        }
    }
}
