package app.network.client

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The one Retrofit service of RequestExecutor. The method names are RequestExecutor's; the HTTP
 * verb of each comes from the request type it serves: GetEndpoint -> GET with query parameters,
 * form-encoded PostRequestType -> POST form fields, other PostRequestType -> POST JSON body,
 * DownloadRequest -> GET or POST JSON body, MultipartBody -> POST multipart.
 */
interface RemoteService {

    @GET
    fun get(@Url url: String, @HeaderMap headers: HashMap<String, String>): Call<ResponseBody>

    @POST
    fun post(@Url url: String, @Body body: Any?, @HeaderMap headers: HashMap<String, String>): Call<ResponseBody>

    @GET
    fun post(
        @Url url: String,
        @QueryMap queryParams: HashMap<String, String>,
        @HeaderMap headers: HashMap<String, String>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun put(
        @Url url: String,
        @FieldMap queryParams: HashMap<String, String>,
        @HeaderMap headers: HashMap<String, String>
    ): Call<ResponseBody>

    @POST
    fun put(@Url url: String, @Body body: Any?, @HeaderMap headers: HashMap<String, String>): Call<ResponseBody>

    @Multipart
    @POST
    fun postMultipart(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>?,
        @PartMap json: HashMap<String, RequestBody>,
        @HeaderMap headers: HashMap<String, String>
    ): Call<ResponseBody>
}
