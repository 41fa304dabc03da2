/*
 * Lets the user edit 80 host card slots, each shown with an index label, a type spinner and an
 * on/off switch, backed by a list of HostCardConfig passed in through the launching Intent.
 * initViews loads or creates that list before bindCardItems reads it, so that order in onCreate
 * must hold. Switch clicks and spinner selections write straight into the list entries. In slots 0
 * to 31, a spinner change also enables, disables, resets and hides the slots after it, so that a
 * wider card reserves the slots that follow. The edited list is published through HostController
 * when the activity is destroyed.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.HostController;
import com.ixradex.alarm.event.Setting.EventHostCardLoad;
import com.ixradex.alarm.model.config.HostCardConfig;
import com.ixradex.alarm.view.Switch;

import java.util.ArrayList;

/**
 * Acts as its own click listener only for the toolbar's navigation button; item switches and
 * spinners get their own anonymous listeners.
 */
public class HostCardConfigActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolBar;

    /**
     * One entry per slot, addressed by the same index as the item views. It must hold at least 80
     * entries by the time bindCardItems runs, since positions 0 to 79 are read without a bounds
     * check.
     */
    private ArrayList<HostCardConfig> cardList;
    /**
     * Obtained once in onCreate and used only in onDestroy to hand the edited list back.
     */
    private HostController bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_card_config_v2_6);
        ButterKnife.bind(this);
        bus = HostController.getInstance();
        initViews();
        bindCardItems();
    }

    /**
     * Finds each slot's container by the resource name item0 to item79, so the layout must define
     * all 80 ids. A missing id makes getIdentifier return 0 and findViewById return null, and the
     * chained lookup then throws. The listeners look views up again by name rather than capturing
     * them, which is how one slot's listener reaches its neighbours.
     */
    private void bindCardItems() {
        for (int i = 0; i < 80; i++) {
            final int index = i;
            final int itemId = getResources().getIdentifier("item" + i, "id", getPackageName());
            final TextView textIndex = (TextView) findViewById(itemId).findViewById(R.id.text_index);
            final Spinner spinnerType = (Spinner) findViewById(itemId).findViewById(R.id.sp_card_type);
            final Switch switchOnOff = (Switch) findViewById(itemId).findViewById(R.id.switch_on_off);
            textIndex.setText(getString(R.string.host_card_index, i));
            // The stored type is used directly as the spinner position, so bTyp_attr must be a
            // valid item index of the spinner's adapter; any bTyp_onoff other than 1 shows the
            // switch as off.
            spinnerType.setSelection(cardList.get(i).bTyp_attr);
            boolean onOff = cardList.get(i).bTyp_onoff == 1;
            switchOnOff.setChecked(onOff);
            switchOnOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the switch state after the click and stores 1 for on or 0 for off;
                    // index is the captured copy of the loop variable.
                    cardList.get(index).bTyp_onoff = ((Switch) findViewById(itemId).findViewById(R.id.switch_on_off)).isChecked()? 1: 0;
                }
            });

            spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Type 1 takes up the next slot and type 2 the next three; both must fit within slots 0-31.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The new position is stored before any neighbour handling. When a branch
                    // below resets this spinner to 0, Spinner reports that as a new selection,
                    // which runs this listener again and stores 0.
                    cardList.get(index).bTyp_attr = position;
                    // Only slots 0 to 30 get neighbour handling here and slot 31 is handled at the
                    // end; slots 32 to 79 just store the type.
                    if (index < 31 ) {
                        if (position == 1) {
                            // All three following spinners disabled is the pattern of a type 2
                            // block owned by this slot. Going down to type 1 frees the last two of
                            // those slots, and the statements that follow keep the first one
                            // reserved. Example: slot 5 going from 2 to 1 re-enables slots 7 and 8
                            // and keeps slot 6 blocked.
                            if (!((Spinner) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()
                                    && !((Spinner) findViewById(getResources().getIdentifier("item" + (index + 2), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()
                                    && !((Spinner) findViewById(getResources().getIdentifier("item" + (index + 3), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()) {
                                for (int j = 2; j < 3 + 1; j++) {
                                    ((Spinner) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.sp_card_type)).setEnabled(true);
                                    ((Switch) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.switch_on_off)).setVisibility(View.VISIBLE);
                                }
                            }
                            ((Spinner) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).setEnabled(false);
                            ((Spinner) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).setSelection(0);
                            ((Switch) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.switch_on_off)).setChecked(false);
                            cardList.get(index + 1).bTyp_onoff = 0;
                            ((Switch) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.switch_on_off)).setVisibility(View.INVISIBLE);
                            // Covers the case where slots index+1 and index+2 are blocked but
                            // index+3 is free: if slot index+1 is at type 0, slot index+2 is
                            // released so that only one slot stays reserved.
                            if (!((Spinner) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()
                                    && !((Spinner) findViewById(getResources().getIdentifier("item" + (index + 2), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()
                                    && ((Spinner) findViewById(getResources().getIdentifier("item" + (index + 3), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()) {

                                if (((Spinner) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).getSelectedItemPosition() == 0) {
                                    ((Spinner) findViewById(getResources().getIdentifier("item" + (index + 2), "id", getPackageName())).findViewById(R.id.sp_card_type)).setEnabled(true);
                                    ((Switch) findViewById(getResources().getIdentifier("item" + (index + 2), "id", getPackageName())).findViewById(R.id.switch_on_off)).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (position == 2) {
                            // Slots up to 28 have room for three following slots within 0-31; for
                            // example, slot 28 reserves 29, 30 and 31. Each reserved slot is reset
                            // to type 0 and disabled, and its switch is turned off, in cardList
                            // too, and hidden.
                            if (index < 29) {
                                for (int j = 1; j < 3 + 1; j++) {
                                    ((Spinner) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.sp_card_type)).setSelection(0);
                                    ((Spinner) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.sp_card_type)).setEnabled(false);
                                    ((Switch) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.switch_on_off)).setChecked(false);
                                    cardList.get(index + j).bTyp_onoff = 0;
                                    ((Switch) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.switch_on_off)).setVisibility(View.INVISIBLE);
                                }
                            }
                            // Slots 29 and 30 have fewer than three slots left before 31, so the
                            // choice is undone by setting this slot back to type 0, which runs
                            // this listener again with position 0, and the user is told why.
                            if (index == 30 || index == 29) {
                                ((Spinner) findViewById(getResources().getIdentifier("item" + (index), "id", getPackageName())).findViewById(R.id.sp_card_type)).setSelection(0);
                                showToast(getString(R.string.host_card_limit));
                            }
                        }
                        // Type 0 releases whatever this slot reserved. The kind of reservation is
                        // inferred from the enabled state of the following spinners, not from
                        // cardList. For slots 29 and 30, only the next slot is re-enabled, and
                        // only when this slot is enabled, since a disabled one lies in the block
                        // of slot 27 or 28.
                        if (position == 0) {
                            if (index < 29) {
                                // Only an enabled slot can own a reservation. Slot index+1
                                // disabled with index+2 enabled is the pattern of a type 1, so
                                // slot index+1 is released.
                                if (((Spinner) findViewById(getResources().getIdentifier("item" + (index), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()) {
                                    if (!((Spinner) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()
                                            && ((Spinner) findViewById(getResources().getIdentifier("item" + (index + 2), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()) {
                                        ((Spinner) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).setEnabled(true);
                                        ((Switch) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.switch_on_off)).setVisibility(View.VISIBLE);
                                    }
                                }
                                // Three disabled followers is the pattern of a type 2 block, so
                                // all three are released.
                                if (!((Spinner) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()
                                        && !((Spinner) findViewById(getResources().getIdentifier("item" + (index + 2), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()
                                        && !((Spinner) findViewById(getResources().getIdentifier("item" + (index + 3), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()) {
                                    for (int j = 1; j < 3 + 1; j++) {
                                        ((Spinner) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.sp_card_type)).setEnabled(true);
                                        ((Switch) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.switch_on_off)).setVisibility(View.VISIBLE);
                                    }
                                }
                                // A disabled slot whose previous slot is type 2 lies inside that
                                // slot's block, which covers index, index+1 and index+2. The two
                                // later slots are therefore kept disabled, with switches off and
                                // hidden, instead of being released.
                                if (!((Spinner) findViewById(getResources().getIdentifier("item" + (index), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()
                                        && ((Spinner) findViewById(getResources().getIdentifier("item" + (index - 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).getSelectedItemPosition() == 2) {
                                    for (int j = 1; j < 2 + 1; j++) {
                                        ((Spinner) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.sp_card_type)).setEnabled(false);
                                        ((Switch) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.switch_on_off)).setChecked(false);
                                        ((Switch) findViewById(getResources().getIdentifier("item" + (index + j), "id", getPackageName())).findViewById(R.id.switch_on_off)).setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else if ((index == 30 || index == 29)
                                    && ((Spinner) findViewById(getResources().getIdentifier("item" + (index), "id", getPackageName())).findViewById(R.id.sp_card_type)).isEnabled()) {
                                ((Spinner) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.sp_card_type)).setEnabled(true);
                                ((Switch) findViewById(getResources().getIdentifier("item" + (index + 1), "id", getPackageName())).findViewById(R.id.switch_on_off)).setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (index == 31) {
                        // Slot 31 is the last slot in the range, so any type other than 0 is reset
                        // with a message. The reset re-enters this listener with position 0, which
                        // passes this check.
                        if (((Spinner) findViewById(getResources().getIdentifier("item" + (index), "id", getPackageName())).findViewById(R.id.sp_card_type)).getSelectedItemPosition() != 0) {
                            ((Spinner) findViewById(getResources().getIdentifier("item" + (index), "id", getPackageName())).findViewById(R.id.sp_card_type)).setSelection(0);
                            showToast(getString(R.string.host_card_limit));
                        }
                    }
                }

                // Nothing is stored when the selection is cleared.
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    public void initViews() {
        // The extra is written by createIntent under the same key; if it is missing, the result is
        // null, which ensureCardList replaces.
        cardList = (ArrayList<HostCardConfig>) getIntent().getSerializableExtra("card_list");
        ensureCardList();
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(this);
        setTitle(R.string.host_card_edit);
    }

    /**
     * Builds 80 default entries numbered 0 to 79 when no list or an empty one was passed. A
     * non-empty list is kept as is, so it must already have at least 80 entries for bindCardItems.
     */
    private void ensureCardList() {
        if (cardList == null || cardList.size() == 0) {
            cardList = new ArrayList<>();
            for (int i = 0; i < 80; i++) {
                HostCardConfig hostCardConfig = new HostCardConfig();
                hostCardConfig.bTyp_index = i;
                cardList.add(hostCardConfig);
            }
        }
    }

    public static Intent createIntent(Context context, ArrayList<HostCardConfig> cardList) {
        Intent intent = new Intent(context, HostCardConfigActivity.class);
        intent.putExtra("card_list", cardList);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting here delivers the list whether the user leaves by back or by the toolbar up
        // button, so there is no separate save step; every edit made by the listeners is included.
        bus.postEvent(EventHostCardLoad.class, cardList);
    }

    @Override
    public void onClick(View view) {
        // Toolbar navigation behaves exactly like back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishing directly replaces the default back handling; the list is still published in
        // onDestroy.
        finish();
    }
}
