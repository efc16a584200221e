package com.torrario.activity.navigation;

import com.torrario.base.BaseActivity;

/**
 * Screen with no behavior of its own; it inherits everything from BaseActivity.
 */
public class NavigationActivity extends BaseActivity {
}
