/*
 * Runs the main screen: a navigation drawer whose entries either open other activities or choose
 * one of the pages held by a FixedViewPager backed by a list of fragments. onCreate registers a
 * connection event listener, takes the shared HostController and builds the views, then fills the
 * pager in manage mode. Choosing a page entry only records pageIndex and checks the item;
 * DrawerToggle passes pageIndex to the pager once the drawer has finished closing, so both sides
 * must agree on the same index. An intent flagged as a system push goes straight to index 2.
 */
package com.ixradex.alarm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.HostController;
import com.ixradex.alarm.event.EventReconnectResult;
import com.ixradex.alarm.event.EventTCPDisconnect;
import com.ixradex.alarm.fragment.FragmentFactory;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.view.FixedViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity
    implements NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

  private FixedViewPager viewPager;
  private DrawerLayout drawer;
  private NavigationView navigationView;
  private Toolbar toolbar;
  private PageAdapter pageAdapter;
  private HostController hostController;

  private ConnectionEventListener eventReceiver;

  /**
   * Page index 0 to 5 chosen from the drawer or a push intent; written by setManageMode,
   * onNavigationItemSelected and onNewIntent and read by DrawerToggle.onDrawerClosed.
   */
  private int pageIndex;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so it stays registered for the whole life of
    // the activity.
    eventReceiver = new ConnectionEventListener(this);
    eventReceiver.register();

    hostController = HostController.getInstance();
    setContentView(R.layout.activity_main);

    // initViews must run before setManageMode, which needs pageAdapter, navigationView and
    // viewPager to exist; true builds all six pages.
    initViews();
    setManageMode(true);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    eventReceiver.unregister();
  }

  /**
   * Rebuilds the page list and the drawer menu together so that menu positions and pager positions
   * match: true gives six pages (0 to 5) with the manage menu, false gives three with the user
   * menu. The offscreen limit equals the page count in each mode, so every page is kept alive.
   */
  private void setManageMode(boolean manageMode) {
    pageAdapter.updateFragments(manageMode);
    if (manageMode) {
      navigationView.inflateMenu(R.menu.menu_manage_list);
      viewPager.setOffscreenPageLimit(6);
    } else {
        navigationView.inflateMenu(R.menu.menu_user_list);
        viewPager.setOffscreenPageLimit(3);
    }
    // Position 1 exists in both modes; the checked menu item, the pager and pageIndex all start at
    // that same position.
    pageIndex = 1;
    navigationView.getMenu().getItem(1).setChecked(true);
    viewPager.setCurrentItem(1);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  public void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    navigationView = (NavigationView) findViewById(R.id.drawer_view);
    navigationView.setNavigationItemSelectedListener(this);
    viewPager = (FixedViewPager) findViewById(R.id.view_pager);
    // The adapter starts with no fragments; setManageMode fills it.
    pageAdapter = new PageAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pageAdapter);
    viewPager.addOnPageChangeListener(this);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    drawer = (DrawerLayout) findViewById(R.id.drawer);
    // The toggle ties the toolbar's home button to the drawer, and syncState matches its icon to
    // whether the drawer is open or closed right now.
    DrawerToggle drawerToggle =
        new DrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
    drawerToggle.syncState();
    drawer.setDrawerListener(drawerToggle);
    setTitle(R.string.menu_all_info);
  }

  /**
   * Only intents built by createSystemPushIntent set is_system_push. They select index 2, set the
   * title, check that menu item and pass the index to viewPager.setCurrentItem at once instead of waiting for
   * the drawer to close. The system_push_info list is not read here.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent.getBooleanExtra("is_system_push", false)) {
      pageIndex = 2;
      MenuItem item = navigationView.getMenu().getItem(pageIndex);
      setTitle(item.getTitle());
      item.setChecked(true);
      viewPager.setCurrentItem(pageIndex, false);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  /**
   * Packs the push list under system_push_info and sets is_system_push to true, which onNewIntent
   * checks.
   */
  public static Intent createSystemPushIntent(Context context,
      ArrayList<SystemPushInfo> infos) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra("system_push_info", infos);
    intent.putExtra("is_system_push", true);
    return intent;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {

  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  /**
   * Debug, setting, logic and data config entries open their own activity with a slide transition
   * and leave the title, checked item and page unchanged. Any other entry sets the title, checks
   * the item and maps its id to a page index. An id not listed in the switch keeps the previous
   * pageIndex.
   */
  @Override public boolean onNavigationItemSelected(MenuItem item) {
    if (R.id.menu_debug == item.getItemId()) {
      startActivity(DebugActivity.createIntent(this));
      overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
      return true;
    } else if (R.id.menu_setting == item.getItemId()) {
      startActivity(SettingActivity.createIntent(this));
      overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
      return true;
    } else if (R.id.menu_logic == item.getItemId()) {
      startActivity(LogicConfigActivity.createIntent(this));
      overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
      return true;
    } else if (R.id.menu_data_config == item.getItemId()) {
      startActivity(DataOperateActivity.createIntent(this));
      overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
      return true;
    }

    setTitle(item.getTitle());
    drawer.closeDrawers();
    item.setChecked(true);
    // the page itself is switched once the drawer has closed
    switch (item.getItemId()) {
      case R.id.menu_detail:
        pageIndex = 0;
        break;
      case R.id.menu_search:
        pageIndex = 1;
        break;
      case R.id.menu_info:
        pageIndex = 2;
        break;
      case R.id.menu_host_setting:
        pageIndex = 3;
        break;
      case R.id.menu_file_manage:
        pageIndex = 4;
        break;
      case R.id.menu_config:
        pageIndex = 5;
        break;
    }

    return true;
  }

  /**
   * Applies pageIndex in onDrawerClosed, so a page chosen in the drawer takes effect only after
   * the drawer is fully closed.
   */
  private class DrawerToggle extends ActionBarDrawerToggle {

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
        int openDrawerContentDescRes, int closeDrawerContentDescRes) {
      super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    @Override public void onDrawerClosed(View drawerView) {
      super.onDrawerClosed(drawerView);
      viewPager.setCurrentItem(pageIndex, false);
    }

  }

  /**
   * Serves fragments from a list: getItem(position) returns the entry at that index and getCount() returns the
   * list size, so a position must be below the page count of the current mode.
   */
  private class PageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public PageAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Always creates pages 0 to 2 through FragmentFactory and adds pages 3 to 5 only for the admin
     * view, then calls notifyDataSetChanged(). Each call clears the list and creates new fragment instances.
     */
    public void updateFragments(boolean isAdminView) {
      fragments.clear();
      fragments.add(FragmentFactory.createFragment(0));
      fragments.add(FragmentFactory.createFragment(1));
      fragments.add(FragmentFactory.createFragment(2));
      if (isAdminView) {
        fragments.add(FragmentFactory.createFragment(3));
        fragments.add(FragmentFactory.createFragment(4));
        fragments.add(FragmentFactory.createFragment(5));
      }
      notifyDataSetChanged();
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override public int getCount() {
      return fragments.size();
    }
  }

  /**
   * Declares no members of its own; its handling of reconnect results and TCP disconnects comes
   * from ReconnectHandler and the two event interfaces.
   */
  private class ConnectionEventListener extends ReconnectHandler
      implements EventReconnectResult, EventTCPDisconnect {

    public ConnectionEventListener(Context mContext) {
      super(mContext);
    }

  }
}
