/*
 * Keeps the generic ArrayList<HomeListItem> type so that Gson can parse lists.
 */
package com.welmelio.mycity.home

import com.google.gson.reflect.TypeToken

class HomeItemListTypeToken: TypeToken<ArrayList<HomeListItem>>() {
}
