/*
 * Routes permission results for StartActivity by request code. A granted write request calls
 * requestSdWriteSuccess, and a denied write or read request calls the matching failure method. Any
 * other code is ignored. No rationale is ever shown, because needShowRationale returns false and
 * rationale does nothing.
 */
package cn.com.telvabex.stk.activity;

import cn.com.telvabex.stk.util.PermissionUtil;

import com.zhy.m.permission.PermissionProxy;

public class StartActivity$$PermissionProxy implements PermissionProxy<StartActivity> {
  @Override
  public void grant(StartActivity source, int requestCode) {
    switch(requestCode) {
      // Only the write code has a grant action, so granting the read code does nothing.
      case PermissionUtil.WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
        source.requestSdWriteSuccess();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(StartActivity source, int requestCode) {
    switch(requestCode) {
      case PermissionUtil.WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
        source.requestSdWriteFaild();
        break;
      case PermissionUtil.READ_EXTERNAL_STORAGE_REQUEST_CODE:
        source.requestSdReadFaild();
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(StartActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
