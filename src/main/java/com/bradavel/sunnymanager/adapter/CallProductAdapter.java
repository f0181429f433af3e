package com.bradavel.sunnymanager.adapter;

import android.content.Context;

/**
 * The dishes of a service call; they are shown like those of an order batch.
 */
public class CallProductAdapter extends DishListAdapter {

	/**
	 * Adds nothing; rows use DishListAdapter's item_dish layout and binding.
	 */
	public CallProductAdapter(Context context) {
		super(context);
	}
}
