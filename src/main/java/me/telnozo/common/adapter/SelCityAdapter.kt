/*
 * Binds city rows for a list, painting rows flagged isWords grey and all other rows white before
 * showing the city name.
 */
package me.telnozo.common.adapter

import android.support.v7.widget.RecyclerView
import android.widget.TextView

import me.telnozo.appui.R
import me.telnozo.model.response.CityEntity

import xyz.bratatra.adapter.BaseRecyclerViewAdapter
import xyz.bratatra.helper.ViewHolderHelper

class SelCityAdapter : BaseRecyclerViewAdapter<CityEntity> {

    constructor(recyclerView: RecyclerView) : super(recyclerView, R.layout.item_city)

    override fun bindData(viewHolderHelper: ViewHolderHelper, position: Int, city: CityEntity) {
        val textView: TextView = viewHolderHelper.getTextView(R.id.text_view)
        // Both branches set the colour because RecyclerView reuses row views, and a reused grey
        // row would otherwise stay grey.
        if (city.isWords) {
            textView.setBackgroundColor(mContext.resources.getColor(R.color.color_background_dfdfdf))
        } else {
            textView.setBackgroundColor(mContext.resources.getColor(android.R.color.white))
        }
        textView.setText(city.cityName)
    }
}
