/*
 * Shows award names, one per line, binding exactly as CastTextAdapter does.
 */
package com.lorvorio.hbo.adapter.detail;

public class AwardsAdapter extends CastTextAdapter {

    public AwardsAdapter(int layoutResId) {
        super(layoutResId);
    }
}
