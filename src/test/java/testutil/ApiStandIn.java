package testutil;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.util.List;

/**
 * Starts the API server stand-in (stubs/apiserver) once per test JVM on a free loopback port and
 * points the app at it through the system property youradio.api.url. Call url() or start() before
 * any app class reads that property (e.g. in a static initializer or @BeforeClass).
 */
public final class ApiStandIn {

    /**
     * Registered with surefire: starts the stand-in when the test run starts, so the property is
     * set before any app class (Const) reads it.
     */
    public static class Starter extends RunListener {
        /** What to run once the current test has ended (see afterTest). */
        public static volatile Runnable afterTest;

        @Override
        public void testRunStarted(Description description) {
            start();
        }

        @Override
        public void testFinished(Description description) {
            Runnable task = afterTest;
            afterTest = null;
            if (task != null) {
                task.run();
            }
        }
    }

    private static final Object SERVER;
    private static final String URL;

    static {
        // Robolectric loads test classes again in each sandbox: the server class is taken from the
        // system class loader, so the JVM runs one server whichever sandbox asks first.
        try {
            Class<?> type = Class.forName("apiserver.ApiServer", true, ClassLoader.getSystemClassLoader());
            SERVER = type.getMethod("shared").invoke(null);
            URL = (String) type.getMethod("url").invoke(SERVER);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("youradio.api.url", URL);
    }

    private ApiStandIn() {
    }

    /** Makes sure the server runs and the property is set. */
    public static void start() {
    }

    /**
     * Has the run listener run the task once the current test has ended. The listener's class is
     * the system class loader's, not the sandbox's copy of it.
     */
    public static void afterTest(Runnable task) {
        try {
            Class.forName(Starter.class.getName(), true, ClassLoader.getSystemClassLoader()).getField("afterTest").set(null, task);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's base URL, e.g. http://127.0.0.1:40123. */
    public static String url() {
        return URL;
    }

    /** Makes a voucher code redeemable on the stand-in for the given days of premium. */
    public static void addVoucher(String code, int days) {
        call("addVoucher", new Class<?>[]{String.class, int.class}, code, days);
    }

    /** What the user of an access token has sent to the events and logs endpoints, as "type song_id". */
    @SuppressWarnings("unchecked")
    public static List<String> sent(String token) {
        return (List<String>) call("sent", new Class<?>[]{String.class}, token);
    }

    /** Marks a payment token as paid on the stand-in, as the store would confirm a purchase. */
    public static void addPaidToken(String token) {
        call("addPaidToken", new Class<?>[]{String.class}, token);
    }

    /** Calls a method of the server, whose class is the system class loader's, not the sandbox's. */
    private static Object call(String method, Class<?>[] types, Object... args) {
        try {
            return SERVER.getClass().getMethod(method, types).invoke(SERVER, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
