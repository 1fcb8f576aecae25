package com.telvinia.snapbilling.listners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    public RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    // Requests more data once the end of the list is visible,
    // unless a load is already running or the last page was reached.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // The cast works for both constructors because GridLayoutManager extends
        // LinearLayoutManager.
        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();


        if (isLoading() || isLastPage()) {
            return;
        }

        // Example: 10 visible items from position 40 of 50 gives 50 >= 50, so more are loaded. A
        // list with no visible item never triggers a load.
        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
            onLoadMore(view);
        }
    }

    // Defines the process for actually loading more data
    public abstract void onLoadMore(RecyclerView view);

    public abstract long getTotalPageCount();

    public abstract boolean isLoading();

    public abstract boolean isLastPage();

}
