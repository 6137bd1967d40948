/*
 * Shows a VIP membership screen with a status card (level, vip_exp, a coloured progress bar and a
 * hint line) and a list of purchasable plans. onCreate fills the list with three placeholder plans
 * and then starts loadInfo and loadPlans, which fetch JSON through ApiClient on lifecycleScope.
 * Those calls replace the shared plans list and repaint the card. onResume refreshes the card
 * again. A buy tap goes through confirmBuy's dialog to doBuy, which posts the purchase and calls
 * loadInfo on success. Level data comes from the server object when present, otherwise
 * getVipLevelInfo derives it from vip_exp using the companion threshold table.
 */
package top.aaas.app.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.widget.VipBadgeView
import top.aaas.app.util.ToastUtils

class VipPlansActivity : AppCompatActivity() {

    /**
     * Each row is positional: [name: String, desc: String, days: Int, price: Int]. confirmBuy and
     * PlanAdapter read it by index and cast, so every writer must keep this order and these types.
     */
    private val plans = mutableListOf<List<Any>>()
    /**
     * The adapter holds this same plans list, so changing plans and then calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private lateinit var adapter: PlanAdapter
    /**
     * Holds the level seen by the previous loadInfo. It starts at 0, so the first successful load
     * only records a level and never raises the upgrade toast.
     */
    private var lastVipLevel: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_plans_v2)

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        val rv = findViewById<RecyclerView>(R.id.planList)
        rv.layoutManager = LinearLayoutManager(this)
        adapter = PlanAdapter(plans) { p -> confirmBuy(p) }
        rv.adapter = adapter

        // 默认占位
        plans.add(listOf("VIP 月卡", "30 天 · 每日 +$VIP_DAILY_EXP EXP", 30, 30))
        // Prices and durations here are only shown until loadPlans receives a valid array, which
        // clears and replaces these rows.
        plans.add(listOf("VIP 季卡", "90 天 · 每日 +$VIP_DAILY_EXP EXP", 90, 80))
        plans.add(listOf("VIP 年卡", "365 天 · 每日 +$VIP_DAILY_EXP EXP", 365, 280))
        adapter.notifyDataSetChanged()

        // On first start onCreate and then onResume both call loadInfo, so two info requests run.
        loadInfo()
        loadPlans()
    }

    override fun onResume() {
        super.onResume()
        // 返回页面时也刷新一次
        loadInfo()
    }

    /**
     * A response that does not parse, has a code other than 200 or 0, or has a non-object data
     * field ends the coroutine quietly and leaves the card as it was. Any other exception, such as
     * a field of the wrong JSON type, is logged and ignored.
     */
    fun loadInfo() {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/vip/info")
                android.util.Log.i("VipPlans", "/vip/info resp: $resp")
                val json = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull() ?: return@launch
                val code = json.get("code")?.asInt ?: -1
                if (code != 200 && code != 0) return@launch
                val d = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: return@launch

                val isVip = d.intOf("is_vip") == 1
                val vipLevel = d.intOf("vip_level")
                val vipExp = d.intOf("vip_exp")
                val vipExpire = d.stringOf("vip_expire")

                val lvObj = d.get("vip_level_info")?.takeIf { it.isJsonObject }?.asJsonObject
                // Missing or JSON-null ints become 0 and the name becomes an empty string. The
                // three next-level fields stay null, and renderVipCard then falls through to its
                // last hint branch.
                val lvlInfo = lvObj?.let {
                    VipLevelInfo(
                        it.get("level")?.takeIf { e -> !e.isJsonNull }?.asInt ?: 0,
                        it.get("name")?.takeIf { e -> !e.isJsonNull }?.asString ?: "",
                        it.get("nextLevel")?.takeIf { e -> !e.isJsonNull }?.asInt,
                        it.get("nextLevelName")?.takeIf { e -> !e.isJsonNull }?.asString,
                        it.get("nextLevelNeed")?.takeIf { e -> !e.isJsonNull }?.asInt,
                        it.get("expToNext")?.takeIf { e -> !e.isJsonNull }?.asInt ?: 0,
                        it.get("progress")?.takeIf { e -> !e.isJsonNull }?.asInt ?: 0,
                        it.get("isMax")?.takeIf { e -> !e.isJsonNull }?.asBoolean ?: false
                    )
                }

                // 升级触发 Toast
                if (isVip && vipLevel > lastVipLevel && lastVipLevel > 0) {
                    // Example: the previous load saw Lv.2 and this one sees Lv.3, so the toast
                    // shows and lastVipLevel becomes 3. A jump from 0 to any level shows nothing.
                    ToastUtils.show(this@VipPlansActivity, "🎉 已升级到 VIP Lv.$vipLevel")
                }
                // A lapsed VIP resets this to 0, so the next upgrade toast needs two VIP loads in
                // a row.
                lastVipLevel = if (isVip) vipLevel else 0

                renderVipCard(isVip, vipLevel, vipExp, vipExpire, lvlInfo)
            } catch (e: Exception) {
                android.util.Log.e("VipPlans", "loadInfo failed", e)
            }
        }
    }

    /**
     * These helpers treat a missing key and a JSON null alike, giving 0 or an empty string. A
     * value of the wrong type still throws from asInt or asString.
     */
    private fun JsonObject.intOf(k: String): Int = get(k)?.takeIf { !it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.stringOf(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    /**
     * Tries k1 first and uses k2 only when k1 is absent or null.
     */
    private fun JsonObject.intOfEither(k1: String, k2: String): Int {
        return get(k1)?.takeIf { !it.isJsonNull }?.asInt
            ?: get(k2)?.takeIf { !it.isJsonNull }?.asInt
            ?: 0
    }
    private fun JsonObject.stringOfEither(k1: String, k2: String): String {
        return get(k1)?.takeIf { !it.isJsonNull }?.asString
            ?: get(k2)?.takeIf { !it.isJsonNull }?.asString
            ?: ""
    }

    /**
     * When isVip is true but vipLevel is 0, the name line reads as non-VIP, yet the bar colour and
     * progress still follow the derived level.
     */
    private fun renderVipCard(
        isVip: Boolean,
        vipLevel: Int,
        vipExp: Int,
        vipExpire: String,
        serverInfo: VipLevelInfo? = null,
    ) {
        val tvName = findViewById<TextView>(R.id.vipLevelName)
        val tvExp = findViewById<TextView>(R.id.vipExpText)
        val pbar = findViewById<ProgressBar>(R.id.vipProgressBar)
        val pText = findViewById<TextView>(R.id.vipProgressText)
        val vipBoxImg = findViewById<VipBadgeView>(R.id.vipIconBox)

        // 等级信息：优先服务端，缺失时按阈值本地计算
        val lv = serverInfo ?: getVipLevelInfo(vipExp)
        val displayLevel = if (isVip && vipLevel > 0) vipLevel else lv.level
        // For any VIP the name comes from lv. Only a non-VIP gets the fixed not-opened text.
        val displayName = if (isVip && vipLevel > 0) lv.name else if (isVip) lv.name else "未开通 VIP"

        tvName.text = if (isVip && vipLevel > 0) "Lv.$displayLevel $displayName" else "未开通 VIP"
        tvExp.text = "$vipExp vip_exp"

        // VIP 徽标
        if (isVip && vipLevel >= 1) {
            // The badge is shown in both branches. A non-VIP gets level 0 passed to setVip.
            vipBoxImg.setVip(vipLevel, VipBadgeView.VipSize.LG)
            vipBoxImg.visibility = View.VISIBLE
        } else {
            vipBoxImg.setVip(0, VipBadgeView.VipSize.LG)
            vipBoxImg.visibility = View.VISIBLE
        }

        // 进度条 + 渐变色
        pbar.progress = lv.progress
        // A non-VIP user, or a VIP at level 0, gets the colour of the derived level instead. Keys
        // outside 0..10 use the fallback pair. The table holds RGB without alpha, so it is made opaque.
        val color = (VIP_LEVEL_COLORS[displayLevel] ?: intArrayOf(0xFFB84D, 0xFF9500)).map { it or 0xFF000000.toInt() }.toIntArray()
        // The colours are applied only when the bar's drawable is a LayerDrawable whose progress
        // layer is a ClipDrawable wrapping a GradientDrawable. Any other structure keeps its own
        // colours.
        val progressDrawable = pbar.progressDrawable
        if (progressDrawable is android.graphics.drawable.LayerDrawable) {
            val layer = progressDrawable.findDrawableByLayerId(android.R.id.progress)
            if (layer is android.graphics.drawable.ClipDrawable) {
                val inner = layer.drawable
                if (inner is android.graphics.drawable.GradientDrawable) {
                    inner.colors = color
                    // The 4 dp radius is converted to pixels with the screen density, for example
                    // 4 × 2.75 = 11 px.
                    inner.cornerRadius = 4 * resources.displayMetrics.density
                } else if (inner is android.graphics.drawable.GradientDrawable) {
                    inner.colors = color
                }
            }
        }
        // Forces a redraw so the changed gradient shows without waiting for a progress change.
        pbar.invalidate()

        // 进阶提示文案
        if (!isVip) {
            pText.text = "未开通"
            pText.setTextColor(0xFF8E8E93.toInt())
        } else if (lv.isMax) {
            // This text is fixed and does not read lv.level.
            pText.text = "👑 已达至尊 Lv.10 · MAX"
            pText.setTextColor(0xFF8E8E93.toInt())
        } else if (lv.nextLevel != null && lv.nextLevelName != null) {
            // This is a ceiling division by the daily gain. For expToNext 25, 25 / 10 = 2 and the
            // remainder 5 adds 1, giving about 3 days.
            val needDays = (lv.expToNext / VIP_DAILY_EXP) + if (lv.expToNext % VIP_DAILY_EXP > 0) 1 else 0
            pText.text = "距 Lv.${lv.nextLevel} ${lv.nextLevelName} 还差 ${lv.expToNext} vip_exp（约 $needDays 天）"
            pText.setTextColor(0xFF8E8E93.toInt())
        } else {
            pText.text = "开通 VIP 即享 Lv.1"
        }
    }

    /**
     * A non-positive or missing days value becomes 30, and a blank name becomes a generic plan
     * title. An empty desc falls back to the description key. Early returns keep the current rows,
     * and exceptions are ignored.
     */
    private fun loadPlans() {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/vip/plans")
                val json = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull() ?: return@launch
                val code = json.get("code")?.asInt ?: -1
                if (code != 200 && code != 0) return@launch
                val arr = json.get("data")?.takeIf { it.isJsonArray }?.asJsonArray ?: return@launch
                // Clearing before filling means an empty data array leaves the list with no rows.
                plans.clear()
                for (el in arr) {
                    val o = el.asJsonObject
                    val nm = o.stringOfEither("name", "name")
                    val desc = o.stringOfEither("desc", "desc").ifBlank {
                        o.stringOfEither("description", "description")
                    }
                    val days = o.intOfEither("days", "days").takeIf { it > 0 } ?: 30
                    val price = o.intOfEither("price", "price")
                    plans.add(listOf(nm.ifBlank { "VIP 套餐" }, desc, days, price))
                }
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {}
        }
    }

    /**
     * The casts depend on the row layout documented on plans.
     */
    private fun confirmBuy(plan: List<Any>) {
        val days = plan[2] as Int
        val price = plan[3] as Int
        AlertDialog.Builder(this)
            .setTitle("确认开通")
            .setMessage("开通 ${plan[0]}（$days 天），价格 ¥$price")
            .setPositiveButton("确定") { _, _ -> doBuy(days) }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * days is sent as a string form value. On failure the server's msg is shown when it is
     * present, otherwise the code, which is -1 when the body did not parse.
     */
    private fun doBuy(days: Int) {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post(
                    "/api/auth/vip/buy",
                    mapOf("days" to days.toString())
                )
                val json = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                val code = json?.get("code")?.asInt ?: -1
                if (code == 200 || code == 0) {
                    ToastUtils.show(this@VipPlansActivity, "开通成功")
                    // Reloading info after a purchase is what can trigger the upgrade toast in
                    // loadInfo.
                    loadInfo()
                } else {
                    ToastUtils.show(this@VipPlansActivity, json?.get("msg")?.asString ?: "开通失败（$code）")
                }
            } catch (e: Exception) {
                ToastUtils.show(this@VipPlansActivity, "失败：${e.message}")
            }
        }
    }

    inner class PlanAdapter(
        val items: List<List<Any>>,
        val onBuy: (List<Any>) -> Unit
    ) : RecyclerView.Adapter<PlanAdapter.VH>() {

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val name: TextView = v.findViewById(R.id.planName)
            val desc: TextView = v.findViewById(R.id.planDesc)
            val price: TextView = v.findViewById(R.id.planPrice)
            val orig: TextView = v.findViewById(R.id.planOriginal)
            val btn: Button = v.findViewById(R.id.btnBuy)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vip_plan, parent, false)
            return VH(v)
        }

        /**
         * The original-price view is cleared on every bind so a recycled holder never keeps stale
         * text. The click handler captures this bind's row, so it passes that exact list to onBuy.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            val p = items[position]
            holder.name.text = p[0] as String
            holder.desc.text = p[1] as String
            val priceVal = p[3] as Int
            holder.price.text = "¥ $priceVal"
            holder.orig.text = ""
            val row = items[position]
            holder.btn.setOnClickListener { onBuy(row) }
        }

        override fun getItemCount() = items.size
    }

    companion object {
        private const val TAG = "VipPlans"

        /**
         * Built either from the server's vip_level_info object in loadInfo or locally by
         * getVipLevelInfo. Null next-level fields mean no next level is known.
         */
        data class VipLevelInfo(
            val level: Int,
            val name: String,
            val nextLevel: Int?,
            val nextLevelName: String?,
            val nextLevelNeed: Int?,
            val expToNext: Int,
            val progress: Int,
            val isMax: Boolean,
        )

        // 各等级进度条渐变色
        internal val VIP_LEVEL_COLORS: Map<Int, IntArray> = mapOf(
            0 to intArrayOf(0xFF6B9D, 0xE0115F),
            1 to intArrayOf(0xB88762, 0x8A6342),
            2 to intArrayOf(0xB0B6BE, 0x7A808A),
            3 to intArrayOf(0xD4A52A, 0xB8871A),
            4 to intArrayOf(0x8A7FA8, 0x6B608A),
            5 to intArrayOf(0x2B8FD9, 0x1A6FA8),
            6 to intArrayOf(0x1EAA55, 0x0F8A3F),
            7 to intArrayOf(0xFF3B30, 0xFF9500),
            8 to intArrayOf(0xFF2D55, 0xAF52DE),
            9 to intArrayOf(0xFF2D55, 0xFF9500),
            10 to intArrayOf(0xFF2D55, 0x007AFF),
        )

        // 等级阈值：等级、名称、所需 vip_exp
        val VIP_LEVEL_THRESHOLDS: List<Triple<Int, String, Int>> = listOf(
            Triple(1, "青铜", 10),
            Triple(2, "白银", 30),
            Triple(3, "黄金", 60),
            Triple(4, "铂金", 100),
            Triple(5, "钻石", 200),
            Triple(6, "翡翠", 350),
            Triple(7, "红宝石", 550),
            Triple(8, "蓝宝石", 800),
            Triple(9, "紫水晶", 1200),
            Triple(10, "至尊", 2000),
        )

        /**
         * Used both in the placeholder plan descriptions and to estimate the remaining days in
         * renderVipCard.
         */
        const val VIP_DAILY_EXP = 10

        /**
         * Negative exp is treated as 0.
         */
        internal fun getVipLevelInfo(vipExp: Int): VipLevelInfo {
            // The loop relies on the thresholds being in ascending order. `current` advances while
            // exp has reached a threshold, and `next` is the first threshold above current not yet
            // reached. For exp 75, current is Lv.3 (60) and next is Lv.4 (100). That gives progress
            // (15/40)*100 = 37 and expToNext 25. Below 10 exp a VIP is still Lv.1, and next is Lv.2.
            val exp = if (vipExp < 0) 0 else vipExp
            var current: Triple<Int, String, Int> = VIP_LEVEL_THRESHOLDS[0]
            var next: Triple<Int, String, Int>? = null
            for (t in VIP_LEVEL_THRESHOLDS) {
                // The level check stops the first threshold from becoming next. For exp 5, Lv.1 is
                // skipped as next and Lv.2 (30) is chosen.
                if (exp < t.third && t.first > current.first) {
                    next = t
                    break
                }
                current = t
            }
            // Max is tied to level 10, the last threshold. For exp 2000 or more, the loop ends
            // with next still null, so progress is 100 and expToNext is 0.
            val isMax = current.first == 10
            // Below the first threshold the ratio is negative. For exp 5 it gives
            // (5−10)/(30−10)×100 = −25, which the clamp turns into 0.
            val progress = if (isMax) 100 else if (next != null) {
                (((exp - current.third).toFloat() / (next.third - current.third)) * 100).toInt()
                    .coerceIn(0, 100)
            } else 100
            return VipLevelInfo(
                level = current.first,
                name = current.second,
                nextLevel = next?.first,
                nextLevelName = next?.second,
                nextLevelNeed = next?.third,
                expToNext = if (next != null) (next.third - exp).coerceAtLeast(0) else 0,
                progress = progress,
                isMax = isMax,
            )
        }
    }
}
