package com.ixradex.alarm.fragment;

import android.support.v4.app.Fragment;

/**
 * Maps pager positions to new fragment instances: 0 through 5 each create their page, and any
 * other position returns null. Each call creates a new fragment, so callers must cache the result
 * to keep one instance per page.
 */
public class FragmentFactory {

    public static Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ProjectDetailFragment();
                break;
            case 1:
                fragment = new SearchInfoFragment();
                break;
            case 2:
                fragment = new AllInfoFragment();
                break;
            case 3:
                fragment = new HostSettingFragment();
                break;
            case 4:
                fragment = new FileManageFragment();
                break;
            case 5:
                fragment = new SettingConfigFragment();
                break;
        }
        return fragment;
    }
}
