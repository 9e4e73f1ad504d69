/*
 * Holds app-wide static settings (a server URL, a schema version and a JSON array of languages
 * whose entries carry name, code and a drawable flag reference) plus helpers that read this app's
 * version code and name and the device's Android ID. Version code reading is delegated to
 * AppHelper.getVersionCode, which uses App.appContext rather than the context passed here. The
 * version helpers catch every exception and fall back to a default string, so callers receive a
 * value rather than an exception.
 */
package com.velnotro.open_in_clone_chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/**
 * Every member is static, so the class is used directly without creating an instance.
 */
public class AppConfig {

    /**
     * Public, static and not final, so any code can reassign it at runtime, and every later reader
     * sees the new value.
     */
    public static String serverUrl = "http://www.token-server.example/token.php";
    /**
     * Also mutable and shared process-wide like serverUrl; a change made anywhere is seen by all
     * readers.
     */
    static public int schemaVersion = 1;

    /**
     * The context argument is not read; AppHelper.getVersionCode resolves the package through
     * App.appContext. That helper returns 0 when its own lookup fails, so a failed lookup comes
     * back here as "0", not as "".
     */
    public static String getVersionCode(Context context) {
        // Starting from "" means that if the call below throws, the method returns an empty
        // string.
        String versionCodeStr = "";
        try {
            // Concatenating with "" turns the int into its decimal text, so a version code of 12
            // becomes "12".
            versionCodeStr = "" + AppHelper.getVersionCode();
        } catch (Exception e) {
            // The exception is only printed and not rethrown, so callers must treat "" as the
            // failure result.
            e.printStackTrace();
        }
        return versionCodeStr;
    }

    /**
     * Reads the version name from this app's own PackageInfo, using the context that is passed in.
     */
    public static String getVersionName(Context context) {
        // Stays "" if the lookup below throws.
        String versionName = "";
        try {
            // Flags of 0 request only the basic package fields, which is enough for versionName.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Copied exactly as the package manager reports it, with no defaulting applied.
            versionName = pInfo.versionName;
        } catch (Exception e) {
            // Any failure, including the package not being found, is printed and swallowed, so the
            // method returns "".
            e.printStackTrace();
        }
        // Returns "" on failure, otherwise the reported version name.
        return versionName;
    }

    /**
     * Suppresses the lint warning about reading a hardware identifier.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // The ID comes from the system secure settings. On Android 8.0 and later it differs
        // between apps signed with different keys, so it cannot link the same device across such
        // apps.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Languages data {"code":"en", "flag":"@drawable/flag_united_states_of_america", "name":"English"},
    public static String languagesJson = "[\n" +
            "  {\n" +
            "    \"name\": \"English\",\n" +
            "    \"code\": \"en\",\n" +
            "    \"flag\": \"@drawable/flag_united_states_of_america\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"हिंदी\",\n" +
            "    \"code\": \"hi\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"عربى\",\n" +
            "    \"code\": \"ar\",\n" +
            "    \"flag\": \"@drawable/flag_uae\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"اردو\",\n" +
            "    \"code\": \"ur\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"বাঙালি\",\n" +
            "    \"code\": \"bn\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"తెలుగు\",\n" +
            "    \"code\": \"te\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"ગુજરાતી\",\n" +
            "    \"code\": \"gu\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"मराठी\",\n" +
            "    \"code\": \"mr\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"ਪੰਜਾਬੀ\",\n" +
            "    \"code\": \"pa\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"ಕನ್ನಡ\",\n" +
            "    \"code\": \"kn\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"മലയാളം\",\n" +
            "    \"code\": \"ml\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea\",\n" +
            "    \"code\": \"iw\",\n" +
            "    \"flag\": \"@drawable/flag_israel\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Afrikaanse\",\n" +
            "    \"code\": \"af\",\n" +
            "    \"flag\": \"@drawable/flag_south_africa\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Dansk\",\n" +
            "    \"code\": \"da\",\n" +
            "    \"flag\": \"@drawable/flag_denmark\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Français\",\n" +
            "    \"code\": \"fr\",\n" +
            "    \"flag\": \"@drawable/flag_france\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Deutsche\",\n" +
            "    \"code\": \"de\",\n" +
            "    \"flag\": \"@drawable/flag_germany\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Ελληνικά\",\n" +
            "    \"code\": \"el\",\n" +
            "    \"flag\": \"@drawable/flag_greece\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Bahasa Indonesia\",\n" +
            "    \"code\": \"in\",\n" +
            "    \"flag\": \"@drawable/flag_indonesia\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Italiano\",\n" +
            "    \"code\": \"it\",\n" +
            "    \"flag\": \"@drawable/flag_italy\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"日本\",\n" +
            "    \"code\": \"ja\",\n" +
            "    \"flag\": \"@drawable/flag_japan\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"한국\",\n" +
            "    \"code\": \"ko\",\n" +
            "    \"flag\": \"@drawable/flag_south_korea\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Portugues\",\n" +
            "    \"code\": \"pt\",\n" +
            "    \"flag\": \"@drawable/flag_portugal\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"P\u0443\u0441\u0441\u043a\u0438\u0439\",\n" +
            "    \"code\": \"ru\",\n" +
            "    \"flag\": \"@drawable/flag_russian_federation\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Español\",\n" +
            "    \"code\": \"es\",\n" +
            "    \"flag\": \"@drawable/flag_spain\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"தமிழ்\",\n" +
            "    \"code\": \"ta\",\n" +
            "    \"flag\": \"@drawable/flag_india\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"ไทย\",\n" +
            "    \"code\": \"th\",\n" +
            "    \"flag\": \"@drawable/flag_thailand\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Türk\",\n" +
            "    \"code\": \"tr\",\n" +
            "    \"flag\": \"@drawable/flag_turkey\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"中国\",\n" +
            "    \"code\": \"zh\",\n" +
            "    \"flag\": \"@drawable/flag_china\"\n" +
            "  }" +
            "\n" +
            "]";
}
