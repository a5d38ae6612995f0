package com.lanvino.common.controller.ssm;

import com.lanvino.common.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reading the SSM server's answer: a JSON list of messages ({"id": 7, "content_url": "/a/7.html"}). */
final class SsmUtils {

    private static final String TAG = SsmUtils.class.getSimpleName();

    private SsmUtils() {
    }

    static String convertStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * The messages of a JSON array, or of the "messages" array of a JSON object; null when the
     * answer is no such JSON.
     */
    static List<SsmMessage> parseJson(String json) {
        try {
            Object root = new JSONTokener(json).nextValue();
            JSONArray array = root instanceof JSONArray ? (JSONArray) root
                    : root instanceof JSONObject ? ((JSONObject) root).optJSONArray("messages") : null;
            if (array == null) {
                return null;
            }
            List<SsmMessage> messages = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                messages.add(new SsmMessage(item.getInt("id"), item.optString("content_url")));
            }
            return messages;
        } catch (JSONException e) {
            Log.e(TAG, "SSM server answer is no message list", e);
            return null;
        }
    }

    /** The newest message: the one with the highest id (the list must not be empty). */
    static SsmMessage findMessageWithHighestId(List<SsmMessage> messages) {
        SsmMessage newest = messages.get(0);
        for (SsmMessage message : messages) {
            if (message.getMessageId() > newest.getMessageId()) {
                newest = message;
            }
        }
        return newest;
    }
}
