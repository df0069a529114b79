// Stand-in for RecyclerViewHeader2 (served only for the pre-AndroidX RecyclerView): a header that scrolls with its list.
package com.bartoszlipinski.recyclerviewheader2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView recyclerView;
    /** Leaves the header's height free above the first row of the list. */
    private final RecyclerView.ItemDecoration headerSpace = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int firstRow = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
            if (parent.getChildAdapterPosition(view) < firstRow) {
                outRect.top = getHeight();
            }
        }
    };
    private final RecyclerView.OnScrollListener follower = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            setTranslationY(getTranslationY() - dy);
        }
    };

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** May be called again after the list's layout manager changes (which scrolls it back to the top). */
    public void attachTo(RecyclerView recycler) {
        recycler.removeItemDecoration(headerSpace);
        recycler.removeOnScrollListener(follower);
        recycler.addItemDecoration(headerSpace);
        recycler.addOnScrollListener(follower);
        recyclerView = recycler;
        setTranslationY(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }
}
