/*
 * Shows a policy notice that cannot be dismissed; accepting stores the acceptance through
 * PrefManager, starts MainActivity_fav and finishes this activity, so Back does not return to the
 * notice.
 */
package brinemex.BlueFace_mp3.View

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import brinemex.BlueFace_mp3.Fav.MainActivity_fav
import brinemex.BlueFace_mp3.R
import brinemex.BlueFace_mp3.prefs.PrefManager

class activuty_never : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setCancelable(false) keeps Back and outside taps from closing the dialog, so the button
        // is the only way on.
        AlertDialog.Builder(this).setMessage(R.string.policy_notice).setCancelable(false)
            .setPositiveButton(R.string.policy_accept) { _, _ ->
                PrefManager(this).setPolicyAccepted(true)
                startActivity(Intent(this, MainActivity_fav::class.java))
                finish()
            }.show()
    }
}
