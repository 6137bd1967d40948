/*
 * Screen of tappable rows: the back button closes the activity, the moments row only shows a short
 * toast, and the shop, nice, level and rank rows each start their own activity through a plain
 * intent with no extras.
 */
package top.aaas.app.ui.discover

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import top.aaas.app.R
import top.aaas.app.ui.shop.ExpShopActivity
import top.aaas.app.ui.shop.MemberActivity
import top.aaas.app.ui.shop.NiceShopActivity
import top.aaas.app.ui.shop.RankActivity

class DiscoverActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the findViewById calls below, which look up views in this layout and
        // would find nothing without it.
        setContentView(R.layout.activity_discover)
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.rowMoments).setOnClickListener {
            Toast.makeText(this, "朋友圈功能开发中…", Toast.LENGTH_SHORT).show()
        }
        findViewById<LinearLayout>(R.id.rowShop).setOnClickListener {
            // Each launch stacks a new activity on top while this one stays underneath, so
            // pressing back returns here.
            startActivity(Intent(this, ExpShopActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.rowNice).setOnClickListener {
            startActivity(Intent(this, NiceShopActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.rowLevel).setOnClickListener {
            startActivity(Intent(this, MemberActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.rowRank).setOnClickListener {
            startActivity(Intent(this, RankActivity::class.java))
        }
    }
}
