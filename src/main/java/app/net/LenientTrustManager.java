/*
 * Certificate trust check for TLS connections that always ends in the platform's default X509
 * trust manager, which decides acceptance for both client and server chains. The mode only chooses
 * whether the leaf certificate is logged first. The default manager is looked up again on every
 * check by initializing a TrustManagerFactory for the default algorithm with no key store. A
 * failure in that lookup or in the check itself surfaces as CertificateException, so the chain is
 * rejected.
 */
package app.net;

import app.util.LogUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 인증서 신뢰 검증.
 * mode 0 이면 로그 없이, 그 외에는 로그를 남긴 뒤 플랫폼 기본 신뢰 검증에 위임한다.
 */
public final class LenientTrustManager implements X509TrustManager {
    public final int mode;

    public LenientTrustManager(int mode) {
        this.mode = mode;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        switch (mode) {
            case 0:
                defaultTrustManager().checkClientTrusted(chain, authType);
                return;
            default:
                // chain[0] is the leaf certificate; an empty chain throws
                // ArrayIndexOutOfBoundsException here, before any delegation.
                LogUtil.debug("trust", chain[0].toString());
                LogUtil.debug("trust", "UNKNOWN CLIENT CERTIFICATE: " + chain[0].getSubjectDN());
                defaultTrustManager().checkClientTrusted(chain, authType);
                return;
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        switch (mode) {
            case 0:
                defaultTrustManager().checkServerTrusted(chain, authType);
                return;
            default:
                LogUtil.debug("trust", chain[0].toString());
                LogUtil.debug("trust",
                        "SERVER CERTIFICATE: " + chain[0].getSubjectDN() + chain[0].getSigAlgName());
                defaultTrustManager().checkServerTrusted(chain, authType);
                return;
        }
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapping keeps the declared checked type, so callers see a trust failure instead of
            // an algorithm or key store error.
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509 trust manager at all.
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // 발급자 목록은 비워 둔다.
        return new X509Certificate[] {};
    }
}
