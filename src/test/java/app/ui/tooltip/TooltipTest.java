/*
 * Runs TooltipOverlay on a bare activity holding one button as its target and checks the rules
 * around it. Only one tooltip may show at a time, and a dismissed one is not offered again. A
 * tooltip beside a tall target is centred on it, and a screen that is finished or recreated must
 * not leave a tooltip behind. Each show goes through the fragment manager, so the main looper is
 * idled before any result is read.
 */
package app.ui.tooltip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.dialogs.TooltipOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TooltipTest {

    /** A screen that hosts tooltips, as MainActivity and CreateMoodActivity do. */
    public static class Host extends AppCompatActivity implements TooltipOverlay.InteractionListener {
        /**
         * Holds the tag passed to onNegativeClicked, so a test can see which tooltip the listener
         * reported.
         */
        String negative;
        Button target;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            target = new Button(this);
            root.addView(target, new FrameLayout.LayoutParams(200, 100));
            setContentView(root);
        }

        @Override
        public void onPositiveClicked(String tag) {
        }

        @Override
        public void onNegativeClicked(String tag) {
            negative = tag;
        }

        @Override
        public void onTargetClicked(String tag) {
        }
    }

    @Test
    public void aTooltipIsShownOnceAndOnlyOneAtATime() {
        Host host = Robolectric.setupActivity(Host.class);
        assertTrue(TooltipPrefs.shouldShowSearchTooltip());

        TooltipOverlay tooltip = TooltipBuilder.forSearch().setHoleCircle(12).showOn(host.target);
        tooltip.show(host.getSupportFragmentManager(), "tooltip_search_tag");
        // Idling the main looper runs the pending fragment transaction. Before that, the overlay
        // is not yet showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TooltipOverlay.isShowing());
        // While one tooltip shows, building another returns null instead of an overlay.
        assertNull(TooltipBuilder.forMyHits().showOn(host.target));

        View gotIt = tooltip.getView().findViewById(R.id.negative_button);
        assertEquals(host.getString(R.string.tooltip_got_it), ((Button) gotIt).getText().toString());
        gotIt.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("tooltip_search_tag", host.negative);
        assertFalse(TooltipOverlay.isShowing());
        // Dismissing with the negative button stops the search tooltip from being offered again
        // but leaves the my-hits tooltip untouched.
        assertFalse(TooltipPrefs.shouldShowSearchTooltip());
        assertTrue(TooltipPrefs.shouldShowMyHitsTooltip());
    }

    @Test
    public void aTooltipBesideTheTargetIsCentredOnItsHeight() {
        Host host = Robolectric.setupActivity(Host.class);
        // The new 100 by 400 size needs a layout pass, given by the idle below, before any
        // positions are read.
        host.target.setLayoutParams(new FrameLayout.LayoutParams(100, 400));
        shadowOf(Looper.getMainLooper()).idle();

        TooltipOverlay tooltip = TooltipBuilder.likeTooltip().setPortraitPositionType(5563).showOn(host.target);
        tooltip.show(host.getSupportFragmentManager(), "tooltip_like_song_tag");
        shadowOf(Looper.getMainLooper()).idle();

        View box = tooltip.getView().findViewById(R.id.tooltip_container);
        int[] target = new int[2];
        host.target.getLocationOnScreen(target);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        // The box's middle must line up with the target's: the target's top plus half of 400,
        // minus half the box height. For a box 80 tall at a target top of 50, that is 50 + 200 -
        // 40 = 210.
        assertEquals(target[1] + 200 - box.getMeasuredHeight() / 2, params.topMargin);
        // The box must lie to the right of the target, whose width is 100.
        assertTrue(params.leftMargin > target[0] + 100);
        tooltip.dismiss();
    }

    @Test
    public void aTooltipLeftOpenOnAFinishedScreenLetsTheNextOneShow() {
        ActivityController<Host> first = Robolectric.buildActivity(Host.class).setup();
        TooltipBuilder.forSearch().showOn(first.get().target).show(first.get().getSupportFragmentManager(), "tooltip_search_tag");
        shadowOf(Looper.getMainLooper()).idle();
        first.get().finish();
        // The first screen is torn down while its tooltip was never dismissed.
        first.pause().stop().destroy();

        Host host = Robolectric.setupActivity(Host.class);
        TooltipOverlay tooltip = TooltipBuilder.forSearch().showOn(host.target);
        // showOn must return an overlay here, or this call would throw. So the tooltip left on the
        // destroyed screen must no longer count as showing.
        tooltip.show(host.getSupportFragmentManager(), "tooltip_search_tag");
        shadowOf(Looper.getMainLooper()).idle();
        tooltip.dismiss();
    }

    @Test
    public void aTooltipRecreatedWithoutItsTargetLeavesTheScreen() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        TooltipBuilder.forSearch().showOn(controller.get().target).show(controller.get().getSupportFragmentManager(), "tooltip_search_tag");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, the tooltip fragment is not restored and no tooltip counts as showing.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("tooltip_search_tag"));
        assertFalse(TooltipOverlay.isShowing());
    }
}
