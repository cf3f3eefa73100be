/*
 * Holds one media entry's image URL, name, target URL and view type; the strings start null, the
 * type starts at 0, and MediaListAdapter shows type 2 as an empty slot.
 */
package brinemex.BlueFace_mp3.model

class MediaItem {
    private var imageUrl: String? = null
    private var name: String? = null
    private var url: String? = null
    private var viewType = 0

    fun getImageUrl() = imageUrl
    fun setImageUrl(imageUrl: String) { this.imageUrl = imageUrl }
    fun getName() = name
    fun setName(name: String) { this.name = name }
    fun getUrl() = url
    fun setUrl(url: String) { this.url = url }
    fun getViewType() = viewType
    fun setViewType(viewType: Int) { this.viewType = viewType }
}
