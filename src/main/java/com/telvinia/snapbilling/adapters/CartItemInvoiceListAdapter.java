/*
 * Binds each bill item to one table row: serial number, name, HSN code, quantity with unit, MRP,
 * price, GST and cess rates, and line total. isReceiveCart switches prices and totals from selling
 * to purchase figures. The discount-on-GST and composite-GST settings are read on each row and
 * change the price, the total and whether the GST column shows. Amounts held in paisa go through
 * convertPaisaToRupee before formatting.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.List;

public class CartItemInvoiceListAdapter extends ArrayAdapter<Models.BillItem> {
    private LayoutInflater layoutInflater;
    private List<Models.BillItem> billItemList;
    private Context context;
    private int layoutId;
    private boolean isReceiveCart;
    /**
     * Added to every serial number so the count continues after earlier rows; with offset 10 the
     * first row reads 11.
     */
    private int offset = 0;

    public CartItemInvoiceListAdapter(final Context context, final int layoutId, final List<Models.BillItem> objects, boolean isReceiveCart,int offset) {
        super(context, layoutId, objects);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.billItemList = objects;
        this.isReceiveCart = isReceiveCart;
        this.offset = offset;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = layoutInflater.inflate(layoutId, null);
        }

        final Models.BillItem billItemBean = billItemList.get(position);
        final TextView tvSlno = (TextView) convertView.findViewById(R.id.slNoTextView);
        final TextView tvItemName = (TextView) convertView.findViewById(R.id.itemNameTextView);
        final TextView tvHsn = (TextView) convertView.findViewById(R.id.hsnTextView);
        final TextView tvQty = (TextView) convertView.findViewById(R.id.qtyTextView);
        final TextView tvMRP = (TextView) convertView.findViewById(R.id.mrpTextView);
        final TextView tvPrice = (TextView) convertView.findViewById(R.id.priceTextView);
        final TextView tvGstRate = (TextView) convertView.findViewById(R.id.gstTextView);
        final TextView tvCess = (TextView) convertView.findViewById(R.id.cessTextView);
        final TextView tvACess = (TextView) convertView.findViewById(R.id.acessTextView);
        final TextView tvTotal = (TextView) convertView.findViewById(R.id.totalTextView);
        final Models.UOM measureUnit = billItemBean.getDisplayUom();
        // A whole-number quantity is kept only for PC, G and ML items. Every other unit leaves it
        // at 0, so the decimal quantity is shown instead.
        int qty = (measureUnit == Models.UOM.PC || measureUnit == Models.UOM.G || measureUnit == Models.UOM.ML)?(int)billItemBean.getQuantity(measureUnit):0;
        double quantity = billItemBean.getQuantity(measureUnit);
        // Grams and millilitres are divided by 1000, so 250 G becomes 0.25. Kilograms are rounded
        // to two places, so 1.236 becomes 1.24.
        if(measureUnit==Models.UOM.ML||measureUnit==Models.UOM.G) {
            quantity =(double)quantity/1000;
        }
        else if(measureUnit==Models.UOM.KG)
        {
          quantity=(double)(Math.round((quantity * 100)))/100;
        }
        try {
            tvSlno.setText(String.valueOf(position + 1+offset));
            tvItemName.setText(billItemBean.name);
            String hsnCode = billItemBean.hsnCode;
            if (hsnCode != null) {
                tvHsn.setText(hsnCode);
            } else {
                tvHsn.setText(billItemBean.getHsnCode());
            }
            // A whole number above zero is shown with its unit, e.g. 250 with G gives "250G".
            // Otherwise the decimal quantity is shown, e.g. "1.24KG".
            if (qty > 0)
                tvQty.setText(qty +""+ measureUnit);
            else
                tvQty.setText(quantity +""+ measureUnit);
            tvMRP.setText(SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(Double.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(billItemBean.mrp))), context));
            // For a receive cart with discount-on-GST enabled, the price is purchasePrice divided
            // by the whole quantity, e.g. 5000 paisa over 2 gives 2500. Otherwise a receive cart
            // uses purchasePrice and a sale uses sellingPrice.
            int price = (isReceiveCart && SnapSharedUtils.isDiscountOnGSTAmount(context)) ? (isReceiveCart? billItemBean.purchasePrice/(int)billItemBean.getQuantity(measureUnit) : billItemBean.sellingPrice) : (isReceiveCart? billItemBean.purchasePrice : billItemBean.sellingPrice);
            tvPrice.setText(SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(Double.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(price))), context));

            // Rates stored on the bill item take precedence over the product's rates. The cess and
            // additional cess cells are written only when that rate is above zero.
            if(billItemBean.newTaxRates!=null)
            {
                tvGstRate.setText(billItemBean.newTaxRates.igstRate.floatValue() +"%");
                if(billItemBean.newTaxRates.cessRate>0)
                    tvCess.setText(billItemBean.newTaxRates.cessRate.floatValue()+"%");
                if(billItemBean.newTaxRates.additionalCessRate>0.0)
                    tvACess.setText(billItemBean.newTaxRates.additionalCessRate.floatValue()+"%");
            }
            else
            {
                tvGstRate.setText(billItemBean.product.taxRates.igstRate.floatValue() +"%");
                if(billItemBean.product.taxRates.cessRate>0)
                    tvCess.setText(billItemBean.product.taxRates.cessRate.floatValue()+"%");
                if(billItemBean.product.taxRates.additionalCessRate>0.0)
                    tvACess.setText(billItemBean.product.taxRates.additionalCessRate.floatValue()+"%");

            }
            String total;
            // For a receive cart with discount-on-GST, the total is the old total less
            // itemDiscount/100. Otherwise a receive cart shows its old total, and a sale shows the
            // rupee value of price minus brandDiscount, times quantity: (5000 - 500) paisa is
            // 45.0, times 2 gives 90.0.
            if(isReceiveCart && SnapSharedUtils.isDiscountOnGSTAmount(context)){
                double oldTotal = billItemBean.billItemOldTotal;
                total = SnapToolkitTextFormatter.formatRoundedPriceText(oldTotal-billItemBean.itemDiscount/100, context);
            }else {
                total = SnapToolkitTextFormatter.formatRoundedPriceText((float) (isReceiveCart ? billItemBean.billItemOldTotal : ToolkitV2.ConverterHelper.convertPaisaToRupee(price - billItemBean.brandDiscount) * quantity), context);
            }
            // A negative quantity gets a leading "- " unless the text already has a minus or reads
            // "0.0". A "-0.0" result is shown as "0.0".
            if(quantity<0.0 && !total.contains("-") && !total.equalsIgnoreCase("0.0"))
                total = "- "+total;
            else if (total.equalsIgnoreCase("-0.0"))
                total = "0.0";
            tvTotal.setText(total);
            // In composite-GST mode the GST column is hidden and the total's weight becomes 2, so
            // it takes the freed width. The cast expects the row's parent to be a LinearLayout.
            if (SnapSharedUtils.isEnableCompositeGST(context)) {
                tvGstRate.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTotal.getLayoutParams();
                layoutParams.weight = 2;
                tvTotal.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
