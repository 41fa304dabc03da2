/*
 * Grid cells for CommonModel lists (system, host, loop, disk and zone) on the item_gridview
 * layout: the model's own id and an icon-font glyph tinted with the model's colour. A device type
 * found in Const.Device_TypeIndex_list shows its glyph from Device_Icon_list; other types (the
 * host, loop, card and zone markers) show no glyph.
 */
package com.ixradex.alarm.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.model.CommonModel;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.view.printview.PrintView;

public class ModelAdapter extends BaseHolderAdapter<CommonModel> {

    @Override
    public int getLayoutId() {
        return R.layout.item_gridview;
    }

    @Override
    public BaseViewHolder<CommonModel> createViewHolder(View view) {
        return new ModelHolder(view);
    }

    private class ModelHolder extends BaseViewHolder<CommonModel> {

        private TextView idText;
        private PrintView iconView;

        public ModelHolder(View view) {
            super(view);
        }

        @Override
        public void bindViews(View view) {
            idText = (TextView) view.findViewById(R.id.text_id);
            iconView = (PrintView) view.findViewById(R.id.pv);
        }

        @Override
        public void bind(CommonModel model) {
            idText.setText("" + model.ownId);
            iconView.setIconFont("fonts/v6847.ttf");
            iconView.setIconColor(model.color);
            int typeIndex = Const.Device_TypeIndex_list.indexOf("" + model.type);
            iconView.setIconText(typeIndex >= 0 ? Const.Device_Icon_list.get(typeIndex) : "");
        }
    }
}
