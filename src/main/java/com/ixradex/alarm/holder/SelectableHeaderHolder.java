/*
 * Builds the row view for an IconTreeItem in a tree list: a checkbox, an expand arrow, an icon,
 * the item's text and an optional time. createNodeView(TreeNode, IconTreeItem) inflates and fills the row.
 * toggle(boolean) and toggleSelectionMode(boolean) later change the arrow glyph and the checkbox, so they assume the row
 * view already exists.
 */
package com.ixradex.alarm.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.unnamed.b.atv.model.TreeNode;
import com.ixradex.alarm.R;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.model.IconTreeItem;
import com.ixradex.alarm.view.printview.PrintView;

public class SelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItem> {

    @Bind(R.id.check_node)
    CheckBox  mCheckNode;

    @Bind(R.id.arrow_icon)
    PrintView mArrow;

    @Bind(R.id.icon)
    PrintView mIcon;

    @Bind(R.id.text_value)
    TextView  mTextValue;

    @Bind(R.id.text_time)
    TextView  mTextTime;

    public SelectableHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItem item) {
        // ButterKnife.bind must run right after inflation, before any bound field is used.
        View view = View.inflate(context, R.layout.layout_selectable_header, null);
        ButterKnife.bind(this, view);
        mTextValue.setText(item.text);
        // The time label is shown only for a positive time; otherwise it keeps the visibility from
        // the layout.
        if (item.time > 0) {
            mTextTime.setText(CommonUtils.formatDateTime(item.time));
            mTextTime.setVisibility(View.VISIBLE);
        }
        // The item's icon is a string resource id, resolved here to the text set on the icon view.
        mIcon.setIconText(context.getResources().getString(item.icon));
        if (node.isLeaf()) {
            mArrow.setVisibility(View.GONE);
        }
        mCheckNode = (CheckBox) view.findViewById(R.id.check_node);
        // On a change, the new state goes to node.setSelected and then, through getTreeView().selectNode, to each
        // element returned by node.getChildren(), so every entry in that list receives the same state.
        mCheckNode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                node.setSelected(isChecked);
                for (TreeNode child : node.getChildren()) {
                    getTreeView().selectNode(child, isChecked);
                }
            }
        });
        // The listener is attached before this initial setChecked, so when node.isSelected() is true the
        // listener also runs here.
        mCheckNode.setChecked(node.isSelected());
        return view;
    }

    @Override
    public void toggle(boolean expand) {
        // true shows the down-arrow glyph, false the right-arrow glyph.
        mArrow.setIconText(context.getResources().getString(expand ? R.string.ic_keyboard_arrow_down : R.string.ic_keyboard_arrow_right));
    }

    @Override
    public void toggleSelectionMode(boolean visible) {
        mCheckNode.setVisibility(visible ? View.VISIBLE : View.GONE);
        mCheckNode.setChecked(mNode.isSelected());
    }
}
