/*
 * Stand-in for the list view (shrunk name s): the real androidx RecyclerView under the names that
 * the callers use. Its adapter d_2 creates (c) and binds (b) one holder y per position of its
 * count (a()), and its observable a tells every observer f, and the list itself, that the data
 * changed.
 */
package a.q.c;

import android.content.Context;
import android.database.Observable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class s extends RecyclerView {

    public s(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(d_2 adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public d_2 getAdapter() {
        return (d_2) super.getAdapter();
    }

    /** The adapter: a() is the row count, c creates a row's holder, b binds it to a position. */
    public abstract static class d_2 extends RecyclerView.Adapter<y> {
        public final e a = new e(this);

        public abstract int a();

        public abstract y c(ViewGroup parent, int viewType);

        public abstract void b(y holder, int position);

        @Override
        public int getItemCount() {
            return a();
        }

        @Override
        public y onCreateViewHolder(ViewGroup parent, int viewType) {
            return c(parent, viewType);
        }

        @Override
        public void onBindViewHolder(y holder, int position) {
            b(holder, position);
        }
    }

    /** The adapter's observers; a() tells each of them, then rebuilds the list's rows. */
    public static class e extends Observable<f> {
        public final d_2 adapter;

        public e(d_2 adapter) {
            this.adapter = adapter;
        }

        public void a() {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).a();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** Told when the adapter's data changed. */
    public abstract static class f {
        public abstract void a();
    }

    /** Holds one row's view. */
    public static class y extends RecyclerView.ViewHolder {
        public y(View itemView) {
            super(itemView);
        }
    }
}
