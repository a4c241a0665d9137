package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

/** Stand-in for Umeng community's LoginListener (not served by any registry). */
public interface LoginListener {
    void onStart();

    void onComplete(int stCode, CommUser user);
}
