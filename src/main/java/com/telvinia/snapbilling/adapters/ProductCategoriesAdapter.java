/*
 * Lists product categories with an icon and a name, and tracks one selected category. A single
 * click listener shared by all rows reads the row position from the view tag and records that
 * category's name as the selection. It then reports the category id to the
 * OnCategoryActionListener and redraws, so getView can mark the matching row as selected.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;

import java.util.List;

public class ProductCategoriesAdapter extends ArrayAdapter<ProductCategories> {

    private LayoutInflater inflater;
    private Context context;
    private int layoutId;
    private OnCategoryActionListener onCategoryActionListener;
    /**
     * Selection is kept by name, so every category sharing the selected name shows as selected.
     * Null means nothing is selected.
     */
    private String selectedCategory = null;

    public ProductCategoriesAdapter(Context context, List<ProductCategories> objects, int layoutId, OnCategoryActionListener onCategoryActionListener) {
        super(context, android.R.id.text1, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.layoutId = layoutId;
        this.onCategoryActionListener = onCategoryActionListener;
    }

    public View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getView stores the position as the tag, and this unboxes the Integer back into a
            // position.
            int position = (int) v.getTag();
            final ProductCategories category = getItem(position);
            selectedCategory = category.getName();

            onCategoryActionListener.OnCategorySelected(category.getId());
            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(layoutId, null);
        }
        ProductCategories category = getItem(position);
        String categoryImageBackground = null;
        // Builds a drawable name from the category name. A name with a space after its first
        // character and an "&" joins the first two parts with "and", so "Fruits & Vegetables"
        // becomes "fruitsandvegetables". Other spaced names keep only the first word, so "Baby
        // Care" becomes "baby". Any other name is just lower-cased and trimmed.
        if (category.getName().indexOf(" ") > 0) {

            String[] names = category.getName().split("&");

            if (names.length > 1) {
                categoryImageBackground = (names[0].trim() + "and" + names[1].trim()).toLowerCase();
            } else {
                categoryImageBackground = category.getName().substring(0, category.getName().indexOf(" ")).toLowerCase().trim();
            }

        } else {
            categoryImageBackground = category.getName().toLowerCase().trim();
        }

        // Only the first space-separated word is passed on. For example, "Home & Personal Care"
        // gives "homeandpersonal care" and therefore "homeandpersonal".
        String[] imageResourceName = categoryImageBackground.split(" ");
        ((ImageView) view.findViewById(R.id.category_icon)).setBackgroundResource(SnapBillingUtils.getDrawable(imageResourceName[0], context));
        ((TextView) view.findViewById(R.id.category_name)).setText(category.getName());

        boolean isSelected = false;
        if (selectedCategory != null) {
            isSelected = selectedCategory.equals(category.getName());
        }

        // Both views get the selected state, so drawables that depend on state can show the
        // highlight. Setting false clears any highlight left on a recycled row.
        view.findViewById(R.id.category_name).setSelected(isSelected);
        view.findViewById(R.id.category_icon).setSelected(isSelected);

        view.setTag((int) position);
        view.setOnClickListener(categoryClickListener);

        return view;
    }

    public interface OnCategoryActionListener {
        public void OnCategorySelected(long categoryId);
    }
}
