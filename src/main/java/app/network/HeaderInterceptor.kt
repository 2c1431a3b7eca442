package app.network

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.webkit.CookieManager

import app.camera.ImageUrlBuilder
import app.core.RandomUtils

import com.google.android.gms.internal.measurement.j7_2

import app.util.g2_2

import i0.l_2

import app.logging.l6_2

import java.util.Collections
import java.util.LinkedHashMap
import java.util.regex.Pattern

import nl.e0_2
import nl.h0_2
import nl.j0_2
import nl.s_2
import nl.v_2
import nl.w_2

import sl.f_2

/**
 * 공통 헤더를 요청에 추가하는 [w_2].
 * - Android 기기 정보 및 앱 정보로 User-Agent 값을 만듭니다.
 * - 네트워크가 연결되지 않은 경우 [ag.a_2] 예외가 발생합니다.
 */
class HeaderInterceptor(
    val kind: Int,
): w_2 {

    override fun a(chain: f_2): j0_2 {
        val request = chain.f

        // kind picks one behavior: 0 checks connectivity and resends the request rebuilt from its
        // own parts, 1 sets User-Agent, and any other value sets Cookie.
        when (kind) {
            0 -> {

                val context = l6_2.b ?: throw l_2()
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Null capabilities mean there is no active network, so the call fails before
                // reaching the chain.
                if (networkCapabilities == null) {
                    throw ag.a_2()
                }

                // 기존 요청의 값으로 요청을 다시 만듭니다.
                val url = request.c as v_2?
                val method = request.d as String
                val body = request.f as h0_2?
                val tags: Map<Any?, Any?> = if ((request.g as Map<*, *>).isEmpty()) {
                    LinkedHashMap()
                } else {
                    rh.w_2.C(request.g as Map<Any?, Any?>)
                }
                val headers = (request.e as s_2).l()
                if (url == null) {
                    throw IllegalStateException("url == null")
                }
                val builtHeaders = headers.c()
                // Empty tags use one shared constant; otherwise they are copied and wrapped
                // read-only, so the sent request cannot be altered through tags.
                val immutableTags = if (tags.isEmpty()) {
                    rh.s_2.X
                } else {
                    Collections.unmodifiableMap(LinkedHashMap(tags))
                }

                return chain.b(ic.b_2(url, method, builtHeaders, body, immutableTags))

            }
            1 -> {

                val requester = e0_2(request)

                var osVersion = String.format("Android/%s", Build.VERSION.RELEASE)
                osVersion = g2_2.s(osVersion)
                var modelName = String.format("Model/%s", Build.MODEL)
                modelName = g2_2.s(modelName)

                var osName: String? = null
                try {
                    val context = l6_2.b ?: throw l_2()
                    val pm = context.packageManager

                    @Suppress("Deprecation")
                    val packageInfo = pm.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_GIDS or PackageManager.GET_META_DATA or PackageManager.GET_SIGNATURES
                    )
                    val applicationInfo = packageInfo.applicationInfo
                    val description = applicationInfo.loadDescription(pm)
                    var appId = ""
                    // Only an all-alphanumeric description is appended; an empty one also matches
                    // and yields ",appId:".
                    if (description != null && Pattern.compile("^[a-zA-Z0-9]*\$").matcher(description).matches()) {
                        appId = String.format(",appId:%s", description)
                    }

                    var versionName = packageInfo.versionName
                    val packageName = context.packageName

                    // For example, package a.b, version 1.2, code 5, uid 10001 and no appId give
                    // "a.b/1.2(5,uid:10001)".
                    versionName = "$packageName/$versionName(${packageInfo.longVersionCode},uid:${applicationInfo.uid}$appId)"
                    versionName = g2_2.s(versionName)
                    osName = versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    osName = null
                }

                val result: String
                // Missing package info or an empty app part drops both the app part and the SDK
                // version suffix.
                if (osName.isNullOrEmpty()) {
                    result = RandomUtils.concat(osVersion, " ", modelName)
                } else {
                    val NAVER_LOGIN_SDK_VERSION = "OAuthLoginMod/5.10.0"
                    val NAVER_LOGIN_SDK_VERSION_ = g2_2.s(NAVER_LOGIN_SDK_VERSION)
                    result = j7_2.e(
                        StringBuilder().append(osVersion).append(" ").append(modelName).append(" ").append(osName),
                        " ",
                        NAVER_LOGIN_SDK_VERSION_
                    )
                }

                requester.b("User-Agent", result)
                return chain.b(requester.a())
            }
            else -> {

                // WebView 쿠키 설정
                val cookie = CookieManager.getInstance().getCookie(ImageUrlBuilder.baseUrl) ?: ""

                val requester = e0_2(request)
                // A missing cookie is passed as an empty string, not skipped.
                requester.b("Cookie", cookie)
                return chain.b(requester.a())

            }
        }
    }


}
