/*
 * Reads device-state figures on demand: free and total bytes of the data partition through StatFs,
 * two memory figures, the type of the active network, and whether the GPS provider is enabled.
 * Each property getter recomputes its value on every access, and nothing is cached in the object.
 */
package app.network.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.StatFs

/**
 * Retrieves various data about the current hardware state of the device.
 */
@SuppressLint("ObsoleteSdkInt")
object SystemInfo {

    val availableDataBytes: Long
    get() {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        return when {
            // The Long block methods exist from API 18; on older versions the Int counts are
            // widened to Long before multiplying, so the product cannot overflow. For example,
            // 1,000,000 blocks of 4096 bytes is 4,096,000,000, which is above Int's maximum.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 -> stat.availableBlocksLong * stat.blockSizeLong
            else -> stat.availableBlocks.toLong() * stat.blockSize.toLong()
        }
    }

    val totalDataBytes: Long
    get() {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        return when {
            // Same computation as availableDataBytes, using the total block count instead of the
            // available one.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 -> stat.blockCountLong * stat.blockSizeLong
            else -> stat.blockCount.toLong() * stat.blockSize.toLong()
        }
    }

    @get:SuppressLint("NewApi")
    val availableMemory: Long
        get() {
            val memoryInfo = ActivityManager.MemoryInfo()
            return memoryInfo.availMem
        }

    val freeHeapMemory: Long
        get() {
            // Free bytes within the heap the runtime has already allocated, not the maximum it
            // could grow to.
            return Runtime.getRuntime().freeMemory()
        }

    fun getNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetworkInfo

        return if (activeNetwork != null) {
            when {
                // Returns 1 for Wi‑Fi, 0 for mobile, and -1 for any other type or when there is no
                // active network.
                activeNetwork.type == ConnectivityManager.TYPE_WIFI -> 1
                activeNetwork.type == ConnectivityManager.TYPE_MOBILE -> 0
                else -> -1
            }
        } else -1
    }

    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Reports whether the GPS provider is switched on in settings, not whether a location fix
        // is available.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
