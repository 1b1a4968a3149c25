/*
 * Abstract data-binding class for the activity_start layout, holding final references to its three
 * FButtons and three LinearLayouts. The static inflate and bind factories all resolve to the
 * ViewDataBinding machinery with the activity_start layout id, and the forms without a component
 * argument pass DataBindingUtil's default component. The concrete subclass
 * ActivityStartBindingImpl finds the views and hands them to the protected constructor, so callers
 * get the views through the returned object.
 */
package com.calvimex.emojicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.calvimex.emojicontact.R;

import info.hoang8f.widget.FButton;

public abstract class ActivityStartBinding extends ViewDataBinding {
  public final FButton btndhare;

  public final FButton btnrate;

  public final FButton btnstart;

  public final LinearLayout lind;

  public final LinearLayout llbuttonholder;

  public final LinearLayout nativeAdContainer;

  /**
   * The view arguments come in field order. The subclass picks each one out of its mapped-bindings
   * array by slot index, so that order and those slots must agree.
   */
  protected ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FButton btndhare, FButton btnrate, FButton btnstart, LinearLayout lind,
      LinearLayout llbuttonholder, LinearLayout nativeAdContainer) {
    // The final int is the count of observable local fields, which the subclass passes as zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.btndhare = btndhare;
    this.btnrate = btnrate;
    this.btnstart = btnstart;
    this.lind = lind;
    this.llbuttonholder = llbuttonholder;
    this.nativeAdContainer = nativeAdContainer;
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Routes to the four-argument form with the default component. The returned object's fields
    // are then filled.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding built for it.
    return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, root, attachToRoot, component);
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartBinding inflate(LayoutInflater inflater, Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view is not added to any parent
    // and its root layout parameters are not resolved against one.
    return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, null, false, component);
  }

  public static ActivityStartBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartBinding bind(View view, Object component) {
    // Works on a view already inflated from activity_start. The layout id tells the binding
    // machinery which binding class to produce, and the cast narrows the general result.
    return (ActivityStartBinding)bind(component, view, R.layout.activity_start);
  }
}
