package com.ralvitia.commonlibrary.image;

import android.content.DialogInterface;

import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.StringIds;
import k.a0.c.q;
import k.a0.d.k_2;
import k.a0.d.r;

/**
 * Handles a click in selectImage's dialog and routes it to camera, gallery, or the callback.
 */
final class ImageChoiceListener implements DialogInterface.OnClickListener {
   final BaseFragment fragment;
   final boolean hadPermission;
   final q callback;
   final CharSequence[] items;
   final r handled;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The bridge is installed on every click before acting, so permission and activity results
      // from this choice reach callback.
      this.fragment.setMediaBridge(new ImageResultBridge(this));
      CharSequence sequence = this.items[which];
      if (k_2.a(sequence, (Object) this.fragment.getString(StringIds.common_take_photo))) {
         if (ImagePickerKt.hasMediaPermission$default(this.fragment, 5001, false, 2, null)) {
            ImagePickerKt.launchCamera(this.fragment);
         }
      } else if (k_2.a(sequence, (Object) this.fragment.getString(StringIds.common_use_existing))) {
         if (ImagePickerKt.hasMediaPermission$default(this.fragment, 5002, false, 2, null)) {
            ImagePickerKt.openGallery(this.fragment);
         }
      } else if (k_2.a(sequence, (Object) this.fragment.getString(StringIds.common_delete))) {
         this.handled.c = true;
         // Delete arrives as a WarningResult and preview as an ErrorResult. Callers tell them
         // apart only by type.
         this.callback.a(null, null, new WarningResult(0, 1, null));
      } else if (k_2.a(sequence, (Object) this.fragment.getString(StringIds.common_preview))) {
         this.handled.c = true;
         this.callback.a(null, null, new ErrorResult(0, 1, null));
      } else if (k_2.a(sequence, (Object) this.fragment.getString(StringIds.common_cancel))) {
         dialog.dismiss();
      }

   }

   ImageChoiceListener(final BaseFragment fragment, final boolean hadPermission, final q callback, final CharSequence[] items, final r handled) {
      this.fragment = fragment;
      this.hadPermission = hadPermission;
      this.callback = callback;
      this.items = items;
      this.handled = handled;
   }
}
