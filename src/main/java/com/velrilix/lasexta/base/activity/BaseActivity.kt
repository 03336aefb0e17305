package com.velrilix.lasexta.base.activity

import dagger.android.support.DaggerAppCompatActivity

/** The app's screens: injected by the app's graph when created. */
abstract class BaseActivity : DaggerAppCompatActivity()
