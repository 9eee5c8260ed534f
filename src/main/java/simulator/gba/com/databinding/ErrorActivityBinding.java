/*
 * Wraps the error_activity layout, a RelativeLayout root with one TextView, in a binding whose
 * ERRMSG field gives typed access to that text view. inflate creates the layout and hands it to
 * bind. bind can also wrap a view inflated elsewhere, and throws if the text view is missing.
 */
package simulator.gba.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import simulator.gba.com.R;

public final class ErrorActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ERRMSG;

  private ErrorActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView ERRMSG) {
    this.rootView = rootView;
    this.ERRMSG = ERRMSG;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly and a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorActivityBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "ERRMSG";
      TextView ERRMSG = rootView.findViewById(R.id.ERR_MSG);
      if (ERRMSG == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ErrorActivityBinding((RelativeLayout) rootView, ERRMSG);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
