/*
 * Shows the experience shop: an intro with two highlighted phrases, the user's balance and
 * experience in the header, and a list of experience packs fetched from the server. onCreate sets
 * up the shared shop layout and binds an adapter to the items list. onResume calls load each time
 * the screen comes back to the front, so the header and the list are refreshed. load fetches the
 * profile and then the pack list, refills items in place and notifies the adapter. Tapping a pack
 * opens the detail screen with that pack's id.
 */
package top.aaas.app.ui.shop

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

class ExpShopActivity : AppCompatActivity() {

    private val TAG = "ExpShop"

    /**
     * This list is passed to ShopAdapter in onCreate, and load refills it in place before calling
     * notifyDataSetChanged.
     */
    private val items = mutableListOf<ShopItem>()
    /**
     * This is assigned in onCreate, which runs before onResume, so it is set by the time load uses
     * it.
     */
    private lateinit var adapter: ShopAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_list_v2)

        findViewById<android.widget.TextView>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<android.widget.TextView>(R.id.title).text = "经验商城"

        // 显示余额/经验相关元素，隐藏背包按钮和标签栏
        findViewById<android.widget.TextView>(R.id.balanceBarDivider).visibility = android.view.View.VISIBLE
        findViewById<android.widget.TextView>(R.id.exp).visibility = android.view.View.VISIBLE
        findViewById<android.widget.TextView>(R.id.expSuffix).visibility = android.view.View.VISIBLE
        findViewById<android.view.View>(R.id.introWrap).visibility = android.view.View.VISIBLE
        findViewById<android.widget.TextView>(R.id.btnBag).visibility = android.view.View.GONE
        findViewById<android.view.View>(R.id.tabsWrap).visibility = android.view.View.GONE

        // 经验商城说明：等级 + 大额购买 双高亮
        renderIntro()

        val rv: RecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        adapter = ShopAdapter(items) { item -> openDetail(item) }
        rv.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, returning from the detail screen reloads the balance,
        // the experience and the list.
        load()
    }

    /**
     * Each highlighted segment's bounds come from sb.length before and after its append. The emoji
     * takes two UTF-16 units and is followed by a space and nine characters, so s1 = 12 and e1 =
     * 14. With the exclusive flags, later appends do not extend the spans.
     */
    private fun renderIntro() {
        val tv = findViewById<android.widget.TextView>(R.id.intro)
        val orange = androidx.core.content.ContextCompat.getColor(this, R.color.web_exp_num)
        val sb = SpannableStringBuilder()
        sb.append("💡 经验值用于提升账号")
        val s1 = sb.length
        sb.append("等级")
        val e1 = sb.length
        sb.setSpan(StyleSpan(android.graphics.Typeface.BOLD), s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(ForegroundColorSpan(orange), s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append("。每日登录可获得少量经验，想快速升级可以直接购买，")
        val s2 = sb.length
        sb.append("买得越多单价越便宜")
        val e2 = sb.length
        sb.setSpan(StyleSpan(android.graphics.Typeface.BOLD), s2, e2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(ForegroundColorSpan(orange), s2, e2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append("。")
        tv.text = sb
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                // 1. 拉用户当前 balance + exp（商城页顶栏显示当前余额/经验）
                val meResp = ApiClient.get("/api/auth/me")
                Log.i(TAG, "/me resp: $meResp")
                // A body that is not JSON, or not a JSON object, becomes null, and the header then
                // keeps its previous values.
                val meObj = runCatching { JsonParser.parseString(meResp).asJsonObject }.getOrNull()
                if (meObj != null) {
                    // A missing code counts as -1, so only an explicit 200 updates the header.
                    val code = meObj.get("code")?.asInt ?: -1
                    if (code == 200) {
                        val d = meObj.get("data")?.asJsonObject
                        // A balance that is absent or null is shown as "0.00", and the experience
                        // falls back to 0.
                        val bal = d?.get("balance")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
                        val exp = d?.get("exp")?.takeIf { !it.isJsonNull }?.asInt ?: 0
                        findViewById<android.widget.TextView>(R.id.balance).text =
                            String.format("%.2f", bal)
                        findViewById<android.widget.TextView>(R.id.exp).text = exp.toString()
                    }
                }

                // 2. 拉商品列表
                val resp = ApiClient.get("/api/auth/shop/exp/list")
                Log.i(TAG, "/shop/exp/list resp: $resp")
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // An unparsable body leaves obj null and code at -1. That case is logged silently
                // along with 401, while any other code besides 200 and 0 shows a toast.
                val code = obj?.get("code")?.asInt ?: -1
                if (obj == null || (code != 200 && code != 0)) {
                    if (code == 401 || code == -1) {
                        // 未登录或解析失败：只记日志，不提示
                        Log.w(TAG, "/shop/exp/list 未登录 code=$code，session 可能丢失")
                    } else {
                        ToastUtils.show(this@ExpShopActivity, "商品列表加载失败")
                    }
                    // On this early return, items keep whatever the previous successful load put
                    // there.
                    return@launch
                }
                val arr = obj.get("data")
                // The list is cleared before refilling so repeated resumes do not duplicate packs.
                // If data is not an array, the list ends up empty and the empty toast is shown.
                items.clear()
                if (arr != null && !arr.isJsonNull && arr.isJsonArray) {
                    val ja = arr.asJsonArray
                    for (i in 0 until ja.size()) {
                        // An element that is not an object throws here, and the catch below
                        // handles it.
                        val o = ja[i].asJsonObject
                        // The name, description and amount all come from the same field, so an
                        // amount of 100 gives "经验包 100" and "+100 EXP". A missing id becomes an
                        // empty string. Only the last pack is marked hot, for example index 2 of
                        // three.
                        items.add(ShopItem(
                            id = o.get("id")?.takeIf { !it.isJsonNull }?.asString ?: "",
                            name = "经验包 ${top.aaas.app.util.JsonSafe.parseIntSafe(o.get("amount"))}",
                            desc = "+${top.aaas.app.util.JsonSafe.parseIntSafe(o.get("amount"))} EXP",
                            price = top.aaas.app.util.JsonSafe.parseIntSafe(o.get("price")),
                            avatar = "",
                            amount = top.aaas.app.util.JsonSafe.parseIntSafe(o.get("amount")),
                            isHot = (i == ja.size() - 1)
                        ))
                    }
                }
                adapter.notifyDataSetChanged()
                if (items.isEmpty()) {
                    ToastUtils.show(this@ExpShopActivity, "暂无经验商品")
                }
            } catch (e: Exception) {
                // This catches errors from either request or from parsing, and shows the exception
                // message in the toast.
                Log.e(TAG, "load err", e)
                ToastUtils.show(this@ExpShopActivity, "网络错误：${e.message}")
            }
        }
    }

    /**
     * The detail screen receives only the pack id plus "from" set to "shop".
     */
    private fun openDetail(item: ShopItem) {
        val intent = android.content.Intent(this, ExpDetailActivity::class.java).apply {
            putExtra("id", item.id)
            putExtra("from", "shop")
        }
        startActivity(intent)
    }
}
