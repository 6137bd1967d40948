/*
 * Menu fragment that inflates its layout in onCreateView and, once that view exists, wires four
 * rows so each tap starts a separate activity from the host context.
 */
package top.aaas.app.ui.discover

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import top.aaas.app.R
import top.aaas.app.ui.moment.MomentsActivity
import top.aaas.app.ui.shop.MemberActivity
import top.aaas.app.ui.shop.RankActivity
import top.aaas.app.ui.shop.ShopActivity

class DiscoverFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, b: Bundle?): View {
        // attachToRoot is false because the FragmentManager adds the returned view to c itself; c
        // is still passed so the root's layout params resolve.
        return inflater.inflate(R.layout.fragment_discover_v3, c, false)
    }

    /**
     * Listeners are set here because the view passed in is the inflated root, and every lookup
     * goes through it rather than the activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.rowMoments).setOnClickListener {
            // requireContext() throws IllegalStateException when the fragment has no host context.
            startActivity(Intent(requireContext(), MomentsActivity::class.java))
        }
        view.findViewById<LinearLayout>(R.id.rowShop).setOnClickListener {
            startActivity(Intent(requireContext(), ShopActivity::class.java))
        }
        view.findViewById<LinearLayout>(R.id.rowLevel).setOnClickListener {
            startActivity(Intent(requireContext(), MemberActivity::class.java))
        }
        view.findViewById<LinearLayout>(R.id.rowRank).setOnClickListener {
            startActivity(Intent(requireContext(), RankActivity::class.java))
        }
    }
}
