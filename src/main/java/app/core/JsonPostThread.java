/*
 * Posts a JSON payload with HttpURLConnection on its own thread and reports, through a shared
 * one-element array, whether the response's resultCode equals "success". The result is written on
 * this thread, so a caller reads it only after the thread has finished.
 */
package app.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class JsonPostThread extends Thread {
    public final String url;
    public final JSONObject payload;
    /**
     * This array is used as an out-parameter. It is left untouched on any failure, so the caller's
     * initial value stands for errors.
     */
    public final boolean[] result;

    public JsonPostThread(String url, JSONObject payload, boolean[] result) {
        this.url = url;
        this.payload = payload;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; utf-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            try (OutputStream os = conn.getOutputStream()) {
                byte[] input = payload.toString().getBytes("utf-8");
                os.write(input, 0, input.length);
            }

            StringBuilder response = new StringBuilder();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"))) {
                String responseLine;
                while ((responseLine = br.readLine()) != null) {
                    // Lines are trimmed and joined without separators, which keeps JSON parseable
                    // but would merge text that spans line breaks.
                    response.append(responseLine.trim());
                }
            }

            JsonObject result = JsonParser.parseString(response.toString()).getAsJsonObject();
            // If resultCode is missing, get returns null and the call throws, which the catch
            // below absorbs.
            this.result[0] = result.get("resultCode").getAsString().equals("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
