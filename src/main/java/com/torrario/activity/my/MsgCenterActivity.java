package com.torrario.activity.my;

import com.torrario.base.BaseActivity;

/**
 * Screen with no behavior of its own; it inherits everything from BaseActivity.
 */
public class MsgCenterActivity extends BaseActivity {
}
