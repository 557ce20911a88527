package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.model.MoodData;
import com.belvefen.youradio.io.model.PlaylistResponse;
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.io.request.GetPlaylistRequest;
import com.belvefen.youradio.io.request.SavePlaylistRequest;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.dialogs.RateAppDialog2;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.DefaultRequestRunner;
import com.octo.android.robospice.request.RequestProcessor;
import com.octo.android.robospice.request.RequestProgressManager;
import com.octo.android.robospice.request.notifier.DefaultRequestListenerNotifier;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.api.request.MoodDataRequest;
import app.api.request.RegisterRequest;
import app.util.AppUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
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
        Service requests = services.get(RequestService.class);
        ApiStandIn.afterTest(() -> settle(requests));
        // ButterKnife shuts its click listeners after a click until the main looper runs its
        // re-enable post; a test that ended right after a click left them shut for this one.
        try {
            field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
            // Likewise the rate dialog's "shown" flag, left set by a test that ended with it open.
            field(RateAppDialog2.class, "shown").setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Sends the playback service an action as the app's screens do, and delivers it. */
    public static void command(String action, Bundle extras) {
        Intent intent = AppUtils.createServiceIntent(RuntimeEnvironment.getApplication(), "eu.inmite.prj.lag.youradio.action." + action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ContextCompat.startForegroundService(RuntimeEnvironment.getApplication(), intent);
        deliverStartedServices();
    }

    /** Plays a genre mood as a screen does and waits until a song plays (awaitSong). */
    public static PlaybackService playSong() {
        Bundle mood = new Bundle();
        mood.putStringArray(Const.genreIdsKey, new String[]{"1"});
        command("PLAY_CLEAR", mood);
        return awaitSong(() -> true);
    }

    /**
     * Waits until a song (not the preroll ad, which a free user may skip after 5 s) plays while the
     * condition holds (e.g. the mood started is the one playing); returns the playback service.
     */
    public static PlaybackService awaitSong(BooleanSupplier condition) {
        PlaybackService service = service(PlaybackService.class);
        await(() -> condition.getAsBoolean() && service.getState() == PlaybackService.State.Playing);
        if (service.getCurrentTrack().getTrackId() <= 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            command("SKIP", null);
        }
        if (!await(() -> condition.getAsBoolean() && service.getState() == PlaybackService.State.Playing
                && service.getCurrentTrack().getTrackId() > 0)) {
            throw new AssertionError("no song plays");
        }
        return service;
    }

    /**
     * Marks the tutorial done and signs a new e-mail user in through the app's RegisterRequest,
     * which stores the session as the register screen does; the main screen then opens at home.
     */
    public static void signIn() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("tutorial", Context.MODE_PRIVATE)
                .edit().putBoolean("finished", true).commit();
        RegisterRequest register = new RegisterRequest("user" + System.nanoTime() + "@example.com", "secret");
        register.setService(RequestService.createApiService());
        register.loadDataFromNetwork();
    }

    /** Opens the main screen as a launch does and waits until its home has the server's moods. */
    public static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (!await(() -> main.getMoodsFragment().getMoodData() != null)) {
            throw new AssertionError("the home never loads");
        }
        return main;
    }

    /** The child of a list (as laid out now) that shows the text, or null. */
    public static View titled(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (text.contentEquals(((TextView) view).getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Saves a mood of the given genres for the signed-in user, through the app's SavePlaylistRequest. */
    public static UserMood saveMood(String name, String... genreIds) {
        GetPlaylistRequest.GetPlaylistBuilder mood = new GetPlaylistRequest.GetPlaylistBuilder().withGenresIds(genreIds);
        mood.setName(name);
        mood.setSaved(true);
        SavePlaylistRequest save = new SavePlaylistRequest(mood);
        save.setService(RequestService.createApiService());
        return ((PlaylistResponse) save.loadDataFromNetwork()).saved[0];
    }

    /** The names of the signed-in user's saved moods, as the server lists them now. */
    public static List<String> savedMoods() {
        MoodDataRequest request = new MoodDataRequest();
        request.setService(RequestService.createApiService());
        List<String> names = new ArrayList<>();
        for (UserMood mood : ((MoodData) request.loadDataFromNetwork()).getSaved()) {
            names.add(mood.name);
        }
        return names;
    }

    /** Taps the list's row that holds the item, as a user would. */
    public static void tap(ListView list, Object item) {
        int position = 0;
        while (list.getItemAtPosition(position) != item) {
            position++;
        }
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** Scrolls a list until the row at the position shows, as a user would, and returns its view. */
    public static View row(ListView list, int position) {
        if (!await(() -> {
            list.scrollListBy(position < list.getFirstVisiblePosition() ? -50 : position > list.getLastVisiblePosition() ? 50 : 0);
            return list.getFirstVisiblePosition() <= position && list.getLastVisiblePosition() >= position;
        })) {
            throw new AssertionError("row " + position + " never shows");
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * await for a screen with an endless animation (a progress dialog's pulse), which idling would
     * never see the end of: from here on frames run only as the clock steps, 20 ms a turn.
     */
    public static boolean awaitStepping(BooleanSupplier condition) {
        ShadowChoreographer.setPaused(true);
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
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

    /**
     * Run once the test has ended: a request its screens left running would post its answer to the
     * main looper, where the next test's app would get it (a stale mood list set that user's like
     * counts; a download's progress met an app not yet set up). Lets the request service finish its
     * requests, then drops the answers they posted.
     */
    private static void settle(Service requests) {
        try {
            Object processor = field(SpiceService.class, "requestProcessor").get(requests);
            Object runner = field(RequestProcessor.class, "requestRunner").get(processor);
            ExecutorService executor = (ExecutorService) field(DefaultRequestRunner.class, "executorService").get(runner);
            executor.shutdown();
            executor.awaitTermination(10, TimeUnit.SECONDS);
            Object progress = field(RequestProcessor.class, "requestProgressManager").get(processor);
            Object notifier = field(RequestProgressManager.class, "requestListenerNotifier").get(progress);
            ((Handler) field(DefaultRequestListenerNotifier.class, "handlerResponse").get(notifier)).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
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
