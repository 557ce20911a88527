package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.playback.PlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part of Android under Robolectric, which records service starts and binds but
 * runs no service: it creates the app's services, hands a bind the service's binder, delivers the
 * intents the app starts services with, and gives the media player the media info it asks for.
 * The API stand-in is started first, so the app talks to it.
 */
public final class Host {
    private static final Map<Class<?>, Service> services = new HashMap<>();
    private static int startId;

    private Host() {
    }

    /**
     * Starts the API stand-in and creates the request and playback services, bindable as on a
     * device. Call it in each test before the app's screens or services start.
     */
    public static void start() {
        ApiStandIn.start();
        services.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        bind(RequestService.class);
        bind(PlaybackService.class);
    }

    /** The running instance of a service the host created. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T service(Class<T> type) {
        return (T) services.get(type);
    }

    /**
     * Runs the main looper and the service starts the app asks for until the condition holds
     * (10 s at most); the requests themselves run on their own threads.
     */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            deliverStartedServices();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Hands each intent the app started a service with to that service's onStartCommand. */
    public static void deliverStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Service service = services.get(type);
                if (service == null) {
                    service = Robolectric.buildService(type, intent).create().get();
                    services.put(type, service);
                }
                service.onStartCommand(intent, 0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void bind(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Service service = Robolectric.buildService(type).create().get();
        services.put(type, service);
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.onBind(intent));
    }
}
