/*
 * Shows category names in a RecyclerView, one row per CategoryInfo, each row with a delete button.
 * Pressing delete opens a MaterialDialog; on yes, the category is deleted through MemoDbClass and
 * the static loaders of CatagoriesFragment, MainActivity and AllMemoFragnent are called so each
 * screen reloads. The list passed to the constructor is stored by reference, so the caller and
 * this adapter edit the same list object until the caller replaces its own reference.
 */
package com.galmetor.notes.notepad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.galmetor.notes.notepad.MainActivity;
import com.galmetor.notes.notepad.MemoDbClass;
import com.galmetor.notes.notepad.R;
import com.galmetor.notes.notepad.fragments.AllMemoFragnent;
import com.galmetor.notes.notepad.fragments.CatagoriesFragment;
import com.galmetor.notes.notepad.model.CategoryInfo;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    /**
     * Overwritten on every bind; the delete handler reads its own local copy instead.
     */
    CategoryInfo categoryInfo;
    Context context;
    MemoDbClass memoDbClass;
    private List<CategoryInfo> categoryInfoList;
    /**
     * Row layout resource id given by the caller, inflated for every row.
     */
    int layout;


    private static String TAG = CategoriesAdapter.class.getSimpleName();
    public static Boolean delete_flag = false;

    /**
     * Looks up the name text and delete icon once per row view so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_cat;
        ImageView delete_button;

        View list_item_view;



        public ViewHolder(View view) {
            super(view);
            list_item_view = view;
            txt_cat = (TextView) view.findViewById(R.id.category_name);

            delete_button = (ImageView) view.findViewById(R.id.delete_btn);

        }
    }


    public CategoriesAdapter(Context context, List<CategoryInfo> items,int list_item) {
        this.context = context;
        this.layout = list_item;
        memoDbClass = new MemoDbClass(context);
        this.categoryInfoList = items;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        categoryInfo = categoryInfoList.get(position);

        holder.txt_cat.setText(categoryInfo.getCategory_name());

        //delete Button Clicked
        holder.delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The row is read again at click time with getAdapterPosition, because the
                // position captured at bind time can be stale after earlier removals.
                final CategoryInfo categoryInfo = categoryInfoList.get(holder.getAdapterPosition());

                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                        .theme(Theme.LIGHT)
                        .title("Delete Category")
                        .content("This Category will be deleted?")
                        .positiveText(R.string.yes)
                        .negativeText(R.string.no)

                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {


                                // The id comes from the row whose delete button was pressed.
                                memoDbClass.DeleteCategory(categoryInfo.getCategory_id());

                                //notify removal of the item at this position
                                notifyItemRemoved(holder.getAdapterPosition());


                                // The fragment reload runs after the removal notice; it empties
                                // the adapter and refills it from the database.
                                CatagoriesFragment.getAllCategories();

                                MainActivity.getAllListItems();

                                AllMemoFragnent.getAllmemos();

                                //mark that a category has been deleted
                                delete_flag = true;

                            }
                        })

                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                dialog.dismiss();

                            }
                        });

                // Set up and show the dialog
                MaterialDialog dialog = builder.build();
                dialog.show();
            }
        });

    }


    /**
     * List.add throws IndexOutOfBoundsException when position is greater than the current size.
     */
    public void addItem(CategoryInfo item, int position) {
        categoryInfoList.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so the row appears only after a later notify call.
     */
    public void addItem(CategoryInfo item) {
        categoryInfoList.add(item);
    }

    /**
     * For size 3, index 0 is removed three times and then notifyItemRangeRemoved(0, 3) is sent; an
     * empty list sends no notification.
     */
    public void clearData() {

        //remove all data
        int size = this.categoryInfoList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {

                this.categoryInfoList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }

    }

    /**
     * Appends rather than replaces, so callers run clearData first to avoid duplicate rows.
     */
    public void setData(List<CategoryInfo> categoryInfos) {
        //update all data
        categoryInfoList.addAll(categoryInfos);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categoryInfoList.size();
    }

}
