/*
 * Shows two lists fetched as JSON over Volley: a vertical list of media entries and a horizontal,
 * snapping list of app entries. onCreateView first checks the stored policy flag, then creates the
 * request queue, dialog and backing lists before calling loadMediaList and loadAppList. Each
 * loader clears its companion-object list, fills it from the response and attaches a new adapter.
 * Media entries get view type 1, and empty view-type-2 entries are spliced in every pageStep
 * positions.
 */
package brinemex.BlueFace_mp3.Fav

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import brinemex.BlueFace_mp3.R
import brinemex.BlueFace_mp3.View.activuty_never
import brinemex.BlueFace_mp3.adapter.AppListAdapter
import brinemex.BlueFace_mp3.adapter.MediaListAdapter
import brinemex.BlueFace_mp3.model.AdConfig
import brinemex.BlueFace_mp3.model.AppItem
import brinemex.BlueFace_mp3.model.MediaItem
import brinemex.BlueFace_mp3.prefs.PrefManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FavFragment : Fragment() {

    /**
     * Distance between inserted view-type-2 entries in the media list; getPageStep exposes it to
     * other code.
     */
    private var pageStep = 10

    private lateinit var misPref: PrefManager
    private var mediaRecyclerView: RecyclerView? = null
    private var appRecyclerView: RecyclerView? = null
 private var progressDialog: ProgressDialog? = null
    lateinit var requestQueue: RequestQueue
      /**
       * JSON source for the horizontal app list; the response must hold an "obApp" array.
       */
      private val appListUrl = "https://raw.githubusercontent.com/example-user/example-repo/master/newapp garbi1"
    /**
     * Replaces appData with one AppItem per "obApp" object, read from its "app" and "url" strings.
     * A request failure is ignored and leaves the list as it was.
     */
    private fun loadAppList() {
        val jsonReq = JsonObjectRequest(
            Request.Method.GET, appListUrl, null, Response.Listener<JSONObject>  { response ->
                appData.clear()
                val appArray: JSONArray
                try {
                    appArray = response.getJSONArray("obApp")
                    for (i in 0 until appArray.length()) {
                        val appObj = appArray.getJSONObject(i)
                        val item = AppItem()
                        item.setAppName(appObj.getString("app"))
                        item.setUrl(appObj.getString("url"))

                        appData.add(item)
                    }

                } catch (e: JSONException) {
                    // A malformed response returns before any adapter is set, so appData can be
                    // left partly filled.
                    e.printStackTrace()
                    return@Listener
                }

                try {
                    // If the fragment is no longer attached, the listener returns without binding.
                    val adapter = AppListAdapter(appData, activity ?: return@Listener)
                    appRecyclerView!!.setAdapter(adapter)
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    Toast.makeText(activity, e.message.toString(), Toast.LENGTH_LONG).show()
                }

            }
            , Response.ErrorListener { })
        requestQueue.add(jsonReq)
    }
    /**
     * Shows the progress dialog, then fills son_data from the "media" array. The dialog is hidden
     * on both success and error.
     */
    private fun loadMediaList() {
        val url: String = "https://raw.githubusercontent.com/example-user/example-repo/master/brinemex.BlueFace_mp3"

        progressDialog!!.setMessage(getString(R.string.text2))
        progressDialog!!.show()

        val jsonReq = JsonObjectRequest(
            Request.Method.GET, url, null, Response.Listener<JSONObject> { response ->
                progressDialog!!.hide()

                son_data.clear()


                val mediaArray: JSONArray
                try {
                    mediaArray = response.getJSONArray("media")

                    for (i in 0 until mediaArray.length()) {
                        val mediaObj = mediaArray.getJSONObject(i)

                        val item = MediaItem()
                        item.setImageUrl(mediaObj.getString("imageurl"))
                        item.setName(mediaObj.getString("name"))
                        item.setUrl(mediaObj.getString("uel"))
                        item.setViewType(1)
                        son_data.add( item)
                    }
                    // Because each insert shifts later items, view-type-2 entries land at
                    // positions 0, 10, 20 and so on. Example with 15 media items: insert at 0
                    // makes 16, insert at 10 makes 17, and i=20 is past 17, so the loop stops. An
                    // empty array still yields one view-type-2 entry at position 0.
                    var i = 0

                    // insert a view-type 2 entry every pageStep positions
                    while (i <= son_data.size) {
                        val item = MediaItem()

                        item.setViewType(2)
                        son_data.add(i, item)
                        i += pageStep
                    }

                    val adapter = MediaListAdapter(son_data, activity ?: return@Listener)
                    mediaRecyclerView!!.setAdapter(adapter)
                    adapter.notifyDataSetChanged()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { progressDialog!!.hide() })
        requestQueue.add(jsonReq)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_media_recycler_view, container, false)
        misPref = PrefManager(activity!!)
        // With the policy not accepted, the method returns early and nothing else is set up, so
        // the loaders never run.
        if (!misPref.isPolicyAccepted()) {
            declinePolicy()
            activity!!.finish()
            return view
        }

        d.d.a.a().a(activity).a(AdConfig.appKey())
            .a(arrayOf("pub-" + AdConfig.publisherId()))
            .a()
        // The queue and the dialog must exist before the load calls, which use both.
        requestQueue = Volley.newRequestQueue(activity)

        mediaRecyclerView = view.findViewById(R.id.media_RecyclerView) as RecyclerView
        appRecyclerView = view.findViewById(R.id.appl_RecyclerView) as RecyclerView

        progressDialog = ProgressDialog(activity)
        son_data = ArrayList()
        appData = ArrayList()
        // Volley delivers responses on the main thread after this method returns, so setting the
        // layout managers after queuing the requests still precedes binding.
        loadMediaList()
        loadAppList()
        // A span count of 1 gives a single column.
        mediaRecyclerView!!.layoutManager = GridLayoutManager(activity,1)
        mediaRecyclerView!!.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        appRecyclerView!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        appRecyclerView!!.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        // Makes the horizontal app list settle on one item after each fling.
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(appRecyclerView)

        return view
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onDestroyView() {
        // Dismissing here keeps a dialog that is still showing from outliving the view.
        progressDialog?.dismiss()
        super.onDestroyView()
    }
    /**
     * Stores the flag as not accepted, closes the host activity and opens activuty_never.
     */
    fun declinePolicy() {
        misPref.setPolicyAccepted( false)
        activity!!.finish()
        startActivity(Intent(activity, activuty_never::class.java))
    }

    fun getPageStep(): Int {
        return pageStep
    }

    /**
     * Shared by every instance and open to other classes; reading them before onCreateView assigns
     * them throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var son_data: ArrayList<MediaItem>
        lateinit var appData: ArrayList<AppItem>
    }
}
