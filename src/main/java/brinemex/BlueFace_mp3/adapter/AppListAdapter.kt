/*
 * Binds AppItem entries to rows, each showing the app's name and opening its URL with an
 * ACTION_VIEW intent when tapped. The item_app layout's root must be a TextView, because binding
 * casts itemView to one.
 */
package brinemex.BlueFace_mp3.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import brinemex.BlueFace_mp3.R
import brinemex.BlueFace_mp3.model.AppItem

class AppListAdapter(private val list: List<AppItem>, private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = list.size

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        (holder.itemView as TextView).text = item.getAppName()
        holder.itemView.setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())))
        }
    }
}
