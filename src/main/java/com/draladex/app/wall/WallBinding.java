package com.draladex.app.wall;

/**
 * The wallBinding variable of layout wall (WallActivity sets a new one). The layout reads nothing
 * from it, so it holds no state.
 */
public class WallBinding {
}
