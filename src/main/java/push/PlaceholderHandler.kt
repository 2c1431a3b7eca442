/*
 * Handles messages with what code 0 whose obj is a template string. Backslashes become slashes,
 * and when the JSON has TYPE "R", each pipe-separated VAR value fills its numbered %VARn% slot.
 * The resulting text, replaced or not, goes with context, json and tag to PlaceholderReplacer.
 */
package push

import android.content.Context
import android.os.Handler
import android.os.Message
import app.util.PlaceholderReplacer
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Resolves the `%VARn%` placeholders of a received message and hands the result to
 * [PlaceholderReplacer].
 */
class PlaceholderHandler(
    private val context: Context?,
    private val tag: String?,
    extra: String?,
    val json: JSONObject?
) : Handler() {

    override fun handleMessage(msg: Message) {
        if (msg.what == 0) {
            // Any other obj type throws ClassCastException here.
            val result = msg.obj as String

            /**
             * 추가 계산 및 제조 과정
             * 1. 추가적인 계산이 있는지 검증 (TYPE)
             * 2. 추가적인 계산을 위한 값 세팅 (VAR)
             * 3. 리플레이스
             */
            var replaceMessage: String

            // Template 형태의 메시지를 리플레이스
            replaceMessage =
                Pattern.compile("\\\\").matcher(result).replaceAll("/")

            // getString throws JSONException when VAR is missing, and the catch then leaves only
            // the slash conversion applied.
            try {
                // 특정 리스폰스 분류
                if ((json != null) && (json.has("TYPE"))) {
                    if (json.getString("TYPE") == "R") {
                        val varStr = json.getString("VAR")
                        val eventWords = HashMap<String, String>()
                        if (varStr != null) {
                            val raw = varStr.split("|")
                            val lastIdx = raw.indexOfLast { it.isNotEmpty() }
                            // Trailing empty fields are dropped but inner ones are kept: "a||b|"
                            // gives [a, "", b], so %VAR2% becomes an empty string.
                            val eventsSplit = if (lastIdx < 0) emptyList() else raw.take(lastIdx + 1)
                            val eventsToken = eventsSplit.toTypedArray()

                            for (i in eventsToken.indices) {
                                eventWords["%VAR" + (i + 1) + "%"] = eventsToken[i]
                            }

                            // Keys hold only percent signs, letters and digits, so they match
                            // literally; %VAR1% cannot hit %VAR10% because its closing percent
                            // must follow the 1.
                            for (eventId in eventWords.keys) {
                                val pattern =
                                    Pattern.compile(eventId)

                                // quoteReplacement keeps any dollar sign or backslash in a value
                                // literal instead of treating it as a group reference.
                                replaceMessage = pattern.matcher(replaceMessage)
                                    .replaceAll(Matcher.quoteReplacement(eventWords[eventId]!!))
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            PlaceholderReplacer.replace(context, json, tag, replaceMessage)
        }
    }
}
