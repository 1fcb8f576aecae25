/*
 * Shows product cards with name, quantity and an amount string built from the rupee symbol
 * resource followed by convertPaisaToRupee applied to the model's productAmount. Every card's
 * image view gets the same purple background colour, and no product image is loaded. Card taps go
 * to an optional onProductClick listener registered through setOnAmzCardClickListener. It receives
 * the position and the holder, so it can reach the card's views.
 */
package com.telvinia.snapbilling.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.models.AmazonProductModel;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.ToolkitV3;

import java.util.List;

public class AmazonProductAdapter extends RecyclerView.Adapter<AmazonProductAdapter.MyViewHolder> {
    private Context context;
    private List<AmazonProductModel> amazonProductModelList;
    /**
     * Optional; while null, card taps do nothing.
     */
    private onProductClick onProductClick;

    public AmazonProductAdapter(Context context, List<AmazonProductModel> amazonProductModelList) {
        this.context = context;
        this.amazonProductModelList = amazonProductModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.fragment_amazon_product_card, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        return amazonProductModelList.size();
    }

    public void setOnAmzCardClickListener(onProductClick listener) {
        this.onProductClick = listener;
    }


    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        AmazonProductModel model = amazonProductModelList.get(position);
        holder.productImage.setBackgroundColor(context.getResources().getColor(R.color.purple_color));
        holder.productName.setText(model.getProductName());
        holder.productQty.setText(model.getProductQty());
        // productAmount is read as a field directly, not through a getter, before conversion and
        // formatting.
        holder.productAmount.setText(context.getString(R.string.rupee_symbol)+ ToolkitV3.ConverterHelper.convertPaisaToRupee(model.productAmount));

        holder.productCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position checked and passed is the one captured when this row was bound, not
                // looked up at tap time. The listener also gets the holder itself.
                if ((onProductClick != null) && (position != RecyclerView.NO_POSITION)) {
                    onProductClick.onClick(position, holder);
                }
            }
        });
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The fields are
     * public so the click listener can use them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView productCard;
        public TextView productName;
        public TextView productQty;
        public TextView productAmount;
        public ImageView productImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            productCard = itemView.findViewById(R.id.amazonProductCard);
            productImage = itemView.findViewById(R.id.amzProductImg);
            productName = itemView.findViewById(R.id.amzProductName);
            productQty = itemView.findViewById(R.id.amzProductQTY);
            productAmount = itemView.findViewById(R.id.amzProductAmount);
        }
    }

    /**
     * Receives the bound position and holder of the tapped card.
     */
    public interface onProductClick {
        void onClick(int position, MyViewHolder holder);
    }
}
