/*
 * Shows a list of items in an AlertDialog with a cancel button. The tapped item is forwarded to an
 * optional listener. Each row displays the item's toString text in R.id.textView of
 * list_item_dialog_default. The title comes from a string resource unless titleResId is -1, which
 * falls back to the title string.
 */
package com.welmelio.mycity.dialogs;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.welmelio.mycity.qa.R;
import com.ralvitia.commonlibrary.dialog.BaseDialog;

import java.util.List;

/** List type selection dialog. */
public final class ListDialog<T> extends BaseDialog {

  private int titleResId = -1;
  private String title;
  private List<? extends T> items;
  /**
   * Optional; until it is set, taps on rows select nothing beyond closing the dialog.
   */
  private OnItemClickListener<T> itemClickListener;

  /**
   * list dialog constructor.
   *
   * @param titleResId string resource id
   * @param list list of items to show.
   */
  public ListDialog(int titleResId, List<? extends T> list) {
    super();
    this.titleResId = titleResId;
    this.items = list;
  }

  public final void setItemClickListener(OnItemClickListener<T> onItemClickListener) {
    this.itemClickListener = onItemClickListener;
  }

  /**
   * Null-safe forward, so clicks before setItemClickListener are simply dropped.
   */
  private void notifyItemClicked(T item) {
    OnItemClickListener<T> listener = this.itemClickListener;
    if (listener != null) {
      listener.onItemClicked(item);
    }
  }

  @Override
  protected AppCompatDialog createDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    int titleId = this.titleResId;
    // -1 is the marker for "no resource title". In that case the string title is used if it is
    // non-null; otherwise no title is shown.
    if (titleId != -1) {
      builder.setTitle(titleId);
    } else {
      String titleText = this.title;
      if (titleText != null) {
        builder.setTitle(titleText);
      }
    }
    List<? extends T> items = this.items;
    // With a null list no adapter is set and the dialog shows only the cancel button.
    builder.setAdapter(
        items != null ? 
          new ArrayAdapter<>(context, R.layout.list_item_dialog_default,
              R.id.textView, items) : null,
        (dialog, which) -> {
          // which is the tapped row position, e.g. items [a, b, c] and a tap on the second row
          // gives which 1, so b. A null element is not forwarded. AlertDialog closes itself after
          // a list tap.
          T item = items != null ? items.get(which) : null;
          if (item != null) {
            notifyItemClicked(item);
          }
        });
    // A null listener means the cancel button just closes the dialog.
    builder.setNegativeButton(R.string.common_cancel, null);
    AlertDialog dialog = builder.create();
    return dialog;
  }

  /**
   * Receives the selected item itself rather than its position.
   */
  public interface OnItemClickListener<T> {

    void onItemClicked(T item);
  }
}
