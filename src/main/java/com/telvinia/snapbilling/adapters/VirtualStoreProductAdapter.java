/*
 * Grid adapter that shows each Models.ProductInfo with its image, its name and two prices taken
 * from the last entry of its enabledPacks list. The second price is the pack's purchase price when
 * bReceiveCart is true and its first sale price otherwise. The MRP is struck through whenever it
 * is above that first sale price. Prices are read as int values, then passed through
 * convertPaisaToRupee and formatPriceText before display.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.SnapGlideApp;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.List;

public class VirtualStoreProductAdapter extends ArrayAdapter<Models.ProductInfo>
{
    private LayoutInflater layoutInflater;
    /**
     * Chooses which pack price fills the second price field; it is set once in the constructor.
     */
    private boolean bReceiveCart;
    private GlobalDB gdb;
    private SnapGlideApp snapGlideApp;
    private Context context;

    public VirtualStoreProductAdapter(Context context, boolean bReceiveCart, GlobalDB gdb, ArrayList<Models.ProductInfo> products)
    {
        super(context, android.R.id.text1, products);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.bReceiveCart = bReceiveCart;
        this.gdb = gdb;
        this.snapGlideApp = new SnapGlideApp();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View currentView = convertView;
        if (currentView == null) {
            currentView = layoutInflater.inflate(R.layout.griditem_store_product, null);
            // The price fields are made visible only when a row is first inflated; later binds
            // change only their text and strike-through.
            currentView.findViewById(R.id.product_mrp_textview).setVisibility(View.VISIBLE);
            currentView.findViewById(R.id.product_sp_textview).setVisibility(View.VISIBLE);
        }

        final Models.ProductInfo productInfo = getItem(position);
        ProductPacks latestPack = null;

        final List<ProductPacks> enabledPacks = productInfo.enabledPacks;
        if (enabledPacks != null && !enabledPacks.isEmpty()) {
            // The last enabled pack is the one shown; e.g. with packs A, B and C the prices come
            // from C.
            latestPack = productInfo.enabledPacks.get(productInfo.enabledPacks.size() - 1);
        }

        if (productInfo.image != null) {
            snapGlideApp.setImage(context, productInfo.image, (ImageView) currentView.findViewById(R.id.product_imageview));
        } else {
            ((ImageView) currentView.findViewById(R.id.product_imageview)).setImageResource(com.telvinia.snapbillingv2.R.drawable.icon_no_product);
        }

        ((TextView)currentView.findViewById(R.id.product_name_textview)).setText(productInfo.name);

        // A product with no enabled packs returns the view with its image and name bound and its prices empty.
        if (latestPack == null) {
            ((TextView)currentView.findViewById(R.id.product_mrp_textview)).setText("");
            ((TextView)currentView.findViewById(R.id.product_sp_textview)).setText("");
            return currentView;
        }
        ((TextView)currentView.findViewById(R.id.product_mrp_textview)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(latestPack.getMrp().intValue()), context));
        ((TextView)currentView.findViewById(R.id.product_sp_textview)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee((bReceiveCart ? latestPack.getPurchasePrice() : latestPack.getSalePrice1()).intValue()), context));

        // The current flags are kept and only the strike-through bit is set or cleared, because a
        // recycled view may still carry it from a previous product.
        int mrpTextFlag = ((TextView)currentView.findViewById(R.id.product_mrp_textview)).getPaintFlags();
        // Compared against the first sale price even when the purchase price is shown, and
        // intValue drops any fraction first; e.g. MRP 100 with sale price 90 strikes the MRP
        // through whatever the purchase price is.
        if (latestPack.getMrp().intValue() > latestPack.getSalePrice1().intValue()) {
            ((TextView)currentView.findViewById(R.id.product_mrp_textview)).setPaintFlags(mrpTextFlag | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ((TextView)currentView.findViewById(R.id.product_mrp_textview)).setPaintFlags(mrpTextFlag & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }
        return currentView;
    }
}
