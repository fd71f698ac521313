/*
 * A ListView that adds a centred, initially hidden small spinner as its footer and installs its
 * own scroll listener while being constructed. When the user scrolls so the last item is visible,
 * that listener asks the LoadMoreCheck given to setLoadMoreCheck whether more can load. If it can,
 * the listener sets isLoading and shows the spinner. The fields are package-private so the
 * listener can read and change them.
 */
package com.selbevia.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class EndlessListView extends ListView {
  public EndlessListView(Context context) {
    super(context);
    initFooter();
  }

  public EndlessListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initFooter();
  }

  public EndlessListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initFooter();
  }

  // Footer
  ProgressBar loadingIndicator;
  /**
   * Set to true by the scroll listener when a load starts; while it is true, later scrolls to the
   * end are ignored.
   */
  boolean isLoading;

  private void initFooter()
  {
    isLoading = false;
    LinearLayout.LayoutParams lp;

    // Create Indeterminate Progress Bar
    loadingIndicator = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleSmall);
    lp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT);
    loadingIndicator.setLayoutParams(lp);
    loadingIndicator.setPadding(6, 6, 6, 6);
    loadingIndicator.setVisibility(View.GONE);

    // Create Linear Layout
    LinearLayout linearLayout = new LinearLayout(getContext());
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
    linearLayout.setLayoutParams(params);
    linearLayout.addView(loadingIndicator);

    // The footer is added during construction, so it is already part of the list when an adapter
    // is set.
    addFooterView(linearLayout);

    // Set the full on scroll listener
    super.setOnScrollListener(new EndlessScrollListener(this));
  } 

  /**
   * While this is null, the scroll listener never starts a load.
   */
  LoadMoreCheck loadMoreCheck;

  public void setLoadMoreCheck(LoadMoreCheck loadMoreCheck)
  {
    this.loadMoreCheck = loadMoreCheck;
  }

}
