/*
 * Renders system push messages as list rows using the item_system_message layout, with one holder
 * per row. bindViews caches the message-type, time, address and event views, and bind writes them
 * from a SystemPushInfo. loopId decides the row format: above 32 the row is a short host line plus
 * a named event with broke/clear state, otherwise a full location string plus a StatusFormatter
 * warning. A single StringBuffer field is shared by the two location builders and is emptied at
 * the start of each.
 */
package com.ixradex.alarm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.util.StatusFormatter;

public class SystemMessageListAdapter extends BaseHolderListAdapter<SystemPushInfo>{

    /**
     * Shared scratch buffer, reset at the top of buildDetail and buildHostText and copied out with
     * toString.
     */
    private StringBuffer buffer = new StringBuffer();

    @Override
    public int getLayoutId() {
        return R.layout.item_system_message;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new SystemMessageListHolder(view);
    }

    public class SystemMessageListHolder extends BaseViewHolder<SystemPushInfo> {

        private TextView addressText;
        private TextView timeText;
        private TextView msgTypeText;
        private TextView eventText;
        
        /**
         * Remembered on each bind and tested in onClick.
         */
        private SystemPushInfo pushInfo;
        
        public SystemMessageListHolder(View view) {
            super(view);
        }

        @Override
        public void bindViews(View view) {
            this.msgTypeText = (TextView) view.findViewById(R.id.text_msg_type); //报警类型
            this.timeText = (TextView) view.findViewById(R.id.text_time); //发生时间
            this.addressText = (TextView) view.findViewById(R.id.text_address);
            this.eventText = (TextView) view.findViewById(R.id.text_event_type);
            
        }

        @Override
        public void bind(SystemPushInfo pushInfo) {
            this.pushInfo = pushInfo;
            this.msgTypeText.setText(StatusFormatter.describeAlarmCode(context, pushInfo.eventType));
            // Multiplying by 1000L turns the seconds value into milliseconds as a long, which
            // avoids int overflow for current epoch values.
            this.timeText.setText(CommonUtils.formatDateTime(pushInfo.timeStamp * 1000L));
            
            // A loopId of 33 or more selects this branch, which uses addId as an event code.
            if (pushInfo.loopId > 32) { // X 回路的wireless device
                addressText.setText(buildHostText(context, pushInfo.hid, pushInfo.zoneId_X));
                // eventValue 1 appends the broke string and anything else appends clear, e.g.
                // addId 1 with eventValue 0 gives power off and then clear.
                eventText.setText(getEventName(eventText.getContext(), pushInfo.addId) + " " + 
                        (pushInfo.eventValue == 1 ? context.getString(R.string.broke) : context.getString(R.string.clear))); // 故障信息
            } else {
                // Loops up to 32 pass addId as the device address.
                addressText.setText(buildDetail(context, pushInfo.addId, pushInfo.hid, pushInfo.loopId, pushInfo.zoneId_X));
                eventText.setText(StatusFormatter.describeWarningMessage(context, pushInfo.eventType, pushInfo.eventValue)); // 故障信息
            }
        }
        
        public void onClick(View v) {
            if (pushInfo == null) {
                return;
            }
            
        }
    }

    /**
     * Only 1 to 4 have their own strings (power off, reset, mute, self test), and any other code
     * reads as power on.
     */
    private String getEventName(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.power_off);
            case 2:
                return context.getString(R.string.reset);
            case 3:
                return context.getString(R.string.mute);
            case 4:
                return context.getString(R.string.self_test);
            default:
                return context.getString(R.string.power_on);
        }
    }

    /**
     * For example, host 2, loop 5, address 17 and zone -1 give "<host> : 2; <loop> : 5; <address>
     * : 17 ;<zone> :  ;".
     */
    private String buildDetail(Context context, int address, int host, int loop, int zone) {
        buffer.delete(0, buffer.length());
        return buffer.append(context.getString(R.string.host)).append(" : ").append(host).append("; ").append(context.getString(R.string.loop)).append(" : ")
                .append(loop).append("; ").append(context.getString(R.string.address)).append(" : ").append(address).append(" ;").append(context.getString(R.string.zone)).append(" : ")
                .append(zone != -1 ? zone : "").append(" ;").toString();
    }

    /**
     * Writes just the host part, in the same "label : value; " shape as buildDetail.
     */
    private String buildHostText(Context context, int host, int zone) {
        buffer.delete(0, buffer.length());
        return buffer.append(context.getString(R.string.host)).append(" : ").append(host).append("; ").toString();
    }


}
