/*
 * Fragment helpers that let a user pick an image from the camera or the gallery and turn the
 * result into ImageData. The dialogs from selectImage or showImageOptions start the camera or a
 * gallery chooser after a permission check. Before the camera starts, createImageFile records a
 * new temp file path in the "ImagePath" preferences under "cameraImage". When the result arrives,
 * imageResult dispatches on the request and result codes. resolveImageData then decodes the bitmap
 * either from the intent's content Uri (request code 0) or from that stored camera file, and turns
 * it upright from its EXIF orientation.
 */
package com.ralvitia.commonlibrary.image;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.StringIds;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

/**
 * Fragment Extensions
 */

public final class ImagePickerKt {
   /**
    * Wraps the get-content intent in a chooser and starts it with request code 0, which
    * resolveImageData treats as a gallery result.
    */
   public static final void openGallery(Fragment $this$openGallery) {
      Intrinsics.checkParameterIsNotNull($this$openGallery, "fragment");
      Intent chooser = Intent.createChooser(galleryIntent(), "Select File");
      $this$openGallery.startActivityForResult(chooser, 0);
   }

   /**
    * Asks for any openable image content through GET_CONTENT.
    */
   public static final Intent galleryIntent() {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.addCategory("android.intent.category.OPENABLE");
      intent.setAction("android.intent.action.GET_CONTENT");
      return intent;
   }

   /**
    * Shows a list dialog of the given labels, with taps handled by ImageChoiceListener, which
    * reports to callback as (ImageData, message, ResultCode). When the fragment has no context, no
    * dialog is shown and nothing is called.
    */
   public static final boolean selectImage(BaseFragment $this$selectImage, CharSequence[] array, Function3<? super ImageData, ? super String, ? super ResultCode, Unit> callback) {
      Intrinsics.checkParameterIsNotNull($this$selectImage, "$this$selectImage");
      Intrinsics.checkParameterIsNotNull(array, "array");
      Intrinsics.checkParameterIsNotNull(callback, "result");
      Ref.BooleanRef handled = new Ref.BooleanRef();
      Context context = $this$selectImage.getContext();
      AlertDialog.Builder builder = context != null ? new AlertDialog.Builder(context) : null;
      // Passes needPermission false. The result goes to the listener, whose bridge launches the
      // chosen action after a permission result only when this was false.
      boolean hadPermission = hasMediaPermission(($this$selectImage), 5001, false);
      if (builder != null) {
         builder.setItems(array, new ImageChoiceListener($this$selectImage, hadPermission, callback, array, handled));
      }

      if (builder != null) {
         builder.show();
      }

      return handled.element;
   }

