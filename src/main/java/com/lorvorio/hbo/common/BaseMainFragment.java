package com.lorvorio.hbo.common;

/**
 * A tab container of MainActivity: it holds its tab's screens in R.id.root.
 */
public abstract class BaseMainFragment extends BaseFragment<BasePresenter> {
}
