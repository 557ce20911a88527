/*
 * Each test drives real request classes through a SpiceManager and then reads UserPrefs to see
 * which session was stored. Because run blocks until the listener reports, the assertions after it
 * see the token, the user name and the login flag as the request left them.
 */
package app.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.util.UserPrefs;

import com.belvefen.youradio.io.model.AuthToken;
import com.belvefen.youradio.io.model.MoodData;
import com.belvefen.youradio.io.service.RequestService;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import testutil.Host;

/**
 * Sessions against the API stand-in, with the requests run by RequestService as the screens run
 * them: the guest session, its renewal for a signed-in user, and a refused login.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Marks a success whose result is null. The AtomicReference is null only while no answer has
     * come, and that is the condition run waits on.
     */
    private static final Object NO_RESULT = new Object();

    private final SpiceManager spiceManager = new SpiceManager(RequestService.class);

    @Before
    public void setUp() {
        Host.start();
        // The manager is started with the Robolectric application as its Context before any test
        // calls run.
        spiceManager.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        spiceManager.shouldStop();
    }

    /** Runs the request through the SpiceManager; returns its result, or the SpiceException. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object run(SpiceRequest request) {
        AtomicReference<Object> outcome = new AtomicReference<>();
        spiceManager.execute(request, new RequestListener() {
            @Override
            public void onRequestFailure(SpiceException e) {
                outcome.set(e);
            }

            @Override
            public void onRequestSuccess(Object result) {
                // Without NO_RESULT, a null result, as RegisterRequest gives, would leave outcome
                // null, and run would report a timeout.
                outcome.set(result == null ? NO_RESULT : result);
            }
        });
        assertTrue("request timed out", Host.await(() -> outcome.get() != null));
        return outcome.get();
    }

    private static String newEmail() {
        // nanoTime makes the address differ on each call, so each test registers a user of its
        // own.
        return "user" + System.nanoTime() + "@example.com";
    }

    @Test
    public void firstRequestOpensGuestSession() {
        Object result = run(new MoodDataRequest());

        assertTrue(String.valueOf(result), result instanceof MoodData);
        // A first request made with no stored session must still end with a token saved, yet the
        // user must not count as signed in.
        assertNotNull(UserPrefs.getAuthToken());
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void expiredSessionIsRenewedForTheSignedInUser() {
        String email = newEmail();
        assertEquals(NO_RESULT, run(new RegisterRequest(email, "secret1")));
        String firstToken = UserPrefs.getAuthToken();
        // After resetExpiresTime, the test expects the next request to succeed and to leave a
        // different token for the same signed-in user.
        UserPrefs.resetExpiresTime();

        assertTrue(run(new MoodDataRequest()) instanceof MoodData);

        assertEquals(email, UserPrefs.getUserName());
        assertTrue(UserPrefs.isLoggedIn());
        assertNotEquals(firstToken, UserPrefs.getAuthToken());
    }

    @Test
    public void tokenRefusedByServerIsRenewedAndRequestRetried() {
        String email = newEmail();
        assertEquals(NO_RESULT, run(new RegisterRequest(email, "secret1")));
        AuthToken stale = new AuthToken();
        stale.accessToken = "revoked";
        // An expiresIn of 3600 keeps this token current by its own timing, so only the server's
        // refusal can lead to the renewal. The request must still succeed in the end.
        stale.expiresIn = 3600;
        UserPrefs.saveSession(stale, email, "secret1", null);

        assertTrue(run(new MoodDataRequest()) instanceof MoodData);

        assertEquals(email, UserPrefs.getUserName());
        assertNotEquals("revoked", UserPrefs.getAuthToken());
    }

    @Test
    public void wrongPasswordIsUnauthorizedAndLeavesNoSession() {
        String email = newEmail();
        assertEquals(NO_RESULT, run(new RegisterRequest(email, "secret1")));
        // Clearing the session first lets the final assertion show that the refused login stored
        // no token.
        UserPrefs.clearSession();

        Object result = run(new LoginRequest(email, "wrong"));

        assertTrue(String.valueOf(result), result instanceof SpiceException);
        assertTrue(LoginRequest.isUnauthorized((SpiceException) result));
        assertNull(UserPrefs.getAuthToken());
    }
}
