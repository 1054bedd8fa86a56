/*
 * The two outcomes of a password reset: success, or failure with a message to show.
 */
package com.zennomex.loginbaselibrary.fragment.password;

import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IPasswordResetFragment extends IBaseFragment {

    void onResetPasswordSuccess();

    void onResetPasswordError(String message);
}
