/*
 * Holds the home-screen item list for the UI in LiveData and fills it from HomeRepository.
 * loadHomeItems starts from the repository's pinned items, then overwrites each item's sequence
 * with the one saved for the same tag. loadAllItems publishes the repository's items without that
 * merge. The repository is injected from the application component in the constructor, and each
 * loading or saving method throws if it was never set.
 */
package com.welmelio.mycity.home;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.languageselection.LocaleManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HomeViewModel extends androidx.lifecycle.AndroidViewModel {
  public HomeRepository repository;
  private MutableLiveData<ArrayList<HomeItem>> itemsLiveData = new MutableLiveData<>();
  /**
   * Read from LocaleManager once, at construction; after that it changes only through setLanguage.
   */
  private String language;

  public final MutableLiveData<ArrayList<HomeItem>> getItemsLiveData() {
    return this.itemsLiveData;
  }

  public final String getLanguage() {
    return this.language;
  }

  public final void setLanguage(String language) {
    Intrinsics.checkParameterIsNotNull(language, "<set-?>");
    this.language = language;
  }

  public final MutableLiveData<ArrayList<HomeItem>> loadHomeItems() {
    HomeRepository repository = this.repository;
    if(repository == null) {
      Intrinsics.throwUninitializedPropertyAccessException("repository");
    }

    ArrayList<HomeItem> allHomeJsonItemList = repository.getPinnedItems();
    List<HomeItem> sequenceHomeItemList = this.getSavedHomeItems();
    if(sequenceHomeItemList != null) {
      // Every full-list item that shares the saved item's tag gets the copy, so duplicate tags all
      // receive it. Example: saved {tag "news", sequence 2} and full {tag "news", sequence 5}
      // leave the full item at 2. A saved item without a Home sets the sequence to null.
      for (HomeItem sequenceHomeItem : sequenceHomeItemList) {
        if(allHomeJsonItemList != null) {
          int index = 0;
          for (HomeItem it : allHomeJsonItemList) {
            // Copy the saved sequence onto the matching item from the full list.
            if(Intrinsics.areEqual((Object)sequenceHomeItem.getTag(), (Object)it.getTag())) {
              Home home = allHomeJsonItemList.get(index).getHome();
              if(home != null) {
                Home savedHome = sequenceHomeItem.getHome();
                home.setSequence(savedHome != null?savedHome.getSequence():null);
              }
            }
            index++;
          }
        }
      }
    }

    // setValue must run on the main thread, and it notifies active observers at once.
    this.itemsLiveData.setValue(allHomeJsonItemList);
    return this.itemsLiveData;
  }

  public final void loadAllItems() {
    MutableLiveData<ArrayList<HomeItem>> itemsLiveData = this.itemsLiveData;
    HomeRepository repository = this.repository;
    if(repository == null) {
      Intrinsics.throwUninitializedPropertyAccessException("repository");
    }

    // Replaces the current value with the asset list, which drops any sequences merged by
    // loadHomeItems.
    itemsLiveData.setValue(repository.getItems());
  }

  public final void saveItems(ArrayList<HomeItem> list) {
    HomeRepository repository = this.repository;
    if(repository == null) {
      Intrinsics.throwUninitializedPropertyAccessException("repository");
    }

    repository.setPinnedItems(list);
  }

  public final HomeItem findItemByTag(String tag) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    HomeItem match = null;
    // Searches only the last published value, so it returns null before any load or when no tag
    // matches. Matching is case-sensitive.
    ArrayList<HomeItem> items = this.itemsLiveData.getValue();
    if(items != null) {
      // The last item whose tag matches wins.
      for (HomeItem it : items) {
        if(StringsKt.equals(it.getTag(), tag, false)) {
          match = it;
        }
      }
    }

    return match;
  }

  private final List<HomeItem> getSavedHomeItems() {
    HomeRepository repository = this.repository;
    if(repository == null) {
      Intrinsics.throwUninitializedPropertyAccessException("repository");
    }

    return repository.getVisibleItems();
  }

    public HomeViewModel(Application application) {
    super(application);
    this.language = LocaleManager.INSTANCE.getLanguage();
    ((MyCityApplication)application).getAppComponent().injectHome(this);
  }
}
