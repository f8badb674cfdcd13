/*
 * Backs a two-level ExpandableListView of product categories. Each ProductClassResp is one group,
 * shown by its parentClass name, and its childClasses are that group's child rows. All counts and
 * lookups read straight from productClassList, so changes to the list only show after the adapter
 * is notified. A child row is painted red when its isChecked flag is set and black otherwise, so
 * the checked state lives in the data and not in the views.
 */
package me.telnozo.appui.mall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import me.telnozo.appui.R
import me.telnozo.model.response.ProductClassResp

class ProductClassExpandableAdapter(var context: Context, var productClassList: List<ProductClassResp>) : BaseExpandableListAdapter(){
    /**
     * Ids are plain positions and do not follow an item when the list is reordered, which is why
     * they are not declared stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view = LayoutInflater.from(context).inflate(R.layout.item_product_class_parent, null)
        var textView = view.findViewById<View>(R.id.text_view) as TextView
        textView.text = productClassList.get(groupPosition).parentClass.name
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {

        return productClassList.get(groupPosition).childClasses.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return productClassList.get(groupPosition).childClasses.get(childPosition)
    }

    override fun getGroup(groupPosition: Int): Any {
        return productClassList.get(groupPosition)
    }

    override fun getGroupCount(): Int {
        return productClassList.size
    }

    /**
     * Child ids are only unique within one group; for example, the first child of every group has
     * id 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * A group's id is its position, so group 3 always reports id 3, whatever category sits there.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view = LayoutInflater.from(context).inflate(R.layout.item_product_class_child, null)
        var productClass = productClassList.get(groupPosition).childClasses.get(childPosition)
        var textView = view.findViewById<View>(R.id.text_view) as TextView
        textView.text = productClass.name
        if (productClass.isChecked){
            textView.setTextColor(context.resources.getColor(R.color.color_font_red_FE0000))
        }else {
            textView.setTextColor(context.resources.getColor(R.color.color_font_black_111112))
        }
        return view
    }
}
