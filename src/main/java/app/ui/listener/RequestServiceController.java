/*
 * Owns one SpiceManager bound to RequestService and calls start or shouldStop only when its
 * started state requires it, so repeated calls do nothing extra. stop simply forwards to
 * stopService.
 */
package app.ui.listener;

import android.content.Context;

import com.octo.android.robospice.SpiceManager;

import com.belvefen.youradio.io.service.RequestService;

/**
 * Starts and stops the {@link RequestService}.
 */
public class RequestServiceController {

	/* remote service manager */
	private final SpiceManager serviceManager = new SpiceManager(RequestService.class);

	public SpiceManager getServiceManager() {

		return serviceManager;
	}

	public void stop() {
		stopService();
	}

	public void startService(final Context context) {
		if (!serviceManager.isStarted()) {
			serviceManager.start(context);
		}
	}

	public void stopService() {
		if (serviceManager.isStarted()) {
			serviceManager.shouldStop();
		}
	}


}
