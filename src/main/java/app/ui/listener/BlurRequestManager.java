package app.ui.listener;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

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
	 * @param treeNode  passed on to the RequestManager.
	 * @param context         an Application Context.
	 */
	public BlurRequestManager(Glide glide, Lifecycle lifecycle,
		RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public BlurRequestBuilder as(Class resourceClass) {
		// Every builder this manager creates is a BlurRequestBuilder. The casts in asBitmap, asDrawable and load
		// depend on the superclass building its builders through as.
		return new BlurRequestBuilder(glide, this, resourceClass, context);
	}

	@Override
	public BlurRequestBuilder asBitmap() {
		return (BlurRequestBuilder) super.asBitmap();
	}

	@Override
	public BlurRequestBuilder asDrawable() {
		return (BlurRequestBuilder) super.asDrawable();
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
	protected void setRequestOptions(RequestOptions requestOptions) {
		// Options that are already BlurRequestOptions are used as they are. Others are applied
		// onto a new BlurRequestOptions, so the stored options always have that class.
		if (requestOptions instanceof BlurRequestOptions) {
			super.setRequestOptions(requestOptions);
		} else {
			super.setRequestOptions(new BlurRequestOptions().apply(requestOptions));
		}
	}
}
