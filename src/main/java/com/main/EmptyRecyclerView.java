/*
 * A RecyclerView that hides itself and shows a separate empty view when its adapter has no items.
 * A single observer is moved to each new adapter in setAdapter and is run at once there and in
 * setEmptyView, so the visibility is right whichever of the two is called first.
 */
package com.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Shows the empty view instead of the list when the adapter has no items
    public class EmptyObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Only onChanged is overridden, so only whole-data-set notifications toggle visibility;
         * item-range notifications leave it as it is.
         */
        @Override
        public void onChanged() {
            RecyclerView.Adapter<?> adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public RecyclerView.AdapterDataObserver observer = new EmptyObserver();

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer leaves the old adapter, so only the current one toggles this view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        // This runs at once so the visibility matches the new adapter; while no empty view is set,
        // nothing changes.
        observer.onChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
        observer.onChanged();
    }
}
