/*
 * Adds one credential header to a copy of each outgoing OkHttp request before passing it down the
 * chain. A String key gives an "Authorization" header, and a ContextInfo gives a "KA" header whose
 * value is read from its a() on every request. The no-argument and int constructors read
 * SdkContext.applicationContextInfo, so that field must be set before either is called.
 */
package app.network2;

import kotlin.jvm.internal.Intrinsics;
import com.kakao.sdk.common.model.ApplicationContextInfo;
import com.kakao.sdk.common.model.ContextInfo;

import app.util.SdkContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
	/**
	 * Throws Kotlin's uninitialized-property exception when the shared field is null; the throw
	 * null after it only gives the method a final statement.
	 */
	private static ApplicationContextInfo applicationContextInfo() {
		ApplicationContextInfo instance = SdkContext.applicationContextInfo;

		if (instance != null) {
			return instance;
		}
		Intrinsics.throwUninitializedPropertyAccessException("applicationContextInfo");
		throw null;
	}

	// The app key (mode 0) or the ContextInfo (any other mode)
	public final Object credential;

	// 0 sends an "Authorization" header, any other value a "KA" header
	public int mode;

	public AuthInterceptor() {
		this(applicationContextInfo().b());
	}

	public AuthInterceptor(final int /* unused */dummy) {
		this(applicationContextInfo());
	}

	public AuthInterceptor(final ContextInfo contextInfo) {
		mode = 1;

		Intrinsics.checkNotNullParameter(contextInfo, "contextInfo");
		credential = contextInfo;
	}

	public AuthInterceptor(final String appKey) {
		mode = 0;

		Intrinsics.checkNotNullParameter(appKey, "appKey");
		credential = appKey;
	}

	@Override
	public final Response intercept(final Interceptor.Chain chain) throws IOException {
		switch (mode) {
			case 0 -> {
				final var originalRequest = chain.request();

				return chain.proceed(
					originalRequest.newBuilder()
						.header("Authorization", "KakaoAK " + credential)
						.build()
				);
			}
			default -> {
				// This cast needs mode to stay paired with credential: mode is public, and a
				// non-zero mode over a String credential fails here.
				final var contextInfo = (ContextInfo) credential;
				final String kaHeader = contextInfo.a();
				final var originalRequest = chain.request();

				return chain.proceed(
					originalRequest.newBuilder()
						.header("KA", kaHeader)
						.build()
				);
			}
		}
	}
}
