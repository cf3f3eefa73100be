/*
 * Binds MediaItem entries to rows: items of view type 2 get an empty FrameLayout slot, and all
 * others get an item_media row with a network image and a name. Tapping a row opens the item's URL
 * with an ACTION_VIEW intent, and a long press toggles that URL in the stored favourites. One
 * Volley ImageLoader is kept in the companion object and shared by every adapter instance.
 */
package brinemex.BlueFace_mp3.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView
import com.android.volley.toolbox.Volley
import brinemex.BlueFace_mp3.R
import brinemex.BlueFace_mp3.model.MediaItem
import brinemex.BlueFace_mp3.prefs.PrefManager

class MediaListAdapter(private val list: List<MediaItem>, private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The first adapter builds the loader and stores it in the companion for later ones; its cache
     * never returns or keeps a bitmap, so the loader holds no images in memory.
     */
    private val imageLoader = loader ?: ImageLoader(Volley.newRequestQueue(activity.applicationContext), object : ImageLoader.ImageCache {
        override fun getBitmap(url: String): Bitmap? = null
        override fun putBitmap(url: String, bitmap: Bitmap) {}
    }).also { loader = it }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = list[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(if (viewType == 2) FrameLayout(activity)
        else LayoutInflater.from(activity).inflate(R.layout.item_media, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val view = holder.itemView
        // Type-2 slots have no image or name view, so binding stops here.
        if (item.getViewType() == 2) return
        view.findViewById<NetworkImageView>(R.id.image).setImageUrl(item.getImageUrl(), imageLoader)
        view.findViewById<TextView>(R.id.name).text = item.getName()
        view.setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())))
        }
        view.setOnLongClickListener {
            PrefManager(activity).toggleFavourite(item.getUrl()!!)
            true
        }
    }

    companion object {
        private var loader: ImageLoader? = null
    }
}
