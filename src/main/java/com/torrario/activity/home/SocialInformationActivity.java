package com.torrario.activity.home;

import com.torrario.base.BaseActivity;

/**
 * Screen with no behavior of its own; it inherits everything from BaseActivity.
 */
public class SocialInformationActivity extends BaseActivity {
}
