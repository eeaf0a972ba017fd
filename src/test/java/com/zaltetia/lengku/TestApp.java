package com.zaltetia.lengku;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.utils.MD5;

import apiserver.ApiServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        // FileProvider keeps each authority's roots statically; every test has new folders
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sServer;
    }

    private static Response signIn(String password) throws IOException {
        Request request = new Request.Builder().url(sServer.baseUrl() + "/api/sso/oauth/token")
                .post(new FormBody.Builder().add("username", "demo").add("password", MD5.GetMD5Code(password))
                        .add("grant_type", "password").add("jti", "").build()).build();
        return new OkHttpClient().newCall(request).execute();
    }

    /** Whether the server takes demo's sign-in with this password. */
    public static boolean canLogin(String password) {
        try (Response response = signIn(password)) {
            return response.isSuccessful();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs demo in on the server and stores the token as LoginActivity does. */
    public static void login() throws IOException {
        try (Response response = signIn("123456")) {
            JsonObject data = new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonObject("data");
            BaseApplication.set("token", data.get("access_token").getAsString());
            BaseApplication.set("tokenType", data.get("token_type").getAsString());
            BaseApplication.set("username", "demo");
            BaseApplication.set("unitIds", data.get("loginClientId").getAsInt());
        }
    }

    /** Posts JSON to a JSON endpoint of the server with the stored token, as the app does. */
    public static String postJson(String path, String json) throws IOException {
        Request request = new Request.Builder().url(sServer.baseUrl() + path)
                .header("Authorization", BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", ""))
                .post(RequestBody.create(json, MediaType.get("application/json;charset=UTF-8"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Signed in, with the server on the app's version (no update dialog), MainActivity on that tab
     * once the view of that id is there.
     */
    public static MainActivity mainOnTab(int tab, int viewId) throws IOException {
        sServer.data.version.put("appVersion", "12");
        login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.contentViewPager)).setCurrentItem(tab);
        waitFor(() -> activity.findViewById(viewId) != null);
        return activity;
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

    /** Pulls a SwipeRefreshLayout down: runs its refresh listener. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Lays out the list of the latest drop-down and clicks its row at that position. */
    public static void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.rv_mainnumber);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 2000);
        click(rows.getChildAt(position));
    }

    /** Clicks a view, then lets its click debouncing settle. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
