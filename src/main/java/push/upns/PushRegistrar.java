/*
 * Sends push-registration requests to a receiver server and records the outcome in
 * PushConfigStore. Most operations first get a key from requestAuthKey, which caches it in memory
 * per GCM or UPNS family. They then post a form map through PreferenceStore, pass the reply to
 * parseResultHeader, and reread it with Gson to branch on the "0000" code. Results are HashMaps
 * with RESULT_CODE and RESULT_MSG: 200 on success, the server's code on refusal, 400 or 600 for a
 * failed key request, 300 for IOException and 600 otherwise. executeTask runs a PushTask on the
 * shared executor.
 */
package push.upns;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.logging.DefaultIntervals;
import app.logging.LogUtil;
import app.logging.Logger2;
import app.push.config.DateUtils;
import app.push.config.PushConfigStore;
import app.push2.PushConfigLoader;

import http.PreferenceStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import push.service.PushManager;

import pushmodel.PushRegistrationInfo;
import pushmodel.PushUnregisterInfo;

/**
 * Abstract base for registrars. The static operations take a registrar mainly so they can store a
 * fetched key in its authKey field. Each concrete subclass implements onResult, and executeTask is
 * final.
 */
public abstract class PushRegistrar {
	public static int count;
	/**
	 * Supplies the 0 to 999 ms jitter added to the 2000 ms base retry delay in registerDevice and
	 * registerServiceAndUser, so the first wait falls between 2000 and 2999 ms.
	 */
	public final Random random = new Random();

	private static final int corePoolSize = 5;
	private static final int maximumPoolSize = 50;
	private static final int keepAliveSecond = 60;
	/**
	 * Built once in the static block below and shared by every registrar instance; executeTask
	 * submits each PushTask here.
	 */
	public static final ThreadPoolExecutor executor;

