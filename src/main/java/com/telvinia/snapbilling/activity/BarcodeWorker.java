/*
 * Background thread that takes scanned barcodes one at a time from the activity's blocking queue,
 * resolves each to product info, and collects ready items in a map keyed by cart index. Once the
 * queue is empty after at least one handled scan, the map is handed to the UI thread, which adds
 * the items to carts, saves bill rows and refreshes views, while the worker starts a fresh map.
 * Products with several batches under batch mode instead open a selection dialog and are added
 * when OK is pressed. The loop runs until the thread is interrupted.
 */
package com.telvinia.snapbilling.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.snapbilling.adapters.BatchListAdapter;
import com.telvinia.snapbilling.db.BrandDiscountHelper;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domainsV2.CustomBarcode;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.List;

class BarcodeWorker
  extends Thread
{
  /**
   * Shared with the UI-thread runnables and dialog callbacks, which reach the carts, database
   * helper and fragments through static accessors on it.
   */
  public final BillingActivity activity;

  public BarcodeWorker(BillingActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Groups a product under its cart index, creating that cart's list on first use. A null map is
   * ignored. Calling it twice with the same product adds two entries, because no duplicate check
   * is made.
   */
  private void addToCartItems(LongSparseArray<ArrayList<Models.ProductInfo>> cartItems, int cartId, Models.ProductInfo productInfo)
  {
    if (cartItems == null) {
      return;
    }
    ArrayList<Models.ProductInfo> items = cartItems.get(cartId);
    if (items == null)
    {
      items = new ArrayList<>();
      cartItems.put(cartId, items);
    }
    items.add(productInfo);
  }
  
  @Override
  public void run()
  {
    try
    {
      LongSparseArray<ArrayList<Models.ProductInfo>> cartItems = new LongSparseArray<>();
      // Set only after a barcode gets through to the end of an iteration, so the flush below never
      // runs before anything has been handled.
      boolean scanned = false;
      while (true)
      {
        // Once the barcode queue is drained, push the collected items into the carts on the UI thread.
        if (scanned && BillingActivity.getBarcodeQueue(activity).peek() == null)
        {
          // The old map goes to the UI runnable and the worker then switches to a new map, so the
          // two threads never touch the same map.
          final LongSparseArray<ArrayList<Models.ProductInfo>> pendingItems = cartItems;
          activity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              // Stays true unless some cart index other than 3 receives items, including when no
              // cart receives anything.
              boolean onlyCartThree = true;
              // Only indices 0 to getCartCount() - 1 are read from the pending map.
              for (int cartIndex = 0; cartIndex < BillingActivity.getCartCount(); cartIndex++)
              {
                ArrayList<Models.ProductInfo> items = pendingItems.get(cartIndex);
                if (items != null && !items.isEmpty())
                {
                  // After the whole list is added, each item's bill row is saved separately below.
                  BillingActivity.getShoppingCarts(activity).get(cartIndex).addItemsToCart(items, false);
                  for (int itemIndex = 0; itemIndex < items.size(); itemIndex++)
                  {
                    Models.ProductInfo info = items.get(itemIndex);
                    // The bill item is looked up by batch id, or by product id when no batch is
                    // set. For example, batchId 0 and productId 501 give key 501.
                    long billItemKey = info.batchId == 0L ? info.productId : info.batchId;
                    SnapBillingUtilsV2.saveBills(BillingActivity.getShoppingCarts(activity).get(cartIndex)
                        .getBillItemByBatchId(billItemKey), cartIndex, BillingActivity.getDbHelper(activity), activity);
                  }
                  if (cartIndex != 3) {
                    onlyCartThree = false;
                  }
                  BillingActivity.getCartTabs(activity).resetAdapter(cartIndex);
                  // The open bill screen is redrawn only when it is visible and showing this same
                  // cart.
                  if ((BillingActivity.getBillFragment(activity) != null)
                      && (BillingActivity.getBillFragment(activity).billListAdapter != null)
                      && (BillingActivity.getBillFragment(activity).isVisible())
                      && (BillingActivity.getBillFragment(activity).getShoppingCart().getShoppingCartId() == cartIndex))
                  {
                    BillingActivity.getBillFragment(activity).resetAdapter();
                    BillingActivity.getBillFragment(activity).updateBillTextViews(activity.getApplicationContext());
                  }
                }
              }
              // The tab at position 2 is selected only when cart index 3 was the only cart that
              // got items, or when no cart got any.
              if (onlyCartThree && (BillingActivity.getCartTabs(activity) != null)) {
                BillingActivity.getCartTabs(activity).setSelection(2);
              }
            }
          });
          // The fresh map replaces the one now owned by the posted runnable.
          cartItems = new LongSparseArray<>();
          scanned = false;
        }
        // Blocks until a barcode arrives. An interrupt here ends the thread through the outer
        // catch.
        final BillingActivity.ScannedBarcode scannedBarcode = BillingActivity.getBarcodeQueue(activity).take();
        try
        {
          long barcode = scannedBarcode.getBarcode();
          final Models.ProductInfo productInfo = ProductsHelper.getProductInfo(barcode, false, false);
          // For custom barcodes, the pre-measured weight, unit price and total price override the
          // looked-up values.
          if (scannedBarcode.isCustom)
          {
            CustomBarcode.SkuDetails skuDetails = scannedBarcode.skuDetails;
            productInfo.populatePreMeasuredParams(skuDetails.weight, skuDetails.unitPrice, skuDetails.totalPrice);
          }
          SnapPlugin.ProductInfo bigBasketInfo = null;
          // Plugin product data is fetched only when that preference is on. Otherwise it stays
          // null and every plugin-based step below is skipped.
          if (PreferenceCache.bBigBasket) {
            bigBasketInfo = SnapBillingUtils.getBigBasketPlugin(activity.getApplicationContext()).getProductInfo(barcode);
          }
          List<ProductPacks> packs = productInfo.packs;
          // A product with no packs is filled from plugin data when available, gets its packs
          // loaded, and is re-added or added to the store list.
          if ((packs == null) || (packs.size() <= 0))
          {
            if (bigBasketInfo != null) {
              SnapBillingUtilsV2.convertBBtoSBProductInfo(productInfo, bigBasketInfo, BillingActivity.getDatabase(activity));
            }
            productInfo.packs = BillingActivity.getDbHelper(activity).packsHelper.getProductPacks(productInfo, false);
            if (!BillingActivity.getDbHelper(activity).productsHelper.reAddProduct(productInfo.productId)) {
              ProductsHelper.addProductToMystore(BillingActivity.getDatabase(activity), productInfo.productId);
            }
          }
          // Cart index 3 skips the plugin MRP override, brand discount and suggested purchase
          // price.
          if (scannedBarcode.cartId != 3)
          {
            if ((BillingActivity.useBigBasketMrp(activity)) && (bigBasketInfo != null)) {
              productInfo.mrp = ToolkitV2.ConverterHelper.convertRupeeToPaisa(bigBasketInfo.mrp.doubleValue());
            }
            BrandDiscountHelper.getInstance().addProductToCart(productInfo, BillingActivity.getDiscountContext(activity));
            ProductsHelper.setSuggestedPurchasePrice(BillingActivity.getDbHelper(activity), productInfo);
          }
          // Each of these three checks can drop the scan with continue. That skips the sleep and
          // leaves scanned unchanged, and the product is never added. All three checks are skipped
          // when the cart list is null or empty.
          if ((BillingActivity.getShoppingCarts(activity) != null) && (BillingActivity.getShoppingCarts(activity).size() > 0))
          {
            ShoppingCart cart = BillingActivity.getShoppingCarts(activity).get(scannedBarcode.cartId);
            if (BillingActivity.blocksScanInCart(activity, cart)) {
              continue;
            }
          }
          if ((BillingActivity.getShoppingCarts(activity) != null) && (BillingActivity.getShoppingCarts(activity).size() > 0))
          {
            ShoppingCart cart = BillingActivity.getShoppingCarts(activity).get(scannedBarcode.cartId);
            if (BillingActivity.holdsScanInCart(activity, cart)) {
              continue;
            }
          }
          if ((BillingActivity.getShoppingCarts(activity) != null) && (BillingActivity.getShoppingCarts(activity).size() > 0))
          {
            ShoppingCart cart = BillingActivity.getShoppingCarts(activity).get(scannedBarcode.cartId);
            if (BillingActivity.rejectsScanInCart(activity, cart)) {
              continue;
            }
          }
          final List<ProductPacks> allBatchList = BillingActivity.getDbHelper(activity).packsHelper.getAllBatchList(productInfo.productId);
          // The batch path is taken only when the product has at least one batch and batch mode is
          // on. Otherwise the product goes straight into the pending map below.
          if ((allBatchList != null) && (allBatchList.size() > 0) && (PreferenceCache.enableBatch))
          {
            // The dialog header is built on this worker thread and shows the client header or the
            // master header depending on bMultiPosClient.
            View headerView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_batch_list_header, null);
            if (PreferenceCache.bMultiPosClient)
            {
              headerView.findViewById(R.id.batch_popup_header_master).setVisibility(View.GONE);
              headerView.findViewById(R.id.batch_popup_header_client).setVisibility(View.VISIBLE);
            }
            else
            {
              headerView.findViewById(R.id.batch_popup_header_master).setVisibility(View.VISIBLE);
              headerView.findViewById(R.id.batch_popup_header_client).setVisibility(View.GONE);
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(headerView);
            final RecyclerView batchListView = headerView.findViewById(R.id.batch_listview);
            batchListView.setHasFixedSize(true);
            batchListView.setLayoutManager(new LinearLayoutManager(activity));
            // Capacity 1; the list is given to the adapter, and this code never reads it back.
            ArrayList<String> batchSelection = new ArrayList<>(1);
            BatchListAdapter adapter = new BatchListAdapter(activity, R.layout.dialog_batch_list, allBatchList,
                BillingActivity.getDbHelper(activity), batchSelection,
                BillingActivity.getShoppingCarts(activity).get(scannedBarcode.cartId),
                productInfo.isPc ? Models.UOM.PC : productInfo.uom,
                new BatchListAdapter.OnItemClickListener()
                {
                  @Override
                  public void onItemClick(ProductPacks selectedPack)
                  {
                    productInfo.batchId = selectedPack.getBatchId();
                    productInfo.mrp = selectedPack.getMrp();
                    productInfo.packs = BillingActivity.getDbHelper(activity).packsHelper.getBatchById(productInfo.batchId, false);
                  }
                });
            batchListView.setAdapter(adapter);
            batchListView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            // Inside this branch enableBatch is already true, so only a single-batch product is
            // filled in here.
            if ((allBatchList.size() == 1) || (!PreferenceCache.enableBatch))
            {
              productInfo.batchId = allBatchList.get(0).getBatchId();
              // A non-positive batch MRP is stored as 0. For example, -5 gives 0 and 1200 stays
              // 1200.
              productInfo.mrp = allBatchList.get(0).getMrp().intValue() <= 0 ? 0 : allBatchList.get(0).getMrp().intValue();
              productInfo.expDate = allBatchList.get(0).getExpDate();
              productInfo.packs = BillingActivity.getDbHelper(activity).packsHelper.getBatchById(productInfo.batchId, false);
            }
            // A single batch is added here on the worker thread, which owns the map.
            if (!((allBatchList.size() > 1) && (PreferenceCache.enableBatch))) {
              addToCartItems(cartItems, scannedBarcode.cartId, productInfo);
            }
            activity.runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                // The handler is attached in both cases, but the dialog is created and shown only
                // for several batches. A single-batch product therefore never reaches this
                // handler.
                builder.setCancelable(false).setPositiveButton(com.telvinia.snaptoolkit.R.string.ok, new DialogInterface.OnClickListener()
                {
                  @Override
                  public void onClick(DialogInterface dialog, int which)
                  {
                    // If no batch was tapped, the first batch in the list is used.
                    if (productInfo.batchId == 0L)
                    {
                      productInfo.batchId = allBatchList.get(0).getBatchId();
                      productInfo.mrp = allBatchList.get(0).getMrp().intValue() <= 0 ? 0 : allBatchList.get(0).getMrp().intValue();
                      productInfo.packs = BillingActivity.getDbHelper(activity).packsHelper.getBatchById(productInfo.batchId, false);
                    }
                    // Reads the first pack of the chosen batch, so the packs loaded for that batch
                    // must not be empty.
                    productInfo.suggestedPurchasePrice = productInfo.packs.get(0).getPurchasePrice();
                    BillingActivity.getShoppingCarts(activity).get(scannedBarcode.cartId).addItemToCart(productInfo);
                    Models.BillItem billItem = BillingActivity.getShoppingCarts(activity).get(scannedBarcode.cartId).getBillItemByBatchId(productInfo.batchId);
                    // The expiry date of the chosen batch is copied onto the cart's bill item
                    // before it is saved.
                    billItem.product.expDate = productInfo.packs.get(0).getExpDate();
                    SnapBillingUtilsV2.saveBills(billItem, scannedBarcode.cartId, BillingActivity.getDbHelper(activity), activity);
                    // The bill list is refreshed when its adapter exists. Otherwise the cart tab
                    // for this cart is refreshed instead.
                    if ((BillingActivity.getBillFragment(activity) != null) && (BillingActivity.getBillFragment(activity).billListAdapter != null))
                    {
                      BillingActivity.getBillFragment(activity).billListAdapter.notifyDataSetChanged();
                      BillingActivity.getBillFragment(activity).updateBillTextViews(activity);
                    }
                    else
                    {
                      BillingActivity.getCartTabs(activity).resetAdapter(scannedBarcode.cartId);
                    }
                  }
                });
                if ((allBatchList.size() > 1) && (PreferenceCache.enableBatch))
                {
                  builder.create().show();
                  // The handler is created on the UI thread, so the adapter notification is posted
                  // to the main looper after the dialog is shown.
                  activity.postAndNotifyAdapter(new Handler(), batchListView);
                }
              }
            });
          }
          else
          {
            // On the non-batch path, the suggested purchase price comes from the first pack when
            // packs exist.
            List<ProductPacks> productPacks = productInfo.packs;
            if ((productPacks != null) && (!productPacks.isEmpty())) {
              productInfo.suggestedPurchasePrice = productInfo.packs.get(0).getPurchasePrice();
            }
            addToCartItems(cartItems, scannedBarcode.cartId, productInfo);
          }
          // A beep flags a product with no positive MRP or one marked new. For a dialog-driven
          // product, this runs before the user picks a batch.
          if ((productInfo.mrp <= 0) || (productInfo.bNew)) {
            SnapBillingUtilsV2.playBeepSound();
          }
        }
        catch (NumberFormatException e) {}
        // Scans that reach the queue during this 100 ms pause keep it non-empty, so they are
        // gathered into the same flush.
        Thread.sleep(100L);
        scanned = true;
      }
    }
    catch (InterruptedException e)
    {
      // An interrupt, from take() or sleep(), ends the loop and the thread. Items still in the
      // pending map are not flushed.
      e.printStackTrace();
    }
  }
}
