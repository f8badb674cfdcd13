package xyz.bratatra.event;

import android.view.View;
import android.view.ViewGroup;

/**
 * 条目长按监听
 */
public interface OnItemLongClickListener {
    /**
     * 条目长按事件监听
     */
    boolean onItemLongClick(ViewGroup parent, View view, int position);
}
