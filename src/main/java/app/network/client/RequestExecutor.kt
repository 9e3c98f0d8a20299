/*
 * Runs Retrofit calls synchronously on the calling thread and turns each outcome into a
 * CallResponse. Every public entry point first builds a fresh RemoteService from the request's
 * base URL and timeout, then picks the HTTP verb and payload shape. Most requests go to
 * processCall, which adds a tagged call to pendingCalls before the blocking execute and removes it
 * afterwards, so the map holds only calls in flight. File downloads go instead through execute2
 * and downloadFile, which stream the body into a file on the device's storage. The result is a
 * body string, or an Error with the HTTP code, or, when processCall catches an exception, code
 * 9999 with the throwable.
 */
package app.network.client

import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import app.network.util.PayloadUtils
import com.google.gson.Gson
import com.ralvitia.networklib.network.CallResponse
import com.ralvitia.networklib.network.DownloadRequest
import com.ralvitia.networklib.network.Error
import com.ralvitia.networklib.network.FileResponse
import com.ralvitia.networklib.network.MultipartBody
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.Tag
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.io.InputStream

/**
 * Handles the execution of requests and the processing of said response.
 *
 */
class RequestExecutor {

    /**
     * Keyed by Tag(request.tag, request.createdAt), so the same tag sent with two different
     * createdAt values gives two separate entries; untagged requests are never stored.
     */
    private val pendingCalls = HashMap<Tag, Call<ResponseBody>>()

    /**
     * Builds a new service for every request rather than caching one; a null baseUrl is passed on
     * as an empty string, and the request's timeout goes straight into the factory.
     */
    fun <T> createService(request: NetworkRequest2<out T>): RemoteService {
        return ServiceFactory.create(
            RemoteService::class.java,
            request.baseUrl ?: "",
            timeout = request.timeout
        )
    }

    /**
     * Downloads files.
     */
    fun <T> execute2(request: NetworkRequest2<out T>): CallResponse {
        val service = createService(request)
        // DownloadRequest.isPost picks the verb: GET sends only the URL and headers, while POST
        // also sends request.body.
        val call = with(service) {
            if (!(request.requestTypeInfo as DownloadRequest).isPost) {
                get(request.fullUrl, request.headers)
            } else {
                post(request.fullUrl, request.body, request.headers)
            }
        }
        // Blocks until the server answers; unlike processCall, nothing here catches an exception
        // from execute, so network failures reach the caller, and the call is never entered in
        // pendingCalls.
        val response: Response<ResponseBody> = call.execute()

        // Only 2xx responses reach downloadFile; for any other status the error body is read as a
        // string and the HTTP code is kept, and no file is written.
        return if (response.isSuccessful) {
            downloadFile(request.requestType as DownloadRequest, response)
        } else {

            return CallResponse(
                null,
                Error(response.errorBody()?.string(), response.message()),
                response.code(),
                null
            )
        }
    }

    /**
     * Passes queryParams, not body, to the service's put along with the headers, then uses
     * processCall for execution and error handling.
     */
    fun <T> putRequest(networkRequest2: NetworkRequest2<out T>): CallResponse {
        val request = with(createService(networkRequest2)) {
            put(networkRequest2.fullUrl, networkRequest2.queryParams, networkRequest2.headers)
        }

        return processCall(request, networkRequest2)
    }

    /**
     * Same shape as putRequest, but it goes through the service's post.
     */
    fun <T> postRequest(networkRequest2: NetworkRequest2<out T>): CallResponse {
        val request = with(createService(networkRequest2)) {
            post(networkRequest2.fullUrl, networkRequest2.queryParams, networkRequest2.headers)
        }

        return processCall(request, networkRequest2)
    }

    fun <T> uploadMultipart(networkRequest2: NetworkRequest2<out T>): CallResponse {
        val service = createService(networkRequest2)

        // Sends the body as it is if not a MultipartBody
        val request = if (networkRequest2.body !is MultipartBody) {
            // A body that is not a MultipartBody goes out unchanged as a PUT; only a MultipartBody
            // switches to a POST with a separate JSON part and file parts.
            service.put(
                networkRequest2.fullUrl,
                networkRequest2.body,
                networkRequest2.headers
            )
        } else {
            // multibody + jsonBody
            val (json, multimedia) = buildMultipartBody(networkRequest2)

            // A null multibody is passed on as null parts, so the request then carries only the
            // JSON part.
            service.postMultipart(
                networkRequest2.fullUrl,
                multimedia?.let { PayloadUtils.toMultipartParts(it) },
                json,
                networkRequest2.headers
            )
        }
        return processCall(request, networkRequest2)
    }

