/*
 * Binds a report menu layout to a ReportsFragment. The fragment's selectedMenu decides, for each
 * of eighteen menu text views, whether it is enabled and whether it shows the active or the normal
 * menu color. Every click on one of those views goes back to the fragment's onMenuClick together
 * with a MenuNames value. The constructor maps the layout's views into a 40-slot array, hands them
 * to the FragmentReportLayoutBinding base, creates the eighteen click callbacks and marks
 * everything dirty. setReportf and invalidateAll set bits in mDirtyFlags and ask for a rebind;
 * executeBindings later takes and clears those bits and pushes the derived state to the views.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbilling.fragments.ReportsFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snapbillingv2.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that every generated OnClickListener, each built with a
 * numeric source id, calls back into _internalCallbackOnClick; this one object serves all eighteen
 * clickable entries.
 */
public class FragmentReportLayoutBindingLdpiImpl extends FragmentReportLayoutBinding implements OnClickListener.Listener {

    /**
     * The layout has no included sub-layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to slots 19 to 39 of the bindings array;
     * slots 0 to 18 hold the views that mapBindings finds through their binding tags, which is why
     * the constructor reads from both ranges.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each index must stay below the array size of 40 given in the public constructor; the
        // highest one used here is 39, for overBtn.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 19);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.left_drawer, 21);
        sViewsWithIds.put(R.id.gstSummaryView, 22);
        sViewsWithIds.put(R.id.regularGstView, 23);
        sViewsWithIds.put(R.id.compositeGstView, 24);
        sViewsWithIds.put(R.id.combineGstView, 25);
        sViewsWithIds.put(R.id.gstR1R2View, 26);
        sViewsWithIds.put(R.id.tallyGstView, 27);
        sViewsWithIds.put(R.id.gstUrlView, 28);
        sViewsWithIds.put(R.id.stockReportView, 29);
        sViewsWithIds.put(R.id.dayWiseReportView, 30);
        sViewsWithIds.put(R.id.expiryStockReportView, 31);
        sViewsWithIds.put(R.id.vatReportView, 32);
        sViewsWithIds.put(R.id.storeExpenseReportView, 33);
        sViewsWithIds.put(R.id.shiftWiseReportView, 34);
        sViewsWithIds.put(R.id.customerCreditView, 35);
        sViewsWithIds.put(R.id.digitalPaymentView, 36);
        sViewsWithIds.put(R.id.salesSummaryView, 37);
        sViewsWithIds.put(R.id.purchaseSummaryView, 38);
        sViewsWithIds.put(R.id.overBtn, 39);
    }
    /**
     * The number in each callback's name minus 55 gives the source id it is built with. For
     * example, mCallback67 carries id 12, executeBindings attaches it to
     * storeExpenseReportTextView, and _internalCallbackOnClick maps id 12 to
     * STORE_REVENUE_EXPENSE. The callbacks depend on no bound value, so they are created once in
     * the constructor.
     */
    @Nullable
    private final View.OnClickListener mCallback67;
    @Nullable
    private final View.OnClickListener mCallback70;
    @Nullable
    private final View.OnClickListener mCallback56;
    @Nullable
    private final View.OnClickListener mCallback68;
    @Nullable
    private final View.OnClickListener mCallback71;
    @Nullable
    private final View.OnClickListener mCallback65;
    @Nullable
    private final View.OnClickListener mCallback64;
    @Nullable
    private final View.OnClickListener mCallback66;
    @Nullable
    private final View.OnClickListener mCallback59;
    @Nullable
    private final View.OnClickListener mCallback62;
    @Nullable
    private final View.OnClickListener mCallback63;
    @Nullable
    private final View.OnClickListener mCallback69;
    @Nullable
    private final View.OnClickListener mCallback57;
    @Nullable
    private final View.OnClickListener mCallback72;
    @Nullable
    private final View.OnClickListener mCallback60;
    @Nullable
    private final View.OnClickListener mCallback58;
    @Nullable
    private final View.OnClickListener mCallback61;
    @Nullable
    private final View.OnClickListener mCallback73;

