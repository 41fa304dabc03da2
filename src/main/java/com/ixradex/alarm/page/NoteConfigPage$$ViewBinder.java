/*
 * Butter Knife binder for NoteConfigPage. bind looks up the two index fields and the note field by
 * id, failing with the quoted description if one is missing, and casts each into the page. It
 * routes submit clicks through a debouncing listener to onClick. unbind clears the three field
 * references and is reached through ButterKnife.unbind in release.
 */
package com.ixradex.alarm.page;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

// Generated code from Butter Knife. Do not modify!
public class NoteConfigPage$$ViewBinder<T extends com.ixradex.alarm.page.NoteConfigPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_add_index_up, "field 'mEditUpIndex'");
    target.mEditUpIndex = finder.castView(view, R.id.edit_add_index_up, "field 'mEditUpIndex'");
    view = finder.findRequiredView(source, R.id.edit_add_index_down, "field 'mEditDownIndex'");
    target.mEditDownIndex = finder.castView(view, R.id.edit_add_index_down, "field 'mEditDownIndex'");
    view = finder.findRequiredView(source, R.id.edit_note, "field 'mEditNote'");
    target.mEditNote = finder.castView(view, R.id.edit_note, "field 'mEditNote'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
      // so a double tap submits only once.
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEditUpIndex = null;
    target.mEditDownIndex = null;
    target.mEditNote = null;
  }
}
