/*
 * Fragment screen with no behavior beyond what BaseFragment provides.
 */
package com.torrario.fragment.social;

import com.torrario.base.BaseFragment;

public class SocialFragment extends BaseFragment {
}
