// Stand-in for RxPermissions (not served): the code only constructs it.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

public class RxPermissions {
    public RxPermissions(FragmentActivity activity) {
    }
}
