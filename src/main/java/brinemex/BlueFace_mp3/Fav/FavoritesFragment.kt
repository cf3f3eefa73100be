/*
 * Lists the favourite songs in a RecyclerView built in code. Each time the fragment becomes
 * visible, it rereads the stored favourite URLs and replaces the adapter with the matching items
 * from FavFragment.son_data, kept in that list's order.
 */
package brinemex.BlueFace_mp3.Fav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brinemex.BlueFace_mp3.adapter.MediaListAdapter
import brinemex.BlueFace_mp3.prefs.PrefManager

class FavoritesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        RecyclerView(activity!!).apply { layoutManager = LinearLayoutManager(activity) }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before onCreateView has run; view is then null and nothing is
        // loaded.
        val recyclerView = view as RecyclerView? ?: return
        if (isVisibleToUser) {
            val favourites = PrefManager(activity!!).getFavourites()
            recyclerView.adapter = MediaListAdapter(FavFragment.son_data.filter { it.getUrl() in favourites }, activity!!)
        }
    }
}
