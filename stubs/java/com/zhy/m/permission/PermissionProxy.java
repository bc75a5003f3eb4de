// Small stand-in for MPermissions, which no registry here serves: only what the app uses.
package com.zhy.m.permission;

/**
 * Implemented by the generated class Source$$PermissionProxy, which calls the source's
 * annotated methods for a request code.
 */
public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
