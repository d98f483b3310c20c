package com.draladex.provider.base;

/**
 * Base of the row models (one interface per table, implemented by its cursor).
 */
public interface BaseModel {
}
