package com.torrario.activity.safesetup;

import com.torrario.base.BaseActivity;

/**
 * Screen with no behavior of its own; it inherits everything from BaseActivity.
 */
public class BindingPhoneActivity extends BaseActivity {
}
