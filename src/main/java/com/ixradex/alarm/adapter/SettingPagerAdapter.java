/*
 * Pages of the settings pager. Page 0, the only page, is the MainControlPage of the given
 * fragment; it and its view are built at construction, so getPage(0) is always ready and the view
 * is reused whenever the pager shows the page again.
 */
package com.ixradex.alarm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.alarm.page.BasePage;
import com.ixradex.alarm.page.MainControlPage;

public class SettingPagerAdapter extends PagerAdapter {

    private BasePage[] pages;

    public SettingPagerAdapter(Fragment fragment) {
        pages = new BasePage[]{new MainControlPage(fragment)};
        for (BasePage page : pages) {
            page.initView(fragment.getActivity());
        }
    }

    public BasePage getPage(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages[position].getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
