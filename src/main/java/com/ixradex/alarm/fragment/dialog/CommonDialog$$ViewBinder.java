/*
 * Binds CommonDialog's title and cancel fields to their views. It also routes clicks on the cancel
 * and submit buttons to the dialog's cancel and submit methods. The submit button gets only a
 * click listener and no field.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

public class CommonDialog$$ViewBinder<T extends CommonDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T dialog, Object source) {
        dialog.mTextTitle = finder.castView(finder.findRequiredView(
                source, R.id.text_add_title, "field 'mTextTitle'"),
                R.id.text_add_title,
                "field 'mTextTitle'");
        View view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'cancel'");
        dialog.mBtnCancel = finder.castView(view,
                R.id.btn_cancel,
                "field 'mBtnCancel'");
        // DebouncingOnClickListener drops rapid repeat clicks, so cancel or submit does not run
        // twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.cancel(view);
            }
        });
        View submitView = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.submit(view);
            }
        });
    }

    @Override
    public void unbind(T dialog) {
        // Only the two fields are cleared; the click listeners set in bind stay on their views.
        dialog.mTextTitle = null;
        dialog.mBtnCancel = null;
    }
}
