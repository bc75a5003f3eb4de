/*
 * Binds AboutActivity's tvVersion field to the R.id.tv_version view when bind runs, and clears it
 * again in unbind. findRequiredView fails if the source has no view with that id.
 */
package cn.com.telvabex.stk.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.telvabex.stk.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
  }

  @Override
  public void unbind(T target) {
    target.tvVersion = null;
  }
}
