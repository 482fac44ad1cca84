/*
 * Wires UpdatePhoneActivity's layout to its fields. It looks up the button, phone field and
 * progress bar under a root view, casts them to their types, and sends debounced clicks on the
 * button to updatePhoneClick. unbind undoes this once by nulling the fields and detaching the
 * listener, and a second call throws.
 */
package com.vellanor.bitsense.activities.verified;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellanor.bitsense.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private UpdatePhoneActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener.
   */
  private View view7f0900f6;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Searches the window's decor view, so the layout must already be set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView fails with an error that quotes this
    // description.
    view = Utils.findRequiredView(source, R.id.btnUpdatePhone, "field 'btnUpdatePhone' and method 'updatePhoneClick'");
    target.btnUpdatePhone = Utils.castView(view, R.id.btnUpdatePhone, "field 'btnUpdatePhone'", Button.class);
    view7f0900f6 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, which limits duplicate update
    // requests from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePhoneClick();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above and throws
    // instead of touching the fields again.
    this.target = null;

    target.btnUpdatePhone = null;
    target.etPhone = null;
    target.progressBar = null;

    view7f0900f6.setOnClickListener(null);
    view7f0900f6 = null;
  }
}
