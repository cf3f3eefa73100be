// Stand-in for the ad SDK's builder: it does nothing.
package d.d.a

import android.content.Context

class a {
    fun a(context: Context?) = this
    fun a(appKey: String) = this
    fun a(publisherIds: Array<String>) = this
    fun a() {}
}
