package app.ui.listener;

import android.content.Context;

import app.service.RemoteServiceHelper;

import com.belvefen.youradio.io.service.RequestService;

/**
 * Starts and stops the {@link RequestService}.
 */
public class RequestServiceController {

	/* remote service manager */
	private final RemoteServiceHelper serviceManager = new RemoteServiceHelper(RequestService.class);

	public RemoteServiceHelper getServiceManager() {

		return serviceManager;
	}

	public void stop() {
		stopService();
	}

	/**
	 * Starting or stopping is skipped when the service is already in that state, so repeated calls
	 * start or stop it at most once.
	 */
	public void startService(final Context context) {
		if (!serviceManager.isRunning()) {
			serviceManager.start(context);
		}
	}

	public void stopService() {
		if (serviceManager.isRunning()) {
			serviceManager.stop();
		}
	}


}
