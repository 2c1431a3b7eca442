/*
 * Prepares each OkHttp request according to kind. Kind 0 refuses to proceed without an active
 * network. Kind 1 sets a User-Agent built from the OS release, the device model and package data.
 * Any other kind copies the WebView cookies for ImageUrlBuilder.baseUrl into a Cookie header. Each
 * branch that completes normally makes one chain.proceed call and returns its response.
 */
package app.network

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.webkit.CookieManager

import app.camera.ImageUrlBuilder
import app.logging.NaverLoginHolder

import java.io.IOException
import java.util.regex.Pattern

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 공통 헤더를 요청에 추가하는 [Interceptor].
 * - Android 기기 정보 및 앱 정보로 User-Agent 값을 만듭니다.
 * - 네트워크가 연결되지 않은 경우 [IOException] 예외가 발생합니다.
 */
class HeaderInterceptor(
    val kind: Int,
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        when (kind) {
            0 -> {

                // Kinds 0 and 1 both need the holder's application context to be set beforehand.
                // When it is null, an IllegalStateException leaves intercept, and the
                // NameNotFoundException catch in kind 1 does not handle it.
                val context = NaverLoginHolder.applicationContext ?: throw IllegalStateException()
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Null capabilities, as when there is no active network, end the call with an
                // IOException before the chain is reached.
                if (networkCapabilities == null) {
                    throw IOException("no network")
                }

                // 기존 요청의 값으로 요청을 다시 만듭니다.
                return chain.proceed(request.newBuilder().build())


            }
            1 -> {

                val requester = request.newBuilder()

                var osVersion = String.format("Android/%s", Build.VERSION.RELEASE)
                                var modelName = String.format("Model/%s", Build.MODEL)
                
                var osName: String? = null
                try {
                    val context = NaverLoginHolder.applicationContext ?: throw IllegalStateException()
                    val pm = context.packageManager

                    @Suppress("Deprecation")
                    val packageInfo = pm.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_GIDS or PackageManager.GET_META_DATA or PackageManager.GET_SIGNATURES
                    )
                    val applicationInfo = packageInfo.applicationInfo
                    val description = applicationInfo.loadDescription(pm)
                    var appId = ""
                    // appId is added only when the description consists solely of ASCII letters
                    // and digits, giving for example ,appId:abc123; any other description adds
                    // nothing.
                    if (description != null && Pattern.compile("^[a-zA-Z0-9]*\$").matcher(description).matches()) {
                        appId = String.format(",appId:%s", description)
                    }

                    var versionName = packageInfo.versionName
                    val packageName = context.packageName

                    // For package a.b with versionName 1.2, version code 34, uid 10123 and appId
                    // abc123, this gives a.b/1.2(34,uid:10123,appId:abc123).
                    versionName = "$packageName/$versionName(${packageInfo.longVersionCode},uid:${applicationInfo.uid}$appId)"
                                        osName = versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    // Only a missing package is caught here; it leaves osName null, so the shorter
                    // User-Agent form below is used.
                    osName = null
                }

                val result: String
                // Without package data the header is just Android/<release> Model/<model>.
                // Otherwise the package part and the SDK tag follow, separated by spaces, for
                // example Android/14 Model/X1 a.b/1.2(34,uid:10123) and then the tag.
                if (osName.isNullOrEmpty()) {
                    result = "$osVersion $modelName"
                } else {
                    val NAVER_LOGIN_SDK_VERSION = "OAuthLoginMod/5.10.0"
                    val NAVER_LOGIN_SDK_VERSION_ = NAVER_LOGIN_SDK_VERSION
                    result = StringBuilder().append(osVersion).append(" ").append(modelName).append(" ").append(osName)
                        .append(" ").append(NAVER_LOGIN_SDK_VERSION_).toString()
                }

                // header() replaces any User-Agent already on the request rather than adding a
                // second one.
                requester.header("User-Agent", result)
                return chain.proceed(requester.build())
            }
            else -> {

                // WebView 쿠키 설정
                val cookie = CookieManager.getInstance().getCookie(ImageUrlBuilder.baseUrl) ?: ""

                // When the cookie manager has no cookie for the base URL, the Cookie header is
                // still set, with an empty value.
                val requester = request.newBuilder()
                requester.header("Cookie", cookie)
                return chain.proceed(requester.build())

            }
        }
    }


}
