package xyz.bratatra.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 上拉加载更多：滑到最后一条时显示底部的加载View并回调LoadMoreListener，
 * 数据回来后由loadMoreComplete()收起
 */
public class LoadMoreHelper {

    public interface LoadMoreListener {
        void onLoadMore(int page);
    }

    /**
     * The largest int is used so the loading row's type cannot clash with any type the wrapped
     * adapter returns.
     */
    private static final int TYPE_LOAD_VIEW = Integer.MAX_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private LoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable = true;
    private boolean mLoading;
    /** 加载View已经通知给列表 */
    private boolean mLoadViewShown;
    private int mPage = 1;

    /**
     * The RecyclerView must already have its adapter, since that adapter is read and replaced by
     * the wrapper.
     */
    public static LoadMoreHelper applyTo(RecyclerView recyclerView) {
        return new LoadMoreHelper(recyclerView);
    }

    private LoadMoreHelper(RecyclerView recyclerView) {
        mAdapter = recyclerView.getAdapter();
        // Field initialisers run before the constructor body, so wrapper is already set here even
        // though it is declared below.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapper.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                wrapper.notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapper.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapper.notifyItemMoved(fromPosition, toPosition);
            }
        });
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The layout manager must be a LinearLayoutManager, or a subclass such as
                // GridLayoutManager, or this cast throws.
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                // An empty list never triggers a load. A load fires once the last real item is
                // visible, and mLoading blocks repeats until loadMoreComplete().
                if (mLoadMoreEnable && !mLoading && mLoadMoreListener != null && mAdapter.getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mLoading = true;
                    // 在布局之后再显示加载View
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // If loadMoreComplete() already ran, for an answer that came at once,
                            // the row is never inserted, so nothing has to be removed.
                            if (mLoading && !mLoadViewShown) {
                                mLoadViewShown = true;
                                wrapper.notifyItemInserted(mAdapter.getItemCount());
                            }
                        }
                    });
                    // mPage starts at 1, so the first call asks for page 2.
                    mLoadMoreListener.onLoadMore(++mPage);
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    public void loadMoreComplete() {
        mLoading = false;
        if (mLoadViewShown) {
            mLoadViewShown = false;
            // The row sits just after the real items, so the inner count is its position whether
            // the new page was appended before or after this call.
            wrapper.notifyItemRemoved(mAdapter.getItemCount());
        }
    }

    /** 原适配器的条目之后，加载中时多一条加载View */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapper = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            return position == mAdapter.getItemCount() ? TYPE_LOAD_VIEW : mAdapter.getItemViewType(position);
        }

        @Override
        @SuppressWarnings("unchecked")
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_VIEW) {
                View loadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_load_view, parent, false);
                return new RecyclerView.ViewHolder(loadView) { };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The loading row has nothing to bind.
            if (position < mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + (mLoadViewShown ? 1 : 0);
        }
    };
}
