package cn.zaldero.ygoa3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the server replacement (stubs/server) runs once per JVM, loaded by the
 * system class loader so that every Robolectric sandbox talks to the same one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        server("start");
    }

    /**
     * Lets the test's requests finish and their answers reach its own screens (not the next test's), runs what
     * the test left on the main looper (ButterKnife re-enables clicks, a static flag, there) and drops Glide,
     * whose loads would otherwise wait forever on the next test's looper for callbacks lost here.
     */
    @After
    public void drainMainLooper() throws Exception {
        waitFor(() -> quiet() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    protected static Object server(String method, Object... args) throws Exception {
        Class<?> c = ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer");
        for (java.lang.reflect.Method m : c.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(null, args);
        }
        throw new NoSuchMethodException(method);
    }

    /** Whether the server has answered everything asked of it (and nothing for 200 ms). */
    protected static boolean quiet() {
        try {
            return (long) server("quietMillis") >= 200;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The text message the server "sent" to this person. */
    protected static String sms(String key) throws Exception {
        return (String) server("lastSms", key);
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /**
     * Waits until an activity of this type is started and returns its intent. The list of started activities is
     * the application's (answers to earlier steps add to it too), so the test waits for its own screen.
     */
    protected static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until an activity of this type is started and starts it as the system would. */
    protected static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Starts, as the system would, the activity that this one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
