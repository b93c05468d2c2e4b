// Stand-in for the app-protection SDK's init callback.
package com.one.security.call;

public interface InitCall {
    void finish();
}
