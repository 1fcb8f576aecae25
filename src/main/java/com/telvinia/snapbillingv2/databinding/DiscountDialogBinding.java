/*
 * Holds typed references to the views of the discount_dialog layout: nine buttons, two edit texts,
 * three text views and an image view. The single-argument inflate and bind overloads, and the
 * three-argument inflate, pass DataBindingUtil's default component to the deprecated overloads
 * that take one explicitly. Those overloads call ViewDataBinding with R.layout.discount_dialog and
 * cast the result. The fields are final and set only by the constructor, so callers reach the
 * views through them after inflation instead of looking them up by id.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public abstract class DiscountDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button fifteenPercentOffButton;
    @NonNull
    public final Button fityRupeeOffButton;
    @NonNull
    public final Button fivePercentageOffButton;
    @NonNull
    public final Button hundreadRupeeOffButton;
    @NonNull
    public final Button hunfiftyRupeeOffButton;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final EditText perOffEditText;
    @NonNull
    public final EditText rupeeOffEditText;
    @NonNull
    public final Button tenPercentOffButton;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final Button twentyPercentOffButton;
    @NonNull
    public final Button twohundreadOffButton;

    /**
     * The views are taken positionally; nine of the parameters are Button, so a swapped pair would
     * still compile but attach the wrong button to a field, and a subclass must follow exactly
     * this order.
     */
    public DiscountDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button fifteenPercentOffButton, Button fityRupeeOffButton,
                                    Button fivePercentageOffButton, Button hundreadRupeeOffButton, Button hunfiftyRupeeOffButton,
                                    ImageView imageView1, EditText perOffEditText, EditText rupeeOffEditText, Button tenPercentOffButton,
                                    TextView textView1, TextView textView3, TextView textView4, Button twentyPercentOffButton,
                                    Button twohundreadOffButton) {
        // The super call must come first, and it receives the count of observable fields the
        // binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.fifteenPercentOffButton = fifteenPercentOffButton;
        this.fityRupeeOffButton = fityRupeeOffButton;
        this.fivePercentageOffButton = fivePercentageOffButton;
        this.hundreadRupeeOffButton = hundreadRupeeOffButton;
        this.hunfiftyRupeeOffButton = hunfiftyRupeeOffButton;
        this.imageView1 = imageView1;
        this.perOffEditText = perOffEditText;
        this.rupeeOffEditText = rupeeOffEditText;
        this.tenPercentOffButton = tenPercentOffButton;
        this.textView1 = textView1;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.twentyPercentOffButton = twentyPercentOffButton;
        this.twohundreadOffButton = twohundreadOffButton;
    }

    /**
     * When attachToRoot is false, root still supplies layout parameters for the inflated view, but
     * the caller must add the view itself.
     */
    @NonNull
    public static DiscountDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscountDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from discount_dialog rather than creating new views.
     */
    public static DiscountDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiscountDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Resolves the binding by layout id; if that id mapped to another binding type, the cast
        // would throw ClassCastException.
        return (DiscountDialogBinding) ViewDataBinding.<DiscountDialogBinding>inflateInternal(inflater, R.layout.discount_dialog, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DiscountDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        // The null root and false flag leave the returned view detached.
        return (DiscountDialogBinding) ViewDataBinding.<DiscountDialogBinding>inflateInternal(inflater, R.layout.discount_dialog, null, false, component);
    }

    @Deprecated
    public static DiscountDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the inherited bind(component, view, layoutId), which ties the lookup to
        // discount_dialog.
        return (DiscountDialogBinding)bind(component, view, R.layout.discount_dialog);
    }
}
