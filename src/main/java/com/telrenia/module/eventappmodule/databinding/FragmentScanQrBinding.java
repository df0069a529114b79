/*
 * Holds the views of the QR-scanning layout (a BarcodeView scanner, a button and a text view) and
 * offers static factories to inflate or bind R.layout.fragment_scan_qr. Each factory without a
 * component argument delegates to its overload with DataBindingUtil.getDefaultComponent(), and
 * those overloads hand the layout id to ViewDataBinding to produce the binding.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.BarcodeView;
import com.telrenia.module.eventappmodule.R;

public abstract class FragmentScanQrBinding extends ViewDataBinding {
  @NonNull
  public final BarcodeView barcodeScanner;

  @NonNull
  public final Button button3;

  @NonNull
  public final TextView textView;

  /**
   * Receives views that the subclass has already located and cast, and stores them as public
   * fields.
   */
  protected FragmentScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarcodeView barcodeScanner, Button button3, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.button3 = button3;
    this.textView = textView;
  }

  @NonNull
  public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<FragmentScanQrBinding>inflateInternal(inflater, R.layout.fragment_scan_qr, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is not attached anywhere.
    return ViewDataBinding.<FragmentScanQrBinding>inflateInternal(inflater, R.layout.fragment_scan_qr, null, false, component);
  }

  /**
   * Binds an already-inflated view of this layout instead of inflating a new one.
   */
  public static FragmentScanQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, because the underlying call looks the binding up by the
    // given layout id.
    return (FragmentScanQrBinding)bind(component, view, R.layout.fragment_scan_qr);
  }
}
