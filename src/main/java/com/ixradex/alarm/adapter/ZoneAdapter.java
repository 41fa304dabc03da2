/*
 * Fills grid cells for zone models with the item_gridview_disk layout. Each cell shows the zone's
 * own id, a loop:address label when both parts are known, and an icon-font glyph tinted with the
 * model's color. The glyph is chosen by finding the device type in one Const list and reading the
 * entry at the same position in another. The holder finds its views once, and bind runs for each
 * model.
 */
package com.ixradex.alarm.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.ZoneModel;
import com.ixradex.alarm.view.printview.PrintView;

public class ZoneAdapter extends BaseHolderAdapter<ZoneModel> {

    @Override
    public int getLayoutId() {
        return R.layout.item_gridview_disk;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ZoneHolder(view);
    }

    private class ZoneHolder extends BaseViewHolder<ZoneModel> {

        private TextView idText;
        private PrintView iconView;
        private TextView loopAddressText;

        public ZoneHolder(View view) {
            super(view);
        }

        @Override
        public void bindViews(View view) {
            this.idText = (TextView) view.findViewById(R.id.text_id);
            this.loopAddressText = (TextView) view.findViewById(R.id.tv_loop_add);
            iconView = (PrintView) view.findViewById(R.id.pv);
        }

        @Override
        public void bind(ZoneModel model) {
            // Concatenating with an empty string turns the int ownId into text.
            idText.setText(""+model.ownId);
            // -1 marks an unknown loop or address, and either one being unknown blanks the label;
            // loop 2 with address 15 shows "2:15".
            if(model.loop != -1 && model.address != -1 ){
                loopAddressText.setText(model.loop+":"+model.address);
            }else{
                loopAddressText.setText("");
            }
            // The font is set from the asset path on every bind, before color and glyph.
            iconView.setIconFont("fonts/v6847.ttf");
            iconView.setIconColor(model.color);
            // Only types below 1024 set a glyph: the type as a decimal string is looked up in
            // Device_TypeIndex_list, and that index picks the entry in Device_Icon_list; a type
            // missing from the table gets no glyph. Larger types leave whatever glyph the reused
            // cell already had.
            if(model.type < 1024){
                int typeIndex = Const.Device_TypeIndex_list.indexOf(""+model.type);
                iconView.setIconText(typeIndex >= 0 ? Const.Device_Icon_list.get(typeIndex) : "");
            }
        }
    }
}
