/*
 * Shows a modal search form with start and end time fields, an event spinner and a submit button,
 * whose views ButterKnife injects through the binder class. onCreateView reads the integer
 * "search_type" from the Bundle returned by getArguments(), binds the views, and hands the type to
 * setupViews, which fills both time labels with the current time and picks the spinner's entries.
 * Either time field opens one lazily built DateTimePicker. Submit packs the spinner position into
 * a RecordSearch, passes it to the OnSearchListener that getActivity() must be, and then calls dismiss().
 */
package com.ixradex.alarm.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.model.RecordSearch;
import com.ixradex.alarm.view.datepicker.DateTimeListener;
import com.ixradex.alarm.view.datepicker.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchDialog extends DialogFragment implements View.OnClickListener, DateTimeListener {

    @Bind(R.id.btn_end_time)
    TextView btn_endTime;
    @Bind(R.id.btn_start_time)
    TextView btn_startTime;
    @Bind(R.id.sp_event_note)
    Spinner mSpEventNote;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Built on the first tap of either time field and reused after that; both fields share this
     * one picker.
     */
    private DateTimePicker datePicker;
    /**
     * Callback for a submitted search; on submit the object returned by getActivity() is cast to this type,
     * so it must implement it or the cast throws.
     */
    public interface OnSearchListener{
        void onSearch(RecordSearch search);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.dialog_search, container,false);
        Bundle args = getArguments();
        // A missing key reads as 0 under Bundle.getInt's default.
        int type = args.getInt("search_type");
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Binding has to come before setupViews, which dereferences every bound field.
        ButterKnife.bind(this,mView);
        setupViews(type);
        return mView;
    }

    public void setupViews(int type){
        ArrayAdapter<CharSequence> eventAdapter = null;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //监听
        btn_startTime.setOnClickListener(this);
        btn_endTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        //设置当前时间
        btn_startTime.setText(sdf.format(new Date()));
        btn_endTime.setText(sdf.format(new Date()));
        //根据类型匹配相应事件列表
        switch (type) {

            // Only type 2 gets an adapter, built from the event_operate array resource; every
            // other type leaves eventAdapter null, so its spinner stays empty and the search
            // takes every event of the type.
            case 2:
                eventAdapter = ArrayAdapter.createFromResource(
                        getActivity(), R.array.event_operate,
                        R.layout.item_menu_list);
                break;
            default:
                break;
        }
        mSpEventNote.setAdapter(eventAdapter);
        if (eventAdapter != null) {
            eventAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        mSpEventNote.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Stores type under "search_type", the key onCreateView reads back.
     */
    public static SearchDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("search_type", type);
        SearchDialog fragment = new SearchDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView() and sets the four bound fields back to null through the binder's
        // unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Start and end fall through to the same branch and open the same picker.
            case R.id.btn_start_time:
            case R.id.btn_end_time:
                if(datePicker==null){
                    initDatePicker();
                }
                datePicker.show();
                break;
            // The search goes to the host before dismiss() is called.
            case R.id.btn_submit:
                ((OnSearchListener)getActivity()).onSearch(buildSearch());
                dismiss();
                break;
        }
    }

    /**
     * Only the spinner position is copied into eventNote, and the time labels are not read;
     * picking the third entry, for example, gives eventNote 2.
     */
    private RecordSearch buildSearch(){
        RecordSearch search=new RecordSearch();
        search.eventNote=mSpEventNote.getSelectedItemPosition();
        return search;
    }
    private void initDatePicker(){
        datePicker=new DateTimePicker.Builder(getFragmentManager()).setListener(this).setInitialDate(new Date()).build();
    }
    @Override
    public void onDateTimeSet(Date selectedDate) {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns without showing when isAdded() is true; otherwise the normal show runs.
        if (isAdded()) return;
        super.show(manager, tag);
    }

    @Override
    public void onDateTimeCancel() {

    }
}
