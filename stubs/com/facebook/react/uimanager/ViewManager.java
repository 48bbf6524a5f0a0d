/*
 * Stand-in for React Native's ViewManager: the type of what a package hands in for native views.
 */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
