/*
 * Abstract base fragment that adds only a static $ledeIncementalChange field and an empty
 * TabListener interface, which the tab factory takes as a parameter.
 */
package com.netease.evvilix.mine.finacingdetail.fragment;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.app.EVVILIXBaseFragment;

public abstract class FinancingBaseFragment extends EVVILIXBaseFragment {
    static LedeIncementalChange $ledeIncementalChange;

    public interface TabListener {
    }
}
