/*
 * Member centre screen. It shows the balance and level card from /api/auth/me, the VIP card from
 * /api/auth/vip/info, a fixed list of VIP levels and privileges, and VIP plans from
 * /api/auth/vip/plans split into month and year tabs. The two info requests run again on every
 * onResume. The plans load once in onCreate and are redrawn whenever the tab changes. Level
 * thresholds, daily vip_exp, level colours and the fallback level calculation come from
 * VipPlansActivity's companion. renderVipCard records the shown VIP level and redraws the preview
 * so that level's row gets its mark. A tapped plan goes through confirmBuy and then buyPlan.
 */
package top.aaas.app.ui.shop

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.databinding.ActivityMemberV3Binding
import top.aaas.app.databinding.ItemMemberPlanV2Binding
import top.aaas.app.databinding.ItemMemberPreviewV2Binding
import top.aaas.app.databinding.ItemMemberPrivV2Binding
import top.aaas.app.model.VipPlan
import top.aaas.app.model.VipPrivilege
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.widget.VipBadgeView
import top.aaas.app.util.JsonSafe
import top.aaas.app.util.ToastUtils

/**
 * 会员中心：等级卡、VIP 卡、VIP 等级一览、特权、套餐（按月 / 按年）。购买见 MemberActivityBuyPlan.kt。
 */
class MemberActivity : AppCompatActivity() {
    /**
     * Log tag used for every request and error logged here.
     */
    internal val TAG = "Member"

    private lateinit var binding: ActivityMemberV3Binding
    private lateinit var vipBadge: VipBadgeView

    /**
     * Replaced as a whole by each successful loadPlans; renderPlans shows the part that matches
     * the current tab.
     */
    private val plans = mutableListOf<VipPlan>()
    /**
     * false means the month tab is selected, true the year tab.
     */
    private var yearTab = false
    /**
     * Level whose preview row is marked; it is 0 when VIP is not active.
     */
    private var vipLevelShown = 0

    /**
     * Fixed privilege texts; the second one includes VIP_DAILY_EXP in its description.
     */
    private val privileges = listOf(
        VipPrivilege("👑", "尊贵标识", "昵称旁展示 VIP 等级徽标，聊天、通讯录、动态与排行榜处处可见"),
        VipPrivilege("📈", "每日成长", "开通期间每日 +${VipPlansActivity.VIP_DAILY_EXP} vip_exp，VIP 等级随之提升"),
        VipPrivilege("💎", "十级进阶", "从 Lv.1 到 Lv.10 至尊，等级越高徽标越炫")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberV3Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topBar.topBarTitle.text = "会员中心"
        binding.topBar.topBarBack.setOnClickListener { finish() }
        binding.topBar.topBarBalanceBtn.visibility = View.GONE
        binding.balanceBar.setOnClickListener {
            startActivity(Intent(this, WalletActivity::class.java))
        }

        // VIP 徽标放进卡片左侧的框里，数据到达后再设置等级
        vipBadge = VipBadgeView(this)
        // -2 is WRAP_CONTENT for both width and height, centred in the box.
        binding.vipIconBox.addView(vipBadge, FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER))

        // 规则弹窗
        binding.ruleBtn.setOnClickListener { binding.ruleModal.visibility = View.VISIBLE }
        binding.ruleClose.setOnClickListener { binding.ruleModal.visibility = View.GONE }
        binding.ruleModal.setOnClickListener { binding.ruleModal.visibility = View.GONE }
        // 点弹窗内容不关闭
        binding.ruleModalScroll.isClickable = true
        // renderRules appends to the modal body without clearing it, so it runs only once, here.
        renderRules()

        binding.tabMonth.setOnClickListener { yearTab = false; renderPlans() }
        binding.tabYear.setOnClickListener { yearTab = true; renderPlans() }