	static {
		ThreadPoolExecutor pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSecond, TimeUnit.SECONDS, new LinkedBlockingQueue());
		// Lets even the five core threads end after 60 idle seconds, so the pool holds no threads
		// while no tasks arrive.
		pool.allowCoreThreadTimeOut(true);
		executor = pool;
	}

	/**
	 * Holds the key from the most recent requestAuthKey call made on this registrar. Each
	 * operation overwrites it before putting it into its AUTHKEY field. Where a key failure is
	 * only logged, the value left from an earlier call is sent instead.
	 */
	public String authKey = "";

	/** 푸쉬서비스 등록 상태 조회 */
	public static HashMap getServiceStatus(PushRegistrar registrar, Context Ctx, Object obj) {
		// Asks rcv_get_service.ctl whether this device is registered and syncs the stored PSID
		// with the answer. ISREGISTERED Y or C keeps a PSID and stamps config key "0" with the
		// current date; any other value blanks both. The result starts as 200/SUCCESS/ISREGISTER Y
		// and is overwritten on every other path. The URL comes from registInfo.serverUrl, not the
		// stored RECEIVER_SERVER_URL.
		PushRegistrationInfo registInfo = (PushRegistrationInfo) obj;
		String serviceUrl = registInfo.serverUrl + "rcv_get_service.ctl";
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");
		result.put("ISREGISTER", "Y");

		try {
			// Without a key the status request is not sent. A key failure returns RESULT_CODE 400,
			// with the exception text appended to the message.
			registrar.authKey = requestAuthKey(Ctx, registInfo.cuid, registInfo.psid, registInfo.serverUrl, registInfo.pnsId);
		} catch (Exception e) {
			result.put("RESULT_CODE", "400");
			result.put("RESULT_MSG", "인증키 오류: " + e.getMessage());
			return result;
		}

		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("AUTHKEY", registrar.authKey);					//인증키
		nvps.put("PSID", registInfo.psid);						//장치 ID
		nvps.put("APP_ID", registInfo.appId);					//어플리케이션 코드
		nvps.put("CUID", registInfo.cuid);						//사용자 아이디
		nvps.put("DEVICE_ID", registInfo.deviceId);				//디바이스 ID
		nvps.put("DEVICE_TYPE", "A");							//디바이스 type
		nvps.put("PNSID", registInfo.pnsId);					//푸쉬서비스 ID
		nvps.put("PHONENUM", registInfo.phoneNum);				//전화번호
		// Device details are best effort. If any lookup throws, all three fields become UNKNOWN,
		// and APNS_MODE is set only when none of them threw.
		try {
			nvps.put("DEVICE_MD", Build.MODEL);					//디바이스 모델명
			nvps.put("OS_VER", String.valueOf(Build.VERSION.SDK_INT));//OS 버전
			nvps.put("APP_VER", PushConfigStore.getAppVersionName(Ctx));//앱 버전
			nvps.put("APNS_MODE", "UNKNOWN");
		} catch (Exception e) {
			nvps.put("DEVICE_MD", "UNKNOWN");
			nvps.put("OS_VER", "UNKNOWN");
			nvps.put("APP_VER", "UNKNOWN");
		}

		try {
			PreferenceStore store = new PreferenceStore();
			// The request timeout comes from KEY_RECEIVER_SERVER_TIMEOUT, falling back to 10000
			// when unset.
			store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
			String resultStr = store.post(serviceUrl, nvps, Ctx);
			// parseResultHeader records the header code into result, with 0000 mapped to 200. The
			// Gson parse below then reads the same text again to decide what to store. Here BODY
			// is expected to be an array whose first element carries ISREGISTERED.
			parseResultHeader(resultStr, result);

			JsonObject rootObj = JsonParser.parseString(resultStr).getAsJsonObject();
			JsonObject header = rootObj.getAsJsonObject("HEADER");
			JsonArray body = rootObj.getAsJsonArray("BODY");
			// Appends year, month (Calendar months are zero-based, hence the +1), day, hour,
			// minute and second. Only the first eight characters are stored. When each field fills
			// its given width, those are four year digits followed by two month digits and two day
			// digits.
			Calendar cal = Calendar.getInstance();
			StringBuffer dateStr = new StringBuffer();
			dateStr.append( DateUtils.padNumber(cal.get(Calendar.YEAR), 4) )
					.append( DateUtils.padNumber((cal.get(Calendar.MONTH) + 1), 2) )
					.append( DateUtils.padNumber(cal.get(Calendar.DATE), 2) )
					.append( DateUtils.padNumber(cal.get(Calendar.HOUR_OF_DAY), 2) )
					.append( DateUtils.padNumber(cal.get(Calendar.MINUTE), 2) )
					.append( DateUtils.padNumber(cal.get(Calendar.SECOND), 2) );

			// Only a 0000 header reaches the registration checks. Any other code falls through to
			// copying the server's code and RESULT_BODY into the result.
			if (header.get("RESULT_CODE").getAsString().trim().equals("0000")) {
				JsonObject bodyData = body.get(0).getAsJsonObject();
				if (bodyData.get("ISREGISTERED").getAsString().equals("Y")) {
					String psid = registInfo.psid;
					// When the caller gave no PSID, the stored one for the family is reused:
					// UPNS_PSID by default, GCM_PSID when pnsId is GCM. That value is then written
					// back unchanged.
					if (TextUtils.isEmpty(psid)) {
						psid = PushConfigStore.getConfigValue(Ctx, "UPNS_PSID");
						if (registInfo.pnsId.equals("GCM")) {
							psid = PushConfigStore.getConfigValue(Ctx, "GCM_PSID");
						}
					}
					// Y path for GCM: stamps key "0" and stores the PSID under GCM_PSID. Every
					// other pnsId stores it under UPNS_PSID. Both return the preset 200 result
					// with ISREGISTER Y.
					if (registInfo.pnsId.equals("GCM")) {
						PushConfigStore.setStringConfig(Ctx, "0", dateStr.substring(0, 8));
						PushConfigStore.setStringConfig(Ctx, "GCM_PSID", psid);
						return result;
					}
					PushConfigStore.setStringConfig(Ctx, "0", dateStr.substring(0, 8));
					PushConfigStore.setStringConfig(Ctx, "UPNS_PSID", psid);
					return result;
				}
				// C is stored exactly like Y but reports ISREGISTER C, so the caller can tell the
				// two apart.
				if (bodyData.get("ISREGISTERED").getAsString().equals("C")) {
					String psid = registInfo.psid;
					if (TextUtils.isEmpty(psid)) {
						psid = PushConfigStore.getConfigValue(Ctx, "UPNS_PSID");
						if (registInfo.pnsId.equals("GCM")) {
							psid = PushConfigStore.getConfigValue(Ctx, "GCM_PSID");
						}
					}
					if (registInfo.pnsId.equals("GCM")) {
						PushConfigStore.setStringConfig(Ctx, "0", dateStr.substring(0, 8));
						PushConfigStore.setStringConfig(Ctx, "GCM_PSID", psid);
					} else {
						PushConfigStore.setStringConfig(Ctx, "0", dateStr.substring(0, 8));
						PushConfigStore.setStringConfig(Ctx, "UPNS_PSID", psid);
					}
					result.put("ISREGISTER", "C");
					return result;
				}
				// Any other ISREGISTERED value counts as not registered. Key "0" is reset to "0",
				// the family's PSID is blanked and ISREGISTER becomes N. Later calls that fall
				// back to the stored PSID then find it empty.
				if (registInfo.pnsId.equals("GCM")) {
					PushConfigStore.setStringConfig(Ctx, "0", "0");
					PushConfigStore.setStringConfig(Ctx, "GCM_PSID", "");
				} else {
					PushConfigStore.setStringConfig(Ctx, "0", "0");
					PushConfigStore.setStringConfig(Ctx, "UPNS_PSID", "");
				}
				result.put("ISREGISTER", "N");
				return result;
			}
			// RESULT_BODY is copied with JsonElement.toString, so a string body arrives wrapped in
			// double quotes. This is the same form as the quoted messages built in the catch
			// blocks elsewhere.
			result.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
			result.put("RESULT_MSG", header.get("RESULT_BODY").toString());
			return result;
		} catch (IOException e) {
			// IOException from the post maps to 300. Anything else maps to 600 with the exception
			// message; for example, a reply with no HEADER makes parseResultHeader throw.
			result.put("RESULT_CODE", "300");
			result.put("RESULT_MSG", e.getMessage());
		} catch (Exception e) {
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", e.getMessage());
		}
		return result;
	}

	/** 푸쉬서비스 등록 **/
	public static HashMap registerDevice(PushRegistrar registrar, Context Ctx, Object obj) {
		// Registers the device token with rcv_register_service.ctl. On success it stores the
		// server's PSID, the UPNS address and the CUID. UPNS-family callers that already hold a
		// PSID skip the request. Every path that reaches the retry loop ends by clearing the
		// cached key for the family; the three early returns do not.
		PushRegistrationInfo registInfo = (PushRegistrationInfo) obj;
		String resultStr = null;
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");
		// A GCM registration cannot proceed without a token, so an empty PSID is refused with 600
		// before any network call. Other pnsIds continue with an empty PSID, and the server's
		// reply supplies one.
		if (TextUtils.isEmpty(registInfo.psid)) {
			if (registInfo.pnsId.equals("GCM")) {
				result.put("RESULT_CODE", "600");
				result.put("RESULT_MSG", "\"token is empty\"");
				return result;
			}
		}

		Logger2.info("d", "registering device (regId = " + registInfo.psid + ")");

		// A stored RECEIVER_SERVER_URL takes precedence; registInfo.serverUrl is only the
		// fallback.
		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", registInfo.serverUrl);
		String regUrl = receiverURL + "rcv_register_service.ctl";

		String cuid = registInfo.cuid;
		// Without both a user ID and a PSID the device registers as GUEST. For example, cuid user1
		// with an empty psid still sends CUID GUEST.
		if(TextUtils.isEmpty(cuid) || TextUtils.isEmpty(registInfo.psid))
		{
			cuid = "GUEST";
		}
		try {
			registrar.authKey = requestAuthKey(Ctx, cuid, registInfo.psid, receiverURL, registInfo.pnsId);
		} catch (Exception e) {
			result.put("RESULT_CODE", "400");
			result.put("RESULT_MSG", "인증키 오류: " + e.getMessage());
			return result;
		}

		// GCM 이 아니고 PSID 가 있으면 등록 요청 없이 성공 처리 후 푸쉬 서비스를 시작한다.
		if (!registInfo.pnsId.equals("GCM") && registInfo.psid != null && !registInfo.psid.equals("")) {
			result.put("RESULT_CODE", "200");
			result.put("RESULT_MSG", "SUCCESS");
			result.put("AUTHKEY", registrar.authKey);
			PushConfigLoader.getInstance().startPushService(Ctx);
			return result;
		}

		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("AUTHKEY", registrar.authKey);					//인증키
		nvps.put("APP_ID", registInfo.appId);					//어플리케이션 코드
		nvps.put("CUID", cuid);                                 //사용자 아이디
		nvps.put("DEVICE_ID", registInfo.deviceId);				//디바이스 ID
		nvps.put("DEVICE_TYPE", "A");							//디바이스 type
		nvps.put("PNSID", registInfo.pnsId);					//푸쉬서비스 ID
		nvps.put("PSID", registInfo.psid);						//장치 ID
		nvps.put("PHONENUM", registInfo.phoneNum);				//전화번호
		nvps.put("CNAME", registInfo.cName);					//유저 이름
		try {
			nvps.put("DEVICE_MD", Build.MODEL);					//디바이스 모델명
			nvps.put("OS_VER", String.valueOf(Build.VERSION.SDK_INT));//OS 버전
			nvps.put("APP_VER", PushConfigStore.getAppVersionName(Ctx));//앱 버전
		} catch (Exception e) {
			nvps.put("DEVICE_MD", "UNKNOWN");					//디바이스 모델명
			nvps.put("OS_VER", "UNKNOWN");						//OS 버전
			nvps.put("APP_VER", "UNKNOWN");						//앱 버전
		}

		// 재시도 총 횟수 (처음 한번 + 재시도 1번 = 총2번)
		int retry = 2;

		// Backoff between attempts. The first wait is 2000 ms plus 0 to 999 ms of jitter, say
		// 2400, and it doubles after each attempt, so a further wait would be 4800.
		long sleepMillis = 2000 + registrar.random.nextInt(1000);
		// Each pass that gets a usable reply breaks out, whether the server accepted or refused.
		// Only an exception leads to another attempt, and an exception on the second attempt ends
		// the loop with 600.
		for (int i = 1; i <= retry; i++) {
			try {
				Logger2.debug("d", "Attempt #" + i + " to register");

				PreferenceStore store = new PreferenceStore();
				store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
				resultStr = store.post(regUrl, nvps, Ctx);

				Logger2.debug("d", "#### 푸쉬서비스 등록 요청 응답 수신");

				parseResultHeader(resultStr, result);

				JsonObject rootObj = JsonParser.parseString(resultStr).getAsJsonObject();
				JsonObject header = rootObj.getAsJsonObject("HEADER");
				JsonArray body = rootObj.getAsJsonArray("BODY");

				if (header.get("RESULT_CODE").getAsString().trim().equals("0000")) {
					JsonObject bodyData = body.get(0).getAsJsonObject();
					// A 0000 reply must carry AUTHKEY and PSID in BODY[0]. If either is missing,
					// the get throws and the attempt counts as failed.
					String user_auth_key = bodyData.get("AUTHKEY").getAsString();
					String psid = bodyData.get("PSID").getAsString();
					Calendar cal = Calendar.getInstance();
					StringBuffer dateStr = new StringBuffer();
					dateStr.append( DateUtils.padNumber(cal.get(Calendar.YEAR), 4) )
							.append( DateUtils.padNumber((cal.get(Calendar.MONTH) + 1), 2) )
							.append( DateUtils.padNumber(cal.get(Calendar.DATE), 2) )
							.append( DateUtils.padNumber(cal.get(Calendar.HOUR_OF_DAY), 2) )
							.append( DateUtils.padNumber(cal.get(Calendar.MINUTE), 2) )
							.append( DateUtils.padNumber(cal.get(Calendar.SECOND), 2) );
					// For GCM the caller's token is kept as GCM_PSID and the server's PSID is
					// ignored. For pnsIds where isUpnsAction is true, the server-issued PSID
					// replaces UPNS_PSID. Any other pnsId stores neither.
					if (registInfo.pnsId.equals("GCM")) {
						PushConfigStore.setStringConfig(Ctx, "GCM_PSID", registInfo.psid);
						PushConfigStore.setStringConfig(Ctx, "0", dateStr.substring(0, 8));
					} else if (PushConfigStore.isUpnsAction( registInfo.pnsId )) {
						// The previous UPNS_PSID must be read before it is overwritten, because it
						// decides below whether the connection is reconfigured for a changed PSID.
						String oldPsid = PushConfigStore.getStringConfig(Ctx.getApplicationContext(), "UPNS_PSID", null);
						PushConfigStore.setStringConfig(Ctx.getApplicationContext(), "UPNS_PSID", psid);
						PushConfigStore.setStringConfig(Ctx, "0", dateStr.substring(0, 8));

						String upnsIp = null;
						String port = null;

						String preUpnsIp = null;
						String prePort = null;

						if( bodyData.has("UPNSIP") ) {
							upnsIp = bodyData.get("UPNSIP").getAsString();
						}
						if( bodyData.has("PORT") ) {
							port = bodyData.get("PORT").getAsString();
						}
						if( bodyData.has("PRE_UPNSIP") ) {
							preUpnsIp = bodyData.get("PRE_UPNSIP").getAsString();
						}
						if( bodyData.has("PRE_PORT") ) {
							prePort = bodyData.get("PRE_PORT").getAsString();
						}

						Logger2.info("UPNS IP", "upnServerUrl tcp://" + upnsIp + ":" + port);
						Logger2.info("UPNS IP", "preUpnServerUrl tcp://" + preUpnsIp + ":" + prePort);

						if(upnsIp != null && port != null) {
							// The saved address is likewise read before the new one is written, so
							// that the two can be compared.
							String savedUpnsIp = PushConfigStore.getStringConfig( Ctx, "UPNS_SERVER_URL", null );
							final String upnServerUrl = "tcp://" + upnsIp.replaceAll("tcp://", "").replaceAll("tcp//", "") + ":" + port;
							PushConfigStore.setStringConfig( Ctx, "UPNS_SERVER_URL", upnServerUrl );

							if( TextUtils.isEmpty( savedUpnsIp ) ) {	// 저장된 값이 없을 때.
								Logger2.error("UPNS IP", "#### call startPushService");
								PushConfigLoader.getInstance().startPushService(Ctx);
							} else {
								// With a saved address, the cause passed to onConfigChanged is
								// chosen in this order: a non-empty old PSID that differs, then a
								// changed address, else RECONNECT_IF_NECESSARY. For example, the
								// same PSID and the same URL give RECONNECT_IF_NECESSARY.
								if( !TextUtils.isEmpty(oldPsid) && !oldPsid.equals(psid) ) {			// [MQTT] PSID가 변경됐을 때
									Logger2.error("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_PSID)");
									UpnsService.getInstance().onConfigChanged(Ctx, "CHANGED_PSID");
								} else if( !savedUpnsIp.equals( upnServerUrl ) ) {	// [MQTT] UPNS IP가 변경되었을 때
									Logger2.error("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_UPNS_URL)");
									UpnsService.getInstance().onConfigChanged(Ctx, "CHANGED_UPNS_URL");
								} else {	// 저장된 값과 서버에서 넘어온 값이 같을 때
									Logger2.error("UPNS IP", "#### call actionReconnect (CAUSE: RECONNECT_IF_NECESSARY)");
									UpnsService.getInstance().onConfigChanged(Ctx, "RECONNECT_IF_NECESSARY");
								}
							}
						}
					}

					// CUID is saved after every accepted registration, except a GCM registration
					// in ALL mode, which leaves the stored CUID untouched.
					boolean isCuidModeAll = PushManager.getInstance().getPushConfig(Ctx).propertyPushType.equals("ALL");
					if(isCuidModeAll) {
						if (registInfo.pnsId.equals("GCM")) { // GCM일땐 CUID 저장하지 않는다.
						} else {
							PushConfigStore.setStringConfig( Ctx.getApplicationContext(), "CUID", registInfo.cuid );
						}
					} else{
						PushConfigStore.setStringConfig( Ctx.getApplicationContext(), "CUID", registInfo.cuid );
					}
					// The caller receives the AUTHKEY from the registration reply, not the key
					// fetched by requestAuthKey.
					result.put("RESULT_CODE", "200");
					result.put("RESULT_MSG", "SUCCESS");
					result.put("AUTHKEY", user_auth_key);
					break;
				} else {
					result.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
					result.put("RESULT_MSG", header.get("RESULT_BODY").toString());
					break;
				}
			} catch (Exception e) {
				// A failure on the last attempt ends the loop with 600. An earlier failure falls
				// through to the sleep and retries.
				if(i==retry) {
					result.put("RESULT_CODE", "600");
					result.put("RESULT_MSG", "\"푸쉬 등록 오류가 발생: " + e.getMessage() + "\"");
					break;
				}
			}

			// Reached only after a failed attempt, since acceptance and refusal both break out
			// first.
			try {
				Thread.sleep(sleepMillis);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				result.put("RESULT_CODE", "600");
				result.put("RESULT_MSG", "\"푸쉬 등록 오류가 발생\"");
			}
			sleepMillis *= 2;
		}

		// Clears the in-memory key for the family so the next requestAuthKey call fetches a fresh
		// one.
		if (registInfo.pnsId.equals("GCM")) {
			PushConfigStore.cacheString( Ctx, "GCM_AUTHKEY", "" );
		} else {
			PushConfigStore.cacheString( Ctx, "UPNS_AUTHKEY", "" );
		}

		return result;
	}

	/** 푸쉬서비스 설정 정보 */
	public static HashMap fetchServerConfig(PushRegistrar registrar, Context Ctx)
	{
		// Fetches settings from rcv_comm_configuration.ctl once the device holds the IDs its push
		// mode needs. It then applies the reconnect and keep-alive intervals, the server address,
		// the version and the stop flag. Returns null instead of a map when those IDs are missing.
		String receiverURL = PushConfigStore.getConfigValue(Ctx, "RECEIVER_SERVER_URL");
		String serviceURL = receiverURL + "rcv_comm_configuration.ctl";

		boolean _isEnabledUPNS = false;
		HashMap result = null;

		String apitype = PushConfigStore.getConfigValue( Ctx, "API_TYPE" );
		// In ALL mode, CUID, UPNS_PSID and GCM_PSID must all be non-empty. Otherwise CUID is
		// needed plus the PSID matching API_TYPE: GCM_PSID for GCM, UPNS_PSID for anything else.
		// For example, API_TYPE UPNS with a CUID but an empty UPNS_PSID stays disabled.
		if(Ctx != null){
			String cuid = PushConfigStore.getStringConfig(Ctx, "CUID", "");
			String psid_upns = PushConfigStore.getStringConfig(Ctx, "UPNS_PSID", "");
			String psid_fcm = PushConfigStore.getStringConfig(Ctx, "GCM_PSID", "");
			boolean isCuidModeAll = PushConfigLoader.getInstance().getPushConfig(Ctx).propertyPushType.equals("ALL");

			if (isCuidModeAll) {/*cuid타입 ALL로 설정 */
				if(cuid.equals("")||psid_upns.equals("")||psid_fcm.equals("")) {
					_isEnabledUPNS=false;
				} else {
					_isEnabledUPNS=true;
				}
			} else {
				if (apitype.equals("GCM")) {
					/*cuid타입 ALL이 아닐 경우 GCM*/
					if (cuid.equals("") || psid_fcm.equals("")) {
						_isEnabledUPNS = false;
					} else {
						_isEnabledUPNS = true;
					}
				} else {
					/*cuid타입 ALL이 아닐 경우 UPNS*/
					if (cuid.equals("") || psid_upns.equals("")) {
						_isEnabledUPNS = false;
					} else {
						_isEnabledUPNS = true;
					}
				}
			}
		}

		if(_isEnabledUPNS) {
			result = new HashMap();
			result.put("RESULT_CODE", "200");
			result.put("RESULT_MSG", "SUCCESS");

			// The stored CUID is used for the key request, or GUEST when none is stored.
			String uid = PushConfigStore.getConfigValue(Ctx, "CUID");

			if( TextUtils.isEmpty(uid) ) {
				uid = "GUEST";
			}
			try {
				registrar.authKey = requestAuthKey(Ctx, uid, PushConfigStore.getConfigValue(Ctx, apitype.equals("GCM") ? "GCM_PSID" : "UPNS_PSID"),
						PushConfigStore.getConfigValue(Ctx, "RECEIVER_SERVER_URL"), apitype);
			} catch (Exception e) {
				// A key failure is only printed. The request still goes out with the registrar's
				// current authKey.
				e.printStackTrace();
			}

			// An empty API_TYPE is sent as PNSID UPNS.
			String pnsid = !TextUtils.isEmpty(apitype) ? apitype : "UPNS";
			HashMap<String, String> nvps = new HashMap<String, String>();
			nvps.put("AUTHKEY", registrar.authKey);
			nvps.put("PNSID", pnsid);
			nvps.put("PSID", PushConfigStore.getConfigValue(Ctx, "UPNS_PSID"));
			nvps.put("DEVICE_ID", PushConfigStore.getDeviceId(Ctx));
			nvps.put("APP_ID", PushConfigStore.getProjectId(Ctx));

			try {
				PreferenceStore store = new PreferenceStore();
				store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
				String resultStr = store.post(serviceURL, nvps, Ctx);

				parseResultHeader(resultStr, result);

				JsonObject rootObj = JsonParser.parseString(resultStr).getAsJsonObject();
				JsonObject header = rootObj.getAsJsonObject("HEADER");
				// Unlike the registration endpoints, this reply's BODY is a single object, not an
				// array.
				JsonObject body = rootObj.getAsJsonObject("BODY");
				if (header.get("RESULT_CODE").getAsString().trim().equals("0000")) {
					// The installed package's versionName is the default. The server's VERSION
					// replaces it when present, and the result is saved under VERSION below.
					String appVersion = Ctx.getPackageManager().getPackageInfo(Ctx.getPackageName(), 0).versionName;

					// 서버로부터 전달 받은 값을 적용.
					long reconnectInterval = body.get("RECONNECT_PERIOD").getAsLong();
					// RECONNECT_PERIOD, KEEPALIVE_PERIOD and SERVICE_STOP are required. A missing
					// one throws, and the call returns 600.
					long keepAliveInterval = body.get("KEEPALIVE_PERIOD").getAsLong();
					// Keep-alive values of 3 or more are set to 3 before scaling.
					if (keepAliveInterval >= 3) {
						keepAliveInterval = 3;
					}
					String serviceStop = body.get("SERVICE_STOP").getAsString();

					if (body.has("VERSION")) {
						appVersion = body.get("VERSION").getAsString();
					}

					String connectIp = null;
					String connectPort = null;

					if(body.has("CONNECT_IP")) {
						connectIp = body.get("CONNECT_IP").getAsString();
					}

					if(body.has("CONNECT_PORT")) {
						connectPort = body.get("CONNECT_PORT").getAsString();
					}

					Logger2.info("UPNS IP", "tcp://" + connectIp + ":" + connectPort);

					if(connectIp != null && connectPort != null)
					{
						PushConfigStore.setStringConfig(Ctx, "UPNS_SERVER_URL", "tcp://" + connectIp + ":" + connectPort);
					}

					// Scales the keep-alive by 60: a server value of 2 gives 120, and a capped 3
					// gives 180.
					long defaultInterval = keepAliveInterval * 60;
					long lastUseInterval = 0;

					try{
						lastUseInterval = PushConfigStore.getLongConfig( 0, Ctx, "KEY_MQTT_KEEPALIVE_INTERVAL");
					} catch (Exception e) {
						LogUtil.formatException(e);
					}

					// A stored 0, or a failed read, is treated as a previous value of 180. So on a
					// fresh install a server keep-alive of 3 or more causes no reconnect.
					if(lastUseInterval == 0) lastUseInterval = 3 * 60; // 3min

					// Multiplies by 60 and then 1000, so RECONNECT_PERIOD 5 is stored as 300000 in
					// CBS_LASTCONNECTION_INTERVAL.
					PushConfigStore.setLongConfig( reconnectInterval * 60 * 1000 , Ctx, "CBS_LASTCONNECTION_INTERVAL" );

					if( defaultInterval > 60000) {
						defaultInterval = 60000;
					}
					PushConfigStore.setLongConfig( defaultInterval, Ctx, "KEY_MQTT_KEEPALIVE_INTERVAL" );

					boolean reconnectRequested = false;
					// A changed keep-alive forces a reconnect unless a connect task is already
					// running. reconnectRequested is set either way, so the check below does not
					// issue a second reconnect.
					if(defaultInterval != lastUseInterval) {
						if( UpnsService.getInstance().connectTask == null || UpnsService.getInstance().connectTask.getStatus() != AsyncTask.Status.RUNNING) {
							Logger2.debug("d", "########## 이곳이 실행됨 다시 Reconnect");
							UpnsService.getInstance().reconnect(Ctx);
						}
						reconnectRequested = true;
					}

					PushConfigStore.setStringConfig( Ctx, "VERSION", appVersion );
					// SERVICE_STOP Y persists UPNS_STOP true and closes the connection unless a
					// connect task is running. Any other value persists false.
					if( TextUtils.equals(serviceStop, "Y")) {
						LogUtil.logError("UPNS STOP : TRUE");
						PushConfigStore.setBooleanConfig(Ctx, "UPNS_STOP", true);

						if( UpnsService.getInstance().connectTask == null || UpnsService.getInstance().connectTask.getStatus() != AsyncTask.Status.RUNNING) {
							Logger2.debug("d", "########## 이곳이 실행됨 다시 STOP");
							UpnsService.closeConnection();
						}
					} else {
						PushConfigStore.setBooleanConfig(Ctx, "UPNS_STOP", false);
					}

					// 위에서 재연결하지 않았으면 연결 상태가 나쁠 때 재연결한다.
					if (!reconnectRequested) {
						// A stored UPNS_CONFIG of false (true when unset or unreadable) triggers a
						// reconnect here. This happens only when no keep-alive reconnect was
						// requested and no connect task is running.
						boolean bGoodness;
						try {
							bGoodness = PushConfigStore.getBooleanConfig( Ctx, "UPNS_CONFIG", true );
						} catch ( Exception e ) {
							LogUtil.formatException(e);
							bGoodness = true;
						}
						if(!bGoodness && (UpnsService.getInstance().connectTask == null || UpnsService.getInstance().connectTask.getStatus() != AsyncTask.Status.RUNNING)) {
							Logger2.debug("d", "########## 이곳이 실행됨 다시 Reconnect");
							UpnsService.getInstance().reconnect(Ctx);
						}
					}

					// Reset to true after every 0000 reply, whether or not a reconnect ran, so a
					// false value is acted on by at most one fetch.
					PushConfigStore.setBooleanConfig ( Ctx, "UPNS_CONFIG", true );
				} else {
					// A refused request keeps the trimmed server code and the quoted RESULT_BODY.
					result.put("RESULT_CODE", header.get("RESULT_CODE").getAsString().trim());
					result.put("RESULT_MSG", header.get("RESULT_BODY").toString());
				}

				Logger2.debug("d", "########## get server config!");
			} catch(IOException e) {
				result.put("RESULT_CODE", "300");
				result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
			} catch (Exception e) {
				e.printStackTrace();
				result.put("RESULT_CODE", "600");
				result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
			}
		}
		return result;
	}

	/** 사용자 그룹 별 사용자 등록 */
	public static HashMap registerUserGroupUser(PushRegistrar registrar, Context Ctx, Object obj) {
		// Adds the current user to the group whose sequence is passed as obj, a String, via
		// rcv_register_usergroup_user.ctl. The PSID follows API_TYPE and the CUID comes from
		// PushConfigStore.getCuid. Only parseResultHeader reads the reply, so a refusal leaves the
		// server's own code in RESULT_CODE.
		String sGroupSeq = (String) obj;
		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", "");
		String commURL = receiverURL + "rcv_register_usergroup_user.ctl";
		String resultStr = null;
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");

		String apitype = PushConfigStore.getConfigValue(Ctx, "API_TYPE");
		String psid = PushConfigStore.getConfigValue(Ctx, apitype.equals("GCM") ? "GCM_PSID" : "UPNS_PSID");
		String cuid = PushConfigStore.getCuid(Ctx, "", apitype);

		try {
			registrar.authKey = requestAuthKey(Ctx, cuid, psid, receiverURL, apitype);
		} catch (Exception e) {
			result.put("RESULT_CODE", "400");
			result.put("RESULT_MSG", "인증키 요청 오류: " + e.getMessage());
			return result;
		}

		try {
			HashMap<String, String> nvps = new HashMap<String, String>();
			nvps.put("AUTHKEY", registrar.authKey);
			nvps.put("CUID", cuid);
			nvps.put("PSID", psid);
			nvps.put("GROUPSEQ", sGroupSeq);

			PreferenceStore store = new PreferenceStore();
			store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
			resultStr = store.post(commURL, nvps, Ctx);
			parseResultHeader(resultStr, result);
			return result;
		} catch (IOException e) {
			result.put("RESULT_CODE", "300");
			result.put("RESULT_MSG", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"그룹 등록 오류가 발생\"");
		}
		return result;
	}

	/** 사용자별 등록 그룹 삭제 */
	public static HashMap deleteUserGroupUser(PushRegistrar registrar, Context Ctx, Object obj) {
		// Removes the current user from the group given as obj through
		// rcv_delete_usergroup_user.ctl. It sends the same four fields as the add operation and
		// reads the reply the same way.
		String sGroupSeq = (String) obj;
		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", "");
		String commURL = receiverURL + "rcv_delete_usergroup_user.ctl";
		String resultStr = null;
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");

		String apitype = PushConfigStore.getConfigValue(Ctx, "API_TYPE");
		String psid = PushConfigStore.getConfigValue(Ctx, apitype.equals("GCM") ? "GCM_PSID" : "UPNS_PSID");
		String cuid = PushConfigStore.getCuid(Ctx, "", apitype);

		try {
			registrar.authKey = requestAuthKey(Ctx, cuid, psid, receiverURL, apitype);
		} catch (Exception e) {
			result.put("RESULT_CODE", "400");
			result.put("RESULT_MSG", "인증키 요청 오류: " + e.getMessage());
			return result;
		}

		try {
			HashMap<String, String> nvps = new HashMap<String, String>();

			nvps.put("AUTHKEY", registrar.authKey);
			nvps.put("CUID", cuid);
			nvps.put("PSID", psid);
			nvps.put("GROUPSEQ", sGroupSeq);
			PreferenceStore store = new PreferenceStore();
			store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
			resultStr = store.post(commURL, nvps, Ctx);

			parseResultHeader(resultStr, result);
			return result;
		} catch (IOException e) {
			result.put("RESULT_CODE", "300");
			result.put("RESULT_MSG", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"사용자 그룹 해제 오류 발생\"");
		}
		return result;
	}

	/** UPNS 서버 재할당 요청 */
	public static HashMap reallocateUpns(PushRegistrar registrar, Context Ctx) {
		// Asks reAllocateUpns.ctl for a new UPNS address and reports the currently stored one. It
		// saves the returned address when both host and port are non-empty.
		String receiverURL = PushConfigStore.getConfigValue(Ctx, "RECEIVER_SERVER_URL");
		String serviceURL = receiverURL + "reAllocateUpns.ctl";

		String apitype = PushConfigStore.getConfigValue(Ctx, "API_TYPE");

		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");

		String uid = PushConfigStore.getConfigValue(Ctx, "CUID");

		// A missing CUID falls back to GUEST, and a missing API_TYPE to UPNS.
		if (TextUtils.isEmpty(uid)) {
			uid = "GUEST";
		}

		if (TextUtils.isEmpty(apitype)) {
			apitype = "UPNS";
		}
		try {
			registrar.authKey = requestAuthKey(Ctx, uid, PushConfigStore.getConfigValue(Ctx, apitype.equals("GCM") ? "GCM_PSID" : "UPNS_PSID"),
					PushConfigStore.getConfigValue(Ctx, "RECEIVER_SERVER_URL"), apitype);
		} catch (Exception e) {
			e.printStackTrace();
			// Here a key failure sets 400 but does not return. The request still goes out with the
			// registrar's current authKey, and the later steps overwrite the code.
			result.put("RESULT_CODE", "400");
			result.put("RESULT_MSG", "인증키 요청 오류: " + e.getMessage());
		}

		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("AUTHKEY", registrar.authKey);
		nvps.put("APP_ID", PushConfigStore.getProjectId(Ctx));
		nvps.put("DEVICE_ID", PushConfigStore.getDeviceId(Ctx));
		nvps.put("PNSID", apitype);
		nvps.put("UPNSIP", "");
		nvps.put("PORT", "");
		try {
			String publish_value = PushConfigStore.getConfigValue(Ctx, "UPNS_SERVER_URL");
			if ( !TextUtils.isEmpty(publish_value) ) {
				publish_value = publish_value.replaceAll("tcp://", "").replaceAll("tcp//", "");
				String [] arrUpnsUrl = publish_value.split(":");
				nvps.put("UPNSIP", arrUpnsUrl[0]);
				if (arrUpnsUrl.length > 1) {
					nvps.put("PORT", arrUpnsUrl[1]);
				}
			}
		} catch (Exception e) {
			Logger2.error("d", e.getMessage());
			nvps.put("UPNSIP", "");
			nvps.put("PORT", "");
		}

		try {
			PreferenceStore store = new PreferenceStore();
			store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");

			String resultStr = store.post(serviceURL, nvps, Ctx);
			parseResultHeader(resultStr, result);

			JsonObject rootObj = JsonParser.parseString(resultStr).getAsJsonObject();
			JsonObject header = rootObj.getAsJsonObject("HEADER");
			JsonObject body = rootObj.getAsJsonObject("BODY");

			if (header.get("RESULT_CODE").getAsString().trim().equals("0000")) {

				String upnsIp = null;
				String port = null;

				if( body.has("UPNSIP") ) {
					upnsIp = body.get("UPNSIP").getAsString();
				}
				if( body.has("PORT") ) {
					port = body.get("PORT").getAsString();
				}

				Logger2.info("UPNS IP", "tcp://" + upnsIp + ":" + port);

				// An empty host or port in the reply is ignored here, and the stored address is
				// kept.
				if(!TextUtils.isEmpty(upnsIp) && !TextUtils.isEmpty(port)) {
					PushConfigStore.setStringConfig(Ctx, "UPNS_SERVER_URL", "tcp://" + upnsIp + ":" + port);
				}
			} else {
				result.put("RESULT_CODE", header.get("RESULT_CODE").getAsString().trim());
				result.put("RESULT_MSG", header.get("RESULT_BODY").toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"서버 재할당 요청 오류\"");
		}

		return result;
	}

	/** 뱃지 번호 초기화 */
	public static HashMap initBadgeNo(PushRegistrar registrar, Context Ctx, Object obj) {
		// Sends the badge count from obj, a JSONObject, to rcv_init_badgeNo.ctl. A missing PNSID
		// becomes empty, which selects UPNS_PSID and the UPNS key cache. A missing BADGENO becomes
		// "0".
		JSONObject oData = (JSONObject) obj;
		String deviceId = PushConfigStore.getDeviceId(Ctx);
		String pnsId = "";
		String badgeNo;
		try {
			if (oData.has("PNSID")) {
				pnsId = oData.getString("PNSID");
			} else {
				pnsId = "";
			}
			if (oData.has("BADGENO")) {
				badgeNo = oData.getString("BADGENO");
			} else {
				badgeNo = "0";
			}
		} catch(JSONException je) {
			// A JSON read error sends an empty BADGENO. pnsId keeps whatever was read before the
			// error.
			je.printStackTrace();
			badgeNo = "";
		}

		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", "");
		String apitype = pnsId;
		String psid = PushConfigStore.getConfigValue(Ctx, apitype.equals("GCM") ? "GCM_PSID" : "UPNS_PSID");
		String cuid = PushConfigStore.getCuid(Ctx, "", apitype);

		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");

		try {
			// Key failures here return 600 rather than 400, with the message quoted.
			registrar.authKey = requestAuthKey(Ctx, cuid, psid, receiverURL, apitype);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
			return result;
		}
		try {
			String apiUrl = receiverURL +"rcv_init_badgeNo.ctl";
			HashMap<String, String> nvps = new HashMap<String, String>();
			nvps.put("AUTHKEY", registrar.authKey);
			nvps.put("DEVICE_ID", deviceId);
			nvps.put("PNSID", apitype);
			nvps.put("APP_ID", PushConfigStore.getProjectId(Ctx));
			nvps.put("BADGENO", badgeNo);
			nvps.put("PSID", psid);
			nvps.put("CUID", cuid);

			PreferenceStore store = new PreferenceStore();
			store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
			String resultStr = store.post(apiUrl, nvps, Ctx);
			parseResultHeader(resultStr, result);
			Logger2.debug("d", "###badge count 초기화 : " + resultStr);
			return result;
		} catch(Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}
		return result;
	}

	/** 앱 활성 상태 전송 */
	public static HashMap sendAppAlive(PushRegistrar registrar, Context Ctx, Object obj) {
		// Reports the app as active to rcv_appAlive.ctl. It sends the stored device ID, project
		// ID, PSID and CUID for the PNSID given in obj. A missing or unreadable PNSID is treated
		// as empty and selects UPNS_PSID.
		JSONObject oData = (JSONObject) obj;
		String deviceId = PushConfigStore.getDeviceId(Ctx);
		String pnsId;
		try {
			if (oData.has("PNSID")) {
				pnsId = oData.getString("PNSID");
			} else {
				pnsId = "";
			}
		} catch(JSONException je) {
			je.printStackTrace();
			pnsId = "";
		}

		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", "");
		String cuid = PushConfigStore.getCuid(Ctx, "", pnsId);
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");
		String psid = PushConfigStore.getConfigValue(Ctx, pnsId.equals("GCM") ? "GCM_PSID" : "UPNS_PSID");
		try {
			registrar.authKey = requestAuthKey(Ctx, cuid, psid, receiverURL, pnsId);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
			return result;
		}
		try {
			String apiUrl = receiverURL +"rcv_appAlive.ctl";
			HashMap<String, String> nvps = new HashMap<String, String>();
			nvps.put("AUTHKEY", registrar.authKey);
			nvps.put("APP_ID", PushConfigStore.getProjectId(Ctx));
			nvps.put("PSID", psid);
			nvps.put("CUID", cuid);
			nvps.put("DEVICE_ID", deviceId);
			nvps.put("PNSID", pnsId);

			PreferenceStore store = new PreferenceStore();
			store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
			String resultStr = store.post(apiUrl, nvps, Ctx);

			parseResultHeader(resultStr, result);
			Logger2.debug("d", "### appalive result : " + resultStr);
			return result;
		} catch(Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}
		return result;
	}

	/** 푸쉬서비스 삭제  */
	public static HashMap deleteService(PushRegistrar registrar, Context Ctx, Object obj) {
		// Deletes the device's registration through rcv_delete_service.ctl. On a 0000 reply it
		// blanks the stored PSID for its family.
		PushRegistrationInfo registInfo = (PushRegistrationInfo) obj;
		String psid = registInfo.psid;
		if (TextUtils.isEmpty(psid)) {
			psid = PushConfigStore.getConfigValue(Ctx, "UPNS_PSID");
			if (registInfo.pnsId.equals("GCM")) {
				psid = PushConfigStore.getConfigValue(Ctx, "GCM_PSID");
			}
		}

		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", registInfo.serverUrl);
		String deleteUrl = receiverURL + "rcv_delete_service.ctl";

		String resultStr = null;
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");
		// With no PSID given or stored there is nothing to delete. No request is sent, and the
		// preset 200 SUCCESS is returned.
		if (!TextUtils.isEmpty(psid))
		{
			try {
				registrar.authKey = requestAuthKey(Ctx, registInfo.cuid, psid, receiverURL, registInfo.pnsId);
			} catch (Exception e) {
				result.put("RESULT_CODE", "400");
				result.put("RESULT_MSG", "인증키 요청 오류: " + e.getMessage());
				return result;
			}

			try {
				HashMap<String, String> nvps = new HashMap<String, String>();
				nvps.put("AUTHKEY", registrar.authKey);
				nvps.put("PSID", psid);
				nvps.put("APP_ID", registInfo.appId);
				nvps.put("CUID", registInfo.cuid);
				nvps.put("DEVICE_ID", registInfo.deviceId);
				nvps.put("DEVICE_TYPE", "A");
				nvps.put("PNSID", registInfo.pnsId);
				nvps.put("PHONENUM", registInfo.phoneNum);

				PreferenceStore store = new PreferenceStore();
				store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
				resultStr = store.post(deleteUrl, nvps, Ctx);

				parseResultHeader(resultStr, result);

				JsonObject header = JsonParser.parseString(resultStr).getAsJsonObject().getAsJsonObject("HEADER");
				// After a 0000 reply the family's PSID is blanked and key "0" is reset. CUID is
				// cleared only when the other family's PSID is empty too, so a user still
				// registered with the other service keeps the CUID.
				if (header.get("RESULT_CODE").getAsString().trim().equals("0000")) {
					if (registInfo.pnsId.equals("GCM")) {
						PushConfigStore.setStringConfig( Ctx, "0", "0" );
						PushConfigStore.setStringConfig( Ctx, "GCM_PSID", "" );
						if (!PushConfigStore.getConfigValue(Ctx, "UPNS_PSID").equals("")) {
							return result;
						}
					} else {
						PushConfigStore.setStringConfig( Ctx, "0", "0" );
						PushConfigStore.setStringConfig( Ctx, "UPNS_PSID", "" );
						if (!PushConfigStore.getConfigValue(Ctx, "GCM_PSID").equals("")) {
							return result;
						}
					}
					PushConfigStore.setStringConfig( Ctx, "CUID", "" );
					return result;
				} else {
					result.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
					result.put("RESULT_MSG", header.get("RESULT_BODY").toString());
					return result;
				}

			} catch (IOException e) {
				result.put("RESULT_CODE", "300");
				result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
			} catch (Exception e) {
				result.put("RESULT_CODE", "600");
				result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
			}
		}
		return result;
	}

	/** 푸쉬서비스 및 사용자 등록 */
	public static HashMap registerServiceAndUser(PushRegistrar registrar, Context Ctx, Object obj) {
		// Registers the push service and the user in one request to
		// new_rcv_register_service_and_user.ctl, retrying failures with capped exponential
		// backoff. Its UPNS address handling follows registerDevice, except that an unchanged
		// address posts a ReconnectRunnable instead of calling onConfigChanged.
		PushRegistrationInfo registInfo = (PushRegistrationInfo) obj;
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");

		if (TextUtils.isEmpty(registInfo.psid)) {
			if (registInfo.pnsId.equals("GCM")) {
				result.put("RESULT_CODE", "600");
				result.put("RESULT_MSG", "\"token is empty\"");
				return result;
			}
		}

		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", registInfo.serverUrl);
		String regUrl = receiverURL + "new_rcv_register_service_and_user.ctl";

		// The first wait is 2000 to 2999 ms; the doubling and the 120000 cap are applied at the
		// end of each pass.
		long retryInterval = 2000 + registrar.random.nextInt(1000);

		// 재시도 횟수
		int retryCountMax;
		try {
			// The attempt limit comes from DefaultIntervals.apiVersion. "auto" gives
			// Integer.MAX_VALUE, a numeric string such as "3" allows three attempts, and any other
			// text falls back to two.
			if ( "auto".equals(DefaultIntervals.apiVersion) ) {
				retryCountMax = Integer.MAX_VALUE;
			} else {
				retryCountMax = Integer.parseInt(DefaultIntervals.apiVersion);
			}
		} catch (NumberFormatException e) {
			Logger2.debug("d", "retry-regist-count check!!");
			// default retry count value = 2
			retryCountMax = 2;
		}

		int retryCount = 1;
		while (retryCount <= retryCountMax) {
			try {
				Logger2.debug("d","Attempt registerServiceAndUser#" + retryCount + " to register");

				String cuid = registInfo.cuid;
				String psid = registInfo.psid;

				// The key request sits inside the loop, so a key failure is retried like any other
				// error. Once a key is fetched, later attempts get it from the in-memory cache.
				registrar.authKey = requestAuthKeyWithTmpPrefix(Ctx, cuid, psid, receiverURL, registInfo.pnsId);

				HashMap<String, String> nvps = new HashMap<String, String>();
				nvps.put("AUTHKEY", registrar.authKey);					//인증키
				nvps.put("APP_ID", registInfo.appId);					//어플리케이션 코드
				nvps.put("DEVICE_ID", registInfo.deviceId);				//디바이스 ID
				nvps.put("DEVICE_TYPE", "A");							//디바이스 type
				nvps.put("PNSID", registInfo.pnsId);					//푸쉬서비스 ID
				nvps.put("PSID", registInfo.psid);						//장치 ID
				nvps.put("PHONENUM", registInfo.phoneNum);				//전화번호
				nvps.put("DEVICE_MD", Build.MODEL);						//디바이스 모델명
				nvps.put("OS_VER", String.valueOf(Build.VERSION.SDK_INT));//OS 버전
				nvps.put("APP_VER", PushConfigStore.getAppVersionName(Ctx));//앱 버전

				// In MULTI mode the stored FCM token is also sent as PUB_TOKEN.
				boolean isCuidModeMulti = PushConfigLoader.getInstance().getPushConfig(Ctx).propertyPushType.equals("MULTI");
				if(isCuidModeMulti) {
					nvps.put("PUB_TOKEN", PushConfigStore.getFcmToken(Ctx, null));
				}
				try {
					// CNAME and CUID are URL-encoded as UTF-8 before posting. If encoding throws,
					// the raw values are sent instead.
					nvps.put("CNAME", URLEncoder.encode(registInfo.cName, "utf-8"));//유저 이름
					nvps.put("CUID", URLEncoder.encode(registInfo.cuid, "utf-8")); //사용자 아이디
				} catch (Exception e) {
					nvps.put("CNAME", registInfo.cName);			//유저 이름
					nvps.put("CUID", registInfo.cuid);              //사용자 아이디
				}

				PreferenceStore store = new PreferenceStore();
				store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");

				String resultStr = store.post(regUrl, nvps, Ctx);

				parseResultHeader(resultStr, result);
				Logger2.debug("d","#### regServiceAndUser: 푸쉬서비스 등록 and 사용자 등록 요청 응답 수신");

				JsonObject rootObj = JsonParser.parseString(resultStr).getAsJsonObject();
				JsonObject header = rootObj.getAsJsonObject("HEADER");
				JsonArray body = rootObj.getAsJsonArray("BODY");

				if (header.get("RESULT_CODE").getAsString().trim().equals("0000")) {
					JsonObject bodyData = body.get(0).getAsJsonObject();
					String user_auth_key = bodyData.get("AUTHKEY").getAsString();
					String newPsid = bodyData.get("PSID").getAsString();
					Calendar cal = Calendar.getInstance();
					StringBuffer dateStr = new StringBuffer();
					dateStr.append( DateUtils.padNumber(cal.get(Calendar.YEAR), 4) )
							.append( DateUtils.padNumber((cal.get(Calendar.MONTH) + 1), 2) )
							.append( DateUtils.padNumber(cal.get(Calendar.DATE), 2) )
							.append( DateUtils.padNumber(cal.get(Calendar.HOUR_OF_DAY), 2) )
							.append( DateUtils.padNumber(cal.get(Calendar.MINUTE), 2) )
							.append( DateUtils.padNumber(cal.get(Calendar.SECOND), 2) );
					// Same storage split as registerDevice: GCM keeps the caller's token, while
					// UPNS-family pnsIds store the server's PSID, read here as newPsid.
					if (registInfo.pnsId.equals("GCM")) {
						PushConfigStore.setStringConfig(Ctx, "GCM_PSID", registInfo.psid);
						PushConfigStore.setStringConfig(Ctx, "0", dateStr.substring(0, 8));
					} else if (PushConfigStore.isUpnsAction( registInfo.pnsId )) {
						String oldPsid = PushConfigStore.getStringConfig(Ctx.getApplicationContext(), "UPNS_PSID", null);
						PushConfigStore.setStringConfig(Ctx.getApplicationContext(), "UPNS_PSID", newPsid);
						PushConfigStore.setStringConfig(Ctx, "0", dateStr.substring(0, 8));

						String upnsIp = null;
						String port = null;

						String preUpnsIp = null;
						String prePort = null;

						if( bodyData.has("UPNSIP") ) {
							upnsIp = bodyData.get("UPNSIP").getAsString();
						}
						if( bodyData.has("PORT") ) {
							port = bodyData.get("PORT").getAsString();
						}
						if( bodyData.has("PRE_UPNSIP") ) {
							preUpnsIp = bodyData.get("PRE_UPNSIP").getAsString();
						}
						if( bodyData.has("PRE_PORT") ) {
							prePort = bodyData.get("PRE_PORT").getAsString();
						}

						Logger2.info("UPNS IP", "upnServerUrl tcp://" + upnsIp + ":" + port);

						if(upnsIp != null && port != null) {
							String savedUpnsIp = PushConfigStore.getStringConfig( Ctx, "UPNS_SERVER_URL", null );
							final String upnServerUrl = "tcp://" + upnsIp.replaceAll("tcp://", "").replaceAll("tcp//", "") + ":" + port;
							PushConfigStore.setStringConfig( Ctx, "UPNS_SERVER_URL", upnServerUrl );

							// The previous address, built from PRE_UPNSIP and PRE_PORT, is used
							// only by the ReconnectRunnable below.
							final String preUpnServerUrl = "tcp://" + preUpnsIp + ":" + prePort;

							if( TextUtils.isEmpty( savedUpnsIp ) ) {	// 저장된 값이 없을 때.
								Logger2.error("UPNS IP", "#### call startPushService");
								PushConfigLoader.getInstance().startPushService(Ctx);
							} else {
								// The cause order differs from registerDevice: a changed PSID
								// first, then an unchanged address, then a changed one.
								if( !TextUtils.isEmpty(oldPsid) && !oldPsid.equals(newPsid) ) {			// [MQTT] PSID가 변경됐을 때
									Logger2.error("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_PSID)");
									UpnsService.getInstance().onConfigChanged(Ctx, "CHANGED_PSID");
								} else if( savedUpnsIp.equals( upnServerUrl ) ) {	// 저장된 값과 서버에서 넘어온 값이 같을 때
									Logger2.error("UPNS IP", "#### call actionReconnect (CAUSE: RECONNECT_IF_NECESSARY)");
									// An unchanged address does not go through onConfigChanged.
									// Instead, a ReconnectRunnable carrying the previous address
									// and 0 is posted to the main thread after 100 ms.
									new Handler(Looper.getMainLooper()).postDelayed(new ReconnectRunnable(Ctx, preUpnServerUrl, 0), 100);
								} else {	// [MQTT] UPNS IP가 변경되었을 때
									Logger2.error("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_UPNS_URL)");
									UpnsService.getInstance().onConfigChanged(Ctx, "CHANGED_UPNS_URL");
								}
							}
						}
					}

					boolean isCuidModeAll = PushManager.getInstance().getPushConfig(Ctx).propertyPushType.equals("ALL");
					if(isCuidModeAll) {
						if (registInfo.pnsId.equals("GCM")) { // GCM일땐 CUID 저장하지 않는다.
						} else {
							PushConfigStore.setStringConfig( Ctx.getApplicationContext(), "CUID", registInfo.cuid );
						}
					} else{
						PushConfigStore.setStringConfig( Ctx.getApplicationContext(), "CUID", registInfo.cuid );
					}
					Logger2.debug("d", "#### regServiceAndUser: 정상등록 등록아이디:" + registInfo.cuid);
					result.put("RESULT_CODE", "200");
					result.put("RESULT_MSG", "SUCCESS");
					// AUTHKEY is added only when the server sent a non-empty one.
					if(!TextUtils.isEmpty(user_auth_key)){
						result.put("AUTHKEY", user_auth_key);
					}
					return result;
				} else {
					Logger2.debug("d","#### regServiceAndUser: 등록 실패 등록아이디:" + registInfo.cuid);
					result.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
					result.put("RESULT_MSG", header.get("RESULT_BODY").toString());
					return result;
				}
			} catch (IllegalArgumentException e) {
				// IllegalArgumentException ends the call at once without retrying; other
				// exceptions are retried.
				e.printStackTrace();
				result.put("RESULT_CODE", "600");
				result.put("RESULT_MSG", "\"사용자 등록 내부 오류 발생: " + e.getMessage() + "\"");
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				// Only the last permitted attempt reports failure. Earlier ones sleep and try
				// again.
				if (retryCount == retryCountMax) {
					result.put("RESULT_CODE", "600");
					result.put("RESULT_MSG", "\"사용자 등록 내부 오류 발생: " + e.getMessage() + "\"");
					return result;
				}
			}

			try {
				Thread.sleep(retryInterval);
			} catch (InterruptedException ie) {
				// An interrupt during the wait restores the thread's interrupt flag and stops
				// retrying with 600.
				Thread.currentThread().interrupt();
				result.put("RESULT_CODE", "600");
				result.put("RESULT_MSG", "\"사용자 등록 내부 오류 발생\"");
				return result;
			}

			// Doubles the wait with a ceiling of 120000 ms. Starting at 2500, the waits run 2500,
			// 5000, 10000, 20000, 40000, 80000, then 120000 instead of 160000.
			retryInterval *= 2;
			if (retryInterval >= 120000) {
				retryInterval = 120000;
			}
			retryCount++;
		}

		return result;
	}

	/** 사용자 등록 */
	public static HashMap registerUser(PushRegistrar registrar, Context Ctx, Object obj) {
		// Registers the user ID against an existing PSID via rcv_register_user.ctl. The PSID comes
		// from the caller or, when that is empty, from the stored value for the family.
		PushRegistrationInfo registInfo = (PushRegistrationInfo) obj;
		String psid = registInfo.psid;
		if (TextUtils.isEmpty(psid)) {
			psid = PushConfigStore.getConfigValue(Ctx.getApplicationContext(), "UPNS_PSID");
			if (registInfo.pnsId.equals("GCM")) {
				psid = PushConfigStore.getConfigValue(Ctx.getApplicationContext(), "GCM_PSID");
			}
		}

		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", registInfo.serverUrl);
		String regUrl = receiverURL + "rcv_register_user.ctl";

		String resultStr = null;
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");

		try {
			registrar.authKey = requestAuthKey(Ctx, registInfo.cuid, psid, receiverURL, registInfo.pnsId);
		} catch (Exception e) {
			// A key failure is only printed. The request goes out with the registrar's current
			// authKey.
			e.printStackTrace();
		}

		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("AUTHKEY", registrar.authKey);
		nvps.put("PSID", psid);
		nvps.put("APP_ID", registInfo.appId);
		nvps.put("DEVICE_ID", registInfo.deviceId);
		nvps.put("DEVICE_TYPE", "A");
		nvps.put("PNSID", registInfo.pnsId);
		nvps.put("PHONENUM", registInfo.phoneNum);
		try {
			nvps.put("CNAME", URLEncoder.encode(registInfo.cName, "utf-8"));//유저 이름
			nvps.put("CUID", URLEncoder.encode(registInfo.cuid, "utf-8")); //사용자 아이디
		} catch (Exception e) {
			nvps.put("CNAME", registInfo.cName);			//유저 이름
			nvps.put("CUID", registInfo.cuid);              //사용자 아이디
		}

		try {
			PreferenceStore store = new PreferenceStore();
			store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
			resultStr = store.post(regUrl, nvps, Ctx);

			parseResultHeader(resultStr, result);
			Logger2.debug("d", "#### 사용자 등록 요청 응답 수신");

			JsonObject rootObj = JsonParser.parseString(resultStr).getAsJsonObject();
			JsonObject header = rootObj.getAsJsonObject("HEADER");
			JsonArray body = rootObj.getAsJsonArray("BODY");
			if (header.get("RESULT_CODE").getAsString().trim().equals("0000")) {
				Calendar cal = Calendar.getInstance();
				StringBuffer dateStr = new StringBuffer();
				dateStr.append( DateUtils.padNumber(cal.get(Calendar.YEAR), 4) )
						.append( DateUtils.padNumber((cal.get(Calendar.MONTH) + 1), 2) )
						.append( DateUtils.padNumber(cal.get(Calendar.DATE), 2) )
						.append( DateUtils.padNumber(cal.get(Calendar.HOUR_OF_DAY), 2) )
						.append( DateUtils.padNumber(cal.get(Calendar.MINUTE), 2) )
						.append( DateUtils.padNumber(cal.get(Calendar.SECOND), 2) );

				// cuid 타입별 cuid 저장 처리
				String cuidMode = PushManager.getInstance().getPushConfig(Ctx).propertyPushType;

				// In ALL or MULTI mode a GCM registration stores no CUID. Other pnsIds save CUID,
				// and UPNS-family pnsIds also update the PSID and UPNS address from BODY[0]. Any
				// other mode just saves CUID.
				if(cuidMode.equals("ALL") || cuidMode.equals("MULTI")) {
					if (registInfo.pnsId.equals("GCM")) { // GCM일땐 CUID 저장하지 않는다.
					} else {
						PushConfigStore.setStringConfig(Ctx, "CUID", registInfo.cuid );

						JsonObject bodyData = body.get(0).getAsJsonObject();
						if (PushConfigStore.isUpnsAction( registInfo.pnsId )) {
							String oldPsid = PushConfigStore.getStringConfig(Ctx.getApplicationContext(), "UPNS_PSID", null);
							// Here the stored UPNS_PSID becomes the PSID sent in the request, not
							// one taken from the reply.
							PushConfigStore.setStringConfig(Ctx.getApplicationContext(), "UPNS_PSID", psid);
							PushConfigStore.setStringConfig(Ctx, "0", dateStr.substring(0, 8));

							String upnsIp = null;
							String port = null;

							String preUpnsIp = null;
							String prePort = null;

							if( bodyData.has("UPNSIP") ) {
								upnsIp = bodyData.get("UPNSIP").getAsString();
							}
							if( bodyData.has("PORT") ) {
								port = bodyData.get("PORT").getAsString();
							}
							if( bodyData.has("PRE_UPNSIP") ) {
								preUpnsIp = bodyData.get("PRE_UPNSIP").getAsString();
							}
							if( bodyData.has("PRE_PORT") ) {
								prePort = bodyData.get("PRE_PORT").getAsString();
							}

							Logger2.info("UPNS IP", "upnServerUrl tcp://" + upnsIp + ":" + port);

							if(upnsIp != null && port != null) {

								String savedUpnsIp = PushConfigStore.getStringConfig( Ctx, "UPNS_SERVER_URL", null );
								final String upnServerUrl = "tcp://" + upnsIp.replaceAll("tcp://", "").replaceAll("tcp//", "") + ":" + port;
								PushConfigStore.setStringConfig( Ctx, "UPNS_SERVER_URL", upnServerUrl );

								final String preUpnServerUrl = "tcp://" + preUpnsIp + ":" + prePort;

								if( TextUtils.isEmpty( savedUpnsIp ) ) {	// 저장된 값이 없을 때.
									Logger2.error("UPNS IP", "#### call startPushService");
									PushConfigLoader.getInstance().startPushService(Ctx);
								} else {
									if( !TextUtils.isEmpty(oldPsid) && !oldPsid.equals(psid) ) {			// [MQTT] PSID가 변경됐을 때
										Logger2.error("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_PSID)");
										UpnsService.getInstance().onConfigChanged(Ctx, "CHANGED_PSID");
									} else if( savedUpnsIp.equals( upnServerUrl ) ) {	// 저장된 값과 서버에서 넘어온 값이 같을 때
										Logger2.error("UPNS IP", "#### call actionReconnect (CAUSE: RECONNECT_IF_NECESSARY)");
										// Same reconnect choice as registerServiceAndUser, but the
										// runnable is given 1 instead of 0.
										new Handler(Looper.getMainLooper()).postDelayed(new ReconnectRunnable(Ctx, preUpnServerUrl, 1), 100);
									} else {	// [MQTT] UPNS IP가 변경되었을 때
										Logger2.error("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_UPNS_URL)");
										UpnsService.getInstance().onConfigChanged(Ctx, "CHANGED_UPNS_URL");
									}
								}
							}
						}
					}

				} else {
					PushConfigStore.setStringConfig( Ctx, "CUID", registInfo.cuid );
				}
				PushConfigStore.setStringConfig( Ctx, "0", dateStr.substring(0, 8) );
				PushConfigStore.setStringConfig( Ctx, "0", dateStr.substring(0, 8) );
				return result;

			} else {
				// A refused request copies the server's code and RESULT_BODY and resets key "0" to
				// "0".
				result.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
				result.put("RESULT_MSG", header.get("RESULT_BODY").toString());

				PushConfigStore.setStringConfig( Ctx, "0", "0" );
				PushConfigStore.setStringConfig( Ctx, "0", "0" );
				return result;
			}
		} catch (IOException e) {
			result.put("RESULT_CODE", "300");
			result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}
		return result;
	}

	/** 사용자 등록 해제 (GUEST 로 재등록) */
	public static HashMap unregisterUser(PushRegistrar registrar, Context Ctx, Object obj) {
		// Moves the device back to the GUEST user by posting to rcv_register_user.ctl with CUID
		// GUEST and blank PHONENUM and GROUPSEQ. On a 0000 reply the stored CUID becomes GUEST.
		PushRegistrationInfo registInfo = (PushRegistrationInfo) obj;
		String psid = registInfo.psid;
		if (TextUtils.isEmpty(psid)) {
			psid = PushConfigStore.getConfigValue(Ctx, "UPNS_PSID");
			if (registInfo.pnsId.equals("GCM")) {
				psid = PushConfigStore.getConfigValue(Ctx, "GCM_PSID");
			}
		}

		String resultStr = null;
		// Uses registInfo.serverUrl directly, not the stored RECEIVER_SERVER_URL, for both the key
		// and the request.
		String regUrl = registInfo.serverUrl + "rcv_register_user.ctl";
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");

		try {
			// The key is requested with the current user's CUID, although the request itself sends
			// GUEST. A key failure is only printed.
			registrar.authKey = requestAuthKey(Ctx, registInfo.cuid, psid, registInfo.serverUrl, registInfo.pnsId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			HashMap<String, String> nvps = new HashMap<String, String>();
			nvps.put("AUTHKEY", registrar.authKey);
			nvps.put("PSID", psid);
			nvps.put("APP_ID", registInfo.appId);
			nvps.put("CUID", "GUEST");
			nvps.put("DEVICE_ID", registInfo.deviceId);
			nvps.put("DEVICE_TYPE", "A");
			nvps.put("PNSID", registInfo.pnsId);
			nvps.put("PHONENUM", "");
			nvps.put("GROUPSEQ", "");
			PreferenceStore store = new PreferenceStore();
			store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");

			resultStr = store.post(regUrl, nvps, Ctx);
			parseResultHeader(resultStr, result);

			JsonObject header = JsonParser.parseString(resultStr).getAsJsonObject().getAsJsonObject("HEADER");
			if (header.get("RESULT_CODE").getAsString().trim().equals("0000")) {
				Calendar cal = Calendar.getInstance();
				StringBuffer dateStr = new StringBuffer();
				dateStr.append( DateUtils.padNumber(cal.get(Calendar.YEAR), 4) )
						.append( DateUtils.padNumber((cal.get(Calendar.MONTH) + 1), 2) )
						.append( DateUtils.padNumber(cal.get(Calendar.DATE), 2) )
						.append( DateUtils.padNumber(cal.get(Calendar.HOUR_OF_DAY), 2) )
						.append( DateUtils.padNumber(cal.get(Calendar.MINUTE), 2) )
						.append( DateUtils.padNumber(cal.get(Calendar.SECOND), 2) );

				PushConfigStore.setStringConfig( Ctx, "CUID", "GUEST");
				PushConfigStore.setStringConfig( Ctx, "0", dateStr.substring(0, 8) );
				PushConfigStore.setStringConfig( Ctx, "0", dateStr.substring(0, 8) );
			} else {
				result.put("RESULT_CODE", header.get("RESULT_CODE").getAsString().trim());
				result.put("RESULT_MSG", header.get("RESULT_BODY").toString());
			}

			Logger2.debug("d", "########## unreg user success.");
			return result;
		} catch (IOException e) {
			result.put("RESULT_CODE", "300");
			result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}
		return result;
	}

	/** 수신 확인 전송 */
	public static HashMap sendReceivedAck(PushRegistrar registrar, Context Ctx, Object obj) {
		// Reports receipt of a pushed message to rcv_register_sent_ack.ctl, using the fields of
		// obj, a PushUnregisterInfo, plus the stored device ID. No key is fetched or sent.
		PushUnregisterInfo unregInfo = (PushUnregisterInfo) obj;
		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", "");
		String regUrl = receiverURL + "rcv_register_sent_ack.ctl";

		String resultStr = null;
		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");

		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("SEQNO", unregInfo.seqNo);
		nvps.put("CUID", unregInfo.cuid);
		nvps.put("APP_ID", unregInfo.appId);
		nvps.put("PSID", unregInfo.psid);
		nvps.put("PNSID", unregInfo.pnsId);
		nvps.put("SENDDATE", unregInfo.sendDate);
		nvps.put("SENDERCODE", unregInfo.senderCode);
		nvps.put("STATUS_KIND", unregInfo.statusKind);
		nvps.put("DB_IN", "Y");
		nvps.put("DEVICE_ID", PushConfigStore.getDeviceId(Ctx));

		try {
			// store.timeout is not set here, so it stays at whatever PreferenceStore starts with.
			PreferenceStore store = new PreferenceStore();
			resultStr = store.post(regUrl, nvps, Ctx);

			parseResultHeader(resultStr, result);
			Logger2.debug("d", "###수신확인 응답: " + resultStr);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "300");
			result.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"수신 확인 오류 발생\"");
		}
		return result;
	}

	/** 읽음 확인 전송 */
	public static HashMap sendReadResult(PushRegistrar registrar, Context Ctx, Object obj) {
		// Reports that a message was read to rcv_register_send_result.ctl. Like the receipt, it
		// sends no key. It adds MESSAGEUNIQUEKEY, a fixed BADGENO of -1 and an empty KEY_PUSH_KEY.
		PushUnregisterInfo unregInfo = (PushUnregisterInfo) obj;
		String receiverURL = PushConfigStore.getStringConfig(Ctx, "RECEIVER_SERVER_URL", "");
		String regUrl = receiverURL + "rcv_register_send_result.ctl";

		HashMap result = new HashMap();
		result.put("RESULT_CODE", "200");
		result.put("RESULT_MSG", "SUCCESS");

		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("SEQNO", unregInfo.seqNo);
		nvps.put("CUID", unregInfo.cuid);
		nvps.put("APP_ID", unregInfo.appId);
		nvps.put("PSID", unregInfo.psid);
		nvps.put("PNSID", unregInfo.pnsId);
		nvps.put("SENDDATE", unregInfo.sendDate);
		nvps.put("SENDERCODE", unregInfo.senderCode);
		nvps.put("MESSAGEUNIQUEKEY", unregInfo.messageUniqueKey);
		nvps.put("STATUS_KIND", unregInfo.statusKind);
		nvps.put("DB_IN", "Y");
		nvps.put("DEVICE_ID", PushConfigStore.getDeviceId(Ctx));
		nvps.put("BADGENO", "-1");
		nvps.put("KEY_PUSH_KEY", "");

		try {
			PreferenceStore store = new PreferenceStore();
			store.timeout = PushConfigStore.getIntConfig(10000, Ctx, "KEY_RECEIVER_SERVER_TIMEOUT");
			String resultStr = store.post(regUrl, nvps, Ctx);
			parseResultHeader(resultStr, result);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "300");
			result.put("RESULT_MSG", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			result.put("RESULT_CODE", "600");
			result.put("RESULT_MSG", "\"읽음 확인 오류 발생\"");
		}
		return result;
	}

	/**
	 * 결과전문 공통처리
	 * @param response
	 * @param result
	 */
	public static void parseResultHeader(String response, HashMap result) {
		try {
			// Shared first pass over a reply, using org.json. result gets the trimmed header code,
			// with 0000 rewritten to 200, and BODY as text. Callers reparse the same text with
			// Gson for the fields they need.
			JSONObject jSoapReceive = new JSONObject(	response);
			// optJSONObject returns null when HEADER is absent, and the chained optString then
			// throws NullPointerException. That is not caught here; it reaches the caller's
			// catch-all.
			String resultCode = jSoapReceive.optJSONObject("HEADER").optString("RESULT_CODE").trim();
			result.put("RESULT_CODE", resultCode);
			if (resultCode.equals("0000")) {
				result.put("RESULT_CODE", "200");
			}

			// optJSONObject yields null when BODY is an array, so array bodies are not copied into
			// result. Only object bodies, such as the configuration reply's, are.
			JSONObject jBody  = jSoapReceive.optJSONObject("BODY");
			if (jBody != null) {
				result.put("BODY", jBody.toString());
			}
		} catch (JSONException e) {
			// A reply that is not JSON is only printed, and result keeps the values it already
			// had.
			e.printStackTrace();
		}
	}

	/**
	 * 공통인증키 요청
	 * @param regid
	 * @return
	 * @throws Exception
	 */
	public static String requestAuthKey(Context context, String cuid, String regid, String auth_server_url, String pnsId) throws Exception {
		// Returns the key for the service family. It fetches from asking_authorization.ctl only
		// when the in-memory entry GCM_AUTHKEY or UPNS_AUTHKEY is empty.
		String recvCtl = "asking_authorization.ctl";
		String auth_key_url = auth_server_url + recvCtl;

		// The CUID sent for the key is TMP0GUEST when there is no PSID, GUEST when the CUID is
		// blank, and otherwise the caller's value.
		if (TextUtils.isEmpty(regid)) {
			cuid = "TMP0GUEST";
		} else if (cuid == null || cuid.trim().equals("")) {
			cuid = "GUEST";
		}
		if (TextUtils.isEmpty(cuid)) {
			cuid = "GUEST";
		}

		HashMap nvps = new HashMap();
		nvps.put("CUID", cuid);
		nvps.put("PSID", regid);
		nvps.put("APP_ID", PushConfigStore.getProjectId(context));

		// The cache entry depends only on whether pnsId is GCM. A cached key is therefore returned
		// for any cuid or regid until something clears the entry.
		String authKeyTitle = pnsId.equals("GCM") ? "GCM_AUTHKEY" : "UPNS_AUTHKEY";
		String cachedValue = PushConfigStore.getMemoryString( context, authKeyTitle );

		try {
			// A cache hit skips the network and returns the cached text as it is.
			if( cachedValue.equals("") ) {
				PreferenceStore store = new PreferenceStore();
				store.timeout = PushConfigStore.getIntConfig(10000, context, "KEY_RECEIVER_SERVER_TIMEOUT");
				String _body = store.post(auth_key_url, nvps, context);

				JsonObject rootObj = JsonParser.parseString(_body).getAsJsonObject();
				JsonObject header = rootObj.getAsJsonObject("HEADER");
				// BODY[0] is read before the code check. A reply without a BODY array throws here
				// and takes the same clear-and-rethrow path as a refusal.
				JsonObject o = rootObj.getAsJsonArray("BODY").get(0).getAsJsonObject();

				if (header.get("RESULT_CODE").getAsString().equals("0000")) {

				} else {
					PushConfigStore.cacheString( context, authKeyTitle, "" );
					throw new Exception(header.get("RESULT_BODY").toString());
				}

				// Caches the key as received and returns it trimmed.
				PushConfigStore.cacheString( context, authKeyTitle, o.get("AUTHKEY").getAsString() );
				return o.get("AUTHKEY").getAsString().trim();
			}
		} catch (Exception e) {
			// Any failure, including the refusal thrown above, clears the entry and is rethrown as
			// a plain Exception carrying only the message.
			PushConfigStore.cacheString( context, authKeyTitle, "" );
			throw new Exception(e.getMessage());
		}
		return cachedValue;
	}

	/**
	 * 공통인증키 요청 (PSID 가 없으면 CUID 에 TMP0 접두어를 붙인다)
	 * @param regid
	 * @return
	 * @throws Exception
	 */
	public static String requestAuthKeyWithTmpPrefix(Context context, String cuid, String regid, String auth_server_url, String pnsId) throws Exception {
		// Works like requestAuthKey except for the CUID sent when there is no PSID: the caller's
		// CUID gets a TMP0 prefix, so user1 becomes TMP0user1. It shares the same cache entries,
		// so whichever method fetches first fills them for both.
		String recvCtl = "asking_authorization.ctl";
		String auth_key_url = auth_server_url + recvCtl;

		if (TextUtils.isEmpty(regid)) {
			cuid = "TMP0" + cuid;
		} else if (cuid == null || cuid.trim().equals("")) {
			cuid = "GUEST";
		}
		if (TextUtils.isEmpty(cuid)) {
			cuid = "GUEST";
		}

		HashMap nvps = new HashMap();
		nvps.put("CUID", cuid);
		nvps.put("PSID", regid);
		nvps.put("APP_ID", PushConfigStore.getProjectId(context));

		String authKeyTitle = pnsId.equals("GCM") ? "GCM_AUTHKEY" : "UPNS_AUTHKEY";
		String cachedValue = PushConfigStore.getMemoryString( context, authKeyTitle );

		try {
			if( cachedValue.equals("") ) {
				PreferenceStore store = new PreferenceStore();
				store.timeout = PushConfigStore.getIntConfig(10000, context, "KEY_RECEIVER_SERVER_TIMEOUT");
				String _body = store.post(auth_key_url, nvps, context);

				JsonObject rootObj = JsonParser.parseString(_body).getAsJsonObject();
				JsonObject header = rootObj.getAsJsonObject("HEADER");
				JsonObject o = rootObj.getAsJsonArray("BODY").get(0).getAsJsonObject();

				if (header.get("RESULT_CODE").getAsString().equals("0000")) {

				} else {
					PushConfigStore.cacheString( context, authKeyTitle, "" );
					throw new Exception(header.get("RESULT_BODY").toString());
				}

				PushConfigStore.cacheString( context, authKeyTitle, o.get("AUTHKEY").getAsString() );
				return o.get("AUTHKEY").getAsString().trim();
			}
		} catch (Exception e) {
			PushConfigStore.cacheString( context, authKeyTitle, "" );
			throw new Exception(e.getMessage());
		}
		return cachedValue;
	}

	/**
	 * Wraps the action, context and payload in a PushTask bound to this registrar and runs it on
	 * the shared executor. A failure to start is logged, not thrown.
	 */
	public final void executeTask(int action, Context context, Object obj) {
		try {
			new PushTask(this, action, context, obj).executeOnExecutor(executor, new Void[0]);
		} catch (Exception ex) {
			LogUtil.formatException(ex);
		}
	}

	/**
	 * Implemented by each concrete registrar to accept a result map.
	 */
	abstract public void onResult(Map result);
}
