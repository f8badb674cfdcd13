/*
 * Binds each MatchInfoResp to an item_event row, filling in its name as the title, a "start - end"
 * time range and the address.
 */
package me.telnozo.appui.event.adapter

import android.support.v7.widget.RecyclerView
import me.telnozo.appui.R
import me.telnozo.model.response.MatchInfoResp
import xyz.bratatra.adapter.BaseRecyclerViewAdapter
import xyz.bratatra.helper.ViewHolderHelper

class EventAdapter(recyclerView:RecyclerView): BaseRecyclerViewAdapter<MatchInfoResp>(recyclerView, R.layout.item_event) {
    override fun bindData(viewHolderHelper: ViewHolderHelper, position: Int, resp: MatchInfoResp) {
        viewHolderHelper.setText(R.id.tv_title,resp.name)
        viewHolderHelper.setText(R.id.tv_time,resp.startTime+" - "+resp.endTime)
        viewHolderHelper.setText(R.id.tv_address,resp.address)
    }
}
