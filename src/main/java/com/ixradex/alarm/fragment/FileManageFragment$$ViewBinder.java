package com.ixradex.alarm.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

/**
 * Wires FileManageFragment's views by resource id: it fills mContainer and forwards the checkbox
 * and three buttons to the fragment's handler methods. findRequiredView fails when a listed id is
 * missing from the inflated layout.
 */
public class FileManageFragment$$ViewBinder<T extends FileManageFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.file_browser_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.file_browser_container, "field 'mContainer'");
    // The view is cast to CompoundButton, so check_all must be a checkable widget. Every change is
    // passed straight to checkChanged with its new state.
    view = finder.findRequiredView(source, R.id.check_all, "method 'checkChanged'");
    ((CompoundButton)view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.checkChanged(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'upload'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the next frame, so a fast
    // double tap calls upload only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.upload();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_compare, "method 'compare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.compare();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_download, "method 'download'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.download();
        }
      });
  }

  /**
   * Only the field is cleared here. The listeners stay on the views, which are dropped along with
   * the view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.mContainer = null;
  }
}
