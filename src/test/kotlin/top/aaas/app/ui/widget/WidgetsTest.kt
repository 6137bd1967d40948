/*
 * Checks the custom drawn widgets under Robolectric's native graphics mode, so drawing produces
 * real pixels. laidOut adds a view to a frame in the activity and forces a 1000x1000 layout.
 * picture then draws the view into a bitmap of the view's own size, so that pixels can be
 * compared.
 */
package top.aaas.app.ui.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The drawn widgets, as the screens use them: laid out in a window, then drawn again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun <V : View> laidOut(v: V, w: Int, h: Int): V {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        parent.addView(v, FrameLayout.LayoutParams(w, h))
        // An exact 1000x1000 measure lets the child's LayoutParams decide its size; WRAP_CONTENT
        // leaves the height to the widget.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1000, 1000)
        return v
    }

    /**
     * createBitmap throws on a width or height of 0, so the view must be laid out before it is
     * pictured.
     */
    private fun picture(v: View) = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }

    @Test
    fun vipBadgeDrawsItsTierGradientAndTakesANewSizePreset() {
        val badge = VipBadgeView(activity).apply { setVip(8, VipBadgeView.VipSize.SM) } // set before layout, as screens do
        laidOut(badge, 300, FrameLayout.LayoutParams.WRAP_CONTENT)
        val p = picture(badge)
        // Pixels an eighth in from each side must differ, which shows the fill is a gradient
        // rather than a flat colour.
        assertNotEquals(p.getPixel(badge.width / 8, badge.height / 2), p.getPixel(badge.width * 7 / 8, badge.height / 2))

        badge.setVip(8, VipBadgeView.VipSize.XL)
        // Switching to another size preset must request a new layout, because the measured size
        // would otherwise keep the old preset.
        assertTrue(badge.isLayoutRequested)
    }

    @Test
    fun rankHeroHighlightsStayAsStrongOnTheNextDraw() {
        val hero = RankHeroDrawable().apply { setBounds(0, 0, 400, 128) }
        fun highlight() = Bitmap.createBitmap(400, 128, Bitmap.Config.ARGB_8888).also { hero.draw(Canvas(it)) }.getPixel(80, 26)
        // The same pixel is drawn twice; any state that carries over between draws would make the
        // two values differ.
        assertEquals(highlight(), highlight())
    }

    @Test
    fun anUnbannedAvatarShowsItsImageAgain() {
        val avatar = laidOut(CircleImageView(activity), 100, 100)
        avatar.setImageDrawable(ColorDrawable(Color.BLUE))
        avatar.setBanned(true)
        avatar.setBanned(false)
        // Banning and then unbanning must leave the blue image visible at the centre.
        assertEquals(Color.BLUE, picture(avatar).getPixel(50, 50))
    }
}
