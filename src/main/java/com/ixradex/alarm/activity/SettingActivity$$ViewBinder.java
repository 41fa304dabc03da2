/*
 * Binds the views of SettingActivity for ButterKnife. bind looks up the login button and the
 * toolbar in source, throwing if either is missing, and stores them in the target's fields. It
 * sends clicks on the button to loginOut through a debouncing listener, which drops repeated taps
 * that arrive together. unbind sets both fields back to null.
 */
package com.ixradex.alarm.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

public class SettingActivity$$ViewBinder<T extends com.ixradex.alarm.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'mBtnLoginOut' and method 'loginOut'");
    target.mBtnLoginOut = finder.castView(view, R.id.btn_login_out, "field 'mBtnLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.loginOut(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override 
  public void unbind(T target) {
    target.mBtnLoginOut = null;
    target.mToolbar = null;
  }
}
