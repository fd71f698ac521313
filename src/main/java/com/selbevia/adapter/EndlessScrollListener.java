package com.selbevia.adapter;

import android.widget.AbsListView;
import android.widget.ProgressBar;

/**
 * Shows the parent list's footer indicator when the last row comes into view.
 */
class EndlessScrollListener implements AbsListView.OnScrollListener{
  final EndlessListView listView;

  EndlessScrollListener(EndlessListView listView)
  {
    this.listView = listView;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) { }

  @Override
  public void onScroll(AbsListView view, int first, int visible, int total) {
    // Whether we should load more data
    // At the end of list?
    boolean loadMore = (total != 0 && first + visible >= total);

    // With total 0 an empty list never counts as at the end. For example, first 17 + visible 3 >=
    // total 20 is at the end.
    if(!listView.isLoading && loadMore)
    {
      // Check if we can load more
      if(listView.loadMoreCheck != null && listView.loadMoreCheck.canLoadMore())
      {
        // The flag is set before the indicator shows, so later onScroll calls at the end do not
        // trigger again.
        listView.isLoading = true;
        listView.loadingIndicator.setVisibility(ProgressBar.VISIBLE);
      }
    }
  }
}