   /**
    * Builds the same dialog as selectImage, but without a bridge or callback. Delete and preview
    * are delivered by calling the fragment's own onActivityResult with request codes 1101 and
    * 1102, which imageResult maps to the delete and preview actions.
    */
   public static final boolean showImageOptions(final Fragment fragment, final CharSequence[] array) {
      Intrinsics.checkParameterIsNotNull(fragment, "fragment");
      Intrinsics.checkParameterIsNotNull(array, "array");
      final Ref.BooleanRef handled = new Ref.BooleanRef();
      Context context = fragment.getContext();
      AlertDialog.Builder builder = context != null ? new AlertDialog.Builder(context) : null;
      if (builder != null) {
         builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int item) {
               CharSequence sequence = array[item];
               if (Intrinsics.areEqual(sequence, (Object) fragment.getString(StringIds.common_take_photo))) {
                  if (ImagePickerKt.hasMediaPermission$default(fragment, 5001, false, 2, null)) {
                     ImagePickerKt.launchCamera(fragment);
                  }
               } else if (Intrinsics.areEqual(sequence, (Object) fragment.getString(StringIds.common_use_existing))) {
                  if (ImagePickerKt.hasMediaPermission$default(fragment, 5002, false, 2, null)) {
                     ImagePickerKt.openGallery(fragment);
                  }
               } else if (Intrinsics.areEqual(sequence, (Object) fragment.getString(StringIds.common_delete))) {
                  handled.element = true;

                  // An exception from the fragment's result handler is swallowed, so the click
                  // handler does not throw.
                  try {
                     fragment.onActivityResult(1101, 1, null);
                  } catch (Exception e) {
                  }
               } else if (Intrinsics.areEqual(sequence, (Object) fragment.getString(StringIds.common_preview))) {
                  handled.element = true;

                  try {
                     fragment.onActivityResult(1102, 1, null);
                  } catch (Exception e) {
                  }
               } else if (Intrinsics.areEqual(sequence, (Object) fragment.getString(StringIds.common_cancel))) {
                  dialog.dismiss();
               }

            }
         });
      }

      if (builder != null) {
         builder.show();
      }

      return handled.element;
   }

   // Bit 2 of the mask selects the default needPermission = true.
   public static boolean hasMediaPermission$default(Fragment fragment, int code, boolean needPermission, int mask, Object marker) {
      // Every call shown passes mask 2, so on this path needPermission is true whatever value was
      // passed in.
      if ((mask & 2) != 0) {
         needPermission = true;
      }

      return hasMediaPermission(fragment, code, needPermission);
   }

   /**
    * Below API 23 it returns true. From API 23 on, camera and external-storage read and write
    * permissions are checked through PermissionUtils, which receives the given request code and
    * flag.
    */
   public static final boolean hasMediaPermission(Fragment $this$hasMediaPermission, int code, boolean needPermission) {
      Intrinsics.checkParameterIsNotNull($this$hasMediaPermission, "$this$hasMediaPermission");
      return Build.VERSION.SDK_INT >= 23 ? PermissionUtils.hasPermissions($this$hasMediaPermission, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, needPermission, code) : true;
   }

   /**
    * Writes the bitmap as PNG to a new temp file and returns a Uri parsed from that file's stored
    * path. An IOException while writing is printed, and the Uri is still returned.
    */
   public static final Uri saveBitmap(Context inContext, Bitmap inImage) {
      Intrinsics.checkParameterIsNotNull(inContext, "inContext");
      Intrinsics.checkParameterIsNotNull(inImage, "inImage");
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      inImage.compress(Bitmap.CompressFormat.JPEG, 60, bytes);

      // createImageFile stores the new path in preferences, and getCameraImagePath reads it back,
      // so these two calls must stay in this order. This call also replaces the path a pending
      // camera capture would use.
      createImageFile(inContext);
      String path = getCameraImagePath(inContext);
      if (path != null) {
         try {
            FileOutputStream out = new FileOutputStream(path);
            Throwable cause = null;

            try {
               inImage.compress(Bitmap.CompressFormat.PNG, 60, out);
            } catch (Throwable e) {
               cause = e;
               throw e;
            } finally {
               // closeFinally closes the stream and attaches any close failure to the first
               // exception when there was one.
               kotlin.io.CloseableKt.closeFinally(out, cause);
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      Uri parse = Uri.parse(path);
      Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(filePath)");
      return parse;
   }

   /**
    * Starts the capture app with request code 1 and passes a FileProvider Uri for a new temp file
    * as the output. The app's package name is used as the FileProvider authority. If the activity,
    * package name or context is missing, no file is created and the output extra is null.
    */
   public static final void launchCamera(Fragment fragment) {
      Intrinsics.checkParameterIsNotNull(fragment, "fragment");
      Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
      FragmentActivity activity = fragment.getActivity();
      Activity hostActivity = fragment.getActivity();
      Uri photoURI = null;
      if (hostActivity != null) {
         Context applicationContext = hostActivity.getApplicationContext();
         if (applicationContext != null) {
            String packageName = applicationContext.getPackageName();
            if (packageName != null && activity != null) {
               Context context = fragment.getContext();
               if (context != null) {
                  Intrinsics.checkExpressionValueIsNotNull(context, "context");
                  File imageFile = createImageFile(context);
                  if (imageFile != null) {
                     photoURI = FileProvider.getUriForFile(activity, packageName, imageFile);
                  }
               }
            }
         }
      }

      cameraIntent.putExtra("android.intent.extra.screenOrientation", 1);
      cameraIntent.putExtra("output", photoURI);
      fragment.startActivityForResult(cameraIntent, 1);
   }

   /**
    * Returns the last path saved by createImageFile, or null for a null context or when nothing
    * was stored.
    */
   public static final String getCameraImagePath(Context $this$cameraImagePath) {
      SharedPreferences prefs = null;
      if ($this$cameraImagePath != null) {
         prefs = $this$cameraImagePath.getSharedPreferences("ImagePath", 0);
      }

      return prefs != null ? prefs.getString("cameraImage", null) : null;
   }

   /**
    * Creates an empty temp .jpg in a folder named after app_name under the app's external pictures
    * directory. If that folder can't be made, it uses the JVM temp directory instead. It stores
    * the file's absolute path under "cameraImage", and each call replaces the stored path.
    */
   public static final File createImageFile(Context context) {
      try {
         Intrinsics.checkParameterIsNotNull(context, "context");
         SharedPreferences prefs = context.getSharedPreferences("ImagePath", 0);
         SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
         String imageFileName = context.getString(StringIds.app_name);
         Intrinsics.checkExpressionValueIsNotNull(imageFileName, "context.getString(R.string.app_name)");
         File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName);
         // mkdirs returns false when the folder already exists, so exists() separates that case
         // from a real failure.
         if (!dir.mkdirs() && !dir.exists()) {
            dir = null;
         }

         File storageDir = dir != null ? dir : new File(System.getProperty("java.io.tmpdir", "."));
         // createTempFile puts a unique part between the prefix and the suffix. For example, with
         // time 123 the name is "img", then that part, then "123.jpg".
         File fileFinal = File.createTempFile("img", String.valueOf(System.currentTimeMillis()) + ".jpg", storageDir);
         if (editor != null) {
            Intrinsics.checkExpressionValueIsNotNull(fileFinal, "fileFinal");
            editor.putString("cameraImage", fileFinal.getAbsolutePath());
         }

         if (editor != null) {
            editor.apply();
         }

         return fileFinal;
      } catch (Throwable thrown) {
         // Any failure, IOException included, is rethrown unchanged and unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Request code 0, from the gallery chooser, decodes from the intent. Any other code, such as 1
    * from launchCamera, decodes the stored camera file.
    */
   public static final ImageData resolveImageData(int requestCode, Context context, Intent data) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      return requestCode != 0 ? imageDataFromCamera(context) : imageDataFromIntent(data, context);
   }

   /**
    * Each set mask bit replaces the passed callback with a do-nothing instance: 8 for failure, 16
    * for delete, 32 for preview and 64 for success.
    */
   public static void imageResult$default(Context context, int requestCode, int resultCode, Intent data, Function0 onImageFailure, Function0 deletePhoto, Function0 previewPhotos, Function1 onImageSuccess, int mask, Object marker) {
      imageResult(context, requestCode, resultCode, data, ((mask & 8) != 0 ? EmptyFailureCallback.INSTANCE : onImageFailure), ((mask & 16) != 0 ? EmptyDeleteCallback.INSTANCE : deletePhoto), ((mask & 32) != 0 ? EmptyPreviewCallback.INSTANCE : previewPhotos), ((mask & 64) != 0 ? EmptySuccessCallback.INSTANCE : onImageSuccess));
   }

   /**
    * The delete and preview codes are checked before the result code, so 1101 and 1102 run their
    * actions whatever resultCode is; showImageOptions passes 1, for example. Otherwise only
    * RESULT_OK (-1) decodes image data, and any other result, such as a cancel, runs
    * onImageFailure.
    */
   public static final void imageResult(Context $this$imageResult, int requestCode, int resultCode, Intent data, Function0<Unit> onImageFailure, Function0<Unit> deletePhoto, Function0<Unit> previewPhotos, Function1<? super ImageData, Unit> onImageSuccess) {
      Intrinsics.checkParameterIsNotNull($this$imageResult, "$this$imageResult");
      Intrinsics.checkParameterIsNotNull(onImageFailure, "onImageFailure");
      Intrinsics.checkParameterIsNotNull(deletePhoto, "deletePhoto");
      Intrinsics.checkParameterIsNotNull(previewPhotos, "previewPhotos");
      Intrinsics.checkParameterIsNotNull(onImageSuccess, "onImageSuccess");
      if (requestCode == 1101) {
         deletePhoto.invoke();
      } else if (requestCode == 1102) {
         previewPhotos.invoke();
      } else if (resultCode == -1) {
         onImageSuccess.invoke(resolveImageData(requestCode, $this$imageResult, data));
      } else {
         onImageFailure.invoke();
      }
   }

   /**
    * Maps permission request codes back to their actions after a grant: 5001 launches the camera
    * and 5002 the gallery. Any other code does nothing.
    */
   public static final void launchAction(Fragment $this$launchAction, int requestCode) {
      Intrinsics.checkParameterIsNotNull($this$launchAction, "$this$launchAction");
      if (requestCode == 5001) {
         launchCamera($this$launchAction);
      } else if (requestCode == 5002) {
         openGallery($this$launchAction);
      }

   }

   /**
    * Uses the file path PathUtils resolves from the intent's data Uri. When that path is null or
    * empty, it saves the bitmap to a new file and resolves that file's Uri instead. The result may
    * be null, which imageDataFromIntent turns into an empty string.
    */
   public static final String resolveImagePath(ImageData imageData, Context context) {
      Intrinsics.checkParameterIsNotNull(imageData, "imageData");
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intent intent = imageData.getIntent();
      Uri path = intent != null ? intent.getData() : null;
      String imagePath = PathUtils.INSTANCE.getPath(context, path);
      String resolvedPath;
      if (imagePath != null && imagePath.length() != 0) {
         resolvedPath = imagePath;
      } else {
         // No local path for the picked content: write the bitmap out and resolve that file instead.
         Uri savedUri = null;

         try {
            Bitmap bitmap = imageData.getBitmap();
            if (bitmap != null) {
               savedUri = saveBitmap(context, bitmap);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         resolvedPath = PathUtils.INSTANCE.getPath(context, savedUri);
      }

      return resolvedPath;
   }

   /**
    * Decodes the picked content Uri with ImageDecoder on API 28 and later, and with MediaStore
    * below that. A decode failure is printed and leaves bitmap null, and a null intent also gives
    * ImageData with no bitmap.
    */
   public static final ImageData imageDataFromIntent(Intent data, Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Bitmap bitmap = null;
      if (data != null) {
         try {
            if (Build.VERSION.SDK_INT >= 28) {
               Uri it = data.getData();
               ImageDecoder.Source source = it != null ? ImageDecoder.createSource(context.getContentResolver(), it) : null;
               if (source != null) {
                  bitmap = ImageDecoder.decodeBitmap(source);
               }
            } else {
               bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // This first ImageData has no path; it exists so resolveImagePath can read its intent and
      // bitmap.
      ImageData imageData = new ImageData(bitmap, data, null, 4, null);
      String path = resolveImagePath(imageData, context);
      if (path == null) {
         path = "";
      }

      Bitmap imageBitmap = imageData.getBitmap();
      if (imageBitmap != null) {
         // rotateBitmapByExif may recycle imageBitmap, so afterwards only the returned bitmap is
         // used.
         bitmap = rotateBitmapByExif(path, imageBitmap);
      }

      return new ImageData(bitmap, data, path);
   }

   /**
    * Builds a FileProvider Uri for the path stored by createImageFile, decodes it, and uses the
    * same stored path for EXIF rotation. It returns ImageData with no intent. Any failure,
    * decoding included, is rethrown unchanged.
    */
   public static final ImageData imageDataFromCamera(Context context) {
      try {
         Intrinsics.checkParameterIsNotNull(context, "context");
         String it = getCameraImagePath(context);
         File file = it != null ? new File(it) : null;
         Uri selectedImage = null;
         if (file != null) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
            selectedImage = FileProvider.getUriForFile(context, applicationContext.getPackageName(), file);
         }

         Bitmap bitmap;
         if (Build.VERSION.SDK_INT >= 28) {
            ImageDecoder.Source source = selectedImage != null ? ImageDecoder.createSource(context.getContentResolver(), selectedImage) : null;
            bitmap = source != null ? ImageDecoder.decodeBitmap(source) : null;
         } else {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);
         }

         String path = getCameraImagePath(context);
         if (path == null) {
            path = "";
         }

         if (bitmap != null) {
            bitmap = rotateBitmapByExif(path, bitmap);
         }

         return new ImageData(bitmap, null, path);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns source itself for orientation 1 and for any value outside 2 to 8, such as 0 from a
    * failed EXIF read. Otherwise it returns a new transformed bitmap and recycles source, or
    * returns source if creating the new bitmap fails.
    */
   public static final Bitmap rotateBitmapByExif(String filePath, Bitmap source) {
      Intrinsics.checkParameterIsNotNull(filePath, "filePath");
      Intrinsics.checkParameterIsNotNull(source, "source");
      int orientation = getExifOrientation(filePath);
      if (orientation == 1) {
         return source;
      }

      // EXIF orientations 2-8 are mirrored and/or rotated variants of the stored image.
      Matrix matrix = new Matrix();
      switch (orientation) {
         case 2:
            matrix.setScale(-1.0F, 1.0F);
            break;
         case 3:
            matrix.setRotate(180.0F);
            break;
         case 4:
            matrix.setRotate(180.0F);
            matrix.postScale(-1.0F, 1.0F);
            break;
         case 5:
            matrix.setRotate(90.0F);
            matrix.postScale(-1.0F, 1.0F);
            break;
         case 6:
            // A 90-degree turn swaps the dimensions: a 4000×3000 source becomes 3000×4000.
            matrix.setRotate(90.0F);
            break;
         case 7:
            matrix.setRotate(-90.0F);
            matrix.postScale(-1.0F, 1.0F);
            break;
         case 8:
            matrix.setRotate(-90.0F);
            break;
         default:
            return source;
      }

      Bitmap oriented;
      try {
         oriented = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
         // Recycled only once the new bitmap exists; callers must not use source after a
         // transform.
         source.recycle();
         Intrinsics.checkExpressionValueIsNotNull(oriented, "oriented");
      } catch (Throwable e) {
         // On any failure, out-of-memory included, the unrotated source is returned.
         oriented = source;
      }

      return oriented;
   }

   /**
    * Shrinks the bitmap so its longer side equals targetSize, keeping the aspect ratio. A null
    * bitmap, or one already within bounds, is returned as is. For example, 4000×3000 with target
    * 1000 takes the width branch: the factor is 0.25 and the result is 1000×750. A square
    * 2000×2000 also takes the width branch and becomes 1000×1000.
    */
   public static final Bitmap scaleBitmap(Bitmap bitmap, int targetSize) {
      if (bitmap != null && (bitmap.getWidth() > targetSize || bitmap.getHeight() > targetSize)) {
         int targetHeight;
         int targetWidth;
         if (bitmap.getHeight() > bitmap.getWidth()) {
            targetHeight = targetSize;
            float percentage = (float) targetSize / bitmap.getHeight();
            targetWidth = (int) (bitmap.getWidth() * percentage);
         } else {
            targetWidth = targetSize;
            float percentage = (float) targetSize / bitmap.getWidth();
            targetHeight = (int) (bitmap.getHeight() * percentage);
         }

         return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
      }

      return bitmap;
   }

   /**
    * Returns the EXIF orientation tag, 1 when the tag is absent, and 0 when the file can't be
    * read.
    */
   public static final int getExifOrientation(String filePath) {
      Intrinsics.checkParameterIsNotNull(filePath, "filePath");
      int orientation = 0;
      try {
         orientation = new androidx.exifinterface.media.ExifInterface(filePath).getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, 1);
      } catch (Throwable e) {
      }

      return orientation;
   }

   /**
    * Queries the display-name column for the Uri and returns the first row's value. It returns
    * null when the query gives no cursor or no rows, and a null uri throws NullPointerException.
    * The cursor is closed on every path.
    */
   public static final String getFileName(Context context, Uri uri) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Cursor cursor = null;
      String[] projection = {"_display_name"};
      try {
         ContentResolver contentResolver = context.getContentResolver();
         if (uri == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         cursor = contentResolver.query(uri, projection, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            // Throws IllegalArgumentException if the provider's result has no such column.
            int index = cursor.getColumnIndexOrThrow("_display_name");
            return cursor.getString(index);
         }

         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call sites, so this unchecked cast lets the
      // original throwable propagate. The return type only lets callers write "throw".
      throw (T) thrown;
   }

}
