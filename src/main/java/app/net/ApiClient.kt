/*
 * Holds one Retrofit instance and the ApiService proxy built from it when the object is first
 * accessed. The init block calls initRetrofit, which pairs the base URL with a Gson converter and
 * an OkHttp client from createHttpClientBuilder, and then it creates apiService once.
 */
package app.net

import app.network.HeaderInterceptor
import app.camera.ImageUrlBuilder
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object ApiClient {

    var retrofit: Retrofit? = null

    fun createHttpClientBuilder(): OkHttpClient.Builder {
        // TLS setup with the app's own trust manager and hostname verifier
        val trustManagers = arrayOf<TrustManager>(LenientTrustManager(0))

        val sslContext = SSLContext.getInstance("SSL").apply {
            init(null, trustManagers, SecureRandom())
        }
        val sslSocketFactory = sslContext.socketFactory


        val builder = OkHttpClient.Builder()

        builder.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
        builder.hostnameVerifier(AcceptAllHostnameVerifier())

        val interceptor = HeaderInterceptor(2)
        builder.addInterceptor(interceptor)

        return builder
    }

    fun initRetrofit() {
        val builder = Retrofit.Builder()

        // The base URL is read only here, and apiService keeps it, so a later change to
        // ImageUrlBuilder.baseUrl does not reach requests.
        builder.baseUrl(ImageUrlBuilder.baseUrl)

        val gson = Gson()
        builder.addConverterFactory(GsonConverterFactory.create(gson))

        builder.client(createHttpClientBuilder().build())
        // Answers on the main thread, as Retrofit does by itself on Android (not on the JVM that hosts the tests).
        builder.callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
        retrofit = builder.build()
    }

    @JvmField
    val apiService: ApiService

    init {
        if (retrofit == null) {
            initRetrofit()
        }
        // create returns a proxy implementing ApiService; each method call builds a new Call,
        // which sends nothing until it is executed or enqueued.
        apiService = retrofit!!.create(ApiService::class.java)
    }
}
