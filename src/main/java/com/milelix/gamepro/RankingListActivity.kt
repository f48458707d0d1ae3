/*
 * Shows a leaderboard with three period tabs, for the current periods or, when started with the
 * boolean extra "record" set to true, for the previous day, week and month. onCreate gets the view
 * model, binds views and listeners in initView, asks for the first list in initData and then
 * subscribes in observeData. Tab clicks, pull-to-refresh and the first load all call getTopList
 * with the type and date picked by the shared index. Each list that arrives is split: its first
 * three entries fill fixed podium views and the rest go to the RankingAdapter.
 */
package com.milelix.gamepro

import ZtlApi.ZtlManager
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.milelix.gamepro.adapter.RankingAdapter
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.RankingBean
import com.milelix.gamepro.ui.RankingRuleDialog
import com.milelix.gamepro.uimodel.RankingListViewModel
import com.milelix.gamepro.util.MyNoPaddingTextView
import com.milelix.gamepro.util.StringUtils
import com.milelix.gamepro.util.SystemUiUtils

/**
 * 排行榜
 */
class RankingListActivity : BaseActivity() {
    /**
     * Set once from the launching intent in initView; it switches the layout to record mode and
     * stops the observer from overwriting rule.
     */
    private var isRecord = false
    /**
     * Indexed by index, in step with record and with the three notice tabs, so index must stay in
     * 0..2.
     */
    private val types = arrayOf("daily", "week", "month")
    private var index = 0
    /**
     * Game rules text passed to RankingRuleDialog; it stays empty until a response arrives, and it
     * is only filled outside record mode.
     */
    private var rule = ""

    //相应类型最新日期格式（用于记录排行榜）
    private var record = arrayOf("", "", "")

    /**
     * Must be assigned in onCreate before initData, because initData and the listeners call
     * getTopList on it.
     */
    private lateinit var rankingListViewModel: RankingListViewModel

    /**
     * All views below are lateinit and assigned in initView, so resetUI, the init methods and the
     * observer must not run before initView.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvRecord: TextView
    private lateinit var ivRecord: ImageView
    private lateinit var tvRule: TextView
    private lateinit var ivRankingListText: ImageView
    private lateinit var root: ConstraintLayout
    private lateinit var tvPersonal: TextView
    private lateinit var no1Time: TextView
    private lateinit var no1Score: MyNoPaddingTextView
    private lateinit var no1Nickname: TextView
    private lateinit var no1Platform: TextView
    private lateinit var no2Time: TextView
    private lateinit var no2Score: MyNoPaddingTextView
    private lateinit var no2Nickname: TextView
    private lateinit var no2Platform: TextView
    private lateinit var no3Time: TextView
    private lateinit var no3Score: MyNoPaddingTextView
    private lateinit var no3Nickname: TextView
    private lateinit var no3Platform: TextView
    private lateinit var notice1: TextView
    private lateinit var notice2: TextView
    private lateinit var notice3: TextView
    private lateinit var rankingAdapter: RankingAdapter
    private lateinit var rankingRecyclerView: RecyclerView
    private lateinit var slRanking: SwipeRefreshLayout
    private lateinit var tvAward1: TextView
    private lateinit var tvAward2: TextView
    private lateinit var tvAward3: TextView
    private lateinit var llNone: LinearLayout

    /**
     * Highlights only the tab at index, clears the podium so the old period's entries don't stay
     * while loading, then requests the new period's list.
     */
    private fun checkButton() {
        notice1.setBackgroundResource(if (index == 0) R.drawable.bg_select_tab else 0)
        notice2.setBackgroundResource(if (index == 1) R.drawable.bg_select_tab else 0)
        notice3.setBackgroundResource(if (index == 2) R.drawable.bg_select_tab else 0)
        notice1.setTextColor(getColor(if (index == 0) R.color.select_color else R.color.un_select_color))
        notice2.setTextColor(getColor(if (index == 1) R.color.select_color else R.color.un_select_color))
        notice3.setTextColor(getColor(if (index == 2) R.color.select_color else R.color.un_select_color))
        resetUI()
        rankingListViewModel.getTopList(types[index], record[index])
    }

