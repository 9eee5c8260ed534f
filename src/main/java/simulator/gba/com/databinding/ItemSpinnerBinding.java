/*
 * Binds the item_spinner layout, a LinearLayout row containing one TextView exposed as text1. A
 * row can be inflated on its own, inflated and attached to a parent, or wrapped from an existing
 * view through bind. Each path ends in the same lookup.
 */
package simulator.gba.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import simulator.gba.com.R;

public final class ItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  private ItemSpinnerBinding(@NonNull LinearLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "text1";
      // The text view is found by the platform ID android.R.id.text1 rather than an app ID. The
      // row's text view therefore carries the same ID that the stock platform item layouts use.
      TextView text1 = rootView.findViewById(android.R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      return new ItemSpinnerBinding((LinearLayout) rootView, text1);
    }
    // This is reached only when the lookup above failed, and the message then ends in "text1".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
