/*
 * Activity with no members beyond what BaseActivity provides.
 */
package com.zs.mobile.xmly;

import com.torrario.base.BaseActivity;

public class XmlyMainActivity extends BaseActivity {
}
