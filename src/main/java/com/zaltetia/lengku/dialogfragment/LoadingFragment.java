/*
 * A loading dialog fragment that supplies its own layout resource and answers true to the base
 * class's isCenter check.
 */
package com.zaltetia.lengku.dialogfragment;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.base.BaseDialogFragments;

public class LoadingFragment extends BaseDialogFragments {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_loading;
    }

    @Override
    public boolean isCenter() {
        return true;
    }
}