    /**
     * Generates the data for a [MultipartBody].
     *
     * @return a [Pair<HashMap<String, RequestBody>, ArrayList<Pair<String,String>>], [HashMap<String, RequestBody>] for the json
     * and [ArrayList<Pair<String,String>>] for the files.
     */
    private fun <T> buildMultipartBody(request: NetworkRequest2<out T>): Pair<HashMap<String, RequestBody>, ArrayList<Pair<String, String>>?> {
        // This function is reached only from uploadMultipart, after its `is MultipartBody` check,
        // so the cast holds on that path.
        val body = request.body as MultipartBody

        val multimedia = body.multibody

        // Converts the JsonBody into a RequestBody with a key --> value. key defaults to data
        val key = body.jsonKey ?: "data"
        val jsonObj = HashMap<String, RequestBody>()
        // Gson serializes the whole MultipartBody, including its multibody list; with jsonKey null
        // the map has a single entry, "data" mapped to that JSON.
        jsonObj[key] = PayloadUtils.toRequestBody(Gson().toJson(request.body))

        return Pair(jsonObj, multimedia)
    }

    /**
     * Returns a [CallResponse] for non-file downloads.
     */
    fun <T> processCall(
        call: Call<ResponseBody>,
        request: NetworkRequest2<out T>
    ): CallResponse {
        // Add the request to the pending list
        request.tag?.let { pendingCalls[Tag(it, request.createdAt)] = call }

        val callResponse = try {
            // Any Exception thrown here, or while the body is read below, lands in the catch, so
            // processCall does not throw for I/O failures.
            val response = call.execute()
            // Runs for any response, success or HTTP error, but not when execute throws, so the
            // last-call time is updated only for calls that got a response.
            request.updateLastCallTime()

            if (response.isSuccessful) {
                val resp = response.body()?.string()

                // An empty 2xx body, such as a 204, is reported as "{}" so that it still parses as
                // JSON; a null body stays null.
                CallResponse(
                    if (resp == "") {
                        "{}"
                    } else {
                        resp
                    },
                    null,
                    response.code(),
                    null
                )
            } else {

                // A non-2xx result carries no body text; the error body string and the HTTP status
                // message go into Error, along with the real status code.
                CallResponse(
                    null, Error(
                        response.errorBody()?.string(),
                        response.message()
                    ), response.code(), null
                )
            }

        } catch (throwable: Exception) {
            // 9999 marks a thrown exception: the stack trace text fills the body slot, the
            // throwable fills the last slot, and there is no Error object.
            CallResponse(Log.getStackTraceString(throwable), null, 9999, throwable)
        }

        // Remove from the pending requests
        if (pendingCalls.isNotEmpty()) {
            // Builds the same Tag again from tag and createdAt, so the HashMap lookup depends on
            // Tag's equality; this runs after both success and exception because the catch yields
            // a value instead of rethrowing.
            request.tag?.let { pendingCalls.remove(Tag(it, request.createdAt)) }
        }
        return callResponse
    }

    private fun downloadFile(
        downloadRequest: DownloadRequest,
        response: Response<ResponseBody>
    ): CallResponse {


        // Store the filename and directory.
        var parentDirectory = downloadRequest.parentDirectory

        // An empty parentDirectory falls back to the root of external storage, giving <external
        // root>/<folderName>/<fileName>.
        if (parentDirectory.isEmpty()) {
            parentDirectory = Environment.getExternalStorageDirectory().toString()
        }
        val outputPath =
            StringBuilder("$parentDirectory/${downloadRequest.folderName}/${downloadRequest.fileName}")

        // Store the necessary permissions.
        val permissions = ArrayList<String>()
        permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)

        // Check if any of the necessary permissions has not been granted yet.
        var hasPermissions = true
        // Below API 23 these permissions are granted at install time, so hasPermissions stays true
        // and no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissions) {
                // The Context comes from NetworkManager's shared configuration, not from the
                // request; write and read must both be granted, and a single denial refuses the
                // download.
                val activity = NetworkManager.instance.restConfig.cause
                if (ContextCompat.checkSelfPermission(activity.context, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false
                }
            }
        }

        return if (hasPermissions) {

            // Write the file to storage.
            val dirFile = File(parentDirectory, downloadRequest.folderName)

            if (!dirFile.exists()) {
                // mkdirs also creates any missing parent directories of folderName.
                dirFile.mkdirs()
            }

            val path = File(outputPath.toString())
            // An existing file at the path is deleted and recreated empty, so its old content is
            // dropped before the new bytes are written.
            if (!path.exists()) {
                path.createNewFile()
            } else {
                path.delete()
                path.createNewFile()
            }

            val inputStream = response.body()?.byteStream() as InputStream

            // Save the InputStream into the given file path
            PayloadUtils.writeToFile(inputStream, outputPath.toString())

            // Add the file path to the response object and convert it to a CallResponse.
            val r = FileResponse(outputPath.toString())

            // The caller receives the file path as FileResponse JSON, not the downloaded bytes,
            // along with the HTTP code of the download.
            val fileResp = Gson().toJson(r)
            return CallResponse(fileResp, null, response.code(), null)
        } else {
            // On this branch nothing reads the body, so it is closed here to release the
            // underlying connection.
            response.body()?.close()
            return CallResponse(
                null,
                Error("", "Can't download file due to failed permissions"),
                response.code(),
                null
            )
        }
    }
}
