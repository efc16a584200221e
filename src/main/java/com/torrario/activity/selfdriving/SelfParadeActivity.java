package com.torrario.activity.selfdriving;

import com.torrario.base.BaseActivity;

/**
 * Screen with no behavior of its own; it inherits everything from BaseActivity.
 */
public class SelfParadeActivity extends BaseActivity {
}
