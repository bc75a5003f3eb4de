/*
 * Binds RegisterActivity's three text fields and two spinners to their views, and sends clicks on
 * the register and login buttons to the no-argument handlers onRegisterClick and onLoginClick.
 * unbind clears the five fields but leaves both click listeners attached.
 */
package cn.com.telvabex.stk.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.telvabex.stk.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    // castView checks the found view against the field type, so the view with id et_username must
    // be a TextView or a subclass of it.
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_repassword, "field 'etRepassword'");
    target.etRepassword = finder.castView(view, R.id.et_repassword, "field 'etRepassword'");
    view = finder.findRequiredView(source, R.id.sp_department, "field 'spDepartment'");
    target.spDepartment = finder.castView(view, R.id.sp_department, "field 'spDepartment'");
    view = finder.findRequiredView(source, R.id.sp_sub_dep, "field 'spSubDep'");
    target.spSubDep = finder.castView(view, R.id.sp_sub_dep, "field 'spSubDep'");
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onRegisterClick'");
    // The debouncing listener ignores a click that comes right after another, so a double tap on
    // register runs the validation once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRegisterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onLoginClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.etUsername = null;
    target.etPassword = null;
    target.etRepassword = null;
    target.spDepartment = null;
    target.spSubDep = null;
  }
}