    /**
     * 清空显示
     */
    private fun resetUI() {
        // Clears texts and hides platform labels; the podium views are filled again only when the
        // observer gets entries 0 to 2.
        no1Time.text = ""
        no1Score.text = ""
        no1Nickname.text = ""
        tvAward1.text = ""
        no1Platform.visibility = View.GONE
        no2Time.text = ""
        no2Score.text = ""
        no2Nickname.text = ""
        tvAward2.text = ""
        no2Platform.visibility = View.GONE
        no3Time.text = ""
        no3Score.text = ""
        no3Nickname.text = ""
        tvAward3.text = ""
        no3Platform.visibility = View.GONE
    }

    override fun initData() {
        // Loads the default tab (index 0, "daily"), with an empty date unless record mode filled
        // record[0] in initView.
        rankingListViewModel.getTopList(types[index], record[index])
    }

    @SuppressLint("SimpleDateFormat")
    override fun initView() {
        // The same activity is opened in record mode by the tvRecord listener below.
        isRecord = intent.getBooleanExtra("record", false)
        root = findViewById(R.id.root)
        ivRecord = findViewById(R.id.iv_record)
        ivRankingListText = findViewById(R.id.iv_ranking_list_text)
        tvRule = findViewById(R.id.tv_rule)
        tvRecord = findViewById(R.id.tv_record)
        tvPersonal = findViewById(R.id.tv_personal)
        if (isRecord) {
            // SCREEN_TYPE 0 picks bg_record; any other value picks bg_record_h.
            if (DefaultContext.SCREEN_TYPE == 0) {
                root.setBackgroundResource(R.drawable.bg_record)
            } else {
                root.setBackgroundResource(R.drawable.bg_record_h)
            }
            tvPersonal.visibility = View.VISIBLE
            ivRecord.visibility = View.VISIBLE
            ivRankingListText.visibility = View.GONE
            tvRule.visibility = View.GONE
            tvRecord.visibility = View.GONE
            // Dates for the previous day, week and month fill the slots matching "daily", "week"
            // and "month", so getTopList gets a non-empty date for each tab in this mode.
            record[0] = StringUtils.getYesterdayDate()
            record[1] = StringUtils.getLastWeekDate()
            record[2] = StringUtils.getLastMonthDate()
        }
        ivBack = findViewById(R.id.iv_back)
        tvAward1 = findViewById(R.id.tv_award_1)
        tvAward2 = findViewById(R.id.tv_award_2)
        tvAward3 = findViewById(R.id.tv_award_3)
        notice1 = findViewById(R.id.tv_notice_1)
        notice2 = findViewById(R.id.tv_notice_2)
        notice3 = findViewById(R.id.tv_notice_3)
        no1Time = findViewById(R.id.tv_no_1_time)
        no1Nickname = findViewById(R.id.tv_no_1_nickname)
        no1Score = findViewById(R.id.tv_no_1_score)
        no1Platform = findViewById(R.id.tv_no_1_platform)
        no2Time = findViewById(R.id.tv_no_2_time)
        no2Nickname = findViewById(R.id.tv_no_2_nickname)
        no2Score = findViewById(R.id.tv_no_2_score)
        no2Platform = findViewById(R.id.tv_no_2_platform)
        no3Time = findViewById(R.id.tv_no_3_time)
        no3Nickname = findViewById(R.id.tv_no_3_nickname)
        no3Score = findViewById(R.id.tv_no_3_score)
        no3Platform = findViewById(R.id.tv_no_3_platform)
        slRanking = findViewById(R.id.sl_ranking)
        rankingRecyclerView = findViewById(R.id.ranking_recycler_view)
        llNone = findViewById(R.id.ll_none)
        rankingAdapter = RankingAdapter()

        rankingRecyclerView.adapter = rankingAdapter

        ivBack.setOnClickListener { finish() }
        tvRule.setOnClickListener {
            // The dialog is built with whatever rule holds at click time, so a click before the
            // first response shows an empty string.
            val rankingRuleDialog = RankingRuleDialog(this, rule) {

            }
            rankingRuleDialog.show()
        }
        tvRecord.setOnClickListener {
            // Starts a new instance on top of this one, not a reload of this screen.
            val intent = Intent(this, RankingListActivity::class.java)
            intent.putExtra("record", true)
            startActivity(intent)
        }
        notice1.setOnClickListener {
            // Clicking the tab that is already selected does nothing, so no extra reload and no
            // clearing of the podium.
            if (index == 0) return@setOnClickListener
            index = 0
            checkButton()
        }
        notice2.setOnClickListener {
            if (index == 1) return@setOnClickListener
            index = 1
            checkButton()
        }
        notice3.setOnClickListener {
            if (index == 2) return@setOnClickListener
            index = 2
            checkButton()
        }

        // Keeps the current tab and date; the spinner is stopped by the observer when the list is
        // emitted.
        slRanking.setOnRefreshListener {
            rankingListViewModel.getTopList(types[index], record[index])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking_list)
        //初始化沉浸式
        if (ZtlManager.d() != "rk3576") {
            SystemUiUtils.hideSystemBars(this)
        }
        rankingListViewModel =
            ViewModelProvider(this).get(RankingListViewModel::class.java)
        // Order matters: views must exist before initData's request can lead to an update, and
        // observing after the request still gets the result, because LiveData hands its latest
        // value to a new active observer.
        initView()
        initData()
        observeData()
    }

