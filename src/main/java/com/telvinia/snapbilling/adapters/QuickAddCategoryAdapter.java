/*
 * Fills a grid of quick-add category tiles. A category with id 0 shows the add-category tile, and
 * any other category shows its name and an image loaded through SnapGlideApp from an address built
 * from its id. Both layouts live in each inflated view and only their visibility is switched, so a
 * recycled tile can change role safely.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.SnapGlideApp;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;

import java.util.List;

public class QuickAddCategoryAdapter extends ArrayAdapter<ProductCategories> {

    private LayoutInflater layoutInflater;
    private Context context;
    private SnapGlideApp snapGlideApp;

    public QuickAddCategoryAdapter(Context context, List<ProductCategories> categories) {
        super(context, android.R.id.text1, categories);

        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // One image loader serves every tile of this adapter.
        snapGlideApp = new SnapGlideApp();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;

        if(convertView == null)
        {
            view = layoutInflater.inflate(R.layout.griditem_quickadd,null);
        } else {
            view = convertView;
        }

        ProductCategories category = getItem(position);

        // Id 0 marks the add-category entry rather than a real category; the other layout is
        // hidden so a recycled tile never shows both.
        if(category != null && category.getId() == 0) {
            view.findViewById(R.id.existing_category_layout).setVisibility(View.GONE);
            view.findViewById(R.id.add_category_layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.existing_category_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.add_category_layout).setVisibility(View.GONE);

            // The image file name is the category id followed by .jpg, e.g. id 12 loads 12.jpg
            // from the category image folder.
            String url = "https://assets.example/production/images/category-images/" + String.valueOf(category.getId())+".jpg";
            snapGlideApp.setImage(this.context, url, (ImageView) view.findViewById(com.telvinia.snaptoolkit.R.id.product_imageview));
            ((TextView) view.findViewById(com.telvinia.snaptoolkit.R.id.product_name_textview)).setText(category.getName());
        }

        return view;
    }
}
