/*
 * Re-exports the list divider drawable's resource id as a Java constant under its own name.
 */
package app.resources;

import pl.zalsavan.info.R;

/**
 * Drawable ids of the player's lists, by drawable name.
 */
public final class PlayerDrawables {
    public static final int tvp_player_default_light_divider = R.drawable.tvp_player_default_light_divider;
}
