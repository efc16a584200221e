package com.torrario.activity.recharge;

import com.torrario.base.BaseActivity;

/**
 * Screen with no behavior of its own; it inherits everything from BaseActivity.
 */
public class RechargeBigNewActivity extends BaseActivity {
}
