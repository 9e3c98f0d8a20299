package app.network.util

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Builds multipart parts and JSON bodies for RequestExecutor and writes downloads to disk.
 */
object PayloadUtils {

    /** One file part per (part name, file path) pair. */
    fun toMultipartParts(files: ArrayList<Pair<String, String>>): List<MultipartBody.Part> =
        files.map { (name, path) ->
            val file = File(path)
            MultipartBody.Part.createFormData(
                name, file.name,
                RequestBody.create(MediaType.parse("application/octet-stream"), file)
            )
        }

    fun toRequestBody(json: String): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

    fun writeToFile(inputStream: InputStream, path: String) {
        inputStream.use { input ->
            FileOutputStream(path).use { output -> input.copyTo(output) }
        }
    }
}
