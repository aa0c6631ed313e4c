/*
 * Drives MainActivity under Robolectric to the categories screen and checks adding, deleting and
 * leaving it. openCategories builds the activity, clicks angry_btn and idles the main looper
 * before looking up the fragment in main_content. Each test then acts through the fragment's
 * toolbar, dialogs and list, and checks that MemoDbClass, the screen's RecyclerView and the drawer
 * ListView agree.
 */
package com.galmetor.notes.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galmetor.notes.notepad.fragments.CatagoriesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The manage-categories screen opened from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    MainActivity activity;

    CatagoriesFragment openCategories() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.angry_btn).performClick();
        // Fragment transactions commit on the main looper; without idling it, findFragmentById
        // would still return the previous content.
        shadowOf(Looper.getMainLooper()).idle();
        return (CatagoriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * Reads the latest dialog shown, so it assumes that action_add opens exactly one
     * MaterialDialog with an input field.
     */
    void addCategory(CatagoriesFragment fragment, String name) {
        ((Toolbar) fragment.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    int drawerCount() {
        // Row count of the activity's drawer category list, used to check that the drawer updates
        // along with the screen.
        return ((ListView) activity.findViewById(R.id.left_drawer)).getCount();
    }

    int screenCount(CatagoriesFragment fragment) {
        return ((RecyclerView) fragment.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void addStoresCapitalisedNameAndShowsItOnBothLists() {
        CatagoriesFragment fragment = openCategories();
        // The activity's toolbar is hidden while the categories screen shows its own toolbar.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        addCategory(fragment, "home chores");
        addCategory(fragment, "work");
        // Example: "home chores" is stored as "Home Chores", the same result Utils.upperCaseWords
        // gives; it is at index 0 because it was added first.
        assertEquals("Home Chores", new MemoDbClass(activity).getAllDBCategories().get(0).getCategory_name());
        assertEquals(2, screenCount(fragment));
        // Both lists show two rows without any reload call, so adding a category must refresh the
        // drawer too.
        assertEquals(2, drawerCount());
    }

    @Test
    public void addWithEmptyNameOnlyToasts() {
        CatagoriesFragment fragment = openCategories();
        addCategory(fragment, "");
        // An empty name gives only this toast and writes no row.
        assertEquals("Please enter category name", ShadowToast.getTextOfLatestToast());
        assertTrue(new MemoDbClass(activity).getAllDBCategories().isEmpty());
    }

    @Test
    public void deleteRemovesCategoryAndItsNotesOnYesOnly() {
        // The categories are inserted before the activity starts, so in the fresh database they
        // get ids 1 (Work) and 2 (Home), and the note is filed under 1.
        MemoDbClass db = new MemoDbClass(RuntimeEnvironment.getApplication());
        db.InsertCategory("Work");
        db.InsertCategory("Home");
        db.InsertMemo("Send report", 1);
        CatagoriesFragment fragment = openCategories();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerview);

        // Child 0 is the Work row. NEGATIVE cancels, so both categories must still be there.
        list.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(2, db.getAllDBCategories().size());

        // The second try, with POSITIVE, deletes Work and, through DeleteCategory, its note, and
        // leaves Home.
        list.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Home", db.getAllDBCategories().get(0).getCategory_name());
        assertEquals(1, db.getAllDBCategories().size());
        // getMemos(1) runs the filtered query, so an empty list shows that the Work note is gone
        // from the database, not just hidden.
        assertTrue(db.getMemos(1).isEmpty());
        assertEquals(1, screenCount(fragment));
        assertEquals(1, drawerCount());
    }

    @Test
    public void backPopsScreenAndMainMenuWorksAgain() {
        openCategories();
        // Back is pressed while the categories screen is on the back stack, so it pops that screen
        // instead of opening the exit dialog.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Share starting a chooser shows that the main toolbar menu works again after the pop.
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void toolbarArrowPopsScreenAndStartsMain() {
        CatagoriesFragment fragment = openCategories();
        ((Toolbar) fragment.getView().findViewById(R.id.toolbar)).getChildAt(1).performClick();
        // Child 1 of the fragment's toolbar is clicked as the arrow, and idling runs the pop
        // before the back stack count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The arrow both pops the screen and starts a new MainActivity, read here from
        // Robolectric's record of started intents.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Clear-task only takes effect together with new-task; else a second main screen is stacked.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }
}
