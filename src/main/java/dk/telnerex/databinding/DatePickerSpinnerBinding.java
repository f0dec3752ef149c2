/*
 * Binds the date_picker_spinner layout, a FrameLayout root containing a DatePicker with ID
 * datePicker, and exposes both views. inflate creates the layout and then defers to bind, which
 * looks the picker up and fails fast when it is absent.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.molslinien.R;

public final class DatePickerSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  private DatePickerSpinnerBinding(@NonNull FrameLayout rootView, @NonNull DatePicker datePicker) {
    this.rootView = rootView;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so parent may be null only when attachToParent is
    // false; otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.date_picker_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerSpinnerBinding bind(@NonNull View rootView) {
    DatePicker datePicker_ = (DatePicker) ViewBindings.findChildViewById(rootView, R.id.datePicker);
    if (datePicker_ == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.datePicker);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Assumes the root is a FrameLayout; any other root type throws ClassCastException.
    return new DatePickerSpinnerBinding((FrameLayout) rootView, datePicker_);
  }
}
