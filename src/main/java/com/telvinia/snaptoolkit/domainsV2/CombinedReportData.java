/*
 * Carries 24 lists of Float values for a combined report, grouped as sales invoices, sales memos,
 * purchase invoices and purchase memos, with each group split into lists suffixed 0, 3, 5, 12, 18
 * and 28. The constructor only stores the given lists, and isCombinedReportDataEmpty tells callers
 * whether any of them holds data.
 */
package com.telvinia.snaptoolkit.domainsV2;

import java.util.List;

public class CombinedReportData {

    /**
     * Every list field may be null; isCombinedReportDataEmpty treats null and empty the same way.
     */
    public List<Float> salesInvoice0 = null;
    public List<Float> salesInvoice3 = null;
    public List<Float> salesInvoice5 = null;
    public List<Float> salesInvoice12 = null;
    public List<Float> salesInvoice18 = null;
    public List<Float> salesInvoice28 = null;

    public List<Float> salesMemo0 = null;
    public List<Float> salesMemo3 = null;
    public List<Float> salesMemo5 = null;
    public List<Float> salesMemo12 = null;
    public List<Float> salesMemo18 = null;
    public List<Float> salesMemo28 = null;

    /**
     * Purchase-side lists mirror the sales ones, invoice group first and memo group second,
     * matching the constructor's parameter order.
     */
    public List<Float> purchaseInvoice0 = null;
    public List<Float> purchaseInvoice3 = null;
    public List<Float> purchaseInvoice5 = null;
    public List<Float> purchaseInvoice12 = null;
    public List<Float> purchaseInvoice18 = null;
    public List<Float> purchaseInvoice28 = null;

    public List<Float> purchaseMemo0 = null;
    public List<Float> purchaseMemo3 = null;
    public List<Float> purchaseMemo5 = null;
    public List<Float> purchaseMemo12 = null;
    public List<Float> purchaseMemo18 = null;
    public List<Float> purchaseMemo28 = null;

    /**
     * Parameters follow field order, group by group and suffix by suffix within each group; since
     * all 24 share the type List<Float>, passing them in a different order still compiles and
     * silently stores values under the wrong field.
     */
    public CombinedReportData(List<Float> salesInvoice0, List<Float> salesInvoice3, List<Float> salesInvoice5, List<Float> salesInvoice12, List<Float> salesInvoice18, List<Float> salesInvoice28,
                              List<Float> salesMemo0, List<Float> salesMemo3, List<Float> salesMemo5, List<Float> salesMemo12, List<Float> salesMemo18, List<Float> salesMemo28,
                              List<Float> purchaseInvoice0, List<Float> purchaseInvoice3, List<Float> purchaseInvoice5, List<Float> purchaseInvoice12, List<Float> purchaseInvoice18, List<Float> purchaseInvoice28,
                              List<Float> purchaseMemo0, List<Float> purchaseMemo3, List<Float> purchaseMemo5, List<Float> purchaseMemo12, List<Float> purchaseMemo18, List<Float> purchaseMemo28) {
        // References are stored as passed, so later changes to a caller's list are visible through
        // these fields and the other way round.
        this.salesInvoice0 = salesInvoice0;
        this.salesInvoice3 = salesInvoice3;
        this.salesInvoice5 = salesInvoice5;
        this.salesInvoice12 = salesInvoice12;
        this.salesInvoice18 = salesInvoice18;
        this.salesInvoice28 = salesInvoice28;
        this.salesMemo0 = salesMemo0;
        this.salesMemo3 = salesMemo3;
        this.salesMemo5 = salesMemo5;
        this.salesMemo12 = salesMemo12;
        this.salesMemo18 = salesMemo18;
        this.salesMemo28 = salesMemo28;
        this.purchaseInvoice0 = purchaseInvoice0;
        this.purchaseInvoice3 = purchaseInvoice3;
        this.purchaseInvoice5 = purchaseInvoice5;
        this.purchaseInvoice12 = purchaseInvoice12;
        this.purchaseInvoice18 = purchaseInvoice18;
        this.purchaseInvoice28 = purchaseInvoice28;
        this.purchaseMemo0 = purchaseMemo0;
        this.purchaseMemo3 = purchaseMemo3;
        this.purchaseMemo5 = purchaseMemo5;
        this.purchaseMemo12 = purchaseMemo12;
        this.purchaseMemo18 = purchaseMemo18;
        this.purchaseMemo28 = purchaseMemo28;
    }

    /**
     * Returns true only when all 24 lists are null or have size 0; a single element in any list,
     * such as one 0.0f in purchaseMemo28, makes it false even though its value is zero. Because
     * the fields are public and mutable, the answer reflects their state at the moment of the
     * call, not at construction.
     */
    public boolean isCombinedReportDataEmpty() {
        return (         (salesInvoice0 == null || salesInvoice0.size() == 0) &&
                (salesInvoice3 == null || salesInvoice3.size() == 0) &&
                (salesInvoice5 == null || salesInvoice5.size() == 0) &&
                (salesInvoice12 == null || salesInvoice12.size() == 0) &&
                (salesInvoice18 == null || salesInvoice18.size() == 0) &&
                (salesInvoice28 == null || salesInvoice28.size() == 0) &&

                (salesMemo0 == null || salesMemo0.size() == 0) &&
                (salesMemo3 == null || salesMemo3.size() == 0) &&
                (salesMemo5 == null || salesMemo5.size() == 0) &&
                (salesMemo12 == null || salesMemo12.size() == 0) &&
                (salesMemo18 == null || salesMemo18.size() == 0) &&
                (salesMemo28 == null || salesMemo28.size() == 0) &&

                (purchaseInvoice0 == null || purchaseInvoice0.size() == 0) &&
                (purchaseInvoice3 == null || purchaseInvoice3.size() == 0) &&
                (purchaseInvoice5 == null || purchaseInvoice5.size() == 0) &&
                (purchaseInvoice12 == null || purchaseInvoice12.size() == 0) &&
                (purchaseInvoice18 == null || purchaseInvoice18.size() == 0) &&
                (purchaseInvoice28 == null || purchaseInvoice28.size() == 0) &&

                (purchaseMemo0 == null || purchaseMemo0.size() == 0) &&
                (purchaseMemo3 == null || purchaseMemo3.size() == 0) &&
                (purchaseMemo5 == null || purchaseMemo5.size() == 0) &&
                (purchaseMemo12 == null || purchaseMemo12.size() == 0) &&
                (purchaseMemo18 == null || purchaseMemo18.size() == 0) &&
                (purchaseMemo28 == null || purchaseMemo28.size() == 0));

    }
}
