package com.torrario.activity.accounts;

import com.torrario.base.BaseActivity;

/**
 * Screen with no behavior of its own; it inherits everything from BaseActivity.
 */
public class LoginActivity extends BaseActivity {
}
