/*
 * Subclasses Glide's RequestOptions so that every fluent setter returns BlurRequestOptions, which
 * keeps option chains typed. Each override delegates to the superclass and casts the result. The
 * casts hold because the superclass returns this object or a clone of it, and clone keeps the
 * runtime class.
 */
package app.ui.listener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Custom RequestOptions used to process images via Glide.
 */
public final class BlurRequestOptions extends RequestOptions implements Cloneable {
	
	/**
	 * Takes a drawable resource id, which is shown while the load runs.
	 */
	@Override
	public BlurRequestOptions placeholder(int value) {
		return (BlurRequestOptions) super.placeholder(value);
	}

	
	@Override
	public BlurRequestOptions priority(Priority priority) {
		return (BlurRequestOptions) super.priority(priority);
	}

	@Override
	public BlurRequestOptions set(Option option, Object value) {
		// The value must match the type that the option declares. With raw types, a mismatch is
		// not caught at compile time.
		return (BlurRequestOptions) super.set(option, value);
	}

	@Override
	public BlurRequestOptions signature(Key key) {
		return (BlurRequestOptions) super.signature(key);
	}

	/**
	 * Only values from 0 to 1 are accepted. For example, 0.25 loads a 400 px target at 100 px.
	 */
	@Override
	public BlurRequestOptions sizeMultiplier(float sizeMultiplier) {
		return (BlurRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public BlurRequestOptions skipMemoryCache(boolean flag) {
		// Affects only the memory cache. Disk caching is set through diskCacheStrategy.
		return (BlurRequestOptions) super.skipMemoryCache(flag);
	}

	@Override
	public BlurRequestOptions transform(Transformation transformation) {
		// Replaces any transformation set earlier rather than chaining with it.
		return (BlurRequestOptions) super.transform(transformation);
	}

	@Override
	public BlurRequestOptions useAnimationPool(boolean flag) {
		return (BlurRequestOptions) super.useAnimationPool(flag);
	}

	/**
	 * Takes settings from any other options object. BlurRequestManager.setRequestOptions relies on this to turn
	 * plain options into BlurRequestOptions.
	 */
	@Override
	public BlurRequestOptions apply(BaseRequestOptions options) {
		return (BlurRequestOptions) super.apply(options);
	}

	@Override
	public BlurRequestOptions centerCrop() {
		return (BlurRequestOptions) super.centerCrop();
	}

	@SuppressWarnings("CheckResult")
	@Override
	public BlurRequestOptions clone() {
		// Gives an independent copy whose settings can change without affecting this instance.
		return (BlurRequestOptions) super.clone();
	}

	@Override
	public BlurRequestOptions decode(Class resourceClass) {
		// Restricts decoding to the given resource class, for example Bitmap.
		return (BlurRequestOptions) super.decode(resourceClass);
	}

	@Override
	public BlurRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (BlurRequestOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	public BlurRequestOptions downsample(DownsampleStrategy strategy) {
		return (BlurRequestOptions) super.downsample(strategy);
	}

	@Override
	public BlurRequestOptions error(int value) {
		return (BlurRequestOptions) super.error(value);
	}

	@Override
	public BlurRequestOptions fallback(int value) {
		return (BlurRequestOptions) super.fallback(value);
	}

	@Override
	public BlurRequestOptions optionalCenterCrop() {
		// Optional variants skip resource types without a matching transformation instead of
		// failing.
		return (BlurRequestOptions) super.optionalCenterCrop();
	}

	@Override
	public BlurRequestOptions optionalCenterInside() {
		return (BlurRequestOptions) super.optionalCenterInside();
	}

	@Override
	public BlurRequestOptions optionalCircleCrop() {
		return (BlurRequestOptions) super.optionalCircleCrop();
	}

	@Override
	public BlurRequestOptions optionalFitCenter() {
		return (BlurRequestOptions) super.optionalFitCenter();
	}

	@Override
	public BlurRequestOptions override(int width, int height) {
		// Width and height are in pixels and override the size taken from the target view.
		return (BlurRequestOptions) super.override(width, height);
	}
}
