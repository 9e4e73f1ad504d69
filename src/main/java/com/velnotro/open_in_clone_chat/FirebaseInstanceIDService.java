/*
 * Handles a refreshed Firebase messaging token. It saves the token under "token" in
 * AppPreferences, where MainActivity.onResume reads it. It then posts the token to
 * AppConfig.serverUrl as a form, together with the app id, the Android id and the version fields.
 * The post runs synchronously inside the callback.
 */
package com.velnotro.open_in_clone_chat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    AppPreferences prefs;


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
       prefs = new AppPreferences(getApplicationContext());
        String token = FirebaseInstanceId.getInstance().getToken();
        prefs.setString("token",token);
        sendTokenToServer(token);
    }

    private void sendTokenToServer(String token){

        // retryOnConnectionFailure lets OkHttp retry quietly after some connection failures.
        OkHttpClient  httpClient = new OkHttpClient().newBuilder().retryOnConnectionFailure(true).build();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("app_id", getString(R.string.app_id_noti));
        formBuilder.add("token",token);
        formBuilder.add("imei", AppConfig.getAndroidId(getApplicationContext()));
        formBuilder.add("version_code", AppConfig.getVersionCode(getApplicationContext()));
        formBuilder.add("version_name",AppConfig.getVersionName(getApplicationContext()));
            //create request  body
        FormBody formBody = formBuilder.build();
        // With an empty server URL the form is built but not sent, and the token stays saved
        // locally.
        if (AppConfig.serverUrl.equalsIgnoreCase("")) {
            return;
        }
            //create request
        Request request = new Request.Builder().url(AppConfig.serverUrl).post(formBody).build();
        // Any failure is printed and dropped, and the response is closed unread.
        try {
            httpClient.newCall(request).execute().close();
            formBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
