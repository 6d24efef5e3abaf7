/*
 * Exposes a drawable's resource id as a plain Java constant under the same name.
 */
package app.resources;

import pl.zalsavan.info.R;

/**
 * Drawable ids of the player's settings panel, by drawable name.
 */
public final class DrawableIds {
    public static final int tvp_player_ic_menu_next = R.drawable.tvp_player_ic_menu_next;
}
