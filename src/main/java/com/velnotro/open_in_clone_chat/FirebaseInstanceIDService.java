package com.velnotro.open_in_clone_chat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import okhttp3.q;
import okhttp3.w;
import okhttp3.z;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    AppPreferences prefs;


    @Override
    public void a() {
        super.a();
       prefs = new AppPreferences(getApplicationContext());
        String token = FirebaseInstanceId.a().e();
        // Saved under "token", the key MainActivity.onResume reads to register the device again on
        // every resume.
        prefs.setString("token",token);
        sendTokenToServer(token);
    }

    private void sendTokenToServer(String token){

        w  httpClient = new w().A().a(true).a();

        q.a_2 formBuilder = new q.a_2();
        formBuilder.a("app_id", getString(R.string.app_id_noti));
        formBuilder.a("token",token);
        formBuilder.a("imei", AppConfig.getAndroidId(getApplicationContext()));
        formBuilder.a("version_code", AppConfig.getVersionCode(getApplicationContext()));
        formBuilder.a("version_name",AppConfig.getVersionName(getApplicationContext()));
            //create request  body
        q formBody = formBuilder.a();
        // With an empty server URL the form is built but never sent, and the token is kept only in
        // prefs.
        if (AppConfig.serverUrl.equalsIgnoreCase("")) {
            return;
        }
            //create request
        z request = new z.a_2().a(AppConfig.serverUrl).a(formBody).a();
        // Any failure is printed and dropped, and the response is never read.
        try {
            httpClient.a(request).a();
            formBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
