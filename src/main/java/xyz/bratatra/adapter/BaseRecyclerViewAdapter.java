/*
 * Base adapter for lists that use one item layout. It inflates that layout for each holder and
 * turns a click anywhere on an item into a call to the item listener. Subclasses fill each row in
 * bindData, which gets the row's ViewHolderHelper, position and model. The adapter owns its list:
 * setData copies the given list, addMoreData appends and reports only the new range, and clear
 * empties it.
 */
package xyz.bratatra.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import xyz.bratatra.event.OnItemClickListener;
import xyz.bratatra.helper.ViewHolderHelper;
import xyz.bratatra.viewholder.RecyclerViewHolder;

/**
 * 单一布局的RecyclerView适配器，子类在bindData里填充条目
 */
public abstract class BaseRecyclerViewAdapter<M> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected final int mItemLayoutId;
    protected Context mContext;
    /**
     * Never null, because it starts empty and setData replaces a null list with an empty one.
     */
    protected List<M> mData = new ArrayList<>();
    protected RecyclerView mRecyclerView;
    protected OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void bindData(ViewHolderHelper viewHolderHelper, int position, M model);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
        // The click listener is set once per holder and reads the position at click time, so it
        // stays correct after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION shows up while an item is being removed or before layout; such
                // clicks are dropped, as is any click with no listener set.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(mRecyclerView, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder.getViewHolderHelper(), position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<M> getData() {
        // Returns the live list, not a copy, so direct changes to it need a notify call before the
        // view shows them.
        return mData;
    }

    /** 替换全部数据 */
    public void setData(List<M> data) {
        // Copying keeps later changes to the caller's list from reaching the adapter.
        mData = data == null ? new ArrayList<M>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /** 在末尾追加数据 */
    public void addMoreData(List<M> data) {
        if (data != null && !data.isEmpty()) {
            int start = mData.size();
            mData.addAll(data);
            // Only the inserted range is reported: 20 rows added to 40 are positions 40 to 59, and
            // the existing rows are not rebound.
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
