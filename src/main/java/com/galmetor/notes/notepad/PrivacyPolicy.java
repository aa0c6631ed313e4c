/*
 * newInstance puts the title in the arguments bundle, which is kept when the fragment is
 * re-created, and onCreateView reads it back into the dialog title. The content is a WebView that
 * loads the policy page.
 */
package com.galmetor.notes.notepad;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Dialog that shows the privacy policy page (MainApplication.PRIVACY_URL) under the given title.
 */
public class PrivacyPolicy extends AppCompatDialogFragment {

    private static final String ARG_TITLE = "title";

    public static PrivacyPolicy newInstance(String title) {
        PrivacyPolicy fragment = new PrivacyPolicy();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This requires the fragment to be shown as a dialog, because getDialog is null otherwise.
        getDialog().setTitle(getArguments().getString(ARG_TITLE));
        // The WebView is built in code and returned as the whole content, so no layout resource is
        // used.
        WebView webView = new WebView(getActivity());
        webView.loadUrl(MainApplication.PRIVACY_URL);
        return webView;
    }
}
