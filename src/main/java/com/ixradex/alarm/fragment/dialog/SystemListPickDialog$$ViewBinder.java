/*
 * Binds SystemListPickDialog's six view fields and sends clicks on btn_add, btn_cancel and
 * btn_submit to add, cancel and submit. Each handler is a DebouncingOnClickListener, so a second
 * click arriving before the next main-loop pass is ignored. btn_cancel and btn_submit are looked
 * up only to attach listeners and need no field. unbind nulls the fields when the dialog's
 * onDestroyView calls ButterKnife.unbind.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

public class SystemListPickDialog$$ViewBinder<T extends SystemListPickDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'add'");
    target.mBtnAdd = finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");
    // btn_add is looked up once and serves both the field and its click handler, as its
    // description string says.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_product_id, "field 'mEditPid'");
    target.mEditPid = finder.castView(view, R.id.edit_product_id, "field 'mEditPid'");
    view = finder.findRequiredView(source, R.id.layout_product_list, "field 'mListContainer'");
    // The containers are plain View fields, so no cast is needed.
    target.mListContainer = view;
    view = finder.findRequiredView(source, R.id.layout_add_system, "field 'mAddContainer'");
    target.mAddContainer = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTextEmpty = null;
    target.mBtnAdd = null;
    target.mEditPid = null;
    target.mListContainer = null;
    target.mAddContainer = null;
  }
}
