/*
 * Hosts an external game page in a web view inside a full-screen activity, with a scrolling notice
 * bar, wallet and leave buttons, and a red-packet gift rain drawn on top. onCreate builds the
 * views and dialogs first, then fetches the lobby URL for the game named in the intent and loads
 * it, and only then registers for EventBus pushes. Server pushes arrive in onMessageEvent and are
 * routed by their "action" key to toasts, wallet score updates, the score-up dialog, notice text,
 * the gift rain or closing the screen. Money moves go through HttpApi calls launched on
 * lifecycleScope, which is cancelled when the activity is destroyed.
 */
package com.milelix.gamepro

import ZtlApi.ZtlManager
import android.graphics.Color
import android.os.Bundle
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.just.agentweb.AgentWeb
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.giftrain.RedPacketViewHelper
import com.milelix.gamepro.giftrain.model.BoxInfo
import com.milelix.gamepro.giftrain.model.BoxPrizeBean
import com.milelix.gamepro.ui.custom.LoopMarqueeTextView
import com.milelix.gamepro.ui.dialog.LeaveGameDialog
import com.milelix.gamepro.ui.dialog.UpScoreDialog
import com.milelix.gamepro.ui.dialog.WalletDialog
import com.milelix.gamepro.uimodel.RedBagViewModel
import com.milelix.gamepro.util.CustomWebView
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.FileUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MouseScrollToTouchHelper
import com.milelix.gamepro.util.MouseToTouchHelper
import com.milelix.gamepro.util.dpToPx
import com.milelix.gamepro.util.setSizeAndCenter
import com.milelix.gamepro.util.SystemUiUtils
import java.util.UUID
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RealGamePlayActivity : BaseActivity() {
	//站点
	var gameName: String = ""

	// UI
	private var flMain: RelativeLayout? = null

	/**
	 * Filled in initView and used as the AgentWeb parent; for T9 on non-phone screens it is
	 * resized to a centred 1000 dp square.
	 */
	private var mContainer: LinearLayout? = null
	/**
	 * Stays null until the lobby request returns a result, so onDestroy and the input-helper setup
	 * read it null-safely.
	 */
	private var mAgentWeb: AgentWeb? = null

	private lateinit var tvNotice: LoopMarqueeTextView
	private lateinit var btnClose: ImageView
	private lateinit var btnWallet: ImageView

	private lateinit var lpMessage: LinearLayout
	private lateinit var btnMsgClose: ImageView

	/**
	 * Set to 0 when the leave dialog opens and to 1 just before finish after a successful transfer
	 * out.
	 */
	var click: Int = 0

	// 退出游戏防抖
	var lastClickTime: Long = 0
	/**
	 * Window in milliseconds: a confirm at t=5400 after a leave at t=5000 differs by 400, which is
	 * not more than 1000, so it is ignored; lastClickTime starts at 0, so the first confirm
	 * passes.
	 */
	val debounceTime: Long = 1000L

	private lateinit var scoreDialog: UpScoreDialog

	// 定义钱包
	lateinit var walletDialog: WalletDialog

	/**
	 * Fixed desktop user-agent string, set once the lobby call returns and used unless a phone
	 * screen plays a listed platform.
	 */
	private var userAgent: String? = null

	// 红包对象
	private var mRedPacketViewHelper: RedPacketViewHelper? = null
	lateinit var redBagViewModel: RedBagViewModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_real_game_play)

		if (ZtlManager.d() != "rk3576") {
			SystemUiUtils.hideSystemBars(this)
		}

		// The view model must exist before initData, because observeData subscribes to its
		// giftAmount.
		redBagViewModel = ViewModelProvider(this)[RedBagViewModel::class.java]

		// initView runs before initData because observeData resizes and fills mContainer.
		initView()
		initData()
		// Registering last means pushes such as OPEN_SCORE or NOTICE_MESSAGE arrive only after
		// scoreDialog and tvNotice are set.
		EventBus.getDefault().register(this)
	}

	override fun onDestroy() {
		EventBus.getDefault().unregister(this)
		// A dialog still showing when the activity goes away would leak its window; the
		// isInitialized check covers initView failing before the dialog was built.
		if (::walletDialog.isInitialized && walletDialog.isShowing) {
			walletDialog.dismiss()
		}
		super.onDestroy()
		// Stops any running gift rain before the web view is torn down.
		mRedPacketViewHelper!!.endGiftRain()
		val view = mAgentWeb?.webCreator?.webView
		//将 WebView 从父容器中移除，可以确保它与 Activity 分离，防止持有 Activity 父容器。
		//在 Activity 销毁时，确保停止 WebView 的加载操作，并调用 WebView.destroy() 方法销毁它。
		val parent = view?.parent
		(parent as? ViewGroup)?.removeView(view)
		view?.stopLoading()
		view?.loadUrl("about:blank") // 清空加载内容，帮助断开引用
		view?.clearHistory()
		view?.destroy()
	}

	/**
	 * These lifecycle overrides only call through to super.
	 */
	override fun onStart() {
		super.onStart()
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onStop() {
		super.onStop()
	}

	/**
	 * 处理服务器推送的消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) // 必须在主线程处理
	fun onMessageEvent(map: HashMap<String, String>) {
		// Any map whose "filter" differs or is missing is ignored.
		if (map["filter"] == MessageConstant.WANPAI_APP_MESSAGE) {
			handleServiceData(map)
		}
	}

	override fun initData() {
		try {
			// A missing extra makes getStringExtra return null, and toString turns that into the
			// text "null", which is then used as the game name.
			gameName = intent.getStringExtra("gameName").toString()
			observeData()
		} catch (e: Exception) {
			FileUtils.savedToText("加载网页错误：" + e.message)
		}
	}

	/**
	 * The giftAmount observer is attached synchronously, while the lobby coroutine may still be
	 * pending.
	 */
	private fun observeData() {
		// 启动协程获取数据
		lifecycleScope.launch {
			try {
				val result = HttpApi.getLobbyURLToken(gameName)
				userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Safari/537.36 Edg/138.0.0.0"
				if (result != null) {
					// Fallback used when the server returns an empty lobby_url.
					var url = "https://www.baidu.com"
					if (result.lobby_url.isNotEmpty()) {
						url = result.lobby_url
					}
					LogUtils.i("网址是：$url")
					LogUtils.i("网址是：$gameName")
					LogUtils.i("网址是：${DefaultContext.SCREEN_TYPE}")
					// SCREEN_TYPE 0 is treated as a phone throughout this method, and any other
					// value as a larger screen.
					if (DefaultContext.SCREEN_TYPE != 0) {
						//非手机
						if ("T9" == gameName) {
							var width = mContainer!!.dpToPx(1000)
							var height = mContainer!!.dpToPx(1000)
							mContainer!!.setSizeAndCenter(width, height)
						}
					}

					// Creating the CustomWebView here lets its settings be changed after ready()
					// and before go(url) starts loading.
					val gameWebView = CustomWebView(this@RealGamePlayActivity)
					val preparedWeb = AgentWeb.with(this@RealGamePlayActivity)
						.setAgentWebParent(
							mContainer,
							LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT
							)
						)
						.useDefaultIndicator().setWebView(gameWebView).createAgentWeb().ready()
					val webSetting = gameWebView.settings
					if (DefaultContext.SCREEN_TYPE == 0) {
						//手机端
						val list = EncryptedPrefsManager.getString("realGamePlatform")
						// Phones keep the default user agent plus " Mobile" only for games found
						// in the stored "realGamePlatform" string; contains is a substring test,
						// so a name that is part of another entry also matches.
						if (list?.contains(gameName) == true) {
							webSetting?.userAgentString = webSetting?.userAgentString + " Mobile"
						} else {
							webSetting?.userAgentString = userAgent
						}
					} else {
						//非手机端
						webSetting?.userAgentString = userAgent
					}
					mAgentWeb = preparedWeb.go(url)
				}

				//控制webview 显示指针和滚轮操作
				val webCreator = mAgentWeb?.webCreator
				// When the lobby result is null, go is never called and mAgentWeb stays null, so
				// no input helper is attached.
				if (webCreator != null) {
					// T9, AB and DG get the helper that turns mouse scrolling into touch; every
					// other game gets the mouse-to-touch helper.
					if (gameName == "T9" || gameName == "AB" || gameName == "DG") {
						// The WebView is the CustomWebView given to AgentWeb above.
						val webView = webCreator.webView as CustomWebView
						MouseScrollToTouchHelper(webView)
					} else {
						val webView: WebView = webCreator.webView
						MouseToTouchHelper(webView)
					}
				}

			} catch (e: Exception) {
				// Failures of the request or the web setup are only logged, and the screen stays
				// without a page.
				LogUtils.i("${e.message}")
			}
		}

		// -1.0 is skipped as the no-gift value; any other amount is shown by the gift helper.
		redBagViewModel.giftAmount.observe(this) { amount ->
			if (amount != -1.0) {
				mRedPacketViewHelper?.showGift(amount!!)
			}
		}
	}

	/**
	 * Restarts the rain: the current one is ended, then after 500 ms a new one is launched with 32
	 * boxes, award ids 0 to 31 and vouchers "ice 0" to "ice 31".
	 */
	private fun rain() {
		mRedPacketViewHelper!!.endGiftRain()
		window.decorView.postDelayed(
			{
				val list = ArrayList<BoxInfo>()
				for (i in 0 until 32) {
					val info = BoxInfo()
					info.setAwardId(i)
					info.setVoucher("ice $i")
					list.add(info)
				}
				mRedPacketViewHelper!!.launchGiftRainRocket(
					0,
					list,
					object : RedPacketViewHelper.GiftRainListener {
						override fun endRain() {}

						override fun openGift(boxPrizeBean: BoxPrizeBean) {
							// The answer arrives asynchronously through the giftAmount observer
							// set up in observeData.
							redBagViewModel.getRedBag()
						}

						override fun startLaunch() {}

						override fun startRain() {}
					}
				)
			}, 500
		)
	}

	/**
	 * 后端推送数据
	 */
	private fun handleServiceData(data: HashMap<String, String>) {
		// All values are nullable strings; absent keys are interpolated as "null" in the toast
		// text.
		var action = data.get("action")
		var score = data.get("score")
		var cashInAmount = data.get("cashInAmount")
		var cashInPlatformType = data.get("cashInPlatformType")
		var scoreUpAmount = data.get("scoreUpAmount")
		var scoreUpPlatformType = data.get("scoreUpPlatformType")
		when (action) {
			"cashIn" -> {
				// With a platform type only the toast naming it is shown; without one the toast is
				// shown and, if the wallet dialog is open, its score is replaced by the pushed
				// score.
				if (!cashInPlatformType.isNullOrEmpty()) {
					DialogUtils.showMsgToast(this, "信息提示", "在$cashInPlatformType" + "平臺投$cashInAmount")
				} else {
					DialogUtils.showMsgToast(this, "信息提示", "投$cashInAmount")
					if (::walletDialog.isInitialized && walletDialog.isShowing) {
						if (score != null) {
							walletDialog.updateScore(score.toDouble())
						}
					}
				}

			}

			"replace" -> {
				// A "replace" push closes this screen without calling the transfer out.
				finish()
			}

			"scoreUp" -> {
				// Same split as cashIn, applied to score-up pushes.
				if (!scoreUpPlatformType.isNullOrEmpty()) {
					DialogUtils.showMsgToast(this, "信息提示", "在$scoreUpPlatformType" + "平臺上分$scoreUpAmount")
				} else {
					DialogUtils.showMsgToast(this, "信息提示", "上分$scoreUpAmount")
					if (::walletDialog.isInitialized && walletDialog.isShowing) {
						if (score != null) {
							walletDialog.updateScore(score.toDouble())
						}
					}
				}

			}

			"OPEN_SCORE" -> {
				//弹出上分弹窗
				if (!scoreDialog.isShowing) {
					// Guarded so a repeated push does not show the dialog a second time.
					scoreDialog.show()
				}
			}

			"NOTICE_MESSAGE" -> {
				var data = data.get("data")
				tvNotice.setText("$data")
			}

			"RED_BAG" -> {
				// Only status "1" starts a rain; other values are ignored.
				if (data.get("red_bag_status") == "1") {
					rain()
				}
			}

		}
	}

	// 初始化视图
	override fun initView() {
		try {
			mRedPacketViewHelper = RedPacketViewHelper(this)
			// The callback receives the amount chosen in the dialog and posts it with the device
			// id; errors are only printed.
			scoreDialog = UpScoreDialog(this) { amount ->
				lifecycleScope.launch {
					try {
						HttpApi.getData(DefaultContext.DEVICE_ID, "2", amount, 2)
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
			walletDialog = WalletDialog(this, lifecycleScope) {
				lifecycleScope.launch {
					try {
						// Each transfer-in uses a fresh random UUID as its request id; code -1
						// shows the server message.
						val result = HttpApi.getGameTransferPoint(gameName, UUID.randomUUID().toString())
						if (result.code == -1) {
							DialogUtils.showMsgToast(this@RealGamePlayActivity, "信息提示", result.msg)
						}
					} catch (e: Exception) {
						LogUtils.i("转入金额：" + e.message)
					}
				}
			}

			// 公告栏配置
			tvNotice = findViewById(R.id.tv_notice)
			tvNotice.setTextSize(40f)
			tvNotice.setTextColor(Color.parseColor("#ffffff"))
			tvNotice.setScrollSpeed(120f) // 设置速度
			tvNotice.setScrollDelay(500) // 设置延迟
			tvNotice.setText(getString(R.string.notice_default)) // 默认文本

			// 关闭游戏icon
			btnClose = findViewById(R.id.btn_close)
			btnClose.setOnClickListener {
				click = 0
				// Confirming first transfers the game balance out; the screen closes only when the
				// code is not -1 and the debounce window has passed.
				val dialog = LeaveGameDialog(this, "離開遊戲", "點擊確認離開遊戲") {
					lifecycleScope.launch {
						try {
							val result = HttpApi.getTransferOutOne(UUID.randomUUID().toString(), gameName)
							if (result.code == -1) {
								DialogUtils.showMsgToast(this@RealGamePlayActivity, "信息提示", result.msg)
							} else {
								val currentTimeMillis = System.currentTimeMillis()
								if (currentTimeMillis - lastClickTime > debounceTime) {
									lastClickTime = currentTimeMillis
									click = 1
									finish()
								}
							}
						} catch (e: Exception) {
							LogUtils.i("转出金额：" + e.message)
						}
					}
				}
				dialog.show()
			}
			// 鼠标左键的按下和抬起由该监听消费
			btnClose.setOnGenericMotionListener { _, event ->
				if ((event.source and InputDevice.SOURCE_MOUSE) != 0) {
					// Only primary-button press and release from a mouse source return true;
					// anything else returns false and gets default handling.
					when (event.action) {
						MotionEvent.ACTION_BUTTON_PRESS -> event.actionButton == MotionEvent.BUTTON_PRIMARY
						MotionEvent.ACTION_BUTTON_RELEASE -> event.actionButton == MotionEvent.BUTTON_PRIMARY
						else -> false
					}
				} else {
					false
				}
			}

			// 点击显示钱包弹窗
			btnWallet = findViewById(R.id.btn_wallet)
			btnWallet.setOnClickListener {
				lifecycleScope.launch {
					try {
						// The score is fetched before each show, so the dialog opens with the
						// current server score.
						val user = HttpApi.getUser()
						walletDialog.resetScore(user.score)
						walletDialog.show()
					} catch (e: Exception) {
						LogUtils.i("${e.message}")
					}
				}
			}
			// 鼠标左键的按下和抬起由该监听消费
			btnWallet.setOnGenericMotionListener { _, event ->
				if ((event.source and InputDevice.SOURCE_MOUSE) != 0) {
					// Same filter as the close button.
					when (event.action) {
						MotionEvent.ACTION_BUTTON_PRESS -> event.actionButton == MotionEvent.BUTTON_PRIMARY
						MotionEvent.ACTION_BUTTON_RELEASE -> event.actionButton == MotionEvent.BUTTON_PRIMARY
						else -> false
					}
				} else {
					false
				}
			}

			// 隐藏消息弹窗
			lpMessage = findViewById(R.id.ll_message_panel)
			btnMsgClose = findViewById(R.id.iv_msg_close)
			btnMsgClose.setOnClickListener {
				// GONE also removes the panel from layout, so it takes no space.
				lpMessage.visibility = View.GONE
			}

			// webView
			mContainer = findViewById(R.id.wv_game)
		} catch (e: Exception) {
			// Any failure here is only printed, leaving views assigned after the failing step
			// unset.
			e.printStackTrace()
		}
	}

}
