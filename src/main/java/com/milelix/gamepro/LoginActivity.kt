/*
 * Runs the login screen. onCreate calls handleLauncherStart, which on first setup wires the views,
 * starts the logo animation, subscribes to the login state of LoginViewModel and observes saved
 * login info from LoginUserViewModel. A tap on the login image reads the trimmed fields and passes
 * them to performLogin. A Success state saves the user, stores the credentials only when the box
 * is ticked, and opens MainActivity; an Error state shows a toast. initView must run before
 * initData and observeData because both use the views it assigns.
 */
package com.milelix.gamepro

import ZtlApi.ZtlManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.milelix.gamepro.animation.HeartBeatAnimation
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.uimodel.LoginUserViewModel
import com.milelix.gamepro.uimodel.LoginViewModel
import com.milelix.gamepro.util.AppUtils
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.PrefsManagerUtils
import com.milelix.gamepro.util.SystemUiUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoginActivity : BaseActivity() {

    /**
     * Scoped to this activity by viewModels(); its loginState flow drives what happens after a
     * login attempt.
     */
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Assigned only inside handleLauncherStart, so its isInitialized check tells that method
     * whether setup has already run.
     */
    private lateinit var loginViewModel: LoginUserViewModel

    private lateinit var etUserName: EditText
    private lateinit var etPassword: EditText
    private lateinit var ivLogo: ImageView
    private lateinit var ivLogin: ImageView

    private var heartAnimation: HeartBeatAnimation? = null
    private lateinit var tvVersion: TextView
    private lateinit var cbRememberUser: CheckBox
    /**
     * Set by the login click listener and read by the Success branch, so they hold the submitted
     * values rather than whatever the fields show later.
     */
    private lateinit var userName: String
    private lateinit var userPwd: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // System bars are hidden on every start except when ZtlManager.d() returns "rk3576".
        if (ZtlManager.d() != "rk3576") SystemUiUtils.hideSystemBars(this)

        handleLauncherStart()
    }

    override fun initData() {
        try {
            // A stored isLogin of true sends the user to MainActivity.
            if (EncryptedPrefsManager.getBoolean("isLogin",false)) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
            // 启动心跳动画
            heartAnimation = HeartBeatAnimation(ivLogo)
            heartAnimation?.start()
            // Only the first element of the returned pair is shown.
            val appVersionInfo: Pair<String?, String?> = AppUtils.getAppVersionInfo(this)
            tvVersion.text = "當前版本：" + appVersionInfo.first
            // 监听ViewModel登录状态变化
            viewModel.loginState
                .onEach { state ->
                    when (state) {
                        is LoginViewModel.LoginState.Success -> {
                            // 保存登录信息
                            PrefsManagerUtils.saveLogin(state.user)
                            // 判断是否记住用户
                            if (cbRememberUser.isChecked) {
                                // This runs only inside the isChecked branch, so the stored flag
                                // is always true here.
                                EncryptedPrefsManager.putBoolean("rememberUser", cbRememberUser.isChecked)
                                EncryptedPrefsManager.putString("userName", userName )
                                EncryptedPrefsManager.putString("userPwd", userPwd )
                            }

                            // 跳转主页面
                            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                            finish()
                        }
                        is LoginViewModel.LoginState.Error -> {
                            // 显示错误提示
                            val errorMsg = state.message
                            DialogUtils.showMsgToast(this@LoginActivity, "信息提示", errorMsg)
                        }
                        else -> { /* 其他状态不处理 */ }
                    }
                }
                .launchIn(lifecycleScope)
        } catch (e: Exception) {
            // Only exceptions thrown while setting up are caught here; code inside the onEach
            // block runs later in the coroutine, outside this try.
            LogUtils.e("登录错误：" + e.message)
        }
    }

    override fun initView() {
        etUserName = findViewById(R.id.et_username)
        etPassword = findViewById(R.id.et_password)
        ivLogo = findViewById(R.id.iv_login_logo)
        ivLogin = findViewById(R.id.iv_login_in)
        tvVersion = findViewById(R.id.tv_version_code)
        cbRememberUser = findViewById(R.id.cb_remember_user)
        ivLogin.setOnClickListener { v: View? ->
            userName = etUserName.getText().toString().trim()
            userPwd = etPassword.getText().toString().trim()
            // 调用ViewModel的登录方法
            viewModel.performLogin(userName, userPwd)
        }
        tvVersion.setOnClickListener { v: View? ->
        }
        // Unchecking clears the stored flag, both stored credentials and both fields. Checking the
        // box stores nothing until a Success state arrives.
        cbRememberUser.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (!isChecked) {
                EncryptedPrefsManager.putBoolean("rememberUser", isChecked)
                EncryptedPrefsManager.putString("userName", "")
                EncryptedPrefsManager.putString("userPwd", "")
                etUserName.setText("")
                etPassword.setText("")
            }
        }
    }

    private fun handleLauncherStart() {
        // Setup runs once, unless a launcher tap lands on a task that already has other
        // activities above its root.
        if (!::loginViewModel.isInitialized && (isTaskRoot || intent == null
                    || !(intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN == intent.action
                    && intent.extras == null))) {
            // Setup runs when the activity is task root or the intent is not a plain launcher
            // intent (MAIN, LAUNCHER category, no extras).
            loginViewModel = ViewModelProvider(this)[LoginUserViewModel::class.java]
            // 初始化视图
            initView()
            // 初始化数据
            initData()
            // 观察数据
            observeData()
        }else if (!isTaskRoot && intent != null) {
            // Reached when setup already ran or when a non-root instance gets a plain launcher
            // intent. Only the second case finishes the activity, returning to the task's other
            // activities. A root instance that has already been set up does nothing.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN == intent.action
                && intent.extras == null) {
                finish()
            }
        }
    }

    private fun observeData() {
        try {
            // Each emission fills both fields and ticks the box; ticking does not trigger the
            // clearing branch of the checkbox listener, because isChecked is true.
            loginViewModel.loginInfo.observe(this) {
                etUserName.setText(it.phone)
                etPassword.setText(it.password)
                cbRememberUser.setChecked(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // heartAnimation stays null if initData never ran, so the safe call skips stopping.
        heartAnimation?.stop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleLauncherStart reads intent, so it must be replaced first; otherwise the checks
        // would see the earlier intent.
        setIntent(intent) // 必须更新当前Intent
        handleLauncherStart() // 重复的初始化逻辑
    }
}
