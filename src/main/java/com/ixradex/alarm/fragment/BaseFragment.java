/*
 * Base for the pager fragments. It inflates the content view once and reuses it, and it turns the
 * pager's visibility hint into onVisible, onInvisible and a one-time onFirstDisplay. Subclasses
 * register and unregister their event handlers in those hooks. Destroying the view also counts as
 * becoming invisible.
 */
package com.ixradex.alarm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixradex.alarm.fragment.dialog.LoadingDialog;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.util.CommonUtils;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected boolean firstLoad = true;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives onDestroyView, so when the pager recreates the page the same view and
        // its state come back instead of being inflated again.
        if (rootView == null) {
            rootView = createContentView(inflater, container, savedInstanceState);
        }
        return rootView;
    }


    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * onInvisible runs here too, so handlers registered in onVisible are released even when the
     * page is destroyed while still marked visible.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onInvisible();
        // The cached view is detached from its parent because Android refuses to add a view that
        // already has a parent into the next container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The order is fixed: onVisible first, then onFirstDisplay once. firstLoad is cleared only
        // after the first visible hint, so hidden hints never consume it.
        if (isVisibleToUser) {
            onVisible();
            if (firstLoad) {
                onFirstDisplay();
                firstLoad = false;
            }
        } else {
            onInvisible();
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The Chinese text errorInfo is shown for a Chinese locale, and errorInfoEn for every other
     * locale.
     */
    protected void showError(ErrorCode errorCode) {
        if (CommonUtils.isChineseLocale(getActivity())) {
            CommonUtils.showToast(getActivity(), errorCode.errorInfo);
        } else {
            CommonUtils.showToast(getActivity(), errorCode.errorInfoEn);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    abstract protected void onVisible();

    abstract protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState);

    abstract protected void onInvisible();

    abstract protected void onFirstDisplay();
}
