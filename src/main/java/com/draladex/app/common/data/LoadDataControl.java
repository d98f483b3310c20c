package com.draladex.app.common.data;

/**
 * The lifecycle step at which a {@link DataLoader} makes its first {@link DataLoader#requestLoadData} call.
 */
public enum LoadDataControl {
    ON_CREATE,
    ON_START,
    ON_RESUME
}
