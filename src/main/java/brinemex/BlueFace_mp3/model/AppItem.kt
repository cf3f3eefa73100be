/*
 * Holds one app entry's name and URL; both stay null until set.
 */
package brinemex.BlueFace_mp3.model

class AppItem {
    private var appName: String? = null
    private var url: String? = null

    fun getAppName() = appName
    fun setAppName(appName: String) { this.appName = appName }
    fun getUrl() = url
    fun setUrl(url: String) { this.url = url }
}
