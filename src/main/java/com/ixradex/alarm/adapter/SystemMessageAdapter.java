/*
 * Turns system push messages into rows that show an alarm-code description, a date-time, a
 * location line and an event line. The holder looks its four TextViews up once in bindViews, and
 * bind then fills them for each item. Rows whose loopId is above 32 get a host-only location and
 * an event built from addId and eventValue. All other rows get full host/loop/address/zone detail
 * and a warning text from StatusFormatter. Both text builders reuse one StringBuffer field, so
 * each result is taken out with toString before the next call clears it.
 */
package com.ixradex.alarm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.util.StatusFormatter;

public class SystemMessageAdapter extends BaseHolderAdapter<SystemPushInfo>{

    /**
     * Each builder clears this buffer before use, so text from an earlier row never leaks into the
     * next one.
     */
    private StringBuffer buffer = new StringBuffer();

    @Override
    public int getLayoutId() {
        return R.layout.item_system_message;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new SystemMessageHolder(view);
    }

    public class SystemMessageHolder extends BaseViewHolder<SystemPushInfo> {

        private TextView addressText;
        private TextView timeText;
        private TextView msgTypeText;
        private TextView eventText;
        
        /**
         * Kept so that onClick can tell whether any item has been bound yet.
         */
        private SystemPushInfo pushInfo;
        
        public SystemMessageHolder(View view) {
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
            // timeStamp is in seconds and becomes milliseconds; the long literal forces long
            // arithmetic, so a value like 1,700,000,000 does not overflow int.
            this.timeText.setText(CommonUtils.formatDateTime(pushInfo.timeStamp * 1000L));
            
            // Loop 33 and above takes this branch, where addId is read as an event kind rather
            // than as an address.
            if (pushInfo.loopId > 32) { // X 回路的wireless device
                addressText.setText(buildHostText(context, pushInfo.hid, pushInfo.zoneId_X));
                // For example, addId 3 with eventValue 1 gives the mute string, a space and the
                // broke string; any eventValue other than 1 gives clear.
                eventText.setText(getEventName(eventText.getContext(), pushInfo.addId) + " " + 
                        (pushInfo.eventValue == 1 ? context.getString(R.string.broke) : context.getString(R.string.clear))); // 故障信息
            } else {
                // Loops 32 and below show the full location and take their event text from
                // eventType and eventValue.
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
     * Codes 1 to 4 map to power off, reset, mute and self test; every other value, including 0 and
     * negatives, falls through to power on.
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
     * Builds "<host> : H; <loop> : L; <address> : A ;<zone> : Z ;" with localized labels, and a
     * zone of -1 leaves the value blank.
     */
    private String buildDetail(Context context, int address, int host, int loop, int zone) {
        buffer.delete(0, buffer.length());
        return buffer.append(context.getString(R.string.host)).append(" : ").append(host).append("; ").append(context.getString(R.string.loop)).append(" : ")
                .append(loop).append("; ").append(context.getString(R.string.address)).append(" : ").append(address).append(" ;").append(context.getString(R.string.zone)).append(" : ")
                .append(zone != -1 ? zone : "").append(" ;").toString();
    }

    /**
     * Only the host label and number are written, so host 7 gives "<host> : 7; ".
     */
    private String buildHostText(Context context, int host, int zone) {
        buffer.delete(0, buffer.length());
        return buffer.append(context.getString(R.string.host)).append(" : ").append(host).append("; ").toString();
    }


}
