package com.lorvorio.hbo.view;

/**
 * The live player, as its presenter sees it.
 */
public interface LiveTvView {
}
