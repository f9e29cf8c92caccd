package com.galromex.msnotes.set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the news list from the app's server. Blocks, so it is called off the main thread.
 */
public class NewsSet {
    private static final String URL_NEWS = "http://notes.example/news/news.php";
    private static final String[] KEYS = {"title", "ico", "info", "createtime"};

    /**
     * @return the entries in order, each with title, ico, info and createtime; null when the
     *         server does not answer 200 or the body is not a JSON array of such objects
     */
    public static ArrayList<HashMap<String, String>> getData() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(URL_NEWS).openConnection();
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            JSONArray array = new JSONArray(body.toString("UTF-8"));
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                for (String key : KEYS) {
                    map.put(key, item.getString(key));
                }
                list.add(map);
            }
            return list;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
