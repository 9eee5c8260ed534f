/*
 * Holds typed references to the activity_main layout: a ConstraintLayout root and one WebView.
 * Both inflate overloads end in bind, which can also wrap a view inflated elsewhere. bind looks up
 * the required child and builds the immutable binding, or throws if the child is absent.
 */
package simulator.gba.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import simulator.gba.com.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView wbGBA;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull WebView wbGBA) {
    this.rootView = rootView;
    this.wbGBA = wbGBA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout parameters. Attaching is done
    // by hand below, which keeps root as the layout's own root rather than the parent. bind then
    // gets the view it expects.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "wbGBA";
      WebView wbGBA = rootView.findViewById(R.id.wbGBA);
      if (wbGBA == null) {
        break missingId;
      }

      // The root given to bind must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, wbGBA);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
