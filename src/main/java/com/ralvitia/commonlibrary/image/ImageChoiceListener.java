/*
 * Handles a tap in the list dialog built by selectImage. It first installs a new ImageResultBridge
 * on the fragment, so later permission and activity results for this choice reach the same
 * callback. It then compares the tapped label with localized strings to pick an action. Camera and
 * gallery launch only if the permission check passes. Delete and preview report straight to the
 * callback, and cancel dismisses the dialog.
 */
package com.ralvitia.commonlibrary.image;

import android.content.DialogInterface;

import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.StringIds;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class ImageChoiceListener implements DialogInterface.OnClickListener {
   final BaseFragment fragment;
   final boolean hadPermission;
   final Function3 callback;
   final CharSequence[] items;
   /**
    * Shared with selectImage; only the delete and preview branches set it.
    */
   final Ref.BooleanRef handled;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // This runs before the branch, so the bridge is in place even when the permission check
      // leads to a permission result instead of a launch.
      this.fragment.setMediaBridge(new ImageResultBridge(this));
      CharSequence sequence = this.items[which];
      if (Intrinsics.areEqual(sequence, (Object) this.fragment.getString(StringIds.common_take_photo))) {
         // The codes given here are the ones launchAction maps back to an action after a grant:
         // 5001 opens the camera and 5002 opens the gallery.
         if (ImagePickerKt.hasMediaPermission$default(this.fragment, 5001, false, 2, null)) {
            ImagePickerKt.launchCamera(this.fragment);
         }
      } else if (Intrinsics.areEqual(sequence, (Object) this.fragment.getString(StringIds.common_use_existing))) {
         if (ImagePickerKt.hasMediaPermission$default(this.fragment, 5002, false, 2, null)) {
            ImagePickerKt.openGallery(this.fragment);
         }
      } else if (Intrinsics.areEqual(sequence, (Object) this.fragment.getString(StringIds.common_delete))) {
         this.handled.element = true;
         // The callback is given (image, message, result code); only the result code is set here.
         this.callback.invoke(null, null, new WarningResult(0, 1, null));
      } else if (Intrinsics.areEqual(sequence, (Object) this.fragment.getString(StringIds.common_preview))) {
         this.handled.element = true;
         this.callback.invoke(null, null, new ErrorResult(0, 1, null));
      } else if (Intrinsics.areEqual(sequence, (Object) this.fragment.getString(StringIds.common_cancel))) {
         dialog.dismiss();
      }

   }

   ImageChoiceListener(final BaseFragment fragment, final boolean hadPermission, final Function3 callback, final CharSequence[] items, final Ref.BooleanRef handled) {
      this.fragment = fragment;
      this.hadPermission = hadPermission;
      this.callback = callback;
      this.items = items;
      this.handled = handled;
   }
}
