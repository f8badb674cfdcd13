/*
 * Fills each item_product row of a RecyclerView from one ProductResp: its name, price and picture.
 */
package me.telnozo.appui.mall.adapter

import android.support.v7.widget.RecyclerView

import me.telnozo.appui.R
import me.telnozo.model.response.ProductResp
import me.telnozo.util.ImageLoadUtils

import xyz.bratatra.adapter.BaseRecyclerViewAdapter
import xyz.bratatra.helper.ViewHolderHelper

class ProductAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<ProductResp>(recyclerView, R.layout.item_product) {
    override fun bindData(viewHolderHelper: ViewHolderHelper, position: Int, resp: ProductResp) {
        viewHolderHelper.setText(R.id.tv_pro_name, resp.name)
        // Prefixes the yuan sign to the toString output of marketPrice, so any decimal formatting
        // comes from that value's type.
        viewHolderHelper.setText(R.id.tv_pro_price, "￥" + resp.marketPrice.toString())
        // Loads picuri into the row image and passes the launcher icon as the default image
        // resource.
        ImageLoadUtils.loadImage(mContext, viewHolderHelper.getImageView(R.id.iv_pro_img), resp.picuri, R.mipmap.ic_launcher)
    }
}
