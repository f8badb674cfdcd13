/*
 * ViewHolder that creates one ViewHolderHelper for its item view. The helper's view cache lives as
 * long as the holder and is reused every time the holder is rebound.
 */
package xyz.bratatra.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import xyz.bratatra.helper.ViewHolderHelper;

/**
 * RecyclerView的ViewHolder，条目的View由ViewHolderHelper查找
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final ViewHolderHelper mViewHolderHelper;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        mViewHolderHelper = new ViewHolderHelper(itemView);
    }

    public ViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }
}
