/*
 * Builds InventoryDetails list rows from three product sources: local Products records,
 * global-database products and ProductInfo models. Each row is filled with stock, unit, price,
 * category, tax, pack and visibility data looked up in TelviniaDB, GlobalDB and SearchDB.
 * getVisibilityProducts resolves product codes through ProductsHelper.getProductInfo and feeds
 * them into convertProductInfoToInventoryDetails. The rest are UI helpers: a pack-size Dialog held
 * in one static field so it can be dismissed from anywhere, an alternate-MRP drop-down popup, a
 * layout-width adjuster, and small parsing and joining helpers.
 */
package com.telvinia.snapbilling.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.SearchDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InventoryUtils
{
	/**
	 * Most recently created pack-size dialog. showPackSizeDialog sets it, dismissPackSizeDialog
	 * clears it, and the default positive-button handler reads it. Being static, it outlives any
	 * single Activity and is shared by all callers.
	 */
	private static Dialog packSizeDialog = null;

	/**
	 * Returns null before any dialog is created and after dismissPackSizeDialog.
	 */
	public static Dialog getPackSizeDialog()
	{
		return packSizeDialog;
	}

	/**
	 * Converts local products into rows, and a null productList yields an empty list. Each row
	 * takes its quantity and stock thresholds from the product's inventory record and its category
	 * and parent-category names from GlobalDB. Its pack list comes from packsHelper only when
	 * bPacks is true. The product code serves as both SKU code and GID.
	 */
	public static List<InventoryDetails> addLDBDetailsToInventory(Context context, GlobalDB globalDB, TelviniaDB telviniaDB, List<Products> productList, boolean bPacks)
	{
		List<InventoryDetails> inventoryList = new ArrayList<InventoryDetails>();

		for (int i = 0; (productList != null) && (i < productList.size()); i++)
		{
			InventoryDetails inventoryDetails = new InventoryDetails();
			Products product = productList.get(i);
			inventoryDetails.setProductSkuCode(product.getProductCode());
			// When this lookup returns null, the row keeps its default quantity and thresholds.
			Inventory inventory = telviniaDB.inventoryHelper.getInventoryByPId(product.getProductCode());
			if(inventory != null)
			{
				// The unit string is uppercased with a fixed English locale so valueOf matches the
				// enum constant names on any device locale. valueOf throws for a string that
				// matches no constant, and nothing in this method catches it.
				inventoryDetails.setQty(String.valueOf(Models.UOM.getQuantity(Models.UOM.valueOf(product.getUom().toUpperCase(Locale.ENGLISH)), inventory.getQuantity())));
				inventoryDetails.setMinimumBaseQuantity(inventory.getMinimumBaseQuantity());
				inventoryDetails.setReOrderPoint(inventory.getReOrderPoint());
			}

			// Global-database products get a display unit chosen by getDisplayUom from the stored
			// quantity; other products keep their own unit unchanged.
			if (product.getIsGdb())
				inventoryDetails.setUom(Models.UOM.getDisplayUom(Models.UOM.valueOf(product.getUom().toUpperCase(Locale.ENGLISH)), inventory.getQuantity()));
			else
				inventoryDetails.setUom(Models.UOM.valueOf(product.getUom().toUpperCase(Locale.ENGLISH)));

			inventoryDetails.setProductGid(product.getProductCode());
			inventoryDetails.setProductSkuName(product.getName());
			inventoryDetails.setProductSkuMrp(product.getMrp());
			if (product.getCategoryId() != null)
			{
				inventoryDetails.setCategoryId(product.getCategoryId());
				// The product's category is treated as a subcategory, and its parent id supplies
				// the top-level category name.
				ProductCategories subCategory = globalDB.getCategory(product.getCategoryId());
				if (subCategory != null && subCategory.getName() != null)
				{
					inventoryDetails.setProductSubCategoryName(subCategory.getName());
					inventoryDetails.setProductCategoryName(globalDB.getCategory(subCategory.getParentId()).getName());
				}
			}
			inventoryDetails.setVat(product.getVatRate());
			inventoryDetails.setImageUrl(product.getImage());

			if (bPacks)
			{
				List<ProductPacks> productpackList = new ArrayList<ProductPacks>();
				productpackList = telviniaDB.packsHelper.getProductPacks(inventoryDetails.getProductSkuCode());
				inventoryDetails.setProductPacksList(productpackList);
			}

			// Visibility here records only whether a customization row exists, not the visibility
			// flag stored in it.
			inventoryDetails.setVisibility(isVisibility(telviniaDB, product.getProductCode()));
			inventoryList.add(inventoryDetails);

		}
		return inventoryList;

	}

	/**
	 * Waits for the first layout pass of TextView widgetId inside contentView. If that text
	 * measures wider than 280 pixels, it widens RelativeLayout layoutId inside rootView. Example:
	 * a 300-pixel text makes the layout 420 wide, right-aligns mrp_layout and gives the MRP text
	 * 30 pixels of right padding. At 280 or less, only that padding is reset to zero. The views
	 * are looked up again on each use, so every id must exist in its tree.
	 */
	public static void changeTextWidth(final View rootView, final View contentView, final int widgetId, final int layoutId)
	{

		((TextView) contentView.findViewById(widgetId)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{

				((TextView) contentView.findViewById(widgetId)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
				((RelativeLayout) rootView.findViewById(layoutId)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// The listener was removed just above, so the setLayoutParams call below, which
				// triggers a new layout pass, does not run this method again.
				ViewGroup.LayoutParams params = ((RelativeLayout) rootView.findViewById(layoutId)).getLayoutParams();
				if (((TextView) contentView.findViewById(widgetId)).getMeasuredWidth() > 280)
				{
					params.width = ((TextView) contentView.findViewById(widgetId)).getMeasuredWidth() + 120;
					((RelativeLayout) rootView.findViewById(layoutId)).setLayoutParams(params);
					((RelativeLayout) rootView.findViewById(R.id.mrp_layout)).setGravity(Gravity.RIGHT);
					((TextView) rootView.findViewById(R.id.inventory_mrp_textview)).setPadding(0, 0, 30, 0);
				}
				else
					((TextView) rootView.findViewById(R.id.inventory_mrp_textview)).setPadding(0, 0, 0, 0);

			}
		});
	}

	/**
	 * Despite its name, this converts each paisa amount to rupees with convertPaisaToRupee. Null
	 * entries are skipped, so the result can be shorter than the input. A null array throws at
	 * length.
	 */
	public static List<Double> convertAlternateMrpToPaisa(Integer[] alternateMrps)
	{
		List<Double> alternateMrpsPaisa = new ArrayList<Double>();
		for(int index = 0 ; index < alternateMrps.length ; index++)
			if(alternateMrps[index] != null)
				alternateMrpsPaisa.add(ToolkitV2.ConverterHelper.convertPaisaToRupee(alternateMrps[index]));

		return alternateMrpsPaisa;
	}

	/**
	 * Parses a decimal string and truncates toward zero: "12.9" gives 12 and "-3.7" gives -3.
	 * Values beyond the int range clamp to its limits. A null or non-numeric string throws from
	 * Double.parseDouble.
	 */
	public static int convertDoubleStringToInt(String value)
	{
		double d = Double.parseDouble(value);
		return (int) (d);
	}

	/**
	 * Converts global-database products into rows, using the barcode as SKU code and the global id
	 * as GID. Unit, category, brand, GST and VAT come from the record and GlobalDB. Packs and the
	 * my-store flag are filled only when getProductCode returns a code. A null input list yields
	 * an empty list.
	 */
	public static List<InventoryDetails> convertGdbToInventoryDetails(GlobalDB globalDB, TelviniaDB telviniaDB, List<com.telvinia.snaptoolkit.gdb.dao.Products> gdbProductsList, SearchDB searchDB)
	{
		List<InventoryDetails> inventoryList = new ArrayList<InventoryDetails>();

		for (int i = 0; (gdbProductsList != null) && (i < gdbProductsList.size()); i++)
		{
			InventoryDetails inventoryDetails = new InventoryDetails();
			com.telvinia.snaptoolkit.gdb.dao.Products gdbProduct = gdbProductsList.get(i);
			// A null code here skips the pack and my-store steps below.
			Long productCode = ProductsHelper.getProductCode(gdbProduct.getBarcode(), gdbProduct.getProductGid());
			Long productGdbCode = gdbProduct.getBarcode();

			inventoryDetails.setProductSkuCode(productGdbCode);
			inventoryDetails.setProductGid(gdbProduct.getProductGid());
			inventoryDetails.setProductSkuName(gdbProduct.getName());
			inventoryDetails.setProductSkuMrp(gdbProduct.getMrp());
			inventoryDetails.setLocalName(gdbProduct.getLocalName());
			inventoryDetails.setPc(gdbProduct.getIsPc());
			inventoryDetails.setMeasure(gdbProduct.getMeasure());
			inventoryDetails.setRating(gdbProduct.getRating());
			// A null or unknown unit string makes trim or valueOf throw. The row then falls back
			// to pieces instead of aborting the whole list.
			try
			{
				inventoryDetails.setUom(Models.UOM.getDisplayUom(Models.UOM.valueOf(gdbProduct.getUom().trim().toUpperCase(Locale.ENGLISH)), gdbProduct.getMeasure()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				inventoryDetails.setUom(Models.UOM.PC);
			}
			inventoryDetails.setAlternateMrp(ProductsHelper.convertStringPrices(gdbProduct.getAlternateMrp()));
			inventoryDetails.setCategoryId(gdbProduct.getCategoryId());

			inventoryDetails.updateCategoryInformation(globalDB, gdbProduct.getCategoryId());
			inventoryDetails.updateBrandInformation(globalDB, gdbProduct.getBrandId());

			Models.TaxRates taxRates;
			// Without a GST id, the rates come from a newly constructed TaxRates object.
			if (gdbProduct.getGstId() != null)
				taxRates = globalDB.getAllGSTRatesByGSTID(gdbProduct.getGstId());
			else
				taxRates = new Models.TaxRates();
			inventoryDetails.setIgstRate(taxRates.igstRate);
			inventoryDetails.setCgstRate(taxRates.cgstRate);
			inventoryDetails.setSgstRate(taxRates.sgstRate);
			inventoryDetails.setCessRate(taxRates.cessRate);
			inventoryDetails.setAdditionalCessRate(taxRates.additionalCessRate);
			inventoryDetails.setProductHSN(gdbProduct.getHsnCode());

			// A product-level VAT id takes precedence; otherwise the VAT rate is looked up from
			// the product's category.
			if (gdbProduct.getVatId() != null)
				inventoryDetails.setVat(globalDB.getVatRate(gdbProduct.getVatId()));
			else
				inventoryDetails.setVat(globalDB.getVatRateFromCategory(gdbProduct.getCategoryId()));

			inventoryDetails.setImageUrl(gdbProduct.getImage());
			if (productCode != null)
			{
				List<ProductPacks> productPacks = telviniaDB.packsHelper.getProductPacks(productCode);
				inventoryDetails.setProductPacksList(productPacks);
				Models.ProductsFts productsFts = searchDB.getProductName(String.valueOf(gdbProduct.getBarcode()));

				// The row is marked as in my store only when the product has at least one pack and
				// the search index returns an entry for its barcode.
				if ((productPacks != null) && (productPacks.size() > 0) && (productsFts != null))
					inventoryDetails.setMyStore(true);

			}
			inventoryList.add(inventoryDetails);
		}
		return inventoryList;
	}

	/**
	 * Converts ProductInfo models into rows, skipping any entry without packs, so the result can
	 * be shorter than the input. Stock comes from the inventory of the product's latest batch, and
	 * the primary plugin may override it when it auto-orders. Quantity and unit are then shaped
	 * for display. Customization flags are copied when a record exists. A null input list throws
	 * at the for-each.
	 */
	public static List<InventoryDetails> convertProductInfoToInventoryDetails(GlobalDB globalDB, TelviniaDB telviniaDB, List<Models.ProductInfo> productInfoList)
	{
		List<InventoryDetails> inventoryList = new ArrayList<InventoryDetails>();

		for (Models.ProductInfo prodInfo : productInfoList)
		{
			// Because of this skip, the pack check below always passes.
			if((prodInfo.packs == null) || (prodInfo.packs.size() <= 0))
				continue;

			InventoryDetails inventoryDetails = new InventoryDetails();
			// Batch 0 is kept when no latest batch is found, and it is still passed to
			// getInventoryByBatchId below.
			long batchId = 0l;
			int qty = 0;

			if ((prodInfo.packs != null) && (prodInfo.packs.size() > 0))
			{
				ProductPacks productPack = telviniaDB.packsHelper.getLatestBatch(prodInfo.productId);
				if (productPack != null)
					batchId = productPack.getBatchId();
				// The flag ends true if any pack is a snap-order product, because the loop stops
				// at the first one. Each non-matching pack before it sets the flag to false.
				for (ProductPacks pack : prodInfo.packs)
					if (pack.getIsSnapOrderProduct())
					{
						inventoryDetails.setSnapOrderActive(true);
						break;
					}
					else
						inventoryDetails.setSnapOrderActive(false);
			}

			Inventory inventory = telviniaDB.inventoryHelper.getInventoryByBatchId(batchId);

			if (inventory != null)
			{
				qty = inventory.getQuantity();
				inventoryDetails.setMinimumBaseQuantity(inventory.getMinimumBaseQuantity());
				inventoryDetails.setReOrderPoint(inventory.getReOrderPoint());
			}

			// For an auto-ordering primary plugin, setBarcode runs first because both plugin
			// lookups read prodInfo.barcode. A non-null plugin minimum base quantity replaces the
			// local one. Plugin stock replaces qty unless it is null or equals
			// DEFAULT_BB_NEGATIVE_STOCK_QTY.
			SnapPlugin.SnapOnlinePOPlugin plugin = SnapBillingUtils.getPrimaryPlugin();
			if(plugin != null && plugin.isAutoOrder())
			{
				ProductsHelper.setBarcode(globalDB, prodInfo);
				Integer mbq = SnapBillingUtils.getPluginMbq(globalDB, plugin, prodInfo.barcode);
				if(mbq != null)
					inventoryDetails.setMinimumBaseQuantity(mbq);
				Long productsQty = SnapBillingUtils.getPluginInventory(globalDB, plugin, prodInfo.barcode);
				if(productsQty != null && !productsQty.equals(SnapBillingConstants.DEFAULT_BB_NEGATIVE_STOCK_QTY))
					qty = productsQty.intValue();
			}

			inventoryDetails.setProductSkuCode(prodInfo.barcode);
			inventoryDetails.setProductGid(prodInfo.productId);
			inventoryDetails.setProductSkuName(prodInfo.name);
			// Index 0 of getSellingPrice becomes the MRP and index 1 becomes the selling price.
			inventoryDetails.setProductSkuMrp(prodInfo.getSellingPrice()[0]);
			inventoryDetails.setLocalName(prodInfo.name);
			inventoryDetails.setProductPacksList(prodInfo.packs);
			inventoryDetails.setAlternateMrp(prodInfo.alternateMrps);
			inventoryDetails.setSellingPrice(prodInfo.getSellingPrice()[1]);
			inventoryDetails.setIsGDB(prodInfo.isGdb);
			inventoryDetails.setRating(prodInfo.rating);
			// A product that is neither flagged isPc nor in PC units gets a display unit picked by
			// getDisplayUom from the stock, and a quantity converted to that unit. Otherwise it is
			// shown in pieces with the raw count, so 12 stays "12".
			if ((!prodInfo.isPc) && (prodInfo.uom != Models.UOM.PC))
			{
				Models.UOM uom = Models.UOM.getDisplayUom(prodInfo.uom, qty);
				inventoryDetails.setUom(uom);
				inventoryDetails.setQty(String.valueOf(Models.UOM.getQuantity(uom, qty)));
			}
			else
			{
				inventoryDetails.setPc(true);
				inventoryDetails.setUom(Models.UOM.PC);
				inventoryDetails.setQty(String.valueOf(qty));
			}
			inventoryDetails.setMeasure(prodInfo.measure);
			inventoryDetails.setImageUrl(prodInfo.image);
			if (prodInfo.categoryId != null)
				inventoryDetails.updateCategoryInformation(globalDB, prodInfo.categoryId);
			inventoryDetails.updateBrandInformation(globalDB, prodInfo.brandId);
			inventoryDetails.setVat(prodInfo.vatRate);
			inventoryDetails.setProductHSN(prodInfo.hsnCode);
			inventoryDetails.setCgstRate(prodInfo.taxRates.cgstRate);
			inventoryDetails.setSgstRate(prodInfo.taxRates.sgstRate);
			inventoryDetails.setIgstRate(prodInfo.taxRates.igstRate);
			inventoryDetails.setCessRate(prodInfo.taxRates.cessRate);
			inventoryDetails.setAdditionalCessRate(prodInfo.taxRates.additionalCessRate);
			inventoryDetails.setBrandName(prodInfo.brandName);
			inventoryDetails.setCompanyName(prodInfo.companyName);
			inventoryDetails.setDiscountValue(prodInfo.discountValue);
			inventoryDetails.setLineItemRewardPoints(prodInfo.lineItemRewardPoint);

			// Flags are copied only when a customization record exists. If reading one throws, the
			// stack trace is printed and the flags not yet set keep their defaults.
			ProductCustomization productCustomization = telviniaDB.productsHelper.getProductCustomization(prodInfo.productId);
			if(productCustomization != null)
			{
				try
				{
					inventoryDetails.setVisibility(productCustomization.getIsVisibility());
					inventoryDetails.setSnapOrderDeal(productCustomization.getIsSnapOrderDeal());
					inventoryDetails.setQuickAddProduct(productCustomization.getIsQuickAdd());
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			inventoryList.add(inventoryDetails);
		}
		return inventoryList;
	}

	/**
	 * Dismisses and forgets the shared dialog; with none stored, it does nothing.
	 */
	public static void dismissPackSizeDialog()
	{
		if (packSizeDialog != null)
		{
			packSizeDialog.dismiss();
			packSizeDialog = null;
		}
	}

	/**
	 * Returns null for a null barcode; otherwise returns categoryId from getProductInfo.
	 */
	public static Integer getProductCategoryId(Long barcode)
	{
		if(barcode == null)
			return null;
		Models.ProductInfo productInfo = ProductsHelper.getProductInfo(barcode);
		return productInfo.categoryId;
	}

	public static int getSalesPrices(int salesPercentage, int mrpPaisa)
	{
		double salesPercent = (double)salesPercentage;
		double mrp = ToolkitV2.ConverterHelper.convertPaisaToRupee(mrpPaisa);
		double newMrp = (mrp*salesPercent)/100;
		double salesPrice = newMrp-salesPercent;
		return (int)salesPrice;
	}

	/**
	 * Joins the ids with commas and no spaces, so ids 4, 7 and 9 give "4,7,9". A null or empty
	 * list returns null rather than an empty string.
	 */
	public static String getSubCategoryIds(List<ProductCategories> allSubCategories)
	{
		String categoryIds = null;
		if ((allSubCategories != null) && (allSubCategories.isEmpty() == false))
		{
			for (int i = 0; i < allSubCategories.size(); i++)
			{
				if (categoryIds == null)
					categoryIds = String.valueOf(allSubCategories.get(i).getId());
				else
					categoryIds = categoryIds + "," + String.valueOf(allSubCategories.get(i).getId());
			}
		}
		return categoryIds;
	}

	/**
	 * Resolves each code from productsHelper.getVisibilityProducts to a ProductInfo, dropping
	 * codes with none. When PreferenceCache.bOfferVisible is set, only products whose two
	 * selling-price values are both above zero are kept. The survivors go through
	 * convertProductInfoToInventoryDetails, which drops those without packs. The result is an
	 * empty list, not null, when nothing qualifies.
	 */
	public static List<InventoryDetails> getVisibilityProducts(TelviniaDB telviniaDB, GlobalDB globalDB)
	{
		List<InventoryDetails> visibilityInventoryList = new ArrayList<>();
		List<Models.ProductInfo> visibilityProductInfoList = new ArrayList<>();
		List<Long> visibilityProductCodes = telviniaDB.productsHelper.getVisibilityProducts();
		if ((visibilityProductCodes != null) && (!visibilityProductCodes.isEmpty()))
		{
			for (Long productCode: visibilityProductCodes)
			{
				Models.ProductInfo productInfo = ProductsHelper.getProductInfo(productCode);
				if(productInfo == null)
					continue;
				if (PreferenceCache.bOfferVisible)
				{
					int[] sellingPrize = productInfo.getSellingPrice();
					if (sellingPrize[0] > 0 && sellingPrize[1] > 0)
						visibilityProductInfoList.add(productInfo);
				}
				else
					visibilityProductInfoList.add(productInfo);
			}
		}

		if (!visibilityProductInfoList.isEmpty())
			visibilityInventoryList = convertProductInfoToInventoryDetails(globalDB, telviniaDB, visibilityProductInfoList);

		return visibilityInventoryList;
	}

	/**
	 * True when the string parses as a long, so "-5" and "+5" count. Null, empty, padded with
	 * spaces, decimal or beyond the long range all return false.
	 */
	public static boolean isBarcode(String barcode)
	{
		try
		{
			Long.parseLong(barcode);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * True when any customization record exists for the code, whatever the flags stored in it.
	 */
	public static boolean isVisibility(TelviniaDB telviniaDB, long productCode)
	{
		ProductCustomization productCustomization = telviniaDB.productsHelper.getProductCustomization(productCode);
		if(productCustomization != null)
			return true;
		else
			return false;
	}

	/**
	 * Expects the anchor view's tag to be an Integer array of paisa prices and lists them as rupee
	 * values. The popup drops below the anchor, offset 50 pixels right and 15 pixels up. The
	 * transparent background together with outside-touchable lets a touch outside dismiss it, and
	 * focusable lets it receive the back key.
	 */
	@SuppressLint("ResourceAsColor")
	public static void showAlternateMrpPopUp(Context context, View view)
	{
		Integer[] alternatePricing = (Integer[]) view.getTag();
		List<Double> alternateRupee = InventoryUtils.convertAlternateMrpToPaisa(alternatePricing);
		ArrayAdapter<Double> arrayAdapter = new ArrayAdapter<Double>(context, android.R.layout.simple_list_item_1, android.R.id.text1, alternateRupee);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View alternateMrpLayout = inflater.inflate(R.layout.alternatemrp, null);
		ListView mrpListView = (ListView) alternateMrpLayout.findViewById(R.id.mrplist);
		mrpListView.setAdapter(arrayAdapter);
		PopupWindow mrpPopUp = new PopupWindow(alternateMrpLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mrpPopUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mrpPopUp.setOutsideTouchable(true);
		mrpPopUp.setFocusable(true);
		mrpPopUp.showAsDropDown(view, 50, -15);
	}

	/**
	 * Returns the inflated view so the caller can fill it, even when the activity is finishing and
	 * no dialog is shown. A dialog that is showing is dismissed and replaced in packSizeDialog.
	 * Without a positive listener, the positive button just dismisses the current dialog. Without
	 * a negative listener, the negative button gets no handler here. context must be an Activity,
	 * or the casts throw.
	 */
	public static View showPackSizeDialog(Context context, View.OnClickListener positiveButtonListener, View.OnClickListener negativeButtonListener, boolean cancelable)
	{
		if ((packSizeDialog != null) && (packSizeDialog.isShowing()))
			packSizeDialog.dismiss();
		View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.packsize_dialog, null);
		if( positiveButtonListener == null)
		{
			ImageButton positiveButton = (ImageButton) contentView.findViewById(R.id.positiveButton);
			positiveButton.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The shared field is read at click time, so this dismisses whichever
							// dialog is current; the field itself is not cleared.
							if (getPackSizeDialog() !=null)
								getPackSizeDialog().dismiss();
						}
					});
		}
		else
		{
			ImageButton positiveButton = (ImageButton) contentView.findViewById(R.id.positiveButton);
			positiveButton.setOnClickListener(positiveButtonListener);		
		}
		if(negativeButtonListener != null )
		{
			ImageButton negativeButton = (ImageButton) contentView.findViewById(R.id.negativeButton);
			negativeButton.setOnClickListener(negativeButtonListener);
		}
		// No window is created for a finishing activity, and packSizeDialog keeps its previous
		// value.
		if(!((Activity)context).isFinishing())
		{
			packSizeDialog = new Dialog(context);
			packSizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			packSizeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			packSizeDialog.setContentView(contentView);
			packSizeDialog.getWindow().setBackgroundDrawableResource(R.drawable.confirmation_pop_up_bg);
			packSizeDialog.setCancelable(!cancelable);
			packSizeDialog.show();
		}
		return contentView;
	}
}
