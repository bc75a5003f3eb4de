package cn.com.telvabex.stk.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.telvabex.stk.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xvp_main_activity, "field 'mViewPager'");
    // The view with this id must be a MainViewPage, or this assignment throws ClassCastException.
    target.mViewPager = finder.castView(view, R.id.xvp_main_activity, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Drops the pager reference when unbinding.
    target.mViewPager = null;
  }
}
