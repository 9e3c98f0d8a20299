/*
 * Receives permission and activity results for one dialog choice and routes them back through the
 * ImageChoiceListener that created it. A permission result can launch the chosen camera or gallery
 * action. An activity result goes through imageResult with four callbacks, each of which forwards
 * to the listener's callback.
 */
package com.ralvitia.commonlibrary.image;

import android.content.Context;
import android.content.Intent;

import com.ralvitia.commonlibrary.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ImageResultBridge implements BaseFragment.MediaBridge {
   final ImageChoiceListener listener;

   @Override
   public void onPermissionsResult(int code, int[] grantResults) {
      Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
      // Launches only when PermissionUtils reports the result as handled and permissions were not
      // already held when the dialog opened.
      if (PermissionUtils.handleRequestResult(grantResults, this.listener.fragment.getView(), this.listener.fragment.getActivity()) && !this.listener.hadPermission) {
         ImagePickerKt.launchAction(this.listener.fragment, code);
      }

   }

   @Override
   public void onActivityResult(int code, int result, Intent data) {
      Context context = this.listener.fragment.getContext();
      // Without a context, the result is dropped and no callback runs.
      if (context != null) {
         ImagePickerKt.imageResult(
                 context,
                 code,
                 result,
                 data,
                 new FailureCallback(this),
                 new DeleteCallback(this),
                 new PreviewCallback(this),
                 new SuccessCallback(this)
         );
      }

   }

   ImageResultBridge(ImageChoiceListener listener) {
      this.listener = listener;
   }
}
