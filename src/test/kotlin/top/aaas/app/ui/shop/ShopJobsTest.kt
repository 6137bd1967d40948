/*
 * Exercises the shop screens end to end against the test server: each test signs in, launches
 * activities, waits for loaded data to reach the views, clicks, and then checks both the rendered
 * text and the server's stored balance, exp or VIP state. The helpers read the newest dialog
 * through Robolectric's ShadowDialog and force a layout pass on a RecyclerView so that its rows
 * exist as children. Every purchase is tried once with too little money before the account is
 * credited. The later success therefore shows that the balance was the reason for the first
 * refusal.
 */
package top.aaas.app.ui.shop

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stub.server.Growth
import top.aaas.app.AppTest
import top.aaas.app.R

/** The shop hub, exp shop, rank, member centre, nice-number shop and wallet, through their screens. */
class ShopJobsTest : AppTest() {

    /**
     * getLatestDialog can still return a dialog that has been dismissed until a newer one appears,
     * so the waits check isShowing or the message text instead of only checking for null.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()
    /**
     * android.R.id.message is the message view of an AlertDialog; the chain gives null when there
     * is no dialog or no such view.
     */
    private fun dialogMessage(): String? = dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    /**
     * Works only when the newest dialog is an androidx AlertDialog; otherwise the cast throws. The
     * platform success dialog of the member centre is therefore cast to android.app.AlertDialog by
     * hand.
     */
    private fun confirmDialog() {
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(100)
    }

    /** The recycler's rows after a layout pass. */
    private fun rows(rv: RecyclerView): List<View> {
        // Robolectric does not lay out views on its own, so the recycler is measured at an exact
        // 1080x5000 to bind its rows; rows beyond 5000 px would not become children, and
        // childCount could then be lower than itemCount.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
    /**
     * Throws a NullPointerException if a bound row lacks a view with that id.
     */
    private fun texts(rv: RecyclerView, id: Int) = rows(rv).map { it.findViewById<TextView>(id).text.toString() }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun expPackIsRefusedWithoutMoneyAndBoughtAfterCredit() {
        val uid = signIn("alice2024")
        val hub = launch(ShopActivity::class.java)
        click(hub, R.id.cardExp)
        // Opens the activity with the intent that the hub's click started, so the shop receives
        // whatever the hub put into that intent.
        val shop = launch(ExpShopActivity::class.java, nextStarted()!!)
        val rv = shop.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 4 }
        assertEquals(listOf("100", "500", "1000", "5000"), texts(rv, R.id.amount))
        // Index 1 is the "500" pack, going by the amounts asserted just above.
        rows(rv)[1].performClick()
        val detail = launch(ExpDetailActivity::class.java, nextStarted()!!)
        // The visible footer is the sign that the detail has loaded; clicking buy before that
        // would test an empty screen.
        waitUntil { detail.findViewById<View>(R.id.footer).visibility == View.VISIBLE }

        click(detail, R.id.buyBtn)
        waitUntil { dialogMessage() == "余额不足，是否前往钱包充值？" }
        dialog()!!.dismiss()
        // The credit of 7 and the balance of 2 afterwards mean the 500 pack costs 5.
        server.creditBalance(uid, 7)
        click(detail, R.id.buyBtn)
        waitUntil { dialog()?.isShowing == true && dialogMessage()!!.startsWith("确定购买 500") }
        confirmDialog()
        waitUntil { dialogMessage() == "购买成功！经验值 +500" }
        assertEquals(2, server.balanceOf(uid))
        assertEquals(500, server.editUser(uid) { exp })

        val back = launch(ShopActivity::class.java)
        // The hub shows the balance with two decimals, so the remaining 2 appears as "2.00".
        waitUntil { back.findViewById<TextView>(R.id.shopBalance).text.toString() == "2.00" }
    }

