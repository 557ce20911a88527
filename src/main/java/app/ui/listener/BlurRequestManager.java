package app.ui.listener;

import android.content.Context;
import android.net.Uri;

import app.image.manager.Lifecycle;
import app.image.manager.RequestTracker;
import app.image.request.ImageOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Custom RequestManager used to process images via Glide.
 */
public class BlurRequestManager extends RequestManager {
	/**
	 * Constructor for RequestManager.
	 *
	 * @param glide           the {@link Glide} that this RequestManager will create requests for.
	 * @param lifecycle       the Lifecycle that this RequestManager will respond to events for.
	 * @param requestTracker  passed on to the RequestManager.
	 * @param context         an Application Context.
	 */
	public BlurRequestManager(Glide glide, Lifecycle lifecycle,
		RequestTracker requestTracker, Context context) {
		super(glide, lifecycle, requestTracker, context);
	}

	@Override
	public BlurRequestBuilder as(Class resourceClass) {
		// Every builder this manager creates is a BlurRequestBuilder. The casts in j, k and load
		// depend on the superclass building its builders through as.
		return new BlurRequestBuilder(glide, this, resourceClass, context);
	}

	@Override
	public BlurRequestBuilder j() {
		return (BlurRequestBuilder) super.j();
	}

	@Override
	public BlurRequestBuilder k() {
		return (BlurRequestBuilder) super.k();
	}

	@Override
	public BlurRequestBuilder load(Uri uri) {
		return (BlurRequestBuilder) super.load(uri);
	}

	@Override
	public BlurRequestBuilder load(String string) {
		return (BlurRequestBuilder) super.load(string);
	}

	@Override
	protected void w(ImageOptions requestOptions) {
		// Options that are already BlurRequestOptions are used as they are. Others are applied
		// onto a new BlurRequestOptions, so the stored options always have that class.
		if (requestOptions instanceof BlurRequestOptions) {
			super.w(requestOptions);
		} else {
			super.w(new BlurRequestOptions().apply(requestOptions));
		}
	}
}
