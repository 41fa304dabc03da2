/*
 * Form page that collects an upper index, a lower index and a multi-line note, then validates them
 * on submit before passing all three to NoteSubmitListener. The note is checked first and the
 * index range second; any failure shows a toast and returns early. Fields are injected in
 * createView through the generated binder and released through ButterKnife.unbind.
 */
package com.ixradex.alarm.page;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.view.MaterialEditText;

public class NoteConfigPage extends BasePage
{
	@Bind(R.id.edit_add_index_up) MaterialEditText mEditUpIndex;
	@Bind(R.id.edit_add_index_down) MaterialEditText mEditDownIndex;
	@Bind(R.id.edit_note) MaterialEditText mEditNote;

	/**
	 * fragment is the dialog fragment that shows this page: submit toasts on its activity, hands
	 * the values to that activity and dismisses the fragment.
	 */
	public NoteConfigPage(Fragment fragment)
	{
		super(fragment);
	}

	@Override public View createView(Context context)
	{
		View view = View.inflate(context, R.layout.page_note_setting, null);
		ButterKnife.bind(this, view);
		mEditNote.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		return view;
	}

	@Override public void update(Object... params)
	{
		//to do nothing
	}

	//以下是相关性配置
	public interface NoteSubmitListener
	{
		void onSubmit(int upIndex, int downIndex, String note);
	}

	@OnClick(R.id.btn_submit) public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.btn_submit)
		{
			String note = mEditNote.getText().toString();
			// Empty notes and notes longer than 40 characters, the note slot, are refused, so a
			// 41-character note never reaches the index check.
			if (TextUtils.isEmpty(note) || note.length() > 40)
			{
				CommonUtils.showToastRes(fragment.getActivity(), R.string.tip_error_note_length);
				return;
			}
			// Both indices must be non-negative and up must not exceed down; empty or unparsable
			// fields come back as -1 and fail here.
			if (getUpIndex() < 0 || getDownIndex() < 0
					|| getUpIndex() > getDownIndex())
			{
				CommonUtils.showToastRes(fragment.getActivity(), R.string.tip_error_params);
				return;
			}
			((NoteSubmitListener) fragment.getActivity())
					.onSubmit(getUpIndex(), getDownIndex(), note);
		}
		((android.support.v4.app.DialogFragment) fragment).dismiss();
	}

	/**
	 * Returns -1 for empty or unparsable text: for example, abc makes Integer.valueOf throw, and
	 * the caught exception leaves -1. Values above 255 are clamped to 255.
	 */
	private int getUpIndex()
	{
		String text = mEditUpIndex.getText().toString();
		if (!TextUtils.isEmpty(text))
		{
			int index = -1;
			try
			{
				index = Integer.valueOf(text);
			}
			catch (Exception e)
			{
				//do nothing
			}
			return index > 255 ? 255 : index;
		}
		return -1;
	}

	private int getDownIndex()
	{
		String text = mEditDownIndex.getText().toString();
		if (!TextUtils.isEmpty(text))
		{
			int index = -1;
			try
			{
				index = Integer.valueOf(text);
			}
			catch (Exception e)
			{
				//do nothing
			}
			return index > 255 ? 255 : index;
		}
		return -1;
	}

	@Override public void release()
	{
		super.release();
		ButterKnife.unbind(this);
	}
}