    @Test
    fun rankListsDayWeekAndTotalWithMyRow() {
        // A fixed Wednesday noon; Calendar.set leaves the milliseconds as they are, which changes
        // none of the day or week boundaries.
        val wed = Calendar.getInstance().apply { set(2025, Calendar.JANUARY, 15, 12, 0, 0) }.timeInMillis
        server.clock = { wed }
        // Sets the total exp and adds two growth entries: `today` at the Wednesday and `monday`
        // two days earlier. The Monday entry therefore counts toward the week but not toward the
        // day.
        fun grow(name: String, exp: Int, today: Int, monday: Int = 0) = server.uidOf(name)!!.let { u ->
            server.editUser(u) { this.exp = exp; growth += Growth(wed, today); growth += Growth(wed - 2 * 86_400_000L, monday) }
        }
        val me = signIn("alice2024")
        listOf("bob", "carol", "dave").forEach { server.register(it, "secret1") }
        // Traced: day growth bob 500, dave 300, alice 100, with carol at 0 not listed; week growth
        // carol 800, bob 500, dave 300, alice 100, which puts alice fourth; total exp alice 1000,
        // carol 800, bob 500, dave 300.
        grow("alice2024", 1000, 100); grow("bob", 500, 500); grow("carol", 800, 0, 800); grow("dave", 300, 300)

        val rank = launch(RankActivity::class.java)
        fun page(type: String): View {
            waitUntil { rank.supportFragmentManager.fragments.any { it.arguments?.getString("type") == type && it.view != null } }
            return rank.supportFragmentManager.fragments.first { it.arguments?.getString("type") == type }.requireView()
        }
        fun board(type: String, names: List<String>, myRank: String?, myGrowth: String) {
            val v = page(type)
            val rv = v.findViewById<RecyclerView>(R.id.recyclerView)
            // Rows and the self badge load asynchronously, so both are awaited together before
            // anything is asserted.
            waitUntil { texts(rv, R.id.nickname) == names && text(v, R.id.selfGrowthBadge) == myGrowth }
            assertEquals("ID:$me", text(v, R.id.selfUidText))
            // A null myRank stands for a place where the self row shows a medal instead of a
            // number: alice is third by day and first in total.
            if (myRank != null) assertEquals(myRank, text(v, R.id.selfRankNum))
            else assertEquals(View.VISIBLE, v.findViewById<View>(R.id.selfMedal).visibility)
        }
        board("day", listOf("bob", "dave", "alice2024"), null, "+100")
        click(rank, R.id.tabWeek)
        board("week", listOf("carol", "bob", "dave", "alice2024"), "4", "+100")
        click(rank, R.id.tabAll)
        // The total badge groups digits, so 1000 exp is shown as "1,000".
        board("total", listOf("alice2024", "carol", "bob", "dave"), null, "1,000")
    }

