package com.main;

import a.q.c.s;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows emptyView in place of the list while the adapter has no items.
 */
public class EmptyRecyclerView extends s {
    public View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Shows the empty view instead of the list when the adapter has no items
    public class EmptyObserver extends s.f {
        @Override
        public void a() {
            s.d_2 adapter = getAdapter();
            // Nothing changes until setEmptyView has been called.
            if (adapter != null && emptyView != null) {
                if (adapter.a() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public s.f observer = new EmptyObserver();

    @Override
    public void setAdapter(s.d_2 adapter) {
        // The observer leaves the old adapter, so only the current one toggles this view.
        if (getAdapter() != null) {
            getAdapter().a.unregisterObserver(observer);
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.a.registerObserver(observer);
        }

        // Runs once at once so the first visibility matches the new adapter.
        observer.a();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
        observer.a();
    }
}