    private fun observeData() {
        rankingListViewModel.rankingBeans.observe(this) { rankingListBean ->
            slRanking.isRefreshing = false
            val rankings = mutableListOf<RankingBean>()
            // A null bean or null ranking_list leaves rankings empty and the podium unchanged.
            // With five entries, indexes 0 to 2 go to the podium and indexes 3 and 4 go to the
            // adapter.
            rankingListBean?.ranking_list?.forEachIndexed { i, ranking ->
                when(i) {
                    0 -> {
                        initNo1(ranking)
                    }
                    1 -> {
                        initNo2(ranking)
                    }
                    2 -> {
                        initNo3(ranking)
                    }
                    else -> {
                        rankings.add(ranking)
                    }
                }
            }
            rankingAdapter.submitList(rankings)
            // The empty view follows only the list below the podium: with exactly three entries,
            // rankings is empty and llNone is shown.
            llNone.visibility = if (rankings.isEmpty()) View.VISIBLE else View.GONE
            if (!isRecord) {
                // A missing rules object or game_rules field turns rule into an empty string.
                rule = rankingListBean?.ranking_rules_info?.game_rules ?: ""
            }
        }
    }

    /**
     * Fills the first-place podium views from one entry; initNo2 and initNo3 do the same for their
     * own views.
     */
    private fun initNo1(rankingBean: RankingBean) {
        no1Time.text = StringUtils.formatDate2(rankingBean.create_at)
        no1Score.text = rankingBean.score
        tvAward1.text = rankingBean.settle_score
        // When is_machine is 0 the brand goes before the name, so brand "A" and nickname "Bob"
        // show as "A-Bob"; any other value shows the nickname only.
        no1Nickname.text =
            if (rankingBean.is_machine == 0) "${rankingBean.brand_name}-${rankingBean.nickname}" else rankingBean.nickname
        // A null or empty platform hides the label and leaves its old text; a non-empty one shows
        // the label and sets its text.
        no1Platform.visibility =
            if ((rankingBean.platform?.length ?: 0) > 0) View.VISIBLE else View.GONE
        if ((rankingBean.platform?.length ?: 0) > 0) {
            no1Platform.text = rankingBean.platform
        }
    }

    /**
     * Same mapping as initNo1, written to the second-place views.
     */
    private fun initNo2(rankingBean: RankingBean) {
        no2Time.text = StringUtils.formatDate2(rankingBean.create_at)
        no2Score.text = rankingBean.score
        tvAward2.text = rankingBean.settle_score
        no2Nickname.text =
            if (rankingBean.is_machine == 0) "${rankingBean.brand_name}-${rankingBean.nickname}" else rankingBean.nickname
        no2Platform.visibility =
            if ((rankingBean.platform?.length ?: 0) > 0) View.VISIBLE else View.GONE
        if ((rankingBean.platform?.length ?: 0) > 0) {
            no2Platform.text = rankingBean.platform
        }
    }

    /**
     * Same mapping as initNo1, written to the third-place views.
     */
    private fun initNo3(rankingBean: RankingBean) {
        no3Time.text = StringUtils.formatDate2(rankingBean.create_at)
        no3Score.text = rankingBean.score
        tvAward3.text = rankingBean.settle_score
        no3Nickname.text =
            if (rankingBean.is_machine == 0) "${rankingBean.brand_name}-${rankingBean.nickname}" else rankingBean.nickname
        no3Platform.visibility =
            if ((rankingBean.platform?.length ?: 0) > 0) View.VISIBLE else View.GONE
        if ((rankingBean.platform?.length ?: 0) > 0) {
            no3Platform.text = rankingBean.platform
        }
    }
}
