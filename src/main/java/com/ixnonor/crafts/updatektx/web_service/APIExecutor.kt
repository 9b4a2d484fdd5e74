/*
 * Builds a Retrofit ApiService for one of three servers, chosen by a type number, with RxJava2
 * call adapters and Gson JSON conversion over an OkHttp client that caches responses on disk. Each
 * call builds its own client and Retrofit instance.
 */
package com.ixnonor.crafts.updatektx.web_service

import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object APIExecutor {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes of disk cache, kept under cacheDir/http_cache.
     */
    private const val CACHE_SIZE: Long = 10L * 1024 * 1024

    /**
     * type 1 talks to the book reader server, type 2 to the text-to-speech server, type 3 to the
     * book list server. Responses are cached in cacheDir.
     */
    fun getApiService(cacheDir: File, type: Int): ApiService {
        // Any type other than 2 or 3, such as 1, 0 or a negative number, falls back to the book
        // reader server.
        val baseUrl = when (type) {
            2 -> ApiService.APP_TTS_BASE_URL
            3 -> ApiService.APP_BASE_URL
            else -> ApiService.APP_BOOK_READER_BASE_URL
        }
        val client = OkHttpClient.Builder()
            .cache(Cache(File(cacheDir, "http_cache"), CACHE_SIZE))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
