/*
 * Grid page for browsing a configuration tree in five modes (system, host, loop, disk and zone),
 * held in mode as 0 to 4. Each mode has its own ModelAdapter. Navigation changes mode and the
 * current indices, then asks HostController.loadConfigList for that mode's list, and setItems puts
 * a model list into the matching adapter and shows it. Item taps drill down or open detail
 * screens, long presses confirm a controller action and reload, and the arrow buttons step the
 * current index with wrap-around. ControlEventHandler turns controller notices into dialogs,
 * toasts or a disk configuration screen.
 */
package com.ixradex.alarm.page;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.AddressConfigActivity;
import com.ixradex.alarm.activity.DiskConfigActivity;
import com.ixradex.alarm.activity.ZoneActivity;
import com.ixradex.alarm.adapter.BaseHolderAdapter;
import com.ixradex.alarm.adapter.ModelAdapter;
import com.ixradex.alarm.controller.HostController;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.Setting.EventDBNotice;
import com.ixradex.alarm.event.Setting.EventDiskIsEnable;
import com.ixradex.alarm.fragment.SettingConfigFragment;
import com.ixradex.alarm.fragment.dialog.MessageDialog;
import com.ixradex.alarm.model.CommonModel;
import com.ixradex.alarm.state.DeviceInfo;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.view.GridSpacingDecoration;
import com.ixradex.alarm.view.IndexPicker;

import java.util.List;

