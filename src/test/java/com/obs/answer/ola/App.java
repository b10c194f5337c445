package com.obs.answer.ola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obs.answer.ola.activity.MainActivity;
import com.obs.answer.ola.ads.TTAdManagerHolder;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.AdTh;
import com.obs.answer.ola.controller.DataTh;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.HttpClient;
import com.obs.answer.ola.utils.Preferences;

import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.BackendServer;

/**
 * Test harness: the stub server at Contras.BASE_URL, a fresh app process, and the host's part of
 * starting activities.
 */
public final class App {

    /** The server started here; null when one was already listening (README's two commands). */
    public static BackendServer server;
    private static boolean up;
    private static int mobiles = (int) (System.currentTimeMillis() % 100000);

    /** A new process: the app's singletons as a start finds them, then MyApp.onCreate; a failing subscriber throws. */
    public static MyApp start(boolean ads) throws Exception {
        up();
        if (server != null) {
            server.adstatus = ads;
        }
        set(MyApp.class, "one", new MyApp());
        set(AdTh.class, "one", new AdTh());
        set(DataTh.class, "one", new DataTh());
        set(TTAdManagerHolder.class, "sInit", false);
        TTRewardVideoAd.watched = TTRewardVideoAd.verified = TTAdNative.splashFills = true;
        set(EventBus.class, "defaultInstance", EventBus.builder().throwSubscriberException(true).build());
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.onCreate();
        join(AdTh.getOne());
        join(DataTh.getOne());
        idle();
        return app;
    }

    private static void up() throws Exception {
        if (!up) {
            try {
                server = new BackendServer(new URL(Contras.BASE_URL).getPort());
                server.start();
            } catch (BindException e) {
                server = null;
            }
            up = true;
        }
    }

    /** A new 11-digit number. */
    public static String mobile() {
        return "139" + String.format("%08d", mobiles++);
    }

    /** Registers (or logs in) through the server's own API, as the app's login does. */
    public static JSONObject user(String mobile, String password) throws Exception {
        return post("userinfo", new JSONObject().put("mobile", mobile).put("password", password));
    }

    /** One request to the server, encoded as the app encodes it. */
    public static JSONObject post(String name, JSONObject body) throws Exception {
        up();
        return HttpClient.getObj(Contras.BASE_URL + name, "POST", FileUtil.jsonXOR(body), 10);
    }

    /** A logged-in start: a user with a stored uuid, loaded by MyApp's start, on MainActivity. */
    public static ActivityController<MainActivity> home(String mobile, boolean ads) throws Exception {
        JSONObject user = user(mobile, "abc123");
        start(ads);
        Preferences.get().putString("uuid", user.getString("uuid"));
        start(ads);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** MainActivity resumes (back from another screen); then the beans that Home and Personal show. */
    public static void assertBeans(ActivityController<MainActivity> controller, String beans) {
        controller.pause().resume();
        click(controller.get(), R.id.home_page_rl);
        assertEquals("Home", beans, text(controller.get(), R.id.beans_tv));
        click(controller.get(), R.id.personal_page_rl);
        assertEquals("Personal", beans, text(controller.get(), R.id.current_bean_tv));
    }

    /** A tap, then the main looper runs (ButterKnife re-enables clicks through a posted task). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (Volley answers arrive on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The host's part: starts the activity that {@code from} asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started by " + from, intent != null);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void join(Object worker) throws Exception {
        Field field = worker.getClass().getDeclaredField("th");
        field.setAccessible(true);
        Thread th = (Thread) field.get(worker);
        if (th != null) {
            th.join(10_000);
        }
    }
}
