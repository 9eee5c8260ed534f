/*
 * Binds the activity_welcome layout into one immutable object with a field per view: a
 * LinearLayout root holding a Button, an ImageView and a Spinner. Both inflate overloads end in
 * bind. bind looks up each child by ID in a fixed order and builds the binding only when all three
 * are found.
 */
package simulator.gba.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import simulator.gba.com.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Spinner spinnerServer;

  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnGo,
      @NonNull ImageView logo, @NonNull Spinner spinnerServer) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.logo = logo;
    this.spinnerServer = spinnerServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set to each view's name just before its lookup. When a lookup returns null, the
    // break leaves that name in place, so the exception below names the first missing view. For
    // example, if btnGo is found but logo is not, the message ends in "logo".
    missingId: {
      missingId = "btnGo";
      Button btnGo = rootView.findViewById(R.id.btnGo);
      if (btnGo == null) {
        break missingId;
      }

      missingId = "logo";
      ImageView logo = rootView.findViewById(R.id.logo);
      if (logo == null) {
        break missingId;
      }

      missingId = "spinnerServer";
      // The field spinnerServer is read from the layout ID spinner_server, so the name in the
      // message differs from the ID in the layout.
      Spinner spinnerServer = rootView.findViewById(R.id.spinner_server);
      if (spinnerServer == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((LinearLayout) rootView, btnGo, logo, spinnerServer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
