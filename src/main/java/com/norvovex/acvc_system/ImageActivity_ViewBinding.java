/*
 * Wires ImageActivity to its layout. The constructor finds the five view fields and the back,
 * add-image and next buttons in the given root view, and unbind clears them again. Each button
 * gets a debouncing listener that forwards to the matching activity method, and the button views
 * are kept so those listeners can be removed.
 */
package com.norvovex.acvc_system;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  private View view2131230767;

  private View view2131230766;

  private View view2131230772;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type; the string names the field in
    // that error.
    target.simpleGrid = Utils.findRequiredViewAsType(source, R.id.imageGridView, "field 'simpleGrid'", GridView.class);
    target.txtObservation = Utils.findRequiredViewAsType(source, R.id.txt_observation, "field 'txtObservation'", EditText.class);
    target.txtExitTime = Utils.findRequiredViewAsType(source, R.id.txt_exit_time, "field 'txtExitTime'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_image, "method 'onClickOfAdditionImage'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfAdditionImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNext'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleGrid = null;
    target.txtObservation = null;
    target.txtExitTime = null;
    target.txtAddress = null;
    target.versionTextView = null;

    // Removing the listeners drops the buttons' references to the activity.
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
  }
}
