/*
 * Presents a history-sync dialog with three modes chosen by radio buttons: quick sync of the last
 * 3 or 30 days, a detailed time range picked with a date-time picker, and a filter that also shows
 * a spinner. onCreateView reads "search_type" from the Bundle returned by getArguments(), binds the views,
 * and lets setupViews choose the spinner list from that type. It then fetches the
 * HistoryController singleton. queryMode and pickTarget are shared state: the radio handlers set
 * queryMode and toggle which rows are visible, the time fields set pickTarget before the picker
 * opens, and onDateTimeSet uses pickTarget to store the chosen time. Submit and the quick buttons
 * build a HistoryMsgGetRule, pass it to requestHistory and call dismiss().
 */
package com.ixradex.alarm.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.HistoryController;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.HistoryMsgGetRule;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.view.datepicker.DateTimeListener;
import com.ixradex.alarm.view.datepicker.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SynDialog extends DialogFragment implements View.OnClickListener, DateTimeListener {

    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.btn_start_time)
    TextView btn_startTime;
    @Bind(R.id.btn_end_time)
    TextView btn_endTime;
    @Bind(R.id.btn_last_days)
    Button btn_last_days;
    @Bind(R.id.btn_last_month)
    Button btn_last_month;
    @Bind(R.id.ll_start_time)
    LinearLayout ll_start_time;
    @Bind(R.id.ll_end_time)
    LinearLayout ll_end_time;
    @Bind(R.id.ll_quick_btn)
    LinearLayout ll_quick_btn;
    @Bind(R.id.ll_sp)
    LinearLayout ll_sp;
    @Bind(R.id.rb_quick)
    RadioButton rb_quick;
    @Bind(R.id.rb_detailed)
    RadioButton rb_detailed;
    @Bind(R.id.rb_filter)
    RadioButton rb_filter;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.sp_filter)
    Spinner sp_filter;
    private DateTimePicker datePicker;
    private SimpleDateFormat dateFormat;

    private HistoryController historyLoader;
    /**
     * The current mode: 1 is quick, 2 is a detailed range and 3 is the filter. It starts at 1 to
     * match rb_quick, which setupViews checks.
     */
    private int queryMode=1;
    /**
     * Hold the picked dates in seconds, as the protocol's int times are. Both stay 0 until the
     * picker sets them.
     */
    private int startSeconds, endSeconds;
    /**
     * Tells which label the next picker result goes to: 1 is start and 2 is end. It is 0 until a
     * field is tapped, and while it is 0 onDateTimeSet stores nothing.
     */
    private int pickTarget=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.dialog_syn, container,false);
        Bundle args = getArguments();
        int type = args.getInt("search_type");
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this,mView);
        setupViews(type);
        // Only the click handlers use the controller, so fetching it after setupViews does not
        // affect view setup.
        historyLoader=HistoryController.getInstance();
        return mView;
    }

    @Override
    public void onStart() {
        // Only the radio state is reset here; visibility and queryMode change only in the click
        // handlers.
        rb_quick.setChecked(true);
        super.onStart();
    }

    public void setupViews(int type){
        ArrayAdapter eventAdapter = null;
        dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //监听
        btn_startTime.setOnClickListener(this);
        btn_endTime.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        //同步最近
        btn_last_days.setOnClickListener(this);
        btn_last_month.setOnClickListener(this);
        //设置当前时间
        btn_startTime.setText(dateFormat.format(new Date()));
        btn_endTime.setText(dateFormat.format(new Date()));

        //根据类型匹配相应事件列表
        switch (type) {

            // Types 1 and 2 list Const.Device_Alarm, 3 lists Device_Supervise, 4 and 5 list
            // Device_TypeStr_list, 6 to 9 list Device_Model, and 10 gets an empty list; any other
            // type leaves eventAdapter null.
            case 1:
            case 2:
                eventAdapter=new ArrayAdapter<>(
                        getActivity(),R.layout.item_menu_list, Const.Device_Alarm);
                break;
            case 3:
                eventAdapter=new ArrayAdapter<>(
                        getActivity(),R.layout.item_menu_list, Const.Device_Supervise);
                break;
            case 4:
            case 5:
                eventAdapter=new ArrayAdapter<>(
                        getActivity(),R.layout.item_menu_list, Const.Device_TypeStr_list);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                eventAdapter=new ArrayAdapter<>(
                        getActivity(),R.layout.item_menu_list, Const.Device_Model);
                break;
            case 10:
                eventAdapter=new ArrayAdapter<>(
                        getActivity(),R.layout.item_menu_list, new ArrayList<String>());
                break;

        }

        // setChecked does not fire the OnClickListener, so the initial row visibility comes from
        // the layout rather than from the quick handler.
        rb_quick.setChecked(true);
        rb_quick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick mode shows only the preset buttons and hides submit, because each preset
                // button sends its own request.
                queryMode=1;
                ll_start_time.setVisibility(View.GONE);
                ll_end_time.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                ll_quick_btn.setVisibility(View.VISIBLE);
                ll_sp.setVisibility(View.GONE);
                tv_title.setText(R.string.event_syn);
            }
        });

        rb_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detailed mode shows both time rows and submit, hides the spinner row and resets
                // both labels to now. startSeconds and endSeconds keep any earlier picks.
                queryMode=2;
                ll_start_time.setVisibility(View.VISIBLE);
                ll_end_time.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                ll_quick_btn.setVisibility(View.GONE);
                ll_sp.setVisibility(View.GONE);
                tv_title.setText(R.string.event_syn);
                btn_startTime.setText(dateFormat.format(new Date()));
                btn_endTime.setText(dateFormat.format(new Date()));
            }
        });
        rb_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as detailed mode, plus the spinner row and the filter title.
                queryMode=3;
                ll_start_time.setVisibility(View.VISIBLE);
                ll_end_time.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                ll_quick_btn.setVisibility(View.GONE);
                ll_sp.setVisibility(View.VISIBLE);
                tv_title.setText(R.string.event_filter);
                btn_startTime.setText(dateFormat.format(new Date()));
                btn_endTime.setText(dateFormat.format(new Date()));
            }
        });

        sp_filter.setAdapter(eventAdapter);

        eventAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Stores type under "search_type", the key onCreateView reads back; newInstance(3), for
     * example, gives the Device_Supervise list.
     */
    public static SynDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("search_type",type);
        SynDialog fragment = new SynDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_start_time:
                if(datePicker==null){
                    initDatePicker();
                }
                // Set after the picker exists and before show, so the result goes to the start
                // label.
                pickTarget=1;
                datePicker.show();
                break;
            case R.id.btn_end_time:
                if(datePicker==null){
                    initDatePicker();
                }
                // Routes the next result to the end label.
                pickTarget=2;
                datePicker.show();
                break;
            case R.id.btn_submit:
                switch (queryMode){
                    case 2: {
                            // The range must strictly increase. Equal values, including both still
                            // being 0 when nothing was picked, show the tip_time_same toast and
                            // keep the dialog open.
                            if (startSeconds < endSeconds) {
                                HistoryMsgGetRule rule = new HistoryMsgGetRule();
                                rule.startTime = startSeconds;
                                rule.endTime = endSeconds;
                                historyLoader.requestHistory(getActivity(), rule);
                                dismiss();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.tip_time_same), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 3://事件筛选
                        // Takes the text before the first '-' of the selected entry, so "12-abc"
                        // gives "12" and an entry without '-' is taken whole, and shows it as a
                        // toast; an empty list (type 10) has no entry and shows none. This mode
                        // sends no history request.
                        Object spItem=sp_filter.getSelectedItem();
                        if(spItem!=null){
                            String spCont=spItem.toString();
                            String spID=spCont.indexOf("-")<0?spCont:spCont.substring(0,spCont.indexOf("-"));
                            Toast.makeText(getActivity(),spID,Toast.LENGTH_SHORT).show();
                        }
                        dismiss();
                        break;
                }
                break;
            case R.id.btn_last_month:
                HistoryMsgGetRule rule = new HistoryMsgGetRule();
                Date today = new Date();
                Calendar cal_current = Calendar.getInstance();
                cal_current.setTime(today);
                //最近1个月
                cal_current.add(Calendar.DAY_OF_YEAR, -30);
                Date past=cal_current.getTime();
                // Both ends are in seconds, the form onDateTimeSet stores for the detailed range.
                rule.startTime=(int) (past.getTime() / 1000);
                rule.endTime = (int) (new Date().getTime() / 1000);
                historyLoader.requestHistory(getActivity(), rule);
                dismiss();
                break;
            case R.id.btn_last_days:
                HistoryMsgGetRule rule_ = new HistoryMsgGetRule();
                Date today_ = new Date();
                Calendar cal_current_ = Calendar.getInstance();
                cal_current_.setTime(today_);
                //最近3天
                cal_current_.add(Calendar.DAY_OF_YEAR, -3);
                Date past_=cal_current_.getTime();
                rule_.startTime=(int) (past_.getTime() / 1000);
                rule_.endTime = (int) (new Date().getTime() / 1000);
                historyLoader.requestHistory(getActivity(), rule_);
                dismiss();
                break;
        }
    }

    private void initDatePicker(){
        // Created on the first tap of either time field and kept for later taps, with this dialog
        // receiving its results.
        datePicker=new DateTimePicker.Builder(getFragmentManager()).setListener(this).setInitialDate(new Date()).build();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns without showing when isAdded() is true.
        if (isAdded()) return;
        super.show(manager, tag);
    }

    @Override
    public void onDateTimeSet(Date selectedDate) {
        // The label is formatted with CommonUtils.formatDateTime, not dateFormat, and the time in
        // seconds is stored for the submit check.
        switch (pickTarget){
            case 1:
                btn_startTime.setText(CommonUtils.formatDateTime(selectedDate));
                startSeconds=(int)(selectedDate.getTime() / 1000);
                break;
            case 2:
                btn_endTime.setText(CommonUtils.formatDateTime(selectedDate));
                endSeconds=(int)(selectedDate.getTime() / 1000);
                break;
        }
    }

    @Override
    public void onDateTimeCancel() {

    }
}
