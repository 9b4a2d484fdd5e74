/*
 * Retrofit interface for the app's HTTP calls: one POST with a raw request body and several GETs
 * whose arguments become query parameters. Each method returns an RxJava Single of Response
 * wrapping a nullable Gson JsonObject. The caller subscribes to run the request and must check the
 * status and body itself, because Retrofit hands back non-2xx replies as a Response rather than as
 * an error. Endpoint paths and several base URLs live in the companion object, and a path resolves
 * against whatever base the Retrofit instance was built with.
 */
package com.ixnonor.crafts.updatektx.web_service

import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    //APIs
    @POST(CHECK_APP_ONLINE)
    fun getCheckAppStartup(
        @Body body: RequestBody
    ): Single<Response<JsonObject?>>

    /**
     * Shares its path with getBookData2 but sends twelve query parameters. All are non-null, so
     * each is always present in the URL.
     */
    @GET(GET_BOOK_DATA)
    fun getBookData(
        @Query("page") page: String,
        @Query("type") type: String,
        @Query("_id") _id: String,
        @Query("email") email: String,
        @Query("country") country: String,
        @Query("devid") devid: String,
        @Query("simcountry") simcountry: String,
        @Query("version") version: String,
        @Query("versioncode") versioncode: String,
        @Query("lang") lang: String,
        @Query("inputlang") inputlang: String,
        @Query("appname") appname: String
    ): Single<Response<JsonObject?>>

    /**
     * Same endpoint with only page, type, lang and appname sent.
     */
    @GET(GET_BOOK_DATA)
    fun getBookData2(
        @Query("page") page: String,
        @Query("type") type: String,
        @Query("lang") lang: String,
        @Query("appname") appname: String
    ): Single<Response<JsonObject?>>

    @GET(GET_BOOK_READER_DATA)
    fun getBookReaderData(
        @Query("url") url: String
    ): Single<Response<JsonObject?>>

    @GET(GET_TTS_TO_WAVE)
    fun getTtsToWave(
        @Query("url") url: String,
        @Query("lang") lang: String,
        @Query("vtype") vtype: String,
        @Query("vname") vname: String,
        @Query("pitch") pitch: String,
        @Query("speed") speed: String,
        @Query("effectsProfileId") effectsProfileId: String,
        @Query("filename") filename: String,
        @Query("api") api: String
    ): Single<Response<JsonObject?>>

    @GET(GET_WIDGET_DATA)
    fun getWidgetData(
        @Query("iOS") iOS: String,
        @Query("id") id: String,
        @Query("widget") widget: String,
        @Query("appname") appname: String
    ): Single<Response<JsonObject?>>

    /**
     * The values are const so they can appear inside the annotations. Paths have no leading slash,
     * so Retrofit resolves them under the base URL's path, and each base URL ends with a slash as
     * Retrofit requires.
     */
    companion object {
        const val CHECK_APP_ONLINE = "check_app_startup"
        const val UPDATE_USER = "update_user"
        const val UPLOAD_DOCUMENT = "upload_document"
        const val REGISTER_CANDIDATE = "register_user"
        const val GET_USER_ORDER = "get_user_orders_2"
        const val GET_BOOK_DATA = "get-books-api.php"
        const val GET_BOOK_READER_DATA = "article_json.php"
        const val GET_TTS_TO_WAVE = "convert-article-to-audio.php"
        const val GET_WIDGET_DATA = "readAPI.php"
        const val APP_BASE_URL = "http://127.0.0.1:18080/book-summaries-console/"
        const val APP_WIDGET_BASE_URL = "https://service-three.example/app/play/"
        const val APP_BOOK_READER_BASE_URL = "http://127.0.0.1:18080/otherapps/videoFeeds/"
        const val APP_TTS_BASE_URL = "http://127.0.0.1:18080/texttospeech/"
        const val IMAGE_ROOT_PATH = "http://images.example/"
    }
}
