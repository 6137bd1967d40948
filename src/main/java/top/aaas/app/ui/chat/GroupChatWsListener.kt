/*
 * Returns the activity's handleWs, bound to it, as a JsonObject callback.
 */
package top.aaas.app.ui.chat

import com.google.gson.JsonObject

internal fun wsListenerFor(activity: GroupChatActivity): (JsonObject) -> Unit {
    return activity::handleWs
}
