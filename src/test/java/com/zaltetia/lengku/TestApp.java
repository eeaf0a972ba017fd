package com.zaltetia.lengku;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.utils.MD5;

import apiserver.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The API server stand-in, started once per JVM on a free loopback port before the app's
 * network classes load, and the helpers the job tests share.
 */
public final class TestApp {
    private static ApiServer sServer;

    private TestApp() {
    }

    /** The server, put back to its data set. */
    public static synchronized ApiServer server() throws IOException {
        if (sServer == null) {
            sServer = new ApiServer(0);
            sServer.start();
            System.setProperty("lengku.baseUrl", sServer.baseUrl());
        }
        sServer.reset();
        return sServer;
    }

    /** Signs demo in on the server and stores the token as LoginActivity does. */
    public static void login() throws IOException {
        Request request = new Request.Builder().url(sServer.baseUrl() + "/api/sso/oauth/token")
                .post(new FormBody.Builder().add("username", "demo").add("password", MD5.GetMD5Code("123456"))
                        .add("grant_type", "password").add("jti", "").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject data = new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonObject("data");
            BaseApplication.set("token", data.get("access_token").getAsString());
            BaseApplication.set("tokenType", data.get("token_type").getAsString());
            BaseApplication.set("username", "demo");
            BaseApplication.set("unitIds", data.get("loginClientId").getAsInt());
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Clicks a view, then lets its click debouncing settle. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
