/*
 * Shows one experience-point pack and lets the user buy it. onCreate reads the item id from the
 * intent, and loadDetail fetches the whole pack list and scans it for that id. A match is stored
 * in expItem, and renderDetail then builds the page in code; no match or any error goes to
 * renderLoading, which shows a message instead. expItem is the shared state: renderDetail and buy
 * both do nothing until it is set. A purchase runs in order: buy checks the balance through
 * /api/auth/me, asks the user to confirm, then doBuy posts the purchase and returns to
 * ExpShopActivity on success.
 */
package top.aaas.app.ui.shop

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.main.MainActivity
import top.aaas.app.util.JsonSafe
import top.aaas.app.util.ToastUtils

class ExpDetailActivity : AppCompatActivity() {
    private val TAG = "ExpDetail"
    /**
     * Filled from the "id" extra. It stays empty when the extra is absent, and onCreate checks
     * that before any request is made.
     */
    private var itemId = ""
    /**
     * Stays null until loadDetail finds an entry whose id equals itemId, so the buy button does
     * nothing before a successful load.
     */
    private var expItem: ShopItem? = null

    private lateinit var contentView: LinearLayout
    private lateinit var footer: LinearLayout
    private lateinit var buyBtn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exp_detail)
        itemId = intent.getStringExtra("id") ?: ""

        findViewById<TextView>(R.id.btnBack).setOnClickListener {
            // The "from" extra picks where back goes, and it defaults to "shop" when absent.
            // CLEAR_TOP together with SINGLE_TOP reuses an ExpShopActivity already in the task and
            // removes the activities above it, instead of stacking a new copy.
            val from = intent.getStringExtra("from") ?: "shop"
            if (from == "discover") {
                startActivity(Intent(this, MainActivity::class.java))
            } else if (from == "shop") {
                val intent = Intent(this, ExpShopActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            } else {
                finish()
            }
            finish()
        }
        contentView = findViewById(R.id.content)
        footer = findViewById(R.id.footer)
        buyBtn = findViewById(R.id.buyBtn)
        // The listener is attached even on the error path. buy() returns at once there because
        // expItem is still null.
        buyBtn.setOnClickListener { buy() }

        // With no id, only the error text is shown and no network call is made; renderLoading also
        // hides the footer.
        if (itemId.isEmpty()) {
            renderLoading("参数错误")
            return
        }
        loadDetail()
    }

    private fun loadDetail() {
        lifecycleScope.launch {
            try {
                // No single-item endpoint is used: the full list is fetched and searched linearly,
                // and the first entry with a matching id wins.
                val resp = ApiClient.get("/api/auth/shop/exp/list")
                Log.i(TAG, "/shop/exp/list resp: $resp")
                val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
                // A missing "code" maps to -1. A non-200 reply or unparseable body therefore
                // leaves expItem null and shows the not-found text, not the load-failure text.
                if (obj != null && (obj.get("code")?.asInt ?: -1) == 200) {
                    val arr = obj.get("data")
                    if (arr != null && !arr.isJsonNull && arr.isJsonArray) {
                        for (i in 0 until arr.asJsonArray.size()) {
                            val o = arr.asJsonArray[i].asJsonObject
                            // A missing or JSON-null id becomes "", which can never equal itemId
                            // because empty ids were rejected in onCreate.
                            val id = o.get("id")?.takeIf { !it.isJsonNull }?.asString ?: ""
                            if (id == itemId) {
                                val amount = JsonSafe.parseIntSafe(o.get("amount"))
                                val price = JsonSafe.parseIntSafe(o.get("price"))
                                // Title and subtitle are built from the amount; for example,
                                // amount 500 gives "经验包 500" and "+500 EXP".
                                expItem = ShopItem(id, "经验包 $amount", "+$amount EXP", price, "", amount, false)
                                break
                            }
                        }
                    }
                }
                // lifecycleScope launches on the main dispatcher, so the view work in both render
                // methods runs on the UI thread after the request resumes.
                if (expItem != null) renderDetail() else renderLoading("商品不存在")
            } catch (e: Exception) {
                // Any exception ends here, from the request or from parsing, for example a list
                // element that is not an object.
                Log.e(TAG, "loadDetail err", e)
                renderLoading("加载失败")
            }
        }
    }

    /**
     * Serves both for error messages and for the empty state. It replaces all content and hides
     * the footer, so the buy button is never visible without a loaded item.
     */
    private fun renderLoading(text: String) {
        contentView.removeAllViews()
        val tv = TextView(this)
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setPadding(0, dp(80), 0, 0)
        tv.setTextColor(resources.getColor(R.color.web_perk_desc, theme))
        tv.textSize = 14f
        contentView.addView(tv)
        footer.visibility = View.GONE
    }

    private fun renderDetail() {
        val item = expItem ?: return
        contentView.removeAllViews()
        val d16 = dp(16)

        // Hero 卡
        val hero = LinearLayout(this)
        hero.orientation = LinearLayout.VERTICAL
        hero.gravity = Gravity.CENTER
        hero.setBackgroundResource(R.drawable.bg_exp_detail_hero)
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, which are used as literals
        // throughout this class.
        val heroLp = LinearLayout.LayoutParams(-1, -2)
        heroLp.setMargins(d16, d16, d16, dp(14))
        hero.layoutParams = heroLp
        hero.setPadding(dp(20), dp(24), dp(20), dp(28))

        val icon = TextView(this)
        icon.text = "⚡"
        icon.textSize = 36f
        icon.setTextColor(Color.WHITE)
        hero.addView(icon)

        val amountWrap = LinearLayout(this)
        amountWrap.orientation = LinearLayout.HORIZONTAL
        amountWrap.gravity = Gravity.CENTER
        val amountLp = LinearLayout.LayoutParams(-2, -2)
        amountLp.topMargin = dp(8)
        amountWrap.layoutParams = amountLp

        val amountTv = TextView(this)
        amountTv.text = "${item.amount}"
        amountTv.textSize = 44f
        amountTv.typeface = Typeface.DEFAULT_BOLD
        amountTv.setTextColor(Color.WHITE)
        amountTv.letterSpacing = 0.02f
        amountTv.setShadowLayer(4f, 0f, 2f, Color.parseColor("#20000000"))
        amountWrap.addView(amountTv)

        val unit = TextView(this)
        unit.text = " 经验值"
        unit.textSize = 16f
        unit.typeface = Typeface.DEFAULT_BOLD
        unit.setTextColor(Color.WHITE)
        unit.alpha = 0.95f
        amountWrap.addView(unit)
        hero.addView(amountWrap)

        val tip = TextView(this)
        tip.text = "购买后立即到账"
        tip.textSize = 13f
        tip.setTextColor(Color.WHITE)
        tip.alpha = 0.92f
        val tipLp = LinearLayout.LayoutParams(-2, -2)
        tipLp.topMargin = dp(6)
        hero.addView(tip, tipLp)

        val priceWrap = LinearLayout(this)
        priceWrap.orientation = LinearLayout.HORIZONTAL
        priceWrap.gravity = Gravity.CENTER
        priceWrap.setBackgroundResource(R.drawable.bg_nice_tag_pill)
        val priceLp = LinearLayout.LayoutParams(-2, -2)
        priceLp.topMargin = dp(16)
        priceWrap.layoutParams = priceLp
        priceWrap.setPadding(dp(22), dp(8), dp(22), dp(8))

        val priceTv = TextView(this)
        priceTv.text = "价格：¥${item.price}"
        priceTv.textSize = 16f
        priceTv.typeface = Typeface.DEFAULT_BOLD
        priceTv.setTextColor(Color.WHITE)
        priceWrap.addView(priceTv)
        hero.addView(priceWrap, priceLp)

        // The amount > 0 guard avoids dividing by zero. For example, price 30 and amount 1000
        // format as "0.030". String.format uses the default locale, so the decimal separator can
        // differ.
        if (item.amount > 0) {
            val unitPrice = TextView(this)
            val u = String.format("%.3f", item.price.toFloat() / item.amount)
            unitPrice.text = "约 $u 元/经验"
            unitPrice.textSize = 12f
            unitPrice.setTextColor(Color.WHITE)
            unitPrice.alpha = 0.9f
            val uLp = LinearLayout.LayoutParams(-2, -2)
            uLp.topMargin = dp(8)
            hero.addView(unitPrice, uLp)
        }
        contentView.addView(hero)

        // 经验值说明
        val section = LinearLayout(this)
        section.orientation = LinearLayout.VERTICAL
        section.setBackgroundResource(R.drawable.bg_nice_detail_section)
        val secLp = LinearLayout.LayoutParams(-1, -2)
        secLp.setMargins(d16, 0, d16, dp(14))
        section.layoutParams = secLp
        section.setPadding(dp(18), dp(16), dp(18), dp(16))
        // Elevation takes pixels, so the dp value is converted first.
        section.elevation = dp(2).toFloat()

        val sectionTitle = TextView(this)
        sectionTitle.text = "经验值说明"
        sectionTitle.textSize = 15f
        sectionTitle.typeface = Typeface.DEFAULT_BOLD
        sectionTitle.setTextColor(resources.getColor(R.color.web_section_text, theme))
        val stLp = LinearLayout.LayoutParams(-2, -2)
        stLp.bottomMargin = dp(12)
        section.addView(sectionTitle, stLp)

        addPerk(section, "立即到账", "购买成功后经验值将立即累加到您的账号")
        addPerk(section, "提升等级", "经验值用于账号等级提升，解锁更多功能与特权")
        addPerk(section, "买越多越划算", "高额套餐单价更低，适合想要快速升级的用户")
        addPerk(section, "永久有效", "购买的经验值不会过期，可随时使用")
        contentView.addView(section)

        // The footer, with the buy button, is shown only at the end of a successful render.
        footer.visibility = View.VISIBLE
    }

    /**
     * Builds one row, a small dot followed by a title over a description, and appends it to the
     * given section.
     */
    private fun addPerk(parent: LinearLayout, title: String, desc: String) {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        val rowLp = LinearLayout.LayoutParams(-1, -2)
        rowLp.topMargin = dp(8)
        row.layoutParams = rowLp

        val dot = View(this)
        val dotSize = dp(6)
        val dotLp = LinearLayout.LayoutParams(dotSize, dotSize)
        dotLp.topMargin = dp(8); dotLp.rightMargin = dp(10)
        dot.setBackgroundResource(R.drawable.bg_perk_dot_exp)
        row.addView(dot, dotLp)

        val textWrap = LinearLayout(this)
        textWrap.orientation = LinearLayout.VERTICAL
        // Width 0 with weight 1 gives the text column all the width left after the dot, so long
        // descriptions wrap instead of overflowing.
        val twLp = LinearLayout.LayoutParams(0, -2, 1f)
        textWrap.layoutParams = twLp

        val t = TextView(this)
        t.text = title
        t.textSize = 14f
        t.setTextColor(resources.getColor(R.color.web_text_tile_name, theme))
        t.typeface = Typeface.DEFAULT_BOLD
        textWrap.addView(t)

        val descTv = TextView(this)
        descTv.text = desc
        descTv.textSize = 12f
        descTv.setTextColor(resources.getColor(R.color.web_perk_desc, theme))
        descTv.setLineSpacing(dp(2).toFloat(), 1f)
        val descLp = LinearLayout.LayoutParams(-2, -2)
        descLp.topMargin = dp(2)
        textWrap.addView(descTv, descLp)
        row.addView(textWrap)
        parent.addView(row)
    }

    private fun buy() {
        // Does nothing until loadDetail has produced an item.
        val item = expItem ?: return
        // 购买前先请求 /api/auth/me 校验余额，不足时提示前往钱包充值
        lifecycleScope.launch {
            try {
                val meResp = ApiClient.get("/api/auth/me")
                val meObj = runCatching { JsonParser.parseString(meResp).asJsonObject }.getOrNull()
                // balance stays 0.0 when /me fails or has no balance field. Any positive price
                // then opens the top-up dialog rather than an error; for example, price 30 against
                // a missing balance gives 0.0 < 30.
                var balance = 0.0
                if (meObj != null && (meObj.get("code")?.asInt ?: -1) == 200) {
                    val data = meObj.get("data")?.asJsonObject
                    data?.get("balance")?.takeIf { !it.isJsonNull }?.let { balance = it.asDouble }
                }
                // A price of zero or below skips the balance check entirely.
                if (item.price > 0 && balance < item.price) {
                    AlertDialog.Builder(this@ExpDetailActivity)
                        .setTitle("余额不足")
                        .setMessage("余额不足，是否前往钱包充值？")
                        .setPositiveButton("去充值") { _, _ ->
                            startActivity(Intent(this@ExpDetailActivity, WalletActivity::class.java))
                        }
                        .setNegativeButton("取消", null)
                        .show()
                    // This ends only this coroutine, leaving the dialog up with no purchase
                    // started.
                    return@launch
                }
                AlertDialog.Builder(this@ExpDetailActivity)
                    .setTitle("确认购买")
                    .setMessage("确定购买 ${item.amount} 经验值？\n价格：¥${item.price}")
                    .setPositiveButton("确定") { _, _ -> lifecycleScope.launch { doBuy(item) } }
                    .setNegativeButton("取消", null)
                    .show()
            } catch (e: Exception) {
                // Catches failures of the /me request and parse errors such as a "data" value that
                // is not an object.
                ToastUtils.show(this@ExpDetailActivity, "网络错误")
            }
        }
    }

    /**
     * Disabling the button while the request runs stops repeat taps from sending a second
     * purchase. Only the failure paths re-enable it, because on success the activity closes.
     */
    private suspend fun doBuy(item: ShopItem) {
        buyBtn.isEnabled = false
        buyBtn.text = "购买中..."
        try {
            val resp = ApiClient.post("/api/auth/shop/exp/buy", mapOf("id" to item.id))
            val obj = runCatching { JsonParser.parseString(resp).asJsonObject }.getOrNull()
            if (obj != null && (obj.get("code")?.asInt ?: -1) == 200) {
                // The dialog cannot be cancelled, so the only way out is the button, which returns
                // to the existing ExpShopActivity and finishes this screen.
                AlertDialog.Builder(this)
                    .setMessage("购买成功！经验值 +${item.amount}")
                    .setCancelable(false)
                    .setPositiveButton("确定") { _, _ ->
                        val intent = Intent(this@ExpDetailActivity, ExpShopActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                        finish()
                    }
                    .show()
            } else {
                // The server's "msg" is shown when present; otherwise a generic failure text
                // appears.
                val msg = obj?.get("msg")?.asString
                ToastUtils.show(this@ExpDetailActivity, msg ?: "购买失败")
                buyBtn.isEnabled = true
                buyBtn.text = "立即购买"
            }
        } catch (e: Exception) {
            // The exception message is appended to the toast, and the button is restored so the
            // user can retry.
            ToastUtils.show(this@ExpDetailActivity, "购买失败：${e.message}")
            buyBtn.isEnabled = true
            buyBtn.text = "立即购买"
        }
    }

    /**
     * Converts dp to pixels, truncating toward zero. For example, at density 2.75, dp(16) = 44 and
     * dp(6) = 16 (from 16.5).
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
