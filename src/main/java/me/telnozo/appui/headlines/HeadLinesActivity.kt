/*
 * Hosts two news fragments in a swipeable pager and keeps a two-button radio group in step with
 * the visible page. init fills the fragment list before attaching the adapter, so the adapter's
 * getItem and getCount read an already populated list. Swiping to a page checks the matching radio
 * button, and checking a button moves the pager, so either control can drive the other.
 */
package me.telnozo.appui.headlines

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar

import kotlinx.android.synthetic.main.activity_head_lines.*

import me.telnozo.appui.R
import me.telnozo.appui.headlines.fragment.HeadLinesFragment
import me.telnozo.appui.headlines.fragment.ImportNewsFragment
import me.telnozo.common.BaseActivity

/**
 * 头条资讯界面
 */
class HeadLinesActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_head_lines

    override fun getToolBar() = findViewById(R.id.toolbar) as Toolbar?

    val fts: MutableList<Fragment> = arrayListOf()

    override fun init() {

        fts.add(HeadLinesFragment())
        fts.add(ImportNewsFragment())

        // The adapter is set only after both fragments are added, so the pager sees a count of 2
        // on its first layout.
        view_pager.adapter = HeadLinePagerAdapter()
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Any position other than 0 or 1 leaves the radio buttons unchanged.
                when (position) {
                    0 ->
                        rb_head_line.isChecked = true
                    1 ->
                        rb_import_news.isChecked = true
                }
            }
        })

        // Maps the checked button id to a page index. Any other id is ignored.
        rg_head_import.setOnCheckedChangeListener { _, checkId ->
            when(checkId){
                R.id.rb_head_line ->
                    view_pager.setCurrentItem(0)
                R.id.rb_import_news ->
                    view_pager.setCurrentItem(1)
            }
        }

        // When the button was not already checked, this fires the listener above and moves the
        // pager to page 0.
        rb_head_line.isChecked = true
    }

    /**
     * Inner so that it can read the activity's fts list and supportFragmentManager, where
     * FragmentPagerAdapter keeps the fragments it creates.
     */
    inner class HeadLinePagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int) = fts[position]

        override fun getCount() = fts.size
    }
}
