package cn.com.telvabex.stk.activity;

import com.zhy.m.permission.PermissionProxy;

/**
 * Routes permission results to the annotated methods by request code.
 */
public class StartActivity$$PermissionProxy implements PermissionProxy<StartActivity> {
  @Override
  public void grant(StartActivity source, int requestCode) {
    switch(requestCode) {
      // Only code 2 has a grant action, so granting code 3 does nothing.
      case 2:
        source.requestSdWriteSuccess();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(StartActivity source, int requestCode) {
    switch(requestCode) {
      case 2:
        source.requestSdWriteFaild();
        break;
      case 3:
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
    // A rationale is never requested, so rationale stays empty.
    return false;
  }
}