    /**
     * mapBindings walks the root view's tree and collects the views into an array of 40 entries,
     * indexed as described for sViewsWithIds, and then the private constructor takes that array.
     */
    public FragmentReportLayoutBindingLdpiImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentReportLayoutBindingLdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These arguments must follow the base constructor's parameter order exactly, and each
        // cast picks one slot of the bindings array, so a wrong index assigns a view to the wrong
        // field or fails with ClassCastException. The third argument, 0, is the count of
        // observable local fields, which matches onFieldChange tracking none. The two null
        // arguments fill parameters for which no view is mapped here.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[4]
            , (View) bindings[25]
            , (AppCompatTextView) bindings[3]
            , (View) bindings[24]
            , (FrameLayout) bindings[19]
            , (AppCompatTextView) bindings[14]
            , (View) bindings[35]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[9]
            , (View) bindings[30]
            , (AppCompatTextView) bindings[15]
            , (View) bindings[36]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[10]
            , (View) bindings[31]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[26]
            , (AppCompatTextView) bindings[1]
            , (View) bindings[22]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (View) bindings[28]
            , (ConstraintLayout) bindings[21]
            , (Button) bindings[39]
            , null
            , null
            , (AppCompatTextView) bindings[17]
            , (View) bindings[38]
            , (AppCompatTextView) bindings[2]
            , (View) bindings[23]
            , (AppCompatTextView) bindings[16]
            , (View) bindings[37]
            , (ScrollView) bindings[20]
            , (AppCompatTextView) bindings[13]
            , (View) bindings[34]
            , (AppCompatTextView) bindings[8]
            , (View) bindings[29]
            , (AppCompatTextView) bindings[12]
            , (View) bindings[33]
            , (View) bindings[27]
            , (AppCompatTextView) bindings[11]
            , (View) bindings[32]
            );
        // Clearing these tags removes the binding markers that mapBindings used to find the views,
        // leaving the tags free; drawerLayout is the view in slot 0.
        this.combineGstTextView.setTag(null);
        this.compositeGstTextView.setTag(null);
        this.customerCreditTextView.setTag(null);
        this.dailyStockTextView.setTag(null);
        this.dayWiseReportTextView.setTag(null);
        this.digitalPaymentTextView.setTag(null);
        this.drawerLayout.setTag(null);
        this.expiryStockReportTextView.setTag(null);
        this.gstR1R2ReportsTextView.setTag(null);
        this.gstSummaryTextView.setTag(null);
        this.gstTallyReportTextView.setTag(null);
        this.gstUrlTextView.setTag(null);
        this.purchaseSummaryTextView.setTag(null);
        this.regularGstTextView.setTag(null);
        this.salesSumaryTextView.setTag(null);
        this.shiftWiseReportTextView.setTag(null);
        this.stockReportTextView.setTag(null);
        this.storeExpenseReportTextView.setTag(null);
        this.vatReportTextView.setTag(null);
        // Records this binding on the root view so that the binding can be looked up from that
        // view later.
        setRootTag(root);
        // Source ids 1 to 18 are the case labels of _internalCallbackOnClick. Adding an entry
        // needs a new id here, a matching case there, and a setOnClickListener line in
        // executeBindings.
        mCallback67 = new OnClickListener(this, 12);
        mCallback70 = new OnClickListener(this, 15);
        mCallback56 = new OnClickListener(this, 1);
        mCallback68 = new OnClickListener(this, 13);
        mCallback71 = new OnClickListener(this, 16);
        mCallback65 = new OnClickListener(this, 10);
        mCallback64 = new OnClickListener(this, 9);
        mCallback66 = new OnClickListener(this, 11);
        mCallback59 = new OnClickListener(this, 4);
        mCallback62 = new OnClickListener(this, 7);
        mCallback63 = new OnClickListener(this, 8);
        mCallback69 = new OnClickListener(this, 14);
        mCallback57 = new OnClickListener(this, 2);
        mCallback72 = new OnClickListener(this, 17);
        mCallback60 = new OnClickListener(this, 5);
        mCallback58 = new OnClickListener(this, 3);
        mCallback61 = new OnClickListener(this, 6);
        mCallback73 = new OnClickListener(this, 18);
        // Sets the full-rebind bit so that the first executeBindings attaches the click listeners
        // and computes every color and enabled state, even if setReportf is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing discards a pending 0x1 bit. That loses nothing, because
        // every step of executeBindings guarded by 0x3 also runs for 0x2 alone, and 0x2 also
        // reattaches the listeners.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Requests a pass of executeBindings instead of running the bindings in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, whether 0x1 from setReportf or 0x2 from invalidateAll, means
        // executeBindings still has to run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the variable id for reportf, the same id that setReportf passes to
        // notifyPropertyChanged. Any other id is ignored and reported by returning false; a value
        // of another type for id 9 fails the cast with ClassCastException.
        if (9 == variableId) {
            setReportf((ReportsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReportf(@Nullable ReportsFragment Reportf) {
        // Only bit 0x1 is added, so the next executeBindings recomputes colors and enabled states
        // but keeps the listeners already attached, which read mReportf at click time. Null is
        // accepted: the next bind treats it as no selection, and clicks then do nothing.
        this.mReportf = Reportf;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable object is registered with the base class (it was given 0 local
            // fields), so there is no field change to handle and false is returned.
            return false;
    }

    /**
     * Computes every value first from one read of the fragment and its selection and only then
     * writes to the views, so that all views reflect the same selectedMenu.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the same lock that the setters use means that a
        // setReportf arriving during this pass sets a fresh bit and causes another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All derived values start as false or 0; when neither dirty bit is set, the blocks below
        // are skipped and the views are not touched.
        ReportsFragment.MenuNames reportfSelectedMenu = null;
        // The fragment is read once into a local, so the whole pass uses the same reference even
        // if setReportf runs meanwhile.
        ReportsFragment Reportf = mReportf;
        boolean stockReportSelected = false;
        boolean gstTallyReportSelected = false;
        boolean gstUrlSelected = false;
        boolean salesSummarySelected = false;
        boolean vatReportSelected = false;
        boolean customerCreditSelected = false;
        boolean compositeGstSelected = false;
        boolean expiryStockReportSelected = false;
        boolean combineGstSelected = false;
        boolean regularGstSelected = false;
        boolean digitalPaymentSelected = false;
        boolean dailyStockSelected = false;
        boolean storeExpenseSelected = false;
        boolean gstR1R2ReportSelected = false;
        boolean purchaseSummarySelected = false;
        boolean dayWiseReportSelected = false;
        boolean shiftWiseReportSelected = false;
        boolean regularOrCompositeSelected = false;
        boolean regularCompositeOrCombineSelected = false;
        boolean anyGstSubReportSelected = false;
        boolean gstSummaryEnabled = false;
        int stockReportTextColor = 0;
        int gstTallyReportTextColor = 0;
        int gstUrlTextColor = 0;
        int salesSummaryTextColor = 0;
        int vatReportTextColor = 0;
        int customerCreditTextColor = 0;
        int compositeGstTextColor = 0;
        int expiryStockReportTextColor = 0;
        int combineGstTextColor = 0;
        int regularGstTextColor = 0;
        int digitalPaymentTextColor = 0;
        int dailyStockTextColor = 0;
        int storeExpenseTextColor = 0;
        int gstR1R2ReportsTextColor = 0;
        int purchaseSummaryTextColor = 0;
        int dayWiseReportTextColor = 0;
        int shiftWiseReportTextColor = 0;
        int gstSummaryTextColor = 0;

        // Either bit means the selection may have changed, so everything derived from selectedMenu
        // is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null fragment or a null selectedMenu every flag stays false. All entries
                // then end up enabled in the normal font color, and the GST summary entry is
                // enabled as well.
                if (Reportf != null) {
                    reportfSelectedMenu = Reportf.selectedMenu;
                }
                if (reportfSelectedMenu != null) {
                    // Each flag is true only when selectedMenu equals its one MenuNames constant.
                    stockReportSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.STOCK_REPORT);
                    gstTallyReportSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.GST_TALLY_REPORT);
                    gstUrlSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.GST_URL);
                    salesSummarySelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.SALES_SUMMARY_REPORT);
                    vatReportSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.VAT_REPORT);
                    customerCreditSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.CUSTOMER_CREDIT_REPORT);
                    compositeGstSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.COMPOSITE_GST);
                    expiryStockReportSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.EXPIRY_STOCK_REPORT);
                    combineGstSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.COMBINE_GST);
                    regularGstSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.REGULAR_GST);
                    digitalPaymentSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.DIGITAL_PAYMENT_REPORT);
                    dailyStockSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.DAILY_STOCK_REPORT);
                    storeExpenseSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.STORE_REVENUE_EXPENSE);
                    gstR1R2ReportSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.GST_R1_R2_REPORT);
                    purchaseSummarySelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.PURCHASE_SUMMARY_REPORT);
                    dayWiseReportSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.DAY_WISE_REPORT);
                    shiftWiseReportSelected = reportfSelectedMenu.equals(ReportsFragment.MenuNames.SHIFT_WISE_REPORT);
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(stockReportSelected) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(gstTallyReportSelected) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(gstUrlSelected) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(salesSummarySelected) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(vatReportSelected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(customerCreditSelected) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(compositeGstSelected) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(expiryStockReportSelected) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(combineGstSelected) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(regularGstSelected) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(digitalPaymentSelected) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dailyStockSelected) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(storeExpenseSelected) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(gstR1R2ReportSelected) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(purchaseSummarySelected) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dayWiseReportSelected) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(shiftWiseReportSelected) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Each color is looked up through its own view, so it resolves against that view's
                // context. A selected entry gets settings_menu_active_color and the others get
                // settings_menu_font_color. For example, with selectedMenu VAT_REPORT,
                // vatReportTextColor gets the active color and the other sixteen colors computed
                // here get the normal one.
                stockReportTextColor = stockReportSelected ? getColorFromResource(this.stockReportTextView, R.color.settings_menu_active_color) : getColorFromResource(this.stockReportTextView, R.color.settings_menu_font_color);
                gstTallyReportTextColor = gstTallyReportSelected ? getColorFromResource(this.gstTallyReportTextView, R.color.settings_menu_active_color) : getColorFromResource(this.gstTallyReportTextView, R.color.settings_menu_font_color);
                gstUrlTextColor = gstUrlSelected ? getColorFromResource(this.gstUrlTextView, R.color.settings_menu_active_color) : getColorFromResource(this.gstUrlTextView, R.color.settings_menu_font_color);
                salesSummaryTextColor = salesSummarySelected ? getColorFromResource(this.salesSumaryTextView, R.color.settings_menu_active_color) : getColorFromResource(this.salesSumaryTextView, R.color.settings_menu_font_color);
                vatReportTextColor = vatReportSelected ? getColorFromResource(this.vatReportTextView, R.color.settings_menu_active_color) : getColorFromResource(this.vatReportTextView, R.color.settings_menu_font_color);
                customerCreditTextColor = customerCreditSelected ? getColorFromResource(this.customerCreditTextView, R.color.settings_menu_active_color) : getColorFromResource(this.customerCreditTextView, R.color.settings_menu_font_color);
                compositeGstTextColor = compositeGstSelected ? getColorFromResource(this.compositeGstTextView, R.color.settings_menu_active_color) : getColorFromResource(this.compositeGstTextView, R.color.settings_menu_font_color);
                expiryStockReportTextColor = expiryStockReportSelected ? getColorFromResource(this.expiryStockReportTextView, R.color.settings_menu_active_color) : getColorFromResource(this.expiryStockReportTextView, R.color.settings_menu_font_color);
                combineGstTextColor = combineGstSelected ? getColorFromResource(this.combineGstTextView, R.color.settings_menu_active_color) : getColorFromResource(this.combineGstTextView, R.color.settings_menu_font_color);
                regularGstTextColor = regularGstSelected ? getColorFromResource(this.regularGstTextView, R.color.settings_menu_active_color) : getColorFromResource(this.regularGstTextView, R.color.settings_menu_font_color);
                digitalPaymentTextColor = digitalPaymentSelected ? getColorFromResource(this.digitalPaymentTextView, R.color.settings_menu_active_color) : getColorFromResource(this.digitalPaymentTextView, R.color.settings_menu_font_color);
                dailyStockTextColor = dailyStockSelected ? getColorFromResource(this.dailyStockTextView, R.color.settings_menu_active_color) : getColorFromResource(this.dailyStockTextView, R.color.settings_menu_font_color);
                storeExpenseTextColor = storeExpenseSelected ? getColorFromResource(this.storeExpenseReportTextView, R.color.settings_menu_active_color) : getColorFromResource(this.storeExpenseReportTextView, R.color.settings_menu_font_color);
                gstR1R2ReportsTextColor = gstR1R2ReportSelected ? getColorFromResource(this.gstR1R2ReportsTextView, R.color.settings_menu_active_color) : getColorFromResource(this.gstR1R2ReportsTextView, R.color.settings_menu_font_color);
                purchaseSummaryTextColor = purchaseSummarySelected ? getColorFromResource(this.purchaseSummaryTextView, R.color.settings_menu_active_color) : getColorFromResource(this.purchaseSummaryTextView, R.color.settings_menu_font_color);
                dayWiseReportTextColor = dayWiseReportSelected ? getColorFromResource(this.dayWiseReportTextView, R.color.settings_menu_active_color) : getColorFromResource(this.dayWiseReportTextView, R.color.settings_menu_font_color);
                shiftWiseReportTextColor = shiftWiseReportSelected ? getColorFromResource(this.shiftWiseReportTextView, R.color.settings_menu_active_color) : getColorFromResource(this.shiftWiseReportTextView, R.color.settings_menu_font_color);
                // the GST summary entry is clickable only while none of the GST reports below it is selected
                gstSummaryEnabled = !regularGstSelected & !compositeGstSelected & !combineGstSelected & !gstUrlSelected;
        }
        // These three blocks build the GST summary highlight in steps, each reading the result of
        // the one before, so their order must stay: regular or composite first, then combine
        // added, then the GST URL entry added.
        if ((dirtyFlags & 0x3L) != 0) {
                regularOrCompositeSelected = regularGstSelected || compositeGstSelected;
                if(regularOrCompositeSelected) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                regularCompositeOrCombineSelected = regularOrCompositeSelected || combineGstSelected;
                if(regularCompositeOrCombineSelected) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                anyGstSubReportSelected = regularCompositeOrCombineSelected || gstUrlSelected;
                if(anyGstSubReportSelected) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
                // With selectedMenu COMBINE_GST, regularOrCompositeSelected stays false but
                // regularCompositeOrCombineSelected and anyGstSubReportSelected become true, so
                // the summary shows the active color while gstSummaryEnabled is false. With
                // STOCK_REPORT all three stay false, and the summary keeps the normal color and
                // stays clickable.
                gstSummaryTextColor = getColorFromResource(this.gstSummaryTextView, anyGstSubReportSelected ? R.color.settings_menu_active_color : R.color.settings_menu_font_color);
        }
        // Listeners are attached only on a full rebind (bit 0x2), which the constructor always
        // requests, because they do not depend on the bound fragment; a change made only through
        // setReportf sets 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.combineGstTextView.setOnClickListener(mCallback59);
            this.compositeGstTextView.setOnClickListener(mCallback58);
            this.customerCreditTextView.setOnClickListener(mCallback69);
            this.dailyStockTextView.setOnClickListener(mCallback73);
            this.dayWiseReportTextView.setOnClickListener(mCallback64);
            this.digitalPaymentTextView.setOnClickListener(mCallback70);
            this.expiryStockReportTextView.setOnClickListener(mCallback65);
            this.gstR1R2ReportsTextView.setOnClickListener(mCallback60);
            this.gstSummaryTextView.setOnClickListener(mCallback56);
            this.gstTallyReportTextView.setOnClickListener(mCallback61);
            this.gstUrlTextView.setOnClickListener(mCallback62);
            this.purchaseSummaryTextView.setOnClickListener(mCallback72);
            this.regularGstTextView.setOnClickListener(mCallback57);
            this.salesSumaryTextView.setOnClickListener(mCallback71);
            this.shiftWiseReportTextView.setOnClickListener(mCallback68);
            this.stockReportTextView.setOnClickListener(mCallback63);
            this.storeExpenseReportTextView.setOnClickListener(mCallback67);
            this.vatReportTextView.setOnClickListener(mCallback66);
        }
        // A selected entry is disabled, so it receives no clicks until another entry is selected;
        // every entry also gets the color computed above.
        if ((dirtyFlags & 0x3L) != 0) {
            this.combineGstTextView.setEnabled(!combineGstSelected);
            this.combineGstTextView.setTextColor(combineGstTextColor);
            this.compositeGstTextView.setEnabled(!compositeGstSelected);
            this.compositeGstTextView.setTextColor(compositeGstTextColor);
            this.customerCreditTextView.setEnabled(!customerCreditSelected);
            this.customerCreditTextView.setTextColor(customerCreditTextColor);
            this.dailyStockTextView.setEnabled(!dailyStockSelected);
            this.dailyStockTextView.setTextColor(dailyStockTextColor);
            this.dayWiseReportTextView.setEnabled(!dayWiseReportSelected);
            this.dayWiseReportTextView.setTextColor(dayWiseReportTextColor);
            this.digitalPaymentTextView.setEnabled(!digitalPaymentSelected);
            this.digitalPaymentTextView.setTextColor(digitalPaymentTextColor);
            this.expiryStockReportTextView.setEnabled(!expiryStockReportSelected);
            this.expiryStockReportTextView.setTextColor(expiryStockReportTextColor);
            this.gstR1R2ReportsTextView.setEnabled(!gstR1R2ReportSelected);
            this.gstR1R2ReportsTextView.setTextColor(gstR1R2ReportsTextColor);
            // The summary entry is the only one whose enabled state comes from four selection
            // flags instead of its own.
            this.gstSummaryTextView.setEnabled(gstSummaryEnabled);
            this.gstSummaryTextView.setTextColor(gstSummaryTextColor);
            this.gstTallyReportTextView.setEnabled(!gstTallyReportSelected);
            this.gstTallyReportTextView.setTextColor(gstTallyReportTextColor);
            this.gstUrlTextView.setEnabled(!gstUrlSelected);
            this.gstUrlTextView.setTextColor(gstUrlTextColor);
            this.purchaseSummaryTextView.setEnabled(!purchaseSummarySelected);
            this.purchaseSummaryTextView.setTextColor(purchaseSummaryTextColor);
            this.regularGstTextView.setEnabled(!regularGstSelected);
            this.regularGstTextView.setTextColor(regularGstTextColor);
            this.salesSumaryTextView.setEnabled(!salesSummarySelected);
            this.salesSumaryTextView.setTextColor(salesSummaryTextColor);
            this.shiftWiseReportTextView.setEnabled(!shiftWiseReportSelected);
            this.shiftWiseReportTextView.setTextColor(shiftWiseReportTextColor);
            this.stockReportTextView.setEnabled(!stockReportSelected);
            this.stockReportTextView.setTextColor(stockReportTextColor);
            this.storeExpenseReportTextView.setEnabled(!storeExpenseSelected);
            this.storeExpenseReportTextView.setTextColor(storeExpenseTextColor);
            this.vatReportTextView.setEnabled(!vatReportSelected);
            this.vatReportTextView.setTextColor(vatReportTextColor);
        }
    }

    /**
     * sourceId is the number each OnClickListener was given in the constructor. callbackArg_0 is
     * not read, because each case names the view it passes. Ids outside 1 to 18 match no case and
     * do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            // Clicking the GST summary entry requests REGULAR_GST, the same menu value that the
            // regular GST entry requests.
            case 1: {
                boolean Reportf_JavaLangObjectNull = false;
                // mReportf is read at click time, so a fragment set after the listeners were
                // attached is still used; while it is null the click has no effect.
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(gstSummaryTextView, ReportsFragment.MenuNames.REGULAR_GST);
                }
                break;
            }
            case 2: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.REGULAR_GST);
                }
                break;
            }
            // Cases 3, 4 and 7 pass regularGstTextView as the view argument while requesting
            // COMPOSITE_GST, COMBINE_GST and GST_URL; the view passed is fixed per case and does
            // not depend on which view was clicked.
            case 3: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.COMPOSITE_GST);
                }
                break;
            }
            case 4: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.COMBINE_GST);
                }
                break;
            }
            case 5: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(gstR1R2ReportsTextView, ReportsFragment.MenuNames.GST_R1_R2_REPORT);
                }
                break;
            }
            case 6: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(gstTallyReportTextView, ReportsFragment.MenuNames.GST_TALLY_REPORT);
                }
                break;
            }
            case 7: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.GST_URL);
                }
                break;
            }
            // Cases 8 to 13 and 15 also pass regularGstTextView. Only cases 1, 2, 5, 6, 14, 16, 17
            // and 18 pass the view that their own listener is attached to.
            case 8: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.STOCK_REPORT);
                }
                break;
            }
            case 9: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.DAY_WISE_REPORT);
                }
                break;
            }
            case 10: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.EXPIRY_STOCK_REPORT);
                }
                break;
            }
            case 11: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.VAT_REPORT);
                }
                break;
            }
            case 12: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.STORE_REVENUE_EXPENSE);
                }
                break;
            }
            case 13: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.SHIFT_WISE_REPORT);
                }
                break;
            }
            case 14: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(customerCreditTextView, ReportsFragment.MenuNames.CUSTOMER_CREDIT_REPORT);
                }
                break;
            }
            case 15: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.DIGITAL_PAYMENT_REPORT);
                }
                break;
            }
            case 16: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(salesSumaryTextView, ReportsFragment.MenuNames.SALES_SUMMARY_REPORT);
                }
                break;
            }
            case 17: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(purchaseSummaryTextView, ReportsFragment.MenuNames.PURCHASE_SUMMARY_REPORT);
                }
                break;
            }
            // Id 18 is attached to dailyStockTextView and requests DAILY_STOCK_REPORT; it is the
            // highest id built in the constructor.
            case 18: {
                boolean Reportf_JavaLangObjectNull = false;
                ReportsFragment Reportf = mReportf;
                Reportf_JavaLangObjectNull = (Reportf) != (null);
                if (Reportf_JavaLangObjectNull) {
                    Reportf.onMenuClick(dailyStockTextView, ReportsFragment.MenuNames.DAILY_STOCK_REPORT);
                }
                break;
            }
        }
    }
    /**
     * Bit 0x1 marks a changed reportf and bit 0x2 a full rebind; executeBindings tests only these
     * two, with 0x3 meaning either. The all-ones starting value is set before the constructor body
     * runs, and invalidateAll at the end of that body replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
