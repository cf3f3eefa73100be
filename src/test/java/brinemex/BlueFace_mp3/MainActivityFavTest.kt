/*
 * Drives MainActivity_fav under Robolectric against feeds that FeedHost serves from a local
 * folder. Each test starts the screen through launch, which waits for the FavFragment's Volley
 * requests, then builds rows straight from the adapters and reads the intents the shadow
 * application recorded.
 */
package brinemex.BlueFace_mp3

import android.app.ProgressDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import brinemex.BlueFace_mp3.Fav.*
import brinemex.BlueFace_mp3.View.activuty_never
import brinemex.BlueFace_mp3.prefs.PrefManager
import com.android.volley.RequestQueue
import com.google.android.material.tabs.TabLayout
import feedhost.FeedHost
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import java.io.File
import java.nio.file.Files.createTempDirectory

@RunWith(RobolectricTestRunner::class)
class MainActivityFavTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(feeds: File = File("stubs/feeds"), accepted: Boolean = true, leaveBeforeFeeds: Boolean = false): MainActivity_fav {
        FeedHost.folder = feeds
        if (accepted) PrefManager(app).setPolicyAccepted(true)
        val activity = Robolectric.buildActivity(MainActivity_fav::class.java).setup().get()
        if (activity.isFinishing) return activity
        val fragment = activity.supportFragmentManager.fragments[0] as FavFragment
        // Removing the fragment right after setup checks that feed responses arriving once it has
        // left do no harm.
        if (leaveBeforeFeeds) fragment.fragmentManager!!.beginTransaction().detach(fragment).attach(fragment).remove(fragment).commitNow()
        // Volley's private in-flight set is read by reflection; the loop polls it every 10 ms for
        // at most 500 rounds, about 5 s, idling the main looper so responses get delivered.
        val inFlight = RequestQueue::class.java.getDeclaredField("mCurrentRequests").apply { isAccessible = true }
            .get(fragment.requestQueue) as Set<*>
        for (i in 1..500) if (inFlight.isNotEmpty()) Thread.sleep(10).also { idleMainLooper() }
        return activity
    }

    /**
     * Files are named after the last path segment FeedHost matches; the second feed is an empty
     * object.
     */
    private fun feeds(media: String) = createTempDirectory("feeds").toFile().also {
        File(it, "brinemex.BlueFace_mp3").writeText(media)
        File(it, "newapp garbi1").writeText("{}")
    }

    /**
     * Builds and binds one holder per position without layout, so every row exists even off
     * screen.
     */
    private fun rows(list: RecyclerView) = list.adapter!!.run {
        (0 until itemCount).map { createViewHolder(list, getItemViewType(it)).also { row -> bindViewHolder(row, it) }.itemView }
    }

    /**
     * Ad slots have neither a name view nor a TextView root, so they are dropped.
     */
    private fun names(rows: List<View>) = rows.mapNotNull { (it.findViewById(R.id.name) ?: it as? TextView)?.text?.toString() }

    /**
     * Implicit intents print their data URI; explicit ones print a null action and the target
     * class.
     */
    private fun opened() = shadowOf(app).nextStartedActivity.run { "$action ${data ?: component!!.shortClassName}" }

    @Test
    fun mainScreenShowsSongsAndFavouritesTabs() {
        val activity = launch()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs).run { (0 until tabCount).map { getTabAt(it)!!.customView as TextView } }
        assertEquals(listOf("Songs", "Favourites"), tabs.map { it.text })
        assertEquals(listOf(R.drawable.ic_library_music_black_24dp, R.drawable.ic_favorite_black_24dp),
            tabs.map { shadowOf(it.compoundDrawables[1]).createdFromResId })
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyGateOpensNoticeUntilAccepted() {
        assertTrue(launch(accepted = false).isFinishing)
        assertEquals("null .View.activuty_never", opened())
        val gate = Robolectric.buildActivity(activuty_never::class.java).setup().get()
        getLatestDialog().findViewById<View>(android.R.id.button1).performClick().also { idleMainLooper() }
        assertTrue(PrefManager(app).isPolicyAccepted() && gate.isFinishing)
        assertEquals("null .Fav.MainActivity_fav", opened())
        // The stored acceptance persists, so launching without setting it no longer finishes.
        assertFalse(launch(accepted = false).isFinishing)
    }

    @Test
    fun songListShowsSongsWithAdSlotsAndOpensTappedSong() {
        val songs = (0..11).joinToString(",") { """{"imageurl": "", "name": "Song $it", "uel": "url$it"}""" }
        launch(leaveBeforeFeeds = true)
        val list = launch(feeds("""{"media": [$songs]}""")).findViewById<RecyclerView>(R.id.media_RecyclerView)
        // Twelve songs plus slots at 0 and 10 make 14 positions, so row 11 is song 9 and its uel
        // value url9 is what the tap opens.
        assertEquals(listOf(0, 10), (0..13).filter { list.adapter!!.getItemViewType(it) == 2 })
        assertEquals((0..11).map { "Song $it" }, names(rows(list)))
        val dialog = getLatestDialog() as ProgressDialog
        assertEquals("Loading…", shadowOf(dialog).message)
        assertFalse(dialog.isShowing)
        rows(list)[11].performClick()
        assertEquals("android.intent.action.VIEW url9", opened())
    }

    @Test
    fun appsStripShowsAppsAndOpensTappedApp() {
        val rows = rows(launch().findViewById(R.id.appl_RecyclerView))
        assertEquals(listOf("First app", "Second app"), names(rows))
        rows[1].performClick()
        assertEquals("android.intent.action.VIEW https://example.com/second", opened())
    }

    @Test
    fun brokenFeedsLeaveListsWithoutAdaptersAndMissingFeedHidesLoading() {
        val activity = launch(feeds("""{"media": [{"imageurl": "", "name": ""}]}"""))
        // A song with an empty name and no uel, plus an apps feed of {}, leaves both lists without
        // adapters.
        assertNull(activity.findViewById<RecyclerView>(R.id.media_RecyclerView).adapter ?: activity.findViewById<RecyclerView>(R.id.appl_RecyclerView).adapter)
        launch(createTempDirectory("none").toFile())
        // Every request gets 404 here, yet the loading dialog is still dismissed.
        assertFalse(getLatestDialog().isShowing)
    }

    @Test
    fun longPressedSongsAreListedInFavouritesTab() {
        val activity = launch()
        val rows = rows(activity.findViewById(R.id.media_RecyclerView))
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val favourites = activity.supportFragmentManager.fragments[1].view as RecyclerView
        // Moving to page 1 makes FavoritesFragment rebuild its list; moving back lets the next
        // call rebuild again.
        fun shown() = names(rows(favourites.also { pager.currentItem = 1 })).also { pager.currentItem = 0 }
        rows[2].performLongClick()
        rows[1].performLongClick()
        // The order follows the song list, not the presses: row 2 went first, yet First song is
        // listed first.
        assertEquals(listOf("First song", "Second song"), shown())
        rows[1].performLongClick()
        assertEquals(listOf("Second song"), shown())
    }
}
