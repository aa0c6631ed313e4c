/*
 * Seeds two categories with ids 1 and 2 and three notes, one under each and one under 800, then
 * starts MainActivity, so each test begins on the all-notes list with three rows. Tests move
 * between screens through the drawer, the buttons and the toolbar menu. notes and tapDrawerRow
 * idle the main looper so that fragment changes land before views are read. The static
 * MainActivity.category_id decides which notes are shown, and the tests check it directly.
 */
package com.galmetor.notes.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galmetor.notes.notepad.drawer.DialogAdapter;
import com.galmetor.notes.notepad.fragments.AllMemoFragnent;
import com.galmetor.notes.notepad.fragments.MemoByCategoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Write a note, the notes of one category, all notes, delete all notes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    MemoDbClass db;
    /**
     * Kept so that a test can drive later lifecycle steps such as pause and resume.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        db = new MemoDbClass(RuntimeEnvironment.getApplication());
        db.InsertCategory("Work");
        db.InsertCategory("Home");
        db.InsertMemo("Send report", 1);
        db.InsertMemo("Water plants", 2);
        db.InsertMemo("Buy milk", 800);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    ListView notes() {
        // Idles first so that a pending fragment replacement has put its own memo_list in place
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.memo_list);
    }

    void tapDrawerRow(int position) {
        // Clicks through the ListView's item-click listener, as a real tap on that row would.
        shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writeNoteUnderPickedCategoryShowsAfterReturn() {
        // On the all-notes list, add_btn starts the editor.
        activity.findViewById(R.id.add_btn).performClick();
        Intent editorIntent = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not launch the recorded intent, so the editor is built from it by hand.
        AddMemoActivity editor = Robolectric.buildActivity(AddMemoActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.memo_text)).setText("Call plumber");
        editor.findViewById(R.id.category_btn).performClick();
        ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Both seeded categories are offered.
        assertEquals(2, picker.getCount());
        // Row 1 is Home, id 2.
        shadowOf(picker).performItemClick(1);
        assertTrue(DialogAdapter.selection_flag);
        editor.findViewById(R.id.save_btn).performClick();
        assertTrue(editor.isFinishing());
        // Home already holds Water plants at index 0, so the new note is at index 1.
        assertEquals("Call plumber", db.getMemos(2).get(1).toString());

        // After pause and resume the list holds the three seeded notes plus the new one, 4 in all.
        controller.pause().resume();
        assertEquals(4, notes().getCount());
    }

    @Test
    public void drawerRowShowsOnlyThatCategorysNotes() {
        // Drawer row 1 is Home, id 2; the title and category_id follow that row.
        tapDrawerRow(1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MemoByCategoryFragment);
        assertEquals("Home", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(2, MainActivity.category_id);
        // Only Water plants is filed under 2.
        assertEquals(1, notes().getCount());
        assertEquals("Water plants", notes().getItemAtPosition(0).toString());
    }

    @Test
    public void allButtonShowsEveryNoteAgain() {
        tapDrawerRow(0);
        // Row 0 is Work, which holds only Send report.
        assertEquals(1, notes().getCount());
        activity.findViewById(R.id.all_btn).performClick();
        // category_id is back to 800, so the unfiltered query returns all three notes, including
        // Buy milk stored under 800.
        assertEquals(3, notes().getCount());
        assertEquals(AllMemoFragnent.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_content).getClass());
        assertEquals("All", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(800, MainActivity.category_id);
    }

    @Test
    public void deleteAllEmptiesNotesOnYesOnlyAndKeepsCategories() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // NEGATIVE leaves all three notes.
        assertEquals(3, notes().getCount());

        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // POSITIVE empties the list at once, with no extra reload call.
        assertEquals(0, notes().getCount());
        // The categories survive, so the drawer still has both.
        assertEquals(2, ((ListView) activity.findViewById(R.id.left_drawer)).getCount());
    }
}
