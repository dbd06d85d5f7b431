/*
 * Callback through which a list reports the position of the item the user tapped.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.listener;

public interface ListItemClickListener {

    void onListItemClick(int clickedItemIndex);
}
