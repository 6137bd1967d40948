/*
 * Shows a ranking screen with a hero header, three hand-built tabs and a ViewPager2 holding one
 * RankFragment per entry of TYPES. Tab clicks and page swipes both go through switchTab, which
 * restyles the tabs, sets the hero subtitle, moves the pager if needed and asks the matching
 * fragment to refresh. loadSelf fetches /api/auth/me when the activity is created and on every
 * resume. It builds a MeInfo, stores it in the shared RankViewModel and tells each created
 * fragment to redraw its own row. The tab view lists must be filled in the same index order as
 * TYPES, because one index addresses all of them.
 */
package top.aaas.app.ui.shop

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.model.MeInfo
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.widget.RankHeroDrawable

/**
 * 排行墙 Hero Activity
 *
 * Hero 用户卡 + 自定义三选一 Tab + ViewPager2 加载三个 Fragment。
 *
 * Hero 三个状态文案跟随 Tab 切换：
 *   - 今日：「今日获得成长值最高的用户」
 *   - 全部：「按用户等级从高到低排行」
 *   - 本周：「本周获得成长值最高的用户」
 */
class RankActivity : AppCompatActivity() {

    private val TAG = "Rank"
    /**
     * Created on first access through the activity's ViewModelStore, so the same instance survives
     * configuration changes.
     */
    private val viewModel: RankViewModel by lazy { ViewModelProvider(this)[RankViewModel::class.java] }

    /** ViewPager2 三个 Fragment（day / total / week），通过 RankFragment.newInstance() 构造 */
    private val TYPES = listOf("day", "total", "week")
    /** 已创建的 Fragment 引用（用于切回时刷新列表） */
    private val fragments = mutableMapOf<String, RankFragment>()

    /** 自定义 Tab：手动管理 3 个 tab 的 selected 状态 */
    private val tabViews = mutableListOf<FrameLayout>()
    private val tabIndicators = mutableListOf<View>()
    private val tabTexts = mutableListOf<TextView>()

    // ============================================================
    // 生命周期
    // ============================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank)

        // Hero 背景 Drawable
        val hero = findViewById<View>(R.id.heroContainer)
        hero.background = RankHeroDrawable()

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        // ===== Tab 切换 =====
        tabViews.add(findViewById(R.id.tabDay))
        tabViews.add(findViewById(R.id.tabAll))
        tabViews.add(findViewById(R.id.tabWeek))
        // Index order here matches TYPES: 0 is "day", 1 is "total" (the "All" tab), 2 is "week".
        tabIndicators.add(findViewById(R.id.tabDayIndicator))
        tabIndicators.add(findViewById(R.id.tabAllIndicator))
        tabIndicators.add(findViewById(R.id.tabWeekIndicator))
        tabTexts.add(findViewById(R.id.tabDayText))
        tabTexts.add(findViewById(R.id.tabAllText))
        tabTexts.add(findViewById(R.id.tabWeekText))

        // Clicks pass fromPager = false, so switchTab also moves the pager to the clicked page.
        tabViews.forEachIndexed { idx, view ->
            view.setOnClickListener { switchTab(idx) }
        }

        // ===== ViewPager2 + 三个 Fragment =====
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = TYPES.size
            override fun createFragment(position: Int): Fragment {
                val type = TYPES[position]
                val fragment = RankFragment.newInstance(type)
                // The map only holds fragments this adapter has created. Pages not yet created are
                // absent, and the refresh calls elsewhere skip them through ?.
                fragments[type] = fragment
                return fragment
            }
        }

        // ViewPager2 滑动时同步到 Tab
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // fromPager = true because the pager is already on this page, so switchTab must
                // not set currentItem again.
                switchTab(position, fromPager = true)
            }
        })

        // 默认选中「今日」
        switchTab(0, fromPager = true)
        loadSelf()
    }

    override fun onResume() {
        super.onResume()
        loadSelf()  // 返回时刷新自己的数据
    }

    // ============================================================
    // 业务
    // ============================================================

    /** 切换 Tab + 切换 ViewPager 页 + 更新 Hero 文案 */
    private fun switchTab(index: Int, fromPager: Boolean = false) {
        // index must be 0..2. Any other value throws IndexOutOfBoundsException before any view is
        // touched.
        val type = TYPES[index]

        // 更新 tab 样式
        tabIndicators.forEachIndexed { i, ind ->
            ind.visibility = if (i == index) View.VISIBLE else View.GONE
        }
        tabTexts.forEachIndexed { i, tv ->
            tv.setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
        }

        // 更新 Hero 文案（跟随 Tab 语义）
        findViewById<TextView>(R.id.heroSub).text = when (type) {
            "day" -> "今日获得成长值最高的用户"
            "total" -> "按用户等级从高到低排行"
            "week" -> "本周获得成长值最高的用户"
            else -> "今日获得成长值最高的用户"
        }

        // 切 ViewPager2（避免循环触发）
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        // Setting currentItem fires onPageSelected, which re-enters switchTab with fromPager =
        // true and stops there. For example, tapping tab 2 while on page 0 moves the pager once
        // and does not loop.
        if (!fromPager && pager.currentItem != index) {
            pager.currentItem = index
        }

        // 刷新新 Tab 的列表
        fragments[type]?.refreshForTabSwitch()
    }

    /** 加载自己的信息（/api/auth/me），写入 ViewModel 并刷新各 Fragment 的自身行 */
    private fun loadSelf() {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/me")
                // A body that is not a JSON object becomes null instead of throwing. A missing
                // "code" becomes -1, so the response is ignored unless code is 200 or 0.
                val me = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                val code = me?.get("code")?.asInt ?: -1
                if (me != null && (code == 200 || code == 0)) {
                    // A missing or JSON-null "data" skips the update and keeps the previous me
                    // value. Each field below falls back to its default when missing or JSON-null.
                    val d = me.get("data")?.takeUnless { it.isJsonNull }?.asJsonObject
                    if (d != null) {
                        val info = MeInfo(
                            nickname = d.get("nickname")?.takeUnless { it.isJsonNull }?.asString ?: "我",
                            uid = d.get("uid")?.takeUnless { it.isJsonNull }?.asString ?: "",
                            avatar = d.get("avatar")?.takeUnless { it.isJsonNull }?.asString,
                            level = d.get("level")?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                            levelStage = d.get("level_stage")?.takeUnless { it.isJsonNull }?.asString ?: "star",
                            levelBirdCount = d.get("level_bird_count")?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                            levelSunCount = d.get("level_sun_count")?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                            levelMoonCount = d.get("level_moon_count")?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                            levelStarCount = d.get("level_star_count")?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                            isVip = d.get("is_vip")?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                            vipLevel = d.get("vip_level")?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                            exp = d.get("exp")?.takeUnless { it.isJsonNull }?.asInt ?: 0
                        )
                        // lifecycleScope runs on the main dispatcher, so setting the LiveData
                        // value directly is allowed here.
                        viewModel.setMe(info)
                        // 触发所有 Fragment 刷新自己的行
                        fragments.values.forEach { it.refreshSelfRow() }
                    }
                }
            } catch (e: Exception) {
                // Network errors and type mismatches from asInt/asString land here. They are only
                // logged, and the screen keeps showing the last loaded self info.
                Log.e(TAG, "loadSelf err", e)
            }
        }
    }
}
