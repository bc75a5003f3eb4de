/*
 * Wires up a SelectLevelActivity's views. bind finds the two spinner views by id, casts them into
 * the target's fields, and puts a debounced click listener on the next-step button that calls
 * onNextStepClick. unbind clears the two spinner fields again.
 */
package cn.com.telvabex.stk.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.telvabex.stk.R;

public class SelectLevelActivity$$ViewBinder<T extends SelectLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sp_worktype, "field 'spWorkType'");
    target.spWorkType = finder.castView(view, R.id.sp_worktype, "field 'spWorkType'");
    view = finder.findRequiredView(source, R.id.sp_level, "field 'spLevel'");
    target.spLevel = finder.castView(view, R.id.sp_level, "field 'spLevel'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "method 'onNextStepClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextStepClick(p0);
      }
    });
  }

  /**
   * Only the spinner fields are cleared here; the click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.spWorkType = null;
    target.spLevel = null;
  }
}
