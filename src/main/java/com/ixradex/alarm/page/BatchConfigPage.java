/*
 * Form page that reads an upper and a lower index from two text fields, caps each at 255, and on
 * submit either shows an error toast or hands the pair to BatchSubmitListener. Views are injected
 * by the generated ViewBinder in createView and cleared again in release.
 */
package com.ixradex.alarm.page;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.view.MaterialEditText;

public class BatchConfigPage extends BasePage implements View.OnClickListener
{

	@Bind(R.id.edit_add_index_up) MaterialEditText mEditUpIndex;
	@Bind(R.id.edit_add_index_down) MaterialEditText mEditDownIndex;

	private Context context;

	/**
	 * fragment is the dialog fragment that shows this page: submit toasts on its activity, hands
	 * the indices to that activity and dismisses the fragment.
	 */
	public BatchConfigPage(Fragment fragment)
	{
		super(fragment);
	}

	@Override public void update(Object... params)
	{

	}

	@Override public View createView(Context context)
	{
		View view = View.inflate(context, R.layout.page_batch_setting, null);
		this.context = context;
		ButterKnife.bind(this, view);
		setupViews();
		return view;
	}

	@Override public void release()
	{
		super.release();
		ButterKnife.unbind(this);
	}

	private void setupViews()
	{

	}

	@Override @OnClick(R.id.btn_submit) public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.btn_submit)
		{
			// Rejects negative indices and reversed ranges, such as up 10 with down 5. Each getter
			// rereads its field on every call.
			if (getUpIndex() < 0 || getDownIndex() < 0
					|| getUpIndex() > getDownIndex())
			{
				CommonUtils.showToastRes(fragment.getActivity(), R.string.tip_error_params);
				return;
			}
			((BatchSubmitListener) (fragment.getActivity()))
					.onSubmit(getUpIndex(), getDownIndex());
		}
		((android.support.v4.app.DialogFragment) fragment).dismiss();
	}

	public interface BatchSubmitListener
	{
		void onSubmit(int upIndex, int downIndex);
	}

	/**
	 * Takes whatever CommonUtils.getIntText yields and clamps it above at 255, so 300 becomes 255.
	 * Negatives pass through to the submit check, which rejects them.
	 */
	private int getUpIndex()
	{
		int index = CommonUtils.getIntText(mEditUpIndex);
		if (index > 255)
		{
			index = 255;
		}
		return index;
	}

	private int getDownIndex()
	{
		int index = CommonUtils.getIntText(mEditDownIndex);
		if (index > 255)
		{
			index = 255;
		}
		return index;
	}
}
