// Stand-in for AutoLayout (com.zhy.autolayout), written for this project from its callers; not the library's code.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * The activity base of AutoLayout screens. The layouts here are written in dp, so no view needs
 * scaling and this is a plain AppCompatActivity.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
