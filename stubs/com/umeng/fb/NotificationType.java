/*
 * Stand-in for the feedback service's ways of telling of a new reply; the service is not part of
 * this build.
 */
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
