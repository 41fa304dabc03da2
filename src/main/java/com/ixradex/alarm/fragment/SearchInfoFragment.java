/*
 * Offers ten message-category buttons and a real-time/history choice. A category tap opens
 * SearchInfoActivity with the current mode and that category's message type. The radio buttons
 * only update mode, which is read at tap time. Because BaseFragment reuses the view, bindViews
 * runs once and mode keeps its value for as long as the fragment lives.
 */
package com.ixradex.alarm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.SearchInfoActivity;
import com.ixradex.alarm.model.RecordSearch;

public class SearchInfoFragment extends BaseFragment implements View.OnClickListener {

    // 97: real-time search, 98: history search
    private byte mode;

    /**
     * Starts in real-time mode, which matches rb_real being checked in bindViews.
     */
    public SearchInfoFragment() {
        mode = RecordSearch.REAL;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View contentView = inflater.inflate(R.layout.fragment_search_info, container, false);
        this.bindViews(contentView);
        return contentView;
    }

    @Override
    protected void onFirstDisplay() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Each category id maps to a fixed type; note that feedback gives 9 and operate gives 10. An
     * id not in the switch keeps type 0 and still opens the activity.
     */
    @Override
    public void onClick(View view) {
        int messageType = 0;

        switch (view.getId()) {
            case R.id.btn_alarm:
                messageType = 2;
                break;
            case R.id.btn_efire:
                messageType = 1;
                break;
            case R.id.btn_supervise:
                messageType = 3;
                break;
            case R.id.btn_hitch:
                messageType = 4;
                break;
            case R.id.btn_shield:
                messageType = 5;
                break;
            case R.id.btn_request:
                messageType = 6;
                break;
            case R.id.btn_delay:
                messageType = 7;
                break;
            case R.id.btn_start:
                messageType = 8;
                break;
            case R.id.btn_operate:
                messageType = 10;
                break;
            case R.id.btn_feedback:
                messageType = 9;
                break;
            default:
                break;
        }
        // mode is read at click time, so the last radio tapped decides which search the activity
        // runs.
        Intent intent = SearchInfoActivity.createIntent(getActivity(), this.mode, messageType);
        getActivity().startActivity(intent);
        // Called right after startActivity so the slide-in animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * All ten category views share this fragment's onClick, and the switch tells them apart by id.
     */
    private void bindViews(View contentView) {
        TextView alarm = (TextView) contentView.findViewById(R.id.btn_alarm);
        TextView start = (TextView) contentView.findViewById(R.id.btn_start);
        TextView supervise = (TextView) contentView.findViewById(R.id.btn_supervise);
        TextView delay = (TextView) contentView.findViewById(R.id.btn_delay);
        TextView hitch = (TextView) contentView.findViewById(R.id.btn_hitch);
        TextView feedback = (TextView) contentView.findViewById(R.id.btn_feedback);
        TextView operate = (TextView) contentView.findViewById(R.id.btn_operate);
        TextView shield = (TextView) contentView.findViewById(R.id.btn_shield);
        TextView efire = (TextView) contentView.findViewById(R.id.btn_efire);
        TextView request = (TextView) contentView.findViewById(R.id.btn_request);

        RadioButton searchReal = (RadioButton) contentView.findViewById(R.id.rb_real);
        RadioButton searchHistory = (RadioButton) contentView.findViewById(R.id.rb_history);

        alarm.setOnClickListener(this);
        start.setOnClickListener(this);
        supervise.setOnClickListener(this);
        delay.setOnClickListener(this);

        hitch.setOnClickListener(this);
        feedback.setOnClickListener(this);
        operate.setOnClickListener(this);
        shield.setOnClickListener(this);
        efire.setOnClickListener(this);
        request.setOnClickListener(this);

        // setChecked does not call the click listeners, so mode is set by the constructor rather
        // than here.
        searchReal.setChecked(true);
        // Plain click listeners rather than a checked-change listener: only user taps change mode.
        searchReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = RecordSearch.REAL;
            }
        });
        searchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = RecordSearch.HISTORY;
            }
        });
    }
}
