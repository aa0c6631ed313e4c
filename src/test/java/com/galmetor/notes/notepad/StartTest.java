/*
 * Starts MainActivity with one category and two notes in the database and checks the first screen.
 * Robolectric's native graphics and a fixed 360x640dp xhdpi configuration let the test also draw
 * the window into a PNG. The second test opens the drawer and checks that the toolbar's
 * drawer-arrow icon follows it.
 */
package com.galmetor.notes.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.galmetor.notes.notepad.model.CategoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, as the launcher does it: MainApplication, then MainActivity. Writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void startShowsToolbarDrawerCategoriesAndAllNotes() throws Exception {
        // Seeding must happen before buildActivity, because the drawer and the notes list read the
        // database while the activity is set up.
        MemoDbClass db = new MemoDbClass(RuntimeEnvironment.getApplication());
        db.InsertCategory("Work");
        db.InsertMemo("Buy milk", 800);
        // Buy milk is stored under 800 and Send report under 1, so the all-notes list shows both.
        db.InsertMemo("Send report", 1);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.header_text), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The drawer starts closed.
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.list_contaner)));
        ListView drawerList = (ListView) activity.findViewById(R.id.left_drawer);
        // Only the one seeded category appears.
        assertEquals(1, drawerList.getCount());
        assertEquals("Work", ((CategoryInfo) drawerList.getItemAtPosition(0)).getCategory_name());
        ListView notes = (ListView) activity.findViewById(R.id.memo_list);
        assertEquals(2, notes.getCount());
        // Buy milk comes first because it was inserted first.
        assertEquals("Buy milk", notes.getItemAtPosition(0).toString());

        View v = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view, which setup has already measured and laid out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, so a target directory must exist there;
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void drawerToggleFollowsTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling first lets posted layout work finish before the drawer opens.
        shadowOf(Looper.getMainLooper()).idle();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // openDrawer with animate false jumps straight to fully open, so the toggle sets the
        // arrow's progress to exactly 1.
        assertEquals(1f, ((DrawerArrowDrawable) toolbar.getNavigationIcon()).getProgress(), 0f);
    }
}
