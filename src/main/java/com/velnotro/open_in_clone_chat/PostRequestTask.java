package com.velnotro.open_in_clone_chat;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class is the background worker class to make network requests.
 */
public class PostRequestTask extends AsyncTask {
    // We need to run this on a different thread because access to networking
    // is not allowed on the main thread.
    // Here, we create a basic AsyncTask class, it has a constructor and also
    // an onPostExecute method to get the repsonse.

    private String method;
    /**
     * Stays null when the constructor got no map, and then no request body is written.
     */
    JSONObject params;
    private Context context;
    /**
     * Callback class for http-responses.
     * This tells the caller that there is a response.
     */
    private ResponseCallback<String> callback;

    /**
     * Constructor.
     *
     * @param callback Callback
     * @param params   http-request params
     */
    public PostRequestTask(
            ResponseCallback<String> callback, Map<String, String> params, Context context
    ) {
        this.callback = callback;
        this.context = context;
        // method is only ever set here, so every request from this task is a POST.
        this.method = "POST";

        // Each map entry becomes a string field of one JSON object, e.g. {"a":"1"} for a single
        // pair.
        if (params != null)
            this.params = new JSONObject(params);
    }

    /**
     * @param is InputStream
     * @return response
     */
    private String readStream(InputStream is) {
        // readLine strips line endings, so lines are joined without separators: "a\nb" comes back
        // as "ab". An IOException midway returns null, so a cut-off body is never taken as whole.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return sb.toString();
    }

    /**
     * Sends the network-request.
     * Also necessary headers are set here.
     *
     * @param urls String-Array (in this case: index 0 = URL to send to)
     * @return Raw http-response-body
     */
    protected String sendRequest(String... urls) {
        // Only urls[0] is used. Any exception, including an empty array, makes this return null.
        try {
            // Connect to a HtttpUrl
            HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");

            // Set the request method to POST or GET.
            con.setRequestMethod(method);

            // Set caching setting
            con.setUseCaches(false);

            // Set user interaction
            con.setAllowUserInteraction(false);

            // Extra headers for GET requests
            if (method.equals("GET")) {
                con.setRequestProperty("Content-length", "0");
                con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.102 Safari/537.36");
            }

            // Send the data
            if (params != null) {
                // Write the params to the connection
                OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream());
                out.write(params.toString());
                out.flush();
                out.close();
            }

            // Read the response if response status is 200 (ok)
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Only status 200 yields a body; every other status returns null.
                InputStream it = new BufferedInputStream(con.getInputStream());
                String response = readStream(it);
                con.disconnect();

                return response;
            } else {
                con.disconnect();
                return null;
            }
        } catch (Exception e) {
            AppHelper.logDebug("Exception Background-:" + e.getLocalizedMessage());

            return null;
        }
    }

    /**
     * Notifies the caller that there is a response.
     *
     * @param response response-string
     */
    protected void deliverResult(String response) {
        super.onPostExecute(response);

        // A null response and a missing callback both only log, so the callback never receives
        // null.
        if (callback != null && response != null) {
            callback.onResponse(response);
        } else {
            AppHelper.logDebug("Server unavailable.");
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The arguments must arrive as a real String[], e.g. execute(new String[]{url}); an
        // Object[] holding strings fails this cast.
        return sendRequest((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the main thread, so the callback may update views.
        deliverResult((String) o);
    }
}
