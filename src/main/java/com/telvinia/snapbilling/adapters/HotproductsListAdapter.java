/*
 * Fills each list row with one hot product's sales summary: customer count, image, name, quantity
 * sold and total sales. A row is inflated from listitem_hotproducts only when no recycled view is
 * given, and then every field is rewritten, so a reused row keeps nothing from its previous item.
 * Counts are followed by localized unit words from string resources, and the sales total goes
 * through the toolkit price formatter.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.snapbilling.domains.HotProduct;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;

import java.util.List;

public class HotproductsListAdapter extends ArrayAdapter<HotProduct>
{

    private Context context;
    private LayoutInflater layoutInflater = null;
    public HotproductsListAdapter(Context context, int layoutId, List<HotProduct> datas) {

        super(context, layoutId, datas);
        this.context = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated without a parent, so the list does not apply the layout params declared on
            // the row's root.
            convertView = layoutInflater.inflate(R.layout.listitem_hotproducts, null);
        }
        HotProduct mrow = getItem(position);

        TextView totalCustTv = (TextView) convertView.findViewById(R.id.total_customers_textview);
        totalCustTv.setText(mrow.getTotalCustomers()+" "+context.getResources().getString(R.string.customers));

        // The image and name views use ids from the toolkit's R class, so the row layout must
        // contain those toolkit ids.
        ImageView imageView = (ImageView) convertView.findViewById(com.telvinia.snaptoolkit.R.id.product_imageview);
        imageView.setImageDrawable(SnapCommonUtils.getProductDrawable(mrow.getImageUrl(), context));

        TextView prodNameLabel = (TextView) convertView.findViewById(com.telvinia.snaptoolkit.R.id.product_name_textview);
        prodNameLabel.setText(mrow.getProductName());

        TextView totalQtyLabel = (TextView) convertView.findViewById(R.id.total_qtysold_textview);
        totalQtyLabel.setText(mrow.getTotalQuantity()+" "+context.getResources().getString(R.string.pieces));

        TextView totalSalesLabel = (TextView) convertView.findViewById(R.id.total_sales_textview);
        totalSalesLabel.setText(SnapToolkitTextFormatter.formatPriceText(mrow.getTotalSales(),context));

        return convertView;
    }
}
