/*
 * Maps layout resources to their binding classes for the AndroidX data binding library. A static
 * table turns each R.layout id into a local number from 1 to 20, and getDataBinder switches on
 * that number and then on the root view's string tag to choose the binding class to build. For
 * three layouts, qualifier tags such as layout-ldpi or layout-v21 select alternate classes.
 * getLayoutId maps a tag back to its R.layout id through InnerLayoutIdLookup, and
 * convertBrIdToString turns BR numbers into names through InnerBrLookup.
 */
package com.telvinia.snapbillingv2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.databinding.DialogBirthAnniversarySmsBindingImpl;
import com.telvinia.snapbillingv2.databinding.DialogSnaporderPushNotificationBindingImpl;
import com.telvinia.snapbillingv2.databinding.DialogSpecialOfferBindingImpl;
import com.telvinia.snapbillingv2.databinding.DialogStoreWideOffersBindingImpl;
import com.telvinia.snapbillingv2.databinding.DiscountDialogBindingImpl;
import com.telvinia.snapbillingv2.databinding.FragmentBillingHistoryBindingImpl;
import com.telvinia.snapbillingv2.databinding.FragmentDayWiseReportBindingImpl;
import com.telvinia.snapbillingv2.databinding.FragmentGstSummaryBindingImpl;
import com.telvinia.snapbillingv2.databinding.FragmentGstSummaryBindingLdpiImpl;
import com.telvinia.snapbillingv2.databinding.FragmentPAndLStatementBindingImpl;
import com.telvinia.snapbillingv2.databinding.FragmentReportLayoutBindingImpl;
import com.telvinia.snapbillingv2.databinding.FragmentReportLayoutBindingLdpiImpl;
import com.telvinia.snapbillingv2.databinding.FragmentSubscriptionBindingImpl;
import com.telvinia.snapbillingv2.databinding.FragmentSubscriptionBindingV21Impl;
import com.telvinia.snapbillingv2.databinding.ListAddExpensesRowBindingImpl;
import com.telvinia.snapbillingv2.databinding.PassbookRviewLayoutBindingImpl;
import com.telvinia.snapbillingv2.databinding.PassbookTransactDetailsLayoutBindingImpl;
import com.telvinia.snapbillingv2.databinding.PinelabsSettingsBindingImpl;
import com.telvinia.snapbillingv2.databinding.PushOfferBaseFragmentBindingImpl;
import com.telvinia.snapbillingv2.databinding.PushOfferFragmentBindingImpl;
import com.telvinia.snapbillingv2.databinding.RewardPayFragmentBindingImpl;
import com.telvinia.snapbillingv2.databinding.SpecialOfferFragmentBindingImpl;
import com.telvinia.snapbillingv2.databinding.StoreWideOfferFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local switch keys start at 1, not 0, because SparseIntArray.get returns 0 for an absent key,
   * so 0 must stay free to mean "layout not handled here"; each constant must be distinct and must
   * match its entry in the static block below.
   */
  private static final int LAYOUT_DIALOGBIRTHANNIVERSARYSMS = 1;

  private static final int LAYOUT_DIALOGSNAPORDERPUSHNOTIFICATION = 2;

  private static final int LAYOUT_DIALOGSPECIALOFFER = 3;

  private static final int LAYOUT_DIALOGSTOREWIDEOFFERS = 4;

  private static final int LAYOUT_DISCOUNTDIALOG = 5;

  private static final int LAYOUT_FRAGMENTBILLINGHISTORY = 6;

  private static final int LAYOUT_FRAGMENTDAYWISEREPORT = 7;

  private static final int LAYOUT_FRAGMENTGSTSUMMARY = 8;

  private static final int LAYOUT_FRAGMENTPANDLSTATEMENT = 9;

  private static final int LAYOUT_FRAGMENTREPORTLAYOUT = 10;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 11;

  private static final int LAYOUT_LISTADDEXPENSESROW = 12;

  private static final int LAYOUT_PASSBOOKRVIEWLAYOUT = 13;

  private static final int LAYOUT_PASSBOOKTRANSACTDETAILSLAYOUT = 14;

  private static final int LAYOUT_PINELABSSETTINGS = 15;

  private static final int LAYOUT_PUSHOFFERBASEFRAGMENT = 16;

  private static final int LAYOUT_PUSHOFFERFRAGMENT = 17;

  private static final int LAYOUT_REWARDPAYFRAGMENT = 18;

  private static final int LAYOUT_SPECIALOFFERFRAGMENT = 19;

  private static final int LAYOUT_STOREWIDEOFFERFRAGMENT = 20;

  /**
   * Keyed by R.layout id, valued by the LAYOUT_ constants above; the initial capacity of 20 equals
   * the number of entries put in the static block, one per layout, even where that layout has
   * several qualifier variants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Every layout that getDataBinder can build needs an entry here, since a layout absent from
    // this table never reaches the switch and gets null back.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_birth_anniversary_sms, LAYOUT_DIALOGBIRTHANNIVERSARYSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_snaporder_push_notification, LAYOUT_DIALOGSNAPORDERPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_special_offer, LAYOUT_DIALOGSPECIALOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_store_wide_offers, LAYOUT_DIALOGSTOREWIDEOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discount_dialog, LAYOUT_DISCOUNTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_billing_history, LAYOUT_FRAGMENTBILLINGHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_day_wise_report, LAYOUT_FRAGMENTDAYWISEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gst_summary, LAYOUT_FRAGMENTGSTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_p_and_l_statement, LAYOUT_FRAGMENTPANDLSTATEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_layout, LAYOUT_FRAGMENTREPORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_add_expenses_row, LAYOUT_LISTADDEXPENSESROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.passbook_rview_layout, LAYOUT_PASSBOOKRVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.passbook_transact_details_layout, LAYOUT_PASSBOOKTRANSACTDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pinelabs_settings, LAYOUT_PINELABSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_offer_base_fragment, LAYOUT_PUSHOFFERBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_offer_fragment, LAYOUT_PUSHOFFERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reward_pay_fragment, LAYOUT_REWARDPAYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.special_offer_fragment, LAYOUT_SPECIALOFFERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_wide_offer_fragment, LAYOUT_STOREWIDEOFFERFRAGMENT);
  }

  /**
   * Resolves in two steps: the R.layout id picks a switch case, then the exact root tag string
   * picks the class. For example, R.layout.fragment_subscription looks up to 11, and a tag of
   * "layout-v21/fragment_subscription_0" builds FragmentSubscriptionBindingV21Impl, while
   * "layout/fragment_subscription_0" builds FragmentSubscriptionBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 comes from an id missing from the lookup table, and in that case the method
    // skips the tag check entirely and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to any variant, so this
      // fails hard rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBIRTHANNIVERSARYSMS: {
          // Tags are compared with equals on the constant string, so a null-safe check would be
          // redundant here, and any tag object that is not exactly this string falls to the throw
          // below.
          if ("layout/dialog_birth_anniversary_sms_0".equals(tag)) {
            return new DialogBirthAnniversarySmsBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatched or unexpected variant tag shows
          // up directly in the exception text.
          throw new IllegalArgumentException("The tag for dialog_birth_anniversary_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSNAPORDERPUSHNOTIFICATION: {
          if ("layout/dialog_snaporder_push_notification_0".equals(tag)) {
            return new DialogSnaporderPushNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_snaporder_push_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPECIALOFFER: {
          if ("layout/dialog_special_offer_0".equals(tag)) {
            return new DialogSpecialOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_special_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTOREWIDEOFFERS: {
          if ("layout/dialog_store_wide_offers_0".equals(tag)) {
            return new DialogStoreWideOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_store_wide_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOUNTDIALOG: {
          if ("layout/discount_dialog_0".equals(tag)) {
            return new DiscountDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discount_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBILLINGHISTORY: {
          if ("layout/fragment_billing_history_0".equals(tag)) {
            return new FragmentBillingHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_billing_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAYWISEREPORT: {
          if ("layout/fragment_day_wise_report_0".equals(tag)) {
            return new FragmentDayWiseReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_day_wise_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGSTSUMMARY: {
          // The ldpi variant tag maps to its own binding class; the two tags are different
          // strings, so checking this one first or second gives the same result for any tag.
          if ("layout-ldpi/fragment_gst_summary_0".equals(tag)) {
            return new FragmentGstSummaryBindingLdpiImpl(component, view);
          }
          if ("layout/fragment_gst_summary_0".equals(tag)) {
            return new FragmentGstSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gst_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPANDLSTATEMENT: {
          if ("layout/fragment_p_and_l_statement_0".equals(tag)) {
            return new FragmentPAndLStatementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_p_and_l_statement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTLAYOUT: {
          if ("layout/fragment_report_layout_0".equals(tag)) {
            return new FragmentReportLayoutBindingImpl(component, view);
          }
          // The order of the two checks is the reverse of the GST summary case above, which is
          // harmless because at most one of the distinct strings can equal the tag.
          if ("layout-ldpi/fragment_report_layout_0".equals(tag)) {
            return new FragmentReportLayoutBindingLdpiImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTION: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            return new FragmentSubscriptionBindingImpl(component, view);
          }
          // The layout-v21 tag selects a separate binding class for the same R.layout id, so both
          // tags also appear in InnerLayoutIdLookup mapped to one id.
          if ("layout-v21/fragment_subscription_0".equals(tag)) {
            return new FragmentSubscriptionBindingV21Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTADDEXPENSESROW: {
          if ("layout/list_add_expenses_row_0".equals(tag)) {
            return new ListAddExpensesRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_add_expenses_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSBOOKRVIEWLAYOUT: {
          if ("layout/passbook_rview_layout_0".equals(tag)) {
            return new PassbookRviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for passbook_rview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSBOOKTRANSACTDETAILSLAYOUT: {
          if ("layout/passbook_transact_details_layout_0".equals(tag)) {
            return new PassbookTransactDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for passbook_transact_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PINELABSSETTINGS: {
          if ("layout/pinelabs_settings_0".equals(tag)) {
            return new PinelabsSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pinelabs_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_PUSHOFFERBASEFRAGMENT: {
          if ("layout/push_offer_base_fragment_0".equals(tag)) {
            return new PushOfferBaseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_offer_base_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PUSHOFFERFRAGMENT: {
          if ("layout/push_offer_fragment_0".equals(tag)) {
            return new PushOfferFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_offer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDPAYFRAGMENT: {
          if ("layout/reward_pay_fragment_0".equals(tag)) {
            return new RewardPayFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reward_pay_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SPECIALOFFERFRAGMENT: {
          if ("layout/special_offer_fragment_0".equals(tag)) {
            return new SpecialOfferFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for special_offer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREWIDEOFFERFRAGMENT: {
          if ("layout/store_wide_offer_fragment_0".equals(tag)) {
            return new StoreWideOfferFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_wide_offer_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every switch
    // case either returns a binding or throws.
    return null;
  }

  /**
   * Handles the multi-root-view form of binding. For a known layout it checks only that the first
   * view has a tag; no switch follows, so this method returns null for every input that does not
   * throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which keeps the index below from
    // throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known and unknown layout ids alike end here, so callers get no binding from this overload
    // for any layout in the table.
    return null;
  }

  /**
   * Reverse of getDataBinder: turns a root tag such as "layout/pinelabs_settings_0" into
   * R.layout.pinelabs_settings. A null tag returns 0 without touching InnerLayoutIdLookup, which
   * also avoids initialising that class for it.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, and the check below turns that into 0 instead
    // of letting auto-unboxing throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a BR number, for example 3 gives "customerDetails"; SparseArray.get
   * returns null for any number outside 0 to 9.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list holds one mapper, the library's base adapters mapper, and is built as a new ArrayList
   * on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR number to name table in a nested class so that, under Java class initialisation
   * rules, the table is built only on first access to sKeys.
   */
  public static class InnerBrLookup {
    /**
     * Entries must mirror the constants in BR one for one; a BR id added without a matching entry
     * here makes convertBrIdToString return null for it.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "billingHistory");
      sKeys.put(3, "customerDetails");
      sKeys.put(4, "gstsFrag");
      sKeys.put(5, "passbook");
      sKeys.put(6, "pineLab");
      sKeys.put(7, "plStatement");
      sKeys.put(8, "report");
      sKeys.put(9, "reportf");
    }

    /**
     * Private so the class serves only as a holder for the static table.
     */
    private InnerBrLookup() {
    }
  }

  /**
   * Tag to R.layout id table used only by getLayoutId; like InnerBrLookup, it is filled on first
   * access. It has 23 entries for 20 layouts, since three layouts each have two tags.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/dialog_birth_anniversary_sms_0", R.layout.dialog_birth_anniversary_sms);
      sKeys.put("layout/dialog_snaporder_push_notification_0", R.layout.dialog_snaporder_push_notification);
      sKeys.put("layout/dialog_special_offer_0", R.layout.dialog_special_offer);
      sKeys.put("layout/dialog_store_wide_offers_0", R.layout.dialog_store_wide_offers);
      sKeys.put("layout/discount_dialog_0", R.layout.discount_dialog);
      sKeys.put("layout/fragment_billing_history_0", R.layout.fragment_billing_history);
      sKeys.put("layout/fragment_day_wise_report_0", R.layout.fragment_day_wise_report);
      // The ldpi and default tags both map to the same R.layout id, so getLayoutId cannot tell the
      // variants apart; only getDataBinder distinguishes them, by comparing the tag string.
      sKeys.put("layout-ldpi/fragment_gst_summary_0", R.layout.fragment_gst_summary);
      sKeys.put("layout/fragment_gst_summary_0", R.layout.fragment_gst_summary);
      sKeys.put("layout/fragment_p_and_l_statement_0", R.layout.fragment_p_and_l_statement);
      sKeys.put("layout/fragment_report_layout_0", R.layout.fragment_report_layout);
      sKeys.put("layout-ldpi/fragment_report_layout_0", R.layout.fragment_report_layout);
      sKeys.put("layout/fragment_subscription_0", R.layout.fragment_subscription);
      sKeys.put("layout-v21/fragment_subscription_0", R.layout.fragment_subscription);
      sKeys.put("layout/list_add_expenses_row_0", R.layout.list_add_expenses_row);
      sKeys.put("layout/passbook_rview_layout_0", R.layout.passbook_rview_layout);
      sKeys.put("layout/passbook_transact_details_layout_0", R.layout.passbook_transact_details_layout);
      sKeys.put("layout/pinelabs_settings_0", R.layout.pinelabs_settings);
      sKeys.put("layout/push_offer_base_fragment_0", R.layout.push_offer_base_fragment);
      sKeys.put("layout/push_offer_fragment_0", R.layout.push_offer_fragment);
      sKeys.put("layout/reward_pay_fragment_0", R.layout.reward_pay_fragment);
      sKeys.put("layout/special_offer_fragment_0", R.layout.special_offer_fragment);
      sKeys.put("layout/store_wide_offer_fragment_0", R.layout.store_wide_offer_fragment);
    }

    /**
     * Private so no instance can be made; callers use the static sKeys map directly.
     */
    private InnerLayoutIdLookup() {
    }
  }
}
