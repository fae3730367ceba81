/*
 * Fills the carousel's item views from CategoryItem data. Each view shows a picture, found at
 * runtime by the item's drawable name, and the item's title.
 */
package com.bririlix.wisekid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fr.rolandl.carousel.CarouselAdapter;

/**
 * the carousel's items: each category's picture, looked up by name, and its title
 */
public class CategoryAdapter extends CarouselAdapter<CategoryItem> {

    public CategoryAdapter(Context context, List<CategoryItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and only its picture and title are replaced.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        CategoryItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.category_picture)).setImageResource(
                context.getResources().getIdentifier(item.drawableName, "drawable", context.getPackageName()));
        ((TextView) view.findViewById(R.id.category_title)).setText(item.title);
        return view;
    }
}
