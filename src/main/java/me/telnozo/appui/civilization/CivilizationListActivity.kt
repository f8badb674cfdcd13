/*
 * Shows five CivilizationFragment pages in a ViewPager and keeps a RadioGroup of five buttons in
 * step with it. init fills fts before it creates the adapter, so the pager sees all five pages on
 * its first layout. Each page change checks the matching radio button, and each check change moves
 * the pager to the matching index. The two listeners trigger each other once, and the chain stops
 * because setting an already-checked button or the current page does nothing.
 */
package me.telnozo.appui.civilization

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.widget.RadioButton
import android.widget.RadioGroup

import kotlinx.android.synthetic.main.activity_civilization_list.*

import me.telnozo.appui.R
import me.telnozo.appui.civilization.fragment.CivilizationFragment
import me.telnozo.common.BaseActivity

// Tabbed list of culture categories; the radio buttons and the pager stay in sync
class CivilizationListActivity : BaseActivity() {

    lateinit var adapter: CivilizationViewPagerAdapter

    override fun getLayoutId(): Int = R.layout.activity_civilization_list

    override fun getToolBar(): Toolbar? = toolbar

    override fun init() {

        // Each page gets a classId string and fishTeach false. The order of these adds fixes the
        // page indexes that both listeners below map to buttons.
        fts.add(CivilizationFragment("302", false))
        fts.add(CivilizationFragment("303", false))
        fts.add(CivilizationFragment("305", false))
        fts.add(CivilizationFragment("306", false))
        fts.add(CivilizationFragment("307", false))
        // The adapter reads fts on every getItem and getCount call, so fts must be filled before
        // this line.
        view_pager.adapter = CivilizationViewPagerAdapter()


        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Indexes 0 to 4 follow the order of the adds above. Any other index leaves the
            // checked button as it is.
            override fun onPageSelected(pos: Int) {
                when (pos) {
                    0 -> rb_chuidiaogushi.isChecked = true
                    1 -> rb_yuwenhua.isChecked = true
                    2 -> rb_yuta.isChecked = true
                    3 -> rb_fangsheng.isChecked = true
                    4 -> rb_sheying.isChecked = true
                }
            }
        })

        // This is the reverse mapping. Moving the pager here fires onPageSelected, which checks
        // the same button again and so changes nothing.
        rg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_chuidiaogushi -> view_pager.currentItem = 0
                R.id.rb_yuwenhua -> view_pager.currentItem = 1
                R.id.rb_yuta -> view_pager.currentItem = 2
                R.id.rb_fangsheng -> view_pager.currentItem = 3
                R.id.rb_sheying -> view_pager.currentItem = 4
            }
        }

        // Checking the first button runs the group listener, which sets page 0 to match the
        // pager's starting page.
        rb_chuidiaogushi.isChecked = true

    }


    /**
     * Although it is declared after init, this initializer runs when the activity is constructed,
     * so the list exists before init adds to it.
     */
    val fts = ArrayList<Fragment>()

    /**
     * It is an inner class so it can read the activity's fts. getItem hands back the stored
     * instance for pos instead of building a new fragment.
     */
    inner class CivilizationViewPagerAdapter : FragmentStatePagerAdapter(supportFragmentManager) {

        override fun getItem(pos: Int): Fragment {
            return fts[pos]
        }

        override fun getCount(): Int {
            return fts.size
        }

    }

}
