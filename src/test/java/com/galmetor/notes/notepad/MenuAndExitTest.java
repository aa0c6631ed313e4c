/*
 * Checks the main toolbar's share and privacy items and the exit dialog that back opens on
 * MainActivity. menu fires a toolbar item and idles the main looper so that what it posts is in
 * place. openExitDialog presses back and returns the dialog's layout root. Started activities are
 * not launched; each test reads their intent from the shadow's record.
 */
package com.galmetor.notes.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Share, privacy policy, exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAndExitTest {

    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Idling lets a DialogFragment's show transaction commit, which findFragmentByTag in
        // privacyPolicyShowsPolicyPage needs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewGroup openExitDialog() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Child 0 of the content frame is the dialog's layout root; the tests expect an ImageView
        // at 0 and a row of two buttons at 1.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void shareStartsChooserWithStoreLink() {
        menu(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // Only the start of the text is checked: it must begin with the store link, and what
        // follows is free.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void privacyPolicyShowsPolicyPage() {
        menu(R.id.action_privacy_policy);
        // The dialog is looked up by the tag dialog_privacy, so it must be shown under that tag.
        PrivacyPolicy policy = (PrivacyPolicy) activity.getSupportFragmentManager().findFragmentByTag("dialog_privacy");
        assertTrue(policy.getDialog().isShowing());
        // getLastLoadedUrl is the shadow's record of loadUrl, so no page is fetched.
        assertEquals(MainApplication.PRIVACY_URL, shadowOf((WebView) policy.getView()).getLastLoadedUrl());
    }

    @Test
    public void exitDialogImageOpensMatchingStoreEntryCancelStaysExitFinishes() {
        ViewGroup content = openExitDialog();
        ImageView image = (ImageView) content.getChildAt(0);
        // The image is one of two drawables. Comparing constant states tells which one:
        // R.drawable.a maps to 0 and any other to 1, the matching index into AppsURL.
        int shown = image.getDrawable().getConstantState()
                .equals(activity.getResources().getDrawable(R.drawable.a).getConstantState()) ? 0 : 1;
        image.performClick();
        assertEquals("market://details?id=" + activity.getResources().getStringArray(R.array.AppsURL)[shown],
                shadowOf(activity).getNextStartedActivity().getDataString());

        ViewGroup buttons = (ViewGroup) content.getChildAt(1);
        // Button 0 cancels: the dialog closes and the activity stays.
        buttons.getChildAt(0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        ((ViewGroup) openExitDialog().getChildAt(1)).getChildAt(1).performClick();
        // Button 1 of a freshly opened dialog finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
