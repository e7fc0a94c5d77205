/*
 * Stand-in for UniWebView's Unity activity, which the Unity game brings and which is not rebuilt
 * here: a plain Activity, so that PluginActivity has its superclass.
 */
package com.onevcat.uniwebview;

import android.app.Activity;

public class AndroidPlugin extends Activity {
}
