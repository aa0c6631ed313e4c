package com.galmetor.notes.notepad.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galmetor.notes.notepad.AddMemoActivity;
import com.galmetor.notes.notepad.MainActivity;
import com.galmetor.notes.notepad.MemoDbClass;
import com.galmetor.notes.notepad.R;
import com.galmetor.notes.notepad.model.MemoInfo;

/**
 * Notes list of MainActivity.category_id, which is 800 (every note) on this screen; its button
 * opens the note editor. The adapter and database helper are static so that getAllmemos can be
 * called from other classes without an instance.
 */
public class AllMemoFragnent extends Fragment {

    static ArrayAdapter<MemoInfo> memosAdapter;
    static MemoDbClass memoDbClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_memo, container, false);
        memoDbClass = new MemoDbClass(getActivity().getApplicationContext());
        memosAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.memo_list)).setAdapter(memosAdapter);
        view.findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddMemoActivity.class));
            }
        });
        getAllmemos();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        memosAdapter = null;
    }

    /**
     * Reloads the shown notes from the database. It is a no-op while no notes list is shown.
     */
    public static void getAllmemos() {
        if (memosAdapter != null) {
            memosAdapter.clear();
            memosAdapter.addAll(memoDbClass.getMemos(MainActivity.category_id));
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
