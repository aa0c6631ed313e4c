/*
 * Lets the user type a note, optionally pick its category from a dialog of the database
 * categories, and save it. The chosen category id is kept in the static DialogAdapter.categ_id:
 * onCreate resets it, the dialog's click handler sets it, and the Save handler reads it when it
 * calls MemoDbClass.InsertMemo before finishing. Because that id is static, the reset in onCreate
 * must run before any pick is made.
 */
package com.galmetor.notes.notepad;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galmetor.notes.notepad.drawer.DialogAdapter;
import com.galmetor.notes.notepad.model.CategoryInfo;

import java.util.List;

/**
 * Note editor: a text field, a button that picks the category from a dialog, and Save, which
 * stores the note under DialogAdapter.categ_id (800 when none was picked) and returns.
 */
public class AddMemoActivity extends AppCompatActivity {

    EditText memoText;
    Button buttonCategory;
    MemoDbClass memoDbClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_memo);
        // One helper per editor; it both lists the categories for the picker and inserts the note
        // on Save.
        memoDbClass = new MemoDbClass(this);
        // A new note starts with no category picked.
        DialogAdapter.categ_id = 800;
        // selection_flag records whether a row was picked in the dialog; it is reset with the id
        // so that a pick made in an earlier editor does not carry over.
        DialogAdapter.selection_flag = false;
        memoText = (EditText) findViewById(R.id.memo_text);
        buttonCategory = (Button) findViewById(R.id.category_btn);
        buttonCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Categories are read fresh on every tap, so ones added since the editor opened
                // appear. The list is final so that the click handler can map the tapped row back
                // to a category.
                final List<CategoryInfo> categories = memoDbClass.getAllDBCategories();
                new AlertDialog.Builder(AddMemoActivity.this)
                        .setTitle(R.string.choose)
                        .setAdapter(new DialogAdapter(AddMemoActivity.this, R.layout.list_item_dialog, categories),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which is the tapped row position, used as an index into
                                        // the same list that the adapter was built from.
                                        DialogAdapter.categ_id = categories.get(which).getCategory_id();
                                        DialogAdapter.selection_flag = true;
                                        // The button shows the chosen name, so the user can see
                                        // which category Save will use.
                                        buttonCategory.setText(categories.get(which).getCategory_name());
                                    }
                                })
                        .show();
            }
        });
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is saved as typed. With no pick the id is still the 800 set in
                // onCreate, which getMemos also uses as its all-notes id.
                memoDbClass.InsertMemo(memoText.getText().toString(), DialogAdapter.categ_id);
                // finish closes the editor; reloading the list is left to the screen underneath,
                // which NotesTest drives with a pause and a resume.
                finish();
            }
        });
    }
}
