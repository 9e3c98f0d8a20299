/*
 * Contract for holding the home item lists: a replaceable pinned list and full list, plus a
 * separate List of visible items.
 */
package com.welmelio.mycity.home;

import java.util.ArrayList;
import java.util.List;

public interface HomeItemStore  {
    void setPinnedItems(ArrayList<HomeItem> arrayList);

    ArrayList<HomeItem> getPinnedItems();

    void setItems(ArrayList<HomeItem> arrayList);

    ArrayList<HomeItem> getItems();

    List<HomeItem> getVisibleItems();
}
