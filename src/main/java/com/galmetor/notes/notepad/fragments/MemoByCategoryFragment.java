package com.galmetor.notes.notepad.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetor.notes.notepad.R;

/**
 * The notes of the category chosen in the drawer (MainActivity.category_id), without the add
 * button of the all-notes screen.
 */
public class MemoByCategoryFragment extends AllMemoFragnent {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.add_btn).setVisibility(View.GONE);
        return view;
    }
}
