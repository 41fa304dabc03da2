/*
 * Connects a SelectableHeaderHolder to its inflated row. ButterKnife.bind(this, view) in the
 * holder leads to bind, which looks up each required view by id and stores it, cast, in the
 * matching holder field. unbind clears those fields so the holder no longer references the views.
 */
package com.ixradex.alarm.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.view.printview.PrintView;

public class SelectableHeaderHolder$$ViewBinder<T extends SelectableHeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source; the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.check_node, "field 'mCheckNode'");
        target.mCheckNode = finder.castView(view, R.id.check_node, "field 'mCheckNode'");
        view = finder.findRequiredView(source, R.id.arrow_icon, "field 'mArrow'");
        target.mArrow = finder.castView(view, R.id.arrow_icon, "field 'mArrow'");
        view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
        view = finder.findRequiredView(source, R.id.text_value, "field 'mTextValue'");
        target.mTextValue = finder.castView(view, R.id.text_value, "field 'mTextValue'");
        view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime'");
        target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
    }

    @Override
    public void unbind(T target) {
        target.mCheckNode = null;
        target.mArrow = null;
        target.mIcon = null;
        target.mTextValue = null;
        target.mTextTime = null;
    }
}
