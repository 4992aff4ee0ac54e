/*
 * Stand-in for AutoLayout's AutoLayoutActivity (the library is not served by any registry here).
 * The app only extends it; it scales nothing and is a plain AppCompatActivity.
 */
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
