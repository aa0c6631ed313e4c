package com.galmetor.notes.notepad.drawer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetor.notes.notepad.R;
import com.galmetor.notes.notepad.model.CategoryInfo;

import java.util.List;

/**
 * List adapter for drawer rows that show a category name.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<CategoryInfo> {

    Context mContext;
    int layoutResourceId;
    List<CategoryInfo> item_names;

    CategoryInfo categoryInfo;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, List<CategoryInfo> item_names) {
        super(mContext, layoutResourceId, item_names);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.item_names = item_names;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //get layout inflater
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

        //inflating row view
        View listItem = inflater.inflate(layoutResourceId, parent, false);

        //getting component of row
        ImageView imageView = (ImageView) listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);

        //getting the current category object

        categoryInfo = item_names.get(position);

        //setting the name of the current category
        textViewName.setText(categoryInfo.getCategory_name());

        return listItem;
    }


    public void setData(List<CategoryInfo> categoryInfos) {

        // Clearing comes first, so passing this adapter's own list in as categoryInfos would leave
        // it empty.
        this.item_names.clear();
        //update all data
        item_names.addAll(categoryInfos);
        notifyDataSetChanged();
    }

    public void clearData() {

        //remove all data
        int size = this.item_names.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {

                // Removing index 0 once per original element empties the list.
                this.item_names.remove(0);
            }
            notifyDataSetChanged();
        }

    }
}
