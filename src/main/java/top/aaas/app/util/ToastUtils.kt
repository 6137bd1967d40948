/*
 * Wraps Toast.makeText: show uses the short duration and long uses the long one.
 */
package top.aaas.app.util

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun show(ctx: Context, msg: String) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    fun long(ctx: Context, msg: String) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
    }
}
