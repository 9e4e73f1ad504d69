// Stand-in for the push host's instance id (not rebuilt here): this install's token, made once at
// random.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        // Never null, unlike Firebase before its token exists.
        return token;
    }
}
