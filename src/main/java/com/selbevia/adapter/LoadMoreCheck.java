package com.selbevia.adapter;

/**
 * Asked only when the list is at its end and isLoading is false.
 */
public interface LoadMoreCheck
{
   /**
    * Called on scroll to check if more items can be loaded.
    * @return true if more items sohuld be loaded in the list.
    */
   boolean canLoadMore();
}