public class MainControlPage extends BasePage implements View.OnClickListener,
		BaseHolderAdapter.ItemClickListener, BaseHolderAdapter.ItemLongClickListener
{
	private RecyclerView recyclerView;
	private GridLayoutManager layoutManager;
	private ModelAdapter hostAdapter;
	private ModelAdapter systemAdapter;
	private ModelAdapter loopAdapter;
	private ModelAdapter diskAdapter;
	private ModelAdapter zoneAdapter;

	private TextView titleView;
	private ImageButton previousButton;
	private ImageButton nextButton;
	private IndexPicker indexPicker;

	private TextView systemModeButton;
	private TextView hostModeButton;
	private TextView loopModeButton;
	private TextView diskModeButton;
	private TextView zoneModeButton;

	/**
	 * Current mode: 0 system, 1 host, 2 loop, 3 disk, 4 zone. Callers must set it before
	 * selectMode, because selectMode reloads with it.
	 */
	private int mode;
	/**
	 * Host indices wrap over 0 to 127 and loop indices over 0 to 31 in the arrow handlers; these
	 * fields start at 0 except systemIndex.
	 */
	private int systemIndex;
	private int hostIndex;
	private int loopIndex;
	private int diskIndex;
	private int zoneIndex;
	private ControlEventHandler eventHandler;

	private HostController controller;
	/**
	 * Reused across buildTitle calls and emptied at the start of each.
	 */
	private StringBuilder titleBuilder = new StringBuilder();
	/**
	 * The mode button currently drawn as selected, kept so the next selection can clear it.
	 */
	private View selectedModeView = null;
	private Context context;

	public MainControlPage(Fragment fragment)
	{
		super(fragment);
		eventHandler = new ControlEventHandler(fragment.getActivity());
		controller = HostController.getInstance();
	}

	@Override
	public View createView(Context context)
	{
		// Registers for controller events; a view built again keeps the one registration, and
		// release ends it.
		eventHandler.unregister();
		eventHandler.register();
		this.context = context;
		View view = View.inflate(context, R.layout.page_main_control, null);
		recyclerView = (RecyclerView) view.findViewById(R.id.gv_main);

		titleView = (TextView) view.findViewById(R.id.text_add_title);
		systemModeButton = (TextView) view.findViewById(R.id.btn_mode_system);
		hostModeButton = (TextView) view.findViewById(R.id.btn_mode_host);
		loopModeButton = (TextView) view.findViewById(R.id.btn_mode_loop);
		diskModeButton = (TextView) view.findViewById(R.id.btn_mode_disk);
		zoneModeButton = (TextView) view.findViewById(R.id.btn_mode_zone);

		nextButton = (ImageButton) view.findViewById(R.id.btn_next);
		previousButton = (ImageButton) view.findViewById(R.id.btn_previous);

		systemModeButton.setOnClickListener(this);
		hostModeButton.setOnClickListener(this);
		loopModeButton.setOnClickListener(this);
		diskModeButton.setOnClickListener(this);
		zoneModeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);

		// Arrows start hidden because the page opens in system mode, where selectMode also hides
		// them.
		nextButton.setVisibility(View.INVISIBLE);
		previousButton.setVisibility(View.INVISIBLE);

		//默认选中系统页面
		systemModeButton.setSelected(true);
		selectedModeView = systemModeButton;

		//初始化适配器
		systemAdapter = new ModelAdapter();
		// Every adapter reports taps and long presses to this page, which then dispatches on mode.
		systemAdapter.setOnItemClickListener(this);
		systemAdapter.setOnItemLongClickListener(this);

		hostAdapter = new ModelAdapter();
		hostAdapter.setOnItemClickListener(this);
		hostAdapter.setOnItemLongClickListener(this);

		loopAdapter = new ModelAdapter();
		loopAdapter.setOnItemClickListener(this);
		loopAdapter.setOnItemLongClickListener(this);

		zoneAdapter = new ModelAdapter();
		zoneAdapter.setOnItemClickListener(this);
		zoneAdapter.setOnItemLongClickListener(this);

		diskAdapter = new ModelAdapter();
		diskAdapter.setOnItemClickListener(this);
		diskAdapter.setOnItemLongClickListener(this);

		//初始化RecyclerView
		// Eight-column grid, new for each view, since a layout manager serves only one RecyclerView.
		layoutManager = new GridLayoutManager(context, 8);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new GridSpacingDecoration(context, null));
		// The system adapter is shown first; setItems later swaps in the adapter for whichever
		// mode a list is given for.
		recyclerView.setAdapter(systemAdapter);

		titleView.setOnClickListener(this);

		//初始化Index
		systemIndex = DeviceInfo.getProjectId();

		// systemIndex has just been seeded from DeviceInfo.getProjectId. The title shows the
		// system part only when it is positive, as buildTitle requires.
		updateTitle();

		return view;
	}

	@Override
	public void release()
	{
		super.release();
		eventHandler.unregister();
	}

	@Override
	public void update(Object... params)
	{
		// Reloads the current mode's list with the current indices; params are ignored.
		controller.loadConfigList(context, mode, systemIndex, hostIndex,
				loopIndex);
	}

	@Override
	public void onClick(View view)
	{
		// Mode buttons set mode first and then call selectMode, which reloads and retitles using
		// the new mode.
		int id = view.getId();
		if (id == R.id.btn_mode_system)
		{
			mode = 0;
			selectMode(systemModeButton);
		}
		else if (id == R.id.btn_mode_host)
		{
			mode = 1;
			selectMode(hostModeButton);
		}
		else if (id == R.id.btn_mode_loop)
		{
			mode = 2;
			selectMode(loopModeButton);
		}
		else if (id == R.id.btn_mode_disk)
		{
			mode = 3;
			selectMode(diskModeButton);

		}
		else if (id == R.id.btn_mode_zone)
		{
			mode = 4;
			selectMode(zoneModeButton);
		}
		else if (id == R.id.btn_submit)
		{
			// The picker was given this page as its listener in createPicker. loopIndex is taken
			// from the picker first, so the one load inside selectMode uses the picked loop.
			loopIndex = indexPicker.getLoopIndex();
			selectMode(indexPicker.getModeView());
			indexPicker.dismiss();
		}
		else if (id == R.id.btn_previous)
		{
			movePrevious();
		}
		else if (id == R.id.btn_next)
		{
			moveNext();
		}
		else if (id == R.id.text_add_title)
		{
			//回到系统页时，不弹出设置框。
			if (mode == 0)
			{
				return;
			}
			// The picker is created lazily, here or in updatePicker, and reused afterwards.
			if (indexPicker == null)
			{
				createPicker();
			}
			indexPicker.setMode(mode);
			indexPicker.show();
		}
	}

	/**
	 * Sets the loop index from outside, then refreshes the title and reloads the list for the
	 * current mode.
	 */
	public void setLoopIndex(int loop)
	{
		loopIndex = loop;
		updateTitle();
		controller.loadConfigList(context, mode, systemIndex, hostIndex, loopIndex);
	}

	/**
	 * Steps the index the current mode browses forward with wrap-around. Modes 1, 3 and 4 cycle
	 * the host index from 127 back to 0, and mode 2 cycles the loop index from 31 back to 0. Mode
	 * 0 changes nothing but still retitles and reloads.
	 */
	private void moveNext()
	{
		switch (mode)
		{
			// Host mode also pushes the new host index to the fragment, which must be a
			// SettingConfigFragment or the cast fails.
			case 1:
			{
				hostIndex++;
				if (hostIndex > 127)
				{
					hostIndex = 0;
				}
				((SettingConfigFragment) fragment).setLoopId(hostIndex);
				break;
			}
			case 2:
			{
				loopIndex++;
				if (loopIndex > 31)
				{
					loopIndex = 0;
				}
				break;
			}
			case 3:
			{
				hostIndex++;
				if (hostIndex > 127)
				{
					hostIndex = 0;
				}
				break;
			}
			case 4:
			{
				hostIndex++;
				if (hostIndex > 127)
				{
					hostIndex = 0;
				}

				break;
			}
			case 0:
			{
				//系统页面不允许切换
				break;
			}
		}
		updateTitle();
		controller.loadConfigList(context, mode, systemIndex, hostIndex,
				loopIndex);
	}

	/**
	 * Mirror of moveNext: a host index of 0 wraps to 127 and a loop index of 0 wraps to 31, so
	 * stepping back from loop 0 gives 31.
	 */
	private void movePrevious()
	{
		switch (mode)
		{
			case 4:
			{
				hostIndex--;
				if (hostIndex < 0)
				{
					hostIndex = 127;
				}

				break;
			}
			case 0:
			{
				break;
			}
			case 1:
			{
				hostIndex--;
				if (hostIndex < 0)
				{
					hostIndex = 127;
				}
				((SettingConfigFragment) fragment).setLoopId(hostIndex);
				break;
			}
			case 2:
			{
				loopIndex--;
				if (loopIndex < 0)
				{
					loopIndex = 31;
				}
				break;
			}
			case 3:
			{
				hostIndex--;
				if (hostIndex < 0)
				{
					hostIndex = 127;
				}
				break;
			}
		}
		updateTitle();
		controller.loadConfigList(context, mode, systemIndex, hostIndex,
				loopIndex);
	}

	private void setSelectedMode(View view)
	{
		// Null only before the first selection; createView sets it to the system button.
		if (selectedModeView != null)
		{
			selectedModeView.setSelected(false);
		}
		view.setSelected(true);
		selectedModeView = view;
	}

	/**
	 * The caller has already set mode, which the picker and the controller load both read. The
	 * arrow visibility and the title then follow that mode.
	 */
	private void selectMode(View view)
	{
		setSelectedMode(view);
		updatePicker();
		notifyController();
		nextButton.setVisibility(mode == 0 ? View.INVISIBLE
				: View.VISIBLE);
		previousButton.setVisibility(mode == 0 ? View.INVISIBLE
				: View.VISIBLE);

		updateTitle();
	}

	private void createPicker()
	{
		indexPicker = new IndexPicker(fragment.getActivity());
		indexPicker.setListener(this);
	}

	private void updatePicker()
	{
		if (indexPicker == null)
		{
			createPicker();
		}
		indexPicker.setMode(mode);
	}

	private void notifyController()
	{
		controller.loadConfigList(context, mode, systemIndex, hostIndex,
				loopIndex);
	}

	/**
	 * Chooses which parts appear: system mode shows only the system part, loop mode shows host and
	 * loop, and the other modes show only host. For example, mode 2 with host 3 and loop 5 formats
	 * title_host with 3 followed by title_loop with 5.
	 */
	private void updateTitle()
	{
		String title = buildTitle(systemIndex, -1, -1);
		switch (mode)
		{
			case 0:
			{
				title = buildTitle(systemIndex, -1, -1);
				break;
			}
			case 1:
			{
				title = buildTitle(-1, hostIndex, -1);
				break;
			}
			case 2:
			{
				title = buildTitle(-1, hostIndex, loopIndex);
				break;
			}
			case 3:
			{
				title = buildTitle(-1, hostIndex, -1);

				break;
			}
			case 4:
			{
				title = buildTitle(-1, hostIndex, -1);
				break;
			}
		}
		titleView.setText(title);
	}

	/**
	 * Passing -1 leaves a part out. The system part needs system above 0 while host and loop accept 0,
	 * so a systemIndex of 0 in mode 0 yields an empty title.
	 */
	private String buildTitle(int system, int host, int loop)
	{
		if (titleBuilder.length() > 0)
		{
			titleBuilder.delete(0, titleBuilder.length());
		}
		if (system > 0)
		{
			titleBuilder.append(fragment.getActivity().getString(R.string.title_system, system));
		}
		if (host >= 0)
		{
			titleBuilder.append(fragment.getActivity().getString(R.string.title_host, host));
		}
		if (loop >= 0)
		{
			titleBuilder.append(fragment.getActivity().getString(R.string.title_loop, loop));
		}
		return titleBuilder.toString();
	}

	/**
	 * In mode 0 a tap selects that host and enters host mode, and in mode 1 it selects that loop
	 * and enters loop mode. Loop items build an address configuration intent, zone items a zone
	 * intent, and disk items ask the controller to enable the card.
	 */
	@Override
	public void onItemClick(View view, int position)
	{
		switch (mode)
		{
			case 1:
			{
				// loopIndex is set before selectMode so that the load and the title use the tapped
				// loop.
				loopIndex = position;

				mode = 2;
				selectMode(loopModeButton);
				break;
			}
			case 2:
			{
				Intent addressConfig = AddressConfigActivity
						.createIntent(fragment.getActivity(), position, hostIndex,
								loopIndex);
				// The intent carries the tapped position with the current host and loop, and it is
				// handed to startActivityForResult together with 10.
				fragment.startActivityForResult(addressConfig,
						10);
				break;
			}
			case 4:
			{
				// The grid lists only the zones in use, so the tapped cell's id is the zone number.
				zoneIndex = zoneAdapter.getItems().get(position).ownId;
				fragment.startActivity(ZoneActivity.createIntent(fragment.getActivity(), hostIndex, zoneIndex));
				break;
			}
			case 0:
			{
				//整体切换到主机配置页面
				setHostIndex(position);

				mode = 1;
				selectMode(hostModeButton);
				break;
			}
			case 3:
			{
				diskIndex = position;
				// getView is only set when the view was created through initView.
				controller.enableDiskCard(getView()
						.getContext(), hostIndex, diskIndex);

				break;
			}
		}
	}

	/**
	 * 设置主机ID。包括UI设置
	 * @param position
	 */
	private void setHostIndex(int position)
	{
		// Also passes the host index to the fragment, which the cast requires to be a
		// SettingConfigFragment.
		hostIndex = position;
		((SettingConfigFragment) fragment).setLoopId(hostIndex);
	}

	/**
	 * In modes 0 to 3, a long press asks for confirmation. On confirm it runs that level's
	 * controller action and dismisses the dialog; the list reloads when the action reports its
	 * result. Zone mode has no long-press action.
	 */
	@Override
	public void onItemLongClick(View view, final int position)
	{
		// Final so the confirm listeners can reach the dialog they belong to.
		final MessageDialog dialog;
		switch (mode)
		{
			case 0:
			{

				dialog = new MessageDialog();
				dialog.setConfirmText(view.getContext().getString(R.string.dialog_confirm));
				dialog.setCancelText(view.getContext().getString(R.string.dialog_cancel));
				dialog.setTitle(view.getContext()
						.getString(R.string.host_dialog_title, position));
				dialog.setCancelable(true);
				dialog.setMode(2);
				dialog.setConfirmListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Here position is the long-pressed host number, captured by the listener
						// because it is final.
						controller.deleteHost(v.getContext(), position);
						dialog.dismiss();
					}

				});
				dialog.show(fragment.getFragmentManager(), "");
				break;
			}
			case 1:
			{
				dialog = new MessageDialog();
				dialog.setConfirmText(view.getContext().getString(R.string.dialog_confirm));
				dialog.setCancelText(view.getContext().getString(R.string.dialog_cancel));
				dialog.setTitle(view.getContext()
						.getString(R.string.loop_dialog_title, hostIndex, position));
				dialog.setCancelable(true);
				dialog.setMode(2);
				dialog.setConfirmListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						controller
								.deleteLoop(v.getContext(), hostIndex, position);
						dialog.dismiss();
					}
				});
				dialog.show(fragment.getFragmentManager(), "");
				break;
			}
			case 2:
			{
				dialog = new MessageDialog();
				dialog.setConfirmText(view.getContext().getString(R.string.dialog_confirm));
				dialog.setCancelText(view.getContext().getString(R.string.dialog_cancel));
				dialog.setTitle(view.getContext()
						.getString(R.string.address_dialog_title, hostIndex, loopIndex,
								position));
				dialog.setCancelable(true);
				dialog.setMode(2);
				dialog.setConfirmListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						controller.deleteAddress(v.getContext(), hostIndex, loopIndex,
								position);
						dialog.dismiss();
					}
				});
				dialog.show(fragment.getFragmentManager(), "");
				break;
			}
			case 3:
			{
				dialog = new MessageDialog();
				dialog.setConfirmText(view.getContext().getString(R.string.dialog_confirm));
				dialog.setCancelText(view.getContext().getString(R.string.dialog_cancel));
				dialog.setTitle(view.getContext()
						.getString(R.string.disk_dialog_title, hostIndex, diskAdapter.getItems().get(position).ownId));
				dialog.setCancelable(true);
				dialog.setMode(2);
				dialog.setConfirmListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						controller.deleteCard(v.getContext(), hostIndex, diskAdapter.getItems().get(position).ownId);
						dialog.dismiss();
					}
				});
				dialog.show(fragment.getFragmentManager(), "");
				break;
			}
		}

	}

	/**
	 * The mode argument, not the field, decides which adapter is cleared, refilled and made the
	 * grid's adapter; an unknown mode changes nothing.
	 */
	public void setItems(int mode, List<CommonModel> models)
	{
		switch (mode)
		{
			case 1:
			{
				hostAdapter.clear();
				hostAdapter.addItems(models);
				recyclerView.setAdapter(hostAdapter);
				break;
			}
			case 0:
			{
				systemAdapter.clear();

				systemAdapter.addItems(models);
				recyclerView.setAdapter(systemAdapter);
				break;
			}
			case 2:
			{

				loopAdapter.clear();

				loopAdapter.addItems(models);
				recyclerView.setAdapter(loopAdapter);
				break;
			}
			case 3:
			{
				diskAdapter.clear();

				diskAdapter.addItems(models);
				recyclerView.setAdapter(diskAdapter);
				break;
			}
			case 4:
			{
				zoneAdapter.clear();

				zoneAdapter.addItems(models);
				recyclerView.setAdapter(zoneAdapter);
				break;
			}

		}

	}

	/**
	 * Registered in createView and unregistered in release; both callbacks call getView, so they
	 * need a view created through initView.
	 */
	private class ControlEventHandler extends EventHandler implements EventDBNotice,
			EventDiskIsEnable
	{

		public ControlEventHandler(Context context)
		{
			super(context);
		}

		@Override
		public void notice(int result)
		{
			// Reloads only now, once the delete has finished, with the current mode and indices.
			controller.loadConfigList(context, mode, systemIndex, hostIndex, loopIndex);
			// A result of 0 shows the success dialog, 1 shows the fault dialog, and any other
			// result is ignored.
			switch (result)
			{
				case 0:
				{
					CommonUtils.showMessageDialog(fragment.getFragmentManager(), getView().getContext()
							.getString(R.string.dialog_success_title));
					break;
				}
				case 1:
				{
					CommonUtils.showMessageDialog(fragment.getFragmentManager(), getView().getContext()
							.getString(R.string.dialog_fault_title));
					break;
				}
			}
		}

		@Override
		public void DiskIsEnable(int cardIndex, boolean isEnable, int disk)
		{
			if (isEnable)
			{
				// The disk index passed on is cardIndex minus 32, so a cardIndex of 40 gives 8.
				fragment.startActivity(DiskConfigActivity.createIntent(fragment.getActivity(), hostIndex,
						cardIndex - 32, disk));
			}
			else
			{
				// When the disk is disabled, the raw cardIndex is prefixed to the not-enabled text.
				Toast.makeText(getView().getContext(),
						cardIndex + getView().getContext().getString(R.string.disk_is_not_enable),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
