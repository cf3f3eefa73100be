/*
 * Hosts a two-tab pager: tab 0 holds a FavFragment and tab 1 a FavoritesFragment, each with a
 * custom icon-and-text tab view. The adapter must be set before setupWithViewPager, because that
 * call builds one tab per adapter page.
 */
package brinemex.BlueFace_mp3.Fav

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import brinemex.BlueFace_mp3.R

class MainActivity_fav : AppCompatActivity() {
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
 @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_fav)
        viewPager = findViewById(R.id.viewpager) as ViewPager
        // Runs before setupWithViewPager so that tabs exist for getTabAt.
        setupViewPager(viewPager!!)
        tabLayout = findViewById(R.id.tabs) as TabLayout
        tabLayout!!.setupWithViewPager(viewPager)
        var textView: TextView
        var inflater: LayoutInflater
        inflater = LayoutInflater.from(this)
        // Inflated with no parent, so the layout's root params are ignored; the icon sits above
        // the text.
        textView = inflater.inflate(R.layout.text_tab, null) as TextView
        textView.text = getString(R.string.text19)
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_library_music_black_24dp, 0, 0)
        // The index is non-null only because setupViewPager adds exactly two fragments.
        tabLayout!!.getTabAt(0)!!.setCustomView(textView)
        inflater = LayoutInflater.from(this)
        textView = inflater.inflate(R.layout.text_tab, null) as TextView
        textView.text = getString(R.string.text18)
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_black_24dp, 0, 0)
        tabLayout!!.getTabAt(1)!!.setCustomView(textView)

    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = FavPagerAdapter(supportFragmentManager)
        adapter.addFragment(FavFragment())
        adapter.addFragment(FavoritesFragment())
        viewPager.setAdapter(adapter)
    }

    /**
     * Serves fragments in the order they were added, and the page count equals the list size.
     * Instances are created once up front rather than on demand in getItem.
     */
    internal inner class FavPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment) {
            mFragmentList.add(fragment)
        }


        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }
    }

   /**
    * Calls finish after the default back handling.
    */
   override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
