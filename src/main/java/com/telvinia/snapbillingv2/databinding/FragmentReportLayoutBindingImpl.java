/*
 * Binds a reports menu layout to a ReportsFragment. It holds the menu's views, highlights and
 * disables the entry that matches the fragment's selectedMenu, and forwards taps on each entry to
 * onMenuClick with a fixed MenuNames value. The constructor gathers the views through mapBindings,
 * wraps each clickable entry in an OnClickListener that carries a numeric id, and then calls
 * invalidateAll. setReportf and invalidateAll only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock, writes enabled state
 * and text colors to the views, and attaches the listeners only after a full invalidation. Clicks
 * come back through _internalCallbackOnClick, which turns the listener id into a menu value and
 * reads mReportf at that moment.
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
 * Fills in the view fields declared by FragmentReportLayoutBinding and is the one receiver for all
 * nineteen click listeners it creates, telling them apart by the id each listener carries.
 */
public class FragmentReportLayoutBindingImpl extends FragmentReportLayoutBinding implements OnClickListener.Listener {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings resolves nothing through
     * includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that appear in no expression to their slots in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids listed here fill slots 20 to 41. Slots 0 to 19 hold the views found by binding
        // tag: the root at 0 and the nineteen menu text views at 1 to 19.
        sViewsWithIds = new SparseIntArray();
        // Slot 20 is cast to FrameLayout in the constructor, so this id must stay on a FrameLayout
        // in the layout.
        sViewsWithIds.put(R.id.content_frame, 20);
        // Slot 21 is cast to ScrollView.
        sViewsWithIds.put(R.id.scrollView, 21);
        // Slot 22 is cast to ConstraintLayout, the same type as the root in slot 0.
        sViewsWithIds.put(R.id.left_drawer, 22);
        // Slots 23 to 40 are plain View fields, so any view type is accepted for these ids.
        sViewsWithIds.put(R.id.gstSummaryView, 23);
        sViewsWithIds.put(R.id.regularGstView, 24);
        sViewsWithIds.put(R.id.compositeGstView, 25);
        sViewsWithIds.put(R.id.combineGstView, 26);
        sViewsWithIds.put(R.id.gstR1R2View, 27);
        sViewsWithIds.put(R.id.tallyGstView, 28);
        sViewsWithIds.put(R.id.gstUrlView, 29);
        sViewsWithIds.put(R.id.stockReportView, 30);
        // overBtn takes the last slot, 41, and is cast to Button; nothing in this class attaches a
        // listener to it.
        sViewsWithIds.put(R.id.dayWiseReportView, 31);
        sViewsWithIds.put(R.id.pAndLStatementView, 32);
        sViewsWithIds.put(R.id.expiryStockReportView, 33);
        sViewsWithIds.put(R.id.vatReportView, 34);
        sViewsWithIds.put(R.id.storeExpenseReportView, 35);
        sViewsWithIds.put(R.id.shiftWiseReportView, 36);
        sViewsWithIds.put(R.id.customerCreditView, 37);
        sViewsWithIds.put(R.id.digitalPaymentView, 38);
        sViewsWithIds.put(R.id.salesSummaryView, 39);
        sViewsWithIds.put(R.id.purchaseSummaryView, 40);
        sViewsWithIds.put(R.id.overBtn, 41);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows the value to 0x2. Bit 0x1 marks a new reportf and bit 0x2 marks a full
     * invalidation. All higher bits are written only to the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback27;
    /**
     * Listener fields are final and built once in the constructor. The digits in each field name
     * are 17 more than the id it passes, so mCallback18 carries id 1 and mCallback36 carries id
     * 19.
     */
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final View.OnClickListener mCallback28;
    @Nullable
    private final View.OnClickListener mCallback32;
    @Nullable
    private final View.OnClickListener mCallback31;
    @Nullable
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback26;
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback24;
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback33;
    @Nullable
    private final View.OnClickListener mCallback29;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private final View.OnClickListener mCallback22;
    @Nullable
    private final View.OnClickListener mCallback18;

