package pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades the tutorial pages while they slide: the page in the middle is opaque, and a page one full
 * width away is transparent.
 */
public class TutorialPageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
	}
}
