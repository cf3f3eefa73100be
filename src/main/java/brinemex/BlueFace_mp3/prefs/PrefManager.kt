/*
 * Keeps the policy-accepted flag and the set of favourite URLs in the app's private
 * SharedPreferences; writes use apply, so they reach memory at once and disk later.
 */
package brinemex.BlueFace_mp3.prefs

import android.content.Context

class PrefManager(context: Context) {
    private val prefs = context.getSharedPreferences("BlueFace_mp3", Context.MODE_PRIVATE)

    fun isPolicyAccepted() = prefs.getBoolean("policy_accepted", false)

    fun setPolicyAccepted(accepted: Boolean) {
        prefs.edit().putBoolean("policy_accepted", accepted).apply()
    }

    fun getFavourites(): Set<String> = prefs.getStringSet("favourites", emptySet())!!

    fun toggleFavourite(url: String) {
        // Edits a copy, since the set getStringSet returns must not be modified.
        val favourites = HashSet(getFavourites())
        if (!favourites.remove(url)) favourites.add(url)
        prefs.edit().putStringSet("favourites", favourites).apply()
    }
}
