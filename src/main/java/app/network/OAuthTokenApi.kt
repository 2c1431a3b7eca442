package app.network

import com.navercorp.nid.oauth.data.NidOAuthResponse

import dm.q0_2

import fm.f_2
import fm.t_2

/**
 * OAuth 토큰을 발급하는 API 인터페이스입니다.
 */
interface OAuthTokenApi {

    /**
     *  OAuth 인증 코드로 접근 토큰을 발급받습니다.
     *
     * @param state OAuth 인증 시 사용한 state(상태 토큰) 값
     * @param code OAuth 인증 서버가 반환한 인증 코드 값
     *
     * @return [q0_2]형태로 [NidOAuthResponse] 반환
     */
    @f_2("token")
    suspend fun requestAccessToken(
        @t_2("client_id") clientId: String,
        @t_2("client_secret") clientSecret: String,
        @t_2("grant_type") grantType: String,
        @t_2("state") state: String,
        @t_2("code") code: String,
        @t_2("oauth_os") oauthOs: String,
        @t_2("version") version: String,
        @t_2("locale") locale: String,
    ): q0_2<NidOAuthResponse>

    /**
     * Shares the token endpoint with requestAccessToken; refreshToken takes the place of state and
     * code, and grantType is sent as given.
     */
    @f_2("token")
    suspend fun refreshAccessToken(
        @t_2("client_id") clientId: String,
        @t_2("client_secret") clientSecret: String,
        @t_2("grant_type") grantType: String,
        @t_2("refresh_token") refreshToken: String,
        @t_2("oauth_os") oauthOs: String,
        @t_2("version") version: String,
        @t_2("locale") locale: String,
    ): q0_2<NidOAuthResponse>

    /**
     * Empty companion; it gives OAuthTokenApi.Companion as a receiver for extension functions.
     */
    companion object

}
