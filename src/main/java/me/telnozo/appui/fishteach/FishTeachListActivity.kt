/*
 * Hosts three CivilizationFragment pages in a ViewPager and uses a RadioGroup as tabs, keeping the
 * two in sync in both directions. Swiping to a page checks the matching radio button, and checking
 * a button moves the pager to the same index. fts holds the fragments in that order, and the inner
 * adapter reads from it. The fragments must be added before the adapter is set, since getCount
 * returns fts.size.
 */
package me.telnozo.appui.fishteach

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.widget.RadioButton
import android.widget.RadioGroup
import me.telnozo.appui.R
import me.telnozo.appui.civilization.fragment.CivilizationFragment
import me.telnozo.common.BaseActivity

class FishTeachListActivity: BaseActivity() {

    lateinit var adapter: FishTeachViewPagerAdapter
    /**
     * Index in this list equals pager position and radio button order: 0, 1 and 2.
     */
    val fts: MutableList<Fragment> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_fish_teach_list
    }

    override fun getToolBar(): Toolbar? {
        return findViewById<Toolbar>(R.id.toolbar)
    }

    override fun init() {
        //入门知识、钓法百科、钓鱼技巧
        fts.add(CivilizationFragment("402",true))
        fts.add(CivilizationFragment("403",true))
        fts.add(CivilizationFragment("404",true))

        // fts is already filled above, so the adapter reports three pages.
        findViewById<ViewPager>(R.id.view_pager).adapter = FishTeachViewPagerAdapter()
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Checking a button here fires the RadioGroup listener below, which sets currentItem
            // to the page already being shown.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        findViewById<RadioButton>(R.id.rb_rumenzhishi).isChecked = true
                    }
                    1->{
                        findViewById<RadioButton>(R.id.rb_diaofabaike).isChecked = true
                    }
                    2->{
                        findViewById<RadioButton>(R.id.rb_diaoyujiqiao).isChecked = true
                    }
                }
            }

        })
        findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if(checkedId == R.id.rb_rumenzhishi){
                    findViewById<ViewPager>(R.id.view_pager).currentItem = 0
                }else if(checkedId == R.id.rb_diaofabaike){
                    findViewById<ViewPager>(R.id.view_pager).currentItem = 1
                }else if(checkedId == R.id.rb_diaoyujiqiao){
                    findViewById<ViewPager>(R.id.view_pager).currentItem = 2
                }
            }
        })
        // The group listener is registered before this line, so this check also sets the pager to
        // page 0 at startup.
        findViewById<RadioButton>(R.id.rb_rumenzhishi).isChecked = true
    }

    /**
     * Declared as an inner class so it can read the activity's fts list. Its page count follows
     * the size of that list.
     */
    inner class FishTeachViewPagerAdapter : FragmentStatePagerAdapter(supportFragmentManager){
        override fun getItem(position: Int): Fragment {
            return fts[position]
        }

        override fun getCount(): Int {
            return fts.size
        }

    }
}