        renderPrivileges()
        renderPreview()
        // Before the plans arrive, this only styles the tabs and clears the list; loadPlans draws
        // the list again once data is in.
        renderPlans()
        loadPlans()
    }

    override fun onResume() {
        super.onResume()
        // 从钱包返回时刷新余额
        loadInfo()
    }

    fun loadInfo() {
        lifecycleScope.launch {
            try {
                // The two requests run one after the other. An exception in the first skips the
                // second and shows a network error toast.
                val meResp = ApiClient.get("/api/auth/me")
                Log.i(TAG, "/me resp: $meResp")
                val (meCode, _, me) = ApiClient.parseBase(meResp)
                // Both 200 and 0 count as success. The fresh user JSON is written to SessionStore
                // before the card is drawn.
                if ((meCode == 200 || meCode == 0) && me != null) {
                    SessionStore.userInfoJson = me.toString()
                    renderLevelCard(me)
                }

                val resp = ApiClient.get("/api/auth/vip/info")
                Log.i(TAG, "/vip/info resp: $resp")
                val (code, _, d) = ApiClient.parseBase(resp)
                // A failed /vip/info reply leaves the VIP card as it was drawn before.
                if ((code == 200 || code == 0) && d != null) renderVipCard(d)
            } catch (e: Exception) {
                Log.e(TAG, "loadInfo err", e)
                ToastUtils.show(this@MemberActivity, "网络错误：${e.message}")
            }
        }
    }

    private fun loadPlans() {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/vip/plans")
                Log.i(TAG, "/vip/plans resp: $resp")
                val (code, msg, arr) = ApiClient.parseList(resp)
                // On failure, the previous plans and their rows stay as they were.
                if ((code != 200 && code != 0) || arr == null) {
                    ToastUtils.show(this@MemberActivity, msg.ifBlank { "套餐加载失败" })
                    return@launch
                }
                plans.clear()
                for (el in arr) {
                    val o = el.asJsonObject
                    plans.add(VipPlan(
                        id = o.stringOf("id"),
                        name = o.stringOf("name").ifBlank { "VIP 套餐" },
                        desc = o.stringOf("desc"),
                        days = JsonSafe.parseIntSafe(o.get("days")),
                        price = JsonSafe.parseIntSafe(o.get("price"))
                    ))
                }
                // The list is only redrawn after every element has parsed.
                renderPlans()
            } catch (e: Exception) {
                Log.e(TAG, "loadPlans err", e)
            }
        }
    }

    /**
     * A missing key or a JSON null gives an empty string.
     */
    private fun JsonObject.stringOf(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.intOf(k: String): Int = JsonSafe.parseIntSafe(get(k))

    private fun renderLevelCard(me: JsonObject) {
        // A missing or null balance shows 0.00; for example, 12.5 is shown as "12.50".
        val bal = me.get("balance")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
        binding.balance.text = String.format("%.2f", bal)

        // Lv.N（N 从 1 起算），满级显示「满级」
        val stage = me.stringOf("level_stage").ifBlank { "star" }
        // level is zero-based: level 3 shows "Lv.4", and the progress text names "Lv.5" as the
        // next level.
        val level = me.intOf("level")
        val isMax = stage == "max"
        binding.levelIconWrap.setLevel(
            stage, me.intOf("level_bird_count"), me.intOf("level_sun_count"),
            me.intOf("level_moon_count"), me.intOf("level_star_count"), 20
        )
        binding.levelName.text = if (isMax) "满级" else "Lv.${level + 1}"
        binding.levelExp.text = "${me.intOf("exp")} EXP"
        // 服务端不给升级所需经验，进度条只在满级时填满
        setFill(binding.progressBar, binding.progressFill, if (isMax) 100 else 0)
        binding.progressText.text = if (isMax) "已达满级" else "下一级 Lv.${level + 2}，购买经验可快速升级"
    }

    private fun renderVipCard(d: JsonObject) {
        // VIP counts as on only when is_vip is exactly 1.
        val isVip = d.intOf("is_vip") == 1
        val vipLevel = d.intOf("vip_level")
        val vipExp = d.intOf("vip_exp")
        val vipExpire = d.stringOf("vip_expire")

        // 等级信息：优先服务端，缺失时按 VipPlansActivity 的阈值本地计算
        val lv = d.get("vip_level_info")?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            VipPlansActivity.Companion.VipLevelInfo(
                it.intOf("level"),
                it.stringOf("name"),
                it.get("nextLevel")?.takeIf { e -> !e.isJsonNull }?.asInt,
                it.get("nextLevelName")?.takeIf { e -> !e.isJsonNull }?.asString,
                it.get("nextLevelNeed")?.takeIf { e -> !e.isJsonNull }?.asInt,
                it.intOf("expToNext"),
                it.intOf("progress"),
                it.get("isMax")?.takeIf { e -> !e.isJsonNull }?.asBoolean ?: false
            )
        } ?: VipPlansActivity.getVipLevelInfo(vipExp)
        // Active needs both the VIP flag and a positive level; otherwise the badge gets level 0
        // and the bar stays empty.
        val active = isVip && vipLevel > 0

        vipBadge.setVip(if (active) vipLevel else 0, VipBadgeView.VipSize.LG)
        binding.vipLevelName.text = if (active) "Lv.$vipLevel ${lv.name}" else "未开通 VIP"
        binding.vipExpText.text = "$vipExp vip_exp"
        binding.vipStatusTag.text = when {
            active && vipExpire.isNotBlank() -> "有效期至 $vipExpire"
            active -> "已开通"
            else -> "未开通"
        }

        // 进度条渐变色沿用 VipPlansActivity 的等级配色（表里是不带透明度的 RGB）
        val colors = (VipPlansActivity.VIP_LEVEL_COLORS[if (active) vipLevel else lv.level]
            ?: intArrayOf(0xFFB84D, 0xFF9500)).map { it or 0xFF000000.toInt() }.toIntArray()
        binding.vipProgressFill.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
            cornerRadius = 4 * resources.displayMetrics.density
        }
        setFill(binding.vipProgressBar, binding.vipProgressFill, if (active) lv.progress else 0)
        binding.vipProgressText.text = when {
            !isVip -> "开通 VIP 即享 Lv.1"
            lv.isMax -> "👑 已达至尊 Lv.10 · MAX"
            lv.nextLevel != null && lv.nextLevelName != null -> {
                val daily = VipPlansActivity.VIP_DAILY_EXP
                // This is ceiling division: expToNext 25 with a daily amount of 10 gives (25 + 9)
                // / 10 = 3 days.
                val needDays = (lv.expToNext + daily - 1) / daily
                "距 Lv.${lv.nextLevel} ${lv.nextLevelName} 还差 ${lv.expToNext} vip_exp（约 $needDays 天）"
            }
            else -> ""
        }

        // When VIP is not active this is 0, so the preview redraw marks no level row.
        vipLevelShown = if (active) vipLevel else 0
        renderPreview()
    }

    /** 进度填充：按轨道宽度的百分比设置填充宽度，布局完成后执行 */
    private fun setFill(track: View, fill: View, percent: Int) {
        track.post {
            val lp = fill.layoutParams
            // The percent is clamped to 0..100 first; for example, a 300 px track at 45 gives a
            // fill of 135 px.
            lp.width = track.width * percent.coerceIn(0, 100) / 100
            fill.layoutParams = lp
        }
    }

    /** VIP 等级 1~10 一览，当前等级打标 */
    private fun renderPreview() {
        binding.vipPreviewList.removeAllViews()
        // Each threshold entry is destructured into level, name and the vip_exp needed.
        for ((level, name, need) in VipPlansActivity.VIP_LEVEL_THRESHOLDS) {
            val b = ItemMemberPreviewV2Binding.inflate(layoutInflater, binding.vipPreviewList, false)
            b.previewBadge.setVip(level, VipBadgeView.VipSize.MD)
            // 徽标渐变按宽度生成，布局后再设一次
            b.previewBadge.post { b.previewBadge.setVip(level, VipBadgeView.VipSize.MD) }
            b.previewName.text = name
            b.previewNeed.text = "$need vip_exp"
            b.previewActiveMark.visibility = if (level == vipLevelShown) View.VISIBLE else View.GONE
            binding.vipPreviewList.addView(b.root)
        }
    }

    /** 规则弹窗：VipPlansActivity 的等级阈值与每日成长 */
    private fun renderRules() {
        val pad = (6 * resources.displayMetrics.density).toInt()
        // One line per threshold, followed by one final line about daily growth.
        val lines = VipPlansActivity.VIP_LEVEL_THRESHOLDS.map { (level, name, need) -> "Lv.$level $name：累计 $need vip_exp" } +
            "开通期间每日 +${VipPlansActivity.VIP_DAILY_EXP} vip_exp，达到所需 vip_exp 即升级"
        for (line in lines) {
            binding.ruleModalBody.addView(TextView(this).apply {
                text = line
                textSize = 14f
                setTextColor(ContextCompat.getColor(this@MemberActivity, R.color.ios_text_primary))
                setPadding(0, pad, 0, pad)
            })
        }
    }

    private fun renderPrivileges() {
        binding.privList.removeAllViews()
        for (p in privileges) {
            val b = ItemMemberPrivV2Binding.inflate(layoutInflater, binding.privList, false)
            b.privIcon.text = p.emoji
            b.privTitle.text = p.title
            b.privDesc.text = p.desc
            binding.privList.addView(b.root)
        }
    }

    /** 按月：不足一年的套餐；按年：一年及以上 */
    private fun renderPlans() {
        val on = ContextCompat.getColor(this, R.color.tab_active)
        val off = ContextCompat.getColor(this, R.color.tab_inactive)
        binding.tabMonth.setTextColor(if (yearTab) off else on)
        binding.tabYear.setTextColor(if (yearTab) on else off)
        // Resource id 0 clears the background of the tab that is not selected.
        binding.tabMonth.setBackgroundResource(if (yearTab) 0 else R.drawable.bg_tab_active)
        binding.tabYear.setBackgroundResource(if (yearTab) R.drawable.bg_tab_active else 0)

        binding.planList.removeAllViews()
        // Plans of 365 days or more go under the year tab: a 365-day plan is shown there, and a
        // 180-day plan under the month tab.
        for (p in plans.filter { (it.days >= 365) == yearTab }) {
            val b = ItemMemberPlanV2Binding.inflate(layoutInflater, binding.planList, false)
            b.planName.text = p.name
            b.planDesc.text = p.desc.ifBlank { "${p.days} 天" }
            b.planPrice.text = "¥${p.price}"
            // The price per day has two decimals; for example, ¥30 over 90 days shows 0.33. Plans
            // with days of 0 or less show nothing, so there is no division by zero.
            b.planPerDay.text = if (p.days > 0) "约 ¥${String.format("%.2f", p.price.toFloat() / p.days)}/天" else ""
            b.planTag.visibility = View.GONE
            b.root.setOnClickListener { confirmBuy(p) }
            binding.planList.addView(b.root)
        }
    }

    private fun confirmBuy(plan: VipPlan) {
        AlertDialog.Builder(this)
            .setTitle("确认开通")
            .setMessage("开通 ${plan.name}（${plan.days} 天），价格 ¥${plan.price}")
            .setPositiveButton("确定") { _, _ -> lifecycleScope.launch { buyPlan(plan.id) } }
            .setNegativeButton("取消", null)
            .show()
    }
}
