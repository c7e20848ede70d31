/*
 * Pull-to-refresh list fragment that appends placeholder text rows when a load completes. Pulling
 * in either direction and reaching the last item are wired to listener classes that hold this
 * fragment. The loader's callbacks pass the raw reply through unchanged. On completion they add
 * pageSize rows to the LinkedList behind the adapter and end the refresh indicator.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class RefreshListFragment extends BaseFragment implements HttpCallback 
{
  public static final int classHash = RefreshListFragment.class.hashCode();
  
  private PullToRefreshListView listView;
  private ArrayAdapter adapter;
  LinkedList items;
  /**
   * Running total of added rows that is never reset, so labels keep counting across refreshes.
   */
  private int refreshCount;
  
  ContentLoader httpTask;
  int startIndex = 0;
  private int pageSize = 3;
  
  public static RefreshListFragment newInstance () {
    return new RefreshListFragment ();
  }
  
  private void initHttpTask ()
  {
    // Created only once; later calls keep the existing loader and its callback.
    if (httpTask == null) {
      httpTask = new ContentLoader (getActivity ());
      httpTask.setCallback (this);
    }
  }
  
  @Override
  public Object handleResponse(String response, String tag)
  {
    // The reply is returned unchanged, and onComplete does not read it.
    return response;
  }

  @Override
  public void onError(Exception e) {
    // An error only stops the refresh animation and leaves the list as it was.
    listView.onRefreshComplete();
  }
  
  //返回结果后，在列表末尾添加pageSize条数据
  @Override
  public void onComplete (Object obj, String tag) {
    // Example: with pageSize 3, the first completion adds rows numbered 1 to 3 and the next adds 4
    // to 6.
    for (int i=0; i<pageSize; i++) {
      refreshCount++;
      items.addLast ("Added after refresh=" + refreshCount + "\t startIndex="
          + startIndex);
    }
    
    // The adapter is told about the new rows before the refresh indicator is closed.
    adapter.notifyDataSetChanged ();
    listView.onRefreshComplete();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    View view = inflater.inflate (R.layout.layout_listview, null);
    listView = (PullToRefreshListView) view.findViewById (R.id.pull_refresh_list);
    listView.setOnRefreshListener (new PullRefreshListener2 (this));
    listView.setOnLastItemVisibleListener (new EndOfListListener (this));

    items = new LinkedList ();
    adapter = new ArrayAdapter (getActivity (), android.R.layout.simple_list_item_1,
        items);
    ListView lv = listView.getRefreshableView ();
    lv.setAdapter (adapter);
    // BOTH lets the user pull from the top and from the bottom of the list.
    listView.setMode (PullToRefreshBase.Mode.BOTH);
    
    initHttpTask ();
    return view;
  }
}
