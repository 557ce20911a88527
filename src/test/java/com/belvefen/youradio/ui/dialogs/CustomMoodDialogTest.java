/*
 * Each test starts the host, signs in and saves moods, then builds the main screen. It finds a
 * mood's tile by its title in the home list's second row and clicks the tile's menu button to get
 * the dialog. An edit click only records an intent, which the first test feeds into
 * CreateMoodActivity by hand.
 */
package com.belvefen.youradio.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.activities.CreateMoodActivity;
import com.belvefen.youradio.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testutil.Host;

/**
 * A saved mood's menu on the home screen opens its dialog: delete removes the mood on the server
 * and from the home screen; edit opens the mood creator with the mood's items, and saving there
 * renames the mood on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMoodDialogTest {

    /**
     * The saved moods sit in a RecyclerView nested in the home ListView's row at position 1, and
     * it is looked up again on each call.
     */
    private static RecyclerView recentRow(MainActivity main) {
        return Host.row(main.getMoodsFragment().getListView(), 1).findViewById(R.id.category_recycle_view);
    }

    /**
     * Waits for the tile, since the row fills only after the saved moods load. It then checks that
     * the latest dialog is a showing CustomMoodDialog.
     */
    private static Dialog openMenu(MainActivity main, String mood) {
        assertTrue(Host.await(() -> Host.titled(recentRow(main), mood) != null));
        Host.titled(recentRow(main), mood).findViewById(R.id.mood_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomMoodDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void deleteRemovesTheMoodAndEditRenamesIt() throws Exception {
        Host.start();
        Host.signIn();
        Host.saveMood("Gone", "1");
        // "Keep" is saved with two items, which the creator's list count checks later.
        Host.saveMood("Keep", "5", "3");
        MainActivity main = Host.home();

        Dialog delete = openMenu(main, "Gone");
        delete.findViewById(R.id.action_delete).performClick();
        // The dialog closing and the tile leaving the row are awaited in one condition.
        assertTrue(Host.await(() -> !delete.isShowing() && Host.titled(recentRow(main), "Gone") == null));
        assertEquals(List.of("Keep"), Host.savedMoods());

        openMenu(main, "Keep").findViewById(R.id.action_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // Built from the recorded intent so that CreateMoodActivity receives the mood's extras.
        CreateMoodActivity create = Robolectric.buildActivity(CreateMoodActivity.class, edit).setup().get();
        // Its two genres are selected.
        assertEquals(2, ((ListView) create.findViewById(R.id.selected_mood_list)).getCount());
        EditText name = create.findViewById(R.id.mood_name);
        assertEquals("Keep", name.getText().toString());
        name.setText("Kept");
        shadowOf(create).clickMenuItem(R.id.save);
        // awaitStepping waits for the creator to finish after save, and the server then holds only
        // the new name.
        assertTrue(Host.awaitStepping(create::isFinishing));
        assertEquals(List.of("Kept"), Host.savedMoods());
    }

    @Test
    public void thePlayingMoodCannotBeEdited() throws Exception {
        Host.start();
        Host.signIn();
        Host.saveMood("Now", "4");
        MainActivity main = Host.home();
        assertTrue(Host.await(() -> Host.titled(recentRow(main), "Now") != null));
        Host.titled(recentRow(main), "Now").performClick();
        PlaybackService service = Host.service(PlaybackService.class);
        // The refusal depends on playback, so the state must reach Playing before the menu opens.
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing));

        openMenu(main, "Now").findViewById(R.id.action_edit).performClick();
        // The toast uses delete_disabled even for edit, and no activity is started.
        assertEquals(main.getString(R.string.delete_disabled), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
