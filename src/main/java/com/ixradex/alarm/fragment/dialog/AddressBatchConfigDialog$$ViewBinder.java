/*
 * Fills the dialog's four view fields by looking up each id in the given source and casting the
 * result to the field's type, and sets them back to null on unbind. The text passed with each
 * lookup names the field being filled.
 */
package com.ixradex.alarm.fragment.dialog;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class AddressBatchConfigDialog$$ViewBinder<T extends AddressBatchConfigDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T dialog, Object source) {
        // findRequiredView is ButterKnife's required lookup, so each of these ids must be present
        // in the inflated layout.
        dialog.mEditUpIndex = finder.castView(finder.findRequiredView(
                source, R.id.edit_add_index_up, "field 'mEditUpIndex'"),
                R.id.edit_add_index_up,
                "field 'mEditUpIndex'");
        dialog.mEditDownIndex = finder.castView(finder.findRequiredView(
                source, R.id.edit_add_index_down, "field 'mEditDownIndex'"),
                R.id.edit_add_index_down,
                "field 'mEditDownIndex'");
        dialog.mbtn_Confrim = finder.castView(finder.findRequiredView(
                source, R.id.btn_submit, "field 'mbtn_Confrim'"),
                R.id.btn_submit,
                "field 'mbtn_Confrim'");
        dialog.mbtn_Cancel = finder.castView(finder.findRequiredView(
                source, R.id.btn_cancel, "field 'mbtn_Cancel'"),
                R.id.btn_cancel,
                "field 'mbtn_Cancel'");
    }

    @Override
    public void unbind(T dialog) {
        // This runs when the dialog calls ButterKnife.unbind from its onDestroyView() override, so the view
        // fields are null after that point.
        dialog.mEditUpIndex = null;
        dialog.mEditDownIndex = null;
        dialog.mbtn_Confrim = null;
        dialog.mbtn_Cancel = null;
    }
}
