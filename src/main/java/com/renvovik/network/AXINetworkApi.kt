/*
 * Builds Retrofit service proxies that share one OkHttp setup: cookies persisted in
 * SharedPreferences, a parameter interceptor, logging and timeouts. Each createApi call builds a
 * new OkHttpClient through getHttpClientBuilder and a new Retrofit through getRetrofitBuilder, and
 * subclasses can override either hook to extend or replace the defaults. Only cookieJar is created
 * once per instance, and every client that instance builds reuses it.
 */
package com.renvovik.network

import android.content.pm.ApplicationInfo
import android.util.Log
import com.renvovik.products.base.App
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import com.allenia.ih.userapp.network.ParamterInterceptord

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

abstract class  AXINetworkApi{

    /**
     * This is built on first use, so App.CONTEXT must be set before the first createApi call.
     */
    val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(App.CONTEXT)
        )
    }

    fun <T> createApi(serverceClass: Class<T>,baseUrl: String) = getRetrofitBuilder(Retrofit.Builder().baseUrl(baseUrl).client(getOkHttpClient())).build().create(serverceClass)

    /**
     * 这个方法可以让子类重写
     */
    open fun getRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder{
        return builder.apply {
            // Retrofit asks converter factories in the order they were added, so Gson is consulted
            // before Moshi.
            addConverterFactory(GsonConverterFactory.create(
            GsonBuilder().create()))
            // 添加 Json 序列化库
            addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }
    }

    open fun getHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val logging = HttpLoggingInterceptor.Logger { message ->
            Log.d("test",message)
        }
        // Headers and bodies carry cookies and personal data: they are logged in debuggable builds only.
        val debuggable = (App.CONTEXT!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        return builder.apply {
            // Application interceptors run in the order added, so the logger sees each request
            // after ParamterInterceptord has changed it.
            addInterceptor(ParamterInterceptord())
            addInterceptor(HttpLoggingInterceptor(logging).setLevel(if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
            cookieJar(cookieJar)
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            // Connects and reads time out after 10 seconds, while writes get 60 seconds, which
            // leaves room for slow request bodies.
            writeTimeout(60, TimeUnit.SECONDS)
        }
    }
    /**
     * 通过builder获得okHttpClient
     */
    private fun getOkHttpClient() = getHttpClientBuilder(OkHttpClient.Builder()).build()

}
