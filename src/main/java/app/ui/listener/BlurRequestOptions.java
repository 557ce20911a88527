package app.ui.listener;

import app.image.cache.DiskCacheStrategy;
import app.image.load.Key;
import app.image.load.Option;
import app.image.load.Transformation;
import app.image.request.ImageOptions;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Custom RequestOptions used to process images via Glide.
 */
public final class BlurRequestOptions extends ImageOptions implements Cloneable {
	
	/**
	 * Every override here only narrows the return type so chained calls keep BlurRequestOptions.
	 * Each cast holds only while the superclass returns this instance or another of the same
	 * runtime class. Anything else throws ClassCastException.
	 */
	@Override
	public BlurRequestOptions W(int value) {
		return (BlurRequestOptions) super.W(value);
	}

	
	@Override
	public BlurRequestOptions priority(Priority priority) {
		return (BlurRequestOptions) super.priority(priority);
	}

	@Override
	public BlurRequestOptions set(Option option, Object value) {
		return (BlurRequestOptions) super.set(option, value);
	}

	@Override
	public BlurRequestOptions c0(Key key) {
		return (BlurRequestOptions) super.c0(key);
	}

	@Override
	public BlurRequestOptions sizeMultiplier(float sizeMultiplier) {
		return (BlurRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public BlurRequestOptions e0(boolean flag) {
		return (BlurRequestOptions) super.e0(flag);
	}

	@Override
	public BlurRequestOptions h0(Transformation transformation) {
		return (BlurRequestOptions) super.h0(transformation);
	}

	@Override
	public BlurRequestOptions j0(boolean flag) {
		return (BlurRequestOptions) super.j0(flag);
	}

	/**
	 * Takes settings from any other options object. BlurRequestManager.w relies on this to turn
	 * plain options into BlurRequestOptions.
	 */
	@Override
	public BlurRequestOptions apply(BaseRequestOptions options) {
		return (BlurRequestOptions) super.apply(options);
	}

	@Override
	public BlurRequestOptions c() {
		return (BlurRequestOptions) super.c();
	}

	/**
	 * The cast needs the clone to keep the runtime class BlurRequestOptions.
	 */
	@SuppressWarnings("CheckResult")
	@Override
	public BlurRequestOptions clone() {
		return (BlurRequestOptions) super.clone();
	}

	@Override
	public BlurRequestOptions decode(Class resourceClass) {
		return (BlurRequestOptions) super.decode(resourceClass);
	}

	@Override
	public BlurRequestOptions g(DiskCacheStrategy strategy) {
		return (BlurRequestOptions) super.g(strategy);
	}

	@Override
	public BlurRequestOptions downsample(DownsampleStrategy strategy) {
		return (BlurRequestOptions) super.downsample(strategy);
	}

	@Override
	public BlurRequestOptions i(int value) {
		return (BlurRequestOptions) super.i(value);
	}

	@Override
	public BlurRequestOptions j(int value) {
		return (BlurRequestOptions) super.j(value);
	}

	@Override
	public BlurRequestOptions O() {
		return (BlurRequestOptions) super.O();
	}

	@Override
	public BlurRequestOptions P() {
		return (BlurRequestOptions) super.P();
	}

	@Override
	public BlurRequestOptions Q() {
		return (BlurRequestOptions) super.Q();
	}

	@Override
	public BlurRequestOptions R() {
		return (BlurRequestOptions) super.R();
	}

	/**
	 * A superclass method without an override here returns the base type and ends the typed chain.
	 */
	@Override
	public BlurRequestOptions override(int width, int height) {
		return (BlurRequestOptions) super.override(width, height);
	}
}
