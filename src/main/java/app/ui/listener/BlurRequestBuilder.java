package app.ui.listener;

import android.content.Context;
import android.net.Uri;

import app.image.cache.DiskCacheStrategy;
import app.image.load.Key;
import app.image.load.Option;
import app.image.load.Transformation;
import app.image.request.RequestListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Custom RequestBuilder used to process images via Glide.
 */
public class BlurRequestBuilder extends RequestBuilder implements Cloneable {
	/**
	 * @param glide          The Glide instance that this request will use to load resources.
	 * @param requestManager The RequestManager that manages this request.
	 * @param transcodeClass The class the loaded resource is transcoded to.
	 * @param context        The context associated with this request.
	 */
	BlurRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
		// Package-private. Instances come from BlurRequestManager.as, which passes the manager
		// itself and its context.
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * Like every method below, this only narrows the return type. Each cast needs the superclass
	 * to return this builder or one of the same runtime class, or it throws ClassCastException.
	 */
	@Override
	public BlurRequestBuilder k0(RequestListener requestListener) {
		return (BlurRequestBuilder) super.k0(requestListener);
	}

	@Override
	public BlurRequestBuilder apply(BaseRequestOptions requestOptions) {
		// Any BaseRequestOptions are accepted here. They need not be BlurRequestOptions.
		return (BlurRequestBuilder) super.apply(requestOptions);
	}

	@Override
	public BlurRequestBuilder d() {
		return (BlurRequestBuilder) super.d();
	}

	@SuppressWarnings("CheckResult")
	@Override
	public BlurRequestBuilder clone() {
		// Cloning must keep the runtime class BlurRequestBuilder for this cast to succeed.
		return (BlurRequestBuilder) super.clone();
	}

	@Override
	public BlurRequestBuilder decode(Class resourceClass) {
		return (BlurRequestBuilder) super.decode(resourceClass);
	}

	@Override
	public BlurRequestBuilder g(DiskCacheStrategy strategy) {
		return (BlurRequestBuilder) super.g(strategy);
	}

	@Override
	public BlurRequestBuilder downsample(DownsampleStrategy strategy) {
		return (BlurRequestBuilder) super.downsample(strategy);
	}

	@Override
	public BlurRequestBuilder i(int value) {
		return (BlurRequestBuilder) super.i(value);
	}

	@Override
	public BlurRequestBuilder j(int value) {
		return (BlurRequestBuilder) super.j(value);
	}

	/**
	 * All three load overloads are overridden so a load call at any point keeps the chain typed as
	 * BlurRequestBuilder.
	 */
	@Override
	public BlurRequestBuilder load(Uri uri) {
		return (BlurRequestBuilder) super.load(uri);
	}

	@Override
	public BlurRequestBuilder load(Object model) {
		return (BlurRequestBuilder) super.load(model);
	}

	@Override
	public BlurRequestBuilder load(String string) {
		return (BlurRequestBuilder) super.load(string);
	}

	@Override
	public BlurRequestBuilder O() {
		return (BlurRequestBuilder) super.O();
	}

	@Override
	public BlurRequestBuilder P() {
		return (BlurRequestBuilder) super.P();
	}

	@Override
	public BlurRequestBuilder Q() {
		return (BlurRequestBuilder) super.Q();
	}

	@Override
	public BlurRequestBuilder R() {
		return (BlurRequestBuilder) super.R();
	}

	@Override
	public BlurRequestBuilder U(int value) {
		return (BlurRequestBuilder) super.U(value);
	}

	/**
	 * A superclass method without an override here returns plain RequestBuilder and ends the typed
	 * chain.
	 */
	@Override
	public BlurRequestBuilder override(int width, int height) {
		return (BlurRequestBuilder) super.override(width, height);
	}

	@Override
	public BlurRequestBuilder W(int value) {
		return (BlurRequestBuilder) super.W(value);
	}

	@Override
	public BlurRequestBuilder priority(Priority priority) {
		return (BlurRequestBuilder) super.priority(priority);
	}

	@Override
	public BlurRequestBuilder set(Option option, Object value) {
		return (BlurRequestBuilder) super.set(option, value);
	}

	@Override
	public BlurRequestBuilder c0(Key key) {
		return (BlurRequestBuilder) super.c0(key);
	}

	@Override
	public BlurRequestBuilder sizeMultiplier(float sizeMultiplier) {
		return (BlurRequestBuilder) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public BlurRequestBuilder e0(boolean flag) {
		return (BlurRequestBuilder) super.e0(flag);
	}

	@Override
	public BlurRequestBuilder h0(Transformation transformation) {
		return (BlurRequestBuilder) super.h0(transformation);
	}

	@Override
	public BlurRequestBuilder j0(boolean flag) {
		return (BlurRequestBuilder) super.j0(flag);
	}
}
