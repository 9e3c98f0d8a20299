package app.utils.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads an image from a URL into an ImageView with Glide; errorDrawableRes is shown when the URL
 * is empty or the load fails. The listener, when given, hears how the load ended.
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {}

    public final void loadImage(Context context, String url, ImageView imageView,
                                RequestListener<Drawable> listener, int errorDrawableRes) {
        Glide.with(context).load(url).error(errorDrawableRes).listener(listener).into(imageView);
    }
}
