/*
 * Keeps holders of view types 2 and 8 out of RecyclerView's shared recycled pool and reuses each
 * one only at the layout position it last held, through a custom ViewCacheExtension.
 * attachToRecyclerView must run first, onViewRecycled stores the holders, and release destroys
 * their WebViews and empties the store.
 */
package com.torverex.report.module.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ReportCacheExtension {

    private static final int FIRST_CACHE_SIZE = 20;

    private static final int SECOND_CACHE_SIZE = 100;

    /**
     * Maps layout position to the last recycled holder of a supported type; a later holder at the
     * same position replaces the earlier one.
     */
    private SparseArray<RecyclerView.ViewHolder> viewPool = new SparseArray<>();

    public void attachToRecyclerView(RecyclerView recyclerView) {

        recyclerView.setItemViewCacheSize(FIRST_CACHE_SIZE);
        RecyclerView.RecycledViewPool recycledPool = recyclerView.getRecycledViewPool();

        // Only types 0 to 14 are configured. Supported types get a pool size of 0, so they never
        // go to the shared pool, where any position could pick them up.
        for (int i = 0; i < 15; i++) {
            if (support(i)) {
                recycledPool.setMaxRecycledViews(i, 0);
            } else {
                recycledPool.setMaxRecycledViews(i, SECOND_CACHE_SIZE);
            }
        }
        recyclerView.setHasFixedSize(true);

        recyclerView.setViewCacheExtension(cellHolderCacheExtension);
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (support(holder.getItemViewType())) {
            // Stored under its layout position so getViewForPositionAndType can find it by
            // position.
            viewPool.put(holder.getLayoutPosition(), holder);
        }
    }

    private boolean support(int viewType) {
        return viewType == 2 || viewType == 8;
    }


    private RecyclerView.ViewCacheExtension cellHolderCacheExtension = new RecyclerView.ViewCacheExtension() {

        @Override
        public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {

            if (!support(type)) {
                return null;
            }

            RecyclerView.ViewHolder viewHolder = viewPool.get(position);
            // The type check stops a holder from being reused when its position now needs another
            // view type. Returning null lets the recycler fall back to its pool or create a new
            // holder.
            if (viewHolder != null && viewHolder.getItemViewType() == type) {
                return viewHolder.itemView;
            }

            return null;
        }
    };

    public void release() {
        int size = viewPool.size();
        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder holder = viewPool.valueAt(i);
            if (support(holder.getItemViewType())) {
                // The view is detached from its parent before destroy is called.
                WebView webView = (WebView) holder.itemView;
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        }
        viewPool.clear();
    }
}
