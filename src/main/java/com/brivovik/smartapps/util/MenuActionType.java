/*
 * Enumerates menu action types; AccountInfo is its only constant.
 */
package com.brivovik.smartapps.util;

public enum MenuActionType {
	AccountInfo
}
