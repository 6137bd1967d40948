/* Stand-in for the Umeng push SDK's log switch (see com.umeng.message.PushAgent). */
package com.umeng.message.common

object UPLog {
    @JvmStatic
    fun setEnable(enable: Boolean) {}
}