    /**
     * Public entry point. It asks mapBindings for 42 view references, 20 found by tag plus the 22
     * in sViewsWithIds, and passes the array to the private constructor.
     */
    public FragmentReportLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 42 must cover the highest slot used, 41; a smaller count would leave the
        // higher slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the slot array and hands each slot to the superclass with a cast. Each cast must
     * match the type of the view in that slot, or construction throws ClassCastException.
     */
    private FragmentReportLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; onFieldChange agrees by never asking for
        // a rebind.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[4]
            , (View) bindings[26]
            , (AppCompatTextView) bindings[3]
            , (View) bindings[25]
            , (FrameLayout) bindings[20]
            , (AppCompatTextView) bindings[15]
            , (View) bindings[37]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[9]
            , (View) bindings[31]
            , (AppCompatTextView) bindings[16]
            , (View) bindings[38]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[11]
            , (View) bindings[33]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[27]
            , (AppCompatTextView) bindings[1]
            , (View) bindings[23]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (View) bindings[29]
            , (ConstraintLayout) bindings[22]
            , (Button) bindings[41]
            , (AppCompatTextView) bindings[10]
            , (View) bindings[32]
            , (AppCompatTextView) bindings[18]
            , (View) bindings[40]
            , (AppCompatTextView) bindings[2]
            , (View) bindings[24]
            , (AppCompatTextView) bindings[17]
            , (View) bindings[39]
            , (ScrollView) bindings[21]
            , (AppCompatTextView) bindings[14]
            , (View) bindings[36]
            , (AppCompatTextView) bindings[8]
            , (View) bindings[30]
            , (AppCompatTextView) bindings[13]
            , (View) bindings[35]
            , (View) bindings[28]
            , (AppCompatTextView) bindings[12]
            , (View) bindings[34]
            );
        // Clears the binding tags that let mapBindings find these twenty views by tag; the root
        // view gets its own tag below.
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
        this.pAndLStatementTextView.setTag(null);
        this.purchaseSummaryTextView.setTag(null);
        this.regularGstTextView.setTag(null);
        this.salesSumaryTextView.setTag(null);
        this.shiftWiseReportTextView.setTag(null);
        this.stockReportTextView.setTag(null);
        this.storeExpenseReportTextView.setTag(null);
        this.vatReportTextView.setTag(null);
        // Ties the root view back to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 10);
        // Each listener keeps a reference to this binding and the number it will report as
        // sourceId to _internalCallbackOnClick. The numbers 1 to 19 must match the case labels
        // there, or the tap is dropped by the default branch.
        mCallback30 = new OnClickListener(this, 13);
        mCallback28 = new OnClickListener(this, 11);
        mCallback32 = new OnClickListener(this, 15);
        mCallback31 = new OnClickListener(this, 14);
        mCallback25 = new OnClickListener(this, 8);
        mCallback26 = new OnClickListener(this, 9);
        mCallback23 = new OnClickListener(this, 6);
        mCallback35 = new OnClickListener(this, 18);
        mCallback19 = new OnClickListener(this, 2);
        mCallback36 = new OnClickListener(this, 19);
        mCallback24 = new OnClickListener(this, 7);
        mCallback21 = new OnClickListener(this, 4);
        mCallback33 = new OnClickListener(this, 16);
        mCallback29 = new OnClickListener(this, 12);
        mCallback20 = new OnClickListener(this, 3);
        mCallback34 = new OnClickListener(this, 17);
        mCallback22 = new OnClickListener(this, 5);
        mCallback18 = new OnClickListener(this, 1);
        // Requests a full rebind (bit 0x2). The first executeBindings then attaches the listeners
        // and applies the initial enabled state and colors.
        invalidateAll();
    }

    /**
     * Marks everything for rebinding, listeners included, and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 is dropped. Nothing is lost, because
                // 0x2 on its own also passes every 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; requestRebind schedules executeBindings rather than running the
        // bindings here.
        requestRebind();
    }

    /**
     * Reports whether any rebind is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After construction only 0x1, 0x2 or 0 are ever stored in this field, so any non-zero
            // value means setReportf or invalidateAll has not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by callers that know the variable only by id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and is cleared for unknown ids, so the caller learns whether the layout
        // has such a variable.
        boolean variableSet = true;
        // 9 is the id of the "reportf" variable
        if (9 == variableId) {
            // A non-null value that is not a ReportsFragment throws ClassCastException here; null
            // is accepted and clears the fragment.
            setReportf((ReportsFragment) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for every id except 9.
            return variableSet;
    }

    /**
     * Replaces the fragment that supplies selectedMenu and receives clicks.
     */
    @Override
    public void setReportf(@Nullable ReportsFragment Reportf) {
        // Stores the fragment before raising the dirty bit. An executeBindings that takes the lock
        // after this and sees 0x1 therefore reads the new value.
        this.mReportf = Reportf;
        synchronized(this) {
            // Sets only bit 0x1. The state block in executeBindings reruns, but the listeners
            // already attached are left as they are.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property 9, the reportf variable, changed, and only then schedules
        // the rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    /**
     * Turns the dirty bits into view updates. It computes a selected flag, an enabled flag and a
     * color for each menu entry, then writes them to the views. Listeners are attached only when
     * bit 0x2 was set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setReportf that arrives while the views
        // are being updated sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mReportf once, so every value computed below comes from the same fragment even if
        // setReportf runs concurrently.
        ReportsFragment reportf = mReportf;
        // Every local defaults to null, false or 0, so the view updates below can use them
        // whichever branches ran.
        ReportsFragment.MenuNames selectedMenu = null;
        boolean isStockReport = false;
        boolean isGstTallyReport = false;
        boolean isGstUrl = false;
        boolean isSalesSummary = false;
        boolean isVatReport = false;
        boolean isCustomerCredit = false;
        boolean isCompositeGst = false;
        boolean isExpiryStockReport = false;
        boolean isCombineGst = false;
        boolean isRegularGst = false;
        boolean isPAndLStatement = false;
        boolean isDigitalPayment = false;
        boolean isDailyStock = false;
        boolean isStoreRevenueExpense = false;
        boolean isGstR1R2Report = false;
        boolean isPurchaseSummary = false;
        boolean isDayWiseReport = false;
        boolean isShiftWiseReport = false;
        // The color locals hold resolved color ints, not resource ids; each is filled through
        // getColorFromResource on its own view.
        int stockReportColor = 0;
        int gstTallyReportColor = 0;
        int gstUrlColor = 0;
        int salesSummaryColor = 0;
        int vatReportColor = 0;
        int customerCreditColor = 0;
        int compositeGstColor = 0;
        int expiryStockReportColor = 0;
        int combineGstColor = 0;
        int regularGstColor = 0;
        int pAndLStatementColor = 0;
        int digitalPaymentColor = 0;
        int dailyStockColor = 0;
        int storeExpenseReportColor = 0;
        int gstR1R2ReportsColor = 0;
        int purchaseSummaryColor = 0;
        int dayWiseReportColor = 0;
        int shiftWiseReportColor = 0;
        int gstSummaryColor = 0;
        boolean stockReportEnabled = false;
        boolean gstTallyReportEnabled = false;
        boolean gstUrlEnabled = false;
        boolean salesSummaryEnabled = false;
        boolean vatReportEnabled = false;
        boolean customerCreditEnabled = false;
        boolean compositeGstEnabled = false;
        boolean expiryStockReportEnabled = false;
        boolean combineGstEnabled = false;
        boolean regularGstEnabled = false;
        boolean pAndLStatementEnabled = false;
        boolean digitalPaymentEnabled = false;
        boolean dailyStockEnabled = false;
        boolean storeExpenseReportEnabled = false;
        boolean gstR1R2ReportsEnabled = false;
        boolean purchaseSummaryEnabled = false;
        boolean dayWiseReportEnabled = false;
        boolean shiftWiseReportEnabled = false;
        boolean gstSummaryEnabled = false;
        // These three locals build the GST summary highlight step by step further down.
        boolean regularOrCompositeGst = false;
        boolean regularCompositeOrCombineGst = false;
        boolean gstSummarySelected = false;

        // Entered for either bit 0x1 (new fragment) or 0x2 (full invalidation). Every view update
        // below is guarded by this same mask or by 0x2.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null fragment leaves selectedMenu null, which leads to the all-false case
                // below.
                if (reportf != null) {
                    // read reportf.selectedMenu
                    selectedMenu = reportf.selectedMenu;
                }


                // Each is flag is a separate equals test against one MenuNames constant. With no
                // selected menu every flag stays false, so every entry, the GST summary included,
                // ends up enabled and in settings_menu_font_color.
                if (selectedMenu != null) {
                    // read selectedMenu.equals(MenuNames.STOCK_REPORT)
                    isStockReport = selectedMenu.equals(ReportsFragment.MenuNames.STOCK_REPORT);
                    // read selectedMenu.equals(MenuNames.GST_TALLY_REPORT)
                    isGstTallyReport = selectedMenu.equals(ReportsFragment.MenuNames.GST_TALLY_REPORT);
                    // read selectedMenu.equals(MenuNames.GST_URL)
                    isGstUrl = selectedMenu.equals(ReportsFragment.MenuNames.GST_URL);
                    // read selectedMenu.equals(MenuNames.SALES_SUMMARY_REPORT)
                    isSalesSummary = selectedMenu.equals(ReportsFragment.MenuNames.SALES_SUMMARY_REPORT);
                    // read selectedMenu.equals(MenuNames.VAT_REPORT)
                    isVatReport = selectedMenu.equals(ReportsFragment.MenuNames.VAT_REPORT);
                    // read selectedMenu.equals(MenuNames.CUSTOMER_CREDIT_REPORT)
                    isCustomerCredit = selectedMenu.equals(ReportsFragment.MenuNames.CUSTOMER_CREDIT_REPORT);
                    // read selectedMenu.equals(MenuNames.COMPOSITE_GST)
                    isCompositeGst = selectedMenu.equals(ReportsFragment.MenuNames.COMPOSITE_GST);
                    // read selectedMenu.equals(MenuNames.EXPIRY_STOCK_REPORT)
                    isExpiryStockReport = selectedMenu.equals(ReportsFragment.MenuNames.EXPIRY_STOCK_REPORT);
                    // read selectedMenu.equals(MenuNames.COMBINE_GST)
                    isCombineGst = selectedMenu.equals(ReportsFragment.MenuNames.COMBINE_GST);
                    // read selectedMenu.equals(MenuNames.REGULAR_GST)
                    isRegularGst = selectedMenu.equals(ReportsFragment.MenuNames.REGULAR_GST);
                    // read selectedMenu.equals(MenuNames.P_AND_L_STATEMENT)
                    isPAndLStatement = selectedMenu.equals(ReportsFragment.MenuNames.P_AND_L_STATEMENT);
                    // read selectedMenu.equals(MenuNames.DIGITAL_PAYMENT_REPORT)
                    isDigitalPayment = selectedMenu.equals(ReportsFragment.MenuNames.DIGITAL_PAYMENT_REPORT);
                    // read selectedMenu.equals(MenuNames.DAILY_STOCK_REPORT)
                    isDailyStock = selectedMenu.equals(ReportsFragment.MenuNames.DAILY_STOCK_REPORT);
                    // read selectedMenu.equals(MenuNames.STORE_REVENUE_EXPENSE)
                    isStoreRevenueExpense = selectedMenu.equals(ReportsFragment.MenuNames.STORE_REVENUE_EXPENSE);
                    // read selectedMenu.equals(MenuNames.GST_R1_R2_REPORT)
                    isGstR1R2Report = selectedMenu.equals(ReportsFragment.MenuNames.GST_R1_R2_REPORT);
                    // read selectedMenu.equals(MenuNames.PURCHASE_SUMMARY_REPORT)
                    isPurchaseSummary = selectedMenu.equals(ReportsFragment.MenuNames.PURCHASE_SUMMARY_REPORT);
                    // read selectedMenu.equals(MenuNames.DAY_WISE_REPORT)
                    isDayWiseReport = selectedMenu.equals(ReportsFragment.MenuNames.DAY_WISE_REPORT);
                    // read selectedMenu.equals(MenuNames.SHIFT_WISE_REPORT)
                    isShiftWiseReport = selectedMenu.equals(ReportsFragment.MenuNames.SHIFT_WISE_REPORT);
                }
            // Records which branch each test took, in bits above 0x3 of the local copy. These bits
            // cannot disturb the 0x3 checks and are discarded when the method returns.
            if((dirtyFlags & 0x3L) != 0) {
                if(isStockReport) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isGstTallyReport) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isGstUrl) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Sales summary and customer credit use bits as high as 0x200000000000, which is past
            // 32 bits, so the flag word needs the full long width.
            if((dirtyFlags & 0x3L) != 0) {
                if(isSalesSummary) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isVatReport) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isCustomerCredit) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isCompositeGst) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isExpiryStockReport) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isCombineGst) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // Unlike the other tests, this one sets two bits in each branch.
            if((dirtyFlags & 0x3L) != 0) {
                if(isRegularGst) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x10000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isPAndLStatement) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isDigitalPayment) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isDailyStock) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isStoreRevenueExpense) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isGstR1R2Report) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isPurchaseSummary) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isDayWiseReport) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            // The last per-entry test. The enabled flags and colors for all nineteen entries are
            // computed right after it, still inside the same guarded block.
            if((dirtyFlags & 0x3L) != 0) {
                if(isShiftWiseReport) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                    // read !selectedMenu.equals(MenuNames.STOCK_REPORT)
                    stockReportEnabled = !isStockReport;
                    // read selectedMenu.equals(MenuNames.STOCK_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    stockReportColor = ((isStockReport) ? (getColorFromResource(stockReportTextView, R.color.settings_menu_active_color)) : (getColorFromResource(stockReportTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.GST_TALLY_REPORT)
                    gstTallyReportEnabled = !isGstTallyReport;
                    // read selectedMenu.equals(MenuNames.GST_TALLY_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    gstTallyReportColor = ((isGstTallyReport) ? (getColorFromResource(gstTallyReportTextView, R.color.settings_menu_active_color)) : (getColorFromResource(gstTallyReportTextView, R.color.settings_menu_font_color)));
                    // read selectedMenu.equals(MenuNames.GST_URL) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    gstUrlColor = ((isGstUrl) ? (getColorFromResource(gstUrlTextView, R.color.settings_menu_active_color)) : (getColorFromResource(gstUrlTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.GST_URL)
                    gstUrlEnabled = !isGstUrl;
                    // read !selectedMenu.equals(MenuNames.SALES_SUMMARY_REPORT)
                    salesSummaryEnabled = !isSalesSummary;
                    // read selectedMenu.equals(MenuNames.SALES_SUMMARY_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    salesSummaryColor = ((isSalesSummary) ? (getColorFromResource(salesSumaryTextView, R.color.settings_menu_active_color)) : (getColorFromResource(salesSumaryTextView, R.color.settings_menu_font_color)));
                    // read selectedMenu.equals(MenuNames.VAT_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    vatReportColor = ((isVatReport) ? (getColorFromResource(vatReportTextView, R.color.settings_menu_active_color)) : (getColorFromResource(vatReportTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.VAT_REPORT)
                    vatReportEnabled = !isVatReport;
                    // read !selectedMenu.equals(MenuNames.CUSTOMER_CREDIT_REPORT)
                    customerCreditEnabled = !isCustomerCredit;
                    // read selectedMenu.equals(MenuNames.CUSTOMER_CREDIT_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    customerCreditColor = ((isCustomerCredit) ? (getColorFromResource(customerCreditTextView, R.color.settings_menu_active_color)) : (getColorFromResource(customerCreditTextView, R.color.settings_menu_font_color)));
                    // read selectedMenu.equals(MenuNames.COMPOSITE_GST) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    compositeGstColor = ((isCompositeGst) ? (getColorFromResource(compositeGstTextView, R.color.settings_menu_active_color)) : (getColorFromResource(compositeGstTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.COMPOSITE_GST)
                    compositeGstEnabled = !isCompositeGst;
                    // read !selectedMenu.equals(MenuNames.EXPIRY_STOCK_REPORT)
                    expiryStockReportEnabled = !isExpiryStockReport;
                    // read selectedMenu.equals(MenuNames.EXPIRY_STOCK_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    expiryStockReportColor = ((isExpiryStockReport) ? (getColorFromResource(expiryStockReportTextView, R.color.settings_menu_active_color)) : (getColorFromResource(expiryStockReportTextView, R.color.settings_menu_font_color)));
                    // read selectedMenu.equals(MenuNames.COMBINE_GST) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    combineGstColor = ((isCombineGst) ? (getColorFromResource(combineGstTextView, R.color.settings_menu_active_color)) : (getColorFromResource(combineGstTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.COMBINE_GST)
                    combineGstEnabled = !isCombineGst;
                    // read !selectedMenu.equals(MenuNames.REGULAR_GST)
                    regularGstEnabled = !isRegularGst;
                    // read selectedMenu.equals(MenuNames.REGULAR_GST) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    regularGstColor = ((isRegularGst) ? (getColorFromResource(regularGstTextView, R.color.settings_menu_active_color)) : (getColorFromResource(regularGstTextView, R.color.settings_menu_font_color)));
                    // read selectedMenu.equals(MenuNames.P_AND_L_STATEMENT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    pAndLStatementColor = ((isPAndLStatement) ? (getColorFromResource(pAndLStatementTextView, R.color.settings_menu_active_color)) : (getColorFromResource(pAndLStatementTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.P_AND_L_STATEMENT)
                    pAndLStatementEnabled = !isPAndLStatement;
                    // read !selectedMenu.equals(MenuNames.DIGITAL_PAYMENT_REPORT)
                    digitalPaymentEnabled = !isDigitalPayment;
                    // read selectedMenu.equals(MenuNames.DIGITAL_PAYMENT_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    digitalPaymentColor = ((isDigitalPayment) ? (getColorFromResource(digitalPaymentTextView, R.color.settings_menu_active_color)) : (getColorFromResource(digitalPaymentTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.DAILY_STOCK_REPORT)
                    dailyStockEnabled = !isDailyStock;
                    // read selectedMenu.equals(MenuNames.DAILY_STOCK_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    dailyStockColor = ((isDailyStock) ? (getColorFromResource(dailyStockTextView, R.color.settings_menu_active_color)) : (getColorFromResource(dailyStockTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.STORE_REVENUE_EXPENSE)
                    storeExpenseReportEnabled = !isStoreRevenueExpense;
                    // read selectedMenu.equals(MenuNames.STORE_REVENUE_EXPENSE) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    storeExpenseReportColor = ((isStoreRevenueExpense) ? (getColorFromResource(storeExpenseReportTextView, R.color.settings_menu_active_color)) : (getColorFromResource(storeExpenseReportTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.GST_R1_R2_REPORT)
                    gstR1R2ReportsEnabled = !isGstR1R2Report;
                    // read selectedMenu.equals(MenuNames.GST_R1_R2_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    gstR1R2ReportsColor = ((isGstR1R2Report) ? (getColorFromResource(gstR1R2ReportsTextView, R.color.settings_menu_active_color)) : (getColorFromResource(gstR1R2ReportsTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.PURCHASE_SUMMARY_REPORT)
                    purchaseSummaryEnabled = !isPurchaseSummary;
                    // read selectedMenu.equals(MenuNames.PURCHASE_SUMMARY_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    purchaseSummaryColor = ((isPurchaseSummary) ? (getColorFromResource(purchaseSummaryTextView, R.color.settings_menu_active_color)) : (getColorFromResource(purchaseSummaryTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.DAY_WISE_REPORT)
                    dayWiseReportEnabled = !isDayWiseReport;
                    // read selectedMenu.equals(MenuNames.DAY_WISE_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    dayWiseReportColor = ((isDayWiseReport) ? (getColorFromResource(dayWiseReportTextView, R.color.settings_menu_active_color)) : (getColorFromResource(dayWiseReportTextView, R.color.settings_menu_font_color)));
                    // read selectedMenu.equals(MenuNames.SHIFT_WISE_REPORT) ? @color/settings_menu_active_color : @color/settings_menu_font_color
                    shiftWiseReportColor = ((isShiftWiseReport) ? (getColorFromResource(shiftWiseReportTextView, R.color.settings_menu_active_color)) : (getColorFromResource(shiftWiseReportTextView, R.color.settings_menu_font_color)));
                    // read !selectedMenu.equals(MenuNames.SHIFT_WISE_REPORT)
                    shiftWiseReportEnabled = !isShiftWiseReport;
                    // the GST summary entry stays enabled only while none of its sub reports is selected
                    gstSummaryEnabled = regularGstEnabled & compositeGstEnabled & combineGstEnabled & gstUrlEnabled;
        }
        // Builds the GST summary highlight in three steps: regular or composite, then also
        // combine, then also GST URL. Example: COMPOSITE_GST makes regularOrCompositeGst true, so
        // regularCompositeOrCombineGst and gstSummarySelected are true and the summary turns
        // settings_menu_active_color.
        if ((dirtyFlags & 0x3L) != 0) {
            regularOrCompositeGst = isRegularGst || isCompositeGst;
            if((dirtyFlags & 0x3L) != 0) {
                if(regularOrCompositeGst) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Uses the result of the block above, so these three blocks must keep their order.
            regularCompositeOrCombineGst = regularOrCompositeGst || isCombineGst;
            if((dirtyFlags & 0x3L) != 0) {
                if(regularCompositeOrCombineGst) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // GST tally and GST R1/R2 are outside this chain, so selecting either one leaves the
            // summary enabled and in settings_menu_font_color.
            gstSummarySelected = regularCompositeOrCombineGst || isGstUrl;
            if((dirtyFlags & 0x3L) != 0) {
                if(gstSummarySelected) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            // Chooses the resource id from gstSummarySelected and resolves it against the summary
            // view, making one color lookup.
            gstSummaryColor = getColorFromResource(gstSummaryTextView, gstSummarySelected ? R.color.settings_menu_active_color : R.color.settings_menu_font_color);
        }
        // Listeners are attached only on a full invalidation. They are final and read mReportf
        // only when clicked, so a later setReportf needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {

            // combineGstTextView gets mCallback21, which carries id 4 and maps to COMBINE_GST in
            // the click switch.
            this.combineGstTextView.setOnClickListener(mCallback21);
            this.compositeGstTextView.setOnClickListener(mCallback20);
            this.customerCreditTextView.setOnClickListener(mCallback32);
            this.dailyStockTextView.setOnClickListener(mCallback36);
            this.dayWiseReportTextView.setOnClickListener(mCallback26);
            this.digitalPaymentTextView.setOnClickListener(mCallback33);
            this.expiryStockReportTextView.setOnClickListener(mCallback28);
            this.gstR1R2ReportsTextView.setOnClickListener(mCallback22);
            // The GST summary entry gets id 1, which the switch turns into a REGULAR_GST
            // selection.
            this.gstSummaryTextView.setOnClickListener(mCallback18);
            this.gstTallyReportTextView.setOnClickListener(mCallback23);
            this.gstUrlTextView.setOnClickListener(mCallback24);
            this.pAndLStatementTextView.setOnClickListener(mCallback27);
            this.purchaseSummaryTextView.setOnClickListener(mCallback35);
            this.regularGstTextView.setOnClickListener(mCallback19);
            this.salesSumaryTextView.setOnClickListener(mCallback34);
            this.shiftWiseReportTextView.setOnClickListener(mCallback31);
            this.stockReportTextView.setOnClickListener(mCallback25);
            this.storeExpenseReportTextView.setOnClickListener(mCallback30);
            this.vatReportTextView.setOnClickListener(mCallback29);
        }
        // Writes the computed state. The selected entry is disabled and colored
        // settings_menu_active_color; every other entry is enabled and colored
        // settings_menu_font_color. A disabled view does not deliver clicks, so the entry already
        // shown cannot be chosen again.
        if ((dirtyFlags & 0x3L) != 0) {

            this.combineGstTextView.setEnabled(combineGstEnabled);
            this.combineGstTextView.setTextColor(combineGstColor);
            this.compositeGstTextView.setEnabled(compositeGstEnabled);
            this.compositeGstTextView.setTextColor(compositeGstColor);
            this.customerCreditTextView.setEnabled(customerCreditEnabled);
            this.customerCreditTextView.setTextColor(customerCreditColor);
            this.dailyStockTextView.setEnabled(dailyStockEnabled);
            this.dailyStockTextView.setTextColor(dailyStockColor);
            this.dayWiseReportTextView.setEnabled(dayWiseReportEnabled);
            this.dayWiseReportTextView.setTextColor(dayWiseReportColor);
            this.digitalPaymentTextView.setEnabled(digitalPaymentEnabled);
            this.digitalPaymentTextView.setTextColor(digitalPaymentColor);
            this.expiryStockReportTextView.setEnabled(expiryStockReportEnabled);
            this.expiryStockReportTextView.setTextColor(expiryStockReportColor);
            this.gstR1R2ReportsTextView.setEnabled(gstR1R2ReportsEnabled);
            this.gstR1R2ReportsTextView.setTextColor(gstR1R2ReportsColor);
            // Disabled whenever regular, composite or combine GST or GST URL is selected, because
            // gstSummaryEnabled ANDs those four enabled flags.
            this.gstSummaryTextView.setEnabled(gstSummaryEnabled);
            this.gstSummaryTextView.setTextColor(gstSummaryColor);
            this.gstTallyReportTextView.setEnabled(gstTallyReportEnabled);
            this.gstTallyReportTextView.setTextColor(gstTallyReportColor);
            this.gstUrlTextView.setEnabled(gstUrlEnabled);
            this.gstUrlTextView.setTextColor(gstUrlColor);
            this.pAndLStatementTextView.setEnabled(pAndLStatementEnabled);
            this.pAndLStatementTextView.setTextColor(pAndLStatementColor);
            this.purchaseSummaryTextView.setEnabled(purchaseSummaryEnabled);
            this.purchaseSummaryTextView.setTextColor(purchaseSummaryColor);
            this.regularGstTextView.setEnabled(regularGstEnabled);
            this.regularGstTextView.setTextColor(regularGstColor);
            this.salesSumaryTextView.setEnabled(salesSummaryEnabled);
            this.salesSumaryTextView.setTextColor(salesSummaryColor);
            this.shiftWiseReportTextView.setEnabled(shiftWiseReportEnabled);
            this.shiftWiseReportTextView.setTextColor(shiftWiseReportColor);
            this.stockReportTextView.setEnabled(stockReportEnabled);
            this.stockReportTextView.setTextColor(stockReportColor);
            this.storeExpenseReportTextView.setEnabled(storeExpenseReportEnabled);
            this.storeExpenseReportTextView.setTextColor(storeExpenseReportColor);
            this.vatReportTextView.setEnabled(vatReportEnabled);
            this.vatReportTextView.setTextColor(vatReportColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Maps the listener id to a fixed MenuNames value and the view passed with it. Ids without
        // a case are ignored.
        switch(sourceId) {
            // Tapping the GST summary selects REGULAR_GST, the same value as case 2, but passes
            // the summary view.
            case 1: {
                // localize variables for thread safety
                ReportsFragment reportf = mReportf;
                // Ignores the click while no fragment is bound, for example before setReportf or
                // after it was given null.
                if (reportf != null) {
                    reportf.onMenuClick(gstSummaryTextView, ReportsFragment.MenuNames.REGULAR_GST);
                }
                break;
            }
            // Id 2 comes from mCallback19 on regularGstTextView.
            case 2: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.REGULAR_GST);
                }
                break;
            }
            case 3: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.COMPOSITE_GST);
                }
                break;
            }
            case 4: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.COMBINE_GST);
                }
                break;
            }
            // Id 5 comes from mCallback22 on gstR1R2ReportsTextView.
            case 5: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(gstR1R2ReportsTextView, ReportsFragment.MenuNames.GST_R1_R2_REPORT);
                }
                break;
            }
            case 6: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(gstTallyReportTextView, ReportsFragment.MenuNames.GST_TALLY_REPORT);
                }
                break;
            }
            case 7: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.GST_URL);
                }
                break;
            }
            case 8: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.STOCK_REPORT);
                }
                break;
            }
            case 9: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.DAY_WISE_REPORT);
                }
                break;
            }
            case 10: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.P_AND_L_STATEMENT);
                }
                break;
            }
            // Id 11 comes from mCallback28 on expiryStockReportTextView and passes that same view.
            case 11: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(expiryStockReportTextView, ReportsFragment.MenuNames.EXPIRY_STOCK_REPORT);
                }
                break;
            }
            case 12: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.VAT_REPORT);
                }
                break;
            }
            case 13: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.STORE_REVENUE_EXPENSE);
                }
                break;
            }
            case 14: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.SHIFT_WISE_REPORT);
                }
                break;
            }
            // Id 15 comes from mCallback32 on customerCreditTextView.
            case 15: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(customerCreditTextView, ReportsFragment.MenuNames.CUSTOMER_CREDIT_REPORT);
                }
                break;
            }
            case 16: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(regularGstTextView, ReportsFragment.MenuNames.DIGITAL_PAYMENT_REPORT);
                }
                break;
            }
            case 17: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(salesSumaryTextView, ReportsFragment.MenuNames.SALES_SUMMARY_REPORT);
                }
                break;
            }
            case 18: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(purchaseSummaryTextView, ReportsFragment.MenuNames.PURCHASE_SUMMARY_REPORT);
                }
                break;
            }
            // Id 19, from mCallback36 on dailyStockTextView, is the highest id the constructor
            // creates.
            case 19: {
                ReportsFragment reportf = mReportf;
                if (reportf != null) {
                    reportf.onMenuClick(dailyStockTextView, ReportsFragment.MenuNames.DAILY_STOCK_REPORT);
                }
                break;
            }
            // Reached only for ids never given to a listener, since the constructor uses exactly 1
            // to 19.
            default:
                break;
        }
    }

}
