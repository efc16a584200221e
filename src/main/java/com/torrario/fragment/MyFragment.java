/*
 * Fragment screen with no behavior beyond what BaseFragment provides.
 */
package com.torrario.fragment;

import com.torrario.base.BaseFragment;

public class MyFragment extends BaseFragment {
}
