/*
 * Serves a fixed list of walkthrough pages to a ViewPager, keeping one inflated, bound view per
 * position. instantiateItem inflates a page on first use and stores it in _pageViews; destroyItem
 * only removes the view from the container, so scrolling back re-adds the same view instead of
 * inflating and binding again.
 */
package com.pelvalia.thuziwalkthrough.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.WalkthroughpageBinding;
import com.pelvalia.thuziwalkthrough.models.WalkthroughPage;
import com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughPageViewModel;

import java.util.List;

class WalkthroughPagerAdapter extends PagerAdapter {
    private final List<WalkthroughPage> _pages;
    private final View[] _pageViews;

    WalkthroughPagerAdapter(List<WalkthroughPage> pages) {
        _pages = pages;
        // The cache is sized once, so the page list must not change size after the adapter is
        // built.
        _pageViews = new View[_pages.size()];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // If we have already created a view for this position, reuse the
        // existing view, otherwise create a new view.
        View view = _pageViews[position];
        if (view == null) {
            WalkthroughpageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.walkthroughpage, container, false);
            binding.setWalkthroughPage(new WalkthroughPageViewModel(_pages.get(position)));
            view = binding.getRoot();
            _pageViews[position] = view;
        }

        // A cached view was removed from the container by destroyItem, so adding it back here is
        // valid.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object item) {
        container.removeView((View) item);
    }

    @Override
    public int getCount() {
        return _pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object item) {
        // Identity works because instantiateItem returns the page view itself as the item key.
        return view == item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        WalkthroughPage page = _pages.get(position);
        // A page with no title element or no title text yields no page title.
        if (page.Title != null && page.Title.Title != null) {
            return page.Title.Title.Text;
        }

        return null;
    }
}
