/*
 * Serves ViewPager pages straight from the lists it is handed. It keeps those lists, not copies,
 * so the caller changes them and then calls notifyDataSetChanged. Each page object is the View
 * itself, which isViewFromObject checks by identity.
 */
package com.cloud.soupanqi.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The results screen's pages and their tab titles, read from the two lists it is given: page i
 * is views[i] under titles[i]. Every page is rebuilt on notifyDataSetChanged.
 */
public class TabAdapter extends PagerAdapter {

    private final List<View> views;
    private final List<String> titles;

    public TabAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent at a time; destroyItem removes it again so that a
        // rebuild can add it back.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as views, or this throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
