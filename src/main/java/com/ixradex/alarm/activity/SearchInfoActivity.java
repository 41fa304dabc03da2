/*
 * Shows a paged list of pushed messages for one event type, set by the event_type extra, and lets
 * the user search that list. The search_rule extra (97 or 98) decides whether the sync menu item
 * is shown, whether local pushes are fetched at start, and which flag is added to eventNoteValue.
 * A search from SearchDialog completes a RecordSearch, keeps it in searchRecord and sends it
 * through PacketSender. Scrolling near the end reuses that record through buildRecord to request
 * the next page. Results come back through SearchEventListener, which fills the adapter, updates
 * the counts and title, and resets the loading state.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixradex.alarm.R;
import com.ixradex.alarm.adapter.SystemMessageListAdapter;
import com.ixradex.alarm.base.IxradexApplication;
import com.ixradex.alarm.controller.LocalPushCache;
import com.ixradex.alarm.controller.PacketSender;
import com.ixradex.alarm.event.EventReconnectResult;
import com.ixradex.alarm.event.EventRefreshPushMessage;
import com.ixradex.alarm.event.EventTCPDisconnect;
import com.ixradex.alarm.event.search.EventSearchPushMessage;
import com.ixradex.alarm.event.search.EventSearchSystemMessage;
import com.ixradex.alarm.fragment.dialog.SearchDialog;
import com.ixradex.alarm.fragment.dialog.SynDialog;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.RecordSearch;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.paging.LoadMoreScrollListener;
import com.ixradex.alarm.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreScrollListener.OnLoadMoreListener,
    SearchDialog.OnSearchListener {

  private Toolbar toolbar;
  private RecyclerView recyclerView;
  private SwipeRefreshLayout refreshLayout;
  private LinearLayoutManager layoutManager;
  private SystemMessageListAdapter listAdapter;
  private LocalPushCache messageManager;
  private PacketSender searchService;
  private SynDialog syncDialog;
  private IxradexApplication app;
  /**
   * The last record sent by onSearch. It stays null until the first search, and while it is null
   * onLoadMore requests nothing.
   */
  private RecordSearch searchRecord;

  /**
   * Event category used as the key into titles and as the filter in refreshPushMessage; defaults
   * to 2 when the extra is absent.
   */
  private int eventType;
  private MenuItem syncMenuItem;
  /**
   * 97 or 98 from the intent, defaulting to 97; also copied into every record as packageRule.
   */
  private byte searchRule;

  private SearchInfoActivity.SearchEventListener eventListener;

  /**
   * Server-reported total, updated only when a result carries a positive count; starts at 0.
   */
  private int totalCount;
  /**
   * Adapter size after the last appended page; it is the offset that buildRecord packs into
   * searchRule.
   */
  private int itemCount;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    app = (IxradexApplication) getApplication();
    searchService = PacketSender.getInstance();
    this.messageManager = LocalPushCache.getInstance(getApplicationContext());
    eventListener = new SearchInfoActivity.SearchEventListener(this);
    eventListener.register();
    super.setContentView(R.layout.activity_search_info);

    initViews();
    readIntentAndSetTitle();

    if (searchRule == 98) {
      // Only rule 98 fetches the local push list on start, passing eventType as both arguments.
      messageManager.fetchLocalPushList(eventType, eventType);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Clears the flag that onResume sets, so a push while the screen is not in front is notified.
    app.setSearchActive(false);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    eventListener.unregister();
  }

  private SparseArray<String> titles;
  /**
   * Maps event types 1 to 10 to toolbar titles. For any other type SparseArray.get returns null,
   * so the title is set to null.
   */
  private void initTitles() {
    titles = new SparseArray<>();
    titles.put(2, getString(R.string.icon_alarm));
    titles.put(3, getString(R.string.icon_supervise));
    titles.put(8, getString(R.string.icon_start));
    titles.put(7, getString(R.string.icon_delay));
    titles.put(9, getString(R.string.icon_feedback));
    titles.put(4, getString(R.string.icon_hitch));
    titles.put(10, getString(R.string.icon_operate));
    titles.put(5, getString(R.string.icon_shield));
    titles.put(1, getString(R.string.icon_efire));
    titles.put(6, getString(R.string.icon_request));
  }

  /**
   * rule is stored as a byte extra to match the getByteExtra call in readIntentAndSetTitle, which
   * falls back to 97 if the extra is missing or has another type.
   */
  public static Intent createIntent(Context context, byte rule, int eventType) {
    Intent intent = new Intent(context, SearchInfoActivity.class);
    intent.putExtra("search_rule", rule);
    intent.putExtra("event_type", eventType);
    return intent;
  }

  private void initViews() {
    recyclerView = (RecyclerView) findViewById(R.id.lv_content);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    refreshLayout.setOnRefreshListener(this);
    layoutManager = new LinearLayoutManager(this);
    listAdapter = new SystemMessageListAdapter();
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.bg_divider_transparent));
    recyclerView.setAdapter(listAdapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addOnScrollListener(new LoadMoreScrollListener(layoutManager, this, 10));

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(this);
    // Starts with hasMore true, so the first onLoadMore after a search is allowed.
    listAdapter.setHasMore(true);
  }

  private void readIntentAndSetTitle() {
    eventType = getIntent().getIntExtra("event_type", 2);
    searchRule = getIntent().getByteExtra("search_rule", (byte) 97);
    // titles is filled here, before any title lookup, including the ones made later by
    // SearchEventListener.
    initTitles();
    setTitle(titles.get(eventType));
  }

  @Override protected void onResume() {
    super.onResume();
    app.setSearchActive(true);
    // Each resume marks the search as active on the application and asks PacketSender for its push
    // cache.
    searchService.fetchPushCache();
  }

  @Override public void onClick(View v) {
    onBackPressed();
  }

  private void showSynDialog() {
    // The dialog is created once with the eventType of that moment and reused on later taps.
    if (syncDialog == null) {
      syncDialog = SynDialog.newInstance(eventType);
    }
    syncDialog.show(getSupportFragmentManager(), "synPicker");
  }

  @Override public void onBackPressed() {
    finish();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_syn) {
      showSynDialog();
      return true;
    }
    if (item.getItemId() == R.id.menu_record_search) {
      // The dialog hands its search back through onSearch.
      SearchDialog.newInstance(eventType).show(getSupportFragmentManager(), "searchPicker");
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_category_list, menu);
    syncMenuItem = menu.findItem(R.id.menu_syn);

    // Any other rule leaves the item at the visibility set in the menu resource.
    switch (searchRule) {
      case 98:
        syncMenuItem.setVisible(true);
        break;
      case 97:
        syncMenuItem.setVisible(false);
        break;
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Needs both hasMore and a previous search. Without either it shows the no-more toast, even when
   * the only reason is that no search has run yet. When it goes ahead it marks the list as
   * loading, disables pull-to-refresh until finishRefresh turns it back on, and sends the
   * next-page record.
   */
  @Override public void onLoadMore() {
    if (listAdapter.hasMore() && searchRecord != null) {
      listAdapter.setLoadState(1);
      refreshLayout.setEnabled(false);
      searchService.sendSearchRequest(buildRecord(false));
    } else {
      showToastRes(R.string.tip_no_more_error);
    }
  }

  /**
   * Changes and returns the shared searchRecord, stamping it with the current time in seconds. A
   * refresh sets searchRule to 0. A next-page request puts lipId and the number of items loaded in
   * searchRule; for example lipId 3 with 25 items loaded gives (3 << 8) | 25 = 793. The cast to
   * short keeps only the low 16 bits.
   */
  private RecordSearch buildRecord(boolean isRefresh) {
    searchRecord.timeStamp = (int) (System.currentTimeMillis() / 1000);
    searchRecord.isRefresh = isRefresh;
    if (isRefresh) {
      searchRecord.searchRule = 0;
    } else {
      try {
        // upper byte: lipId, lower byte: number of items already loaded
        if (isRefresh) {
          searchRecord.searchRule = (short) searchRecord.lipId;
        } else {
          searchRecord.searchRule = (short) ((searchRecord.lipId << 8) | itemCount);
        }
        searchRecord.searchRule = (short) ((searchRecord.lipId << 8) | itemCount);
      } catch (Exception e) {
        searchRecord.searchRule = 0;
        searchRecord.isRefresh = true;
      }
    }
    return searchRecord;
  }

  /**
   * Completes a record from SearchDialog before sending it. eventNoteValue is
   * mapEventGroup(eventNote) with 0x10 set for rule 97 or 0x20 otherwise; for example eventNote 1
   * under rule 97 gives 1 | 0x10 = 17. The first page for eventNote 2 puts lipId in the upper byte
   * with offset 0, so lipId 3 gives 768; other notes use 0. Like later pages it is stamped with the
   * current time in seconds. The record then becomes searchRecord for later pages.
   */
  @Override public void onSearch(RecordSearch record) {
    refreshLayout.setRefreshing(true);
    listAdapter.setLoadState(1);
    record.packageRule = searchRule;
    if (record.packageRule == 97) {
      record.eventNoteValue = mapEventGroup(record.eventNote) | 0x10;
    } else {
      record.eventNoteValue = mapEventGroup(record.eventNote) | 0x20;
    }
    record.eventType = eventType;
    record.isRefresh = true;
    record.timeStamp = (int) (System.currentTimeMillis() / 1000);
    if (record.eventNote == 2) {
      try {
        record.searchRule = (short) (record.lipId << 8);
      } catch (Exception e) {
        record.searchRule = 0;
        record.isRefresh = true;
      }
    } else {
      record.searchRule = 0;
    }
    searchRecord = record;
    searchService.sendSearchRequest(searchRecord);
  }

  /** Pull-to-refresh asks again for the first page of the last search. */
  @Override public void onRefresh() {
    if (searchRecord != null) {
      searchService.sendSearchRequest(buildRecord(true));
    } else {
      finishRefresh();
    }
  }

  /**
   * Undoes the loading state set by onSearch and onLoadMore; it runs first on every fetch result,
   * whether it succeeded or failed.
   */
  private void finishRefresh() {
    refreshLayout.setRefreshing(false);
    refreshLayout.setEnabled(true);
    listAdapter.setLoadState(0);
  }

  /**
   * Group 1 stays 1, group 2 becomes 0, and every other value, including 0, becomes 2.
   */
  private int mapEventGroup(int group) {
    switch (group) {
      case 1:
        return 1;
      case 2:
        return 0;
      default:
        return 2;
    }
  }

  /**
   * Receives search and push events for the activity; it is registered in onCreate and
   * unregistered in onDestroy.
   */
  private class SearchEventListener extends ReconnectHandler
      implements EventReconnectResult, EventRefreshPushMessage, EventTCPDisconnect,
      EventSearchPushMessage, EventSearchSystemMessage {

    public SearchEventListener(Context mContext) {
      super(mContext);
    }

    /**
     * An appended page (isRefresh false) is added to the list and a refresh replaces the whole
     * list; both then recompute itemCount and hasMore. The title shows a count only when
     * totalCount is positive. A non-OK code or a null list goes to showErrorInfo.
     */
    @Override public void onFetchMessage(ErrorCode errorCode, ArrayList<SystemPushInfo> pushInfos,
        int totalCount, boolean isRefresh) {
      finishRefresh();
      if (errorCode == ErrorCode.OK && pushInfos != null) {
        if (totalCount > 0) {
          SearchInfoActivity.this.totalCount = totalCount;
          setTitle(titles.get(eventType) + "  共(" + SearchInfoActivity.this.totalCount + ")条");
        }
        if (!isRefresh) {
          listAdapter.addItems(pushInfos);
        } else {
          refreshLayout.setRefreshing(false);
          listAdapter.clear();
          listAdapter.addItems(pushInfos);
        }
        itemCount = listAdapter.getItemCount();
        // Compared with the latest positive total: more pages remain while fewer items than that
        // total are listed. If no positive total has arrived yet, totalCount is 0, so hasMore
        // becomes false.
        if (itemCount < SearchInfoActivity.this.totalCount) {
          listAdapter.setHasMore(true);
        } else {
          listAdapter.setHasMore(false);
        }
      } else {
        showErrorInfo(errorCode);
      }
    }

    /**
     * Replaces the list with infos and ignores result. A null list leaves the adapter as it is,
     * and finishRefresh is not called here.
     */
    @Override public void onSearchPushResult(ErrorCode result, List<SystemPushInfo> infos) {
      if (infos != null) {
        listAdapter.clear();
        listAdapter.addItems(infos);
      }
    }

    /**
     * Keeps the entries whose eventGroup equals eventType and inserts them at the top. Under rule
     * 97 a replay of every push held (isNew true) first clears the list, so each shows once. Under
     * rule 98, whose list comes from the local store, a replay changes nothing and only a new batch
     * (such as the answer to a history fetch) is inserted. A type outside 1 to 10 inserts an empty
     * list.
     */
    @Override public void refreshPushMessage(List<SystemPushInfo> history, boolean isNew) {
      List<SystemPushInfo> list = new ArrayList<>();
      if (history != null) {
        if (searchRule != 97 && isNew) {
          return;
        }
        switch (eventType) {
          case 1:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 1) {
                list.add(info);
              }
            }
            break;
          case 2:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 2) {
                list.add(info);
              }
            }
            break;
          case 3:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 3) {
                list.add(info);
              }
            }
            break;
          case 4:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 4) {
                list.add(info);
              }
            }
            break;
          case 5:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 5) {
                list.add(info);
              }
            }
            break;
          case 6:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 6) {
                list.add(info);
              }
            }
            break;
          case 7:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 7) {
                list.add(info);
              }
            }
            break;
          case 8:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 8) {
                list.add(info);
              }
            }
            break;
          case 9:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 9) {
                list.add(info);
              }
            }
            break;
          case 10:
            for (SystemPushInfo info : history) {
              if (info.eventGroup == 10) {
                list.add(info);
              }
            }
            break;
          default:
            break;
        }
        if (isNew) {
          listAdapter.clear();
        }
        listAdapter.insertItems(0, list);
      }
      layoutManager.scrollToPositionWithOffset(0, 0);
    }
  }
}
