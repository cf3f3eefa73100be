/*
 * Gives fixed ad settings: an app key and a publisher ID.
 */
package brinemex.BlueFace_mp3.model

object AdConfig {
    fun appKey() = "BlueFace_mp3-app-key"

    fun publisherId() = "0000000000000000"
}
