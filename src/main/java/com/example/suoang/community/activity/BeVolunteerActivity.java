/*
 * Declares an Activity subclass with no members, inheriting all behaviour unchanged.
 */
package com.example.suoang.community.activity;

import android.app.Activity;

public class BeVolunteerActivity extends Activity {
}