    @Test
    fun memberCentreShowsLevelAndVipAndRefusesAPlanWithoutMoney() {
        val uid = signIn("alice2024")
        server.editUser(uid) { exp = 250 }
        val member = launch(MemberActivity::class.java)
        val plans = member.findViewById<LinearLayout>(R.id.planList)
        // /me and /vip/info answer separately: wait for both cards.
        waitUntil { plans.childCount == 2 && text(member, R.id.levelName) == "Lv.3" && text(member, R.id.vipLevelName).isNotEmpty() }
        assertEquals("未开通 VIP", text(member, R.id.vipLevelName))

        plans.getChildAt(0).performClick()
        confirmDialog()
        waitUntil { dialogMessage() == "余额不足" }
        // vipExpire stays 0, so the refused plan granted no VIP.
        assertFalse(server.editUser(uid) { vipExpire > 0 })

        // The 30 credited and the "0.00" balance checked later mean the first plan costs 30.
        server.creditBalance(uid, 30)
        plans.getChildAt(0).performClick()
        confirmDialog()
        waitUntil { dialogMessage()?.startsWith("开通成功") == true }
        (dialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 30 vip_exp is Lv.2 白银 on the card and in the level row alike.
        waitUntil { text(member, R.id.vipLevelName) == "Lv.2 白银" && text(member, R.id.balance) == "0.00" }
        val preview = member.findViewById<LinearLayout>(R.id.vipPreviewList)
        // Exactly one preview row may carry the active mark, and it must belong to the level that
        // was just reached.
        val marked = (0 until preview.childCount).map { preview.getChildAt(it) }.filter { it.findViewById<View>(R.id.previewActiveMark).visibility == View.VISIBLE }
        assertEquals(listOf("白银"), marked.map { text(it, R.id.previewName) })

        // The rules popup holds the level table and the daily growth.
        click(member, R.id.ruleBtn)
        assertEquals(View.VISIBLE, member.findViewById<View>(R.id.ruleModal).visibility)
        val rules = member.findViewById<LinearLayout>(R.id.ruleModalBody).let { b -> (0 until b.childCount).map { (b.getChildAt(it) as TextView).text.toString() } }
        // Eleven lines: rules[9] is Lv.10, so indices 0 to 9 are the ten level rows and the last
        // line is the daily growth.
        assertEquals(11, rules.size)
        assertEquals("Lv.10 至尊：累计 2000 vip_exp", rules[9])
    }

    @Test
    fun vipPlansCardFillsItsProgressBarWithTheLevelColours() {
        signIn("alice2024")
        val plans = launch(VipPlansActivity::class.java)
        // The cast chain assumes a LayerDrawable whose progress layer is a ClipDrawable wrapping a
        // GradientDrawable; any other drawable shape throws a ClassCastException here.
        val bar = plans.findViewById<android.widget.ProgressBar>(R.id.vipProgressBar).progressDrawable as android.graphics.drawable.LayerDrawable
        val fill = (bar.findDrawableByLayerId(android.R.id.progress) as android.graphics.drawable.ClipDrawable).drawable as android.graphics.drawable.GradientDrawable
        waitUntil { fill.colors != null }
        // `ushr 24` keeps the alpha byte of each ARGB colour, so both gradient stops must have an
        // alpha of 0xFF.
        assertEquals(listOf(0xFF, 0xFF), fill.colors!!.map { it ushr 24 }) // opaque, so the fill shows
    }

    @Test
    fun niceNumbersFilterByTypeAndTheBoughtOneIsInTheBag() {
        val uid = signIn("alice2024")
        val shop = launch(NiceShopActivity::class.java)
        val rv = shop.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 6 }
        click(shop, R.id.tabSupreme)
        assertEquals(listOf("888888", "666666"), texts(rv, R.id.uidText))
        click(shop, R.id.tabNormal)
        assertEquals(listOf("100100", "168168"), texts(rv, R.id.uidText))

        rows(rv)[0].performClick()
        confirmDialog()
        waitUntil { lastToast() == "余额不足" }
        server.creditBalance(uid, 66)
        // The 66 credited and the 0 balance checked below mean "100100" costs 66.
        rows(rv)[0].performClick()
        confirmDialog()
        waitUntil { lastToast() == "购买成功，已放入背包" }
        waitUntil { texts(rv, R.id.uidText) == listOf("168168") }
        assertEquals(0, server.balanceOf(uid))

        click(shop, R.id.btnBag)
        val bag = shop.findViewById<LinearLayout>(R.id.bagList)
        // Waiting for a row that actually has uidText keeps a row without that view from ending
        // the wait.
        waitUntil { bag.childCount == 1 && bag.getChildAt(0).findViewById<TextView>(R.id.uidText) != null }
        assertEquals("100100", text(bag.getChildAt(0), R.id.uidText))
    }

    @Test
    fun walletShowsBalanceAndLogAndRedeemsOnlyAKnownCode() {
        val uid = signIn("alice2024")
        server.creditBalance(uid, 50)
        val wallet = launch(WalletActivity::class.java)
        val logs = wallet.findViewById<LinearLayout>(R.id.logsList)
        waitUntil { text(wallet, R.id.balanceNum) == "50.00" && logs.childCount == 1 }
        // The amount is the first child of the row's second child, a nested LinearLayout.
        assertEquals("+50", (((logs.getChildAt(0) as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(0) as TextView).text)

        click(wallet, R.id.topupBtn)
        // The dialog is captured once, so both redeem attempts type into the same dialog.
        val d = dialog()!!
        fun redeem(code: String) {
            d.findViewById<EditText>(R.id.codeInput).setText(code)
            d.findViewById<View>(R.id.confirmBtn).performClick()
        }
        redeem("NO-SUCH-CODE")
        waitUntil { d.findViewById<TextView>(R.id.modalErr).text.toString() == "兑换码无效" }
        assertEquals(50, server.balanceOf(uid))

        server.addRedeemCode("GIFT-8", 8)
        redeem("GIFT-8")
        waitUntil { lastToast() == "兑换成功 +8" && logs.childCount == 2 }
        // The balance goes from 50 to 50 + 8 = 58, shown with two decimals.
        assertEquals("58.00", text(wallet, R.id.balanceNum))
        assertFalse(d.isShowing)
    }
}
