/*
 * Hosts the screen for listing, adding and deleting note categories, with its own toolbar and an
 * add action in the options menu. The adapter, list and database helper are static so that
 * getAllCategories can be called from other classes, such as CategoriesAdapter after a delete.
 * onCreate sets the database helper, onCreateView sets the list and adapter, and onDestroyView
 * clears them so that a reload with no view does nothing. The hosting activity must implement
 * OnCatFragmentInteractionListener; it is told true on attach and false on detach.
 */
package com.galmetor.notes.notepad.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galmetor.notes.notepad.MainActivity;
import com.galmetor.notes.notepad.MemoDbClass;
import com.galmetor.notes.notepad.R;
import com.galmetor.notes.notepad.adapter.CategoriesAdapter;
import com.galmetor.notes.notepad.model.CategoryInfo;
import com.galmetor.notes.notepad.model.MemoInfo;
import com.galmetor.notes.notepad.utils.RecyclerViewUtils.ItemOffsetDecoration;
import com.galmetor.notes.notepad.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CatagoriesFragment extends Fragment {

    private final String TAG = CatagoriesFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    MemoInfo memoInfo;

    public CatagoriesFragment() {
        // Required empty public constructor

        Log.d(TAG, "CatagoriesFragment: ");


    }


    Context context;
    private String mParam1;
    private String mParam2;
    private OnCatFragmentInteractionListener mListener;

    RecyclerView recyclerView;
    /**
     * Static fields point at the current view's adapter and list; onDestroyView releases them.
     */
    static CategoriesAdapter categoriesAdapter;
    static List<CategoryInfo> categoryInfoList;

    /**
     * getAllCategories only proceeds once onCreateView has set the list, and onCreate runs before
     * that, so this is set whenever it is used.
     */
    static MemoDbClass memoDbClass;

    Toolbar toolbar;


    /**
     * The two strings are stored as arguments and read back in onCreate.
     */
    public static CatagoriesFragment newInstance(String param1, String param2) {
        CatagoriesFragment fragment = new CatagoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        //To inflate fragment menu (Overflow)
        setHasOptionsMenu(true);


        context = getActivity();


        // The helper is static and outlives this fragment, so it gets the application context
        // rather than the activity.
        memoDbClass = new MemoDbClass(context.getApplicationContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the list null, getAllCategories skips its work until onCreateView builds a new list
        // and adapter.
        categoriesAdapter = null;
        categoryInfoList = null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_catagories, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Setting this toolbar as the support action bar with home-as-up shows the back arrow
        // handled below.
        toolbar.setTitle("Manage Categories");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onOptionsItemSelected: BackPress Fragment");
                // After popping the back stack, MainActivity is started with NEW_TASK and
                // CLEAR_TASK, which finishes the existing task and starts it afresh.
                getActivity().getSupportFragmentManager().popBackStack();

                Intent startIntent = new Intent(context, MainActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(startIntent);
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        categoryInfoList = new ArrayList<>();
        categoryInfoList.clear();
        recyclerView.setLayoutManager(layoutManager);

        //adding offset decoration in RecyclerView
        RecyclerView.ItemDecoration itemDecorationSC = new ItemOffsetDecoration(context, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecorationSC);

        // The adapter keeps this same list object, so the first reload's clear() empties the
        // adapter's list directly.
        categoriesAdapter = new CategoriesAdapter(getActivity(), categoryInfoList, R.layout.list_item_categories);
        recyclerView.setAdapter(categoriesAdapter);

        //load all categories
        getAllCategories();

        return view;
    }


    /**
     * Reloads categories from the database. It is a no-op while this screen has no view.
     */
    public static void getAllCategories() {

        // Null only before onCreateView or after onDestroyView; categoriesAdapter is set and
        // cleared at the same points, so it is non-null here too.
        if (CatagoriesFragment.categoryInfoList != null) {

            // On the first call this is the adapter's own list, so clearData then finds nothing to
            // remove. Later calls hold the list last read from the database, and clearData is what
            // empties the adapter.
            categoryInfoList.clear();
            categoriesAdapter.clearData();

            // The field is replaced, not refilled; setData copies its items into the adapter's
            // list.
            categoryInfoList = memoDbClass.getAllDBCategories();

            categoriesAdapter.setData(categoryInfoList);
        }
    }


    public interface OnCatFragmentInteractionListener {
        void OnCatFragmentInteraction(Boolean visible);
    }

    /**
     * Reloading here makes changes made on other screens show when this one is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        //load all categories
        getAllCategories();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws RuntimeException if the host does not implement the listener, so the fragment
        // can't attach to any other activity.
        if (context instanceof CatagoriesFragment.OnCatFragmentInteractionListener) {
            mListener = (CatagoriesFragment.OnCatFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

        //interface method
        mListener.OnCatFragmentInteraction(true);

        Log.i("CatagoriesFragment", "onAttach: ");
    }

    @Override
    public void onDetach() {
        // Tells the host false, the opposite of the true sent in onAttach.
        super.onDetach();
        //interface method
        mListener.OnCatFragmentInteraction(false);

        Log.i("CatagoriesFragment", "onDetach: ");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing first drops the activity's items so only this fragment's menu is shown.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.menu_fragment, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // handle item selection
        int id = item.getItemId();
        if (id == R.id.action_add) {


            //input text dialog for add category

            // Show an input text dialog
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)

                    .title(R.string.input)
                    .content(R.string.input_content)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input(null, null, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {

                            // Empty input shows a toast and saves nothing.
                            if (input == null || input.length() == 0) {

                                Toast.makeText(context, "Please enter category name", Toast.LENGTH_SHORT).show();
                            } else {

                                // new record
                                memoDbClass.InsertCategory(Utils.upperCaseWords(input.toString()));

                                //load all categories
                                getAllCategories();

                                // MainActivity.getAllListItems is called as well, the same as
                                // after a delete in CategoriesAdapter.
                                MainActivity.getAllListItems();
                            }

                        }
                    });

            builder.show();
        }

        // The superclass result is returned even when the add action was handled here.
        return super.onOptionsItemSelected(item);
    }
}
