/*
 * Sign-out contract: init(context) prepares the provider before signOut() is called.
 */
package com.ralvitia.commonlibrary.socialsignin;

import android.content.Context;

public interface SignInProvider {

    void init(Context context);

     void signOut();

}
