/*
 * Shows a list of items in an AlertDialog with a cancel button and reports the tapped item to a
 * registered listener. createDialog wraps the list in an ArrayAdapter that uses a default row
 * layout. The adapter's click handler looks up the item by position and passes it to
 * dispatchItemClick, which does nothing when no listener is set.
 */
package com.welmelio.findmodule.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.welmelio.findmodule.R;
import com.ralvitia.commonlibrary.dialog.BaseDialog;

import java.util.List;

public final class ListDialog<T> extends BaseDialog {
    private int titleResId;
    private String title;
    private List<? extends T> items;
    private OnItemClickListener<T> onItemClickListener;

    public ListDialog(int titleResId, List<? extends T> list) {
        super();
        this.titleResId = -1;
        this.titleResId = titleResId;
        this.items = list;
    }

    public final void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private final void dispatchItemClick(T item) {
        OnItemClickListener<T> listener = this.onItemClickListener;
        if (listener != null) {
            listener.onItemClicked(item);
        }

    }

    @Override
    protected AppCompatDialog createDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A value of -1 means there is no resource title; the string title is then used if one is
        // set, and otherwise the dialog has no title.
        if (this.titleResId != -1) {
            builder.setTitle(this.titleResId);
        } else if (this.title != null) {
            builder.setTitle(this.title);
        }

        ArrayAdapter adapter = this.items != null ? new ArrayAdapter(context, R.layout.list_item_dialog_default, R.id.textView, this.items) : null;
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // which is the tapped row's position and matches the list index, because the
                // adapter shows the items in list order; a null item is not dispatched.
                T item = ListDialog.this.items != null ? ListDialog.this.items.get(which) : null;
                if (item != null) {
                    dispatchItemClick(item);
                }

            }
        });
        builder.setNegativeButton(R.string.common_cancel, null);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    public interface OnItemClickListener<T> {
        void onItemClicked(T item);
    }
}
