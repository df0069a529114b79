package com.pelvalia.thuzifancam.ui_gallery;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener that asks for the next page when the last visible item comes within the
 * threshold of the end.
 */
abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        private int _currentPage = 0;
        private int _previousTotalItemCount = 0;
        private boolean _loading = true;
        private int _visibleThreshold;
        private RecyclerView.LayoutManager _layoutManager;
        private int _itemsPerPage;

        EndlessRecyclerViewScrollListener(RecyclerView.LayoutManager layoutManager, int itemsPerPage, int visibleThreshold, int startingPageIndex) {
            _layoutManager = layoutManager;

            if (_layoutManager instanceof GridLayoutManager) {
                // The threshold is given in rows; grids multiply it by the span count, so 3 rows
                // in a 2-column grid gives 6 items.
                _visibleThreshold = visibleThreshold * ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (_layoutManager instanceof LinearLayoutManager) {
                _visibleThreshold = visibleThreshold;
            } else if (_layoutManager instanceof StaggeredGridLayoutManager) {
                _visibleThreshold = visibleThreshold * ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }

            _itemsPerPage = itemsPerPage;

            // The starting page index is passed where an item count is expected, so the page
            // counter begins at ceil(index / itemsPerPage).
            initializeCounts(startingPageIndex);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            int totalItemCount = _layoutManager.getItemCount();

            // If the total item count dropped, assume the
            // list is invalidated and should be reset back to initial state
            if (totalItemCount < _previousTotalItemCount){
                initializeCounts(totalItemCount);

                if (totalItemCount == 0){
                    return;
                }
            }

            // If it’s still loading, we check to see if the dataset count has changed, if so
            // we conclude it has finished loading and update the total item count.
            if (_loading && (totalItemCount > _previousTotalItemCount)) {
                _loading = false;
                _previousTotalItemCount = totalItemCount;
            }

            // Get the last visible item position being displayed on screen
            int lastVisibleItemPosition = 0;
            // GridLayoutManager extends LinearLayoutManager, so grids are handled by this branch
            // too.
            if (_layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) _layoutManager).findLastVisibleItemPosition();
            } else if (_layoutManager instanceof StaggeredGridLayoutManager) {
                int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) _layoutManager).findLastVisibleItemPositions(null);
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
            }

            // Once the end of the list comes within the threshold, request the next page
            if (!_loading && (lastVisibleItemPosition + _visibleThreshold) > totalItemCount) {
                _loading = true;
                _currentPage++;

                onLoadMore(_currentPage, totalItemCount);
            }
        }

        private void initializeCounts(int totalItemCount) {
            _previousTotalItemCount = totalItemCount;
            // For example, 25 items at 10 per page gives page 3. itemsPerPage of 0 gives an
            // infinite or NaN result, which the int cast turns into a wrong page number.
            _currentPage = (int)Math.ceil((double)totalItemCount / (double)_itemsPerPage);
        }

        /**
         * Returns the largest last-visible position across the staggered spans; an empty array
         * gives 0.
         */
        private int getLastVisibleItem(int[] lastVisibleItemPositions) {
            int maxSize = 0;
            for (int i = 0; i < lastVisibleItemPositions.length; i++) {
                if (i == 0) {
                    maxSize = lastVisibleItemPositions[i];
                }
                else if (lastVisibleItemPositions[i] > maxSize) {
                    maxSize = lastVisibleItemPositions[i];
                }
            }
            return maxSize;
        }

        // Defines the process for actually loading more data based on page
        // call when total items reached
        public abstract void onLoadMore(int page, int totalItemsCount);
    }
