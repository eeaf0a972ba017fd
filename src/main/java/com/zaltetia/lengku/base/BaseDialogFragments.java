package com.zaltetia.lengku.base;

/**
 * The same dialog base, for dialogs without bindings.
 */
public abstract class BaseDialogFragments extends BaseDialogFragment {
}
