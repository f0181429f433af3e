package com.bradavel.sunnymanager.activity;

/**
 * Base of the screens that do not resize anything after layout.
 */
public abstract class BaseActivity extends BaseResizeFragmentActivity {

	/**
	 * Left empty so these screens keep their layout sizes unchanged.
	 */
	@Override
	protected void resize(int width, int height) {
	}
}
