/*
 * Grid cells for the disk models of one disk card on the item_gridview_disk layout: the position
 * id, a loop:address label for the bound address, and the bound device type's icon-font glyph
 * tinted with the model's colour.
 */
package com.ixradex.alarm.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.DiskModel;
import com.ixradex.alarm.view.printview.PrintView;

public class DiskAdapter extends BaseHolderAdapter<DiskModel> {

    @Override
    public int getLayoutId() {
        return R.layout.item_gridview_disk;
    }

    @Override
    public BaseViewHolder<DiskModel> createViewHolder(View view) {
        return new DiskHolder(view);
    }

    private class DiskHolder extends BaseViewHolder<DiskModel> {

        private TextView idText;
        private TextView loopAddressText;
        private PrintView iconView;

        public DiskHolder(View view) {
            super(view);
        }

        @Override
        public void bindViews(View view) {
            idText = (TextView) view.findViewById(R.id.text_id);
            loopAddressText = (TextView) view.findViewById(R.id.tv_loop_add);
            iconView = (PrintView) view.findViewById(R.id.pv);
        }

        @Override
        public void bind(DiskModel model) {
            idText.setText("" + model.ownId);
            loopAddressText.setText(model.loop + ":" + model.address);
            iconView.setIconFont("fonts/v6847.ttf");
            iconView.setIconColor(model.color);
            int typeIndex = Const.Device_TypeIndex_list.indexOf("" + model.type);
            iconView.setIconText(typeIndex >= 0 ? Const.Device_Icon_list.get(typeIndex) : "");
        }
    }
}
