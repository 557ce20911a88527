package scratchio;

import app.api.request.MoodDataRequest;
import com.belvefen.youradio.io.service.RequestService;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import java.util.concurrent.atomic.AtomicReference;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    @Test
    public void t() throws Exception {
        ShadowLog.stream = System.out;
        Host.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends android.app.Service> type : java.util.Arrays.asList(RequestService.class, com.belvefen.youradio.playback.PlaybackService.class)) { android.app.Service svc = Host.service(type); org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new android.content.Intent(app, type), new android.content.ComponentName(app, type), svc.onBind(new android.content.Intent(app, type))); }
        roboguice.util.temp.Ln.getConfig().setLoggingLevel(2);
        SpiceManager sm = new SpiceManager(RequestService.class);
        sm.start(RuntimeEnvironment.getApplication());
        AtomicReference<Object> out = new AtomicReference<>();
        sm.execute(new MoodDataRequest(), new RequestListener() {
            public void onRequestFailure(SpiceException e) { e.printStackTrace(System.out); out.set(e); }
            public void onRequestSuccess(Object o) { out.set(o == null ? "null" : o); }
        });
        boolean ok = Host.await(() -> out.get() != null);
        System.out.println("DEBUG ok=" + ok + " out=" + out.get() + " started=" + sm.isStarted());
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().contains("SpiceManager") || t.getName().contains("Thread")) { System.out.println("THREAD " + t.getName() + " " + t.getState()); for (StackTraceElement e : t.getStackTrace()) System.out.println("   " + e); }
    }
}
