/*
 * A screen with two tabs of fishing places, land and sea, held in a ViewPager and kept in step
 * with two radio buttons: selecting a page checks its button, and checking a button moves the
 * pager. Tapping the location text opens the city picker for a result, passing the current city if
 * one was chosen. When the picker returns a city, the screen stores it, shows its name and has
 * both fragments reload from page 1. The fragment list is filled in init before the adapter is
 * attached, because the adapter reads pages from it by position.
 */
package me.telnozo.appui.bookingfish

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import me.telnozo.appui.R
import me.telnozo.appui.bookingfish.fragment.LandFishFragment
import me.telnozo.appui.bookingfish.fragment.SeaFishFragment
import me.telnozo.common.BaseActivity
import me.telnozo.common.SelCityActivity
import me.telnozo.model.response.CityEntity
import me.telnozo.util.conf.Code4Result
import me.telnozo.util.conf.HttpConstant

class BookingFishPlaceActivity : BaseActivity() {

    /**
     * Pager pages in order: index 0 is the land fragment and index 1 the sea fragment; the adapter
     * and both radio listeners rely on this order.
     */
    val fts: MutableList<Fragment> = ArrayList()
    lateinit var landFishFragment: LandFishFragment
    lateinit var seaFishFragment: SeaFishFragment

    var entity: CityEntity? = null

    override fun getLayoutId() = R.layout.activity_booking_fish_place

    override fun getToolBar() = findViewById<View>(R.id.toolbar) as Toolbar?

    override fun init() {
        // after a restart the pager shows the fragments the system made again
        landFishFragment = supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:0") as LandFishFragment? ?: LandFishFragment()
        // The tag matches the one FragmentPagerAdapter gives the page at a position; with no
        // match, a new fragment is made.
        seaFishFragment = supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:1") as SeaFishFragment? ?: SeaFishFragment()

        fts.add(landFishFragment)
        fts.add(seaFishFragment)

        (findViewById<ViewPager>(R.id.view_pager)).adapter = BookingFishPlaceViewPagerAdapter()
        (findViewById<ViewPager>(R.id.view_pager)).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(index: Int) {
                // Other indexes are ignored; checking a button also fires the group listener,
                // which sets currentItem to the page already shown.
                when (index) {
                    0 -> findViewById<RadioButton>(R.id.rb_left).isChecked = true
                    1 -> findViewById<RadioButton>(R.id.rb_right).isChecked = true
                    else -> {
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        (findViewById<RadioGroup>(R.id.rg)).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_left) {
                (findViewById<ViewPager>(R.id.view_pager)).currentItem = 0
            } else if (checkedId == R.id.rb_right) {
                (findViewById<ViewPager>(R.id.view_pager)).currentItem = 1
            }
        }
        (findViewById<RadioButton>(R.id.rb_left)).isChecked = true

        findViewById<TextView>(R.id.tv_location).setOnClickListener {
            val intent = Intent(this@BookingFishPlaceActivity, SelCityActivity::class.java)
            // A local copy lets the null check smart-cast, since entity is a mutable property.
            val cityEntity = entity
            if (cityEntity != null) {
                intent.putExtra(HttpConstant._entity, cityEntity)
            }
            startActivityForResult(intent, Code4Result.SEL_CITY.requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only city-picker results with the expected result code are handled; null data or a
        // missing extra leaves the city and lists unchanged.
        if (requestCode == Code4Result.SEL_CITY.requestCode && resultCode == Code4Result.SEL_CITY.resultCode) {
            val city = data?.getSerializableExtra(HttpConstant._entity) as CityEntity?
            if (city != null) {
                entity = city
                (findViewById<TextView>(R.id.tv_location)).text = city.cityName
                // both tabs list the places of the chosen city
                landFishFragment.requestData(city.cityId?.toString(), 1)
                // A null cityId is passed on as a null id string.
                seaFishFragment.requestData(city.cityId?.toString(), 1)
            }
        }
    }

    /**
     * Serves pages straight from fts, so the page count follows the list's size.
     */
    inner class BookingFishPlaceViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fts[position]
        }

        override fun getCount(): Int {
            return fts.size
        }
    }
}
