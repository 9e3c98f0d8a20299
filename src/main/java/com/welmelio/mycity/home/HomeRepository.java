/*
 * Wraps one HomeItemStore and forwards each call to it unchanged, except getPinnedItems. That
 * method also writes its result back through setItems before returning it, so each pinned read
 * refreshes the stored full list.
 */
package com.welmelio.mycity.home;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomeRepository implements HomeItemStore {
  private final HomeItemStore localDataSource;

  @Override
  public List<HomeItem> getVisibleItems() {
    return this.localDataSource.getVisibleItems();
  }

  @Override
  public ArrayList<HomeItem> getItems() {
    return this.localDataSource.getItems();
  }

  @Override
  public void setPinnedItems(ArrayList<HomeItem> items) {
    this.localDataSource.setPinnedItems(items);
  }

  @Override
  public void setItems(ArrayList<HomeItem> items) {
    this.localDataSource.setItems(items);
  }

  @Override
  public ArrayList<HomeItem> getPinnedItems() {
    ArrayList<HomeItem> items = this.localDataSource.getPinnedItems();
    // The same list object is stored and then returned; a null result is passed to setItems as it
    // is.
    this.localDataSource.setItems(items);
    return items;
  }

    public HomeRepository(HomeItemStore localDataSource) {
    Intrinsics.checkParameterIsNotNull(localDataSource, "localDataSource");
    this.localDataSource = localDataSource;
  }

}
