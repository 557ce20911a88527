package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base class for all retrofit requests. Disables retries when the server reports a client error.
 */
public abstract class BaseRequest extends RetrofitSpiceRequest {

	public BaseRequest(Class clazz) {
		super(clazz, ApiService.class);
	}

	/**
	 * Extracts the RetrofitError wrapped as the cause of the given exception.
	 *
	 * @param exception
	 * @return returns RetrofitError or null
	 */
	public static RetrofitError getRetrofitError(final Exception exception) {

        // Only the direct cause is checked; otherwise null.
        Throwable t = exception.getCause();

		return t instanceof RetrofitError ? (RetrofitError) t : null;
	}

	/**
	 * beforeRequest runs first so subclasses can renew the session.
	 */
	@Override
	public Object loadDataFromNetwork() {

        Object result = null;

		try {
			beforeRequest();
            result = doRequest();
			onSuccess(result);
			return result;
		} catch (RetrofitError error) {
			Response response = error.getResponse();

			// Without a response the retry policy stays; unhandled statuses 400–501, including 500
			// and 501, clear it. The error is always rethrown.
			if (response != null) {
				if (!handleError(error)) {
					int statusCode = response.getStatus();
					if (statusCode >= 400 && statusCode <= 501) {
						setRetryPolicy(null);
					}
				}
			}

			throw error;
		}
	}

	protected void onSuccess(Object result) {
	}

	protected boolean handleError(RetrofitError error) {
		return false;
	}

	protected void beforeRequest() {
	}

	protected abstract Object doRequest();
}
