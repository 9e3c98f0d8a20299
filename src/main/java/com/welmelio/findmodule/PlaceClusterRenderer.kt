/*
 * Draws clustered place markers on a Google map. After the default renderer draws a single-place
 * marker, it swaps the marker's icon for an image loaded from the place's icon URL. Glide loads
 * the image asynchronously, and its listener turns the drawable into a bitmap descriptor through
 * createIcon and sets it on the marker. The icon stays unchanged when the context is null, the
 * load fails or the icon cannot be applied.
 */
package com.welmelio.findmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.welmelio.findmodule.pojo.Places;

class PlaceClusterRenderer(private var context: Context?, private var googleMap: GoogleMap?, clusterManager: ClusterManager<Places>?)
    : DefaultClusterRenderer<Places>(context, googleMap, clusterManager) {

    override fun onClusterItemRendered(clusterItem: Places, marker: Marker) {
        // The default marker is drawn first, so it stays visible while the image loads or if the
        // load fails.
        super.onClusterItemRendered(clusterItem, marker)
        context?.let {
            // Load the place icon and use it as the marker icon once it is ready
            var request: RequestBuilder<Drawable> = Glide.with(it).load(clusterItem.iconUrl)

            request.listener(object : RequestListener<Drawable> {
                // Returning true tells Glide the resource was handled here, so no target receives
                // it; false leaves Glide's normal handling in place.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if(resource == null || marker == null){
                        return false
                    }
                    var icon = createIcon(resource)
                    if (icon != null && marker.position != null && googleMap != null) {
                        try {
                            marker.setIcon(icon)
                            return true
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }
            });

            // Starts the load with a requested target size of 100 by 100 pixels; the result
            // arrives through the listener above.
            request.submit(100, 100)
        }

    }

    // Draws the drawable at its intrinsic size onto a bitmap for the marker icon
    private fun createIcon(drawable: Drawable): BitmapDescriptor? {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // Bounds that match the bitmap make the drawable fill it exactly; a drawable with empty
        // bounds would draw nothing.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)

    }
}
