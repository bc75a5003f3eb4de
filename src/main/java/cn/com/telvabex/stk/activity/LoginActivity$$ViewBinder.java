/*
 * Wires LoginActivity's username and password fields to their EditText views and sends clicks on
 * the login and register buttons to onLoginClick and onRegisterClick. unbind clears only the two
 * fields and leaves both click listeners attached to their views.
 */
package cn.com.telvabex.stk.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.telvabex.stk.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    // DebouncingOnClickListener ignores a click that follows too closely after a previous one, so
    // a quick double tap calls onLoginClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onLoginClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onRegisterClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRegisterClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.etUsername = null;
    target.etPassword = null;
  }
}
