/*
 * Narrows the return type of Glide's fluent RequestBuilder methods, so that chained calls keep a
 * BlurRequestBuilder. Each override only calls the superclass method and casts its result. The
 * casts rely on Glide returning this builder or a clone of it, and clone keeps the runtime class.
 * Instances are made through the package-private constructor, which BlurRequestManager.as calls.
 */
package app.ui.listener;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;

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
		// Package-private, so code outside this package gets these builders from
		// BlurRequestManager rather than building them directly.
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public BlurRequestBuilder listener(RequestListener requestListener) {
		return (BlurRequestBuilder) super.listener(requestListener);
	}

	@Override
	public BlurRequestBuilder apply(BaseRequestOptions requestOptions) {
		// Merges the given options into this builder's own options. Settings present in
		// requestOptions override ones already set here.
		return (BlurRequestBuilder) super.apply(requestOptions);
	}

	@Override
	public BlurRequestBuilder centerInside() {
		return (BlurRequestBuilder) super.centerInside();
	}

	@SuppressWarnings("CheckResult")
	@Override
	public BlurRequestBuilder clone() {
		// Object.clone keeps the runtime class, so the cast also holds for the copy. The copy can
		// then be changed without touching this builder.
		return (BlurRequestBuilder) super.clone();
	}

	@Override
	public BlurRequestBuilder decode(Class resourceClass) {
		return (BlurRequestBuilder) super.decode(resourceClass);
	}

	@Override
	public BlurRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
		return (BlurRequestBuilder) super.diskCacheStrategy(strategy);
	}

	@Override
	public BlurRequestBuilder downsample(DownsampleStrategy strategy) {
		return (BlurRequestBuilder) super.downsample(strategy);
	}

	@Override
	public BlurRequestBuilder error(int value) {
		// Takes a drawable resource id, shown when the load fails. fallback and placeholder take
		// the same kind of id for a null model and for the time while loading.
		return (BlurRequestBuilder) super.error(value);
	}

	@Override
	public BlurRequestBuilder fallback(int value) {
		return (BlurRequestBuilder) super.fallback(value);
	}

	@Override
	public BlurRequestBuilder load(Uri uri) {
		return (BlurRequestBuilder) super.load(uri);
	}

	/**
	 * The model may be any type that Glide has a registered loader for. The typed load overloads
	 * narrow the common cases.
	 */
	@Override
	public BlurRequestBuilder load(Object model) {
		return (BlurRequestBuilder) super.load(model);
	}

	@Override
	public BlurRequestBuilder load(String string) {
		return (BlurRequestBuilder) super.load(string);
	}

	/**
	 * The optional transformations are applied only to resource types that support them, and are
	 * skipped for other types without failing.
	 */
	@Override
	public BlurRequestBuilder optionalCenterCrop() {
		return (BlurRequestBuilder) super.optionalCenterCrop();
	}

	@Override
	public BlurRequestBuilder optionalCenterInside() {
		return (BlurRequestBuilder) super.optionalCenterInside();
	}

	@Override
	public BlurRequestBuilder optionalCircleCrop() {
		return (BlurRequestBuilder) super.optionalCircleCrop();
	}

	@Override
	public BlurRequestBuilder optionalFitCenter() {
		return (BlurRequestBuilder) super.optionalFitCenter();
	}

	@Override
	public BlurRequestBuilder override(int value) {
		// Uses the single value as both the target width and height in pixels.
		return (BlurRequestBuilder) super.override(value);
	}

	@Override
	public BlurRequestBuilder override(int width, int height) {
		return (BlurRequestBuilder) super.override(width, height);
	}

	@Override
	public BlurRequestBuilder placeholder(int value) {
		return (BlurRequestBuilder) super.placeholder(value);
	}

	@Override
	public BlurRequestBuilder priority(Priority priority) {
		return (BlurRequestBuilder) super.priority(priority);
	}

	@Override
	public BlurRequestBuilder set(Option option, Object value) {
		// The value must be of the type that the option declares. With raw types, a mismatch is
		// not caught at compile time.
		return (BlurRequestBuilder) super.set(option, value);
	}

	@Override
	public BlurRequestBuilder signature(Key key) {
		return (BlurRequestBuilder) super.signature(key);
	}

	@Override
	public BlurRequestBuilder sizeMultiplier(float sizeMultiplier) {
		// Glide accepts only values from 0 to 1, which scale the target size. For example, 0.5
		// loads a 400 px view at 200 px.
		return (BlurRequestBuilder) super.sizeMultiplier(sizeMultiplier);
	}

	/**
	 * true bypasses only the memory cache. Disk caching is controlled separately by
	 * diskCacheStrategy.
	 */
	@Override
	public BlurRequestBuilder skipMemoryCache(boolean flag) {
		return (BlurRequestBuilder) super.skipMemoryCache(flag);
	}

	@Override
	public BlurRequestBuilder transform(Transformation transformation) {
		// Replaces the transformations set earlier for the supported resource types rather than
		// adding to them.
		return (BlurRequestBuilder) super.transform(transformation);
	}

	@Override
	public BlurRequestBuilder useAnimationPool(boolean flag) {
		return (BlurRequestBuilder) super.useAnimationPool(flag);
	}
}
