package com.torrario.activity.car;

import com.torrario.base.BaseActivity;

/**
 * Screen with no behavior of its own; it inherits everything from BaseActivity.
 */
public class CarCheckActivity extends BaseActivity {
}
