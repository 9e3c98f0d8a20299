/*
 * Loads home-screen items and saves the user's choices. The full list comes from a bundled JSON
 * asset, keyed by the current app language. Choices are stored as Gson JSON strings in
 * SharedPreferences. Items written by setPinnedItems are read back by getVisibleItems under the
 * same preference key, and setItems writes a second key. The asset is parsed again on every
 * getItems or getPinnedItems call.
 */
package com.welmelio.mycity.home;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welmelio.mycity.languageselection.LocaleManager;
import com.welmelio.mycity.utils.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomeLocalDataSource implements HomeItemStore {
  private final AssetManager assets;
  private final Gson gson;
  private final SharedPreferences prefs;

  static {
    new Companion(null);
  }

  public HomeLocalDataSource(AssetManager assets, Gson gson, SharedPreferences prefs) {
    Intrinsics.checkParameterIsNotNull(assets, "assets");
    Intrinsics.checkParameterIsNotNull(gson, "gson");
    Intrinsics.checkParameterIsNotNull(prefs, "prefs");
    this.assets = assets;
    this.gson = gson;
    this.prefs = prefs;
  }

  @Override
  public ArrayList<HomeItem> getItems() {
    return loadItemsFromAssets();
  }

  @Override
  public ArrayList<HomeItem> getPinnedItems() {
    // Pinned items are not read from preferences here; this returns the same freshly parsed asset
    // list as getItems.
    return getItems();
  }

  @Override
  public List<HomeItem> getVisibleItems() {
    // The empty-string default is used when nothing has been saved. The null check below covers a
    // parse that yields no list, and in that case null is returned to the caller.
    String itemText = this.prefs.getString("home_screen_items_new", "");
    List homeItems = (List)gson.fromJson(itemText, new HomeItemListToken().getType());
    if(homeItems != null) {
      // Walks the stored items; no per-item processing is done.
      for (Object element : homeItems) {
        HomeItem item = (HomeItem)element;
      }
    }

    return homeItems;
  }



  private final ArrayList<HomeItem> loadItemsFromAssets() {
    // The asset's root object needs one member per language code, each holding a "modules" array,
    // e.g. {"en":{"modules":[...]}}. If the current language has no entry, the not-null check
    // below throws.
    String json = CommonUtilsKt.getJsonFromAssets(this.assets, "home/home_screen.json");
    JsonElement element = (new JsonParser()).parse(json);
    Intrinsics.checkExpressionValueIsNotNull((Object)element, "element");
    JsonObject root = element.getAsJsonObject();
    JsonObject homeScreenItems = root.getAsJsonObject(LocaleManager.INSTANCE.getLanguage());
    Intrinsics.checkExpressionValueIsNotNull((Object)homeScreenItems, "homeScreenItems");
    JsonArray data = homeScreenItems.getAsJsonArray("modules");
    ArrayList items = (ArrayList)gson.fromJson(data, (new HomeItemModulesToken()).getType());

    return items;
  }

  @Override
  public void setPinnedItems(ArrayList<HomeItem> items) {
    String itemText = gson.toJson(items);
    // apply() writes to disk asynchronously, so a read that follows at once sees the in-memory
    // value even while the disk write is still pending.
    prefs.edit().putString("home_screen_items_new", itemText).apply();
  }

  @Override
  public void setItems(ArrayList<HomeItem> items) {
    String itemText = gson.toJson(items);
    prefs.edit().putString("all_home_screen_items", itemText).apply();
  }

  public static final class HomeItemListToken extends TypeToken<List<? extends HomeItem>> {
    HomeItemListToken() {
    }
  }

  public static final class HomeItemModulesToken extends TypeToken<List<? extends HomeItem>> {
    HomeItemModulesToken() {
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
